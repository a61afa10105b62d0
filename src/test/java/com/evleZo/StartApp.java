package com.evleZo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app: both stand-ins on this machine, the device's IMEI, then the launcher screen
 * under Robolectric. Prints the screen the licence check leads to and its texts. Left out of the
 * ordinary test run; run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestApp app = TestApp.start(TestApp.FLEET);
		try {
			Application device = RuntimeEnvironment.getApplication();
			shadowOf(device).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			shadowOf((TelephonyManager) device.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

			Activity launcher = Robolectric.buildActivity(Act_TAVL_LoadingLicenseCheck.class).setup().get();
			Intent next = TestApp.idleUntil(() -> shadowOf(launcher).getNextStartedActivity());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity shown = Robolectric.buildActivity(screen, next).setup().get();

			System.out.println();
			System.out.println("== Licence service: " + com.evleZo.Tavl.StaticContent.ApplicationStatistics.LicenseServiceURL);
			System.out.println("== After the licence check the app shows: " + screen.getSimpleName());
			for (String text : TestApp.texts(shown.getWindow().getDecorView()))
				System.out.println("==   " + text);
			System.out.println("== Web API address to type on the login screen: " + app.address());
		} finally {
			app.stop();
		}
	}
}
