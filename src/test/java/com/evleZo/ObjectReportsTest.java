/*
 * Each test opens the operations screen of row 0, which is KHI-VAN-01, moves into one report, and
 * picks its range through the real date and time dialogs. The static helpers choose, pickDate,
 * pickTime and map are shared with other screen tests. Lists are checked through their adapters'
 * row views, and maps through their markers, polylines and camera. The last test covers the login
 * guard: with loginstatus at 0, every listed screen finishes at once, starts the login screen and
 * shows no dialog.
 */
package com.evleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Utilities.Units;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * One object's events, I/O elements, distance report, trips and track, for a time range chosen on
 * the device (Europe/Berlin) and asked of the server in its zone (Asia/Karachi, four hours on).
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectReportsTest {
	@Rule
	public final TestApp app = new TestApp();

	@Test
	public void eventsInTheChosenRangeAndTappingOneShowsItOnTheMap() {
		Act_TAVL_MenuObjectOperations operations = app.operations(0);
		TestApp.click(operations, "Events");
		Act_TAVL_DateTimeSelection range = TestApp.next();
		// Worked times: device 05:00 and 07:30 at UTC+1 become 09:00 and 11:30 at the server's
		// UTC+5. The results are kept in static fields in a 12-hour format.
		choose(range, 5, 0, 7, 30);
		assertEquals("2015-11-19 09:00:00 AM", Act_TAVL_DateTimeSelection.CompFromTime);
		assertEquals("2015-11-19 11:30:00 AM", Act_TAVL_DateTimeSelection.CompToTime);

		TestApp.click(range, "Search");
		Act_TAVL_Events events = TestApp.next();
		ListView rows = events.findViewById(R.id.list);
		assertEquals(2, rows.getAdapter().getCount());
		// Event times come back in device time, which is why both fall inside the 05:00 to 07:30
		// range picked above.
		assertEquals(List.of("Ignition", "ON", "19-Nov-2015 05:40:00 AM"), TestApp.texts(rows.getAdapter().getView(0, null, rows)));
		assertEquals(List.of("Ignition", "OFF", "19-Nov-2015 06:00:00 AM"), TestApp.texts(rows.getAdapter().getView(1, null, rows)));

		// Tapping an event opens a map with that event alone, drawn with the purple dot icon.
		rows.performItemClick(null, 0, 0);
		Marker event = map(TestApp.next()).getMarkers().get(0);
		assertEquals(new LatLng(24.8401, 67.026), event.getPosition());
		assertEquals(R.drawable.purpledot, event.getIcon().getResourceId());
		assertEquals("Vehicle: KHI-VAN-01", event.getTitle());
		assertEquals("Speed : 33.0-Km/h, \r\n LandMarks : 24.8401, 67.026, \r\n Time : 19-Nov-2015 05:40:00 AM", event.getSnippet());

		// the events map, which no screen opens but the menu controller names, shows the same event
		new MenuController(RuntimeEnvironment.getApplication()).Menu_Refresh("TAVLMainActivityAlerts");
		// Menu_Refresh starts its screen like a click would, so next picks it up; its snippet uses
		// a shorter format than the tapped-event map.
		Marker again = map(TestApp.next()).getMarkers().get(0);
		assertEquals(new LatLng(24.8401, 67.026), again.getPosition());
		assertEquals("Ignition : ON, 19-Nov-2015 05:40:00 AM", again.getSnippet());
	}

	@Test
	public void ioElementsOfTheLatestMessage() {
		Act_TAVL_MenuObjectOperations operations = app.operations(0);
		TestApp.click(operations, "I/O Elements");
		Act_TAVL_IOElements io = TestApp.next();
		ListView rows = io.findViewById(R.id.list);
		// The latest message gives six I/O rows; row 0 is ignition and row 4 is the external
		// voltage with its unit.
		assertEquals(6, rows.getAdapter().getCount());
		assertEquals(List.of("Ignition", "OFF"), TestApp.texts(rows.getAdapter().getView(0, null, rows)));
		assertEquals(List.of("External Voltage", "12.6 V"), TestApp.texts(rows.getAdapter().getView(4, null, rows)));
	}

	@Test
	public void distanceReport() {
		Activity reports = reports();
		TestApp.click(reports, "Distance");
		Act_TAVL_DistanceReport distance = TestApp.next();
		// The texts are gathered from the whole content view in layout order, so moving a field on
		// the screen changes this list.
		assertEquals(List.of("KHI-VAN-01", "24.8311, 67.1235", "0-Km/h", "19-Nov-2015 08:45:00 AM", "28.1-Km", "67.0-Km/h", "46.3-Km/h",
				"19-Nov-2015 08:45:00 AM", "OFF"), TestApp.texts(distance.findViewById(R.id.tvObjectShow).getRootView().findViewById(android.R.id.content)));
	}

	@Test
	public void tripsOfTheDayAndTappingOneDrawsItsTrack() {
		Activity reports = reports();
		TestApp.click(reports, "Trips");
		Act_TAVL_DateTimeSelection range = TestApp.next();
		// Only dates are picked for trips; the time fields keep whatever the screen put in them.
		pickDate(range, R.id.tvFromDate);
		pickDate(range, R.id.tvToDatetxt);
		TestApp.click(range, "Search");
		Act_TAVL_Trip trips = TestApp.next();
		ListView rows = trips.findViewById(R.id.list);
		// Rows are zero-based, so the row at position 1 is the second trip.
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals(List.of("Trip # 2", "19-Nov-2015 05:30:00 AM", "24.8556, 67.0214", "19-Nov-2015 06:00:00 AM", "24.7925, 67.0303",
				"7.1-Km", "00:30:00"), TestApp.texts(rows.getAdapter().getView(1, null, rows)));

		// The trip map shows a single red marker at the trip's end, and the track is drawn as a
		// four-point polyline.
		rows.performItemClick(null, 1, 1);
		GoogleMap map = map(TestApp.next());
		Marker end = map.getMarkers().get(0);
		assertEquals(1, map.getMarkers().size());
		assertEquals(new LatLng(24.7925, 67.0303), end.getPosition());
		assertEquals(R.drawable.red, end.getIcon().getResourceId());
		assertEquals(4, last(map.getPolylines()).getPoints().size());
	}

	@Test
	public void trackOfTheChosenRangeInTheUsersSpeedUnit() {
		// This is a static setting that the track screen reads when it formats the snippet, so it
		// must be set before the screen opens.
		ServiceStatistics.CurrentUnitSpeed = Units.Mile_Per_Hour;
		Activity reports = reports();
		TestApp.click(reports, "Track");
		Act_TAVL_DateTimeSelection range = TestApp.next();
		// Device 05:00 to 05:50 becomes 09:00 to 09:50 on the server, which yields three track
		// points.
		choose(range, 5, 0, 5, 50);
		TestApp.click(range, "Search");
		GoogleMap map = map(TestApp.next());
		assertEquals(List.of(new LatLng(24.8556, 67.0214), new LatLng(24.8401, 67.026), new LatLng(24.8154, 67.0301)),
				last(map.getPolylines()).getPoints());
		// The end marker sits at the last track point. Its speed works out as 41 ÷ 1.609 = 25.48,
		// which is shown as 25.5.
		Marker end = map.getMarkers().get(0);
		assertEquals("Vehicle: KHI-VAN-01", end.getTitle());
		assertEquals(new LatLng(24.8154, 67.0301), end.getPosition());
		// 41 km/h, converted once
		assertEquals("Speed : 25.5-mph, \r\n LandMarks : 24.8154, 67.0301, \r\n Time : 19-Nov-2015 05:50:00 AM", end.getSnippet());
		// The bounds span the three points: south-west takes the lowest latitude 24.8154 and
		// longitude 67.0214, north-east the highest 24.8556 and 67.0301.
		assertEquals(new LatLngBounds(new LatLng(24.8154, 67.0214), new LatLng(24.8556, 67.0301)), map.getCameraBounds());
		// The expected padding is parsed from the same static string the screen uses.
		assertEquals(Integer.parseInt(ApplicationStatistics.MapPadding), map.getCameraPadding());
	}

	@Test
	public void screensOpenedWithoutALoginLogOutAndLoadNothing() {
		for (Class<? extends Activity> screen : List.of(Act_TAVL_DistanceReport.class, Act_TAVL_Trip.class, Act_TAVL_MapTrip.class,
				Act_TAVL_MapTrack.class, Act_TAVL_Events.class, Act_TAVL_Power.class)) {
			// The flag is reset on every pass, so no screen can depend on an earlier screen's
			// state.
			Act_TAVL_Login.loginstatus = 0;
			Activity shown = Robolectric.buildActivity(screen).setup().get();
			assertTrue(screen.getSimpleName(), shown.isFinishing());
			// Each screen must start the login screen as its replacement before it finishes.
			assertEquals(Act_TAVL_Login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
			assertNull(screen.getSimpleName(), ShadowDialog.getLatestDialog());
		}
	}

	/**
	 * Opens the reports menu for row 0, the entry point to distance, trips and track.
	 */
	private Activity reports() {
		TestApp.click(app.operations(0), "Reports");
		return TestApp.next();
	}

	/** Picks 19 Nov 2015 for both ends and the given device times, as the user does in the pickers. */
	static void choose(Act_TAVL_DateTimeSelection range, int fromHour, int fromMinute, int toHour, int toMinute) {
		pickDate(range, R.id.tvFromDate);
		pickTime(range, R.id.tvFromTime, fromHour, fromMinute);
		pickDate(range, R.id.tvToDatetxt);
		pickTime(range, R.id.tvToTimetxt, toHour, toMinute);
	}

	/**
	 * The month passed to updateDate is zero-based, so 10 means November. Idling after OK lets the
	 * screen's date listener run.
	 */
	static void pickDate(Activity range, int field) {
		range.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2015, 10, 19);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pickTime(Activity range, int field, int hour, int minute) {
		range.findViewById(field).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static GoogleMap map(Activity screen) {
		// The cast to the support FragmentActivity is needed because the map sits in a support
		// fragment.
		return ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * Expects at least one polyline; the tests check only the most recently added one.
	 */
	private static Polyline last(List<Polyline> lines) {
		return lines.get(lines.size() - 1);
	}
}
