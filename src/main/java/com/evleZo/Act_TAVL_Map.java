/*
 * Shows vehicle positions on a Google map, with the view chosen in onCreate from
 * ApplicationStatistics.MapsScreenAction: every listed object fitted into view, one object beside
 * the device's last known location, or one object centred at zoom 15. For the live track action,
 * onResume starts a loop on liveTrackHandler. Each tick runs an asyncLiveTrack, whose
 * onPostExecute draws the reply through bindingListLiveTrack and posts the next tick. onPause ends
 * the loop by clearing liveTrackRunning and the pending callback. lastMessageId, liveTrackMarkers
 * and liveTrackLine carry the track from one tick to the next, and they are read and written on
 * the UI thread.
 */
package com.evleZo;

import Domains.ServiceResponse;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.evleZo.Tavl.Designs.MapInfoWindowAdapter;
import com.evleZo.Tavl.Domain.CurrentLocation;
import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.StaticContent.Values;
import com.evleZo.Tavl.Utilities.Units;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The map screen. ApplicationStatistics.MapsScreenAction picks what it shows: all objects of the
 * list, one object's current location, an event's position, find my car, or the live track of
 * ApplicationStatistics._CurrentLocation.
 */
public class Act_TAVL_Map extends FragmentActivity {
	/**
	 * The map from the R.id.map fragment; every marker and line on this screen is added to it.
	 */
	private GoogleMap gm;
	/**
	 * Copied from ApplicationStatistics._CurrentLocation in Initialization; the single-object
	 * views draw it, and each live-track request uses its object id.
	 */
	private CurrentLocation _currentLocation;
	private String ActivityName = "TAVLMainActivity";
	private final Logger LOG = LoggerFactory.getLogger(" MAP_SCREEN ");

	// Live track: the kept markers, oldest first, and the line through them
	private final Handler liveTrackHandler = new Handler();
	/**
	 * True from onResume to onPause while the live track is shown; a reply that lands after
	 * onPause sees false, so it neither draws nor schedules another tick.
	 */
	private boolean liveTrackRunning = false;
	/**
	 * Message id of the last position drawn; a reply with the same id is ignored, so a repeated
	 * report adds no second marker.
	 */
	private String lastMessageId = "";
	/**
	 * Live-track markers in arrival order; the line is rebuilt through them, and the oldest is
	 * removed first once the list is past the limit.
	 */
	private ArrayList<Marker> liveTrackMarkers = new ArrayList<Marker>();
	/**
	 * Null until the first new position arrives; each redraw replaces it.
	 */
	private Polyline liveTrackLine;

	/**
	 * Each run starts one background request, and the next run is posted only when that request's
	 * result comes back, so a single loop has at most one request in flight.
	 */
	private final Runnable liveTrackRefresh = new Runnable() {
		@Override
		public void run() {
			new asyncLiveTrack().execute();
		}
	};

