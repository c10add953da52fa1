package com.seldedex.kuizlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import quizserver.QuizServer;

/**
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=Start`, with -Dactivity=<class>
 * for another screen than Home. Runs the server stand-in (stubs/) first, with an account to try
 * (ali / rahsia) and a news item. Writes the window to target/screen.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		QuizServer server = QuizServer.start();
		server.addAccount("ali", "ali@mail.example", "rahsia", "Ali Kimia");
		server.addNews(1, "Selamat datang", "Kuiz Kimia SPM sudah sedia.", "http://quiz-server.example/berita/1");
		// Reports external storage as mounted to code that checks the storage state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Class<? extends Activity> screen = Class.forName(System.getProperty("activity", Home.class.getName()))
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// Runs work posted to the main thread, so the drawing shows the settled screen.
		shadowOf(Looper.getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		// The bitmap takes the window's size after setup().
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		printTexts(window);
		server.stop();
	}

	private void printTexts(View view) {
		// A hidden view and everything under it print nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
