/*
 * Shows the report selection screen for one tracked object. The distance, reports and alerts
 * buttons all open Act_TAVL_DistanceReport with no extras. Track and trip open the shared
 * date/time selection screen with the location and a marker value saying which report is wanted.
 * The location is read from the starting intent in onCreate after the login check and reused by
 * those launches and by Refresh.
 */
package com.evleZo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.evleZo.Tavl.Domain.CurrentLocation;
import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.menu.MenuController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_MenuReports extends Activity {

	private String ActivityName = "TAVLReportSelection";
	private final Logger LOG = LoggerFactory
			.getLogger(" REPORT_SELECTION_SCREEN ");
	/**
	 * Static filter that only the distance button sets to "Distance"; the other buttons that open
	 * the same screen leave it alone, so it keeps its last value for as long as the class stays
	 * loaded.
	 */
	public static String btnclickReportFilter = "";
	private CurrentLocation _currentLocation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A failure anywhere in setup is logged with the user context; Initialization is then
		// skipped and _currentLocation stays null.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tavl_menu_reports);

			/** Create Instance of MenuController for verifying authorization **/
			MenuController objMenuController = new MenuController(
					getApplicationContext());
			objMenuController.checklogin(ActivityName, this);
			LOG.info("Authorization Verified..");
			Initialization();
			LOG.info("Initialized..");
		}catch(Exception ex){

			MenuController _objMenuController = new MenuController(getApplicationContext());
			String message="UserName : "+ UserInfo.get_name()+", ClientID : "+UserInfo.get_clientId()+", ClientCode : "+UserInfo.get_clientCode()+", Role : "+UserInfo.getRoleId();
			_objMenuController.LogExpection(LOG, ex,message);
		}
	}
	private void Initialization() {
		_currentLocation=(CurrentLocation)getIntent().getSerializableExtra("CurrentLocation");
	}
	/** Event for Distance Report Button Click **/
	public void btn_Dis(View v) {
		callnewclass();
		// The filter is written after the start call, and only on this path.
		btnclickReportFilter = "Distance";
	}
	/** Event for Trip Report Button Click **/
	public void btn_Trip(View v) {
		callTripclass();
	}
	/**
	 * View_Reports and View_Alerts reuse callnewclass and do not touch btnclickReportFilter.
	 */
	public void View_Reports(View v) {
		callnewclass();
	}
	/** Event for Track Report Button Click **/
	public void btn_Track(View v) {
		callTrackclass();
	}
	public void View_Alerts(View v) {
		callnewclass();
	}

	private void callTrackclass() {
		LOG.info("Moving to Date Time Selection Screen For Track");
		Intent TrackScreen = new Intent();
		TrackScreen.setClass(Act_TAVL_MenuReports.this,
				Act_TAVL_DateTimeSelection.class);
		TrackScreen.putExtra("CurrentLocation",_currentLocation);
		TrackScreen.putExtra(ApplicationStatistics.VaribleDateTimeSelection, ApplicationStatistics.ActivityTrackValue);
		// ActivityTrackValue marks the track flow for the date/time screen; callTripclass differs
		// only in sending ActivityTripValue.
		startActivityForResult(TrackScreen, 0);
	}
	/**
	 * Shared by the distance, reports and alerts buttons; it passes neither the location nor a
	 * marker value.
	 */
	private void callnewclass() {
		LOG.info("Moving to Distance Report Screen");
		Intent DistanceScreen = new Intent();
		DistanceScreen.setClass(Act_TAVL_MenuReports.this,
				Act_TAVL_DistanceReport.class);
		startActivityForResult(DistanceScreen, 0);
	}
	private void callTripclass() {
		LOG.info("Moving to Date Time Selection Screen For Trip");
		Intent TrackScreen = new Intent();
		TrackScreen.setClass(Act_TAVL_MenuReports.this,
				Act_TAVL_DateTimeSelection.class);
		TrackScreen.putExtra("CurrentLocation",_currentLocation);
		// Same extras as the track flow; the marker value is the only thing that tells the
		// date/time screen that trip was chosen.
		TrackScreen.putExtra(ApplicationStatistics.VaribleDateTimeSelection, ApplicationStatistics.ActivityTripValue);
		startActivityForResult(TrackScreen, 0);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item finishes this screen and returns true; any other id is left to
		// Activity.onOptionsItemSelected.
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
			// Opens a new copy of this screen with the same location before finish() drops the
			// current one.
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
	/**
	 * Private here, unlike the other menu screens; only the refresh menu item calls it, and that
	 * item finishes this instance right after.
	 */
	private void Refresh() {
		LOG.info("Refresh ..");
		Intent oDIntent = new Intent(Act_TAVL_MenuReports.this,Act_TAVL_MenuReports.class);
		// The new instance reads its location only from this extra, so the current field must be
		// carried over.
		oDIntent.putExtra("CurrentLocation",_currentLocation);
		oDIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(oDIntent);	
	}
}