	/**
	 * checklogin runs before Initialization; an exception from either is logged with the user's
	 * details and is not rethrown, so the screen stays open even if some of the map is missing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tavl_map);
			new MenuController(getApplicationContext()).checklogin(ActivityName, this);
			LOG.info("Authorization Verified..");
			Initialization();
			LOG.info("Initialized..");
		} catch (Exception e) {
			new MenuController(getApplicationContext()).LogExpection(LOG, e, "UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
		}
	}

	private void Initialization() {
		// Stored for LazyAdapterObjectList, which builds and parses its speed text with this
		// label.
		ApplicationStatistics.MapSpeedGetFromResources = getResources().getString(R.string.Speed);
		_currentLocation = ApplicationStatistics._CurrentLocation;
		gm = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		gm.setInfoWindowAdapter(new MapInfoWindowAdapter(getApplicationContext()));
		// Index i here must match index i of Values.GetMapTypeArray(): the stored MapType's
		// position in that array picks the constant, so position 1 gives MAP_TYPE_HYBRID.
		int[] mapTypes = { GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_NONE };
		int mapType = Arrays.asList(Values.GetMapTypeArray()).indexOf(ApplicationStatistics.MapType);
		// A MapType that is not in the array gives -1, and the map keeps its default type.
		if (mapType >= 0)
			gm.setMapType(mapTypes[mapType]);

		// Any action other than all objects or find my car falls through to a single marker; the
		// event action draws it with the purple dot, and the others pass 0 for the speed-based
		// icon.
		String action = ApplicationStatistics.MapsScreenAction;
		if (action.equals("TAVLAllObjectOnMap")) {
			showAllObjects();
		} else if (action.equals("TAVLFindMyCar")) {
			showFindMyCar();
		} else {
			Marker marker = addObjectMarker(_currentLocation, action.equals("TAVLEventOccurrLocation") ? R.drawable.purpledot : 0);
			// The live track starts its history with this marker and its message id, so a first
			// reply that repeats the same message adds nothing.
			if (action.equals("TAVLLiveTrack")) {
				lastMessageId = _currentLocation.getMessageId();
				liveTrackMarkers.add(marker);
			}
			gm.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15));
		}
	}

	// A marker in Act_TAVL_MapTrack's form; icon 0 picks moving or stopped by the speed
	private Marker addMarker(String name, LatLng position, String speed, String landMark, String time, int icon) {
		// The speed text is cleaned before parsing: "12,5-km/h" becomes "12.5-km/h" and then
		// "12.5", which is above zero, so the icon is green; zero gives red. Text that is still
		// not a number after this throws NumberFormatException to the caller.
		if (icon == 0)
			icon = Double.parseDouble(speed.replace(",", ".").replaceAll("-.+", "")) > 0 ? R.drawable.green : R.drawable.red;
		// The snippet puts speed, landmark and time on separate lines, each labelled from string
		// resources.
		String msg = getResources().getString(R.string.Speed) + " : " + speed
				+ ", \r\n " + getResources().getString(R.string.LandMarks) + " : " + landMark
				+ ", \r\n " + getResources().getString(R.string.Time) + " : " + time;
		return gm.addMarker(new MarkerOptions().position(position)
				.title(getResources().getString(R.string.Vehicle) + ": " + name)
				.snippet(msg)
				.icon(BitmapDescriptorFactory.fromResource(icon)));
	}

	private Marker addObjectMarker(CurrentLocation location, int icon) {
		// Coordinates are stored as text and parsed here; text that is not a number throws.
		return addMarker(location.objectName, new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude())),
				location.getSpeed(), location.getLandMark(), location.getTimeStamp(), icon);
	}

	private void showAllObjects() {
		LatLngBounds.Builder bc = new LatLngBounds.Builder();
		// Rows at 0.0 are left out of both the markers and the bounds. If no row is included,
		// because the list is empty or every row is at 0.0, bc.build() throws
		// IllegalStateException, which onCreate's catch logs.
		for (HashMap<String, String> row : ApplicationStatistics._ObjectListMap) {
			// The comparison is on text, so only the exact string "0.0" counts as no position.
			if (!row.get(Act_TAVL_ObjectList.KEY_Latitude).equals("0.0") && !row.get(Act_TAVL_ObjectList.KEY_Longitude).equals("0.0")) {
				LatLng position = new LatLng(Double.parseDouble(row.get(Act_TAVL_ObjectList.KEY_Latitude)), Double.parseDouble(row.get(Act_TAVL_ObjectList.KEY_Longitude)));
				addMarker(row.get(Act_TAVL_ObjectList.KEY_Full_Name), position, row.get(Act_TAVL_ObjectList.KEY_Speed),
						row.get(Act_TAVL_ObjectList.KEY_LanMarks), row.get(Act_TAVL_ObjectList.KEY_TimeStamp), 0);
				bc.include(position);
			}
		}
		// Padding in pixels, parsed from ApplicationStatistics.MapPadding on each call.
		gm.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), Integer.parseInt(ApplicationStatistics.MapPadding)));
	}

	// The object and, when the device knows where it is, the device too
	private void showFindMyCar() {
		Marker car = addObjectMarker(_currentLocation, 0);
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// GPS is tried before network; the first non-null fix is stored in
		// ApplicationStatistics.GPSLastFatchLocation and ends the loop.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					ApplicationStatistics.GPSLastFatchLocation = location;
					break;
				}
			} catch (SecurityException e) {
				new MenuController(getApplicationContext()).LogExpection(LOG, e, "Reading the device's last location.");
			}
		}
		// If neither provider has a fix, a location stored by an earlier call is used when there
		// is one; otherwise the view centres on the car alone.
		Location me = ApplicationStatistics.GPSLastFatchLocation;
		if (me == null) {
			gm.moveCamera(CameraUpdateFactory.newLatLngZoom(car.getPosition(), 15));
		} else {
			LatLng mine = new LatLng(me.getLatitude(), me.getLongitude());
			gm.addMarker(new MarkerOptions().position(mine).title(getResources().getString(R.string.My_Location)));
			// Both points are fitted into view with the same padding as the all-objects view.
			gm.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(car.getPosition()).include(mine).build(),
					Integer.parseInt(ApplicationStatistics.MapPadding)));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first tick waits a full MapLiveTrackRefreshInterval, in milliseconds as postDelayed
		// takes it; until then the marker placed by Initialization is shown.
		if (ApplicationStatistics.MapsScreenAction.equals("TAVLLiveTrack")) {
			liveTrackRunning = true;
			liveTrackHandler.postDelayed(liveTrackRefresh, Long.parseLong(ApplicationStatistics.MapLiveTrackRefreshInterval));
		}
	}

	@Override
	protected void onPause() {
		// Clearing the flag covers a request that is already running, which removeCallbacks cannot
		// cancel.
		liveTrackRunning = false;
		liveTrackHandler.removeCallbacks(liveTrackRefresh);
		super.onPause();
	}

	// Adds a marker for a new position, joins the kept positions by a line and drops the oldest
	// marker past ApplicationStatistics.MapLiveTrackMakerShown
	private void bindingListLiveTrack(ServiceResponse _serviceResponse) {
		try {
			if (_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// Only the first entry of "landMarks" is read.
				JSONArray aryJSONStrings = new JSONObject(_serviceResponse.getContent()).getJSONArray("landMarks");
				// An empty array or an unchanged message id leaves the map as it is.
				if (aryJSONStrings.length() > 0 && !aryJSONStrings.getJSONObject(0).getString(Act_TAVL_ObjectList.k_MessageId).equals(lastMessageId)) {
					JSONObject row = aryJSONStrings.getJSONObject(0);
					lastMessageId = row.getString(Act_TAVL_ObjectList.k_MessageId);
					Date time = ServiceStatistics.GetConvertedDate(row.getString(Act_TAVL_ObjectList.k_TimeStamp), ServiceStatistics.LandMarkServiceDateFormat);
					// Server time is converted to the device's zone before it is shown.
					time = ServiceStatistics.convertTimeZone(time, TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
					// Speed is converted from the server unit to the user's unit and decimal
					// places before addMarker reads it to pick the icon.
					String speed = new Units().ConvertTo(row.getString(Act_TAVL_ObjectList.k_Speed), ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed, ServiceStatistics.CurrentDecimalPlaces, "Speed");
					Marker marker = addMarker(row.getString(Act_TAVL_ObjectList.k_Full_Name),
							new LatLng(row.getDouble(Act_TAVL_ObjectList.k_Latitude), row.getDouble(Act_TAVL_ObjectList.k_Longitude)),
							speed, row.getString(Act_TAVL_ObjectList.k_LanMarks), ServiceStatistics.GetDateStandardFormat(time), 0);
					liveTrackMarkers.add(marker);
					// With a limit of 10, the eleventh marker removes the first one from both the
					// list and the map; the loop also trims several at once if the limit has been
					// lowered.
					while (liveTrackMarkers.size() > Integer.parseInt(ApplicationStatistics.MapLiveTrackMakerShown))
						liveTrackMarkers.remove(0).remove();

					PolylineOptions polylineOptions = new PolylineOptions();
					polylineOptions.color(Color.BLUE);
					polylineOptions.width(5);
					for (Marker kept : liveTrackMarkers)
						polylineOptions.add(kept.getPosition());
					// The old line is removed before the new one is added, so only one track line
					// is shown.
					if (liveTrackLine != null)
						liveTrackLine.remove();
					liveTrackLine = gm.addPolyline(polylineOptions);
					// The camera follows the newest position and keeps the current zoom.
					gm.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
				}
			} else {
				// Any reply other than 200, including the -4 from a failed call, shows the
				// server-side message followed by the reply content.
				new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side) + _serviceResponse.getContent(), LOG);
			}
		} catch (Exception ex) {
			// JSON or conversion errors show the client-side message and are logged with the
			// user's details.
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) + ex.getMessage());
			new MenuController(getApplicationContext()).LogExpection(LOG, ex, "Error during Prasing Information UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
		}
	}

	/**
	 * Asks the server for the object's current position off the UI thread, then schedules the
	 * next refresh while the screen is showing.
	 */
	public class asyncLiveTrack extends AsyncTask<Void, Void, ServiceResponse> {
		@Override
		protected ServiceResponse doInBackground(Void... params) {
			ServiceResponse _serviceResponse;
			try {
				// Parsing the object id as an int or making the call can fail; either failure
				// becomes a -4 response carrying the message and stack trace, so onPostExecute
				// always receives a response.
				_serviceResponse = new ServiceCaller().GetUnitCurrentInforamtion(Integer.parseInt(_currentLocation.getObjectId()), ApplicationStatistics.MapGeoCoding, LOG);
			} catch (Exception e) {
				_serviceResponse = new ServiceResponse(-4, e.getMessage(), new ServiceCaller().getExceptionStackTrackString(e));
				LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() + ", \n ResponseContent : " + _serviceResponse.getContent() + ", \n ResponseExpection : " + _serviceResponse.getException());
			}
			return _serviceResponse;
		}

