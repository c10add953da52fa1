/*
 * Shows the main menu screen and turns each tap into a screen launch. onCreate inflates the
 * menupage layout, and initUI registers the activity as the click listener for fifteen views.
 * onClick then picks a target by view id. Quiz, exam and endurance choices open Kuiz with a link
 * string built from the static getTheme, which onResume refreshes from App, plus the static
 * adUnitId. Other choices open their own screen or the system browser, each followed by a slide
 * transition.
 */
package com.seldedex.kuizlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldedex.kuizlib.start.App;

/**
 * One instance is the OnClickListener for every menu view, so adding a view means registering it
 * in initUI and adding an id branch in onClick.
 */
public class Menu extends BaseActivity implements View.OnClickListener {
	/*
	 * aktiviti menu. Kebanyakan onClickListener wujud disini.
	 */
	private TextView kuiz, kuizIcon, ujian, ujian10, ujian30, ujian50,
			achievement, iak, endurance, sistemIAKLink;
	private ImageView settings, manual, comments, info, others;
	/**
	 * Static, so the values are shared by every Menu instance. getTheme holds the theme read in
	 * onResume and is put in front of each Kuiz link, while adUnitId is passed on unchanged as an
	 * extra.
	 */
	public static String adUnitId, getTheme;
	public App app = new App(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menupage);
		// Must follow setContentView, since initUI looks up its views in the menupage layout.
		initUI();
	}



	private void initUI() {
		kuiz = (TextView) findViewById(R.id.tv_kuiz_label);
		kuizIcon= (TextView) findViewById(R.id.tv_kuiz);
		ujian = (TextView) findViewById(R.id.tv_ujian_label);
		ujian10 = (TextView) findViewById(R.id.tv_ujian10);
		ujian30 = (TextView) findViewById(R.id.tv_ujian30);
		ujian50 = (TextView) findViewById(R.id.tv_ujian50);
		achievement = (TextView) findViewById(R.id.tv_marks);
		iak = (TextView) findViewById(R.id.tv_iak);
		endurance = (TextView) findViewById(R.id.tv_ujian_lasak);
		settings = (ImageView) findViewById(R.id.iv_settings);
		manual = (ImageView) findViewById(R.id.iv_manual);
		comments = (ImageView) findViewById(R.id.iv_comments);
		info = (ImageView) findViewById(R.id.iv_info);
		others = (ImageView) findViewById(R.id.iv_others);
		sistemIAKLink = (TextView) findViewById(R.id.tv_sistem_iak_link);
		// Each view found above gets this activity as its listener; a view left out here never
		// reaches onClick.
		kuiz.setOnClickListener(this);
		kuizIcon.setOnClickListener(this);
		ujian.setOnClickListener(this);
		ujian10.setOnClickListener(this);
		ujian30.setOnClickListener(this);
		ujian50.setOnClickListener(this);
		achievement.setOnClickListener(this);
		iak.setOnClickListener(this);
		endurance.setOnClickListener(this);
		settings.setOnClickListener(this);
		manual.setOnClickListener(this);
		comments.setOnClickListener(this);
		info.setOnClickListener(this);
		others.setOnClickListener(this);
		sistemIAKLink.setOnClickListener(this);
		// A long press on the link opens KuizList, the same screen a tap on tv_kuiz opens.
		sistemIAKLink.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Intent testing = new Intent(Menu.this, KuizList.class);
				startActivity(testing);
				overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
				// Consumed, so letting go does not also click the link and start the browser.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == R.id.tv_kuiz_label) {
			Intent kuiz = new Intent(this, Kuiz.class);
			// The link is the theme, a mode word and a count joined by '#'; with getTheme equal to
			// "t" this gives "t#kuiz#1".
			kuiz.putExtra("link", getTheme + "#kuiz#1");
			kuiz.putExtra("adUnitId", adUnitId);
			startActivity(kuiz);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.tv_kuiz) {
			Intent kuizList = new Intent(this, KuizList.class);
			startActivity(kuizList);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.tv_ujian_label) {
			// label only, no action

		} else if (id == R.id.tv_ujian10) {
			Intent exam10 = new Intent(this, Kuiz.class);
			// Same format with mode exam; the three exam buttons differ only in the count, 10, 30
			// or 50, e.g. "t#exam#10".
			exam10.putExtra("link", getTheme + "#exam#10");
			exam10.putExtra("adUnitId", adUnitId);
			startActivity(exam10);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.tv_ujian30) {
			Intent exam30 = new Intent(this, Kuiz.class);
			exam30.putExtra("link", getTheme + "#exam#30");
			exam30.putExtra("adUnitId", adUnitId);
			startActivity(exam30);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.tv_ujian50) {
			Intent exam50 = new Intent(this, Kuiz.class);
			exam50.putExtra("link", getTheme + "#exam#50");
			exam50.putExtra("adUnitId", adUnitId);
			startActivity(exam50);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.tv_marks) {
			Intent mark = new Intent(this, Achievement.class);
			startActivity(mark);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.tv_iak) {
			Intent iaktemp = new Intent(this, IakTemp.class);
			startActivity(iaktemp);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.tv_ujian_lasak) {
			Intent endurance = new Intent(this, Kuiz.class);
			// Endurance reuses Kuiz with count 10, giving "t#endurance#10" for theme "t".
			endurance.putExtra("link", getTheme + "#endurance#10");
			endurance.putExtra("adUnitId", adUnitId);
			startActivity(endurance);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.iv_settings) {
			Intent setting = new Intent(this, Setting.class);
			startActivity(setting);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.iv_manual) {
			Intent manual = new Intent(this, Manual.class);
			startActivity(manual);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.iv_comments) {
			Intent tempComment = new Intent(this, CommentTemp.class);
			startActivity(tempComment);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.iv_info) {
			Intent aboutIntent = new Intent(this, AboutUs.class);
			startActivity(aboutIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.iv_others) {
			Intent othersIntent = new Intent(this, Others.class);
			startActivity(othersIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (id == R.id.tv_sistem_iak_link) {
			// Opens the URL from the link_sistem_iak string resource in whatever app handles
			// ACTION_VIEW, with a top slide instead of the side slide used for in-app screens.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(getResources().getString(R.string.link_sistem_iak)));
			startActivity(browserIntent);
			overridePendingTransition(R.anim.slide_in_top,
					R.anim.slide_out_top);

		} else {
			// Reached only for a view outside the fifteen registered in initUI, since each of
			// those has a branch above.
			Log.d("ERROR", "we dont know what todo");

		}
	}

	public void ujianClick() {
		Toast.makeText(this, "ujian set own", Toast.LENGTH_SHORT).show();

	};

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs before the user can tap, so every link built in onClick uses the theme
		// current at the last resume, including one changed while another screen was in front.
		getTheme = app.getTheme();
	};
}
