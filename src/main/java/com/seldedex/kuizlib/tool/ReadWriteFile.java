/*
 * Stores and loads text and PNG images under a kuiz folder on external storage, passing text
 * through MCrypt when asked. Every method builds the same path: the external storage root, then
 * kuiz/ plus an optional sub-path, then the file name. The short overloads pass an empty sub-path,
 * and the text overloads also turn encryption on. write trims, encrypts and hex-encodes text, and
 * read with decrypt true reverses that, so a file must be read with the same flag it was written
 * with. I/O errors in read and write are logged rather than thrown.
 */
package com.seldedex.kuizlib.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ReadWriteFile {

	public static final String FILE_USER_DATA = "user";
	public static final String FILE_USERNAME_PASSWORD = "user1";
	public static final String FILE_NEWS = "user2";
	public static final String FILE_SHARED_SETTING = "setting";
	public static final String FILE_TEST = "test";
	public static final String FILE_AVATAR = "avatar.png";
	/**
	 * Used only to get the package name as the log tag.
	 */
	Context ctx;

	public ReadWriteFile(Context c) {
		this.ctx = c;
	}

	/**
	 * Returns the file's lines, each followed by "\n". When decrypt is set, that text is decrypted
	 * before it is returned, and if decryption throws, the result is the empty string.
	 */
	public String read(String filename, String filePath, Boolean decrypt) {
		String text = "";
		String gotRead = "";
		String folder = "kuiz/" + filePath;

		File file = new File(Environment.getExternalStorageDirectory()
				+ File.separator + folder, filename);

		// Open the file for reading and read it; closed however the reading ends
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = br.readLine()) != null) {
				// Every line, the last included, gets a trailing newline, so a one-line file
				// holding ab gives "ab\n". An empty file gives "".
				text += line + "\n";
			}
		} catch (IOException e) {
			Log.e(ctx.getApplicationInfo().packageName,
					"read file error. file : " + filename);
			// A missing or unreadable file becomes a fixed error message. When decrypt is set, the
			// message is encrypted and hex-encoded like write's output, so the decryption below
			// gets input in that same form.
			text = "read file error";
			MCrypt mc = new MCrypt();
			if (decrypt) {
				try {
					text = MCrypt.bytesToHex(mc.encrypt(text.trim()));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		if (decrypt) {
			MCrypt mcrypt = new MCrypt();
			try {
				// If this throws, gotRead keeps its initial "" and that is what the caller gets.
				gotRead = new String(mcrypt.decrypt(text));
			} catch (Exception e) {
				Log.e(ctx.getApplicationInfo().packageName,
						"decrypt error on read file. file : " + filename);
				e.printStackTrace();
			}
		} else {
			gotRead = text;
		}
		return gotRead;
	}

	/**
	 * Reads from the kuiz folder root and always decrypts, so it pairs with write(String, String).
	 */
	public String read(String filename) {
		String text = read(filename, "", true);
		return text;
	}

	public Bitmap readImage(String filename, String filePath) {

		String folder = "kuiz/" + filePath;
		File myFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + folder, filename);

		// decodeFile returns null when the file is missing or cannot be decoded as an image, so
		// callers must check for null.
		Bitmap bmp = BitmapFactory.decodeFile(myFile.toString());

		return bmp;
	}

	public Bitmap readImage(String filename) {
		Bitmap bmp = readImage(filename, "");
		return bmp;
	}

	public void write(String filename, String data, String filePath,
			Boolean encrypt) {
		String dataToWrite = null;
		String folder = "kuiz/" + filePath;

		// The text is trimmed first, so leading and trailing whitespace is not stored. If
		// encryption throws, dataToWrite stays null, the writer call below throws, and the outer
		// catch logs it.
		if (encrypt) {
			MCrypt mcrypt = new MCrypt();
			try {
				dataToWrite = MCrypt.bytesToHex(mcrypt.encrypt(data.trim()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			dataToWrite = data;
		}
		try {
			// When storage is neither mounted nor mounted read-only, nothing is written and
			// nothing is logged.
			if (this.isExternalReadable()) {
				File myFile = new File(Environment
						.getExternalStorageDirectory()
						+ File.separator + folder, filename);

				if (myFile.getParentFile() != null) {
					// Creates kuiz/ and any sub-path before the stream opens, because
					// FileOutputStream does not create missing directories.
					myFile.getParentFile().mkdirs();
					myFile = new File(Environment.getExternalStorageDirectory()
							+ File.separator + folder, filename);
				}

				// This overwrites any existing file rather than appending to it; both streams are
				// closed however the write ends.
				try (FileOutputStream fOut = new FileOutputStream(myFile);
						OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut)) {
					myOutWriter.write(dataToWrite);
				}
			}

		} catch (Exception e) {
			Log.e(ctx.getApplicationInfo().packageName,
					"write image file error. image : " + filename);
			e.printStackTrace();
		}

	}

	/**
	 * Writes to the kuiz folder root and always encrypts; read(String) reads it back.
	 */
	public void write(String filename, String data) {
		write(filename, data, "", true);
	}

	public void write(String filename, Bitmap image, String filePath) {

		String folder = "kuiz/" + filePath;

		try {
			if (this.isExternalReadable()) {
				File myFile = new File(Environment
						.getExternalStorageDirectory()
						+ File.separator + folder, filename);

				if (myFile.getParentFile() != null) {
					myFile.getParentFile().mkdirs();
					myFile = new File(Environment.getExternalStorageDirectory()
							+ File.separator + folder, filename);
				}
				try (FileOutputStream fOut = new FileOutputStream(myFile)) {
					// PNG is lossless, so the quality of 100 has no effect. The image is stored as
					// PNG whatever extension the file name carries.
					image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
					fOut.flush();
				}
			}

		} catch (Exception e) {
			Log.e(ctx.getApplicationInfo().packageName,
					"write file error. file : " + filename);
			e.printStackTrace();
		}
	}

	public void write(String filename, Bitmap image) {
		write(filename, image, "");
	}

	public static void delete(String filename, String filePath) {
		String folder = "kuiz/" + filePath;
		File file = new File(Environment.getExternalStorageDirectory()
				+ File.separator + folder, filename);
		// The boolean result is ignored, so a missing file or a failed delete goes unreported.
		file.delete();
	}

	public static void delete(String filename) {
		delete(filename, "");
	}

	/**
	 * Checks only that the path exists, not that it is a readable file. The full path is logged
	 * either way.
	 */
	public Boolean isFileExist(String filename, String filePath) {
		String folder = "kuiz/" + filePath;
		Boolean exist = false;
		File myFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + folder, filename);
		Log.d("isFileExist", "check if file : " + myFile + " is exist");
		if (myFile.exists()) {
			exist = true;
			Log.d("isFileExist", "yes " + myFile + " is exist");
		} else {
			Log.d("isFileExist", "no, " + myFile
					+ " is not exist. So make sure to handle file, "
					+ "by initialize things, either "
					+ "create empty data or create file");
		}
		return exist;
	}

	public Boolean isFileExist(String filename) {
		Boolean exist = isFileExist(filename, "");
		return exist;
	}

	/**
	 * Returns true for read-only media as well as writable media, so the write methods go ahead in
	 * both cases. If getExternalStorageState throws, the result stays false.
	 */
	private boolean isExternalReadable() {
		boolean mExternalStorageAvailable = false;
		try {
			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// We can read and write the media
				mExternalStorageAvailable = true;
				Log.i("isSdReadable", "External storage card is readable.");
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				// We can only read the media
				Log.i("isSdReadable", "External storage card is readable.");
				mExternalStorageAvailable = true;
			} else {
				// Any other state means the media can neither be read nor
				// written
				mExternalStorageAvailable = false;
			}
		} catch (Exception e) {

		}
		return mExternalStorageAvailable;
	}
}
