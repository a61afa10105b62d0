/*
 * Shows a screen with a client spinner and a group spinner, filled from one service call whose
 * JSON holds a "clients" array and a "groups" array. onCreate checks the shared login state in
 * Act_TAVL_Login, then wires the spinner listeners, loads the lists and checks for a newer app
 * version. The lists load on the UI thread below Honeycomb and in an AsyncTask behind a progress
 * dialog otherwise; both paths end in bindingListAsyncClientsAndGroups, which writes the parsed
 * names and ids into public static fields and builds the spinner adapters. The objects button sets
 * the user filter to "power" and opens Act_TAVL_ObjectList, while the back key and the options
 * menu go to logout, refresh and other screens through MenuController.
 */
package com.evleZo;

import Domains.ServiceResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.menu.MenuController;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_Power extends Activity {
	private Spinner spinnerClient;
	private Spinner spinnerGroup;
	int mFlipping = 0;
	
	/**
	 * Screen tag passed to every MenuController call, so menu loading, logout, toasts and
	 * navigation all name this screen.
	 */
	private String ActivityName = "TAVLClientGroup";
	private final Logger LOG = LoggerFactory.getLogger(" POWER_GROUPS_SELECTION_SCREEN ");
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception thrown during setup is caught here and logged with the current user's
		// name, client id, client code and role, so a failed start leaves the screen open instead
		// of crashing.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tavl_power);
			// Runs before Initialization. If the login state fails the check, logout is requested
			// and this screen finishes without initializing.
			checklogin();
			if (isFinishing()) return;
			LOG.info("Authorization Verified..");
			Initialization();
			LOG.info("Initialized..");
		} catch (Exception e) {
			new MenuController(getApplicationContext())
					.LogExpection(
							LOG,
							e,
							"UserName : " + UserInfo.get_name()
									+ ", ClientID : "
									+ UserInfo.get_clientId()
									+ ", ClientCode : "
									+ UserInfo.get_clientCode() + ", Role : "
									+ UserInfo.getRoleId());
		}
	}

	/**
	 * Loads the menu items first, then finishes the screen when loginstatus is not 1 or
	 * filterAdminUser is null or empty. Because finish() only marks the activity, onCreate must
	 * test isFinishing() afterwards to stop before Initialization.
	 */
	private void checklogin() {
		new MenuController(getApplicationContext()).load_menuItems(
				ActivityName, this);
		if (Act_TAVL_Login.loginstatus != 1
				|| Act_TAVL_Login.filterAdminUser == null
				|| "".equals(Act_TAVL_Login.filterAdminUser)) {
			new MenuController(getApplicationContext())
					.Menu_Logout(ActivityName);
			finish();
		}
	}
	
	/**
	 * Order matters: the spinners must be looked up before listeners are attached and before the
	 * load binds adapters to them. ObjectListisLoaded is reset to "NO" on each entry to this
	 * screen.
	 */
	private void Initialization() {
		Act_TAVL_ObjectList.ObjectListisLoaded = "NO";
		this.spinnerClient = (Spinner) findViewById(R.id.spinner1);
		this.spinnerGroup = (Spinner) findViewById(R.id.spinner2);
		addListenerOnSpinnerItemSelection();
		execute();
		CheckForNewVersions();
	}
	
	/**
	 * Below Honeycomb (API 11) the service call runs synchronously on the UI thread; from
	 * Honeycomb on it runs in asyncLoadClientsAndGroups, which shows a blocking progress dialog
	 * meanwhile.
	 */
	private void execute() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			legacyLoadClientsAndGroups();
		} 
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
			new asyncLoadClientsAndGroups().execute();
			
		}
	}
	
	/**
	 * Click handler for the objects button; it sets the shared filter to "power" before
	 * Act_TAVL_ObjectList is started for a result with request code 0.
	 */
	public void ObjectsLoad_Click(View view) {
		Act_TAVL_Login.filterAdminUser = "power";
		LoadingObjects();
	}
	private void LoadingObjects() {
		LOG.info ("Moving to Object List..."); 
		 Intent intent = new Intent();
		 intent.setClass(Act_TAVL_Power.this, Act_TAVL_ObjectList.class);
		 startActivityForResult(intent, 0);
	}
	
	/**
	 * Shared static state written by the binding step. GroupName and GroupId are parallel arrays
	 * whose index 0 is the "< ALL >" entry; clientName and clientId hold the last client read.
	 */
	public static String btnclickNameFilter = "";
	public static String[] GroupName;
	public static String[] GroupId;
	public static String clientName = "";
	public static String clientId = "";
	public static final String  k_GroupId ="groupId";
	public static final String  k_GroupName="groupName";
	public static final String k_ClientId="clientId";
	public static final String k_ClientName="clientName";
	
	/**
	 * Parses the service response and binds both spinners. A code other than HTTP 200 shows a
	 * server-side error toast with the response content, and a JSONException shows a client-side
	 * error toast and is logged with the user details.
	 */
	private void bindingListAsyncClientsAndGroups(ServiceResponse _serviceResponse) {
		try {
			if (_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
				JSONObject mainJson = new JSONObject(_serviceResponse.getContent());
				JSONArray _jsonArray = mainJson.getJSONArray("clients");
				
				if (_jsonArray.length() > 0) {
					// Each client is passed to ApplicationStatistics, but clientName and clientId
					// are overwritten each pass, so only the last client reaches the spinner. With
					// an empty array the static clientName keeps its earlier value, which starts
					// as "".
					for (int i = 0; i < _jsonArray.length(); i++) {
						clientName = _jsonArray.getJSONObject(i)
								.getString(k_ClientName).toString();
						clientId = _jsonArray.getJSONObject(i)
								.getString(k_ClientId).toString();
						ApplicationStatistics.setSelectedClientData(clientId,
								clientName);
					}
				} else {
					new MenuController(getApplicationContext())
							.Show_Toast_message(
									ActivityName,
									getResources().getString(
											R.string.No_Client_Info));
				}
				// The client spinner always gets exactly one entry.
				String[] clientArray = { clientName };
				ArrayAdapter<String> dataAdapterClient = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item,
						clientArray);
				dataAdapterClient
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerClient.setAdapter(dataAdapterClient);
				
				_jsonArray = mainJson.getJSONArray("groups");
				// Arrays are one longer than the group count so slot 0 can hold the "< ALL >"
				// entry with id "000". For example, 2 groups give arrays of length 3, with group i
				// stored at index i + 1.
				GroupName = new String[_jsonArray.length() + 1];
				GroupId = new String[_jsonArray.length() + 1];
				GroupName[0] = "< ALL >";
				GroupId[0] = "000";
				if (_jsonArray.length() > 0) {
					for (int i = 0; i < _jsonArray.length(); i++) {
						
						GroupName[i + 1] = _jsonArray.getJSONObject(i)
								.getString(k_GroupName).toString();
						GroupId[i + 1] = _jsonArray.getJSONObject(i)
								.getString(k_GroupId).toString();
					}
				} else {
					new MenuController(getApplicationContext())
							.Show_Toast_message(
									ActivityName,
									getResources().getString(
											R.string.No_Group_Info));
				}

				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item,
						GroupName);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerGroup.setAdapter(dataAdapter);
			} else {
				new MenuController(getApplicationContext())
						.Show_Toast_message(
								ActivityName,
								getResources()
										.getString(
												R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)
										+ _serviceResponse.getContent(), LOG);
			}
		} catch (JSONException e) {
			new MenuController(getApplicationContext())
					.Show_Toast_message(
							ActivityName,
							getResources()
									.getString(
											R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side)
									+ e.getMessage());
			new MenuController(getApplicationContext())
					.LogExpection(
							LOG,
							e,
							"Error during Prasing Information UserName : "
									+ UserInfo.get_name() + ", ClientID : "
									+ UserInfo.get_clientId()
									+ ", ClientCode : "
									+ UserInfo.get_clientCode() + ", Role : "
									+ UserInfo.getRoleId());
		}
	}
	
	/**
	 * The client spinner is disabled when filterAdminUser, compared with == and so by reference,
	 * is the "power" string that ObjectsLoad_Click assigns; otherwise it stays selectable.
	 */
	private void addListenerOnSpinnerItemSelection() {
		spinnerClient.setOnItemSelectedListener(new SelectedClientListenerPower());
		spinnerGroup.setOnItemSelectedListener(new SelectedGroupListenerPower());
		if (Act_TAVL_Login.filterAdminUser == "power") {
			spinnerClient.setEnabled(false);
		} else {
			spinnerClient.setEnabled(true);
		}
	}
	
	/**
	 * Any exception from the call is turned into a ServiceResponse with code -4 and the stack
	 * trace, so binding always gets a response object; since -4 is not HTTP 200, it shows the
	 * server-side error toast.
	 */
	private void legacyLoadClientsAndGroups() {
		ServiceResponse _serviceResponse = null;
		try {
			_serviceResponse = new ServiceCaller()
			.GetClientGroupUser_1(0, LOG);
		} catch (Exception e) {
			_serviceResponse = new ServiceResponse(-4, e.getMessage(),
					new ServiceCaller()
							.getExceptionStackTrackString(e));
			LOG.error("Service Call Response (Activity Side) :  ResponseCode : "
					+ _serviceResponse.getResponseCode()
					+ ", \n ResponseContent : "
					+ _serviceResponse.getContent()
					+ ", \n ResponseExpection : "
					+ _serviceResponse.getException());
		} 
		bindingListAsyncClientsAndGroups(_serviceResponse);
	}
	
	/**
	 * Same call and error mapping as legacyLoadClientsAndGroups, with the network work in
	 * doInBackground and the binding back on the UI thread.
	 */
	public class asyncLoadClientsAndGroups extends
			AsyncTask<Void, Void, ServiceResponse> {
		private ProgressDialog progressDialog;

		
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Act_TAVL_Power.this);
			progressDialog.setTitle(getResources().getString(
					R.string.app_name));
			progressDialog.setMessage(getResources().getString(
					R.string.Client_Group_Loading));
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it
			// after binding.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		
		protected ServiceResponse doInBackground(Void... params) {
			ServiceResponse _serviceResponse = null;
			try {
				_serviceResponse = new ServiceCaller()
				.GetClientGroupUser_1(0, LOG);
			} catch (Exception e) {
				_serviceResponse = new ServiceResponse(-4, e.getMessage(),
						new ServiceCaller()
								.getExceptionStackTrackString(e));
				LOG.error("Service Call Response (Activity Side) :  ResponseCode : "
						+ _serviceResponse.getResponseCode()
						+ ", \n ResponseContent : "
						+ _serviceResponse.getContent()
						+ ", \n ResponseExpection : "
						+ _serviceResponse.getException());
			} 
			return _serviceResponse;
		}

		
		public void onPostExecute(ServiceResponse _serviceResponse) {
			
			// Runs on the UI thread. The spinners are bound before the dialog is dismissed.
			bindingListAsyncClientsAndGroups(_serviceResponse);
			progressDialog.dismiss();
		}
	}
	 static int selectedfilterindex = 0;
	 public static int positionClient = 0;
	 public static int positionGroup = 0;
	
	public static final String KEY_Parent_tag="Users";
    public static final String KEY_GroupId="GroupId";
    public static final String KEY_GroupName="GroupName";
    public static final String KEY_ClientId="ClientId";
    public static final String KEY_Name="Name";
    
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	 getMenuInflater().inflate(R.menu.main, menu);
	 return super.onCreateOptionsMenu(menu);}

	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	 boolean ret = true;
	 switch (item.getItemId()) {
	 case android.R.id.home:
		 new MenuController(getApplicationContext())
		 .Menu_Home_Icon(ActivityName, getResources().getString(
					R.string.teltonika_website_url));
	 break;
	 case R.id.action_home:
		 new MenuController(getApplicationContext())
		 .Menu_Home(ActivityName, Act_TAVL_Login.loginstatus,Act_TAVL_Login.filterAdminUser);
		 // Home hands the current login state to MenuController and then closes this screen.
		 this.finish(); 
	 break; 
	 case R.id.action_search:
		 new MenuController(getApplicationContext()).Menu_Search(ActivityName); 
	 break;
	 case R.id.action_refresh:
		 // Refresh closes this screen before asking MenuController to refresh under this screen's
		 // name.
		 finish();
		 new MenuController(getApplicationContext()).Menu_Refresh(ActivityName);
	 break;
	 case R.id.action_setting:
		 new MenuController(getApplicationContext()).Menu_Settings(ActivityName);
	 break;
	 case R.id.action_about:
		 new MenuController(getApplicationContext()).Menu_About(ActivityName);
	 break;
	 case R.id.action_logout:
		 new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
		 this.finish();
	 break;
	 case R.id.action_visit_site:
		 new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url)); 
	 break; 
	 default:
	 ret = super.onOptionsItemSelected(item);
	 break;
	 } 
	 return ret;
	 }
	 
	 /**
	  * Asks for confirmation before logout. Yes logs out through MenuController and finishes the
	  * screen, while No only closes the dialog and leaves the screen open.
	  */
	 private void LogoutAlert() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog alertDialog = builder.create();
			alertDialog.setTitle(getResources()
					.getString(R.string.app_name));
			alertDialog.setMessage(getResources().getString(
					R.string.TAVL_Login_Msg_Pmt_Logout_Prompt));
			alertDialog.setIcon(R.drawable.ic_dialog_warning);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
					getResources().getString(R.string.Yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							new MenuController(
									getApplicationContext())
									.Menu_Logout(ActivityName);
							finish();
						}
					});
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
					getResources().getString(R.string.No),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			alertDialog.show();
		}
	 
		/**
		 * An alert appears only when the version strings differ and the current id is lower than
		 * the latest. For example, current "1.2" with id 5 against latest "1.3" with id 6 shows
		 * it, while equal ids never do.
		 */
		private void CheckForNewVersions() {
			// To check for new version
			if (!ApplicationStatistics.ApplicationCurrentVersion
					.equals(ApplicationStatistics.ApplicationLatestVersion)
					&& ApplicationStatistics.ApplicationCurrentVersionId < ApplicationStatistics.ApplicationLatestVersionId) {
				LatestVersionAlert();
			}
		}

		private void LatestVersionAlert() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog alertDialog = builder.create();
			alertDialog.setTitle(getResources()
					.getString(R.string.app_name));
			// The message template's "_1_" marker is replaced with the latest version and "_2_"
			// with the current one.
			String versionMsg = getResources().getString(
					R.string.Latest_Version_Prompt_MSG);
			versionMsg = versionMsg.replace("_1_",
					ApplicationStatistics.ApplicationLatestVersion);
			versionMsg = versionMsg.replace("_2_",
					ApplicationStatistics.ApplicationCurrentVersion);
			alertDialog.setMessage(versionMsg);
			alertDialog.setIcon(R.drawable.ic_dialog_succeess);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
					getResources().getString(
							R.string.TAVL_SCREEN_Change_Log),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// The change-log button opens the change log and closes this screen.
							new MenuController(
									getApplicationContext())
									.Menu_ChangeLog(ActivityName);
							finish();
						}
					});
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
					getResources().getString(R.string.No),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			alertDialog.show();
		}
	 
	 /**
	  * The superclass is not called, so Back never closes the screen directly; it only opens the
	  * logout confirmation.
	  */
	 @Override
		public void onBackPressed()
		{
			LogoutAlert();
		}
}
