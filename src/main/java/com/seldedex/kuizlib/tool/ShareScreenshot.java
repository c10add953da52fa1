/*
 * Captures the view with id wvtwo from the hosting Activity, saves it as
 * Pictures/KUIZ/screenshot.png on external storage and offers it through the system share chooser.
 * The AsyncTask steps split the work. onPreExecute grabs the drawing cache on the UI thread,
 * doInBackground writes the PNG and builds the ACTION_SEND intent into a field, and onPostExecute
 * starts the chooser with that intent. The constructor's Context must be an Activity, because both
 * the capture and the transition cast it.
 */
package com.seldedex.kuizlib.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.seldedex.kuizlib.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareScreenshot extends AsyncTask<Void, Void, Void> {

	private Intent sharingIntent;
	private Bitmap bmp;

	private ProgressDialog shareWaitDialog;
	private Context ctx;

	public ShareScreenshot(Context c) {
		ctx = c;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The view is drawn on the UI thread, into a copy that later drawing leaves alone.
		bmp = takeScreenshot(); // capture screenshot
		bmp = bmp.copy(bmp.getConfig(), false);
	}

	@Override
	protected Void doInBackground(Void... params) {

		saveBitmap(bmp); // save capture screenshot

		// Must name the same file that saveBitmap writes, since the share refers to the image by
		// path, not by content.
		String imgPath = "file:///" + Environment.getExternalStorageDirectory()
				+ "/" + Environment.DIRECTORY_PICTURES
				+ "/KUIZ/screenshot.png";

		// prepare share intent
		sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		Uri screenshotUri = Uri.parse(imgPath);
		sharingIntent.setType("image/png");
		// The share text places the this_app_name string resource inside a fixed phrase.
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, ("Jom main "
				+ ctx.getResources().getString(R.string.this_app_name)) + " sama-sama.");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		// start share intent
		ctx.startActivity(Intent.createChooser(sharingIntent, "Share image using"));
		((Activity) ctx).overridePendingTransition(R.anim.slide_in_top,
				R.anim.slide_out_top);

		super.onPostExecute(result);
	}

	public Bitmap takeScreenshot() {
		View rootView = ((Activity) ctx).findViewById(R.id.wvtwo);
		rootView.setDrawingCacheEnabled(true);
		// getDrawingCache can return null, for example before layout, and the copy in
		// onPreExecute would then throw.
		return rootView.getDrawingCache();
	}

	public void saveBitmap(Bitmap bmp) {
		createFolder();
		File imgPath = new File(Environment.getExternalStorageDirectory() + "/"
				+ Environment.DIRECTORY_PICTURES + "/KUIZ/screenshot.png");
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(imgPath);
			// Every share overwrites the single screenshot.png, so only the latest capture is
			// kept.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			Log.e("Kuiz", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("Kuiz", e.getMessage(), e);
		}
	}

	private void createFolder() {
		String folderPath = Environment.getExternalStorageDirectory() + "/"
				+ Environment.DIRECTORY_PICTURES + "/KUIZ/";
		File folder = new File(folderPath);
		// mkdirs also creates Pictures if it is missing. Its result is not checked, so a failure
		// surfaces as FileNotFoundException in saveBitmap.
		if (!folder.exists()) {
			File wallpaperDirectory = new File(folderPath);
			wallpaperDirectory.mkdirs();
		}
	}

	private void createShareWaitDialog(String title, String msg) {
		// Builds a spinner dialog into the field but does not show it.
		shareWaitDialog = new ProgressDialog(ctx);
		shareWaitDialog.setTitle(title);
		shareWaitDialog.setMessage(msg);
		shareWaitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // circular
	}

	public void setShareWaitDialog(ProgressDialog shareWaitDialog) {
		this.shareWaitDialog = shareWaitDialog;
	}

	public ProgressDialog getShareWaitDialog() {
		return shareWaitDialog;
	}
}
