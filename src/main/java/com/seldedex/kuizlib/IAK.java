/*
 * Shows a per-colour tally from a server and a locally held count, and uploads that count,
 * exchanging encrypted hex JSON for each request. onCreate builds the views and the cipher; each
 * onResume reloads prefs and, depending on whether the LOGGED_IN entry is blank, either shows the
 * decrypted held count or starts GetOneTimeKey and GetIAK. GetOneTimeKey stores a fresh one-time
 * key in prefs, and GetIAK fills the shared jsonObj, then starts LoginUI to copy it into the
 * views. The upload button runs PutIAK, which sends the held count with credentials and that key,
 * then resets the count and stores the next key. The tasks share prefs, jsonObj, map,
 * newOneTimeKey and the one progress dialog held in pDialog.
 */
package com.seldedex.kuizlib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldedex.kuizlib.data.MyPrefs;
import com.seldedex.kuizlib.tool.MCrypt;
import com.seldedex.kuizlib.tool.MyHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class IAK extends BaseActivity {

	/**
	 * Created by GetIAK or PutIAK in onPreExecute and closed by whichever step ends the chain:
	 * GetIAK's error branch, PutIAK's onPostExecute or LoginUI's onPostExecute.
	 */
	ProgressDialog pDialog;
	TextView username;
	/**
	 * Value views for the ten colours, filled in LoginUI from the same-named keys of jsonObj.
	 */
	TextView red, green, orange, purple, blue, cyan, yellow, pink, black, white;
	ImageView upload;
	TextView iak_in_hand;
	Button iak_upload;
	Button whatIsIAK;
	SharedPreferences prefs;
	/**
	 * Re-read from prefs on every onResume; both onResume and the upload click branch on whether
	 * it is blank after trimming.
	 */
	String logged_in;
	/**
	 * Written by GetIAK on a background thread and read by LoginUI, which GetIAK only starts from
	 * onPostExecute, so the write comes before the read.
	 */
	JSONObject jsonObj;
	/**
	 * Set from the server reply in PutIAK.doInBackground and stored, encrypted, in
	 * PutIAK.onPostExecute.
	 */
	String newOneTimeKey;
	MCrypt mcrypt;
	/**
	 * Built by LoginUI in the background and read back on the UI thread in its onPostExecute.
	 */
	HashMap<String, String> map;
	/**
	 * Set by the upload click before its alert and written to the log by PutIAK when an upload
	 * fails.
	 */
	String errorMsg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iak);
		// Must run before initUI, because only initFontIcon assigns iak_upload, and initUI
		// attaches a listener to it.
		initFontIcon();
		initUI();
		mcrypt = new MCrypt();
	}

	private void initFontIcon() {

		// One Typeface is loaded from the bundled asset and shared by every icon view, so they all
		// draw their glyphs from that font.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/iak_font.ttf");

		TextView hand_label = (TextView) findViewById(R.id.tv_hand_icon);
		hand_label.setTypeface(tf);

		iak_upload = (Button) findViewById(R.id.btn_iak_upload);
		iak_upload.setTypeface(tf);

		// Assigned here rather than in initUI, yet it is also the value view that onResume and
		// LoginUI write the held count into.
		iak_in_hand = (TextView) findViewById(R.id.tv_iak_in_hand);
		iak_in_hand.setTypeface(tf);

		TextView iak_red = (TextView) findViewById(R.id.tv_icon_iak_red);
		iak_red.setTypeface(tf);
		TextView iak_green = (TextView) findViewById(R.id.tv_icon_iak_green);
		iak_green.setTypeface(tf);
		TextView iak_orange = (TextView) findViewById(R.id.tv_icon_iak_orange);
		iak_orange.setTypeface(tf);
		TextView iak_purple = (TextView) findViewById(R.id.tv_icon_iak_purple);
		iak_purple.setTypeface(tf);
		TextView iak_blue = (TextView) findViewById(R.id.tv_icon_iak_blue);
		iak_blue.setTypeface(tf);
		TextView iak_cyan = (TextView) findViewById(R.id.tv_icon_iak_cyan);
		iak_cyan.setTypeface(tf);
		TextView iak_yellow = (TextView) findViewById(R.id.tv_icon_iak_yellow);
		iak_yellow.setTypeface(tf);
		TextView iak_pink = (TextView) findViewById(R.id.tv_icon_iak_pink);
		iak_pink.setTypeface(tf);
		TextView iak_black = (TextView) findViewById(R.id.tv_icon_iak_black);
		iak_black.setTypeface(tf);
		TextView iak_white = (TextView) findViewById(R.id.tv_icon_iak_white);
		iak_white.setTypeface(tf);

	}

	private void initUI() {
		username = (TextView) findViewById(R.id.tv_iak_username);

		green = (TextView) findViewById(R.id.tv_iak_green);
		red = (TextView) findViewById(R.id.tv_iak_red);
		orange = (TextView) findViewById(R.id.tv_iak_orange);
		purple = (TextView) findViewById(R.id.tv_iak_purple);
		blue = (TextView) findViewById(R.id.tv_iak_blue);
		cyan = (TextView) findViewById(R.id.tv_iak_cyan);
		yellow = (TextView) findViewById(R.id.tv_iak_yellow);
		pink = (TextView) findViewById(R.id.tv_iak_pink);
		black = (TextView) findViewById(R.id.tv_iak_black);
		white = (TextView) findViewById(R.id.tv_iak_white);

		// logged_in is first assigned in onResume, which the framework runs after onCreate and
		// before the button can be clicked.
		iak_upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a blank flag, only the alert is shown and nothing is sent; otherwise each
				// click starts a new PutIAK.
				if (logged_in.trim().isEmpty()) {
					// prompt user error message
					errorMsg = "Tiada IAK untuk dimuat naik. Belajar rajin-rajin dulu.";
					AlertDialog.Builder builder = new AlertDialog.Builder(IAK.this);
					builder.setTitle("Error");
					builder.setMessage(errorMsg);
					builder.setPositiveButton("Ok", null);
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					new PutIAK().execute();
				}
			}
		});

		whatIsIAK = (Button) findViewById(R.id.btn_what_is_iak);
		whatIsIAK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://quiz-server.example/iak";
				// ACTION_VIEW with a web URI hands the page to whatever app on the device handles
				// it.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloaded on each resume so that values committed by the tasks or by other screens are
		// picked up.
		prefs = getSharedPreferences(MyPrefs.PREF_IAK, MODE_PRIVATE);
		logged_in = prefs.getString(MyPrefs.LOGGED_IN, "");

		if (logged_in.trim().isEmpty()) {
			try {
				// A missing entry falls back to the encrypted-zero constant, so it decrypts like a
				// stored zero; if decryption fails, only the stack trace is printed and the view
				// keeps its old text.
				String iakInHand = new String(mcrypt.decrypt(prefs.getString(MyPrefs.IAK_IN_HAND, MyPrefs.ENC_STRING_ZERO))).trim();
				iak_in_hand.setText(iakInHand);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// GetIAK shows the progress dialog and leads on to LoginUI; GetOneTimeKey has no UI
			// step and only updates prefs.
			new GetOneTimeKey().execute();
			new GetIAK().execute();
		}

	}

	/** This class get user's one time key from the server */
	private class GetOneTimeKey extends AsyncTask<Void, Void, Void> {
		/**
		 * Decrypts the stored credentials, posts them encrypted as the "data" field, decrypts the
		 * reply and, when "success" is true, saves "key" re-encrypted under ONE_TIME_KEY. It
		 * always returns null and has no onPostExecute, so its result reaches PutIAK only through
		 * prefs.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			// http client for the service
			MyHttpClient http = new MyHttpClient();

			// This local shadows the field, so the login reply never replaces the tally that
			// GetIAK stores there.
			JSONObject jsonObj = null;
			String username = null;
			String password = null;

			// get username and password
			try {
				// If either credential fails to decrypt, the task ends before any request is made.
				username = new String(mcrypt.decrypt(prefs.getString(MyPrefs.USERNAME, ""))).trim();
				password = new String(mcrypt.decrypt(prefs.getString(MyPrefs.PASSWORD, ""))).trim();
			} catch (Exception e1) {
				Log.d("error", "cannot get username or password");
				e1.printStackTrace();
				return null;
			}

			// quote adds the surrounding quotes and escapes the content; for example, a password
			// containing a double quote is sent as \" so the JSON stays valid.
			String jsonToSend = "{ \"user\":" + JSONObject.quote(username) + ",\"password\":" + JSONObject.quote(password) + "}";
			ArrayList<NameValuePair> encryptedJsonToPost = null;
			try {
				// encrypt json
				String encryptedJsonToSend = MCrypt.bytesToHex(mcrypt.encrypt(jsonToSend));
				Log.d("jsonToSend", encryptedJsonToSend);

				// create data to post using namevaluepair style
				encryptedJsonToPost = new ArrayList<NameValuePair>();
				encryptedJsonToPost.add(new BasicNameValuePair("data", encryptedJsonToSend));
			} catch (Exception e) {
				Log.d("error", "error to decrypt data");
				e.printStackTrace();
			}

			String encryptedJson = http.makeServiceCall("http://quiz-server.example/api/iak/login", MyHttpClient.POST,
					encryptedJsonToPost);
			String jsonData = null;

			try {
				// A reply that cannot be decrypted, for example an empty or failed response, ends
				// the task without touching prefs.
				jsonData = new String(mcrypt.decrypt(encryptedJson));
			} catch (Exception e) {
				Log.d("exception", "jsonData error");
				e.printStackTrace();
				return null;
			}

			// jsonString has been become real json, now convert it
			try {
				jsonObj = new JSONObject(jsonData);
			} catch (JSONException e) {
				Log.d("error", "create jsonObj error");
				e.printStackTrace();
				return null;
			}

			// if the login succeeded, update the one time key in sharedpreference
			Boolean success = false;
			try {
				// A missing or non-boolean "success" leaves the default false, so it is handled
				// like a failed login.
				success = jsonObj.getBoolean("success");
			} catch (JSONException e) {
				Log.d("error", "get success boolean from jsonObj error");
				e.printStackTrace();
			}

			Boolean editSPSuccess = false;

			if (success) {
				// update sharedpreference for onetimekey
				SharedPreferences.Editor editor = prefs.edit();

				try {
					// Stored encrypted in the same hex form that PutIAK decrypts when it builds
					// its request.
					editor.putString(MyPrefs.ONE_TIME_KEY, MCrypt.bytesToHex(mcrypt.encrypt(jsonObj.getString("key"))));
					Log.d("onetimekey", "onetimekey updated");
					editSPSuccess = true;
				} catch (Exception e) {
					Log.d("error", "edit sharedpreferences error");
					editSPSuccess = false;
					e.printStackTrace();
				}

				// commit writes synchronously, which is acceptable on this background thread; if
				// the putString step threw, nothing new is staged and the stored key is left
				// unchanged.
				editor.commit();

			} else {
				Log.d("error", "login failed, username or password wrong");
				editSPSuccess = false;
			}

			return null;
		}
	}

	/**
	 * Posts the stored USER_ID value as the "data" field and decrypts the reply into the shared
	 * jsonObj field; it returns "true" to continue, or an error text that is shown to the user.
	 */
	private class GetIAK extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(IAK.this);
			pDialog.setMessage(getResources().getString(R.string.progress_text));
			// Not cancelable, so the screen stays blocked until GetIAK's error branch or LoginUI
			// dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(Void... params) {

			// Sent exactly as stored, with no decrypt step, unlike the fields that PutIAK builds.
			String encUserId = prefs.getString(MyPrefs.USER_ID, "");
			// http client for the service
			MyHttpClient httppost = new MyHttpClient();

			// create data to be post
			ArrayList<NameValuePair> userId = new ArrayList<NameValuePair>();
			userId.add(new BasicNameValuePair("data", encUserId));

			// get encrypted json from web server
			String encIakJson = httppost.makeServiceCall("http://quiz-server.example/api/iak/get", MyHttpClient.POST, userId);
			Log.d("json encIakJson", String.valueOf(encIakJson));

			// decrypt the json
			String decIakJson;

			try {
				decIakJson = new String(mcrypt.decrypt(encIakJson));
				jsonObj = new JSONObject(decIakJson);
			} catch (JSONException e1) {
				Log.d("GetIAK : ", "json error exception");
				e1.printStackTrace();
				return "json error";
			} catch (Exception e1) {
				Log.d("GetIAK : ", "error in decrypting json data get form web");
				e1.printStackTrace();
				return "decrypt error";
			}

			return decIakJson.trim() != "" ? "true" : "";

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// "true" hands off to LoginUI, which fills the views and closes the dialog; any other
			// result closes the dialog here and uses the text itself as the alert message.
			if (result.equalsIgnoreCase("true")) {
				new LoginUI().execute();
			} else {
				pDialog.dismiss();

				AlertDialog.Builder builder = new AlertDialog.Builder(IAK.this);
				builder.setTitle("Error");
				builder.setMessage(result);
				builder.setPositiveButton("Ok", null);
				AlertDialog alert = builder.create();
				alert.show();
			}
		}

	}

	/**
	 * Update from iak will let user upload his/her iak_in_hand to the server
	 * */
	private class UpdateIAK extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {

			String encJson = null;

			// http client for the service
			MyHttpClient httppost = new MyHttpClient();

			Log.d("data7", prefs.getString(MyPrefs.IAK_IN_HAND, ""));
			try {
				Log.d("data7", new String(mcrypt.decrypt(prefs.getString(MyPrefs.IAK_IN_HAND, ""))));

			} catch (Exception e1) {
				Log.d("decrypt error", "cannot decrypt iak_in_hand");
				e1.printStackTrace();
			}
			try {
				// get and format value in iak_in_hand
				String value = new String(mcrypt.decrypt(prefs.getString(MyPrefs.IAK_IN_HAND, MyPrefs.ENC_STRING_ZERO)));
				int valueToCheck = Integer.parseInt(value.trim());
				if (valueToCheck <= 0) {
					return "failed";
				}

				HashMap<String, String> updateIakPost = new HashMap<String, String>();
				updateIakPost.put("user_id", new String(mcrypt.decrypt(prefs.getString(MyPrefs.USER_ID, ""))).trim());
				updateIakPost.put("user", new String(mcrypt.decrypt(prefs.getString(MyPrefs.USER, ""))).trim());
				updateIakPost.put("password", new String(mcrypt.decrypt(prefs.getString(MyPrefs.PASSWORD, ""))).trim());
				updateIakPost.put("iak", getResources().getString(R.string.this_iak).trim());
				updateIakPost.put("value", value.trim());

				// create json to send to server
				JSONObject json = new JSONObject(updateIakPost);

				encJson = MCrypt.bytesToHex(mcrypt.encrypt(json.toString()));

			} catch (JSONException e1) {
				Log.d("UpdateIAK : ", "json error");
				e1.printStackTrace();
			} catch (Exception e1) {
				Log.d("UpdateIAK : ", "encrypt decrypt error");
				e1.printStackTrace();
			}

			// create data to be post
			ArrayList<NameValuePair> dataToPost = new ArrayList<NameValuePair>();
			dataToPost.add(new BasicNameValuePair("data", encJson));

			// get encrypted json from web server
			String result = httppost.makeServiceCall("http://quiz-server.example/api/iak/update", MyHttpClient.POST, dataToPost);
			Log.d("encJson", encJson);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result.equalsIgnoreCase("success")) {
				// if the server side success, then reset iak_in_hand
				SharedPreferences.Editor iakHandEditor = prefs.edit();
				iakHandEditor.putString(MyPrefs.IAK_IN_HAND, MyPrefs.ENC_STRING_ZERO);
				iakHandEditor.commit();

			} else {

				Log.d("error", "failed to upload data in server");
				Log.d("result", result);
			}
		}

	}

	/**
	 * Puts iak_in_hand to the server
	 * */
	private class PutIAK extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(IAK.this);
			// Same shared dialog as GetIAK, this time with the uploading message.
			pDialog.setMessage(getResources().getString(R.string.progress_text_uploading));
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(Void... params) {

			// Remains null unless encryption succeeds, and every failure before the request
			// returns early, so the post only goes out with a real payload.
			String encJson = null;

			// http client for the service
			MyHttpClient httppost = new MyHttpClient();

			// get data for data7 from sharedpreference
			Log.d("data7", prefs.getString(MyPrefs.IAK_IN_HAND, ""));

			try {
				// A trial decrypt: if the held value cannot be decrypted, the task stops before
				// any credentials are read.
				Log.d("data7", new String(mcrypt.decrypt(prefs.getString(MyPrefs.IAK_IN_HAND, ""))));
			} catch (Exception e1) {
				Log.d("decrypt error", "cannot decrypt iak_in_hand");
				e1.printStackTrace();
				return "decrypt error";
			}

			try {
				// get and format value in iak_in_hand
				String value = new String(mcrypt.decrypt(prefs.getString(MyPrefs.IAK_IN_HAND, MyPrefs.ENC_STRING_ZERO)));
				// For example, a decrypted "0" or "-3" returns the message below without
				// contacting the server; a non-numeric value throws NumberFormatException, which
				// is reported as "decrypt error".
				int valueToCheck = Integer.parseInt(value.trim());
				if (valueToCheck <= 0) {
					return "tiada IAK untuk dimuatnaik";
				}
				HashMap<String, String> updateIakPost = new HashMap<String, String>();
				updateIakPost.put("user_id", new String(mcrypt.decrypt(prefs.getString(MyPrefs.USER_ID, ""))).trim());
				updateIakPost.put("user", new String(mcrypt.decrypt(prefs.getString(MyPrefs.USER, ""))).trim());
				updateIakPost.put("password", new String(mcrypt.decrypt(prefs.getString(MyPrefs.PASSWORD, ""))).trim());
				// The key saved by GetOneTimeKey or by an earlier successful PutIAK, decrypted
				// back to plain text for the request.
				updateIakPost.put("one_time_key", new String(mcrypt.decrypt(prefs.getString(MyPrefs.ONE_TIME_KEY, ""))).trim());
				updateIakPost.put("iak", getResources().getString(R.string.this_iak).trim());
				updateIakPost.put("value", value.trim());

				// create json to send to server
				JSONObject json = new JSONObject(updateIakPost);

				encJson = MCrypt.bytesToHex(mcrypt.encrypt(json.toString()));

			} catch (JSONException e1) {
				Log.d("UpdateIAK : ", "json error");
				e1.printStackTrace();
				return "json error";
			} catch (Exception e1) {
				Log.d("UpdateIAK : ", "encrypt decrypt error");
				e1.printStackTrace();
				return "decrypt error";
			}

			// create data to be post
			ArrayList<NameValuePair> dataToPost = new ArrayList<NameValuePair>();
			dataToPost.add(new BasicNameValuePair("data", encJson));

			// get encrypted json from web server
			String result = "failed";
			// The reply is expected to be hex ciphertext of a JSON object carrying "success" and,
			// on success, "one_time_key".
			String responseData = httppost.makeServiceCall("http://quiz-server.example/api/iak/put", MyHttpClient.POST, dataToPost);

			JSONObject json;
			Boolean success = false;
			try {
				String decResponse = new String(mcrypt.decrypt(responseData));
				json = new JSONObject(decResponse);
				success = json.getBoolean("success");
			} catch (JSONException e) {
				e.printStackTrace();
				result = "json error";
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				result = "decrypt error";
				return result;
			}

			if (success) {
				result = "success";
				// update new one time key from server
				try {
					// If "one_time_key" is missing, the result becomes "decrypt error", so
					// onPostExecute neither resets the held count nor replaces the key.
					newOneTimeKey = json.getString("one_time_key");
				} catch (JSONException e) {
					Log.d("error json exception", "cannot create one time key ");
					e.printStackTrace();
					result = "decrypt error";
				}

			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// On success, the held count is reset to the encrypted zero and the new key is stored
			// encrypted; LoginUI then redraws using the tally from the last GetIAK, which is not
			// fetched again here.
			if (result.equalsIgnoreCase("success")) {
				// if the server side success, then reset iak_in_hand
				SharedPreferences.Editor iakEditor = prefs.edit();

				try {
					iakEditor.putString(MyPrefs.IAK_IN_HAND, MyPrefs.ENC_STRING_ZERO);
					iakEditor.putString(MyPrefs.ONE_TIME_KEY, MCrypt.bytesToHex(mcrypt.encrypt(newOneTimeKey)));

				} catch (Exception e) {
					Log.d("editor commit exception", "self explain");
					e.printStackTrace();
				}
				// Runs even if encrypting the new key threw, so the reset of the held count staged
				// just before is still saved.
				iakEditor.commit();

				new LoginUI().execute();
			} else {
				Log.d("error", "failed to upload data in server");
				Log.d("error", errorMsg);
				Log.d("result", result);
				Log.d("alertDialog", "msg:" + result);
				AlertDialog.Builder builder = new AlertDialog.Builder(IAK.this);
				builder.setTitle("Error");
				builder.setMessage(result);
				builder.setPositiveButton("Ok", null);
				AlertDialog alert = builder.create();
				alert.show();
			}

			// Closes the dialog on both branches, because on success the screen refresh happens in
			// LoginUI after this point.
			if (pDialog != null)
				pDialog.dismiss();
		}

	}

	/**
	 * Collects the decrypted username, the decrypted held count and the ten colour values from
	 * jsonObj into map in the background. An empty result means the views can be filled; any
	 * failure returns "json error".
	 */
	private class LoginUI extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... args) {

			String result = "";
			map = new HashMap<String, String>();

			// collect the data shown in the UI
			try {
				map.put("username", new String(mcrypt.decrypt(prefs.getString(MyPrefs.USERNAME, ""))));
				map.put("iak_hand", new String(mcrypt.decrypt(prefs.getString(MyPrefs.IAK_IN_HAND, MyPrefs.ENC_STRING_ZERO))));
				// getString throws when a key is missing, so one absent colour makes the whole
				// screen report "json error".
				map.put("green", jsonObj.getString("green"));
				map.put("red", jsonObj.getString("red"));
				map.put("orange", jsonObj.getString("orange"));
				map.put("purple", jsonObj.getString("purple"));
				map.put("blue", jsonObj.getString("blue"));
				map.put("cyan", jsonObj.getString("cyan"));
				map.put("yellow", jsonObj.getString("yellow"));
				map.put("pink", jsonObj.getString("pink"));
				map.put("black", jsonObj.getString("black"));
				map.put("white", jsonObj.getString("white"));
			} catch (JSONException e) {
				Log.d("LoginUI : ", "json exception-> cannot build list of iaks");
				e.printStackTrace();
				result = "json error";
				return result;
			} catch (Exception e) {
				Log.d("LoginUI : ", "ecnrypt decrypt error");
				e.printStackTrace();
				result = "json error";
				return result;
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result.trim() == "") {
				// Every value view is taken from map, which doInBackground filled completely
				// before it returned an empty result.
				username.setText(map.get("username"));
				iak_in_hand.setText(map.get("iak_hand"));
				green.setText(map.get("green"));
				red.setText(map.get("red"));
				orange.setText(map.get("orange"));
				purple.setText(map.get("purple"));
				blue.setText(map.get("blue"));
				cyan.setText(map.get("cyan"));
				yellow.setText(map.get("yellow"));
				pink.setText(map.get("pink"));
				black.setText(map.get("black"));
				white.setText(map.get("white"));
			} else {
				// The alert text is the result string from doInBackground.
				AlertDialog.Builder builder = new AlertDialog.Builder(IAK.this);
				builder.setTitle("Error");
				builder.setMessage(result);
				builder.setPositiveButton("Ok", null);
				AlertDialog alert = builder.create();
				alert.show();
			}
			// Dismiss the progress dialog if there's any
			if (pDialog != null) {
				// Closes the dialog that GetIAK leaves open on its success path.
				pDialog.dismiss();
			}
		}

	}

}
