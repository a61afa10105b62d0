/*
 * Shows a list of change log entries and opens an entry's APK link when it is tapped. onCreate
 * loads the menu and checks the login state, then Initialization wires the list. The list comes
 * from the shared ApplicationStatistics.changeLogItems cache when it already holds entries;
 * otherwise asyncLoadChangeLogList calls the service off the UI thread. Either path ends in
 * bindingChangeLogList, which takes a status string ("OK", "NODATA" or anything else) and fills
 * the list or shows a message.
 */
package com.evleZo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.menu.MenuController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_ChangeLog extends Activity
{
	/**
	 * The same name is passed to every MenuController call here: menu loading, logout and toasts.
	 */
	private String ActivityName = "TAVLAdmin";

	public ListView list;

	/**
	 * These three are overwritten on each tap from the chosen entry's map; only apkURL is used by
	 * the code shown.
	 */
	public String apkURL = "";
	public String logoURL = "";
	public String ChangeLoGId = "";

	public LazyAdapterChangeLog adapter;

	public TextView tvChangeLogStatus;
	private final Logger LOG = LoggerFactory.getLogger(" ChangeLog_SCREEN ");

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tavl_change_log);

			checklogin();
			LOG.info("Authorization Verified..");
			Initialization();
			LOG.info("Initialized..");
		}
		catch (Exception e)
		{
			// Any setup exception is logged together with the current user's details and is not
			// rethrown, so the activity stays open with whatever was set before the failure.
			new MenuController(getApplicationContext()).LogExpection(LOG,
					e,
					"UserName : "
							+ UserInfo.get_name()
							+ ", ClientID : "
							+ UserInfo.get_clientId()
							+ ", ClientCode : "
							+ UserInfo.get_clientCode()
							+ ", Role : "
							+ UserInfo.getRoleId());
		}
	}

	// loads the menu and logs out unless an admin user is logged in
	private void checklogin()
	{
		new MenuController(getApplicationContext()).load_menuItems(ActivityName, this);

		// Access needs all three: loginstatus equal to 1, and filterAdminUser both non-null and
		// non-empty. Any other combination falls to the logout branch.
		if (Act_TAVL_Login.loginstatus == 1 && Act_TAVL_Login.filterAdminUser != null && !Act_TAVL_Login.filterAdminUser.equals(""))
		{
		}
		else
		{
			// After Menu_Logout returns, onCreate still goes on to Initialization.
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
		}
	}

	private void Initialization()
	{
		list = (ListView) findViewById(R.id.list_change_log);
		tvChangeLogStatus = (TextView) findViewById(R.id.tvChangeLogStatus);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				// The tapped position indexes changeLogItems directly, which holds because the
				// adapter is built from that same list in the same order. Each entry is a map read
				// by the keys "logURL", "apkURL" and "id".
				logoURL = ApplicationStatistics.changeLogItems.get(position).get("logURL");
				apkURL = ApplicationStatistics.changeLogItems.get(position).get("apkURL");
				ChangeLoGId = ApplicationStatistics.changeLogItems.get(position).get("id");

				downloadApk(apkURL);

			}
		});

		// The service is called only when the cache is null or empty. Once it holds entries, later
		// visits rebind the cached list without fetching again.
		if (ApplicationStatistics.changeLogItems == null || ApplicationStatistics.changeLogItems.size() == 0)
		{
			new asyncLoadChangeLogList().execute();
		}
		else
		{
			bindingChangeLogList("OK");
		}

	}

	private void downloadApk(String URL)
	{
		LOG.info("APK Download Link(" + URL + ") Clicked..");
		// ACTION_VIEW lets the system pick a handler for the URL, such as a browser. NEW_TASK lets
		// that handler start in its own task.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	public void bindingChangeLogList(String Status)
	{
		// "OK" binds the cached list. "NODATA" shows the empty message. Any other string,
		// including "ERROR" from the background task, shows the error message as both a toast and
		// the status text.
		if (Status.equals("OK"))
		{
			adapter = new LazyAdapterChangeLog(this, ApplicationStatistics.changeLogItems);
			list.setAdapter(adapter);

			tvChangeLogStatus.setText(getResources().getString(R.string.AVL_Change_Log_List));
		}
		else if (Status.equals("NODATA"))
		{
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.No_Change_Log));
			tvChangeLogStatus.setText(getResources().getString(R.string.No_Change_Log));
		}
		else
		{
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.Error_Change_Log));
			tvChangeLogStatus.setText(getResources().getString(R.string.Error_Change_Log));
		}

	}

	public class asyncLoadChangeLogList extends AsyncTask<Void, Void, String>
	{
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute()
		{
			progressDialog = new ProgressDialog(Act_TAVL_ChangeLog.this);
			progressDialog.setTitle(getResources().getString(R.string.app_name));
			progressDialog.setMessage(getResources().getString(R.string.Change_Log_Loading));
			progressDialog.setCancelable(false);
			// The dialog ignores back presses and outside touches, but this button dismisses it.
			// The request keeps running, and onPostExecute still binds the result and calls
			// dismiss again.
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();

				}
			});
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params)
		{
			String status;
			try
			{
				// The returned string picks the branch in bindingChangeLogList, and on "OK" that
				// method reads ApplicationStatistics.changeLogItems.
				status = new ServiceCaller().getChangeLogList(LOG);
			}
			catch (Exception e)
			{
				new MenuController(getApplicationContext()).LogExpection(LOG, e, "In Async task doInBackGround!");
				// A failed call becomes "ERROR", so the UI shows the error message instead of
				// crashing the background thread.
				status = "ERROR";
			}
			return status;
		}

		@Override
		public void onPostExecute(String returnStr)
		{
			// Binding runs on the UI thread before the dialog closes, so the list or message is
			// already in place when the dialog goes.
			bindingChangeLogList(returnStr);
			progressDialog.dismiss();
		}

	}
}
