/*
 * Logs a user in against a remote endpoint and caches the session in encrypted shared preferences.
 * onPreExecute shows a progress dialog, doInBackground runs login, and onPostExecute shows a
 * success or error alert before dismissing the progress dialog. login builds a JSON body, encrypts
 * it to hex with MCrypt, posts it, decrypts and parses the reply, and on success stores six
 * encrypted values. ctx must be able to show dialogs, which in practice means an Activity.
 */
package com.seldedex.kuizlib.tool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.seldedex.kuizlib.R;
import com.seldedex.kuizlib.data.MyPrefs;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginIAK extends AsyncTask<Void, Void, Boolean> {

    Context ctx;
    MCrypt mcrypt;
    /**
     * These are set only by the three-argument constructor; with the one-argument constructor they
     * stay null.
     */
    private String user, password;
    private SharedPreferences prefs;
    ProgressDialog pDialog;

    public LoginIAK(Context ctx, String user, String password) {
        this.ctx = ctx;
        this.user = user;
        this.password = password;
        mcrypt = new MCrypt();
        // This is the same PREF_IAK preferences file that HandleIAK updates.
        prefs = ctx.getSharedPreferences(MyPrefs.PREF_IAK, Context.MODE_PRIVATE);
    }

    public LoginIAK(Context ctx) {
        this.ctx = ctx;
        mcrypt = new MCrypt();
        prefs = ctx.getSharedPreferences(MyPrefs.PREF_IAK, Context.MODE_PRIVATE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // show dialog
        pDialog = new ProgressDialog(ctx);
        pDialog.setMessage(ctx.getResources().getString(R.string.progress_text));
        // Because the dialog is not cancelable, it stays up until onPostExecute dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return login();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // result is true only when the server reported success and all six values were encrypted
        // and committed.
        if(result) {
            // success alert
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("");
            builder.setMessage("SUCCESS");
            builder.setPositiveButton("Ok", null);
            AlertDialog alert = builder.create();
            alert.show();
        }
        else {
            // failed alert
            Log.d("alertDialog", "Salah nama atau emel atau kata kunci.");
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("Error");
            builder.setMessage("WRONG_USERNAME_EMAIL_PASS");
            builder.setPositiveButton("Ok", null);
            AlertDialog alert = builder.create();
            alert.show();
        }

        // hide dialog
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private Boolean login()
    {
        MyHttpClient http = new MyHttpClient();
        JSONObject jsonObj = null;
        // JSONObject.quote escapes quotes and backslashes; for example, a user a"b becomes "a\"b",
        // which keeps the hand-built JSON valid.
        String jsonToSend = "{ \"user\":" + JSONObject.quote(user) + ",\"password\":" + JSONObject.quote(password) + "}";
        ArrayList<NameValuePair> encryptedJsonToPost = null;
        String jsonData = null;

        try {
            String encryptedJsonToSend = MCrypt.bytesToHex(mcrypt.encrypt(jsonToSend)); // encrypt data to server

            encryptedJsonToPost = new ArrayList<>();
            // The server receives a single form field, "data", holding the hex of the encrypted
            // JSON.
            encryptedJsonToPost.add(new BasicNameValuePair("data", encryptedJsonToSend));
        }
        catch (Exception e)
        {
            // When encryption fails, encryptedJsonToPost stays null and is still passed to the
            // HTTP call.
            Log.d("error", "error to decrypt data");
            e.printStackTrace();
        }


        // The response goes straight to decrypt, so any failure there ends the login with false.
        String encryptedJson = http.makeServiceCall("http://quiz-api.example/api/iak/login", MyHttpClient.POST, encryptedJsonToPost);

        try {
            jsonData = new String(mcrypt.decrypt(encryptedJson));
        }
        catch (Exception e)
        {
            Log.d("exception", "jsonData error");
            e.printStackTrace();
            return false;
        }

        try {
            jsonObj = new JSONObject(jsonData);
        } catch (JSONException e) {
            Log.d("error", "create jsonObj error");
            e.printStackTrace();
            return false;
        }

        Boolean success = false;

        try {
            // A missing or non-boolean "success" leaves success false, and the code treats that
            // like a rejected login.
            success = jsonObj.getBoolean("success");
        } catch (JSONException e) {
            Log.d("error", "get success boolean from jsonObj error");
            e.printStackTrace();
        }

        Boolean finished = false;

        if (success) {
            SharedPreferences.Editor editor = prefs.edit();

            try {
                // Each value is stored as the hex of its encrypted form; getString throws if
                // user_id, username or key is missing, which the catch below handles.
                editor.putString(MyPrefs.LOGGED_IN, MCrypt.bytesToHex(mcrypt.encrypt("true")));
                editor.putString(MyPrefs.USER_ID, MCrypt.bytesToHex(mcrypt.encrypt(jsonObj.getString("user_id"))));
                editor.putString(MyPrefs.USERNAME, MCrypt.bytesToHex(mcrypt.encrypt(jsonObj.getString("username"))));
                editor.putString(MyPrefs.ONE_TIME_KEY, MCrypt.bytesToHex(mcrypt.encrypt(jsonObj.getString("key"))));
                editor.putString(MyPrefs.PASSWORD, MCrypt.bytesToHex(mcrypt.encrypt(password)));
                editor.putString(MyPrefs.USER, MCrypt.bytesToHex(mcrypt.encrypt(user)));

                finished = true;
            } catch (Exception e) {
                Log.d("error", "edit sharedpreferences error");
                finished = false;
                e.printStackTrace();
                // nothing of a part-read answer is kept
                return finished;
            }

            // commit runs synchronously on the worker thread, and only after all six puts have
            // succeeded.
            editor.commit();
        } else {
            Log.d("error", "login failed, username or password wrong");
            finished = false;
        }

        return finished;
    }
}
