/*
 * Shows a login dialog. Its positive button reads the username-or-email and password fields,
 * serializes them to JSON with Gson, encrypts the JSON with MCrypt, hex-encodes the bytes and
 * passes that string to a Login async task. The negative button cancels the dialog. newInstance
 * only constructs the fragment, with no arguments.
 */
package com.seldedex.kuizlib.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.seldedex.kuizlib.R;
import com.seldedex.kuizlib.asynctask.Login;
import com.seldedex.kuizlib.data.LoginData;
import com.seldedex.kuizlib.tool.MCrypt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class LoginForm extends DialogFragment {

    public static LoginForm newInstance() {
        LoginForm f = new LoginForm();
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the builder attaches it through setView; the final
        // reference lets the click listener find the fields later.
        final View view = inflater.inflate(R.layout.form_login, null);
        builder.setView(view)
                .setPositiveButton(R.string.btn_login, new DialogInterface.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    public void onClick(DialogInterface dialog, int id) {
                        // Login button
                        EditText username = (EditText) view.findViewById(R.id.et_username_or_email);
                        EditText password = (EditText) view.findViewById(R.id.et_password);
                        Log.d("form", username.getText().toString());

                        LoginData loginData = new LoginData();
                        loginData.setUser(username.getText().toString());
                        loginData.setPassword(password.getText().toString());

                        GsonBuilder jsonBuilder = new GsonBuilder();
                        Gson gson = jsonBuilder.create();
                        String json = gson.toJson(loginData);

                        String encryptData = null;
                        MCrypt mcrypt = new MCrypt();
                        // The JSON is trimmed before encryption; any exception in encrypting or
                        // hex conversion is logged and the handler returns without starting the
                        // login task.
                        try {
                            byte[] encrypted = mcrypt.encrypt(json.trim());
                            encryptData = MCrypt.bytesToHex(encrypted);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("encryption failed", "encryption failed");
                            return;
                        }
                        Log.d("ecnryptJson", encryptData);
                        // Starts the login request with the current activity and the hex-encoded
                        // ciphertext rather than the plain JSON.
                        new Login(getActivity(), encryptData).execute();

                    }
                })
                .setNegativeButton(R.string.btn_close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        LoginForm.this.getDialog().cancel();
                    }
                });

        return builder.create();
    }
}
