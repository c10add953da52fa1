/*
 * Configures the shared library menu activity with this app's ad unit and theme, and turns off the
 * transition animation when going back.
 */
package com.lorrator.kimia;

import android.os.Bundle;

public class Menu extends com.seldedex.kuizlib.Menu {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        getTheme = app.getTheme();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
}
