/*
 * Checks that a login routes each role to its own screen: the admin logs in with an empty client
 * code, while power and plain users supply one. A fresh login screen must then come up filled from
 * the saved session, so the last successful login is what reappears. The refusal helper leaves one
 * field blank and reads the toast straight away, because validation refuses before any request is
 * sent. A wrong password reaches the server, which answers 401; that produces two toasts in turn,
 * and the static loginstatus flag stays 0.
 */
package com.evleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public final TestApp app = new TestApp();

	@Test
	public void eachRoleReachesItsScreenAndTheSessionFillsTheFieldsNextTime() {
		assertTrue(app.login("admin", "admin123", "") instanceof Act_TAVL_Admin);
		assertTrue(app.login("power", "power123", "1") instanceof Act_TAVL_Power);
		assertTrue(app.login("user", "user123", "1") instanceof Act_TAVL_ObjectList);

		// The user login at 158 ran last, so its name, password, client code and server address
		// are the ones saved.
		Act_TAVL_Login again = Robolectric.buildActivity(Act_TAVL_Login.class).setup().get();
		assertEquals("user", text(again, R.id.txtUserName));
		assertEquals("user123", text(again, R.id.txtPassword));
		assertEquals("1", text(again, R.id.txtClientCode));
		assertEquals(app.address(), text(again, R.id.txtipAddress));
	}

	@Test
	public void missingFieldsAreAskedFor() {
		assertEquals("Please enter the user name.", refusal("", "user123", app.address()));
		assertEquals("Please enter the password.", refusal("user", "", app.address()));
		assertEquals("Please enter the server address.", refusal("user", "user123", ""));
	}

	@Test
	public void wrongPasswordFails() {
		Act_TAVL_Login login = Robolectric.buildActivity(Act_TAVL_Login.class).setup().get();
		TestApp.type(login, R.id.txtUserName, "user");
		TestApp.type(login, R.id.txtPassword, "wrong");
		TestApp.type(login, R.id.txtClientCode, "1");
		TestApp.type(login, R.id.txtipAddress, app.address());
		// This click sends a real request, so settle must run before the toasts are checked.
		TestApp.click(login, "Login");
		TestApp.settle();
		// showedToast searches every toast shown, while the next line checks only the latest,
		// which proves the server message came first.
		assertTrue(ShadowToast.showedToast("Problem on the server side: 401"));
		assertEquals("Login failed.", ShadowToast.getTextOfLatestToast());
		// loginstatus is static; other screens read it to decide whether a login happened.
		assertEquals(0, Act_TAVL_Login.loginstatus);
	}

	private String refusal(String user, String password, String address) {
		Act_TAVL_Login login = Robolectric.buildActivity(Act_TAVL_Login.class).setup().get();
		TestApp.type(login, R.id.txtUserName, user);
		TestApp.type(login, R.id.txtPassword, password);
		TestApp.type(login, R.id.txtipAddress, address);
		TestApp.click(login, "Login");
		// No settle is needed here, because a missing field is refused synchronously inside the
		// click.
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(Act_TAVL_Login login, int field) {
		return ((EditText) login.findViewById(field)).getText().toString();
	}
}
