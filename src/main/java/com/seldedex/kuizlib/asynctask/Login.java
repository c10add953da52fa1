/*
 * Logs a user in on a background thread by posting encrypted, hex-encoded credentials JSON as the
 * field "data" to the login URL. The payload comes from one of three constructors: re-encrypting
 * the user and password stored in the credentials file, taking an already encrypted string, or
 * neither, which leaves encryptData null. On success the reply's data is decrypted, parsed into
 * UserFullData and written to the user data file, and the posted credentials are saved.
 * onPostExecute then updates the profile views and offers to start DownloadAvatar. ctx must be an
 * Activity, because its window is used.
 */
package com.seldedex.kuizlib.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.seldedex.kuizlib.R;
import com.seldedex.kuizlib.data.HttpResponseData;
import com.seldedex.kuizlib.data.LoginData;
import com.seldedex.kuizlib.data.UserFullData;
import com.seldedex.kuizlib.tool.MCrypt;
import com.seldedex.kuizlib.tool.MyHttpClient;
import com.seldedex.kuizlib.tool.ReadWriteFile;
import com.seldedex.kuizlib.updateui.UpdateProfileUI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Login extends AsyncTask<Void, Void, Boolean> {
	HttpResponseData httpResponseData;
	UserFullData ud;
	ProgressDialog pDialog;
	Context ctx;
	String encryptData;
	/**
	 * This constructor needs the credentials file to hold valid LoginData JSON. It copies user and
	 * password into a fresh LoginData and encrypts its JSON. If encryption throws, encryptData
	 * stays null.
	 */
	public Login(Context ctx,Boolean isRefresh){
		this.ctx = ctx;
		String jsonUsernamePassword = new ReadWriteFile(ctx).read(ReadWriteFile.FILE_USERNAME_PASSWORD);
		Gson gson = new Gson();
		LoginData oldLoginData = gson.fromJson(jsonUsernamePassword,LoginData.class);
		String user = oldLoginData.getUser();
		String password = oldLoginData.getPassword();
		LoginData newLoginData = new LoginData();
		newLoginData.setUser(user);
		newLoginData.setPassword(password);
		GsonBuilder jsonBuilder = new GsonBuilder();
		Gson gsonToSend = jsonBuilder.create();
		String jsonToSend = gsonToSend.toJson(newLoginData);
		MCrypt mcrypt = new MCrypt();
		try {
			encryptData = MCrypt.bytesToHex(mcrypt.encrypt(jsonToSend.trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public Login(Context ctx, String encryptedData) {
		this.ctx = ctx;
		encryptData = encryptedData;

	}
	public Login(Context ctx) {

		this.ctx = ctx;
	}
	@Override 
	protected void onPreExecute(){
		super.onPreExecute();
		pDialog = new ProgressDialog(ctx);
		pDialog.setMessage(ctx.getResources().getString(R.string.progress_text));
		pDialog.setCancelable(false);
		pDialog.show();
	}
	@Override
	protected Boolean doInBackground(Void... params) {
		MCrypt mcrypt = new MCrypt();
		MyHttpClient http = new MyHttpClient();
		ArrayList<NameValuePair> encryptedJsonToPost = new ArrayList<NameValuePair>();
		encryptedJsonToPost.add(new BasicNameValuePair("data",encryptData));

		// The raw reply body is parsed with Gson, which returns null for null or empty input; the
		// next check handles that case.
		String respondedJson = http.makeServiceCall(ctx.getResources().getString(R.string.url_api_user_login), MyHttpClient.POST,encryptedJsonToPost);
		Log.d("enc_data",String.valueOf(respondedJson));
		Gson gson = new Gson();
		httpResponseData = gson.fromJson(respondedJson, HttpResponseData.class);
		// A placeholder response is created so that onPostExecute still has a message to show.
		if(httpResponseData == null){
			// no answer from the server
			httpResponseData = new HttpResponseData();
			httpResponseData.setMsg(ctx.getResources().getString(R.string.dialog_alert_server_error));
			return false;
		}
		Boolean result = httpResponseData.getSuccess();
		String s, responseData = httpResponseData.getData(), responseMsg = httpResponseData.getMsg();
		if(result){
			try {
				// The decrypted text is trimmed before its last 16 characters are cut. For
				// example, a trimmed length of 116 keeps substring(0, 100).
				s = new String(mcrypt.decrypt(responseData)).trim();
			} catch (Exception e) {
				s = ctx.getResources().getString(R.string.error_decrypt);
				httpResponseData.setMsg(s);
				result = false;
				return result;
			}
			// the decrypted payload carries 16 trailing characters after the JSON
			String jsonData = s.substring(0, s.length()-16);
			// logged_in is set before serialising, so the saved user file records the logged-in
			// state.
			ud = gson.fromJson(jsonData, UserFullData.class);
			ud.setLogged_in(true);
			Log.d("jsondata", jsonData);
			ReadWriteFile userFile = new ReadWriteFile(ctx);
			String jsonToSave = gson.toJson(ud);
			Log.d("json to save", jsonToSave);
			ud.setLogged_in(true);
			userFile.write(ReadWriteFile.FILE_USER_DATA, jsonToSave);
			ReadWriteFile usernamePassword = new ReadWriteFile(ctx);
			// This writes the exact encrypted string that was posted, not the plain credentials.
			usernamePassword.write(ReadWriteFile.FILE_USERNAME_PASSWORD, encryptData, "", false);
		}
		return result;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(pDialog.isShowing()){
			pDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// This message is used for failure. The success branch replaces it with the avatar prompt.
		builder.setMessage(httpResponseData.getMsg());
		if(result){
			builder.setTitle("Berjaya");
			builder.setMessage(httpResponseData.getMsg() + ". Muat turun avatar juga?");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The avatar URL is built from the parsed profile, and the download starts
					// only if the user presses OK.
					new DownloadAvatar(ctx,ud.getProfile().avatarFullUrl()).execute();
				}
			});
			UpdateProfileUI profileUI = new UpdateProfileUI(ctx);
			// The decor view is passed so that UpdateProfileUI can reach the logged-in views of
			// the whole window.
			View view = ((Activity)ctx).getWindow().getDecorView();
			profileUI.setLoggedInUI(view, ud);
		}else{
			builder.setTitle("Gagal");
		}
		// A null listener makes Cancel simply close the dialog.
		builder.setNegativeButton(R.string.dialog_cancel, null);
		AlertDialog alert = builder.create();
		alert.show();

	}
}
