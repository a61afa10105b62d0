/*
 * Shows one vehicle event's position on a Google map. onCreate runs the login check, stores the
 * localized speed label in shared statistics, then reads the event fields that Act_TAVL_Events
 * holds in static strings. A latitude of zero centres the map on a default point with no marker.
 * Any other latitude places a marker titled with the vehicle name and showing parameter, status
 * and timestamp. Both branches check Google Play services first and show its error dialog if they
 * are unavailable. Menu actions go to MenuController under this activity's name, and most of them
 * then close the activity.
 */
package com.evleZo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.menu.MenuController;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Act_TAVL_MapEvents extends FragmentActivity {
	private GoogleMap gm;
	/**
	 * Public and static, so it outlives this activity and is overwritten on every onCreate.
	 */
	public static LatLng MapLoc;
	/**
	 * Passed on every MenuController call to identify the caller.
	 */
	private String ActivityName = "TAVLMainActivityAlerts";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tavl_map);
		checklogin();
		ApplicationStatistics.MapSpeedGetFromResources = getResources()
				.getString(R.string.Speed);

		// parseDouble throws if the stored latitude is null or not numeric, so onCreate cannot
		// handle a missing position.
		Double lat = Double.parseDouble(Act_TAVL_Events.latitude);
		// The unboxed comparison is true for "0", "0.0" and "-0". Each of these takes the default
		// branch; only the latitude is tested.
		if (lat == 0) {
			// No event position: show a fixed default location without a marker
			MapLoc = new LatLng(24.9376256, 67.1842432);
			int status = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(getBaseContext());
			if (status == ConnectionResult.SUCCESS) {
				SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map);
				gm = supportMapFragment.getMap();
				// Jumps to zoom 12, then animates to zoom 15 over 2000 ms, giving a visible
				// zoom-in.
				gm.moveCamera(CameraUpdateFactory.newLatLngZoom(MapLoc, 12));
				gm.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
			} else {
				// Play services returns this code with the result of the dialog's resolution.
				int requestCode = 10;
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
						this, requestCode);
				dialog.show();
			}
		} else {
			Log.d("map in if "
					+ Act_TAVL_ObjectList.LandMark.toString(), "test");
			MapLoc = new LatLng(
					Double.parseDouble(Act_TAVL_Events.latitude),
					Double.parseDouble(Act_TAVL_Events.longitude));
			int status = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(getBaseContext());


			if (status == ConnectionResult.SUCCESS) {
				// Becomes the marker snippet, e.g. "parameter : status, timestamp".
				String infoWindow = Act_TAVL_Events.parameter
						+ " : "
						+ Act_TAVL_Events.status
						+ ", "
						+ Act_TAVL_Events.timestamp;
				SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map);
				gm = supportMapFragment.getMap();
				gm.addMarker(new MarkerOptions()
						.position(MapLoc)
						.title(getResources().getString(R.string.Vehicle)
								+ ": "
								+ Act_TAVL_ObjectList.ObjectName)
						.snippet(infoWindow)
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.purpledot)));
				// The camera is already at zoom 15 here, so the animation that follows does not
				// change the zoom.
				gm.moveCamera(CameraUpdateFactory.newLatLngZoom(MapLoc, 15));
				gm.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
			} else {
				int requestCode = 10;
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
						this, requestCode);
				dialog.show();
			}
		}
	}

	public void checklogin() {

		// Menu items load before the session check, so they are set up even when the check logs
		// out.
		new MenuController(getApplicationContext()).load_menuItems(ActivityName,
				this);
		// Logs out unless loginstatus is exactly 1 and filterAdminUser is non-empty.
		if (!(Act_TAVL_Login.loginstatus == 1)
				|| Act_TAVL_Login.filterAdminUser == null
				|| "".equals(Act_TAVL_Login.filterAdminUser)) {
			new MenuController(getApplicationContext())
					.Menu_Logout(ActivityName);
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		// Java matches case labels by value, so placing default first does not change which branch
		// runs.
		default:
			flag = super.onOptionsItemSelected(item);
			break;

		case R.id.action_home:
			flag = true;
			new MenuController(getApplicationContext()).Menu_Home(
					ActivityName, Act_TAVL_Login.loginstatus,
					Act_TAVL_Login.filterAdminUser);
			finish();
			break;

		case R.id.action_search:
			flag = true;
			new MenuController(getApplicationContext())
					.Menu_Search(ActivityName);
			finish();
			break;

		case R.id.action_refresh:
			flag = true;
			new MenuController(getApplicationContext())
					.Menu_Refresh(ActivityName);
			finish();
			break;

		case R.id.action_setting:
			flag = true;
			new MenuController(getApplicationContext())
					.Menu_Settings(ActivityName);
			finish();
			break;

		case R.id.action_about:
			flag = true;
			new MenuController(getApplicationContext())
					.Menu_About(ActivityName);
			finish();
			break;

		// This is the only menu branch that does not call finish(); the logout controller handles
		// what happens next.
		case R.id.action_logout:
			flag = true;
			new MenuController(getApplicationContext())
					.Menu_Logout(ActivityName);
			break;

		case R.id.action_visit_site:
			flag = true;
			new MenuController(getApplicationContext())
					.Menu_Home_Icon(
							ActivityName,
							getResources().getString(
									R.string.teltonika_website_url));
			finish();
			break;
		// The action-bar home icon does the same as the visit-site item.
		case android.R.id.home:
			flag = true;
			new MenuController(getApplicationContext())
					.Menu_Home_Icon(
							ActivityName,
							getResources().getString(
									R.string.teltonika_website_url));
			finish();
			break;
		}
		return flag;

	}
}
