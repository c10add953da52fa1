/*
 * Supplies three pager pages: position 0 builds a new Profile, 1 a new AppMenu and 2 a new News;
 * getCount keeps positions within 0 to 2.
 */
package com.seldedex.kuizlib;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MyAdapter extends FragmentPagerAdapter {

	public MyAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int item) {
		Fragment fragment = null;
		switch (item) {
		case 0:
			fragment = new Profile();
			break;
		case 1:
			fragment = new AppMenu();
			break;
		case 2:
			fragment = new News();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

}
