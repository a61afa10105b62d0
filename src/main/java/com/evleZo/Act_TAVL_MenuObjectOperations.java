/*
 * Shows the operations menu for one tracked object: events, parameters, three map views, commands
 * and reports. onCreate checks login, binds the commands row and the CurrentLocation extra, then
 * reveals that row for admin users; the handlers assume this order has run. The three map buttons
 * share one pattern: a zero latitude only shows a short notice, otherwise the location and a mode
 * string are stored in static ApplicationStatistics fields and the map screen is started. Events
 * open the shared date/time selection screen with the location and an event marker as extras,
 * while parameters open their screen with no extras.
 */
package com.evleZo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;
import android.widget.Toast;

import com.evleZo.Tavl.Domain.CurrentLocation;
import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.menu.MenuController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_MenuObjectOperations extends Activity{

	int mFlipping=0;
	static int selectedfilterindex=0;
	public static String btnclickNameFilter="";
	private CurrentLocation _currentLocation;
	private String ActivityName = "TAVLEventsParamMap";
	private final Logger LOG = LoggerFactory.getLogger(" OBJECT_OPERATION_SCREEN ");
	/**
	 * Row holding the Commands button; bound in Initialization and only ever made visible, for
	 * admin users.
	 */
	private TableRow tableRowBtnCommands;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			// The whole setup is inside one try; if any step throws, the catch logs it and the
			// later steps, including showHideControlls, are skipped.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tavl_menu_object_operations);

			/** Create Instance of MenuController for verifying authorization **/
			MenuController objMenuController = new MenuController(
					getApplicationContext());
			objMenuController.checklogin(ActivityName, this);
			LOG.info("Authorization Verified..");
			Initialization();
			LOG.info("Initialized..");
			// Must follow Initialization, which binds tableRowBtnCommands before this dereferences
			// it.
			showHideControlls();
		}catch(Exception ex){

			MenuController _objMenuController = new MenuController(getApplicationContext());
			String message="UserName : "+ UserInfo.get_name()+", ClientID : "+UserInfo.get_clientId()+", ClientCode : "+UserInfo.get_clientCode()+", Role : "+UserInfo.getRoleId();
			_objMenuController.LogExpection(LOG, ex,message);
		}
	}
	/** Commands row is shown only to admin users **/
	private void showHideControlls() {
		// The constant is compared first, so a null filterAdminUser simply leaves the row as the
		// layout set it; nothing here hides it again.
		if("admin".equals(Act_TAVL_Login.filterAdminUser))
		{
			tableRowBtnCommands.setVisibility(View.VISIBLE);
		}		
	}
	private void Initialization() {
		// Binding the row here is why Initialization has to come before showHideControlls.
		tableRowBtnCommands=(TableRow)findViewById(R.id.tableRowBtnCommands);
		_currentLocation=(CurrentLocation)getIntent().getSerializableExtra("CurrentLocation");
	}
	/** Event for Events Button Click **/
	public void View_Events(View v) {
		callnewclass();
	}
	/** Event for Object Parameter Button Click **/
	public void View_ObjParameter(View v) {
		callParamclass();
	}
	/** Event for Current Location Button Click **/
	public void View_CurrentLoc(View v) {
		// The field is passed in, so the map check reads the location captured in Initialization.
		callMapclass(_currentLocation);
	}
	public void View_FindMyCar(View v) {
		callFindMyCar(_currentLocation);
	}
	public void View_LiveTrack(View v) {
		callLiveTrack(_currentLocation);
	}
	/** Event for Commands Button Click **/
	public void View_MenuCommands(View v)
	{		
		/** Create Instance of MenuController for performing operation on Object **/
		MenuController objMenuController = new MenuController(getApplicationContext());
		// Calls MoveToViewSendCommands directly, unlike Act_TAVL_MenuObject, which uses
		// MoveToMenuCommands.
		objMenuController.MoveToViewSendCommands(ActivityName,_currentLocation,LOG);				
	}
	public void View_MenuReports(View v)
	{		
		/** Create Instance of MenuController for performing operation on Object **/
		MenuController objMenuController = new MenuController(getApplicationContext());
		objMenuController.MoveToMenuReport(ActivityName,_currentLocation,LOG);				
	}
	private void callnewclass() {
		LOG.info("Moving to Date Time Selection Screen");
		Intent DistanceScreen = new Intent();
		DistanceScreen.setClass(Act_TAVL_MenuObjectOperations.this,Act_TAVL_DateTimeSelection.class);
		DistanceScreen.putExtra("CurrentLocation",_currentLocation);
		// The value under ApplicationStatistics.VaribleDateTimeSelection tells the shared
		// date/time screen which flow started it; Act_TAVL_MenuReports uses the same key with its
		// track and trip values.
		DistanceScreen.putExtra(ApplicationStatistics.VaribleDateTimeSelection,ApplicationStatistics.ActivityEventValue);
		startActivityForResult(DistanceScreen, 0);
	}
	private void callParamclass() {
		LOG.info("Moving to Event Parameter Screen");
		Intent ParameterScreen = new Intent();
		ParameterScreen.setClass(Act_TAVL_MenuObjectOperations.this,Act_TAVL_IOElements.class);
		// Unlike the events flow, the parameter screen is given no extras, not even the location.
		startActivityForResult(ParameterScreen, 0);
	}
	private void callMapclass(CurrentLocation _currentLocation) {
		// The latitude string is parsed as a double, and a value of exactly 0, such as "0" or
		// "0.0", counts as no known position, so only a toast is shown.
		if(Double.parseDouble(_currentLocation.getLatitude()) ==0){
			Toast.makeText(Act_TAVL_MenuObjectOperations.this, getResources().getString(R.string.Status_N_A),
					Toast.LENGTH_SHORT).show();
		} else {
			LOG.info("Moving to Main Map Screen");
			Intent MapScreen = new Intent();
			// The map intent carries no extras; location and mode stay in static
			// ApplicationStatistics fields until the next map launch overwrites them.
			ApplicationStatistics._CurrentLocation=_currentLocation;
			ApplicationStatistics.MapsScreenAction="TAVLCurrentLocation";
			MapScreen.setClass(Act_TAVL_MenuObjectOperations.this,Act_TAVL_Map.class);
			startActivityForResult(MapScreen, 0);
		}
	}	
	private void callFindMyCar(CurrentLocation _currentLocation) {
		if(Double.parseDouble(_currentLocation.getLatitude()) ==0){
			Toast.makeText(Act_TAVL_MenuObjectOperations.this, getResources().getString(R.string.Status_N_A),
					Toast.LENGTH_SHORT).show();
		} else {
			LOG.info("Moving to Main Map Screen For Find May Car Operation");
			Intent MapScreen = new Intent();
			ApplicationStatistics._CurrentLocation=_currentLocation;
			// Same check and hand-off as callMapclass; only the mode string stored for the map
			// screen differs.
			ApplicationStatistics.MapsScreenAction="TAVLFindMyCar";
			MapScreen.setClass(Act_TAVL_MenuObjectOperations.this,Act_TAVL_Map.class);
			startActivityForResult(MapScreen, 0);
		}
	}
	private void callLiveTrack(CurrentLocation _currentLocation) {
		if(Double.parseDouble(_currentLocation.getLatitude()) ==0){
			Toast.makeText(Act_TAVL_MenuObjectOperations.this, getResources().getString(R.string.Status_N_A),
					Toast.LENGTH_SHORT).show();
		} else {
			LOG.info("Moving to Main Map Screen For Find Live Track Operation");
			Intent MapScreen = new Intent();
			ApplicationStatistics._CurrentLocation=_currentLocation;
			// Third variant of the map launch, differing again only in the mode string.
			ApplicationStatistics.MapsScreenAction="TAVLLiveTrack";
			MapScreen.setClass(Act_TAVL_MenuObjectOperations.this,Act_TAVL_Map.class);
			startActivityForResult(MapScreen, 0);
		}
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A handled item finishes this screen and returns true, and unknown ids go to the default
		// Activity handling.
		switch (item.getItemId()) {
		case android.R.id.home: 
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName,getResources().getString(R.string.teltonika_website_url));
			this.finish();
			break;
		case R.id.action_home: 
			new MenuController(getApplicationContext()).Menu_Home(ActivityName,Act_TAVL_Login.loginstatus,Act_TAVL_Login.filterAdminUser);
			this.finish();
			break;
		case R.id.action_search: 
			new MenuController(getApplicationContext()).Menu_Search(ActivityName);
			this.finish();
			break;
		case R.id.action_refresh:
			// Restarts this screen with the same location, then finish() removes the old instance.
			Refresh();
			finish();
			break;
		case R.id.action_setting: 
			new MenuController(getApplicationContext()).Menu_Settings(ActivityName);
			this.finish();
			break;
		case R.id.action_about: 
			new MenuController(getApplicationContext()).Menu_About(ActivityName);
			this.finish();
			break;
		case R.id.action_logout: 
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
			this.finish();
			break;
		case R.id.action_visit_site:
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName,getResources().getString(R.string.teltonika_website_url));
			this.finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	public void Refresh()
	{
		// Copies the location onto the new intent because the fresh instance reads it only through
		// Initialization.
		Intent oDIntent = new Intent(Act_TAVL_MenuObjectOperations.this, Act_TAVL_MenuObjectOperations.class);
		oDIntent.putExtra("CurrentLocation",_currentLocation);
		oDIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(oDIntent);
	}
}
