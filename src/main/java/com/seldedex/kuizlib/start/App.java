/*
 * Picks the theme page to load: reads the saved theme URL from private shared preferences, and
 * falls back to the light asset page when none is saved.
 */
package com.seldedex.kuizlib.start;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldedex.kuizlib.data.MyPrefs;

public class App {

    Context ctx;

    public App(Context ctx) {
        this.ctx = ctx;
    }

    public String light = "file:///android_asset/light.html";
    public String dark = "file:///android_asset/dark.html";


    public String getTheme() {
        SharedPreferences pref = ctx.getSharedPreferences( MyPrefs.PREFS, Context.MODE_PRIVATE);
        // The stored value is itself the page URL, so callers get it directly.
        String theme = pref.getString(MyPrefs.THEME, light);

        return theme;
    }

}
