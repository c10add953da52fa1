/*
 * Main menu fragment: inflates a set of text views, sends every tap through one onClick, and
 * starts the matching screen with a slide transition. Three entries (kuiz, ujian, ujian lasak)
 * show a tutorial slide show on their first tap. Boolean flags in a private preferences file,
 * opened in onCreate, record that the tutorial was seen, and later taps go to the real screen. The
 * exam and endurance entries pass Kuiz a link made of an asset page plus a fragment such as
 * "#exam#10", together with the ad unit id read from resources.
 */
package com.seldedex.kuizlib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldedex.kuizlib.data.MyPrefs;
import com.seldedex.kuizlib.start.App;

public class AppMenu extends Fragment implements View.OnClickListener {
	private TextView kuiz, ujian, achievement, endurance, settings, manual, comments, info, others, sistemIAKLink;

	/**
	 * Static fields, so the values last set in onCreateView are shared with any other instance and
	 * any code that reads them.
	 */
	public static String adUnitId,getTheme;

	/**
	 * Opened in onCreate, which runs before onCreateView and so before any click can read it.
	 */
	SharedPreferences appPrefs;
	
	public View view;
	public App app = new App(getActivity());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The "first_time_*" flags live in this private preferences file.
		appPrefs = getActivity().getSharedPreferences(MyPrefs.PREF_OTHERS, Context.MODE_PRIVATE);
	}//-----------------------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.app_menu, container, false);

		adUnitId = getResources().getString(R.string.add_unit_id);
		// Base page for the Kuiz screen; onClick appends fragments such as "#exam#10" to it.
		getTheme = "file:///android_asset/light.html";
		
		initUI(view);

		return view;
	}//----------------------------------------------------------------

	private void initUI(View view) {
		kuiz = (TextView) view.findViewById(R.id.tv_kuiz);
		ujian = (TextView) view.findViewById(R.id.tv_ujian_label);
		achievement = (TextView) view.findViewById(R.id.tv_marks);
		endurance = (TextView) view.findViewById(R.id.tv_ujian_lasak);
		settings = (TextView) view.findViewById(R.id.tv_settings);
		manual = (TextView) view.findViewById(R.id.tv_manual);
		comments = (TextView) view.findViewById(R.id.tv_comments);
		info = (TextView) view.findViewById(R.id.tv_info);
		others = (TextView) view.findViewById(R.id.tv_others);
		sistemIAKLink = (TextView) view.findViewById(R.id.tv_sistem_iak_link);
		
		// Every view gets this fragment as its listener, so onClick needs a branch for each id set
		// here; an id with no branch falls through to the log line.
		kuiz.setOnClickListener(this);
		ujian.setOnClickListener(this);
		achievement.setOnClickListener(this);
		endurance.setOnClickListener(this);
		settings.setOnClickListener(this);
		manual.setOnClickListener(this);
		comments.setOnClickListener(this);
		info.setOnClickListener(this);
		others.setOnClickListener(this);
		sistemIAKLink.setOnClickListener(this);
		
	}//initUI ---------------------------------------------------------

	@Override
	public void onClick(View v) {
		// An if chain compares ids here, which works even where resource ids are not compile-time
		// constants, as in library modules.
		final int id = v.getId();
		if(id == R.id.tv_kuiz) {
			// A missing flag defaults to true. On the first tap the flag is absent, the slide show
			// starts and the flag is set to false; the second tap opens KuizList.
			Boolean firstTimeKuiz = appPrefs.getBoolean(MyPrefs.FIRST_TIME_KUIZ, true);
			if(firstTimeKuiz) {
				//Show the slide right only for first time click on kuiz.
				Intent slideShow = new Intent(getActivity(), SlideShow.class);
				slideShow.putExtra(SlideShow.SLIDE_SHOW_TYPE, SlideShow.TUTORIAL_KUIZ);
				startActivity(slideShow);
				
				// commit writes synchronously. The tap that shows the tutorial does not open the
				// quiz list; the user has to tap again.
				SharedPreferences.Editor editor = appPrefs.edit();
				editor.putBoolean(MyPrefs.FIRST_TIME_KUIZ, false);
				editor.commit();
			} else {
				Intent kuiz = new Intent(getActivity(), KuizList.class);
				startActivity(kuiz);
				
			      // This override sits only in the else branch, so starting the kuiz tutorial uses
			      // the default animation, unlike the ujian branches.
			      getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}

		}else if(id == R.id.tv_ujian_label) {
			//Show the slide right only for first time click on Ujian
			Boolean firstTimeUjian = appPrefs.getBoolean(MyPrefs.FIRST_TIME_UJIAN, true);
			if(firstTimeUjian) {
				Intent slideShow = new Intent(getActivity(), SlideShow.class);
				slideShow.putExtra(SlideShow.SLIDE_SHOW_TYPE, SlideShow.TUTORIAL_UJIAN);
				startActivity(slideShow);
				
				SharedPreferences.Editor editor = appPrefs.edit();
				editor.putBoolean(MyPrefs.FIRST_TIME_UJIAN, false);
				editor.commit();
			} else {
				Intent exam10 = new Intent(getActivity(), Kuiz.class);					
				exam10.putExtra("link", getTheme+ "#exam#10");
				exam10.putExtra("adUnitId", adUnitId);	
				
				startActivity(exam10);
			}
			
		    // Runs after either branch, so the slide animation also applies when the tutorial
		    // starts.
		    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			
		}else if(id == R.id.tv_marks) {
			Intent mark = new Intent(getActivity(), Achievement.class);
			startActivity(mark);
			
		    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		    
		}else if(id == R.id.tv_ujian_lasak) {
			//Show the slide right only for first time click on Ujian Lasak
			Boolean firstTimeUjianLasak = appPrefs.getBoolean(MyPrefs.FIRST_TIME_UJIAN_LASAK, true);
			if(firstTimeUjianLasak) {
				Intent slideShow = new Intent(getActivity(), SlideShow.class);
				slideShow.putExtra(SlideShow.SLIDE_SHOW_TYPE, SlideShow.TUTORIAL_UJIAN_LASAK);
				startActivity(slideShow);
				
				SharedPreferences.Editor editor = appPrefs.edit();
				editor.putBoolean(MyPrefs.FIRST_TIME_UJIAN_LASAK, false);
				editor.commit();
			} else {
				Intent endurance = new Intent(getActivity(), Kuiz.class);
				// Same pattern as the exam entry, with "#endurance#10" as the fragment.
				endurance.putExtra("link",getTheme + "#endurance#10");
				endurance.putExtra("adUnitId", adUnitId);
				startActivity(endurance);
			}
			
		    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		    
		}else if(id == R.id.tv_settings) {
			Intent setting = new Intent(getActivity(), Setting.class);
			startActivity(setting);
			
		    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		    
		} else if (id == R.id.tv_manual) {
			Intent manual = new Intent(getActivity(), Manual.class);
			startActivity(manual);

			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			
		} else if (id == R.id.tv_comments) {
			Intent tempComment = new Intent(getActivity(), CommentTemp.class);
			startActivity(tempComment);
			
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			
		} else if (id == R.id.tv_info) {
			Intent aboutIntent = new Intent(getActivity(), AboutUs.class);
			startActivity(aboutIntent);

			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
		} else if (id == R.id.tv_others) {
			Intent othersIntent = new Intent(getActivity(), Others.class);
			startActivity(othersIntent);
			
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
		} else if (id == R.id.tv_sistem_iak_link) {
			// Opens a URL taken from resources in whatever app handles ACTION_VIEW, with a
			// slide-from-top animation unlike the in-app screens.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_sistem_iak)));
			startActivity(browserIntent);
			
			getActivity().overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
		
		} else {
			// Reached only for a view registered with this listener whose id has no branch above.
			Log.d("ERROR", "we dont know what todo");
		}
	}//onClick ----------------------------------------------------------

}//end of AppMenu =========================================================================
