package com.seldedex.kuizlib.tool;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * JSON text files in the app's internal storage. The context is only used when a file is read or
 * written, so it may be handed in before it is attached.
 */
public class MyFileHandler {
	private Context ctx;

	public MyFileHandler(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Answers "" for a file that is not there.
	 */
	public String getJSONFromInternal(String filename) {
		return getJSONFromInternal(filename, false);
	}

	/**
	 * With log true the text read is also written to the log.
	 */
	public String getJSONFromInternal(String filename, boolean log) {
		String json = "";
		try {
			// A missing file throws FileNotFoundException, an IOException, so it ends in the catch
			// with "".
			FileInputStream in = ctx.openFileInput(filename);
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				text.write(buffer, 0, read);
			}
			in.close();
			// Decoded once over all the bytes, so a multi-byte character split across two buffers
			// stays whole.
			json = text.toString("UTF-8");
		} catch (IOException e) {
			Log.d("MyFileHandler", "no file " + filename);
		}
		if (log) {
			Log.d("MyFileHandler", filename + " : " + json);
		}
		return json;
	}

	public void saveJSONToInternal(String filename, String json) {
		try {
			// MODE_PRIVATE replaces the whole file; nothing is appended.
			FileOutputStream out = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
			out.write(json.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			// A failed write is only logged; the caller is not told.
			Log.e("MyFileHandler", "cannot write " + filename, e);
		}
	}

	public void deleteJSON(String filename) {
		// A missing file is no error; deleteFile then answers false, which is dropped.
		ctx.deleteFile(filename);
	}
}
