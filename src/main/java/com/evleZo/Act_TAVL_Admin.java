/*
 * Lets an admin user pick a client, and then one of that client's groups, from two spinners before
 * moving on to the object list screen. On create it checks the shared login state and then loads
 * the client list from a web service. On Honeycomb and later the load runs in an AsyncTask behind
 * a progress dialog; on older devices it runs synchronously on the UI thread. Choosing a client
 * stores it in ApplicationStatistics and starts a group load for that client's id. Both loads
 * parse a JSON array into parallel static name and id arrays whose index 0 is a placeholder, then
 * bind the names to a spinner. The static positionClient carries the chosen index to the group
 * load and to the object-list button.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activity for selecting Client and Client Groups By an Admin user
 */
public class Act_TAVL_Admin extends Activity {
	// Start Declaring Global Variables
	public static final String KEY_ClientId = "ClientId";
	public static final String KEY_GroupId = "GroupId";
	public static final String KEY_GroupName = "GroupName";
	public static final String KEY_Name = "Name";
	public static final String KEY_Parent_tag = "Users";
	/**
	 * The k_ values match the field names the parsers read from each client or group entry.
	 */
	public static final String k_ClientId = "clientId";
	public static final String k_ClientName = "clientName";
	public static final String k_GroupId = "groupId";
	public static final String k_GroupName = "groupName";
	private Spinner spinnerClient, spinnerGroup;
	int mFlipping = 0;
	/**
	 * Screen name passed to MenuController's menu, toast and logout calls.
	 */
	private String ActivityName = "TAVLAdmin";


