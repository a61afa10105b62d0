/*
 * Lists the commands available for one tracked object and sends a chosen command after the user
 * confirms it. The object arrives as the "CurrentLocation" intent extra.
 * asyncLoadGetObjectCommands fetches the command list, and bindingListAsyncGetObjectCommands turns
 * the JSON into objectCommandDataList and builds the adapter. A tap stores selectedCommandPosition
 * and opens a confirmation dialog, and Yes starts asyncSendSMSCommands. That task reads the stored
 * position and list, so a send depends on a completed load. The server reply is mapped to a toast
 * message.
 */
package com.evleZo;

import Domains.ServiceResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evleZo.Tavl.Domain.CurrentLocation;
import com.evleZo.Tavl.Domain.ObjectsCommandData;
import com.evleZo.Tavl.Domain.ObjectsCommandDataList;
import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Utilities.Conversion;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.menu.MenuController;

import java.net.HttpURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_CommandsViewSend extends Activity {

	private ListView list;
	private LazyAdapterViewSendCommands adapter;
	private String ActivityName = "TAVLCommandsViewSend";
	private TextView tvClientName, tvGroupName, tvObjectName;
	private CurrentLocation _currentLocation;
	private int selectedCommandPosition;
	private final Logger LOG = LoggerFactory.getLogger(Act_TAVL_CommandsViewSend.class);
	/**
	 * Stays null until a load succeeds. Rows can only be tapped after that, because the adapter is
	 * created in the same step.
	 */
	private ObjectsCommandDataList objectCommandDataList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tavl_view_send_commands);

			// check current activity with current workspace
			// and redirect to user login workspace if user is already login
			new MenuController(getApplicationContext()).checklogin(ActivityName, this);
			LOG.info("Authorization Verified..");

			Initialization();
			LOG.info("Initialized..");
		} catch (Exception e) {
			// Setup exceptions, including a missing CurrentLocation extra, are logged with the
			// user's details and not rethrown, so the screen stays open partly initialised.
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

	private void Initialization() {
		// If the extra is absent this is null, and reading objectName below throws a
		// NullPointerException that onCreate's catch logs.
		_currentLocation = (CurrentLocation) getIntent().getSerializableExtra("CurrentLocation");
		list = (ListView) findViewById(R.id.list);
		tvClientName = (TextView) findViewById(R.id.tvClientNameShow);
		tvGroupName = (TextView) findViewById(R.id.tvGroupNameShow);
		tvObjectName = (TextView) findViewById(R.id.tvObjectNameShow);

		// Client and group names are read from static fields of Act_TAVL_ObjectList rather than
		// from the intent.
		tvClientName.setText(Act_TAVL_ObjectList.clientName);
		tvGroupName.setText(Act_TAVL_ObjectList.groupName);
		tvObjectName.setText(_currentLocation.objectName);

		// set event for list
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is kept in a field because the dialog's Yes handler and the send
				// task read it later, after this callback has returned.
				selectedCommandPosition = position;
				sendCommandAlert();
			}
		});

		// Commands are fetched from the server every time the activity is created; nothing is
		// cached.
		new asyncLoadGetObjectCommands().execute();

	}

	private void bindingListAsyncGetObjectCommands(ServiceResponse _serviceResponse) {
		// Only HTTP 200 counts as success. Any other code, including -4 built from a caught
		// exception, shows a toast with the response content appended.
		if (_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// wrap the returned array so it maps onto ObjectsCommandDataList
			_serviceResponse.setContent("{\"objectCommandDataList\":  " + _serviceResponse.getContent() + "}");
			// Example: a body of [{...},{...}] becomes {"objectCommandDataList":  [{...},{...}]}
			// before it is deserialised into the wrapper type.
			objectCommandDataList = (ObjectsCommandDataList) new Conversion().getObjectFromJson(
					_serviceResponse.getContent(), ObjectsCommandDataList.class);

			// Adapter rows follow the list order, so a click position indexes
			// getObjectCommandDataList() directly.
			adapter = new LazyAdapterViewSendCommands(this, objectCommandDataList);
			list.setAdapter(adapter);
		} else {
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName,
					getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)
							+ _serviceResponse.getContent(),
					LOG);
		}

	}

	private void bindingResponseAsyncSendSMSCommands(ServiceResponse _serviceResponse) {
		if (_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName,
					getCommandSendResponse(_serviceResponse.getContent()),
					LOG);
		} else {
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName,
					getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)
							+ _serviceResponse.getContent(),
					LOG);
		}

	}

	// maps the server's status code prefix to a message
	private String getCommandSendResponse(String serverResponse) {
		// Tests the prefix of the text (the JSON string's quote aside) for 0:, 2: and 7:. Any
		// other text gets the SMS limit message.
		serverResponse = serverResponse.replaceFirst("^\"", "");
		// Example: a reply of "0:ok" loses its leading quote and starts with 0:, so it maps to the
		// success string. "2:..." gives the server error string and "7:..." the invalid string. A
		// reply such as "5:x" matches none and gives the SMS limit string. Only one leading quote
		// is stripped; a trailing quote does not affect the prefix test.
		return (serverResponse.startsWith("0:") ? // Successful
		getResources().getString(R.string.Command_Send_Response_Success).toString() :
		(serverResponse.startsWith("2:") ? getResources()
				.getString(R.string.Command_Send_Response_Server_Error)
				.toString() : (serverResponse.startsWith("7:") ? getResources()
				.getString(R.string.Command_Send_Response_Invalid)
				.toString() :
		getResources().getString(R.string.Command_Send_Response_SMS_Limit)
				.toString())));
	}

	// ************************ For Menu
	// **************************//
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item runs its action and then calls finish(), so this screen closes.
		// Unhandled IDs are passed to the superclass.
		switch (item.getItemId())
		{
		case android.R.id.home:
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(
					R.string.teltonika_website_url));
			this.finish();
			return true;
		case R.id.action_home:
			new MenuController(getApplicationContext()).Menu_Home(ActivityName,
					Act_TAVL_Login.loginstatus,
					Act_TAVL_Login.filterAdminUser);
			this.finish();
			return true;

		case R.id.action_search:
			new MenuController(getApplicationContext()).Menu_Search(ActivityName);
			this.finish();
			return true;

		case R.id.action_refresh:
			// Refresh starts a fresh copy of this screen, and the finish() below removes the
			// current one.
			Refresh();
			this.finish();
			return true;

		case R.id.action_setting:
			new MenuController(getApplicationContext()).Menu_Settings(ActivityName);
			this.finish();
			return true;

		case R.id.action_about:
			new MenuController(getApplicationContext()).Menu_About(ActivityName);
			this.finish();
			return true;

		case R.id.action_logout:
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
			this.finish();
			return true;

		case R.id.action_visit_site:
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(
					R.string.teltonika_website_url));
			this.finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void Refresh() {
		Intent refresh = new Intent(this, Act_TAVL_CommandsViewSend.class);
		// The same CurrentLocation is passed on so the new instance loads the same object's
		// commands again.
		refresh.putExtra("CurrentLocation", _currentLocation);
		refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(refresh);
	}

	// create alert for command send
	private void sendCommandAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog alertDialog = builder.create();
		alertDialog.setTitle(getResources().getString(R.string.app_name));
		// The description comes from the command at selectedCommandPosition, the same entry the
		// send task will use.
		alertDialog.setMessage(getResources().getString(R.string.Command_Sending_Prompt_Msg) + "\""
				+ objectCommandDataList.getObjectCommandDataList().get(selectedCommandPosition).getDescription()
				+ "\"");

		alertDialog.setIcon(R.drawable.ic_dialog_warning);

		// Yes is placed on the neutral button slot and is the only path that starts a send.
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				getResources().getString(R.string.Yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						new asyncSendSMSCommands().execute();
					}
				});

		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getResources().getString(R.string.No),
				new DialogInterface.OnClickListener() {
					// No has an empty handler, so pressing it only closes the dialog through
					// AlertDialog's default dismissal.
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		alertDialog.show();
	}

	// async class for send commands
	public class asyncSendSMSCommands extends AsyncTask<Void, Void, ServiceResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Act_TAVL_CommandsViewSend.this);
			progressDialog.setTitle(getResources().getString(R.string.app_name));
			progressDialog.setMessage(getResources().getString(R.string.Sending_Commands));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ServiceResponse doInBackground(Void... params) {
			ServiceResponse _serviceResponse;
			try {
				// Both integer IDs are parsed here, so a non-numeric object or client ID throws
				// NumberFormatException and takes the catch path. The command ID comes from the
				// entry the user confirmed.
				_serviceResponse = new ServiceCaller().GetSendSMSCommand(
						Integer.parseInt(_currentLocation.getObjectId()),
						objectCommandDataList.getObjectCommandDataList().get(selectedCommandPosition).getCommandId(),
						"",
						Integer.parseInt(ApplicationStatistics.SELECTED_CLIENT_DATA.clientId),
						LOG);
			} catch (Exception e) {
				// A failure becomes a response with code -4, the exception message as content and
				// the stack trace string as the exception. The binder then treats it like any
				// non-200 reply.
				_serviceResponse = new ServiceResponse(-4,
						e.getMessage(),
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
			// The reply is shown before the non-cancelable dialog closes, so the screen stays
			// blocked until the server answers.
			bindingResponseAsyncSendSMSCommands(_serviceResponse);
			progressDialog.dismiss();
		}
	}

	// async class for load object commands
	public class asyncLoadGetObjectCommands extends AsyncTask<Void, Void, ServiceResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Act_TAVL_CommandsViewSend.this);
			progressDialog.setTitle(getResources().getString(R.string.app_name));
			progressDialog.setMessage(getResources().getString(R.string.Commands_Loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ServiceResponse doInBackground(Void... params) {
			ServiceResponse _serviceResponse;
			try {
				// The object ID comes from the intent's CurrentLocation; parsing it can fail the
				// same way as in the send task.
				_serviceResponse = new ServiceCaller().GetObjectCommands(Integer.parseInt(_currentLocation
						.getObjectId()),
						LOG);
			} catch (Exception e) {
				// Errors are packed into the same -4 response shape, so
				// bindingListAsyncGetObjectCommands shows a toast and leaves objectCommandDataList
				// null.
				_serviceResponse = new ServiceResponse(-4,
						e.getMessage(),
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
			// Binding runs on the UI thread before the dialog closes, so rows become tappable only
			// after the list has arrived.
			bindingListAsyncGetObjectCommands(_serviceResponse);
			progressDialog.dismiss();
		}
	}

}
