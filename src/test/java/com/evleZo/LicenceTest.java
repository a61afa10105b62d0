/*
 * Starts the licence-check screen on a faked device. A refused check leads to the registration
 * screen, which shows the device's IMEI. A registration attempt that fails again only shows a
 * toast and starts nothing. The second test takes the network away, so the check stops at an
 * alert. The @Before step must run before any screen is built, because the screen reads the device
 * identity as it starts.
 */
package com.evleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: the licence check against the licence service, which always refuses. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
	@Rule
	public final TestApp app = new TestApp();

	@Before
	public void device() {
		// Without this grant the screen cannot read the device id, and the IMEI line checked at
		// 115 would not match.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The id set here is the exact value the registration screen must echo after its "IMEI: "
		// prefix.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
	}

	@Test
	public void theRefusedCheckOpensTheRegistrationWhereTheRefusedKeyIsReported() {
		Robolectric.buildActivity(Act_TAVL_LoadingLicenseCheck.class).setup();
		Act_TAVL_LicenseRegistration registration = TestApp.next();
		assertEquals("IMEI: 356938035643809", TestApp.texts(registration.findViewById(R.id.tvImei)).get(0));

		TestApp.type(registration, R.id.etLicensekey, "ABCD-1234");
		TestApp.click(registration, "Register");
		// Registering waits on the licence service, so the toast exists only after pending work
		// settles.
		TestApp.settle();
		assertEquals("Licence registration failed: false", ShadowToast.getTextOfLatestToast());
		// A failed registration must leave the user on this screen, so no further activity may
		// have been queued.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void withoutANetworkTheAlertShows() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the check sees the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(Act_TAVL_LoadingLicenseCheck.class).setup();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No internet connection", shadowOf(alert).getTitle().toString());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
