/*
 * Exercises the command screen through the real activities, against the server that the TestApp
 * rule provides. The admin path picks a client in the first spinner, loads its object list, taps
 * the first row and opens Commands. The power-user path skips the list and opens the object menu
 * directly through MenuController with a hand-built CurrentLocation. Both paths send through the
 * shared send helper, which confirms the dialog and hands back the toast that followed. In the
 * admin test the first send uses up the client's allowance, so the second send is refused.
 */
package com.evleZo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.evleZo.Tavl.Domain.CurrentLocation;
import com.evleZo.Tavl.menu.MenuController;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.slf4j.LoggerFactory;

/** Viewing and sending an object's commands; Metro Cabs may send one command a day. */
@RunWith(RobolectricTestRunner.class)
public class CommandsTest {
	@Rule
	public final TestApp app = new TestApp();

	@Test
	public void adminSendsACommandUntilTheClientsAllowanceIsUsed() {
		Act_TAVL_Admin admin = app.login("admin", "admin123", "");
		// Position 2 of the client spinner is the client whose list starts with CAB-11, as the
		// assert at 42 confirms.
		ClientGroupTest.choose((Spinner) admin.findViewById(R.id.spinner1), 2);
		TestApp.click(admin, "Load");
		// Each TestApp.next call picks up the screen that the preceding action started, typed to
		// what the caller assigns it to.
		Act_TAVL_ObjectList list = TestApp.next();
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
		TestApp.click(TestApp.next(), "Commands");
		Act_TAVL_CommandsViewSend commands = TestApp.next();
		assertEquals("CAB-11", ClientGroupTest.label(commands, R.id.tvObjectNameShow));
		ListView rows = commands.findViewById(R.id.list);
		assertEquals(List.of("Get current position"), TestApp.texts(rows.getAdapter().getView(0, null, rows)));
		assertEquals(List.of("Restart tracker"), TestApp.texts(rows.getAdapter().getView(1, null, rows)));

		// The order of these two sends matters: swapping them would still refuse the second, but
		// each assert would then expect the wrong text.
		assertEquals("Command sent.", send(rows, 0));
		assertEquals("The daily command limit has been reached.", send(rows, 1));
	}

	@Test
	public void powerUserSendsACommandThroughTheObjectAndCommandMenus() {
		Act_TAVL_Power power = app.login("cabs", "cabs123", "2");
		TestApp.click(power, "Load");
		TestApp.next();
		// This opens the operations menu for CAB-12 without tapping a list row, and goes through
		// the same path a row tap would.
		new MenuController(RuntimeEnvironment.getApplication()).MoveToMenuObject("TAVLCustomizedListView",
				new CurrentLocation("105006", "105", "CAB-12", "24.9207", "67.0926", "24.9207, 67.0926", "0-Km/h", "now"),
				LoggerFactory.getLogger(CommandsTest.class));
		TestApp.click(TestApp.next(), "Commands");
		TestApp.click(TestApp.next(), "View and Send Commands");
		Act_TAVL_CommandsViewSend commands = TestApp.next();
		assertEquals("Command sent.", send((ListView) commands.findViewById(R.id.list), 0));
	}

	/**
	 * The send helper taps the row, checks that the confirmation quotes the row's first text, and
	 * presses the neutral button, which is the send button here. It then runs the main looper and
	 * settles background work so that the resulting toast exists before it is read.
	 */
	private static String send(ListView rows, int position) {
		rows.performItemClick(null, position, position);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Send the command \"" + TestApp.texts(rows.getAdapter().getView(position, null, rows)).get(0) + "\"",
				shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Idling first lets the click's posted callbacks start the request; settle then waits for
		// its reply.
		shadowOf(Looper.getMainLooper()).idle();
		TestApp.settle();
		return ShadowToast.getTextOfLatestToast();
	}
}
