/*
 * Checks the client and group spinners on the admin and power-user screens, and that Load opens
 * the object list for the chosen client and group. choose settles pending work after each
 * selection, so listeners such as SelectedGroupListenerAdmin have run before the test asserts.
 * items, label and names read the spinner entries, a TextView's text and the first text of each
 * list row, and the other test class reuses them.
 */
package com.evleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The administrator's client and group choice, and the power user's group choice. */
@RunWith(RobolectricTestRunner.class)
public class ClientGroupTest {
	/**
	 * A fresh TestApp for each test.
	 */
	@Rule
	public final TestApp app = new TestApp();

	@Test
	public void adminChoosesAClientAndItsGroupThenLoadsItsObjects() {
		Act_TAVL_Admin admin = app.login("admin", "admin123", "");
		Spinner clients = admin.findViewById(R.id.spinner1);
		// Position 0 is the placeholder entry, so real clients start at 1.
		assertEquals(List.of("< NONE >", "Indus Logistics", "Metro Cabs"), items(clients.getAdapter()));

		// Choosing a client fills the second spinner with that client's groups.
		choose(clients, 2);
		Spinner groups = admin.findViewById(R.id.spinner2);
		assertEquals(List.of("< ALL >", "Day Shift", "Night Shift"), items(groups.getAdapter()));
		// Position 1 skips the all-groups entry.
		choose(groups, 1);
		assertEquals("You selected Day Shift as the group.", ShadowToast.getTextOfLatestToast());

		// Load hands the chosen client and group to the object list, which shows only that group's
		// objects.
		TestApp.click(admin, "Load");
		Act_TAVL_ObjectList list = TestApp.next();
		assertEquals("Metro Cabs", label(list, R.id.tvClientShow));
		assertEquals("Day Shift", label(list, R.id.tvGroupShow));
		assertEquals(List.of("CAB-11", "CAB-12"), names(list));
	}

	@Test
	public void adminLoadingWithoutAClientIsWarned() {
		Act_TAVL_Admin admin = app.login("admin", "admin123", "");
		// With no client chosen yet, Load warns and opens nothing.
		TestApp.click(admin, "Load");
		assertEquals("Please select a client first.", ShadowToast.getTextOfLatestToast());

		// a fresh start whose client list fails to load
		Act_TAVL_Admin.clientName = null;
		app.avl.stop();
		admin = Robolectric.buildActivity(Act_TAVL_Admin.class).setup().get();
		TestApp.settle();
		// The failed load shows the server-side message, and Load still warns because no client is
		// set.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Problem on the server side"));
		TestApp.click(admin, "Load");
		assertEquals("Please select a client first.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void powerUserGetsItsClientAndGroupsAndLoadsAGroup() {
		// A power user's first spinner holds only its own client.
		Act_TAVL_Power power = app.login("power", "power123", "1");
		assertEquals(List.of("Indus Logistics"), items(((Spinner) power.findViewById(R.id.spinner1)).getAdapter()));
		Spinner groups = power.findViewById(R.id.spinner2);
		assertEquals(List.of("< ALL >", "Delivery Vans", "Trucks"), items(groups.getAdapter()));

		// Position 2 is the second real group.
		choose(groups, 2);
		TestApp.click(power, "Load");
		Act_TAVL_ObjectList list = TestApp.next();
		assertEquals("Trucks", label(list, R.id.tvGroupShow));
		assertEquals(List.of("KHI-TRK-07"), names(list));
	}

	static void choose(Spinner spinner, int position) {
		// settle runs the work that setSelection leaves pending, so the selection's effects are in
		// place before the test reads them.
		spinner.setSelection(position);
		TestApp.settle();
	}

	static List<String> items(Adapter adapter) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			out.add(String.valueOf(adapter.getItem(i)));
		return out;
	}

	static String label(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static List<String> names(Act_TAVL_ObjectList list) {
		ListView rows = list.findViewById(R.id.list);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			out.add(TestApp.texts(rows.getAdapter().getView(i, null, rows)).get(0));
		return out;
	}
}
