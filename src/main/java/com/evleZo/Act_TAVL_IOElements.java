/*
 * Shows the IO element name/value pairs of the message picked on the object list screen. onCreate
 * runs the login check and then Initialization, which sets the header and loads the data with
 * GetParameter on the message id. Below API 11 that call runs on the calling thread; from API 11
 * up it runs in an AsyncTask. Both paths feed bindingListAsyncLoadGetEventParameter, which turns
 * each JSON element into a row map for LazyAdapterIOElements. Rows have no tap action, and menu
 * items go through MenuController and close the screen.
 */
package com.evleZo;

import Domains.ServiceResponse;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_IOElements extends Activity {
	/**
	 * Keys of each row map handed to LazyAdapterIOElements.
	 */
	public static final String KEY_Parameter = "Parameter";
	public static final String KEY_Parent_tag = "Table1";
	public static final String KEY_Status = "Status";
	/**
	 * Field names read from each element of the parameter JSON array.
	 */
	public static final String k_Parameter = "name";
	public static final String k_Status = "statusOrValue";
	public static String returnData = "";
	public static String PassMessageId = "";

	/**
	 * Row maps for the list; binding appends to it and never clears it.
	 */
	public ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	public ArrayList<HashMap<String, String>> songsList1 = new ArrayList<HashMap<String, String>>();
	public LazyAdapterIOElements adapter;
	public ListView list;
	public TextView tvObjectName;
	/**
	 * After a non-empty load this holds the status of the element parsed last; with no elements it
	 * stays "".
	 */
	public String noDataFilter = "";
	private String ActivityName="TAVLCustomizedListViewParameter";
	
	private final Logger LOG = LoggerFactory.getLogger(" EVENT_PARAMETER_SCREEN ");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	// The try covers super.onCreate and all setup, so exceptions are logged with the user's
	// details instead of ending the app.
	try {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tavl_io_elements);
		checklogin();
		LOG.info("Authorization Verified..");
		Initialization();
		LOG.info("Initialized..");
		}
		catch(Exception ex ){
			new MenuController(getApplicationContext()).LogExpection(LOG, ex, "UserName : "+UserInfo.get_name()+", ClientID : "+UserInfo.get_clientId()+", ClientCode : "+UserInfo.get_clientCode()+", Role : "+UserInfo.getRoleId());
			}
}
	
	/**
	 * When loginstatus is not 1, or filterAdminUser is null or empty, it calls Menu_Logout. It
	 * does not finish this screen, so onCreate still goes on to Initialization.
	 */
	private void checklogin() {
		new MenuController(getApplicationContext()).load_menuItems(ActivityName,this);
		if (Act_TAVL_Login.loginstatus != 1 || Act_TAVL_Login.filterAdminUser == null || "".equals(Act_TAVL_Login.filterAdminUser))
		{
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
		} 
	}
	
	/**
	 * Must run after setContentView, because it looks up tvUnitName and list in the inflated
	 * layout.
	 */
	private void Initialization() {
		tvObjectName = (TextView) findViewById(R.id.tvUnitName);

		tvObjectName
				.setText(getResources().getString(R.string.Object_Number) + " "
						+ Act_TAVL_ObjectList.ObjectName);
		PassMessageId = Act_TAVL_ObjectList.MessageId;
		list = (ListView) findViewById(R.id.list);

		String deviceVersion = Build.VERSION.RELEASE;

		// Make a Char Array In Order To Get Basic SDK Version Type, Major(1.)
		// Or Minor (2.)
		char[] data = deviceVersion.toCharArray();
		// Basic SDK Version (Major Or Minor); the result is not used
		Double.valueOf(data[0]);

		//Judge SDK Android Version
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{// 3.0 Used Here To Check Greater Thn It.
			// Below API 11 the service call and the parsing run on the UI thread.
			legacyLoadGetEventParameter();
		}		
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// A new task object is made each time, since an AsyncTask instance can be executed
			// only once.
			new asyncLoadGetEventParameter().execute();
		}//end_if sdk version is 11 or greater

		// Tapping a row does nothing.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}// End_Item_Click
		});

	}
	
	/**
	 * Fetches the parameters off the UI thread while a progress dialog, which cannot be cancelled,
	 * blocks the screen.
	 */
	public class asyncLoadGetEventParameter extends AsyncTask<Void, Void, ServiceResponse> 
	{

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() 
		{
			progressDialog = new ProgressDialog(Act_TAVL_IOElements.this);
			progressDialog.setTitle(getResources().getString(R.string.app_name));
			progressDialog.setMessage(getResources().getString(R.string.Parameter_Information_Loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ServiceResponse doInBackground(Void... params) {

			ServiceResponse _serviceResponse;
			try
			{
				// MessageId is parsed as a long; a non-numeric id throws NumberFormatException,
				// and the catch turns it into a -4 response.
				_serviceResponse=new ServiceCaller().GetParameter(Long.parseLong(Act_TAVL_ObjectList.MessageId), LOG);
			}
			catch(Exception ex)
			{
				// Any exception becomes a response with code -4 that carries the message and the
				// stack trace, which binding reports as a non-200 reply.
				_serviceResponse=new ServiceResponse(-4, ex.getMessage(),new ServiceCaller().getExceptionStackTrackString(ex));
				LOG.error("Service Call Response (Activity Side) :  ResponseCode : "+_serviceResponse.getResponseCode()+", \n ResponseContent : "+_serviceResponse.getContent()+", \n ResponseExpection : "+_serviceResponse.getException());
			}
			return _serviceResponse;
		}

		@Override
		public void onPostExecute(ServiceResponse _serviceResponse)
		{
			// Binding runs before dismiss, so the dialog stays up until the rows or an error toast
			// appear.
			bindingListAsyncLoadGetEventParameter(_serviceResponse);
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Only HTTP 200 is parsed; any other code shows the server-side error toast followed by the
	 * response content. Only JSONException is caught here, so other exceptions reach the caller.
	 */
	private void bindingListAsyncLoadGetEventParameter(ServiceResponse _serviceResponse)
	{
		try
		{
			
			if(_serviceResponse.getResponseCode()==HttpURLConnection.HTTP_OK)
			{
				
				//Insert Parent Tag To Complete Json
				_serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponse.getContent(), "GetParameter"));
				// GETTING JSON OBJECT
				JSONObject mainJson = new JSONObject(_serviceResponse.getContent());
				
				// GETTING JSON ARRAY
				JSONArray aryJSONStrings = mainJson.getJSONArray(ServiceStatistics.JsonPreantTag);
	
				// An empty array shows the no-parameter toast and puts the same text in the header
				// instead of the object number.
				if (aryJSONStrings.length() > 0) {
					
					for (int i = 0; i < aryJSONStrings.length(); i++) 
					{
						
						
						HashMap<String, String> map = new HashMap<String, String>();
		
						// A missing "name" or "statusOrValue" field makes getString throw
						// JSONException, which ends the loop before an adapter is set.
						map.put(KEY_Parameter, aryJSONStrings.getJSONObject(i).getString(k_Parameter));
						map.put(KEY_Status, aryJSONStrings.getJSONObject(i).getString(k_Status));
						// put returns the status stored just before
						noDataFilter = map.put(KEY_Status, aryJSONStrings.getJSONObject(i).getString(k_Status));
		
				
						// adding HashList To ArrayList
						songsList.add(map);
		
					}
		
					// Here this is the activity, because the binding method belongs to the
					// activity and not to the task.
					adapter = new LazyAdapterIOElements(this, songsList);
					list.setAdapter(adapter);
		
				}
	
				else 
				{
					new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.No_Parameter_Information));
					tvObjectName.setText(getResources().getString(R.string.No_Parameter_Information));
				}
			}
			else
			{
				new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, 
						getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)+ _serviceResponse.getContent(), LOG);
			}

		} catch (JSONException ex) 
		{
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) +  ex.getMessage());
			new MenuController(getApplicationContext()).LogExpection(LOG, ex, "Error during Prasing Information "+"UserName : "+UserInfo.get_name()+", ClientID : "+UserInfo.get_clientId()+", ClientCode : "+UserInfo.get_clientCode()+", Role : "+UserInfo.getRoleId());
		}

	}
	
	/**
	 * Runs on the calling thread with the same message id lookup as the async task, then binds the
	 * result directly.
	 */
	private void legacyLoadGetEventParameter() 
	{
		ServiceResponse _serviceResponse;
		try
		{
			_serviceResponse=new ServiceCaller().GetParameter(Long.parseLong(Act_TAVL_ObjectList.MessageId), LOG);
		}
		catch(Exception ex)
		{
			_serviceResponse=new ServiceResponse(-4, ex.getMessage(),new ServiceCaller().getExceptionStackTrackString(ex));
			LOG.error("Service Call Response (Activity Side) :  ResponseCode : "+_serviceResponse.getResponseCode()+", \n ResponseContent : "+_serviceResponse.getContent()+", \n ResponseExpection : "+_serviceResponse.getException());
		}
		bindingListAsyncLoadGetEventParameter(_serviceResponse);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each handled item calls MenuController with this screen's name and then finishes this
	 * screen; unknown ids go to the superclass, and its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {

		case R.id.action_home:
			new MenuController(getApplicationContext()).Menu_Home(ActivityName, Act_TAVL_Login.loginstatus, Act_TAVL_Login.filterAdminUser);
			finish();
			break;
			
		case R.id.action_logout:
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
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
			
		case R.id.action_visit_site:
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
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

		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
			finish();
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;

	}// End Menu Controls.
}
