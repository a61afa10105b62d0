/*
 * Shows the commands menu for one tracked object and routes its two buttons and the shared options
 * menu to other screens through MenuController. onCreate checks login first, then reads the
 * CurrentLocation passed in the starting intent. Both button handlers forward that stored object,
 * so they rely on onCreate having reached Initialization. Every handled options-menu choice hands
 * off to MenuController or Refresh and then finishes this screen.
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
import com.evleZo.Tavl.menu.MenuController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_MenuCommands extends Activity{

	/**
	 * Name this screen gives MenuController for the login check, for navigation and for each menu
	 * action.
	 */
	private String ActivityName = "TAVLMenuCommands";
	private final Logger LOG = LoggerFactory
			.getLogger(Act_TAVL_MenuCommands.class);
	/**
	 * Location of the selected object, taken from the starting intent's "CurrentLocation" extra;
	 * stays null if the extra is missing or onCreate failed before Initialization.
	 */
	private CurrentLocation _currentLocation;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every step, including super.onCreate and the layout, sits in one try so a failure is
		// logged instead of propagating; if checklogin throws, Initialization is skipped and
		// _currentLocation stays null.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tavl_menu_commands);

			/** Create Instance of MenuController for verifying authorization **/
			MenuController objMenuController = new MenuController(
					getApplicationContext());
			objMenuController.checklogin(ActivityName, this);
			LOG.info("Authorization Verified..");
			Initialization();
			LOG.info("Initialized..");
		}catch(Exception ex){

			MenuController _objMenuController = new MenuController(getApplicationContext());
			// Builds a one-line context string from the static UserInfo values, so the log entry
			// shows which user, client and role hit the failure.
			String message="UserName : "+ UserInfo.get_name()+", ClientID : "+UserInfo.get_clientId()+", ClientCode : "+UserInfo.get_clientCode()+", Role : "+UserInfo.getRoleId();
			_objMenuController.LogExpection(LOG, ex,message);
		}
	}
	private void Initialization() {
		// getSerializableExtra gives null when no "CurrentLocation" extra was put on the intent,
		// and the cast lets null through.
		_currentLocation=(CurrentLocation)getIntent().getSerializableExtra("CurrentLocation");
	}

	/** Event For View Send Commands Button Click **/
	public void View_VeiwSendCommands(View v)
	{		
		/** Create Instance of MenuController for performing operation on Object **/
		MenuController objMenuController = new MenuController(getApplicationContext());
		// Passes the stored location on unchanged; it is null if Initialization never ran.
		objMenuController.MoveToViewSendCommands(ActivityName,_currentLocation,LOG);				
	}
	/** Event For SMS Mail Box Button Click **/
	public void View_SMSMailBox(View v)
	{	
		/** Create Instance of MenuController for performing operation on Object **/
		MenuController objMenuController = new MenuController(getApplicationContext());
		objMenuController.MoveToSMSMailBox(ActivityName,_currentLocation,LOG);				
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item finishes this screen and returns true; an unknown id goes to the
		// default case and Activity's own handling.
		switch (item.getItemId()) {
		case android.R.id.home: 
			// The up/home icon and the visit-site item make the same call with the website URL
			// string resource.
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName,getResources().getString(R.string.teltonika_website_url));
			this.finish();
			break;
		case R.id.action_home: 
			// Home reads the login state and admin filter from static fields of Act_TAVL_Login, so
			// those must already be set.
			new MenuController(getApplicationContext()).Menu_Home(ActivityName,Act_TAVL_Login.loginstatus,Act_TAVL_Login.filterAdminUser);
			this.finish();
			break;
		case R.id.action_search: 
			new MenuController(getApplicationContext()).Menu_Search(ActivityName);
			this.finish();
			break;
		case R.id.action_refresh:
			// Refresh starts a fresh copy of this screen with the same location, and finish() then
			// drops the current one, so the screen is rebuilt from identical input.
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
		// Targets this same class and puts the CurrentLocation extra on again, because the new
		// instance reads its location only from its own intent in Initialization.
		Intent oDIntent = new Intent(Act_TAVL_MenuCommands.this, Act_TAVL_MenuCommands.class);
		oDIntent.putExtra("CurrentLocation",_currentLocation);
		oDIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(oDIntent);
	}
}
