/*
 * Shows, as a list, the trips of the object picked on the object list, between the from and to
 * times chosen on the date-time screen. onCreate checks the login first, and Initialization then
 * fetches the trips from the web service. Below SDK 11 the fetch runs on the calling thread; from
 * SDK 11 on it runs in asyncLoadTripData. Both paths hand a ServiceResponse to
 * bindingListAsyncLoadTripData, which parses the JSON rows into maps for LazyAdapterTrip and fills
 * static time arrays indexed like the rows. Tapping a row stores its index in positionTime and
 * opens the trip map screen, while menu items hand navigation to MenuController and close this
 * screen.
 */
package com.evleZo;

import Domains.ServiceResponse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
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

public class Act_TAVL_Trip extends Activity {
	public TextView tvObjectName;
	public ListView list;
	public LazyAdapterTrip adapter;
	/**
	 * Index of the last tapped list row. It is static, so it keeps its value after this activity
	 * finishes, and it matches the index into the four static time arrays because they are filled
	 * in row order.
	 */
	public static int positionTime=0;
	public static String returnData="";
	/**
	 * Copied from Act_TAVL_ObjectList.MessageId in Initialization; static, so it outlives this
	 * activity.
	 */
	public static String PassMessageId=""; 
	/**
	 * Row maps built by bindingListAsyncLoadTripData and handed to LazyAdapterTrip, keyed by the
	 * KEY_ constants below.
	 */
	public ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	public ArrayList<HashMap<String, String>> songsList1 = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Scratch fields reused for every row while parsing; the last formatted start and stop strings
	 * are copied from them into the static arrays.
	 */
	public Date tempDate;
	public String tempStdDateStart;
	public String tempStdDateStop="";
	public String noDataFilter="";
	

	/**
	 * Per-trip times, reallocated to the row count on each non-empty response. The first two
	 * arrays hold device-zone display strings, and the Server arrays hold the raw JSON strings;
	 * being static, they keep the values of the last non-empty load.
	 */
	public static String[] starttimeArray;
	public static String[] endtimeArray;
	public static String[] ServerStarttimeArray;
	public static String[] ServerendtimeArray;
	// List row map keys
	public final static String KEY_TripNumber="";
	public final static String k_TripNumber="";
	/**
	 * Keys of each row map; LazyAdapterTrip reads these same constants, so a changed key stays
	 * matched on both sides.
	 */
	public final static String KEY_TripStartTime="Start Time";
	public final static String KEY_TripStartLocation="Start Location";
	public final static String KEY_TripStopTime="End Time";
	public final static String KEY_TripStopLocation="End Location";
	public final static String KEY_TripTotalDistance="Distance";
	public final static String KEY_TripDuration="Total Time";
	public final static String KEY_Parent_tag="Table1";
	
	//JSON
	public final static String k_TripStartTime="start_Time";
	/**
	 * Field names, together with k_TripStartTime above, that are read from each element of the
	 * JSON trip array.
	 */
	public final static String k_TripStartLocation="start_Location";
	public final static String k_TripStopTime="end_Time";
	public final static String k_TripStopLocation="end_Location";
	public final static String k_TripTotalDistance="distanceValue";
	public final static String k_TripDuration="total_Time";
	
	//Menu variables
	private String ActivityName = "TAVLCustomizedListViewTrip";
	
	
	// Logging
	private final Logger LOG = LoggerFactory.getLogger(" TRIP_LIST_SCREEN ");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception from the layout, the login check or the setup is logged with the current
		// user's details rather than rethrown.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tavl_trip);
			
