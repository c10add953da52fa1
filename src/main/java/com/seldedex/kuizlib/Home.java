/*
 * Inflates the home layout, then gives its pager a MyAdapter built on the support FragmentManager,
 * which BaseActivity provides by extending FragmentActivity.
 */
package com.seldedex.kuizlib;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

/**
 * Opening screen: pages through Profile, AppMenu and News.
 */
public class Home extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		ViewPager pager = (ViewPager) findViewById(R.id.vp_home);
		pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
	}
}
