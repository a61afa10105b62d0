/*
 * Shows the alert events of the object picked on the object list screen, for the time range set on
 * the date-time screen, and opens the map at the alert the user taps. onCreate checks the login,
 * then Initialization sets the header and starts the load. Below API 11 the service call runs on
 * the calling thread; from API 11 up an AsyncTask runs it in the background. Both paths end in
 * bindingListAsyncGetEventAlerts, which turns the JSON reply into row maps for the adapter and
 * into static arrays indexed by row position. A tap reads those arrays at its position, fills the
 * CurrentLocation from the launching intent, and callMapclass passes it to the map screen through
 * ApplicationStatistics.
 */
package com.evleZo;

import Domains.ServiceResponse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evleZo.Tavl.Domain.CurrentLocation;
import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Utilities.GeoCoding;
import com.evleZo.Tavl.Utilities.Units;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_Events extends Activity {
	/**
	 * Keys of each row map handed to LazyAdapterEvents; KEY_Parent_tag, KEY_X and KEY_Y are not
	 * read in this class.
	 */
	public static final String KEY_Parameter = "Parameter";
	public static final String KEY_Parent_tag = "Table1";
	public static final String KEY_Status = "Status";
	public static final String KEY_Time = "TimeStamp";
	public static final String KEY_X = "X";
	public static final String KEY_Y = "Y";
	/**
	 * Field names read from each element of the alert JSON array; k_X holds the latitude and k_Y
	 * the longitude.
	 */
	public static final String k_Parameter = "alertName";
	public static final String k_Speed = "speed";
	public static final String k_Status = "status";
	public static final String k_Time = "gpsTime";
	public static final String k_X = "latitude";
	public static final String k_Y = "longitude";
	public static String returnData = "";
	/**
	 * PassMessageId is copied from the object list screen in Initialization; the other five are
	 * overwritten on every row tap.
	 */
	public static String PassMessageId = "",
			parameter = "", status = "", timestamp = "", latitude = "",
			longitude = "";

	/**
	 * The arrays below that binding allocates are all sized to the reply's element count, so index
	 * i in each of them describes the same alert and matches list row i.
	 */
	public static String[] LatitudeArrayAlerts = null; // Holds Latitudes Of Alert
												// Point
	public static String[] LongitudeArrayAlerts = null; // Holds Longitudes Of Alert
													// Point
	public static String[] ParamaterArrayAlerts=null;		//Holds Parameter(Name) Of Alert.
	public static String[] StatusArrayAlerts=null;			//Holds Status Of Alerts.
	public static String[] TimeArrayAlerts = null; // Holds Date Time Of Alert Point
	public static String[] SpeedArrayAlerts = null; // Holds Speed Of Alert Point
	public static String[] LocationArrayAlerts=null; 	//Holds Location For Alert Point.
	/**
	 * Formatted timestamp of the element parsed last; it is rewritten for every element.
	 */
	public static String tempStdDate="";
	/**
	 * Row maps for the list; binding appends to it and never clears it.
	 */
	public ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	public ArrayList<HashMap<String, String>> songsList1 = new ArrayList<HashMap<String, String>>();
	public LazyAdapterEvents adapter;
	public ListView list;
	public TextView tvObjectName;
	/**
	 * Becomes "YES" once at least one alert has been parsed and stays "" otherwise.
	 */
	public String noDataFilter = "";
	/**
	 * Taken from the "CurrentLocation" intent extra; each tap changes it in place before it goes
	 * to the map.
	 */
	private CurrentLocation _currentLocation;

	public Date tempDate;
	private String ActivityName="TAVLCustomizedListViewAlerts";
	
	private final Logger LOG = LoggerFactory.getLogger(" EVENt_ALERTS_SCREEN ");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate and every setup step sit inside the try, so an exception during setup is
		// logged with the user's details instead of ending the app.
		try {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tavl_events);
		checklogin();
		if (isFinishing()) return;
		LOG.info("Authorization Verified..");
		Initialization();
		LOG.info("Initialized..");
		}
		catch(Exception ex ){
			new MenuController(getApplicationContext()).LogExpection(LOG, ex, "UserName : "+UserInfo.get_name()+", ClientID : "+UserInfo.get_clientId()+", ClientCode : "+UserInfo.get_clientCode()+", Role : "+UserInfo.getRoleId());
			}
	}
	
	/**
	 * Loads this screen's menu items, then logs out unless loginstatus is 1 and filterAdminUser is
	 * non-empty, and finishes this screen after logging out, so onCreate loads nothing.
	 */
	private void checklogin() {
		new MenuController(getApplicationContext()).load_menuItems(ActivityName,this);
		if (Act_TAVL_Login.loginstatus != 1 || Act_TAVL_Login.filterAdminUser == null || "".equals(Act_TAVL_Login.filterAdminUser))
		{
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
			finish();
		} 
	}

	/**
	 * Must run after setContentView, because it looks up tvUnitName and list in that layout. The
	 * click listener reads the static arrays, and those are filled only when binding runs; a row
	 * can exist only after that.
	 */
	private void Initialization() {
		tvObjectName = (TextView) findViewById(R.id.tvUnitName);

		tvObjectName
				.setText(getResources().getString(R.string.Object_Number) + " "
						+ Act_TAVL_ObjectList.ObjectName);
		PassMessageId = Act_TAVL_ObjectList.MessageId;
		list = (ListView) findViewById(R.id.list);

		String deviceVersion = Build.VERSION.RELEASE;
		// Deserialized from the launching intent; it is later filled from the tapped alert.
		_currentLocation=(CurrentLocation)getIntent().getSerializableExtra("CurrentLocation");
		// Make a Char Array In Order To Get Basic SDK Version Type, Major(1.)
		// Or Minor (2.)
		char[] data = deviceVersion.toCharArray();
		// Basic SDK Version (Major Or Minor); the result is not used
		Double.valueOf(data[0]);

		//Judge SDK Android Version
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{// 3.0 Used Here To Check Greater Thn It.
			// Below API 11 the network call and the parsing both run on the UI thread, before the
			// click listener is attached.
			legacyGetEventAlerts();
		
		}		
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// A new task object is made each time, since an AsyncTask instance can be executed
			// only once.
			new asyncGetEventAlerts().execute();
		
		}//end_if sdk version is 11 or greater

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				//Automatically Set LatLong.	
				
				_currentLocation.setLatitude(LatitudeArrayAlerts[position]);
				_currentLocation.setLongitude(LongitudeArrayAlerts[position]);
				_currentLocation.setTimeStamp(TimeArrayAlerts[position]);
				_currentLocation.setSpeed(SpeedArrayAlerts[position]);
				// The landmark is reverse-geocoded from the tapped alert's coordinates;
				// Double.parseDouble throws NumberFormatException if a stored coordinate is not
				// numeric.
				_currentLocation.setLandMark(new GeoCoding().getAddressFromLatLong(Double.parseDouble(LatitudeArrayAlerts[position]),Double.parseDouble(LongitudeArrayAlerts[position]), Act_TAVL_Events.this));
				// The event shown on the map, as Act_TAVL_MapEvents reads it.
				latitude = LatitudeArrayAlerts[position];
				longitude = LongitudeArrayAlerts[position];
				parameter = ParamaterArrayAlerts[position];
				status = StatusArrayAlerts[position];
				timestamp = TimeArrayAlerts[position];
				callMapclass(_currentLocation);	

			}//End_Item_Click
		});//End_List_On_Click_Listner;	
		
	
}
	/**
	 * A latitude that parses to exactly zero, for example "0.0", only shows the N/A toast and
	 * keeps this list open. Any other value, for example "54.68", is placed in
	 * ApplicationStatistics with the TAVLEventOccurrLocation action, and then the map opens. This
	 * screen is finished afterwards, so Back from the map does not come back to the list.
	 */
	private void callMapclass(CurrentLocation _currentLocation) {
		
		//Check If current location has no latitude.
		if(Double.parseDouble(_currentLocation.getLatitude())==0){
			Toast.makeText(Act_TAVL_Events.this,
					getResources().getString(R.string.Status_N_A), Toast.LENGTH_SHORT).show();
		}
		else {
			LOG.info("Moving to Maps_View_SCREEN"); 			
		Intent intentmap = new Intent();
		ApplicationStatistics._CurrentLocation=_currentLocation;
		ApplicationStatistics.MapsScreenAction="TAVLEventOccurrLocation";
		intentmap.setClass(Act_TAVL_Events.this, Act_TAVL_Map.class);
		startActivityForResult(intentmap, 0);
		finish();
		}
	}
	/**
	 * Runs the time-ranged alert query off the UI thread while a progress dialog, which cannot be
	 * cancelled, blocks the screen.
	 */
	public class asyncGetEventAlerts extends AsyncTask<Void, Void, ServiceResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Act_TAVL_Events.this);
			progressDialog.setTitle(getResources().getString(R.string.app_name));
			progressDialog.setMessage(getResources().getString(R.string.Event_List_Loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ServiceResponse doInBackground(Void... params) {
			ServiceResponse _serviceResponse;
			try
			{
				// Uses the object id from the object list and the from/to times from the date-time
				// screen; a non-numeric ObjectId throws and is handled by the catch.
				_serviceResponse=new ServiceCaller().GetAlerts(Integer.parseInt(Act_TAVL_ObjectList.ObjectId), Act_TAVL_DateTimeSelection.CompFromTime, Act_TAVL_DateTimeSelection.CompToTime, LOG);
			}
			catch(Exception ex)
			{
				// Every exception is turned into a response with code -4 that carries the message
				// and the stack trace, so onPostExecute always gets an object. Binding then treats
				// it as a non-200 reply.
				_serviceResponse=new ServiceResponse(-4, ex.getMessage(),new ServiceCaller().getExceptionStackTrackString(ex));
				LOG.error("Service Call Response (Activity Side) :  ResponseCode : "+_serviceResponse.getResponseCode()+", \n ResponseContent : "+_serviceResponse.getContent()+", \n ResponseExpection : "+_serviceResponse.getException());
			}
			return _serviceResponse;
		}

		@Override
		public void onPostExecute(ServiceResponse _serviceResponse) {
			// Binding runs before dismiss, so the dialog stays up until the list is filled or an
			// error toast is shown.
			bindingListAsyncGetEventAlerts(_serviceResponse);
			progressDialog.dismiss();
		}
	}

	/**
	 * Only HTTP 200 is parsed. Any other code, including the -4 from a failed call, shows the
	 * server-side error toast followed by the response content.
	 */
	private void bindingListAsyncGetEventAlerts(ServiceResponse _serviceResponse) {
		try
		{

		if(_serviceResponse.getResponseCode()==HttpURLConnection.HTTP_OK)
		{
			
			// Wraps the raw reply under "GetAlerts"; the wrapped content is then read as an object
			// whose array sits under ServiceStatistics.JsonPreantTag.
			_serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponse.getContent(), "GetAlerts"));
			// GETTING JSON OBJECT

			JSONObject mainJson = new JSONObject(_serviceResponse.getContent());
			// GETTING JSON ARRAY
			JSONArray aryJSONStrings = mainJson.getJSONArray(ServiceStatistics.JsonPreantTag);
			
			// With an empty array no arrays are allocated, so any arrays from an earlier load stay
			// in place, and the header shows the no-event text.
			if (aryJSONStrings.length() > 0)
			{				
						
				ParamaterArrayAlerts = new String[aryJSONStrings.length()]; 
				LatitudeArrayAlerts = new String[aryJSONStrings.length()]; 
				LongitudeArrayAlerts = new String[aryJSONStrings.length()];
				StatusArrayAlerts=new String[aryJSONStrings.length()]; 
				TimeArrayAlerts = new String[aryJSONStrings.length()];
				SpeedArrayAlerts = new String[aryJSONStrings.length()];
				
				for (int i = 0; i < aryJSONStrings.length(); i++)
				{					
					HashMap<String, String> map = new HashMap<String, String>();
					
					map.put(KEY_Parameter, aryJSONStrings.getJSONObject(i).getString(k_Parameter));
					map.put(KEY_Status, aryJSONStrings.getJSONObject(i).getString(k_Status));
					
					
					// gpsTime is parsed with the service date format, shifted from the server time
					// zone to the device's default zone, and formatted in the standard format. The
					// same string goes to both the row and TimeArrayAlerts, so the list and the
					// map show the same time.
					tempDate = ServiceStatistics.GetConvertedDate(aryJSONStrings.getJSONObject(i).getString(k_Time).toString(),ServiceStatistics.LandMarkServiceDateFormat);
					tempDate=ServiceStatistics.convertTimeZone(tempDate, TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
					tempStdDate=ServiceStatistics.GetDateStandardFormat(tempDate);
					
					map.put(KEY_Time, tempStdDate);
					ParamaterArrayAlerts[i] = aryJSONStrings.getJSONObject(i).getString(k_Parameter);
					StatusArrayAlerts[i] = aryJSONStrings.getJSONObject(i).getString(k_Status);
					TimeArrayAlerts[i]=tempStdDate;
					LatitudeArrayAlerts[i] = aryJSONStrings.getJSONObject(i).getString(k_X);
					LongitudeArrayAlerts[i] = aryJSONStrings.getJSONObject(i).getString(k_Y);
					// Converts the speed from the server unit to the user's unit, rounded to the
					// current number of decimal places.
					String _speed=new Units().ConvertTo(aryJSONStrings.getJSONObject(i).getString(k_Speed),ServiceStatistics.ServerUnitSpeed,ServiceStatistics.CurrentUnitSpeed,ServiceStatistics.CurrentDecimalPlaces,"Speed");
					SpeedArrayAlerts[i] =_speed;
					noDataFilter = "YES";
					
					
					
					
					// Puts the same status value as before, so the map's content does not change.
					map.put(KEY_Status, aryJSONStrings.getJSONObject(i).getString(k_Status));
					
					// adding HashList To ArrayList
					songsList.add(map);
						
					
				}//End_for

				// The adapter is built only after every element has been parsed; a parse failure
				// partway through leaves the list without a new adapter.
				adapter = new LazyAdapterEvents(Act_TAVL_Events.this,
						songsList);
				list.setAdapter(adapter);
			}

			else
			{
				new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.No_Event_found));
				tvObjectName.setText(getResources().getString(R.string.No_Event_found));
			}
		}
		else
		{
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, 
					getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)+ _serviceResponse.getContent(), LOG);
		}
		}
		catch (Exception ex)
		{
			// Any exception during parsing, for example a JSONException when an element lacks one
			// of the k_ fields, shows the client-side error toast with its message and is logged
			// with the user's details.
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) +  ex.getMessage());
			new MenuController(getApplicationContext()).LogExpection(LOG, ex, "Error during Prasing Information "+"UserName : "+UserInfo.get_name()+", ClientID : "+UserInfo.get_clientId()+", ClientCode : "+UserInfo.get_clientCode()+", Role : "+UserInfo.getRoleId());
			}
	}

	/**
	 * Runs on the calling thread and passes only the object id, without the date-time range that
	 * the async path sends.
	 */
	private void legacyGetEventAlerts() {
		
		ServiceResponse _serviceResponse;
		try
		{
			_serviceResponse=new ServiceCaller().GetAlerts(Integer.parseInt(Act_TAVL_ObjectList.ObjectId), LOG);
		}
		catch(Exception ex)
		{
			_serviceResponse=new ServiceResponse(-4, ex.getMessage(),new ServiceCaller().getExceptionStackTrackString(ex));
			LOG.error("Service Call Response (Activity Side) :  ResponseCode : "+_serviceResponse.getResponseCode()+", \n ResponseContent : "+_serviceResponse.getContent()+", \n ResponseExpection : "+_serviceResponse.getException());
		}
		bindingListAsyncGetEventAlerts(_serviceResponse);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each handled item calls MenuController with this screen's name and then finishes this
	 * screen; unknown ids go to the superclass, and its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {

		case R.id.action_home:
			new MenuController(getApplicationContext()).Menu_Home(ActivityName, Act_TAVL_Login.loginstatus, Act_TAVL_Login.filterAdminUser);
			finish();
			break;

		case R.id.action_logout:
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
			finish();
	  	    break;

		case R.id.action_search:
			new MenuController(getApplicationContext()).Menu_Search(ActivityName);
			finish();
			break;

		case R.id.action_refresh:
			new MenuController(getApplicationContext()).Menu_Refresh(ActivityName);
			finish();
			break;
		case R.id.action_visit_site:
			// Both this item and the Up button call Menu_Home_Icon with the website URL string
			// resource.
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
			finish();
			break;
			
		case R.id.action_setting:
			new MenuController(getApplicationContext()).Menu_Settings(ActivityName);
			finish();
	  	    break;

		case R.id.action_about:
			new MenuController(getApplicationContext()).Menu_About(ActivityName);
			finish();
			break;

		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
			finish();
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;

	}// End Menu Controls.
}
