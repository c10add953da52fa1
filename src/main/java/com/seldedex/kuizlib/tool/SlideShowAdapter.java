/*
 * Feeds a ViewPager one ImageView for each entry of the typed array. A page is created when the
 * pager asks for it and removed when the pager drops it, so only the pages the pager keeps exist
 * at once. The page view itself serves as the key object the pager tracks.
 */
package com.seldedex.kuizlib.tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages through the images of a typed array, one image a page.
 */
public class SlideShowAdapter extends PagerAdapter {
	private Context ctx;
	private TypedArray images;

	public SlideShowAdapter(Context ctx, TypedArray images) {
		this.ctx = ctx;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(ctx);
		// getResourceId answers 0 for an entry that holds no resource id.
		image.setImageResource(images.getResourceId(position, 0));
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
