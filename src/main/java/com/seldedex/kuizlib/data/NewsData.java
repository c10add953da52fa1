package com.seldedex.kuizlib.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * One news item as the server sends it and the "user2" file keeps it; img is the feature image
 * as Base64 text, or empty.
 */
public class NewsData {
	private int id;
	private String title, content, img, url;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public Bitmap getImageBitmap() {
		// An empty img decodes to no bytes, and the bitmap is null; text that is not Base64 throws
		// IllegalArgumentException.
		byte[] image = Base64.decode(img, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}
}
