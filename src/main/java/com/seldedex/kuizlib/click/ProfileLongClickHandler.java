/*
 * Shows a short toast for a long press on either of two profile views, choosing the message string
 * by view id; any other view id shows nothing.
 */
package com.seldedex.kuizlib.click;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.seldedex.kuizlib.R;

public class ProfileLongClickHandler implements View.OnLongClickListener{
	
	Context ctx;
	public  ProfileLongClickHandler(Context ctx){
		this.ctx = ctx;
	}
	@Override
	public boolean onLongClick(View v) {
		Boolean result = false;
		int vId = v.getId();
		if (vId == R.id.tv_upload_iak) {
			Toast.makeText(ctx, R.string.dialog_alert_noname_title,
					Toast.LENGTH_SHORT).show();
		} else if (vId == R.id.tv_public_name) {
			Toast.makeText(ctx, R.string.dialog_alert_noname_msg,
					Toast.LENGTH_SHORT).show();
		}
		// Always false, so the long press is reported as not consumed.
		return result;
	}

}
