/*
 * Holds preference key names and writes string values into a SharedPreferences passed in by the
 * caller. savedCrypted passes the value through MCrypt's eEncrypt before storing it, and getData
 * reads it back through eDecrypt. Values read with getData must therefore have been written with
 * savedCrypted rather than saved.
 */
package com.seldedex.kuizlib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldedex.kuizlib.tool.MCrypt;

public class MyPrefs {

	public static final String COMMENT_NAME = "nameForComment";
	public static final String PREF_IAK = "iakDataPref";

	public static final String LOGGED_IN = "data4";
	public static final String USER_ID = "data1";
	public static final String USERNAME = "data2";
	public static final String UPDATE_DATA = "data3";
	public static final String PASSWORD = "data5";
	public static final String ONE_TIME_KEY = "data8";
	public static final String USER = "data6";
	public static final String IAK_IN_HAND = "data7";
	public static final String PREVIOUS_VERSION = "previousVersion";
	public static final String THEME = "theme";
	public static final String ENC_STRING_ZERO = "3201f50c70cb517f4e7174348c4eaba9";
	
	//others pref
	public static final String PREF_OTHERS = "others";
	public static final String FIRST_TIME_KUIZ = "first_time_kuiz";	
	public static final String FIRST_TIME_UJIAN = "first_time_ujian";	
	public static final String FIRST_TIME_UJIAN_LASAK = "first_time_ujian_lasak";
	public static final String APP_OPEN_COUNT = "app_opened";
	public static final String APP_RATED = "app_rated";
	public static final String APP_POP_UP_5K = "app_pop_up_5K";
	public static final String KUIZ_PLAYED_COUNT = "kuiz_played";
	
	Context ctx;MCrypt mcrypt;
	public static final String PREFS = "web_data";

	public MyPrefs(Context context) {
		this.ctx = context;
		// This one MCrypt instance serves every read and write made through this object.
		this.mcrypt = new MCrypt();
	}

	/**
	 * Writes one string and commits synchronously; commit's boolean result is not checked.
	 */
	public void saved(SharedPreferences prefs, String key, String text) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, text);
		editor.commit();
	}
	
	// Encrypts the value before storing it
	public void savedCrypted(SharedPreferences prefs, String dataName, String dataToSave){
		String dataToSaveCrypted = mcrypt.eEncrypt(dataToSave);
		this.saved(prefs, dataName, dataToSaveCrypted);
	}
	
	public String getData(SharedPreferences prefs, String data){
		// A missing key yields "", which is still passed to eDecrypt.
		return mcrypt.eDecrypt(prefs.getString(data, ""));
	}	


}
