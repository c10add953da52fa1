/*
 * Downloads an image with HTTP GET on a background thread, decodes it to a Bitmap and writes it to
 * the avatar file through ReadWriteFile. It then shows a short toast. The URL is given either as a
 * string or as a string resource id. The saved flag is set in doInBackground and read in
 * onPostExecute: it picks the finish message when a bitmap was decoded and the server-error
 * message otherwise.
 */
package com.seldedex.kuizlib.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.seldedex.kuizlib.R;
import com.seldedex.kuizlib.tool.ReadWriteFile;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAvatar extends AsyncTask<Void, Void, Void> {
	Context ctx;
	String url;
	Boolean saved = false;
	public DownloadAvatar(Context ctx,String url){
		this.ctx = ctx;
		this.url = url;
	}
	/**
	 * The resource id is resolved into the URL string right away, in the constructor.
	 */
	public DownloadAvatar(Context ctx,int resourcesUrl){
		this.ctx = ctx;
		this.url = ctx.getResources().getString(resourcesUrl);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		Bitmap avatar = null;
		try {
			// Catching IOException here lets the task still reach onPostExecute, with saved left
			// false.
			avatar = downloadUrl(url);
		} catch (IOException e) { e.printStackTrace(); Log.d("doInBackground Exception", "");}
		// no image came: keep the avatar file as it is
		saved = avatar != null;
		if (saved)
			new ReadWriteFile(ctx).write(ReadWriteFile.FILE_AVATAR, avatar);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Toast.makeText(ctx, saved ? R.string.notify_avatar_write_finish : R.string.dialog_alert_server_error, Toast.LENGTH_SHORT).show();
	}
	private Bitmap downloadUrl(String myUrl) throws IOException {
		InputStream is = null;
		Log.d("check myUrl", myUrl);

		try {
			URL url = new URL(myUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// The read timeout is 10 s and the connect timeout is 15 s.
			conn.setReadTimeout(10000 /* milliseconds */);
			conn.setConnectTimeout(15000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			// The response code is only logged. For HTTP error codes, getInputStream throws an
			// IOException, which doInBackground catches.
			int response = conn.getResponseCode();
			Log.d("download avatar", "The response is: " + response);
			is = conn.getInputStream();
			// decodeStream returns null when the bytes are not an image, which leaves saved false.
			Bitmap avatar = BitmapFactory.decodeStream(is);
			return avatar;
		} finally {
			// The stream is closed on both the return path and the exception path.
			if (is != null) {
				is.close();
			} 
		}
	}
}
