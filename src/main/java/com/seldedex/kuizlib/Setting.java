/*
 * Settings screen that keeps a comment name in the shared preferences file, offers a theme choice
 * and opens a register page in the browser. initDataAndView creates the preference handles and
 * App, then loads stored values into the views. It runs in onCreate and again in every onResume,
 * so the screen re-reads storage each time it returns. onPause writes the trimmed name back. The
 * theme row is hidden at startup, so its spinner and save button are built but not shown.
 */
package com.seldedex.kuizlib;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldedex.kuizlib.data.MyPrefs;
import com.seldedex.kuizlib.start.App;
import com.seldedex.kuizlib.tool.LoginIAK;

public class Setting extends BaseActivity {

	/**
	 * This instance is built from the field initializer before onCreate, and initDataAndView
	 * replaces it.
	 */
	MyPrefs myprefs = new MyPrefs(this);
	SharedPreferences prefs,iakPrefs;
	public EditText commentName,user,pass;
	App app;
	String savedName;
	LoginIAK loggingIn;
	String settingLink;
	Spinner theme;
	TextView publicName;
	Button saveTheme,gotoSiteRegister;
	ProgressDialog pDialog;
	LinearLayout publicNameLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initUI();
		initDataAndView();
	}
	private void initUI(){
		commentName = (EditText)findViewById(R.id.et_comment_name);

		saveTheme = (Button)findViewById(R.id.btn_save_theme);
		theme = (Spinner)findViewById(R.id.spinner_theme);
		// The listener uses prefs and app, which initDataAndView assigns after initUI in onCreate,
		// before any click can arrive.
		saveTheme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String item = (String) theme.getSelectedItem();
				// The selected item's text is compared with the string resources. An item matching
				// neither saves nothing.
				if(getResources().getString(R.string.light).equals(item)){
					myprefs.saved(prefs, MyPrefs.THEME, app.light);
				}else if(getResources().getString(R.string.dark).equals(item)){
					myprefs.saved(prefs, MyPrefs.THEME, app.dark);
				}
			}
		});
		gotoSiteRegister = (Button)findViewById(R.id.btn_link_to_iak);
		gotoSiteRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_iak_register_page)));
				startActivity(browserIntent);
				overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
			}
		});
		LinearLayout themeSetting = (LinearLayout)findViewById(R.id.ll_theme_setting);
		themeSetting.setVisibility(View.GONE);
	}
	private void initDataAndView(){
		myprefs = new MyPrefs(Setting.this);
		prefs = getSharedPreferences(MyPrefs.PREFS, MODE_PRIVATE);
		iakPrefs = getSharedPreferences(MyPrefs.PREF_IAK, MODE_PRIVATE);
		app = new App(Setting.this);
		savedName  = prefs.getString(MyPrefs.COMMENT_NAME, "");
		commentName.setText(savedName);

		// With no saved theme, app.light is the default.
		String currentTheme = prefs.getString(MyPrefs.THEME, app.light);
		Log.d("currentTheme init ", currentTheme);
		// Light and any unknown value select position 1, and dark selects position 0. These
		// positions must match the order of the spinner's entries.
		if(currentTheme.equals(app.light)){
			theme.setSelection(1);
		}else if(currentTheme.equals(app.dark)){
			theme.setSelection(0);
		}else{
			theme.setSelection(1);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		initDataAndView();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The name is saved on every pause, so leaving the screen keeps any edit; onResume reloads
		// it into the field.
		myprefs.saved(prefs, MyPrefs.COMMENT_NAME, commentName.getText().toString().trim());
	}
	public void setLoginUI(){
		Log.d("miaw","miaw");
	}
}
