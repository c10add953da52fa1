package com.seldedex.kuizlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void opensOnLoggedOutProfile() {
		Home home = Robolectric.setupActivity(Home.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("pengguna", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("0", ((TextView) home.findViewById(R.id.tv_upload_iak)).getText().toString());
	}
}
