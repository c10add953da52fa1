/*
 * Tests the app's secondary screens, each opened fresh and read through its views or the intents
 * it starts. Achievement is checked against marks.json written directly through MyFileHandler. The
 * Testing screen works on the same file through its own buttons, so both tests also pin the file
 * format that the quiz writes.
 */
package com.seldedex.kuizlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldedex.kuizlib.tool.MyFileHandler;
import com.seldedex.kuizlib.tool.Testing;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTest {

	/**
	 * Builds a fresh row with no view to recycle, so each call shows only that position's data.
	 */
	static String rowText(ListView list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	@Test
	public void achievementListsSavedMarksAndDeletesThem() {
		MyFileHandler files = new MyFileHandler(RuntimeEnvironment.getApplication());
		// With no marks file the list still has one row, reading "Tiada Data" in the quiz type
		// field.
		ListView empty = (ListView) open(Achievement.class).findViewById(R.id.lv_achievements);
		assertEquals("Tiada Data", rowText(empty, 0, R.id.tv_quiz_type));

		files.saveJSONToInternal("marks.json",
				"[{\"date\":\"3/7/2026\",\"quizType\":\"exam\",\"iaks\":\"4\",\"correctPerAll\":\"4/5\",\"results\":{\"2\":1}}]");
		Achievement achievement = open(Achievement.class);
		ListView marks = (ListView) achievement.findViewById(R.id.lv_achievements);
		// The date's first part, 3, shows padded as "03" in the month field, and iaks "4" gets a
		// star appended.
		assertEquals("03", rowText(marks, 0, R.id.tv_date_month));
		assertEquals("exam", rowText(marks, 0, R.id.tv_quiz_type));
		assertEquals("4 ★", rowText(marks, 0, R.id.tv_mark_iaks));

		// Delete hides the list and empties the file. getJSONFromInternal answers "" for both an
		// empty file and a missing one, so either result passes.
		achievement.findViewById(R.id.btn_delete_achievement).performClick();
		assertEquals(View.GONE, marks.getVisibility());
		assertEquals("", files.getJSONFromInternal("marks.json"));
	}

	@Test
	public void othersRowsOpenTheirStoreLinks() {
		Others others = open(Others.class);
		LinearLayout rows = (LinearLayout) others.findViewById(R.id.ll_others_app_wrap);
		// The wrap holds 18 children. The third is a row whose title and store link are checked.
		assertEquals(18, rows.getChildCount());
		rows.getChildAt(2).performClick();
		Intent store = started(others);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.lorrator.kimia", store.getDataString());
		assertEquals("Kuiz Kimia SPM", ((TextView) rows.getChildAt(2)).getText().toString());
	}

	@Test
	public void aboutUsShowsVersionAndMailsUs() {
		AboutUs about = open(AboutUs.class);
		assertEquals("v1.0", text(about, R.id.tv_version));
		about.findViewById(R.id.tv_emel).performClick();
		// The mail intent is wrapped in a chooser, so its EXTRA_INTENT holds the SENDTO intent
		// with a mailto address.
		Intent mail = started(about).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.fromParts("mailto", "contact@mail.example", null), mail.getData());
	}

	@Test
	public void iakTempAndCommentTempOpenTheIakSite() {
		IakTemp iak = open(IakTemp.class);
		iak.findViewById(R.id.btn_link_to_iak).performClick();
		assertEquals("http://quiz-server.example/iak", started(iak).getDataString());
		CommentTemp comment = open(CommentTemp.class);
		comment.findViewById(R.id.btn_link_to_iak).performClick();
		assertEquals("http://quiz-server.example/iak", started(comment).getDataString());
	}

	@Test
	public void manualShowsItsText() {
		Manual manual = open(Manual.class);
		ViewGroup scroll = (ViewGroup) ((ViewGroup) manual.findViewById(android.R.id.content)).getChildAt(0);
		// The manual's content view holds a scroll view whose first child is the text. Only the
		// presence of "Ujian Lasak" is checked.
		assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().contains("Ujian Lasak"));
	}

	@Test
	public void kuizListOpensKuizAtTheTappedQuestion() {
		KuizList list = open(KuizList.class);
		ListView questions = (ListView) list.findViewById(R.id.lv_kuiz_list);
		// Twelve questions come from the string array. Tapping position 2 opens question 3 because
		// question ids start at 1.
		assertEquals(12, questions.getAdapter().getCount());
		questions.performItemClick(null, 2, 2);
		Intent kuiz = started(list);
		assertEquals(LIGHT + "#kuiz#3", kuiz.getStringExtra("link"));
	}

	@Test
	public void testingScreenAddsReadsAndDeletesMarks() {
		Testing testing = open(Testing.class);
		((EditText) testing.findViewById(R.id.et_date)).setText("1/2/2026");
		((EditText) testing.findViewById(R.id.et_qtype)).setText("kuiz");
		// Adding a mark and then reading must show its JSON with the quiz type. Deleting and then
		// reading must show nothing.
		testing.findViewById(R.id.btn_add_mark).performClick();
		testing.findViewById(R.id.btn_read).performClick();
		TextView output = (TextView) testing.findViewById(R.id.tv_ouput);
		assertTrue(output.getText().toString().contains("\"quizType\":\"kuiz\""));
		testing.findViewById(R.id.btn_delete).performClick();
		testing.findViewById(R.id.btn_read).performClick();
		assertEquals("", output.getText().toString());
	}
}
