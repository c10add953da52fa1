package com.seldedex.kuizlib;

import android.os.Bundle;

/**
 * The user manual: one screen of text.
 */
public class Manual extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All the text is in the layout; none is set in code.
		setContentView(R.layout.manual);
	}
}
