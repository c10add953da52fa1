/*
 * Declares a Context field and a constructor with an empty body.
 */
package com.seldedex.kuizlib.tool;

import android.content.Context;

public class MySharedSettingHandler {

    Context ctx;

    public MySharedSettingHandler(Context ctx) {
    }
}
