/*
 * Central helper that screens use to navigate, show toasts and dialogs, log exceptions and enforce
 * login. Most navigation methods build an explicit Intent for a screen class, and every
 * startActivity call adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the stored Context
 * is not an Activity. Login state lives in static fields of Act_TAVL_Login: checklogin and
 * Menu_Home read it, and Menu_Logout resets it and restarts the login screen on a cleared task.
 * Screens that act on one tracked object receive a CurrentLocation extra under the key
 * "CurrentLocation".
 */
package com.evleZo.Tavl.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.evleZo.Act_TAVL_AboutUs;
import com.evleZo.Act_TAVL_Admin;
import com.evleZo.Act_TAVL_ChangeLog;
import com.evleZo.Act_TAVL_CommandsViewSend;
import com.evleZo.Act_TAVL_DateTimeSelection;
import com.evleZo.Act_TAVL_DistanceReport;
import com.evleZo.Act_TAVL_Events;
import com.evleZo.Act_TAVL_IOElements;
import com.evleZo.Act_TAVL_Login;
import com.evleZo.Act_TAVL_Map;
import com.evleZo.Act_TAVL_MapEvents;
import com.evleZo.Act_TAVL_MapTrack;
import com.evleZo.Act_TAVL_MapTrip;
import com.evleZo.Act_TAVL_MenuCommands;
import com.evleZo.Act_TAVL_MenuObject;
import com.evleZo.Act_TAVL_MenuObjectOperations;
import com.evleZo.Act_TAVL_MenuReports;
import com.evleZo.Act_TAVL_ObjectList;
import com.evleZo.Act_TAVL_Power;
import com.evleZo.Act_TAVL_Search;
import com.evleZo.Act_TAVL_Settings;
import com.evleZo.Act_TAVL_Trip;
import com.evleZo.R;
import com.evleZo.Tavl.Domain.CurrentLocation;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.slf4j.Logger;

public class MenuController {
	/**
	 * The Context behind every toast and every startActivity call in this helper except
	 * showAlertDialog, which takes its own.
	 */
	Context _context;
	
	public MenuController(Context context) {
		_context = context;
	}
	