			// The login check runs before loading. After Menu_Logout it finishes this screen, and
			// then nothing is loaded.
			checklogin();
			// checklogin can call finish(); returning here keeps Initialization from starting a
			// load for a user who was just logged out.
			if (isFinishing()) return;
			LOG.info("Authorization Verified..");
			Initialization();
			LOG.info("Initialized..");
			
		}catch(Exception ex){
			new MenuController(getApplicationContext()).LogExpection(LOG, ex, "UserName : "+ UserInfo.get_name()+ ", ClientID : "+ UserInfo.get_clientId() + ", ClientCode : "+ UserInfo.get_clientCode() +", Role : "+ UserInfo.getRoleId());
		}
		
	}
	/**
	 * Loads this screen's menu first. The user then counts as logged in only when loginstatus is 1
	 * and filterAdminUser is non-null and non-empty; otherwise the user is logged out and the
	 * activity finishes.
	 */
	private void checklogin() {
		new MenuController(getApplicationContext()).load_menuItems(ActivityName , this);
		if(! (Act_TAVL_Login.loginstatus == 1 && Act_TAVL_Login.filterAdminUser != null && !"".equals(Act_TAVL_Login.filterAdminUser))) {
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
			finish();
		}
		
	}
	/**
	 * Shows the object name, keeps its message id, starts the trip load and then wires row taps.
	 * On the synchronous path the list is already bound before the listener is set.
	 */
	private void Initialization() {
		tvObjectName=(TextView)findViewById(R.id.tvUnitName);
		tvObjectName.setText(getResources().getString(R.string.Object_Number) +" "+ Act_TAVL_ObjectList.ObjectName);
		PassMessageId = Act_TAVL_ObjectList.MessageId;
		list=(ListView)findViewById(R.id.list);		
		
		final String deviceVersion = Build.VERSION.RELEASE;
		final char[] deviceArray = deviceVersion.toCharArray();
		final double deviceVersionNumber = Double.valueOf(deviceArray[0]);
		// Below API 11 the service call blocks the calling thread, which here is the main thread;
		// from API 11 on it runs in asyncLoadTripData behind a progress dialog.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// this code for below android 3 version
			legacyLoadTripData();

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// this code for above android 3 version
			new asyncLoadTripData().execute();
		}
		
		// Click event for single list row
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row index is stored statically before leaving, because callTripTrack
				// finishes this activity.
				positionTime = position;
				callTripTrack();
			}         	
		});
		
	}
	
	/**
	 * 
	 * Binds the trip data returned by the web service to the list.
	 *
	 */
		
	private void bindingListAsyncLoadTripData(ServiceResponse _serviceResponse) {
		// Any parse or lookup failure lands in the catch, which toasts and logs it; rows added
		// before the failure stay in songsList, but the adapter is never set.
		try {

			// Only HTTP 200 is parsed. The -4 code that the load methods build from a thrown
			// exception falls to the else branch, which toasts its content, the exception message.
			if (_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// Trip labels start at 1, so JSON element i is shown as trip i + 1.
				Integer count = 1;

				// The content is rewritten through ServiceCaller.AddParentTagToJason before
				// parsing, and the trip array is then read under ServiceStatistics.JsonPreantTag.
				_serviceResponse.setContent(( new ServiceCaller()).AddParentTagToJason(_serviceResponse.getContent(), "GetTripData1"));
				JSONObject mainJson = new JSONObject(_serviceResponse.getContent());			
				JSONArray aryJSONStrings = mainJson.getJSONArray(ServiceStatistics.JsonPreantTag);
				

				// The arrays are sized to the trip count, so index i lines up with list row i.
				if (aryJSONStrings.length() > 0) {
					starttimeArray=new String[aryJSONStrings.length()];
					endtimeArray=new String[aryJSONStrings.length()];
					ServerendtimeArray=new String[aryJSONStrings.length()];
					ServerStarttimeArray=new String[aryJSONStrings.length()];
					
					for (int i = 0; i < aryJSONStrings.length(); i++) {	
						
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// Trip start date time
						tempDate = ServiceStatistics.GetConvertedDate(aryJSONStrings.getJSONObject(i).getString(k_TripStartTime.toString()).toString(), ServiceStatistics.LandMarkServiceDateFormat);
						// Each time string is parsed with the service date format and passed
						// through convertTimeZone from the server zone to the device's default
						// zone; GetDateStandardFormat then formats it for display.
						tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
						tempStdDateStart = ServiceStatistics.GetDateStandardFormat(tempDate);
						map.put(KEY_TripStartTime, tempStdDateStart);
						
						// Trip Start Location
						map.put(KEY_TripStartLocation, aryJSONStrings.getJSONObject(i).getString(k_TripStartLocation));

						// Trip Stop date time
						tempDate = ServiceStatistics.GetConvertedDate(aryJSONStrings.getJSONObject(i).getString(k_TripStopTime).toString(), ServiceStatistics.LandMarkServiceDateFormat);
						tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
						tempStdDateStop = ServiceStatistics.GetDateStandardFormat(tempDate);
						map.put(KEY_TripStopTime,tempStdDateStop);
						
						// Trip Stop Location
						map.put(KEY_TripStopLocation, aryJSONStrings.getJSONObject(i).getString(k_TripStopLocation));
						
						// Trip duration
						map.put(KEY_TripDuration, aryJSONStrings.getJSONObject(i).getString(k_TripDuration));
						
						// Trip distance (unit)
						map.put(KEY_TripTotalDistance, new Units().ConvertTo(aryJSONStrings.getJSONObject(i).getString(k_TripTotalDistance), ServiceStatistics.ServerUnitDistacne, ServiceStatistics.CurrentUnitDistance, ServiceStatistics.CurrentDecimalPlaces, KEY_TripTotalDistance));
						
						
						// Trip Number
						map.put(KEY_TripNumber, getResources().getString(R.string.Trip) +" # "+ count.toString());
						// map.put returns the value it replaces, so noDataFilter receives the stop
						// location stored a few lines earlier.
						noDataFilter =map.put(KEY_TripStopLocation, aryJSONStrings.getJSONObject(i).getString(k_TripStopLocation));
						
						
						
							// Each trip adds one map; songsList is not cleared here, so repeated
							// calls on the same activity append further rows.
							songsList.add(map);
				
						count++;
						starttimeArray[i]=tempStdDateStart;
						endtimeArray[i]=tempStdDateStop;

						// The raw JSON start and stop strings are kept before any time-zone
						// change, next to the converted display strings.
						ServerStarttimeArray[i] = aryJSONStrings.getJSONObject(i).getString(k_TripStartTime);
						ServerendtimeArray[i] = aryJSONStrings.getJSONObject(i).getString(k_TripStopTime);
					}

					// Getting adapter
					adapter=new LazyAdapterTrip(Act_TAVL_Trip.this, songsList);
					// The adapter is created only after every element parses, so a failure
					// part-way leaves the list empty.
					list.setAdapter(adapter);

				} else {
					
					new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.No_Trip_Start_Stop_Information));
					// The label replaces the object name, and the static time arrays keep whatever
					// an earlier load left in them.
					tvObjectName.setText("There is no Information for this Object");
					
				}
			}else {
				new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)+"" + _serviceResponse.getContent(), LOG);

			}
	} catch (Exception ex) {

		new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side)+""+ ex.getMessage());
		new MenuController(getApplicationContext()).LogExpection(LOG, ex, "Error during Prasing Information UserName : "+ UserInfo.get_name()+ ", ClientID : "+ UserInfo.get_clientId() + ", ClientCode : "+ UserInfo.get_clientCode() +", Role : "+ UserInfo.getRoleId());

	}
	}
	/**
	 * Runs the service call off the main thread and binds the result back on the main thread, with
	 * a progress dialog shown meanwhile.
	 */
	public class asyncLoadTripData extends AsyncTask<Void, Void, ServiceResponse> {
		private ProgressDialog progressDialog;	
	    @Override
	    protected void onPreExecute() {
	        progressDialog = new ProgressDialog(Act_TAVL_Trip.this);
	        progressDialog.setTitle(getResources().getString(R.string.app_name));
	        progressDialog.setMessage(getResources().getString(R.string.Trip_Start_Stop_Loading));
	        // Back cannot close the dialog. The Cancel button only dismisses it, so the task keeps
	        // running and its result is still bound.
	        progressDialog.setCancelable(false);
			progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
					getResources().getString(R.string.Cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

	        progressDialog.show();
	        
	    }
		@Override
		protected ServiceResponse doInBackground(Void... params) {

			ServiceResponse _serviceResponse = null;

			try {
				// The object id is parsed from a string; a non-numeric id throws here and becomes
				// the -4 response below.
				_serviceResponse = new ServiceCaller().GetTripData( Integer.parseInt(Act_TAVL_ObjectList.ObjectId), Act_TAVL_DateTimeSelection
										.CompFromTime, Act_TAVL_DateTimeSelection.CompToTime,
										ApplicationStatistics.MapGeoCoding,LOG);

			} catch (Exception ex) {
				// A thrown exception becomes response code -4, with the message as content and the
				// stack trace as the exception text.
				_serviceResponse = new ServiceResponse(-4, ex.getMessage(),new ServiceCaller().getExceptionStackTrackString(ex));
				LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() + ", \n ResponseContent : "+ _serviceResponse.getContent() + ", \n ResponseExpection : "+ _serviceResponse.getException());

			}
			return _serviceResponse;
		}
		@Override
		public void onPostExecute(ServiceResponse _serviceResponse) {
			// Binding runs before the dialog is dismissed, and dismiss is called even if Cancel
			// already closed the dialog.
			bindingListAsyncLoadTripData(_serviceResponse);
			progressDialog.dismiss();
		}

	}
	
	
	/**
	 * Loads the trip data on the calling thread; used when
	 * the SDK version is below 11.
	 *
	 */
	
	private void legacyLoadTripData() {
		ServiceResponse _serviceResponse;
		// Same call and error wrapping as doInBackground, but it blocks its caller until the
		// service answers and then binds directly.
		try {
			_serviceResponse = new ServiceCaller().GetTripData( Integer.parseInt(Act_TAVL_ObjectList.ObjectId), Act_TAVL_DateTimeSelection
								.CompFromTime, Act_TAVL_DateTimeSelection.CompToTime,
								ApplicationStatistics.MapGeoCoding,LOG);
		} catch (Exception ex) {
			_serviceResponse = new ServiceResponse(
					-4, ex.getMessage(),
					new ServiceCaller().getExceptionStackTrackString(ex));
			LOG.error("Service Call Response (Activity Side) :  ResponseCode : "
					+ _serviceResponse.getResponseCode()
					+ ", \n ResponseContent : "
					+ _serviceResponse.getContent()
					+ ", \n ResponseExpection : "
					+ _serviceResponse.getException());
		}
		bindingListAsyncLoadTripData(_serviceResponse);
	}
	
	//Trip map view activity switching
	
	private void callTripTrack() {
		LOG.info("Moving to Trip Map View Screen");
		// positionTime was set by the click listener before this runs; this screen finishes right
		// after starting the map screen.
		Intent intent = new Intent();
		intent.setClass(this, Act_TAVL_MapTrip.class);
		startActivityForResult(intent, 0);
		finish();
	}

	// Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; unknown ids are passed to the superclass.
		boolean returnValue = true;

		// Handle item selection
		switch (item.getItemId()) {

		// Each handled item hands navigation to MenuController and then finishes this screen.
		case android.R.id.home:
			// app icon in action bar clicked
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
			finish();
			break;
		case R.id.action_home:

			new MenuController(getApplicationContext()).Menu_Home(ActivityName, Act_TAVL_Login.loginstatus, Act_TAVL_Login.filterAdminUser);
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

		case R.id.action_setting:
			new MenuController(getApplicationContext()).Menu_Settings(ActivityName);
			finish();
			break;

		case R.id.action_about:
			new MenuController(getApplicationContext()).Menu_About(ActivityName);
			finish();
			break;

		case R.id.action_logout:
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
			finish();
			break;

		// Makes the same call as the home icon case.
		case R.id.action_visit_site:
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
			finish();
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}
	//Menu End
}