	// End Global Declaring Variables

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception from layout inflation, the login check or initialization is caught and
		// logged with the current user's details instead of crashing the activity, which may then
		// be left partly set up.
		try {
			super.onCreate(savedInstanceState);
			// The layout must be set before Initialization, because findViewById returns views
			// from it.
			setContentView(R.layout.layout_tavl_admin);
			// The login check does not return early or throw on failure, so Initialization still
			// runs after it has called Menu_Logout.
			checklogin();
			LOG.info("Authorization Verified..");
			Initialization();
			LOG.info("Initialized..");
		} catch (Exception e) {

			new MenuController(getApplicationContext()).LogExpection(
					LOG,
					e,
					"UserName : " + UserInfo.get_name() + ", ClientID : "
							+ UserInfo.get_clientId() + ", ClientCode : "
							+ UserInfo.get_clientCode() + ", Role : "
							+ UserInfo.getRoleId());
		}
	}

    /*
     * Checking if user is already Logged In ! . If user have not logged in ,
     * User will be redirected to Login Activity
     */
	private void checklogin() {
		new MenuController(getApplicationContext())
				.load_menuItems(ActivityName, this);
		// Counts as logged in only when loginstatus is 1 and filterAdminUser is a non-empty
		// string; any other state, a null filter included, goes through Menu_Logout.
		if (Act_TAVL_Login.loginstatus == 1
				&& Act_TAVL_Login.filterAdminUser != null
				&& !"".equals(Act_TAVL_Login.filterAdminUser)) {
			// All good
		} else {
			// force to logout screen
			new MenuController(getApplicationContext())
					.Menu_Logout(ActivityName);
		}
	}

	private void Initialization() {
		// Activity State

		Act_TAVL_ObjectList.ObjectListisLoaded = "NO";

		spinnerClient = (Spinner) findViewById(R.id.spinner1);
		spinnerGroup = (Spinner) findViewById(R.id.spinner2);
		// The group listener is attached before any adapter is bound to either spinner.
		addListenerOnSpinnerItemSelection();
		// On the async path this returns at once, and the client adapter is bound later in
		// onPostExecute; on the legacy path the adapter is already bound when this returns.
		execute();
		// May show an update dialog over this screen, independent of the client load.
		CheckForNewVersions();
		spinnerClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				// Stored in the static positionClient, which the group loads and LoadingObjects
				// read later.
				positionClient = position;
				// Position 0 holds the "< NONE >" placeholder, for which no client data is stored
				// and no groups are loaded, so the group spinner keeps its earlier list.
				if (clientName[positionClient] != "< NONE >") {
					ApplicationStatistics.setSelectedClientData(
							clientId[position], clientName[position]);
					// Each new client selection starts its own load; the async path creates a new
					// task and progress dialog every time.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						legacyLoadGroups();
					} else	{
						new asyncLoadGroups().execute();
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});
	}
	private void execute() {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			legacyLoadClients();
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new asyncLoadClients().execute();
			}
		}
	}

	/**
	 * Sets the shared filterAdminUser to "admin" before trying to leave, even when LoadingObjects
	 * then refuses with a toast.
	 */
	public void ObjectsLoad_Click(View view) {
		Act_TAVL_Login.filterAdminUser = "admin";
		LoadingObjects();
	}
	private void LoadingObjects() {
		// Leaving for the object list needs a real client selected. The placeholder at position 0,
		// or no client list at all, shows a toast instead.
		if (clientName != null && clientName[positionClient] != "< NONE >") {
			LOG.info("Moving to Object List...");
			Intent intent = new Intent();
			intent.setClass(Act_TAVL_Admin.this, Act_TAVL_ObjectList.class);
			// This activity finishes right after starting the object list, so no result comes back
			// to it.
			startActivityForResult(intent, 0);
			finish();
		} else {
			Toast.makeText(
					Act_TAVL_Admin.this,
					getResources().getString(R.string.Select_A_Client_First),
					Toast.LENGTH_LONG).show();
			LOG.info("Please Select A Client First !, for Moving to Object List...");
		}

	}

	// Start Listview Request and services response variable Declaration
	static int selectedfilterindex = 0;

	// ********************************************* Variable declaration For
	// Clients and goupuser
	// ******************************************
	public static String[] clientName, GroupName;
	/**
	 * Number of clients in the last OK response, not counting the placeholder; clientName and
	 * clientId are one longer.
	 */
	public int clientLength;
	public static String btnclickNameFilter = "";
	/**
	 * Parallel to clientName and GroupName by index; index 0 is always "000" for the placeholder
	 * entry.
	 */
	public static String[] clientId, GroupId;
	/**
	 * Static, so the selected index outlives this instance and is shared with any other reader of
	 * these fields.
	 */
	public static int positionClient = 0, positionGroup = 0;
	/**
	 * Number of groups in the last OK response; GroupName and GroupId hold one more entry.
	 */
	public int groupLength = 0;
	// *************************************************************************

	// End Listview Request and services response variable Declaration

	private final Logger LOG = LoggerFactory
			.getLogger(" ADMIN_CLIENTS_AND_GROUPS_SELECTION_SCREEN ");

	// Start AsyncTask Class For Clients List Request

	public class asyncLoadClients extends
			AsyncTask<Void, Void, ServiceResponse> {
		/**
		 * One dialog per task instance, created in onPreExecute on the UI thread and dismissed in
		 * onPostExecute.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Act_TAVL_Admin.this);
			progressDialog.setTitle(getResources().getString(R.string.app_name));
			progressDialog.setMessage(getResources().getString(
					R.string.Client_Group_Loading));
			// Not cancelable, so the user cannot dismiss it while the request is running.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ServiceResponse doInBackground(Void... arg0) {
			ServiceResponse _serviceResponse;
			try {
				// Runs on the background thread; any exception, not just network errors, falls
				// into the catch below.
				_serviceResponse = new ServiceCaller().GetClientGroupUser_1(0,
						LOG);
			} catch (Exception e) {
				// The exception is wrapped as a response with code -4. Because -4 is not HTTP_OK,
				// bindingListAsyncClients takes its error branch and shows a toast instead of
				// parsing.
				_serviceResponse = new ServiceResponse(
						-4, e.getMessage(),
						new ServiceCaller().getExceptionStackTrackString(e));
				LOG.error("Service Call Response (Activity Side) :  ResponseCode : "
						+ _serviceResponse.getResponseCode()
						+ ", \n ResponseContent : "
						+ _serviceResponse.getContent()
						+ ", \n ResponseExpection : "
						+ _serviceResponse.getException());
			}

			return _serviceResponse;
		}

		@Override
		public void onPostExecute(ServiceResponse _serviceResponse) {
			// The adapter is bound before the dialog is dismissed, so the spinner is filled when
			// the screen becomes usable again.
			bindingListAsyncClients(_serviceResponse);
			progressDialog.dismiss();
		}
	}

	// End AsyncTask Class For Clients List Request

	// Start AsyncTask Class For GroupUsers List Request
	public class asyncLoadGroups extends
			AsyncTask<Void, Void, ServiceResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Act_TAVL_Admin.this);
			progressDialog.setTitle(getResources().getString(R.string.app_name));
			progressDialog.setMessage(getResources().getString(
					R.string.Client_Group_Loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ServiceResponse doInBackground(Void... arg0) {
			ServiceResponse _serviceResponse;
			try {
				// Reads clientId at the positionClient value current when the task runs. A
				// non-numeric id makes parseInt throw, which ends up as a -4 response.
				_serviceResponse = new ServiceCaller().GetAdminClientGroups(
						Integer.parseInt(clientId[positionClient]), LOG);
			} catch (Exception e) {
				_serviceResponse = new ServiceResponse(
						-4, e.getMessage(),
						new ServiceCaller().getExceptionStackTrackString(e));
				LOG.error("Service Call Response (Activity Side) :  ResponseCode : "
						+ _serviceResponse.getResponseCode()
						+ ", \n ResponseContent : "
						+ _serviceResponse.getContent()
						+ ", \n ResponseExpection : "
						+ _serviceResponse.getException());
			}

			return _serviceResponse;
		}

		@Override
		public void onPostExecute(ServiceResponse _serviceResponse) {
			// Binds first, then dismisses the dialog, as in the client task.
			bindingListAsyncGroups(_serviceResponse);
			progressDialog.dismiss();
		}
	}

	// End AsyncTask Class For GroupUsers List Request

	// *************************************************************************************************
	// Parsing of mService Response
	// *************************************************************************************************
	/*
	 * Parse Client List Services Response and Binding Data into Spinner
	 */
	private void bindingListAsyncClients(ServiceResponse _serviceResponse) {
		// Only JSONException is caught here; other exceptions propagate to the caller,
		// onPostExecute.
		try {

			// Only status 200 counts as success; every other code, -4 included, is reported with
			// the response content appended to the message.
			if (_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
				JSONObject mainJson = new JSONObject(_serviceResponse.getContent()
						.toString());
				// The body must be an object with a "clients" array; a missing key throws
				// JSONException and lands in the catch below.
				JSONArray aryJSONStrings = mainJson.getJSONArray("clients");
				clientLength = aryJSONStrings.length();
				// Arrays are one longer than the JSON array. For example, 3 clients give length 4:
				// the placeholder at 0 and client i at i + 1.
				clientName = new String[clientLength + 1];
				clientId = new String[clientLength + 1];
				clientName[0] = "< NONE >";
				clientId[0] = "000";
				// An empty list still falls through to binding, so the spinner shows only the
				// placeholder after the toast.
				if (aryJSONStrings.length() > 0) {
					for (int i = 0; i < aryJSONStrings.length(); i++) {
						clientName[i + 1] = aryJSONStrings.getJSONObject(i)
								.getString("clientName").toString();
						clientId[i + 1] = aryJSONStrings.getJSONObject(i)
								.getString("clientId").toString();
					}
				} else {
					new MenuController(getApplicationContext())
							.Show_Toast_message(
									ActivityName,
									getResources().getString(
											R.string.No_Client_Info));
				}

				// The adapter wraps clientName directly, so a spinner position maps straight to
				// the same index in clientName and clientId.
				ArrayAdapter<String> dataAdapterClient = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, clientName);
				dataAdapterClient
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerClient.setAdapter(dataAdapterClient);
			} else {
				new MenuController(getApplicationContext()).Show_Toast_message(
						ActivityName,
						getResources().getString(
								R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)
								+ _serviceResponse.getContent(), LOG);
			}
		} catch (JSONException e) {
			// If parsing fails inside the loop, clientName and clientId already point to the new,
			// partly filled arrays while the spinner still shows the previous adapter.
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

	/*
	 * Parse Group List Services Response and Binding Data into Spinner
	 */
	private void bindingListAsyncGroups(ServiceResponse _serviceResponse) {
		try {

			if (_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The group body goes through AddParentTagToJason before parsing, and the array is
				// then read under ServiceStatistics.JsonPreantTag rather than a literal key.
				_serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponse.getContent(),"GetAdminClientGroups"));

				JSONObject mainJson = new JSONObject(_serviceResponse.getContent());
				JSONArray aryJSONStrings = mainJson.getJSONArray(ServiceStatistics.JsonPreantTag);
				groupLength = aryJSONStrings.length();
				GroupName = new String[groupLength + 1];
				GroupId = new String[groupLength + 1];
				// The group placeholder is "< ALL >" with id "000"; real groups follow from index
				// 1, as with clients.
				GroupName[0] = "< ALL >";
				GroupId[0] = "000";
				if (aryJSONStrings.length() > 0) {
					for (int i = 0; i < aryJSONStrings.length(); i++) {
						GroupName[i + 1] = aryJSONStrings.getJSONObject(i)
								.getString("groupName").toString();
						GroupId[i + 1] = aryJSONStrings.getJSONObject(i)
								.getString("groupId").toString();
					}
				} else {
					// An empty group list still binds an adapter that holds only "< ALL >".
					new MenuController(getApplicationContext())
							.Show_Toast_message(ActivityName, getResources()
									.getString(R.string.No_Group_Info));

				}

				ArrayAdapter<String> dataAdapterGroup = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, GroupName);
				dataAdapterGroup
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Replaces any group adapter bound for a previously chosen client.
				spinnerGroup.setAdapter(dataAdapterGroup);

			} else {
				new MenuController(getApplicationContext()).Show_Toast_message(
						ActivityName, getResources()
								.getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)
								+ _serviceResponse.getContent(), LOG);
			}
		} catch (JSONException e) {
			// On failure the new GroupName and GroupId arrays may already be assigned and partly
			// filled while the spinner keeps its old adapter.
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

	// *************************************************************************************************
	// End Parsing of mService Response Methods
	// *************************************************************************************************

	private void addListenerOnSpinnerItemSelection() {
		// Group selections are handled by SelectedGroupListenerAdmin.
		spinnerGroup.setOnItemSelectedListener(new SelectedGroupListenerAdmin());
	}

	/**
	 * Makes the same call and parsing as asyncLoadClients plus bindingListAsyncClients, but on the
	 * calling thread with no progress dialog, and it catches every Exception.
	 */
	private void legacyLoadClients() {
		try {
			ServiceResponse _serviceResponse = new ServiceCaller()
					.GetClientGroupUser_1(0, LOG);
			if (_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {

				JSONObject mainJson = new JSONObject(_serviceResponse.getContent());
				JSONArray aryJSONStrings = mainJson.getJSONArray("clients");
				clientLength = aryJSONStrings.length();
				clientName = new String[clientLength + 1];
				clientId = new String[clientLength + 1];
				clientName[0] = "< NONE >";
				clientId[0] = "000";
				if (aryJSONStrings.length() > 0) {
					for (int i = 0; i < aryJSONStrings.length(); i++) {
						clientName[i + 1] = aryJSONStrings.getJSONObject(i)
								.getString("clientName").toString();
						clientId[i + 1] = aryJSONStrings.getJSONObject(i)
								.getString("clientId").toString();
					}
				} else {
					new MenuController(getApplicationContext())
							.Show_Toast_message(
									ActivityName,
									getResources().getString(
											R.string.No_Client_Info));
				}

				ArrayAdapter<String> dataAdapterClient = new ArrayAdapter<>(
						this, android.R.layout.simple_spinner_item, clientName);
				dataAdapterClient.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerClient.setAdapter(dataAdapterClient);
			} else {
				new MenuController(getApplicationContext()).Show_Toast_message(
						ActivityName,
						getResources().getString(
								R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)
								+ _serviceResponse.getContent(), LOG);
			}
		} catch (Exception e) {
			// In the legacy client path, failures are logged and shown as a client-side problem,
			// as in the other path. The spinner keeps whatever adapter it had.
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName,
					getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) + e.getMessage());
			// The failure is wrapped in a ServiceResponse only so it can be logged in the same
			// format as the async path.
			ServiceResponse _serviceResponse = new ServiceResponse(
					-4, e.getMessage(),
					new ServiceCaller().getExceptionStackTrackString(e));
			LOG.error("Service Call Response (Activity Side) :  ResponseCode : "
					+ _serviceResponse.getResponseCode()
					+ ", \n ResponseContent : "
					+ _serviceResponse.getContent()
					+ ", \n ResponseExpection : "
					+ _serviceResponse.getException());
		}
	}

	/**
	 * Synchronous counterpart of asyncLoadGroups plus bindingListAsyncGroups. It runs on the
	 * calling thread, which here is the spinner's selection callback.
	 */
	private void legacyLoadGroups() {
		try {

			ServiceResponse _serviceResponse = new ServiceCaller()
					.GetAdminClientGroups(
							Integer.parseInt(clientId[positionClient]), LOG);

			if (_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {

				_serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponse.getContent(),"GetAdminClientGroups"));

				JSONObject mainJson = new JSONObject(_serviceResponse.getContent());
				JSONArray aryJSONStrings = mainJson.getJSONArray(ServiceStatistics.JsonPreantTag);

				groupLength = aryJSONStrings.length();
				GroupName = new String[groupLength + 1];
				GroupId = new String[groupLength + 1];
				GroupName[0] = "< ALL >";
				GroupId[0] = "000";
				if (aryJSONStrings.length() > 0) {
					for (int i = 0; i < aryJSONStrings.length(); i++) {
						GroupName[i + 1] = aryJSONStrings.getJSONObject(i).getString("groupName").toString();
						GroupId[i + 1] = aryJSONStrings.getJSONObject(i).getString("groupId").toString();
					}
				} else {
					new MenuController(getApplicationContext())
							.Show_Toast_message(ActivityName, getResources()
									.getString(R.string.No_Group_Info));
				}

				ArrayAdapter<String> dataAdapterGroup = new ArrayAdapter<>(
						this, android.R.layout.simple_spinner_item, GroupName);
				dataAdapterGroup
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerGroup.setAdapter(dataAdapterGroup);

			} else {
				new MenuController(getApplicationContext()).Show_Toast_message(
						ActivityName, getResources()
								.getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)
								+ _serviceResponse.getContent(), LOG);
			}
		} catch (Exception exception) {
			// Any failure, parsing or network, is wrapped as a -4 response whose content is
			// appended to the client-side error toast.
			ServiceResponse _serviceResponse = new ServiceResponse(
					-4, exception.getMessage(),
					new ServiceCaller().getExceptionStackTrackString(exception));
			new MenuController(getApplicationContext()).Show_Toast_message(
					ActivityName, getResources()
							.getString(
									R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side)
							+ _serviceResponse.getContent(), LOG);
		}
	}

	// ****************************************************************
	// Menu Controller
	// ****************************************************************


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// The menu is inflated before the superclass call, so its result includes these items.
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Every handled item returns true; unhandled ids go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// The home icon and the visit-site item make the same call with the same site URL
			// string.
			case android.R.id.home:
				// app icon in action bar clicked; go home
				new MenuController(getApplicationContext()).Menu_Home_Icon(
						ActivityName,
						getResources().getString(
								R.string.teltonika_website_url));
				return true;
			case R.id.action_home:
				// Passes the current shared login status and filter so MenuController can decide
				// where home leads.
				new MenuController(getApplicationContext()).Menu_Home(
						ActivityName, Act_TAVL_Login.loginstatus, Act_TAVL_Login.filterAdminUser);
				return true;
			case R.id.action_search:
				new MenuController(getApplicationContext())
						.Menu_Search(ActivityName);
				return true;
			case R.id.action_refresh:
				// The activity is finished before Menu_Refresh runs.
				finish();
				new MenuController(getApplicationContext())
						.Menu_Refresh(ActivityName);
				return true;
			case R.id.action_setting:
				new MenuController(getApplicationContext())
						.Menu_Settings(ActivityName);
				return true;
			case R.id.action_about:
				new MenuController(getApplicationContext())
						.Menu_About(ActivityName);
				return true;

			case R.id.action_logout:
				new MenuController(getApplicationContext())
						.Menu_Logout(ActivityName);
				return true;

			case R.id.action_visit_site:
				new MenuController(getApplicationContext()).Menu_Home_Icon(
						ActivityName,
						getResources().getString(
								R.string.teltonika_website_url));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}


	// ****************************************************************
	// Logout Alert For Exit
	// ****************************************************************
	private void LogoutAlert() {
		// Built in place of the default back behavior; only the Yes button has an effect.
		AlertDialog.Builder builder = new AlertDialog.Builder(Act_TAVL_Admin.this);
		AlertDialog alertDialog = builder.create();
		alertDialog.setTitle(getResources().getString(R.string.app_name));
		alertDialog.setMessage(getResources().getString(
				R.string.TAVL_Login_Msg_Pmt_Logout_Prompt));
		alertDialog.setIcon(R.drawable.ic_dialog_warning);

		// Yes sits on the neutral button slot. It logs out through MenuController, then finishes
		// this activity.
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources()
						.getString(R.string.Yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new MenuController(getApplicationContext())
								.Menu_Logout(ActivityName);
						finish();
					}
				});
		// No has an empty handler, so the dialog just closes and the user stays here.
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources()
						.getString(R.string.No),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.show();
	}

	// ****************************************************************
	// Latest Version Checking
	// ****************************************************************
	private void CheckForNewVersions() {
		// An alert needs both a different version string and a lower current id. For example,
		// current id 5 with latest 7 shows it, while current id 8 with latest 7 shows nothing even
		// if the strings differ.
		if (!(ApplicationStatistics.ApplicationCurrentVersion
				.equals(ApplicationStatistics.ApplicationLatestVersion))) {
			if (ApplicationStatistics.ApplicationCurrentVersionId < ApplicationStatistics.ApplicationLatestVersionId) {
				LatestVersionAlert();

			}
		}
	}
	private void LatestVersionAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Act_TAVL_Admin.this);
		AlertDialog alertDialog = builder.create();
		alertDialog.setTitle(getResources().getString(R.string.app_name));
		String versionMsg = getResources().getString(
                R.string.Latest_Version_Prompt_MSG);
		// The prompt text carries "_1_" for the latest version and "_2_" for the current one; both
		// are replaced before display.
		versionMsg = versionMsg.replace("_1_",ApplicationStatistics.ApplicationLatestVersion);
		versionMsg = versionMsg.replace("_2_",ApplicationStatistics.ApplicationCurrentVersion);

		alertDialog.setMessage(versionMsg);
		alertDialog.setIcon(R.drawable.ic_dialog_succeess);

		alertDialog.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                getResources().getString(
                        R.string.TAVL_SCREEN_Change_Log),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Opens the change log and finishes this screen.
                        new MenuController(getApplicationContext())
                                .Menu_ChangeLog(ActivityName);
                        finish();

                    }
                });

		// Dismisses the prompt only; the screen stays as it was.
		alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                getResources().getString(
                        R.string.No),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
		alertDialog.show();
	}
	/**
	 * Back never closes the screen directly; it always asks whether to log out.
	 */
	@Override
	public void onBackPressed() {

		LogoutAlert();
	}

	// End Back pressed
}