	/**
	 * On API 11 and above, hides the action bar's home icon and title; below that, nothing
	 * changes.
	 */
	public void load_menuItems(String ActivityName, Activity activity)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// getActionBar exists only from API 11 on, which is why the version check wraps these
			// calls.
			activity.getActionBar().setDisplayShowHomeEnabled(false);
			activity.getActionBar().setDisplayShowTitleEnabled(false);
	    }
	}
	
	/**
	 * Shows the message as a long toast and logs nothing.
	 */
	public void Show_Toast_message(String ActivityName, String message)
	{
		Toast.makeText(_context, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Logs the same text at info level before showing it as a long toast.
	 */
	public void Show_Toast_message(String ActivityName, String message, Logger LOG)
	{
		LOG.info(message);
		Toast.makeText(_context, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The log text and the toast text are separate here, so the log can carry detail the user does
	 * not see.
	 */
	public void Show_Toast_message(String ActivityName, String ToastMessage, String LogMessage, Logger LOG)
	{
		LOG.info(LogMessage);
		Toast.makeText(_context, ToastMessage, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Restarts the screen whose key equals ActivityName, compared ignoring case; a name with no
	 * match starts nothing, and a null name throws. Several keys open screens with other names,
	 * for example TAVLClientGroup opens Act_TAVL_Power and TAVLEventsParamMap opens
	 * Act_TAVL_MenuObjectOperations.
	 */
	public void Menu_Refresh(String ActivityName)
	{
		if(ActivityName.equalsIgnoreCase("TAVLAdmin"))
		{
			Intent i = new Intent(_context, Act_TAVL_Admin.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLAboutUs"))
		{
			Intent i = new Intent(_context, Act_TAVL_AboutUs.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);	
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLClientGroup"))
		{
			Intent i = new Intent(_context, Act_TAVL_Power.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLCustomizedListView"))
		{
			Intent i = new Intent(_context, Act_TAVL_ObjectList.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLCustomizedListViewAlerts"))
		{
			Intent i = new Intent(_context, Act_TAVL_Events.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLCustomizedListViewParameter"))
		{
			
			Intent i = new Intent(_context, Act_TAVL_IOElements.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLCustomizedListViewTrip"))
		{
			Intent i = new Intent(_context, Act_TAVL_Trip.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLDistanceReport"))
		{
			Intent i = new Intent(_context, Act_TAVL_DistanceReport.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLEventsParamMap"))
		{
			Intent i = new Intent(_context, Act_TAVL_MenuObjectOperations.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLMainActivity"))
		{
			Intent i = new Intent(_context, Act_TAVL_Map.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLMainActivityAlerts"))
		{
			Intent i = new Intent(_context, Act_TAVL_MapEvents.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLMainActivityTrackSelection"))
		{
			Intent i = new Intent(_context, Act_TAVL_MapTrack.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLMainActivityTripTrackSelection"))
		{
			
			Intent i = new Intent(_context, Act_TAVL_MapTrip.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLReportSelection"))
		{
			Intent i = new Intent(_context, Act_TAVL_MenuReports.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TavlSettings"))
		{
			Intent i = new Intent(_context, Act_TAVL_Settings.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		else if(ActivityName.equalsIgnoreCase("TAVLTripDateTimeSelection"))
		{
			Intent i = new Intent(_context, Act_TAVL_DateTimeSelection.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		else if(ActivityName.equalsIgnoreCase("TAVLSearch"))
		{
			Intent i = new Intent(_context, Act_TAVL_Search.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		
		
	
	}

	public void Menu_Settings(String ActivityName)
	{
		
			Intent i = new Intent(_context, Act_TAVL_Settings.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
	}
	
	

	public void Menu_About(String ActivityName)
	{
		Intent i = new Intent(_context, Act_TAVL_AboutUs.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_context.startActivity(i);
	}
	
	/**
	 * Opens search only when the shared object list map exists and has entries; when it is null or
	 * empty, a toast asks the user to load objects first instead.
	 */
	public void Menu_Search(String ActivityName)
	{
		if(ApplicationStatistics._ObjectListMap!=null && ApplicationStatistics._ObjectListMap.size()>0)
		{
			Intent i = new Intent(_context, Act_TAVL_Search.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(i);
		}
		else
		{
			Show_Toast_message(ActivityName, ApplicationStatistics.TAVL_Object_List_Msg_Pmt_Load_Object_Fisrt);
			
		}
		
	}
	public void Menu_ChangeLog(String ActivityName)
	{
		Intent i = new Intent(_context, Act_TAVL_ChangeLog.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_context.startActivity(i);
	}
	
	/**
	 * Opens URL in whichever app handles ACTION_VIEW for it; if no app does, startActivity throws
	 * ActivityNotFoundException.
	 */
	public void Menu_Home_Icon(String ActivityName, String URL)
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
	    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    _context.startActivity(i);
	}
	
	/**
	 * Clears the cached search arrays and the static login state before starting the login screen,
	 * so any later checklogin call sends the user back here.
	 */
	public void Menu_Logout(String ActivityName)
	{
		ApplicationStatistics.TAVLSearch_ObjectListArray = null;
		ApplicationStatistics.TAVLSearch_ObjectNameArray = null;
		
		Act_TAVL_Login.loginstatus = 0;
		Act_TAVL_Login.filterAdminUser = "";
		
		Intent i = new Intent(_context, Act_TAVL_Login.class);
		// CLEAR_TASK together with NEW_TASK finishes every activity in the task first, so Back
		// cannot return to screens opened while logged in.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_context.startActivity(i);
	}
	/**
	 * Only loginstatus 1 counts as logged in, and any other value logs out. The role in
	 * filterAdminUser picks the screen. Once Act_TAVL_ObjectList.ObjectListisLoaded is "YES",
	 * user, power and admin all go to the object list. Before that, power opens Act_TAVL_Power,
	 * admin opens Act_TAVL_Admin, and user still opens the object list. A role matching none of
	 * the three starts nothing.
	 */
	public void Menu_Home(String ActivityName, int loginstatus, String filterAdminUser)
	{
		
		
		if (loginstatus == 1) {

			Act_TAVL_Login.count = 1;

			if (Act_TAVL_ObjectList.ObjectListisLoaded == "YES") 
			{
				if (filterAdminUser == "user") 
				{
					
					
					Intent i = new Intent(_context, Act_TAVL_ObjectList.class);
					// Each target clears the task, so the chosen home screen becomes the only
					// screen on the back stack.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_context.startActivity(i);
				} 
				else if (filterAdminUser == "power") 
				{
					
					
					Intent i = new Intent(_context, Act_TAVL_ObjectList.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_context.startActivity(i);
				} else if (filterAdminUser == "admin") {
					
					Intent i = new Intent(_context, Act_TAVL_ObjectList.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					_context.startActivity(i);
				}
			} 
			else  
			{
				if (filterAdminUser == "user")
				{
					
					Intent i = new Intent(_context, Act_TAVL_ObjectList.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_context.startActivity(i);
				} 
				else if (filterAdminUser == "power")
				{
					
					Intent i = new Intent(_context, Act_TAVL_Power.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_context.startActivity(i);
				} 
				else if (filterAdminUser == "admin")
				{
					
					Intent i = new Intent(_context, Act_TAVL_Admin.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_context.startActivity(i);
				}
			}
		} 
		else 
		{
			
			Menu_Logout(ActivityName);
		}
	}
	
	/**
	 * The selected object's CurrentLocation travels as an Intent extra, so the opened screen reads
	 * it back under the key "CurrentLocation".
	 */
	public void MoveToMenuObject(String ActivityName, CurrentLocation _currentLocation,Logger LOG)
	{
		LOG.info("Moving to Menu Object Screen.");
		Intent i = new Intent(_context, Act_TAVL_MenuObject.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("CurrentLocation", _currentLocation);
		_context.startActivity(i);
	}
	
	public void MoveToMenuObjectOperation(String ActivityName, CurrentLocation _currentLocation,Logger LOG)
	{
		LOG.info("Moving to Menu Object Operation Screen.");
		Intent i = new Intent(_context, Act_TAVL_MenuObjectOperations.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("CurrentLocation", _currentLocation);
		_context.startActivity(i);
	}
	
	public void MoveToMenuCommands(String ActivityName, CurrentLocation _currentLocation,Logger LOG)
	{
		LOG.info("Moving to Menu Commands Screen.");
		Intent i = new Intent(_context, Act_TAVL_MenuCommands.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("CurrentLocation", _currentLocation);
		_context.startActivity(i);
	}
	
	public void MoveToViewSendCommands(String ActivityName, CurrentLocation _currentLocation,Logger LOG)
	{
		LOG.info("Moving to Menu Report Screen.");
		Intent i = new Intent(_context, Act_TAVL_CommandsViewSend.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("CurrentLocation", _currentLocation);
		_context.startActivity(i);
	}
	
	public void MoveToSMSMailBox(String ActivityName, CurrentLocation _currentLocation,Logger LOG)
	{
		LOG.info("Moving to Menu Report Screen.");
		Intent i = new Intent(_context, Act_TAVL_MenuReports.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("CurrentLocation", _currentLocation);
		_context.startActivity(i);
	}
	
	public void MoveToMenuReport(String ActivityName, CurrentLocation _currentLocation,Logger LOG)
	{
		LOG.info("Moving to Menu Report Screen.");
		Intent i = new Intent(_context, Act_TAVL_MenuReports.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("CurrentLocation", _currentLocation);
		_context.startActivity(i);
	}
	
	/**
	 * Refreshes the action bar, then logs out unless loginstatus is 1 and filterAdminUser is
	 * neither null nor empty. Because Menu_Logout clears the task, the calling screen is finished
	 * along with the rest.
	 */
	public void checklogin(String ActivityName,Activity activity)
	{
		load_menuItems( ActivityName, activity);
		if (!(Act_TAVL_Login.loginstatus == 1	&& Act_TAVL_Login.filterAdminUser != null && !"".equals(Act_TAVL_Login.filterAdminUser))) 
		{
			Menu_Logout(ActivityName);
		}
	}
	
	/**
	 * Writes the full stack trace, causes included, as one error entry. ExtraMessage is logged at
	 * info level only when it is non-empty, and a null ExtraMessage throws.
	 */
	public void LogExpection(Logger LOG, Exception ex ,String ExtraMessage)
	{
		StringWriter errors = new StringWriter();
		ex.printStackTrace(new PrintWriter(errors));
		LOG.error(errors.toString());
		if(!ExtraMessage.equals(""))
		{
			LOG.info("Expection Related Info : "+ExtraMessage);
		}
	}
	
	/**
	 * status picks the success or failure icon, and a null Boolean throws when it is unboxed. The
	 * dialog is built on the context argument, not on _context, and show() needs that context to
	 * be an Activity with a window.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog
				.setIcon((status) ? R.drawable.ic_dialog_succeess
						: R.drawable.ic_dialog_fail);
		// The listener does nothing, so pressing OK only dismisses the dialog, which AlertDialog
		// buttons do by default.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

}
