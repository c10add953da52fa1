/*
 * Checks where the menu's tiles lead. Quiz tiles start Kuiz with the current theme's page plus a
 * mode suffix, and the other tiles start their own screens. A link opens the IAK site on a tap but
 * the quiz list on a held press. The app menu shows each tutorial slide show only on first use. A
 * saved theme changes the page that later quiz links use.
 */
package com.seldedex.kuizlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MenuTest extends AppTest {

	/**
	 * Every quiz launch must carry both the link and the ad unit extra.
	 */
	static void assertQuiz(Intent intent, String link) {
		assertEquals(Kuiz.class.getName(), intent.getComponent().getClassName());
		assertEquals(link, intent.getStringExtra("link"));
		assertEquals(AD_ID, intent.getStringExtra("adUnitId"));
	}

	static void assertScreen(Intent intent, Class<?> screen) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void menuTilesStartTheirScreens() {
		com.lorrator.kimia.Menu menu = open(com.lorrator.kimia.Menu.class);
		int[] quizTiles = { R.id.tv_kuiz_label, R.id.tv_ujian10, R.id.tv_ujian30, R.id.tv_ujian50, R.id.tv_ujian_lasak };
		// Paired by index with the tiles. The number after the mode is the one in the tile's id,
		// so tv_ujian30 gives #exam#30, while the plain quiz starts at #kuiz#1.
		String[] modes = { "#kuiz#1", "#exam#10", "#exam#30", "#exam#50", "#endurance#10" };
		for (int i = 0; i < quizTiles.length; i++) {
			menu.findViewById(quizTiles[i]).performClick();
			assertQuiz(started(menu), LIGHT + modes[i]);
		}
		// Each tile is checked by the component class of the next started intent, in the same
		// order as screens.
		int[] tiles = { R.id.tv_kuiz, R.id.tv_marks, R.id.tv_iak, R.id.iv_settings, R.id.iv_manual,
				R.id.iv_comments, R.id.iv_info, R.id.iv_others };
		Class<?>[] screens = { KuizList.class, Achievement.class, IakTemp.class, Setting.class, Manual.class,
				CommentTemp.class, AboutUs.class, Others.class };
		for (int i = 0; i < tiles.length; i++) {
			menu.findViewById(tiles[i]).performClick();
			assertScreen(started(menu), screens[i]);
		}
		View link = menu.findViewById(R.id.tv_sistem_iak_link);
		link.performClick();
		assertEquals("http://quiz-server.example/iak", started(menu).getDataString());

		// a held press opens the quiz list alone, and not the browser when it is let go
		long down = SystemClock.uptimeMillis();
		// Touch down, then two seconds of looper time so the long-press timeout passes before the
		// up event.
		link.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		link.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		// The first intent must be the quiz list, and the second call must find nothing more
		// started.
		assertScreen(started(menu), KuizList.class);
		assertNull(started(menu));
	}

	@Test
	public void appMenuShowsEachTutorialOnceThenTheQuiz() {
		Home home = open(Home.class);
		((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(1);
		int[] tiles = { R.id.tv_kuiz, R.id.tv_ujian_label, R.id.tv_ujian_lasak };
		String[] tutorials = { "tutorial_kuiz", "tutorial_ujian", "tutorial_ujian_lasak" };
		for (int i = 0; i < tiles.length; i++) {
			// The first click on each tile starts SlideShow with that tile's tutorial name instead
			// of the quiz, and that slide show has two images.
			home.findViewById(tiles[i]).performClick();
			Intent tutorial = started(home);
			assertEquals(tutorials[i], tutorial.getStringExtra(SlideShow.SLIDE_SHOW_TYPE));
			SlideShow slides = open(SlideShow.class, tutorial);
			assertEquals(2, ((ViewPager) slides.findViewById(R.id.vp_slide_show)).getAdapter().getCount());
		}
		// Second clicks on the same tiles skip the tutorial and go straight to the quiz list or
		// the quiz, so the seen state lasts after one showing.
		home.findViewById(R.id.tv_kuiz).performClick();
		assertScreen(started(home), KuizList.class);
		home.findViewById(R.id.tv_ujian_label).performClick();
		assertQuiz(started(home), LIGHT + "#exam#10");
		home.findViewById(R.id.tv_ujian_lasak).performClick();
		assertQuiz(started(home), LIGHT + "#endurance#10");
	}

	@Test
	public void settingKeepsNameAndThemeForTheMenu() {
		// Built through a controller so the activity can be paused, stopped and destroyed, running
		// its teardown before a fresh instance reads the settings back.
		ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
		Setting setting = controller.get();
		((EditText) setting.findViewById(R.id.et_comment_name)).setText("Ali");
		((Spinner) setting.findViewById(R.id.spinner_theme)).setSelection(0);
		setting.findViewById(R.id.btn_save_theme).performClick();
		controller.pause().stop().destroy();

		Setting again = open(Setting.class);
		assertEquals("Ali", text(again, R.id.et_comment_name));
		assertEquals(0, ((Spinner) again.findViewById(R.id.spinner_theme)).getSelectedItemPosition());

		com.lorrator.kimia.Menu menu = open(com.lorrator.kimia.Menu.class);
		menu.findViewById(R.id.tv_ujian10).performClick();
		assertQuiz(started(menu), "file:///android_asset/dark.html#exam#10");
	}
}
