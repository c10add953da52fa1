/*
 * Runs the app's screens against a QuizServer on a loopback port, started before each test and
 * stopped after it, with the JVM's HTTP proxy properties routing the app's requests to it. Each
 * test puts state on the server (accounts, iak counts, avatars, news), clicks through Home,
 * Comments, Register or IAK, and then checks the dialogs, toasts, views, files and preferences the
 * app leaves behind, and sometimes the server's own records. Failure paths come from pointing the
 * proxy port at a dead or silent socket. The dialog helpers read whichever AlertDialog Robolectric
 * saw last.
 */
package com.seldedex.kuizlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seldedex.kuizlib.data.MyPrefs;
import com.seldedex.kuizlib.tool.LoginIAK;
import com.seldedex.kuizlib.tool.MCrypt;
import com.seldedex.kuizlib.tool.ReadWriteFile;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import quizserver.QuizServer;

public class ServerJobsTest extends AppTest {
	/**
	 * A new server per test, so accounts, news and comments never carry over between tests.
	 */
	QuizServer server;
	/**
	 * The first account added to a fresh server, so its id is always 1.
	 */
	QuizServer.Account ali;

	@Before
	public void startServer() throws Exception {
		// start() sets http.proxyHost and http.proxyPort, which is what sends the app's requests
		// here.
		server = QuizServer.start();
		ali = server.addAccount("ali", "ali@mail.example", "rahsia", "Ali Kimia");
	}

	@After
	public void stopServer() {
		// stop() clears both proxy properties, which also undoes any serverDown() or silent port a
		// test set.
		server.stop();
	}

	/** Points the app's addresses at a loopback port where nothing listens; answers the server's port. */
	static String serverDown() {
		// System.setProperty returns the previous value, so callers can restore the working port
		// later.
		return System.setProperty("http.proxyPort", "1");
	}

	static String message() {
		// A dialog with no message gives the text "null" here, while having no dialog at all gives
		// a real null.
		return latest() == null ? null : String.valueOf(shadowOf(latest()).getMessage());
	}

	/**
	 * This stays the last dialog shown until a newer one appears, so a check can see an earlier
	 * step's dialog; that is why the tests wait for specific text.
	 */
	static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(AlertDialog dialog) {
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
	}

	/**
	 * Returns as soon as the form is sent, without waiting for the server's answer; callers wait
	 * for the result dialog themselves.
	 */
	static Home logIn(String user, String password) {
		Home home = open(Home.class);
		home.findViewById(R.id.btn_login).performClick();
		idle();
		// The login form must be the newest dialog at this point, because its fields are looked up
		// through latest().
		AlertDialog form = latest();
		((EditText) form.findViewById(R.id.et_username_or_email)).setText(user);
		((EditText) form.findViewById(R.id.et_password)).setText(password);
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return home;
	}

