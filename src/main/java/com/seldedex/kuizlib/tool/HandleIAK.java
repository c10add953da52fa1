/*
 * Adds a received amount to a counter kept encrypted in the PREF_IAK shared preferences, off the
 * main thread. doInBackground parses the amount, decrypts the stored value with MCrypt, adds the
 * two, encrypts the sum as hex and commits it; onPostExecute only logs. The amount must be set
 * through the constructor or setData before execute runs.
 */
package com.seldedex.kuizlib.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.seldedex.kuizlib.data.MyPrefs;

public class HandleIAK extends AsyncTask<Void, Void, Void> {

    private Context ctx;
    private String data;

    public HandleIAK(Context ctx, String data) {
        this.ctx = ctx;
        this.data = data;
    }

    @Override
    protected Void doInBackground(Void... params) {
        countProcessIak(data);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        Log.d("IAK", "new iak stored");
    }

    public void setData(String data) {
        this.data = data;
    }

    private void countProcessIak(String data) {
        MCrypt mcrypt = new MCrypt();
        SharedPreferences prefs = ctx.getSharedPreferences(MyPrefs.PREF_IAK, Context.MODE_PRIVATE);

        // data must be a decimal integer string; anything else throws NumberFormatException in the
        // background thread.
        int iakGot = Integer.parseInt(data);

        String currentIak = "0";

        try {
            // If decryption throws, currentIak stays "0", so the new total is just the received
            // amount.
            currentIak = new String(mcrypt.decrypt(prefs.getString(MyPrefs.IAK_IN_HAND, "")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // trim removes surrounding whitespace before parsing; for example, a stored "12" plus data
        // "5" gives 17.
        int intCurrentIak = Integer.parseInt(currentIak.trim());
        int value = intCurrentIak + iakGot;

        // proceed to save
        String strValue = Integer.toString(value);
        String encStrValue = "0";

        try {
            encStrValue = MCrypt.bytesToHex(mcrypt.encrypt(strValue));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "0" is the value left when encryption failed; in that case the stored value is left
        // untouched.
        if(!encStrValue.equalsIgnoreCase("0")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(MyPrefs.IAK_IN_HAND, encStrValue);
            // commit writes synchronously, which is acceptable here because this runs on the
            // worker thread.
            editor.commit();
        }
        else {
            Log.d("error", "cannot give new value to iak_in_hand");
        }
    }
}
