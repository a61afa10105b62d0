/*
 * Covers the object list that a plain user lands on after login, the power user's Load path, and
 * the search screen, which reopens the list narrowed to the names entered. Speed and time
 * formatting on the rows come from the units session and the device's time zone. Tapping a row
 * passes that object's CurrentLocation to the operations screen. Stopping the server shows how a
 * failed refresh still reopens the list, but with an empty count. The row helper is shared with
 * the position-report test.
 */
package com.evleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.evleZo.Tavl.Domain.CurrentLocation;
import com.evleZo.Tavl.Storage.SessionManager;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The object list, the search over it, and the operations menu of one object. */
@RunWith(RobolectricTestRunner.class)
public class ObjectListTest {
	@Rule
	public final TestApp app = new TestApp();

	@Test
	public void theUsersObjectsWithSpeedInTheChosenUnitAndTimeInTheDevicesZone() {
		// The arguments are positional; the ones that matter here are the date pattern and the mph
		// speed unit, saved before login so the list uses them.
		new SessionManager(RuntimeEnvironment.getApplication()).SaveUnitsInforamtionSession("dd-MMM-yyyy hh:mm:ss a", "Imperial", "Mile",
				"mph", "DISABLE", "200", "60", "6", "MAP_TYPE_NORMAL", "DISABLE");
		// A worked row check: 36 km/h divided by 1.609 gives 22.4 mph, and 11:40 at UTC+5 becomes
		// 07:40 in the device zone at UTC+1.
		Act_TAVL_ObjectList list = app.login("user", "user123", "1");

		assertEquals("2", ClientGroupTest.label(list, R.id.tvCountShow));
		assertEquals("Indus Logistics", ClientGroupTest.label(list, R.id.tvClientShow));
		assertEquals("Delivery Vans", ClientGroupTest.label(list, R.id.tvGroupShow));
		// KHI-VAN-02 last reported 36 km/h at 11:40 Karachi time
		assertEquals(List.of("KHI-VAN-02", "Speed : 22.4-mph, 24.935, 67.101", "19-Nov-2015 07:40:00 AM"), row(list, 1));
	}

	@Test
	public void tappingARowOpensTheOperationsOfThatObject() {
		Act_TAVL_MenuObjectOperations operations = app.operations(1);
		// The operations screen receives the tapped object as a serializable extra under the key
		// "CurrentLocation".
		CurrentLocation object = (CurrentLocation) operations.getIntent().getSerializableExtra("CurrentLocation");
		assertEquals("102", object.getObjectId());
		assertEquals("KHI-VAN-02", object.objectName);
		assertEquals("24.935", object.getLatitude());
	}

	@Test
	public void searchingNamesListsJustThoseObjects() {
		Act_TAVL_Power power = app.login("power", "power123", "1");
		TestApp.click(power, "Load");
		Act_TAVL_ObjectList list = TestApp.next();
		assertEquals(List.of("KHI-VAN-01", "KHI-VAN-02", "KHI-TRK-07"), ClientGroupTest.names(list));

		shadowOf(list).clickMenuItem(R.id.action_search);
		Act_TAVL_Search search = TestApp.next();
		// Names are separated by commas; the trailing blank entry matches nothing, and the results
		// keep the list's order.
		TestApp.type(search, R.id.A_C_SearchBox, "KHI-VAN-01, KHI-TRK-07, ");
		TestApp.click(search, "Search");
		list = TestApp.next();
		assertEquals(List.of("KHI-VAN-01", "KHI-TRK-07"), ClientGroupTest.names(list));
		// The count label is recomputed for the narrowed list, not carried over from the full one.
		assertEquals("2", ClientGroupTest.label(list, R.id.tvCountShow));
	}

	@Test
	public void anEmptyOrUnknownSearchIsWarned() {
		Activity list = app.login("user", "user123", "1");
		shadowOf(list).clickMenuItem(R.id.action_search);
		Act_TAVL_Search search = TestApp.next();
		// An empty box is refused before any lookup happens.
		TestApp.click(search, "Search");
		assertEquals("Please enter an object name first.", ShadowToast.getTextOfLatestToast());
		TestApp.type(search, R.id.A_C_SearchBox, "NO-SUCH-CAR");
		TestApp.click(search, "Search");
		assertEquals("No object has that name.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aServerThatIsDownGivesTheProblemMessage() {
		Act_TAVL_ObjectList list = app.login("user", "user123", "1");
		// Stopping the server makes the refresh request fail with a connection refusal rather than
		// an HTTP status.
		app.avl.stop();
		shadowOf(list).clickMenuItem(R.id.action_refresh);
		list = TestApp.next();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Problem on the server side: "));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
		// On failure the count label is left empty, not set to 0.
		assertEquals("", ClientGroupTest.label(list, R.id.tvCountShow));
	}

	static List<String> row(Act_TAVL_ObjectList list, int position) {
		ListView rows = list.findViewById(R.id.list);
		return TestApp.texts(rows.getAdapter().getView(position, null, rows));
	}
}