	@Test
	public void profileLogsInOffersTheAvatarAndRefreshes() throws Exception {
		// Login sends the first eight colours; 1200 is above 1000, so it shows as thousands with
		// the remainder dropped, "1k".
		ali.iak.put("green", 1200);
		final Home home = logIn("ali", "rahsia");
		waitFor(() -> "Berjaya".equals(title(latest())));
		assertEquals("Ali Kimia", text(home, R.id.tv_public_name));
		assertEquals("1k", text(home, R.id.tv_user_count_iak_current));

		// no avatar on the server yet: the download says so and keeps no file
		latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> home.getString(R.string.dialog_alert_server_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new ReadWriteFile(home).isFileExist("avatar.png"));

		// A real PNG, so the downloaded bytes can be saved as a picture.
		Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
		ali.avatarPng = png.toByteArray();
		ali.publicName = "Ali Baru";
		// The refresh must fetch the profile again, which the changed public name shows, and then
		// offer the avatar again.
		home.findViewById(R.id.iv_refresh_profile).performClick();
		waitFor(() -> "Ali Baru".equals(text(home, R.id.tv_public_name)));
		latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "Avatar disimpan".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new ReadWriteFile(home).isFileExist("avatar.png"));
	}

	@Test
	public void wrongPasswordOrNoServerShowsTheFailure() throws Exception {
		// A wrong password gets success false from the server, and its msg becomes the text of a
		// "Gagal" dialog.
		logIn("ali", "salah");
		waitFor(() -> "Gagal".equals(title(latest())));
		assertEquals("Salah nama pengguna atau kata laluan", message());

		// With nothing listening, the same "Gagal" dialog carries the app's server-error string
		// instead.
		serverDown();
		final Home home = logIn("ali", "rahsia");
		waitFor(() -> home.getString(R.string.dialog_alert_server_error).equals(message()));
		assertEquals("Gagal", title(latest()));
	}

	@Test
	public void newsRefreshFetchesFromTheLastId() throws Exception {
		// The server returns only items whose id is greater than the id the app asks from.
		server.addNews(1, "Berita satu", "isi", "http://quiz-server.example/n/1");
		server.addNews(2, "Berita dua", "isi", "http://quiz-server.example/n/2");
		Home home = open(Home.class);
		((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(2);
		idle();
		home.findViewById(R.id.btn_refresh_news).performClick();
		waitFor(() -> "2 berita baru".equals(ShadowToast.getTextOfLatestToast()));
		ReadWriteFile files = new ReadWriteFile(home);
		// Items are kept in the "user2" file and the highest id seen in "setting" as news_last_id.
		assertTrue(files.read("user2", "", false).contains("Berita dua"));
		assertTrue(files.read("setting", "", false).contains("\"news_last_id\":2"));

		// The second refresh asks from id 2, so only item 3 comes back and the toast counts 1.
		server.addNews(3, "Berita tiga", "isi", "http://quiz-server.example/n/3");
		home.findViewById(R.id.btn_refresh_news).performClick();
		waitFor(() -> "1 berita baru".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(files.read("user2", "", false).contains("Berita tiga"));
	}

	@Test
	public void commentsListPostAndAskForNameOrText() throws Exception {
		final Comments comments = open(Comments.class);
		EditText comment = (EditText) comments.findViewById(R.id.et_comment);
		comment.setText("Soalan yang bagus");
		comments.findViewById(R.id.btn_send_comment).performClick();
		// With no saved name, the post stops at the noname dialog; its positive button opens
		// Setting.
		waitFor(() -> comments.getString(R.string.dialog_alert_noname_msg).equals(message()));
		latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Setting.class.getName(), started(comments).getComponent().getClassName());

		// The name is read from the web_data preferences, so a new Comments screen is opened after
		// it is stored.
		comments.getSharedPreferences("web_data", Context.MODE_PRIVATE).edit().putString("nameForComment", "Ali").commit();
		final Comments named = open(Comments.class);
		EditText text = (EditText) named.findViewById(R.id.et_comment);
		// A comment of spaces only must end in the nocomment message.
		text.setText("  ");
		named.findViewById(R.id.btn_send_comment).performClick();
		waitFor(() -> named.getString(R.string.dialog_alert_nocomment_msg).equals(message()));

		text.setText("Soalan yang bagus");
		named.findViewById(R.id.btn_send_comment).performClick();
		final LinearLayout list = (LinearLayout) named.findViewById(R.id.ll_comments);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("Ali", text(list.getChildAt(0), R.id.tv_com_name));
		// The server takes the subject from the post path, here kimia_spm, and the field is
		// emptied after success.
		assertEquals("kimia_spm", server.comments().get(0).getString("subjects"));
		assertEquals("", text.getText().toString());
	}

	@Test
	public void commentPostLeavesTheScreenFreeWhileTheServerIsSlow() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("web_data", Context.MODE_PRIVATE).edit()
				.putString("nameForComment", "Ali").commit();
		final Comments comments = open(Comments.class);
		((EditText) comments.findViewById(R.id.et_comment)).setText("Soalan yang bagus");
		// Backlog 1 and no accept(): the connection is made but never answered, so the request
		// hangs.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			long start = System.nanoTime();
			comments.findViewById(R.id.btn_send_comment).performClick();
			// The click must return within 2 seconds (2,000,000,000 ns), so the post cannot block
			// the main thread.
			assertTrue(System.nanoTime() - start < 2000000000L);
		}
		// Closing the socket makes the post fail; the app shows the server error and keeps the
		// typed text.
		waitFor(() -> comments.getString(R.string.dialog_alert_server_error).equals(message()));
		assertEquals("Soalan yang bagus", text(comments, R.id.et_comment));
	}

	@Test
	public void registerChecksTheEmailAndAsksTheServer() throws Exception {
		Register register = open(Register.class);
		EditText email = (EditText) register.findViewById(R.id.et_reg_email);
		email.setText("bukan emel");
		// An address without a valid email form is turned down in the app, before any confirmation
		// dialog appears.
		register.findViewById(R.id.btn_register_user).performClick();
		assertEquals("Gagal", title(latest()));

		// The first pass registers the email; the second repeats it, and the server turns it down
		// as already registered.
		for (String result : new String[] { "Pendaftaran Berjaya", "Pendaftaran Gagal" }) {
			email.setText("siti@mail.example");
			register.findViewById(R.id.btn_register_user).performClick();
			assertEquals("Daftar Sungguh", title(latest()));
			latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor(() -> result.equals(title(latest())));
		}
		assertEquals("Emel siti@mail.example sudah didaftarkan.", message());

		serverDown();
		email.setText("abu@mail.example");
		register.findViewById(R.id.btn_register_user).performClick();
		latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "Pendaftaran Gagal".equals(title(latest())));
		assertEquals(register.getString(R.string.dialog_alert_server_error), message());
	}

	@Test
	public void iakShowsCountsAndUploadsTheIakInHand() throws Exception {
		ali.iak.put("green", 3);
		IAK loggedOut = open(IAK.class);
		final SharedPreferences prefs = loggedOut.getSharedPreferences(MyPrefs.PREF_IAK, Context.MODE_PRIVATE);
		// The in-hand count is stored as the hex of MCrypt-encrypted "5".
		prefs.edit().putString(MyPrefs.IAK_IN_HAND, MCrypt.bytesToHex(new MCrypt().encrypt("5"))).commit();
		loggedOut.findViewById(R.id.btn_iak_upload).performClick();
		// Uploading with no login stored shows an "Error" dialog.
		assertEquals("Error", title(latest()));

		String up = serverDown();
		new LoginIAK(loggedOut, "ali", "rahsia").execute();
		// A failed connection shows the same WRONG_USERNAME_EMAIL_PASS message as bad credentials.
		waitFor(() -> "WRONG_USERNAME_EMAIL_PASS".equals(message()));
		System.setProperty("http.proxyPort", up);

		new LoginIAK(loggedOut, "ali", "rahsia").execute();
		// A successful login stores a non-empty LOGGED_IN value.
		waitFor(() -> !prefs.getString(MyPrefs.LOGGED_IN, "").isEmpty());

		final IAK iak = open(IAK.class);
		waitFor(() -> "3".equals(text(iak, R.id.tv_iak_green)));
		assertEquals("ali", text(iak, R.id.tv_iak_username));
		assertEquals("5", text(iak, R.id.tv_iak_in_hand));

		iak.findViewById(R.id.btn_iak_upload).performClick();
		waitFor(() -> "0".equals(text(iak, R.id.tv_iak_in_hand)));
		// The upload adds the 5 in hand to the server's 3, which gives 8; the app then stores
		// encrypted "0".
		assertEquals(8, (int) ali.iak.get("green"));
		assertEquals(MyPrefs.ENC_STRING_ZERO, prefs.getString(MyPrefs.IAK_IN_HAND, ""));

		serverDown();
		open(IAK.class);
		// When the counts cannot be fetched, the screen reports "decrypt error".
		waitFor(() -> "decrypt error".equals(message()));
	}
}
