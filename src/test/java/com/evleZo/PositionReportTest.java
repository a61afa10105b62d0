/*
 * Starts its own TestApp server on 1492, because HttpGetRequest's main and its no-argument post go
 * to that port. System.out is captured to read what main prints from its GET. A second POST
 * carries a body, and a power user's list must then show CAB-11 at the newly reported position.
 * The finally block restores System.out and stops the server, even when an assert fails. The token
 * test repeats its call until the clock has not moved between building the expected date and
 * building the token.
 */
package com.evleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Authenticate.HttpGetRequest;
import Domains.ServiceResponse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unit's signed position report (HttpGetRequest, which names port 1492) and its token. */
@RunWith(RobolectricTestRunner.class)
public class PositionReportTest {

	@Test
	public void getAndPostReachTheServerWhichThenListsTheNewPosition() throws Exception {
		TestApp app = TestApp.start(TestApp.FLEET, 1492);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// Output is captured as UTF-8 and decoded the same way at 661, so the text check sees
			// exactly what main printed.
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			HttpGetRequest.main(new String[0]);
			// Restoring here, and again in finally, keeps later test output visible even if main
			// throws.
			System.setOut(out);
			assertTrue(printed.toString("UTF-8").contains("\"status\":\"stored\",\"unitId\":104"));

			ServiceResponse posted = HttpGetRequest.ExecuteHttpPost();
			assertEquals(200, posted.getResponseCode());
			// The reply echoes the GPS time that the no-argument post sent.
			assertTrue(posted.getContent().contains("\"gpsTime\":\"2015-11-19T15:39:49\""));
			// a body is signed through its MD5
			assertEquals(200, new HttpGetRequest().ExecuteHttpPost("123456789012345", "USER_SECRET_PLACEHOLDER",
					"http://localhost:1492/api/PT?Imei=123456789012345&GpsTime=2015-11-19T15:30:00&X=67.0336&Y=24.8274", "{\"note\":\"moving\"}").getResponseCode());

			Act_TAVL_Power power = app.login("cabs", "cabs123", "2");
			TestApp.click(power, "Load");
			Act_TAVL_ObjectList list = TestApp.next();
			// The server's 15:39:49 at UTC+5 shows as 11:39:49 on the device at UTC+1.
			assertEquals(List.of("CAB-11", "Speed : 0-Km/h, 24.827377, 67.033577", "19-Nov-2015 11:39:49 AM"), ObjectListTest.row(list, 0));
		} finally {
			System.setOut(out);
			// Stopping the server frees the port for any later test that starts one.
			app.stop();
		}
	}

	@Test
	public void tokenHoldsTheDateTheLengthAndThePasswordsBase64InItsLayout() {
		SimpleDateFormat gmt = new SimpleDateFormat("HHddyyyyMM");
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		String date, token;
		// The token embeds the current GMT date down to the hour, so the loop retries whenever the
		// hour changes during the call.
		do {
			date = gmt.format(new Date());
			// The expected token is the date, the length of the Base64 text (8 characters), the
			// interleaved text, and then the date reversed.
			token = new String(Base64.getDecoder().decode(HttpGetRequest.getToken("secret")), StandardCharsets.UTF_8);
		} while (!date.equals(gmt.format(new Date())));
		// Base64 of "secret" is c2VjcmV0, each character followed by the salt's character at that index
		assertEquals(date + "8*" + "cS2AVLjTc_mPVL0A" + new StringBuilder(date).reverse(), token);
	}
}
