/*
 * Drives the app under Robolectric with TestApp: logs in, opens About and then the change log,
 * checks the change-log rows and the view intent a row starts, refreshes the object list, answers
 * the logout prompt on back, and checks that the session's logout and login check both return to
 * the login screen.
 */
package com.evleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evleZo.Tavl.Storage.SessionManager;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** About, the change log, and the main menu's actions and logout. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndMenuTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own TestApp.
	 */
	@Rule
	public final TestApp app = new TestApp();

	@Test
	public void aboutLeadsToTheChangeLogWhoseVersionsOpenTheirLinks() {
		Act_TAVL_ObjectList list = app.login("user", "user123", "1");
		shadowOf(list).clickMenuItem(R.id.action_about);
		Act_TAVL_AboutUs about = TestApp.next();
		assertTrue(ClientGroupTest.label(about, R.id.tvUserName).startsWith("Vehicle Tracking, Created : 03 Mar 2014"));
		assertEquals("https://tracking.example/", ClientGroupTest.label(about, R.id.tvSiteLink));

		about.findViewById(R.id.tvChangeLog).performClick();
		Act_TAVL_ChangeLog changeLog = TestApp.next();
		ListView rows = changeLog.findViewById(R.id.list_change_log);
		// Three versions are listed; row 1 is the second one, with its features joined by
		// newlines.
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals(List.of("1.2", "Trips with start and end places\nTrip map\nSearch by object name", "10 Jan 2014"),
				TestApp.texts(rows.getAdapter().getView(1, null, rows)));

		// Clicking row 1 starts an ACTION_VIEW intent for that version's download.
		rows.performItemClick(null, 1, 1);
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://example.com/avl/avl-1.2.apk", link.getDataString());
	}

	@Test
	public void refreshReopensTheListAndBackAsksBeforeLoggingOut() {
		Act_TAVL_ObjectList list = app.login("user", "user123", "1");
		shadowOf(list).clickMenuItem(R.id.action_refresh);
		list = TestApp.next();
		// The reopened list shows this user's two objects.
		assertEquals("2", ClientGroupTest.label(list, R.id.tvCountShow));

		list.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to log out?", shadowOf(ask).getMessage().toString());
		// The neutral button is the one that logs out; idling the main looper lets its click take
		// effect before the login screen is checked.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestApp.next() instanceof Act_TAVL_Login);
		// Logging out resets loginstatus to 0.
		assertEquals(0, Act_TAVL_Login.loginstatus);
	}

	@Test
	public void theSessionsLogoutAndLoginCheckCloseTheScreensAboveTheLogin() {
		// Called on a SessionManager directly, with no screen open.
		SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
		session.logoutUser();
		session.checkLogin();
		// logoutUser and checkLogin each start the login screen once, so two intents are read in
		// turn, and each must carry both CLEAR_TOP and NEW_TASK.
		for (int i = 0; i < 2; i++) {
			Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Act_TAVL_Login.class.getName(), login.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
					login.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
