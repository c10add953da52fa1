/*
 * Lets a user register by email. The button checks the address against Android's email pattern and
 * shows a dialog. Only the confirm dialog, tagged "confirm_email", starts CreateAccountIAK. That
 * task posts the address as encrypted, hex-encoded JSON in the POST field "data", decrypts the
 * reply and reads its "success" and "msg" fields. The result is shown through the same
 * alertSuccess helper, called without a tag, so its OK button just closes it. The progress dialog
 * lives in an activity field because the task's pre and post steps both use it.
 */
package com.seldedex.kuizlib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldedex.kuizlib.data.MessageFromHTTP;
import com.seldedex.kuizlib.tool.MCrypt;
import com.seldedex.kuizlib.tool.MyHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends BaseActivity {
	ProgressDialog pDialog;
	Button register;
	EditText email;
	/**
	 * Both alertBuild and dialog are replaced on every alertSuccess call, so they hold only the
	 * most recent dialog.
	 */
	AlertDialog.Builder alertBuild = null;
	AlertDialog dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iak_register);
		initUI();
	}

	private void initUI() {
		register = (Button)findViewById(R.id.btn_register_user);
		email = (EditText)findViewById(R.id.et_reg_email);
		register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A failed match shows the error dialog through the two-argument overload, so
				// nothing is sent.
				if(isEmailVaild(email.getText())){
					alertSuccess("Daftar Sungguh", "Satu pautan (link) akan dihantar ke emel "+email.getText()+" untuk mengaktifkan pendaftaran. Nak guna emel ni sungguh?",
							"confirm_email");
				}else{
					alertSuccess("Gagal", "Emel tak mengikut format yang betul. Sila masukkan emel yang benar dan sah disisi keIslaman atau kemanusiaan. Sebab kemanusiaan sebahagian dari Islam dan Islam lebih besar dari kemanusiaan.");				
				}
			}
		});
	}

	private boolean isEmailVaild(CharSequence email){
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * The empty tag matches no case in the switch below, so OK only closes the dialog.
	 */
	private void alertSuccess(String title,String msg){
		alertSuccess(title, msg, "");
	}
	private void alertSuccess(String title,String msg,final String func){
		alertBuild = new AlertDialog.Builder(Register.this);
		alertBuild.setTitle(title)
		.setMessage(msg)
		.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A switch on a String needs a non-null func; the two-argument overload supplies
				// "" for that reason.
				switch(func){
				case "confirm_email":
					new CreateAccountIAK().execute();
					break;
				}
			}
		})
		.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		dialog = alertBuild.create();
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.show();
	}
	/**
	 * An AsyncTask instance can run only once, so each confirm click creates a new one.
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs off it.
	 */
	private class CreateAccountIAK extends AsyncTask<Void, Void, MessageFromHTTP>{
		private MCrypt mcrypt = new MCrypt();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Register.this);
			pDialog.setMessage(getResources().getString(R.string.progress_text));
			// The dialog is not cancelable, so the user cannot close it while the request is
			// running.
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected MessageFromHTTP doInBackground(Void... params) {
			HashMap<String, String> data = new HashMap<String, String>();
			// The address is read from the EditText when the task runs, not when the confirm
			// button was pressed.
			data.put("email", email.getText().toString()+"");
			JSONObject jsonToSend = new JSONObject(data);
			String encJsonToSend = null;
			// If encryption throws, encJsonToSend stays null and is still posted as the "data"
			// value.
			try {
				encJsonToSend = MCrypt.bytesToHex(mcrypt.encrypt(jsonToSend.toString()));
				Log.d("send", encJsonToSend);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("error", "error in encrypting json string");
			}
			MyHttpClient httppost = new MyHttpClient();
			ArrayList<NameValuePair> dataToPost = new ArrayList<NameValuePair>();
			dataToPost.add(new BasicNameValuePair("data", encJsonToSend));
			String responseData = httppost.makeServiceCall("http://api.example/u/api/register", MyHttpClient.POST, dataToPost);
			String decResponseData = null;
			// A decryption failure ends the task early with a failed result that carries the
			// server-error string resource.
			try {
				decResponseData = new String(mcrypt.decrypt(responseData));
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("error", "error in decrypt response data");
				return new MessageFromHTTP(false, getResources().getString(R.string.dialog_alert_server_error));
			}
			JSONObject jsonResponse;	
			Boolean jsonResSuccess = false;
			String jsonResMsg = "";
			// If parsing stops partway, values already read are kept and the rest stay at false
			// and "". For example, a reply with "success" but no "msg" yields (true, "").
			try {
				jsonResponse = new JSONObject(decResponseData);
				jsonResSuccess = jsonResponse.getBoolean("success");
				jsonResMsg = jsonResponse.getString("msg");
			} catch (JSONException e) {
				Log.d("error", "json exception : ");
				e.printStackTrace();
			}
			return new MessageFromHTTP(jsonResSuccess, jsonResMsg);
		}
		@Override
		protected void onPostExecute(MessageFromHTTP result) {
			super.onPostExecute(result);
			// The dialog is dismissed only if it is still showing.
			if(pDialog.isShowing()){
				pDialog.dismiss();
			}
			if(result.getSuccess()){
				alertSuccess("Pendaftaran Berjaya", result.getMsg());
			}else{
				alertSuccess("Pendaftaran Gagal", result.getMsg());
			}
		}
	}
}
