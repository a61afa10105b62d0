/*
 * Shows one recorded trip of the selected vehicle on a map. onCreate sets up the map and checks
 * the login, then Initialization fetches the trip's track points from the web service, on a
 * background task or, on older platforms, directly. bindingListTripTrack walks the returned points
 * in order and passes each to showMapTrack, which filters it, adds it to the shared arrayPoints
 * list and bounds builder bc, and redraws the route. The trip and vehicle to show are read from
 * static state of Act_TAVL_Trip and Act_TAVL_ObjectList, so those must be set before this activity
 * starts.
 */
package com.evleZo;

import Domains.ServiceResponse;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.evleZo.Tavl.Designs.MapInfoWindowAdapter;
import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.StaticContent.Values;
import com.evleZo.Tavl.Utilities.GeoCoding;
import com.evleZo.Tavl.Utilities.Units;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_MapTrip extends FragmentActivity {
	
	static final String KEY_GpsTime = "GpsTime";
	static final String KEY_Parent_tag = "Users";
	static final String KEY_latx = "x";
	static final String KEY_laty = "y";
	static final String KEY_vectorspeed = "vectorspeed";
	/**
	 * The k_ values match the literal JSON keys that bindingListTripTrack reads: "messages",
	 * "GpsTime", "X", "Y" and "Speed".
	 */
	static final String k_GpsTime = "GpsTime";
	static final String k_Parent_tag = "messages";
	static final String k_latx = "X";
	static final String k_laty = "Y";
	static final String k_vectorspeed = "Speed";
	/**
	 * Holds the last point built by showMapTrack, whether or not it passed the filters.
	 */
	public static LatLng MapLoc;
	private GoogleMap gm;
	public String noDataFilter = "";
	/**
	 * Ordered list of the points accepted so far; every redraw of the route uses the whole list,
	 * so the order of calls sets the order of the line.
	 */
	private ArrayList<LatLng> arrayPoints=null;
	public String tempStartdDate;
	public  Date tempDate;
	public String tempStdDate;
	public String tempStopdDate="";
	int status;
	PolylineOptions polylineOptions;
	private String ActivityName="TAVLMainActivityTripTrackSelection";

	/**
	 * Grows by one point for each accepted point and sets the final camera view in
	 * bindingListTripTrack; zoomMapInitial uses its own local builder, not this one.
	 */
	LatLngBounds.Builder bc=new LatLngBounds.Builder();
	private final Logger LOG=LoggerFactory.getLogger(" TRIP_MAP_SCREEN ");


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tavl_map);
			initilizeMap();
			checklogin();
			// checklogin calls finish() when the login is invalid; returning here keeps the trip
			// from being loaded for a closing activity.
			if (isFinishing()) return;
			LOG.info("Authorization Verified..");
			Initialization();
			LOG.info("Initialized..");
		} catch (Exception e) {
			// Any failure during setup is only logged together with the current user's details;
			// the activity stays open.
			new MenuController(getApplicationContext()).LogExpection(LOG, e,"UserName : " + UserInfo.get_name() +", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId() );
		}


	}

	private void initilizeMap() 
	{
		// The map object is obtained only once; later calls keep the existing instance.
		if (gm == null) 
		{
			SupportMapFragment supportMapFragment = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map));
			gm = supportMapFragment.getMap();
			// Stores the availability status in the field; showMapTrack checks it again for every
			// point instead of reading this field.
			status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
			if (gm != null) {
				gm.setInfoWindowAdapter(new MapInfoWindowAdapter(getApplicationContext()));

				// Picks the map type by matching the saved setting against positions 0 to 4 of the
				// map-type array; if no entry matches, the map keeps its default type.
				if(ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0]))
				{
					gm.setMapType(GoogleMap.MAP_TYPE_NORMAL);	
				}

				else if(ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[1]))
				{

					gm.setMapType(GoogleMap.MAP_TYPE_HYBRID);

				}
				else if(ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[2]))
				{

					gm.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

				}
				else if(ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[3]))
				{

					gm.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

				}
				else if(ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[4]))
				{

					gm.setMapType(GoogleMap.MAP_TYPE_NONE);

				}
			}
			// check if map is created successfully or not
			if (gm == null) 
			{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.Sorry_Unable_Create_Map), Toast.LENGTH_SHORT).show();

			}
		}

	}
	private  void checklogin() {
		new MenuController(getApplicationContext()).load_menuItems(ActivityName, this);
		// Both conditions must hold: a login status of 1 and a non-empty filterAdminUser.
		// Otherwise the user is logged out and the activity finishes; the menu items are loaded
		// before this check in either case.
		if(Act_TAVL_Login.loginstatus==1 && Act_TAVL_Login.filterAdminUser != null && !"".equals(Act_TAVL_Login.filterAdminUser))
		{
		}
		else
		{
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
			finish();
		}
	
	}


	private void Initialization()
	{
		arrayPoints = new ArrayList<LatLng>();
		ApplicationStatistics.MapSpeedGetFromResources = getResources().getString(R.string.Speed);
		// Before Honeycomb the service call and drawing run directly on the calling thread; from
		// Honeycomb on they run through asyncTripTrack.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
		{
		  // Call this method to load data
		  legacyLoadTripTrackData();
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			asyncTripTrack _asyncTripTrack =new asyncTripTrack();
				// Call this method to execute asyn task
					_asyncTripTrack.execute();
		}
	}

	///Function to Plot Maps
	private void showMapTrack(String latx,String longy,String VectorSpeed,String timestamp,Boolean filter,int index) 
	{
		// The Y value becomes the latitude and the X value the longitude, so the parameters named
		// latx and longy hold longitude and latitude in that order.
		MapLoc=new LatLng(Double.valueOf(longy), Double.valueOf(latx));
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		 String mainSpeed="";

		if(VectorSpeed.contains(","))
		 {
		    // Normalises a decimal comma and cuts off a hyphen and everything after it, so
		    // "12,5-km/h" becomes "12.5"; a value that starts with a hyphen, such as "-5", becomes
		    // empty.
		    mainSpeed=VectorSpeed.replace(",",".").replaceAll("\\-.+","");
		 }
	else
	{
		mainSpeed=VectorSpeed.replaceAll("\\-.+","");

	}
		Double speed;
		try
		{
			speed=Double.parseDouble(mainSpeed);
		}
		catch (Exception e)
		{
			// An empty or non-numeric speed counts as 0.0, which decides the marker colour below.
			speed=0.0;
		}
		
		if(status == ConnectionResult.SUCCESS)
		{
			if(filter)
			{
				// First and last points only need a speed under 255 and non-"0" coordinates; the
				// stricter speed check below applies only to the points in between.
				if((speed<255)&&(!"0".equals(latx))&&(!"0".equals(longy)))
				{

					 SupportMapFragment supportMapFragment = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map));
					 gm = supportMapFragment.getMap();
					 // Looks up a place description for the point so the marker's info window can
					 // show speed, landmark and local time.
					 String landMark=(new GeoCoding().getAddressFromLatLong(Double.parseDouble(longy),Double.parseDouble(latx),this));
					 String infoWindow=getResources().getString(R.string.Speed)+" : "+VectorSpeed.toString()+", \r\n "+getResources().getString(R.string.LandMarks)+" : "+ landMark+", \r\n "+getResources().getString(R.string.Time)+" : "+ timestamp;

					 // The first point (index 0) gets no marker. The last point gets a red marker
					 // when stationary (speed 0.0) and a green one when moving.
					 if(index!=0)
					 {
						 if(speed== 0.0)
						 {
							 gm.addMarker(new MarkerOptions().position(MapLoc).title(getResources().getString(R.string.Vehicle)+": "+ Act_TAVL_ObjectList.ObjectName).snippet(infoWindow).icon(BitmapDescriptorFactory.fromResource(R.drawable.red)));

						 }
						 else if(speed> 0.0)
						 {
							 gm.addMarker(new MarkerOptions().position(MapLoc).title(getResources().getString(R.string.Vehicle)+": "+ Act_TAVL_ObjectList.ObjectName).snippet(infoWindow).icon(BitmapDescriptorFactory.fromResource(R.drawable.green)));

						 }
					 }
					 // Each accepted point adds a new polyline made of all points so far, so after
					 // n accepted points the map holds n overlapping lines, the last one covering
					 // the whole route.
					 polylineOptions=new PolylineOptions();
					 polylineOptions.color(Color.BLUE);

					 polylineOptions.width(5);
					 arrayPoints.add(MapLoc);

					 bc.include(MapLoc);
					 polylineOptions.addAll(arrayPoints);
					 gm.addPolyline(polylineOptions);

				}


			}
			else
			{

			// Middle points are kept only when 3 < speed < 255, e.g. 2.5 or 300 are dropped while
			// 40 is drawn; the "0" coordinate strings are also dropped.
			if((speed<255)&&(speed>3)&&(!"0".equals(latx))&&(!"0".equals(longy)))
					{
						polylineOptions=new PolylineOptions();
						polylineOptions.color(Color.BLUE);
						polylineOptions.width(5);
						arrayPoints.add(MapLoc);

						bc.include(MapLoc);
						polylineOptions.addAll(arrayPoints);
						gm.addPolyline(polylineOptions);
					}

			}

			// On older platforms the camera follows each point at zoom 15; newer ones instead fit
			// the whole route once, at the end of bindingListTripTrack.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			   {
			    
					gm.moveCamera(CameraUpdateFactory.newLatLngZoom(MapLoc,15));

			   }
			
			}
	else
		{
		 int requestCode = 10;
		 
		 // When the map services are unavailable an error dialog is shown for this point and
		 // nothing is drawn; with many points this repeats once per point.
		 Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
         dialog.show();
		}
	}

	
	///Function to zoom in map to show Initial and Last Location.	
	protected void zoomMapInitial(LatLng finalPlace,
			LatLng currenLoc) {

		try 
		{
			LatLngBounds.Builder bc=new LatLngBounds.Builder();

			bc.include(finalPlace);
			bc.include(currenLoc);

			// Frames the two given points with 200 pixels of padding; any failure, such as a map
			// that was never created, is logged rather than thrown.
			gm.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(),200));

		} catch (Exception e) {
			new MenuController(getApplicationContext()).LogExpection(LOG, e," method zoomMapInitial().");		
		}
	}	
	private void bindingListTripTrack(ServiceResponse _serviceResponse)
	{
		try
		{
			// Only HTTP 200 is parsed; any other code, including -4 built after a local exception,
			// goes to the server-side error toast with the response content attached.
			if(_serviceResponse.getResponseCode()==HttpURLConnection.HTTP_OK)
			{
				/// Add Parent Word in string.
				_serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponse.getContent(), "GetTrackDateSelection"));
				// The content is first wrapped under a parent tag so it can be parsed as an
				// object, and the point list is then read from its "messages" array.
				JSONArray aryJSONStrings = new JSONObject(_serviceResponse.getContent()).getJSONArray("messages");		
				if(aryJSONStrings.length()>0)
				{
					for(int i=0 ; i< aryJSONStrings.length(); i++)
					{
						// The first and last entries go through showMapTrack with filter true, all
						// others with false; a one-entry list has only index 0, so it gets no
						// marker.
						if((i==0) || (i==aryJSONStrings.length()-1))
						{
							tempDate= ServiceStatistics.GetConvertedDate(aryJSONStrings.getJSONObject(i).getString("GpsTime").toString(),ServiceStatistics.LandMarkServiceDateFormat);
							// GPS times arrive in the server's time zone and are converted to the
							// device's zone before being shown in info windows.
							tempDate=ServiceStatistics.convertTimeZone(tempDate,TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId),TimeZone.getDefault());;
							tempStdDate=ServiceStatistics.GetDateStandardFormat(tempDate);
							showMapTrack(aryJSONStrings.getJSONObject(i).getString("X"),aryJSONStrings.getJSONObject(i).getString("Y"),new Units().ConvertTo(aryJSONStrings.getJSONObject(i).getString("Speed").toString(),ServiceStatistics.ServerUnitSpeed,ServiceStatistics.CurrentUnitSpeed,ServiceStatistics.CurrentDecimalPlaces,"Speed"), tempStdDate, true,i);
						}
						else
						{
							tempDate= ServiceStatistics.GetConvertedDate(aryJSONStrings.getJSONObject(i).getString("GpsTime").toString(),ServiceStatistics.LandMarkServiceDateFormat);
							tempDate=ServiceStatistics.convertTimeZone(tempDate,TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId),TimeZone.getDefault());;
							tempStdDate=ServiceStatistics.GetDateStandardFormat(tempDate);
							showMapTrack(aryJSONStrings.getJSONObject(i).getString("X"),aryJSONStrings.getJSONObject(i).getString("Y"),new Units().ConvertTo(aryJSONStrings.getJSONObject(i).getString("Speed").toString(),ServiceStatistics.ServerUnitSpeed,ServiceStatistics.CurrentUnitSpeed,ServiceStatistics.CurrentDecimalPlaces,"Speed"),tempStdDate,false,i);
						}
					}
					// Fits the camera to every accepted point using the configured padding. If no
					// point passed the filters the builder has nothing to build from, the call
					// throws, and the catch block below reports it as a client-side problem.
					gm.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(),Integer.parseInt(ApplicationStatistics.MapPadding)));
				}
				else
				{
					new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.No_Trip_Found));
				}
			}	
			else
					{
						new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side) + _serviceResponse.getContent(), LOG);				
					}
		}
		catch (Exception e) 
		{
			///show message to client.
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) + e.getMessage());	
			new MenuController(getApplicationContext()).LogExpection(LOG, e,"Error during Prasing Information UserName : " + UserInfo.get_name() +", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId() );
		}	
	}
	private void legacyLoadTripTrackData() 
	{
		ServiceResponse _serviceResponse;
		try {

			// Converts the selected trip's start and end from the device zone to the server zone
			// into the temp fields; the request itself uses the Server* arrays at the same
			// positionTime.
			tempDate= ServiceStatistics.GetConvertedDate(Act_TAVL_Trip.starttimeArray[Act_TAVL_Trip.positionTime],ServiceStatistics.DateStandardFormat);
			tempDate=ServiceStatistics.convertTimeZone(tempDate,TimeZone.getDefault(),TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
			tempStartdDate=ServiceStatistics.GetDateStandardFormat(tempDate,ServiceStatistics.TripStartStopDateFormat);
			tempDate= ServiceStatistics.GetConvertedDate(Act_TAVL_Trip.endtimeArray[Act_TAVL_Trip.positionTime],ServiceStatistics.DateStandardFormat);
			tempDate=ServiceStatistics.convertTimeZone(tempDate,TimeZone.getDefault(),TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
			tempStopdDate=ServiceStatistics.GetDateStandardFormat(tempDate,ServiceStatistics.TripStartStopDateFormat);

			_serviceResponse =new  ServiceCaller().GetTrackDateSelection(Integer.parseInt(Act_TAVL_ObjectList.ObjectId), Act_TAVL_Trip.ServerStarttimeArray[Act_TAVL_Trip.positionTime], Act_TAVL_Trip.ServerendtimeArray[Act_TAVL_Trip.positionTime],LOG);
		} 
		catch (Exception e) 
		{
			// On any failure a response with code -4 and the exception message is built, so
			// bindingListTripTrack still runs and shows an error instead of drawing.
			_serviceResponse =new ServiceResponse(-4,e.getMessage(),new ServiceCaller().getExceptionStackTrackString(e));
			LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() +", \n ResponseContent : " + _serviceResponse.getContent() +", \n ResponseExpection : " + _serviceResponse.getException());
		}		
		bindingListTripTrack( _serviceResponse);
	}

	/**
	 * Runs the same request as legacyLoadTripTrackData in the background and draws the result on
	 * the UI thread, with a progress dialog up from start to finish.
	 */
	public class asyncTripTrack extends AsyncTask<Void, Void, ServiceResponse>  
	{
		private ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() 
		{
	        progressDialog = new ProgressDialog(Act_TAVL_MapTrip.this);
	        progressDialog.setTitle(getResources().getString(R.string.app_name));
	        progressDialog.setMessage(getResources().getString(R.string.Trip_Loading)); 
	        // Back and outside touches cannot close the dialog, but its Cancel button only
	        // dismisses it; the task is not cancelled, so onPostExecute still draws the trip.
	        progressDialog.setCancelable(false);
	        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
			
				}
			});
	        progressDialog.show();
		}
		@Override
		protected ServiceResponse doInBackground(Void... arg0) {
			 ServiceResponse _serviceResponse;
			try 	
			{
				
				LOG.info("Trip Start Time : "+ Act_TAVL_Trip.starttimeArray[Act_TAVL_Trip.positionTime]);
				LOG.info("Trip Stop Time : "+ Act_TAVL_Trip.endtimeArray[Act_TAVL_Trip.positionTime]);
				LOG.info("Time Zone : "+ TimeZone.getDefault().getID() + ","+TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId).getID());			

				// These date fields belong to the activity and are written here off the UI thread;
				// bindingListTripTrack reuses tempDate later, after this method has returned.
				tempDate= ServiceStatistics.GetConvertedDate(Act_TAVL_Trip.starttimeArray[Act_TAVL_Trip.positionTime],ServiceStatistics.DateStandardFormat);
				LOG.info("Trip Start Time before : "+ tempDate);			
				tempDate=ServiceStatistics.convertTimeZone(tempDate,TimeZone.getDefault(),TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
				tempStartdDate=ServiceStatistics.GetDateStandardFormat(tempDate,ServiceStatistics.TripStartStopDateFormat);			    
				LOG.info("Start Date " + tempDate);
				
				tempDate= ServiceStatistics.GetConvertedDate(Act_TAVL_Trip.endtimeArray[Act_TAVL_Trip.positionTime],ServiceStatistics.DateStandardFormat);
				tempDate=ServiceStatistics.convertTimeZone(tempDate,TimeZone.getDefault(),TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
				tempStopdDate=ServiceStatistics.GetDateStandardFormat(tempDate,ServiceStatistics.TripStartStopDateFormat);
				LOG.info("Stop Date " + tempDate);

				// The vehicle id is parsed from a string, so a non-numeric id ends in the catch
				// block below and yields a -4 response.
				_serviceResponse =new  ServiceCaller().GetTrackDateSelection(Integer.parseInt(Act_TAVL_ObjectList.ObjectId), Act_TAVL_Trip.ServerStarttimeArray[Act_TAVL_Trip.positionTime], Act_TAVL_Trip.ServerendtimeArray[Act_TAVL_Trip.positionTime],LOG);
			} 
			catch (Exception e) 
			{
				_serviceResponse =new ServiceResponse(-4,e.getMessage(),new ServiceCaller().getExceptionStackTrackString(e));
				LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() +", \n ResponseContent : " + _serviceResponse.getContent() +", \n ResponseExpection : " + _serviceResponse.getException());
			}
			return _serviceResponse;
			
		}
		@Override
		public void onPostExecute(ServiceResponse _serviceResponse) 
		{
			bindingListTripTrack( _serviceResponse);
			// The dialog is dismissed only after binding, so it stays up while the track is drawn on
			// the UI thread.
			progressDialog.dismiss();		
		}
	}


	////Set Option Menu
	/////on Create Options Menu////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	////on when Item selected from Menu List
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result=true;
		// Each handled action passes control to MenuController and then finishes this activity, so
		// returning to it means starting it again and reloading the trip.
		switch (item.getItemId()) {
		case R.id.action_logout:
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
			this.finish();
			break;

		case R.id.action_about:
			new MenuController(getApplicationContext()).Menu_About(ActivityName);
			this.finish();

			break;

		case R.id.action_home:
			new MenuController(getApplicationContext()).Menu_Home(ActivityName,Act_TAVL_Login.loginstatus,Act_TAVL_Login.filterAdminUser);
			this.finish();

			break;

		case R.id.action_refresh:
			new MenuController(getApplicationContext()).Menu_Refresh(ActivityName);
			this.finish();

			break;

		case R.id.action_search:
			new MenuController(getApplicationContext()).Menu_Search(ActivityName);
			this.finish();

			break;
		case R.id.action_visit_site:
			// This item and the home icon below both go to Menu_Home_Icon with the same website
			// URL resource.
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName ,getResources().getString(R.string.teltonika_website_url));
			this.finish();	
			break;
			
		case android.R.id.home:
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName ,getResources().getString(R.string.teltonika_website_url));
			this.finish();			
			break;

		case R.id.action_setting:
			new MenuController(getApplicationContext()).Menu_Settings(ActivityName);
			this.finish();
			break;	

		default:
			// Items not handled here are passed to the framework, and its result is returned
			// unchanged.
			result=super.onOptionsItemSelected(item);
			break;
		}



		return result;
	}

	
}