		@Override
		public void onPostExecute(ServiceResponse _serviceResponse) {
			// A result that arrives after onPause is dropped, and no further tick is posted, which
			// ends the loop.
			if (!liveTrackRunning)
				return;
			bindingListLiveTrack(_serviceResponse);
			// The next tick is posted only after this one is drawn, so the interval counts from
			// the end of each refresh.
			liveTrackHandler.postDelayed(liveTrackRefresh, Long.parseLong(ApplicationStatistics.MapLiveTrackRefreshInterval));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every handled item, home included, closes this screen after MenuController acts; unknown
		// items go to the superclass and the screen stays open.
		MenuController controller = new MenuController(getApplicationContext());
		switch (item.getItemId()) {
			// The up button and the website item take the same action.
			case android.R.id.home:
			case R.id.action_visit_site:
				controller.Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
				break;
			case R.id.action_home:
				controller.Menu_Home(ActivityName, Act_TAVL_Login.loginstatus, Act_TAVL_Login.filterAdminUser);
				break;
			case R.id.action_search:
				controller.Menu_Search(ActivityName);
				break;
			case R.id.action_refresh:
				controller.Menu_Refresh(ActivityName);
				break;
			case R.id.action_setting:
				controller.Menu_Settings(ActivityName);
				break;
			case R.id.action_about:
				controller.Menu_About(ActivityName);
				break;
			case R.id.action_logout:
				controller.Menu_Logout(ActivityName);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		finish();
		return true;
	}
}
