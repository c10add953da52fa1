/*
 * Lists other quiz apps as tappable rows, each opening that app's download link. onCreate finds
 * the wrapper layout and fills apps through initData. It then builds one TextView and one thin
 * grey divider per entry and appends both to the wrapper, so rows appear in the order initData
 * adds them.
 */
package com.seldedex.kuizlib;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldedex.kuizlib.data.OthersData;

import java.util.ArrayList;

public class Others extends BaseActivity {
	private LinearLayout wrapper;
	/**
	 * Filled by initData; the loop in onCreate reads it by index.
	 */
	private ArrayList<OthersData> apps = new ArrayList<OthersData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.others);
		// Both initUI and initData must run before the loop, which needs wrapper set and apps
		// filled.
		initUI();
		initData();
		for (int i = 0; i < apps.size(); i++) {
			// Declared final so the click listener below can capture this row's entry.
			final OthersData app = apps.get(i);
			TextView tv = new TextView(this);
			tv.setText(app.getAPP_NAME());

			// alternate the icon side for each row
			if (i % 2 == 0) {
				// Even indexes (0, 2, 4) get the icon on the left; odd ones (1, 3, 5) get it on
				// the right with right-aligned text.
				tv.setCompoundDrawablesWithIntrinsicBounds(
						app.getDRAWABLE_ID(), 0, 0, 0);

			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						app.getDRAWABLE_ID(), 0);
				tv.setGravity(Gravity.RIGHT);
			}

			// The colour comes from a color state list resource, so it can change with the row's
			// pressed or focused state.
			tv.setTextColor(getResources().getColorStateList(
					app.getCOLORSTATE_ID()));
			tv.setTextSize(24);
			tv.setCompoundDrawablePadding(20);
			tv.setPadding(0, 5, 0, 5);
			tv.setBackgroundResource(app.getBACKGROUND_RES_ID());
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each tap parses this entry's own link and hands it to whatever app handles
					// ACTION_VIEW.
					Uri link = Uri.parse(app.getDOWNLOAD_LINK());
					startActivity(new Intent(Intent.ACTION_VIEW, link));
				}
			});

			View hr = new View(this);
			// The divider spans the wrapper's width and is 2 pixels high.
			hr.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 2));
			hr.setBackgroundColor(Color.DKGRAY);

			wrapper.addView(tv);
			wrapper.addView(hr);
		}

	}

	private void initData() {
		// Nine entries; their order here is the display order, so the first, Biologi, is the top
		// row with its icon on the left.
		apps.add(new OthersData(getApplicationContext(), "biologi_spm",
				"Kuiz Biologi SPM",
				R.string.link_kuis_bio_spm_google_play,
				R.drawable.kuiz_biologi_icon));

		apps.add(new OthersData(getApplicationContext(), "kimia_spm",
				"Kuiz Kimia SPM", R.string.link_kuis_kimia_spm_google_play,
				R.drawable.kuiz_kimia_icon));
		
		apps.add(new OthersData(getApplicationContext(), "sains_spm",
				"Kuiz Sains SPM", R.string.link_kuis_sains_spm_google_play,
				R.drawable.kuiz_sains_icon));

		apps.add(new OthersData(getApplicationContext(), "sejarah_spm",
				"Kuiz Sejarah SPM",
				R.string.link_kuis_sejarah_spm_google_play,
				R.drawable.kuiz_sejarah_icon));

		apps.add(new OthersData(getApplicationContext(), "matematik_spm",
				"Kuiz Matematik SPM",
				R.string.link_kuis_matematik_spm_google_play,
				R.drawable.kuiz_matematik_spm_icon));

		apps.add(new OthersData(getApplicationContext(), "fizik_spm",
				"Kuiz Fizik SPM", R.string.link_kuis_fizik_spm_google_play,
				R.drawable.kuiz_fizik_icon));
		
		apps.add(new OthersData(getApplicationContext(), "simpulan_bahasa",
				"Kuiz Simpulan Bahasa",
				R.string.link_kuis_simpulan_bahasa_google_play,
				R.drawable.kuiz_simpulan_bahasa_icon));
		
		apps.add(new OthersData(getApplicationContext(), "jawi",
				"Kuiz Jawi", R.string.link_kuiz_jawi_google_play,
				R.drawable.kuiz_jawi_icon));

		apps.add(new OthersData(getApplicationContext(), "pai_spm", "Kuiz PAI SPM",
				R.string.link_kuis_pai_spm_google_play,
				R.drawable.kuiz_pai_icon));

		

	}

	private void initUI() {
		getWindow().getDecorView().setBackgroundColor(Color.BLACK);
		wrapper = (LinearLayout) findViewById(R.id.ll_others_app_wrap);

	}

}
