package com.seldedex.kuizlib.start;

import android.content.Context;
import android.content.SharedPreferences;

public class App {

    Context ctx;

    public App(Context ctx) {
        this.ctx = ctx;
    }

    public String light = "file:///android_asset/light.html";
    public String dark = "file:///android_asset/dark.html";


    public String getTheme() {
        SharedPreferences pref = ctx.getSharedPreferences( "web_data", Context.MODE_PRIVATE);
        String theme = pref.getString("theme", light);

        return theme;
    }

}
