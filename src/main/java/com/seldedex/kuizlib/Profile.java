/*
 * Shows the user's profile along with log in, register, log out, refresh and a rating request. The
 * logged-in state is kept as JSON in the FILE_USER_DATA file. start reads it into userData and has
 * UpdateProfileUI apply the logged-in or logged-out layout, while initData overwrites the file
 * with a logged-out record. onCreateView builds the helpers, finds views, attaches listeners, runs
 * start and then counts the view for the rating prompt.
 */
package com.seldedex.kuizlib;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldedex.kuizlib.asynctask.Login;
import com.seldedex.kuizlib.click.ProfileLongClickHandler;
import com.seldedex.kuizlib.data.MyPrefs;
import com.seldedex.kuizlib.data.UserFullData;
import com.seldedex.kuizlib.tool.ProfileInterface;
import com.seldedex.kuizlib.tool.ReadWriteFile;
import com.seldedex.kuizlib.ui.LoginForm;
import com.seldedex.kuizlib.ui.RoundedImageView;
import com.seldedex.kuizlib.updateui.UpdateProfileUI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Profile extends Fragment implements ProfileInterface {
	View view;
	RoundedImageView avatar;
	ImageView refreshProfile, badge, logout;
	TextView username, publicName, uploadIak, badgeName, currentIak,
			quality;
	ProgressBar iakRed, iakGreen, iakOrange, iakPurple, iakBlue,
			iakCyan, iakYellow, iakPink;
	Button login, register;
	LinearLayout nonUserButtons;
	SharedPreferences prefs;
	ReadWriteFile readWriteFile;
	String iakInHand;
	View iakBackground;
	protected UserFullData userData;
	UpdateProfileUI profileUI;
	/**
	 * Read from preferences each time showPleaseRateDialog runs.
	 */
	private Boolean isRated;
	/**
	 * Kept as a field so the rating dialog's button writes APP_RATED through the same editor that
	 * stored the count.
	 */
	SharedPreferences.Editor editor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.profile, container, false);

		userData = new UserFullData();
		// readWriteFile and profileUI must exist before start runs, and initUI must come before
		// setListener and setLongClickListener, which use the views it finds.
		readWriteFile = new ReadWriteFile(getActivity());
		profileUI = new UpdateProfileUI(this);
		initUI();
		setListener();
		setLongClickListener();
		start();
		showPleaseRateDialog();

		return view;
	}

	private void showPleaseRateDialog() {
		SharedPreferences prefs = getActivity().getSharedPreferences(MyPrefs.PREF_OTHERS,
				Context.MODE_PRIVATE);
		isRated = prefs.getBoolean(MyPrefs.APP_RATED, false);
		// Counts created views, starting at 1 when nothing is stored: the first reads 1 and stores
		// 2, so the fifth reads 5 and, while unrated, shows the dialog, as do the tenth, fifteenth
		// and so on.
		int appOpenCount = prefs.getInt(MyPrefs.APP_OPEN_COUNT, 1);
		// ask for a rating every fifth launch until the user has rated
		if (!isRated) {
			if (appOpenCount % 5 == 0) {
				showRateAppDialog();
			}
		}
		// Increments on every call, whether or not the app is rated.
		appOpenCount++;

		editor = prefs.edit();
		editor.putInt(MyPrefs.APP_OPEN_COUNT, appOpenCount);
		// commit writes synchronously, so the log line below reads back the new count.
		editor.commit();

		Log.d("app opened", "" + prefs.getInt(MyPrefs.APP_OPEN_COUNT, 1));

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void setLongClickListener() {
		// Each view gets its own ProfileLongClickHandler built with the host activity.
		uploadIak.setOnLongClickListener(new ProfileLongClickHandler(
				getActivity()));
		publicName.setOnLongClickListener(new ProfileLongClickHandler(
				getActivity()));

	}

	private void setListener() {
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();

			}
		});

		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				register();

			}
		});

		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				logout();

			}
		});

		uploadIak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadIak();

			}
		});

		refreshProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshProfile();

			}
		});

	}

	private void initUI() {
		iakBackground = view.findViewById(R.id.v_background_iak_power);
		avatar = (RoundedImageView) view.findViewById(R.id.iv_avatar);
		iakRed = (ProgressBar) view.findViewById(R.id.pb_iak_red);
		iakGreen = (ProgressBar) view.findViewById(R.id.pb_iak_green);
		iakOrange = (ProgressBar) view.findViewById(R.id.pb_iak_orange);
		iakPurple = (ProgressBar) view.findViewById(R.id.pb_iak_purple);
		iakBlue = (ProgressBar) view.findViewById(R.id.pb_iak_blue);
		iakCyan = (ProgressBar) view.findViewById(R.id.pb_iak_cyan);
		iakYellow = (ProgressBar) view.findViewById(R.id.pb_iak_yellow);
		iakPink = (ProgressBar) view.findViewById(R.id.pb_iak_pink);
		username = (TextView) view.findViewById(R.id.tv_username);
		publicName = (TextView) view.findViewById(R.id.tv_public_name);
		nonUserButtons = (LinearLayout) view
				.findViewById(R.id.ll_login_register_buttons);
		login = (Button) view.findViewById(R.id.btn_login);
		register = (Button) view.findViewById(R.id.btn_register);
		logout = (ImageView) view.findViewById(R.id.iv_logout);
		refreshProfile = (ImageView) view.findViewById(R.id.iv_refresh_profile);
		uploadIak = (TextView) view.findViewById(R.id.tv_upload_iak);
		currentIak = (TextView) view.findViewById(R.id.tv_user_count_iak_current);
		quality = (TextView) view.findViewById(R.id.tv_user_count_quality);
		badgeName = (TextView) view.findViewById(R.id.tv_badge_name);
		badge = (ImageView) view.findViewById(R.id.iv_badge);
	}

	private void login() {
		Log.d("Profile", "login");
		DialogFragment loginForm = LoginForm.newInstance();
		// The form is an android.app.DialogFragment, so it goes to the activity's platform
		// FragmentManager rather than this support fragment's manager.
		loginForm.show(getActivity().getFragmentManager(), null);
	}

	private void logout() {
		Log.d("Profile", "logout");
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.confirm_logout_title)
				.setMessage(R.string.confirm_logout_body)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(R.string.dialog_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Logging out overwrites the stored user data with a logged-out
								// record, then start re-reads it and shows the logged-out layout.
								initData();
								start();
							}
						}).setNegativeButton(R.string.dialog_cancel, null)
				.show();
		

	}

	private void register() {
		Intent browserIntent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse(getResources().getString(
						R.string.url_iak_register_page)));
		startActivity(browserIntent);
		getActivity().overridePendingTransition(R.anim.slide_in_top,
				R.anim.slide_out_top);
	}

	private void refreshProfile() {
		Log.d("Profile", "refresh");
		// start runs straight after the Login task is started and renders whatever the user file
		// holds at that moment.
		new Login(getActivity(), true).execute();
		start();
	}

	@Override
	public void start() {

		// A missing file is first written with a logged-out record, so a first run reads and shows
		// that record.
		if (!readWriteFile.isFileExist(ReadWriteFile.FILE_USER_DATA)) {
			initData();
		}
		String json = readWriteFile.read(ReadWriteFile.FILE_USER_DATA);
		Gson gson = new Gson();
		// Gson returns null on empty text, and getLogged_in then throws.
		userData = gson.fromJson(json, UserFullData.class);
		Log.d("user is logged in", userData.getLogged_in().toString());
		// getLogged_in returns a Boolean that is unboxed here; its value picks the layout
		// UpdateProfileUI applies.
		if (userData.getLogged_in()) {
			profileUI.setLoggedInUI(view, userData);
		} else {
			profileUI.setLoggedOutUI(view);
		}

	}

	private void initData() {
		Log.d("init user data", "init");
		// A local UserFullData, separate from the field and marked logged out, which Gson writes
		// as JSON to the user file.
		UserFullData userData = new UserFullData();
		userData.setLogged_in(false);
		GsonBuilder jsonBuilder = new GsonBuilder();
		Gson gson = jsonBuilder.create();
		String json = gson.toJson(userData);
		readWriteFile.write(ReadWriteFile.FILE_USER_DATA, json);
	}

	/**
	 * Only shows an information dialog with an OK button; nothing is uploaded here.
	 */
	private void uploadIak() {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_in_progress_title)
				.setMessage(R.string.dialog_in_progress_body)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(R.string.dialog_ok, null).show();
	}

	private void showRateAppDialog() {
		AlertDialog.Builder rateDialog = new AlertDialog.Builder(
				getActivity());
		
		// Not cancelable, so back or a tap outside does not dismiss it and the user must pick rate
		// or cancel. Cancel leaves APP_RATED false, so the prompt returns on the next fifth view.
		rateDialog
				.setTitle(R.string.dialog_please_rate_app_title)
				.setMessage(R.string.dialog_please_rate_app_body)
				.setPositiveButton(R.string.dialog_please_rate_app_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								// APP_RATED is stored before the store page opens, so later views
								// skip the prompt whether or not the user goes on to rate.
								editor.putBoolean(MyPrefs.APP_RATED, true);
								editor.commit();
								
								Intent browserIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(getResources()
												.getString(
														R.string.link_this_app_playstore)));
								startActivity(browserIntent);

							}
						})

				.setNegativeButton(R.string.dialog_cancel, null)
				.setCancelable(false).show();
	}

}
