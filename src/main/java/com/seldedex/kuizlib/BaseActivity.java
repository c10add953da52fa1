package com.seldedex.kuizlib;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities; a FragmentActivity so that a pager host can hand its support
 * FragmentManager to MyAdapter.
 */
public class BaseActivity extends FragmentActivity {
}
