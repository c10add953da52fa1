/*
 * Checks app helpers that need no server: number shortening, MCrypt round trips, the login request
 * time and news deletion.
 */
package com.seldedex.kuizlib.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldedex.kuizlib.AppTest;
import com.seldedex.kuizlib.data.LoginData;
import com.seldedex.kuizlib.data.MyPrefs;
import com.seldedex.kuizlib.model.NewsModel;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ToolsTest extends AppTest {

	@Test
	public void easyNumberShowsSmallNumbersWholeAndThousandsAsK() {
		assertEquals("500", NumberManipulation.easyNumber(500));
		// 1000 is still shown whole; 2500 drops its remainder and becomes "2k".
		assertEquals("1000", NumberManipulation.easyNumber(1000));
		assertEquals("2k", NumberManipulation.easyNumber(2500));
	}

	@Test
	public void mcryptStoresZeroAsTheKnownBlockAndReadsFileText() throws Exception {
		MCrypt mcrypt = new MCrypt();
		// Encrypting "0" always gives the fixed ENC_STRING_ZERO value that the IAK upload leaves
		// behind.
		assertEquals(MyPrefs.ENC_STRING_ZERO, MCrypt.bytesToHex(mcrypt.encrypt("0")));
		String hex = MCrypt.bytesToHex(mcrypt.encrypt("{\"user\":\"ali\"}"));
		// A trailing newline, as when the hex is read back from a file, must still decrypt.
		assertEquals("{\"user\":\"ali\"}", new String(mcrypt.decrypt(hex + "\n")));
		assertEquals("", mcrypt.eDecrypt(""));
	}

	@Test
	public void loginDataSendsTheTimeOnTheTwentyFourHourClock() throws Exception {
		SimpleDateFormat klTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		klTime.setTimeZone(TimeZone.getTimeZone("Asia/Kuala_Lumpur"));
		long sent = klTime.parse(new LoginData().getRequest_time()).getTime();
		// Parsed as a 24-hour time in the Kuala Lumpur zone, the sent time must fall within a
		// minute of now; a 12-hour clock would put an afternoon time 12 hours off.
		assertTrue(Math.abs(System.currentTimeMillis() - sent) < 60000);
	}

	@Test
	public void deletedNewsStaysDeleted() {
		// Deleting before any news file exists must not throw; afterwards only id 2 must remain.
		new NewsModel(RuntimeEnvironment.getApplication()).delete(1);
		ReadWriteFile files = new ReadWriteFile(RuntimeEnvironment.getApplication());
		files.write("user2", "[{\"id\":1,\"title\":\"a\"},{\"id\":2,\"title\":\"b\"}]", "", false);
		new NewsModel(RuntimeEnvironment.getApplication()).delete(1);
		String left = files.read("user2", "", false);
		assertFalse(left.contains("\"id\":1"));
		assertTrue(left.contains("\"id\":2"));
	}
}
