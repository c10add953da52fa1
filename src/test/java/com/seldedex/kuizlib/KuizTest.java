/*
 * Drives the quiz screen through its JavaScript bridge, taken from the shadow WebView under the
 * name "Android", and waits for the background tasks each bridge call starts. Three paths are
 * followed. A saved run appears on the achievement screen and can reopen a question. Earned IAK
 * add up in encrypted preferences and on Home. Sharing writes a screenshot and offers it through a
 * chooser.
 */
package com.seldedex.kuizlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldedex.kuizlib.data.MyPrefs;
import com.seldedex.kuizlib.tool.MCrypt;
import com.seldedex.kuizlib.tool.MyFileHandler;
import com.seldedex.kuizlib.ui.MyClickableSpan;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;

public class KuizTest extends AppTest {

	static Kuiz openKuiz(String link) {
		return open(Kuiz.class, new Intent().putExtra("link", link).putExtra("adUnitId", AD_ID));
	}

	static Kuiz.Bridge bridge(Kuiz kuiz) {
		// Returns the object Kuiz registered, so calls run its real methods. Those methods post to
		// the UI thread, which idle and waitFor drain.
		return (Kuiz.Bridge) shadowOf((WebView) kuiz.findViewById(R.id.wvtwo)).getJavascriptInterface("Android");
	}

	@Test
	public void finishedRunIsKeptAsAMarkThatAchievementLists() throws Exception {
		final Kuiz kuiz = openKuiz(LIGHT + "#exam#10");
		assertEquals(LIGHT + "#exam#10", shadowOf((WebView) kuiz.findViewById(R.id.wvtwo)).getLastLoadedUrl());

		// A run whose results map question 4 to 1 and question 7 to 0. The date's first part must
		// show as the month and its second, padded to two digits, as the day.
		bridge(kuiz).saveMark("{\"date\":\"12/5/2026\",\"quizType\":\"Ujian 2\",\"iaks\":\"1\","
				+ "\"correctPerAll\":\"1/2\",\"results\":{\"4\":1,\"7\":0}}");
		// SaveMark runs off the main thread, so the test polls until marks.json has text.
		waitFor(() -> !new MyFileHandler(kuiz).getJSONFromInternal("marks.json").isEmpty());

		Achievement achievement = open(Achievement.class);
		ListView marks = (ListView) achievement.findViewById(R.id.lv_achievements);
		View row = marks.getAdapter().getView(0, null, marks);
		assertEquals("12", text(row, R.id.tv_date_month));
		assertEquals("05", text(row, R.id.tv_date_day));
		assertEquals("Ujian 2", text(row, R.id.tv_quiz_type));
		TextView results = (TextView) row.findViewById(R.id.tv_qa_results);
		Spanned ids = (Spanned) results.getText();
		// One clickable span for each question id in results. Tapping the one reading {7} must
		// start Kuiz in kuiz mode at question 7.
		MyClickableSpan[] spans = ids.getSpans(0, ids.length(), MyClickableSpan.class);
		assertEquals(2, spans.length);
		for (MyClickableSpan span : spans) {
			if (ids.subSequence(ids.getSpanStart(span), ids.getSpanEnd(span)).toString().equals("{7}")) {
				span.onClick(results);
			}
		}
		Intent again = started(achievement);
		assertEquals(LIGHT + "#kuiz#7", again.getStringExtra("link"));
	}

	@Test
	public void earnedIakIsAddedToTheIakInHand() throws Exception {
		final Kuiz kuiz = openKuiz(LIGHT + "#endurance#10");
		bridge(kuiz).addIak("4");
		// The IAK in hand is stored encrypted, so the test decrypts it. Adding 4 and then 3 must
		// give 7, which shows the second call adds to the first and does not replace it.
		final MCrypt mcrypt = new MCrypt();
		waitFor(() -> "4".equals(mcrypt.eDecrypt(kuiz.getSharedPreferences(MyPrefs.PREF_IAK, Context.MODE_PRIVATE)
				.getString(MyPrefs.IAK_IN_HAND, ""))));
		bridge(kuiz).addIak("3");
		waitFor(() -> "7".equals(mcrypt.eDecrypt(kuiz.getSharedPreferences(MyPrefs.PREF_IAK, Context.MODE_PRIVATE)
				.getString(MyPrefs.IAK_IN_HAND, ""))));

		// Home's upload count reads the same stored value.
		Home home = open(Home.class);
		assertEquals("7", text(home, R.id.tv_upload_iak));
	}

	@Test
	public void shareWritesTheScreenshotAndOffersIt() throws Exception {
		final Kuiz kuiz = openKuiz(LIGHT + "#exam#10");
		// Robolectric's WebView has no renderer and keeps no size: give it the size a device would
		View page = kuiz.findViewById(R.id.wvtwo);
		// Sets the view's private right and bottom edges to 320. With left and top at 0, the view
		// is 320 by 320, so a bitmap can be drawn from it.
		for (String edge : new String[] { "mRight", "mBottom" }) {
			Field field = View.class.getDeclaredField(edge);
			field.setAccessible(true);
			field.setInt(page, 320);
		}
		bridge(kuiz).share();
		// ShareScreenshot works in the background. peekNextStartedActivity waits without consuming
		// the intent, so started can still read it next.
		waitFor(() -> shadowOf(kuiz).peekNextStartedActivity() != null);
		Intent chooser = started(kuiz);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		// The image must land in Pictures/KUIZ on external storage, which is why AppTest reports
		// the storage as mounted.
		File screenshot = new File(Environment.getExternalStorageDirectory() + "/"
				+ Environment.DIRECTORY_PICTURES + "/KUIZ/screenshot.png");
		assertTrue(screenshot.length() > 0);
	}
}
