/*
 * Tests the map screens by reading markers, polylines and camera state from the GoogleMap inside
 * each screen's map fragment. The positions helper lists marker positions in the order they were
 * added, so list order decides the expected order. Drawing all objects fits the camera to their
 * bounds, and objects without a fix are left out. Current location centres the camera on the
 * object at zoom 15. Find my car adds the device's own position once location permission and a
 * last known fix exist. Live track reads two static settings when it opens, then follows positions
 * that the test reports to the server, advancing the main looper until each one appears.
 */
package com.evleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import Authenticate.HttpGetRequest;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The map screen: all objects, an object's current location, find my car, and live track. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * These coordinates equal the LandMarks text in the current-location snippet, because the app
	 * fills that field from the position.
	 */
	private static final LatLng VAN_01 = new LatLng(24.8311, 67.1235);
	private static final LatLng VAN_02 = new LatLng(24.935, 67.101);
	@Rule
	public final TestApp app = new TestApp();

	@Test
	public void allObjectsOfTheListInView() {
		Act_TAVL_ObjectList list = app.login("user", "user123", "1");
		shadowOf(list).clickMenuItem(R.id.action_draw_all_on_map);
		GoogleMap map = ObjectReportsTest.map(TestApp.next());
		// Markers follow the object list order: KHI-VAN-01 first, then KHI-VAN-02.
		assertEquals(List.of(VAN_01, VAN_02), positions(map));
		assertEquals("Vehicle: KHI-VAN-02", map.getMarkers().get(1).getTitle());
		assertEquals(R.drawable.green, map.getMarkers().get(1).getIcon().getResourceId());
		// The expected bounds hold just the two vans, and 200 is the padding the draw-all screen
		// applies around them.
		assertEquals(new LatLngBounds.Builder().include(VAN_01).include(VAN_02).build(), map.getCameraBounds());
		assertEquals(200, map.getCameraPadding());
	}

	@Test
	public void objectsWithoutAFixStayOffTheMap() {
		Act_TAVL_Power power = app.login("cabs", "cabs123", "2");
		ClientGroupTest.choose(power.findViewById(R.id.spinner2), 2);
		TestApp.click(power, "Load");
		Act_TAVL_ObjectList nightShift = TestApp.next();
		// The group at spinner position 2 holds only CAB-21, which has no fix, so drawing it gives
		// the toast and no map.
		assertEquals(List.of("CAB-21"), ClientGroupTest.names(nightShift));
		shadowOf(nightShift).clickMenuItem(R.id.action_draw_all_on_map);
		assertEquals("No object has a position to show on the map.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		ClientGroupTest.choose(power.findViewById(R.id.spinner2), 0);
		TestApp.click(power, "Load");
		Act_TAVL_ObjectList all = TestApp.next();
		assertEquals(List.of("CAB-11", "CAB-12", "CAB-21"), ClientGroupTest.names(all));
		shadowOf(all).clickMenuItem(R.id.action_draw_all_on_map);
		// All three objects are listed, but only two markers appear, because CAB-21 is skipped
		// rather than drawn at some default spot.
		assertEquals(List.of(new LatLng(24.8275, 67.0336), new LatLng(24.9207, 67.0926)), positions(ObjectReportsTest.map(TestApp.next())));
	}

	@Test
	public void currentLocationZoomsInOnTheObject() {
		TestApp.click(app.operations(0), "Current Location");
		GoogleMap map = ObjectReportsTest.map(TestApp.next());
		assertEquals(List.of(VAN_01), positions(map));
		assertEquals(R.drawable.red, map.getMarkers().get(0).getIcon().getResourceId());
		assertEquals("Speed : 0-Km/h, \r\n LandMarks : 24.8311, 67.1235, \r\n Time : 19-Nov-2015 08:45:00 AM", map.getMarkers().get(0).getSnippet());
		assertEquals(VAN_01, map.getCameraTarget());
		// The zoom is compared with a tolerance of 0, so any zoom other than exactly 15 fails.
		assertEquals(15f, map.getCameraZoom(), 0f);
	}

	@Test
	public void findMyCarWithoutAndWithTheDevicesPosition() {
		Act_TAVL_MenuObjectOperations operations = app.operations(0);
		// Before location permission is granted, only the vehicle marker is drawn and the camera
		// centres on it.
		TestApp.click(operations, "Find My Car");
		GoogleMap alone = ObjectReportsTest.map(TestApp.next());
		assertEquals(List.of(VAN_01), positions(alone));
		assertEquals(VAN_01, alone.getCameraTarget());

		// Both the grant and a last known GPS fix are needed before the second tap can add the
		// device's own marker.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(24.86);
		here.setLongitude(67.0);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		TestApp.click(operations, "Find My Car");
		GoogleMap both = ObjectReportsTest.map(TestApp.next());
		LatLng mine = new LatLng(24.86, 67.0);
		assertEquals(List.of(VAN_01, mine), positions(both));
		// With two markers the camera switches from centring on one point to fitting the bounds of
		// both.
		assertEquals(new LatLngBounds.Builder().include(VAN_01).include(mine).build(), both.getCameraBounds());
	}

	@Test
	public void liveTrackAddsReportedPositionsAndKeepsNoMoreMarkersThanTheSetting() throws Exception {
		// Both settings are static strings read when the screen opens, so they must be set before
		// the click. The 5000 ms here is the step that refresh advances the looper by.
		ApplicationStatistics.MapLiveTrackRefreshInterval = "5000";
		ApplicationStatistics.MapLiveTrackMakerShown = "2";
		TestApp.click(app.operations(0), "Live Track");
		GoogleMap map = ObjectReportsTest.map(TestApp.next());
		assertEquals(List.of(VAN_01), positions(map));

		LatLng first = new LatLng(24.84, 67.11), second = new LatLng(24.85, 67.1);
		// Tracing the marker cap of 2: after the first report the markers are [VAN_01, first];
		// after the second, the oldest is dropped, leaving [first, second]. The single polyline
		// holds only the reported points.
		report("13:00:00", first);
		refresh(map, first);
		assertEquals(List.of(VAN_01, first), positions(map));
		report("13:05:00", second);
		refresh(map, second);
		assertEquals(List.of(first, second), positions(map));
		assertEquals(List.of(first, second), map.getPolylines().get(0).getPoints());
		assertEquals(1, map.getPolylines().size());
	}

	/** KHI-VAN-01 reports a position at that time of 19 Nov 2015 (server zone). */
	private void report(String time, LatLng at) throws Exception {
		// Sends the unit's signed GET with its IMEI and secret. X carries the longitude and Y the
		// latitude, so the order is reversed from LatLng.
		new HttpGetRequest().ExecuteHttpGet("356307042441013", "van01-secret", "http://" + app.address() + "/api/PT?Imei=356307042441013"
				+ "&VectorAngle=0&VectorSpeed=40&Altitude=0&GpsTime=2015-11-19T" + time + "&VisibleSatelites=9&X=" + at.longitude + "&Y=" + at.latitude, "");
	}

	/** Lets the refresh interval pass until the map's newest marker stands at that position. */
	private static void refresh(GoogleMap map, LatLng newest) {
		// Each pass moves the main looper on by one refresh interval and then tests the newest
		// marker, so a slow reply only costs extra passes.
		TestApp.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
			List<Marker> markers = map.getMarkers();
			return markers.get(markers.size() - 1).getPosition().equals(newest);
		});
	}

	/**
	 * Package-private, so other screen tests can reuse the same ordered view of the markers.
	 */
	static List<LatLng> positions(GoogleMap map) {
		List<LatLng> out = new ArrayList<LatLng>();
		for (Marker m : map.getMarkers())
			out.add(m.getPosition());
		return out;
	}
}
