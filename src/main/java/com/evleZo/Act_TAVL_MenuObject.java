/*
 * Shows the menu for one tracked object with three choices, operations, commands and reports, each
 * forwarded to a MenuController move method along with the current location. onCreate runs the
 * login check, then keeps the CurrentLocation from the starting intent for those buttons. The
 * options menu behaves as on the other menu screens: a handled item delegates to MenuController or
 * Refresh and then finishes this screen.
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

public class Act_TAVL_MenuObject extends Activity {

	/** Variable Declaration **/
	private String ActivityName = "TAVLMenuObject";
	private final Logger LOG = LoggerFactory
			.getLogger(Act_TAVL_MenuObject.class);
	/**
	 * Filled from the "CurrentLocation" extra in Initialization; the three buttons pass it on, so
	 * it is null when onCreate did not get that far.
	 */
	private CurrentLocation _currentLocation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// One try covers the whole setup, so a failed login check or layout load is logged through
		// LogExpection rather than thrown, and Initialization is then skipped.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tavl_menu_object);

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
		// Null when the starting intent carries no "CurrentLocation" extra; the cast does not
		// reject null.
		_currentLocation=(CurrentLocation)getIntent().getSerializableExtra("CurrentLocation");
	}
	/** Event for Object Operations Button Click **/
	public void View_MenuObjectOperations(View v) {
		/**
		* Create Instance of MenuController for performing operation on Object
		* **
		*/
		MenuController objMenuController = new MenuController(
				getApplicationContext());
		// Hands the same location to the operations screen, where it is read back from the intent.
		objMenuController.MoveToMenuObjectOperation(ActivityName,_currentLocation,LOG);
	}
	/** Event for Commands Button Click **/
	public void View_MenuCommands(View v)
	{		
		/** Create Instance of MenuController for performing operation on Object **/
		MenuController objMenuController = new MenuController(getApplicationContext());
		// Goes to the commands submenu (Act_TAVL_MenuCommands), which offers view/send commands
		// and the SMS mail box.
		objMenuController.MoveToMenuCommands(ActivityName,_currentLocation,LOG);				
	}
	public void View_MenuReports(View v)
	{		
		/** Create Instance of MenuController for performing operation on Object **/
		MenuController objMenuController = new MenuController(getApplicationContext());
		// Reports use the same location, so all three choices work on the object chosen before
		// this screen.
		objMenuController.MoveToMenuReport(ActivityName,_currentLocation,LOG);				
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item returns true only after finishing this screen; ids not listed fall
		// back to Activity.onOptionsItemSelected.
		switch (item.getItemId()) {
		case android.R.id.home: 
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName,getResources().getString(R.string.teltonika_website_url));
			this.finish();
			break;
		case R.id.action_home: 
			// Home needs the login status and admin filter held as static fields on
			// Act_TAVL_Login.
			new MenuController(getApplicationContext()).Menu_Home(ActivityName,Act_TAVL_Login.loginstatus,Act_TAVL_Login.filterAdminUser);
			this.finish();
			break;
		case R.id.action_search: 
			new MenuController(getApplicationContext()).Menu_Search(ActivityName);
			this.finish();
			break;
		case R.id.action_refresh:
			// Starts a new instance carrying the same location before finish() removes this one,
			// so a refresh reloads the screen without losing the selected object.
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
		// The new instance gets its location only through this intent, so the extra must be copied
		// from the current field.
		Intent oDIntent = new Intent(Act_TAVL_MenuObject.this, Act_TAVL_MenuObject.class);
		oDIntent.putExtra("CurrentLocation",_currentLocation);
		oDIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(oDIntent);
	}
}
