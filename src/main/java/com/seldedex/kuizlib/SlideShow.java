/*
 * Shows a tutorial as swipeable images. The intent extra under SLIDE_SHOW_TYPE chooses one of
 * three image arrays and also sets the title. The array feeds a SlideShowAdapter on a ViewPager
 * and is recycled when the activity is destroyed.
 */
package com.seldedex.kuizlib;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.seldedex.kuizlib.tool.SlideShowAdapter;

import java.util.Locale;

public class SlideShow extends BaseActivity {
	TypedArray images;
	public final static String TUTORIAL_KUIZ = "tutorial_kuiz";
	public final static String TUTORIAL_UJIAN = "tutorial_ujian";
	public static final String TUTORIAL_UJIAN_LASAK = "tutorial_ujian_lasak";

	public static String SLIDE_SHOW_TYPE = "slide_show_type";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_show);
		// The starting intent must carry this extra, holding one of the three TUTORIAL_ constants.
		String slideShowType = this.getIntent().getExtras().getString(SlideShow.SLIDE_SHOW_TYPE);
		// For example, "tutorial_ujian_lasak" becomes "TUTORIAL UJIAN LASAK". Locale.US keeps the
		// upper-casing the same whatever the device language is.
		this.setTitle(slideShowType.replace("_", " ").toUpperCase(Locale.US));
		images = getImages(slideShowType);
		SlideShowAdapter slideShowAdapter = new SlideShowAdapter(this, images);
		ViewPager viewPager = (ViewPager)findViewById(R.id.vp_slide_show);
		viewPager.setAdapter(slideShowAdapter);
	}
	/**
	 * Returns null for any type other than the three constants.
	 */
	private TypedArray getImages(String tutorialType) {
		TypedArray images = null;
		switch(tutorialType){
		case TUTORIAL_UJIAN_LASAK:
			images = getResources().obtainTypedArray(R.array.tutorial_ujian_lasak);
			break;
		case TUTORIAL_UJIAN:
			images = getResources().obtainTypedArray(R.array.tutorial_ujian);
			break;
		case TUTORIAL_KUIZ:
			images = getResources().obtainTypedArray(R.array.tutorial_kuiz);
			break;
		}
		return images;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An array from obtainTypedArray must be recycled after use. That happens here because the
		// adapter reads it for as long as the activity lives.
		images.recycle();
	}
}
