/*
 * Checks the home pager's pages against files and preferences seeded before the screen opens,
 * using the app's own file helper and SharedPreferences. Each test opens Home, acts through
 * clicks, dialogs or the pager, and reads views by id. The cases cover the logged-out and
 * logged-in profile, the news rows, the profile's buttons and long presses, and a rate prompt tied
 * to how many times Home has opened.
 */
package com.seldedex.kuizlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.seldedex.kuizlib.tool.ReadWriteFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

	/**
	 * Robolectric keeps the last dialog shown; this is null when none has been shown yet.
	 */
	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void opensOnLoggedOutProfileBesideMenuAndNews() {
		// Writes two news items to "user2" before Home opens: one with no image or link and one
		// with both. The News page then has rows of each kind.
		new ReadWriteFile(RuntimeEnvironment.getApplication()).write("user2",
				"[{\"id\":3,\"title\":\"Kimia baharu\",\"content\":\"isi\",\"img\":\"\",\"url\":\"\"},"
						+ "{\"id\":4,\"title\":\"Bergambar\",\"content\":\"isi\",\"img\":\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==\",\"url\":\"http://quiz-server.example/4\"}]",
				"", false);
		Home home = open(Home.class);

		assertEquals("pengguna", text(home, R.id.tv_username));
		assertEquals("Nama Awam", text(home, R.id.tv_public_name));
		// With nothing earned yet, the count of IAK to upload reads 0.
		assertEquals("0", text(home, R.id.tv_upload_iak));
		assertTrue(home.findViewById(R.id.tv_public_name).getBackground() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_login_register_buttons).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.iv_logout).getVisibility());
		assertEquals("Kuiz", text(home, R.id.tv_kuiz));

		((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(2);
		idle();
		ListView news = (ListView) home.findViewById(R.id.lv_news);
		assertEquals(2, news.getAdapter().getCount());
		View row = news.getAdapter().getView(0, null, news);
		assertEquals("Kimia baharu", text(row, R.id.tv_news_topic));
		// the row of an item with no image and no link, reused for one that has both
		assertSame(row, news.getAdapter().getView(1, row, news));
		// Both parts must show again for the second item. The row's visibility is therefore set
		// for each item, not carried over from the reused row.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_news_feature_image).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_news_action_buttons).getVisibility());
	}

	@Test
	public void loggedInProfileShowsIakAndLogoutAsksFirst() {
		// A logged-in user with 300 green and 200 red IAK; the profile shows their sum, 500.
		new ReadWriteFile(RuntimeEnvironment.getApplication()).write("user",
				"{\"logged_in\":true,\"username\":\"ali\",\"profile\":{\"public_name\":\"Ali\",\"avatar\":\"a.png\"},"
						+ "\"iak\":{\"green\":300,\"red\":200}}");
		Home home = open(Home.class);
		assertEquals("Ali", text(home, R.id.tv_public_name));
		assertEquals("500", text(home, R.id.tv_user_count_iak_current));
		assertEquals(View.GONE, home.findViewById(R.id.ll_login_register_buttons).getVisibility());

		// The logout icon only asks. The name stays until the positive button is pressed, and then
		// the profile returns to the logged-out defaults.
		home.findViewById(R.id.iv_logout).performClick();
		AlertDialog confirm = latestDialog();
		assertEquals("Ali", text(home, R.id.tv_public_name));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Nama Awam", text(home, R.id.tv_public_name));
	}

	@Test
	public void profileButtonsAndLongPresses() {
		Home home = open(Home.class);
		home.findViewById(R.id.btn_register).performClick();
		Intent register = started(home);
		assertEquals("http://quiz-server.example/register", register.getDataString());

		// A short tap on the upload count opens a dialog. Long presses on it and on the public
		// name show toasts instead.
		home.findViewById(R.id.tv_upload_iak).performClick();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

		home.findViewById(R.id.tv_upload_iak).performLongClick();
		assertEquals("Perhatian", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.tv_public_name).performLongClick();
		assertEquals("Sila letak nama anda di Tetapan dahulu.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ratePromptOnFifthOpeningUntilAccepted() {
		// Openings one to four show no dialog. The fifth shows the rate prompt, and accepting it
		// starts the store page.
		for (int i = 1; i < 5; i++) {
			open(Home.class);
			assertNull(ShadowAlertDialog.getLatestDialog());
		}
		Home fifth = open(Home.class);
		AlertDialog rate = latestDialog();
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=com.lorrator.kimia", started(fifth).getDataString());

		// Sets the opening count to 10 by hand. After acceptance no new prompt is built, so the
		// latest dialog is still the accepted one.
		RuntimeEnvironment.getApplication().getSharedPreferences("others", Context.MODE_PRIVATE).edit()
				.putInt("app_opened", 10).commit();
		open(Home.class);
		assertSame(rate, latestDialog());
	}
}
