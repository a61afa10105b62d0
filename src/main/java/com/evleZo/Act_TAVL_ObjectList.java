/*
 * Loads the tracked objects for the signed-in account from a web service and shows them as a
 * tappable list with a header that gives client, group and count. onCreate checks the login state
 * and then calls Initialization, which picks one of three loaders: a search result set, the plain
 * user's own objects, or the objects of the client and group chosen on the admin or power screen.
 * Below Honeycomb each loader runs on the main thread as a legacy method; from Honeycomb on it
 * runs in a matching AsyncTask. Both paths hand the ServiceResponse to the same binding methods,
 * which parse the JSON "landMarks" array into parallel static arrays and into row maps for
 * LazyAdapterObjectList. Tapping a row reads those arrays at the tapped position, so a binder must
 * have filled them first.
 */
package com.evleZo;

import Domains.ServiceResponse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evleZo.Tavl.Domain.CurrentLocation;
import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Utilities.Units;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("HandlerLeak")
public class Act_TAVL_ObjectList extends Activity 
{
	/**
	 * variables and keywords to generate list
	 */
	private final Logger LOG = LoggerFactory.getLogger(" OBJECT_LIST_SCREEN ");

	/**
	 * Keys under which each row map stores its display values. LazyAdapterObjectList receives
	 * these maps, and callActivityDrawAllObjectsOnMap reads KEY_Latitude and KEY_Longitude back
	 * out of them.
	 */
	public static final String KEY_Parent_tag ="Table1";
	public static final String KEY_Full_Name ="Number";
	public static final String KEY_LanMarks ="LandMarks";
	public static final String KEY_TimeStamp ="TimeStamp";
	public static final String KEY_Speed ="VectorSpeed";
	public static final String KEY_Latitude ="Latitude";
	public static final String KEY_Longitude ="Longitude";
	public static final String KEY_ObjectId ="ObjectId";
	public static final String KEY_MessageId ="MessageId";
	/**
	 * Parallel arrays: index i in every array describes the same JSON entry, which is also list
	 * row i. Each binder reallocates them to the length of the parsed array, and the row click
	 * listener reads them by position. They are public static, so other screens read whatever the
	 * last bind left here.
	 */
	public static String messageIdArray[]=null,ObjectNameArray[]=null,ObjectIdArray[]=null,LatitudeArray[]=null,LongitudeArray[]=null,SpeedArray[]=null,LandMarkArray[]=null,TimeStamp[]=null;
	/**
	 * Values of the row tapped last, copied out of the parallel arrays in the click listener so
	 * that other screens can read them.
	 */
	public static String ObjectName="",ObjectId="",Latitude="",Longitude="",MessageId = "",Speed="",LandMark="",timeStamp="";
	public static String returnData="";
	/**
	 * The admin/power and search binders append every row's landmark text to this string. The user
	 * binder does not.
	 */
	public static String returnDataisdata="";
	/**
	 * Header names for the current list. The admin/power loaders take them from the Power or Admin
	 * selection, and the user and search binders set them to the login user name and "All".
	 */
	public static String clientName = "";
	public static String groupName = "";
	/**
	 * "NO" while nothing is shown. The admin/power and user binders set it to "YES" only when at
	 * least one row was parsed. The search binder never changes it.
	 */
	public static String ObjectListisLoaded= "";
	
	ProgressDialog pro_dialog;
    Handler pro_handler;
    Button progress_button;
	/////////////////////////

	TextView tvclient,tvgroup,tvcount;
	
	/**
	 * Row maps for the admin/power and user lists. The binder also publishes this list as
	 * ApplicationStatistics._ObjectListMap for the map screen.
	 */
	public ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	/**
	 * Row maps for a search result, published as ApplicationStatistics._ObjectListMapSearch
	 * instead of _ObjectListMap.
	 */
	public ArrayList<HashMap<String, String>> objectSearchList = new ArrayList<HashMap<String, String>>();

	/**
	 * Scratch values reused for every row while its timestamp is converted. The last row's values
	 * remain afterwards.
	 */
	public Date tempDate; 
	public String tempStdDate = "";
	
	/**
	 * Size of the parsed array as text, shown in the count label. Example: three entries give "3".
	 */
	public String ObjectCounts = "";
	
	
	/**
	 * Screen name passed to every MenuController call so that it knows which screen is acting.
	 */
	private String ActivityName = "TAVLCustomizedListView";

	public LazyAdapterObjectList adapter;
	public ListView list;
	
	//////////// ParserReturnDataStarts
    public static final String
           k_ObjectId = "unitId",
           k_GroupId = "groupId",
           k_GroupName = "groupName",
           k_ClientId = "clientId",
           k_ClientName = "clientName",
           k_MessageId = "messageId",
           k_Full_Name = "numberStr",
           k_LanMarks = "landMarksValue",
           k_TimeStamp = "gpsTime",
           k_Speed="speed",
            
           k_Latitude = "latitude",
           k_Longitude = "longitude";
    //////////// ParserReturnDataEnds
	
////////////////////////////////////////////////// Overrides Start
    	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Any exception while building the screen is logged together with the user's details
		// instead of ending the activity.
		try
		{
			super.onCreate(savedInstanceState);
			// Must come before Initialization, whose findViewById calls need this layout.
			setContentView(R.layout.layout_tavl_object_list);
			
			checklogin();
			LOG.info("Authorization Verified..");
			Initialization();
			LOG.info("Initialized..");
		}
		catch(Exception Ex)
		{
			new MenuController(getApplicationContext()).LogExpection(LOG, Ex, "UserName : " +  UserInfo.get_name()  + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
		}
	}
	
	/**
	 * Loads the menu items for this screen. It then logs out unless the login screen recorded a
	 * successful login (status 1) and a non-empty filterAdminUser role value.
	 */
	private void checklogin()
    {
    	new MenuController(getApplicationContext()).load_menuItems(ActivityName,Act_TAVL_ObjectList.this);
 		 
    	if((Act_TAVL_Login.loginstatus==1  && Act_TAVL_Login.filterAdminUser!=null && !"".equals(Act_TAVL_Login.filterAdminUser) ))
    	{
    	}
    	else
    	{
    		new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
    	}
    }
	/**
	 * Marks the list as not loaded, binds the header and list views, and starts the loader that
	 * fits the search flag and the role. It then checks for a newer app version and installs the
	 * row click handler.
	 */
	private void Initialization() 
	{
		ObjectListisLoaded = "NO";
		
		list=(ListView) findViewById(R.id.list);
		tvclient = (TextView)findViewById(R.id.tvClientShow);
		tvgroup = (TextView)findViewById(R.id.tvGroupShow);
		tvcount = (TextView)findViewById(R.id.tvCountShow);

		// Below Honeycomb the loaders run on the main thread. From Honeycomb on, where network
		// calls on the main thread are refused, the same requests go through the AsyncTask
		// classes.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			if(isNetworkAvailable())
			{
			      // The search flag is a one-shot request set by the search screen. It is reset
			      // before loading, so the next time this screen opens it shows the normal list
			      // again.
			      if(Act_TAVL_Search.TavlSerachEnable == "YES")
				  {
				      Act_TAVL_Search.TavlSerachEnable ="NO";
				    
			    	  legacyLoadObjectListWhenSearch();
				  }
				  else
				  {
				        // Only the role "user" loads its own objects. Every other role is treated
				        // as admin or power and needs a client/group selection from those screens.
				        if(Act_TAVL_Login.roleId == "user")
				    	{
				        	legacyLoadObjectListWhenUser();
				    	}
				    	else
				    	{
				    		legacyLoadObjectListWhenAdminOrPowerUser();
				    	}
				  }	
			}
			else
			{
				// With no connected network nothing is requested, so the list and header stay
				// empty and ObjectListisLoaded stays "NO".
				Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail), Toast.LENGTH_SHORT).show();
			}
		}
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			if(isNetworkAvailable())
			{
				if(Act_TAVL_Search.TavlSerachEnable == "YES")
				{
					  Act_TAVL_Search.TavlSerachEnable="NO";
					  new asyncObjectListWhenSearch().execute();
				}
				else
          		{
					  if(Act_TAVL_Login.roleId == "user")
				      {
						   new asyncObjectListWhenUser().execute();
				      }
				      else
				      {
						   new asyncObjectListWhenAdminOrPowerUser().execute();
				      }
				 }
			}	
			else
			{
				Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail), Toast.LENGTH_SHORT).show();
			}
		}
		
		// Runs whether or not a network was available, and may show its own dialog on top of the
		// progress dialog.
		CheckForNewVersions();
		
		// Registered right away, but a click can only reach rows that the adapter shows, and those
		// exist only after a binder has filled the arrays. The row position therefore indexes all
		// eight arrays in step.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
				public void onItemClick(AdapterView<?> adapter, View view,
									int position, long id) 
				{
					// The selected row is copied into the public static fields before leaving, so
					// the screens opened next can read it.
					MessageId =messageIdArray[position].toString();
					ObjectId=ObjectIdArray[position].toString();
					ObjectName=ObjectNameArray[position].toString();
					Latitude=LatitudeArray[position].toString();
					Longitude=LongitudeArray[position].toString();
					LandMark = LandMarkArray[position].toString();
					Speed=SpeedArray[position].toString();
					timeStamp = TimeStamp[position].toString();
					
					// Arguments are message id, object id, name, latitude, longitude, landmark,
					// speed and timestamp, all taken from the same index. MenuController then
					// opens the object's operation screen with them.
					CurrentLocation _currentLocation = new CurrentLocation(messageIdArray[position].toString(), ObjectIdArray[position].toString(), ObjectNameArray[position].toString(), LatitudeArray[position].toString(), LongitudeArray[position].toString(),  LandMarkArray[position].toString(),SpeedArray[position].toString(),TimeStamp[position].toString());
					new MenuController(getApplicationContext()).MoveToMenuObjectOperation(ActivityName, _currentLocation, LOG);
			}
		});
	}
	
	/**
	 * Returns true only when the system reports an active network that is connected.
	 * getActiveNetworkInfo returns null when no network is active, and the null check turns that
	 * into false.
	 */
	private boolean isNetworkAvailable() 
    {
		    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		    NetworkInfo networkInfo = cm.getActiveNetworkInfo();

			return (networkInfo != null && networkInfo.isConnected());
    }
	
	/**
	 * Main-thread loader for admin and power users. It reads the chosen client and group from the
	 * static selection on Act_TAVL_Power or Act_TAVL_Admin, where positionClient and positionGroup
	 * index the id and name arrays. The ids are parsed to int for GetLandMarks. If filterAdminUser
	 * matches neither branch, _serviceResponse stays null, the binder's getResponseCode call
	 * throws, and the binder shows its client-side error toast.
	 */
	private void legacyLoadObjectListWhenAdminOrPowerUser()
	{
		ServiceResponse _serviceResponse = null;

		try
		{
			if(Act_TAVL_Login.filterAdminUser == "power")
			{
				clientName = Act_TAVL_Power.clientName;
				groupName = Act_TAVL_Power.GroupName[Act_TAVL_Power.positionGroup];
				
				_serviceResponse = new ServiceCaller().GetLandMarks(Integer.parseInt(Act_TAVL_Power.clientId), Integer.parseInt(Act_TAVL_Power.GroupId[Act_TAVL_Power.positionGroup]), 1 , ApplicationStatistics.MapGeoCoding, LOG);
			}
			else if(Act_TAVL_Login.filterAdminUser == "admin")
			{
				clientName = Act_TAVL_Admin.clientName[Act_TAVL_Admin.positionClient];		
				groupName  = Act_TAVL_Admin.GroupName[Act_TAVL_Admin.positionGroup];
				_serviceResponse =  new ServiceCaller().GetLandMarks(Integer.parseInt(Act_TAVL_Admin.clientId[Act_TAVL_Admin.positionClient]), Integer.parseInt(Act_TAVL_Admin.GroupId[Act_TAVL_Admin.positionGroup]), 1 ,ApplicationStatistics.MapGeoCoding, LOG);
			}
		}
		catch(Exception Ex)
		{
			// A parse or call failure, such as a non-numeric id, becomes a response with code -4.
			// It is not 200, so the binder shows it through the server-side message with the
			// exception message as content.
			_serviceResponse =  new ServiceResponse(-4, Ex.getMessage(), new ServiceCaller().getExceptionStackTrackString(Ex));
			LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() + ", \n ResponseContent : " + _serviceResponse.getContent() + ", \n ResponseExpection : " + _serviceResponse.getException());
		}

		bindingListAsyncObjectListWhenAdminOrPowerUser(_serviceResponse);
	}
	
	/**
	 * Shared binder for the admin/power list, used by both the legacy loader and the AsyncTask. It
	 * first wraps the response body under the parent tag "GetLandMarks1" so that it parses as a
	 * JSON object with a "landMarks" array. It then fills the header, the parallel arrays,
	 * songsList and the adapter. Any exception from parsing or from a missing field ends the whole
	 * bind with a client-side toast and a log entry.
	 */
	private void bindingListAsyncObjectListWhenAdminOrPowerUser(ServiceResponse _serviceResponse)
	{
		try
		{
			if(_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) // Step 2 : Check if getting response code is 200
			{
				_serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponse.getContent(),"GetLandMarks1"));
				
				JSONArray aryJSONStrings = new JSONObject(_serviceResponse.getContent()).getJSONArray("landMarks");
				
				ObjectCounts = String.valueOf(aryJSONStrings.length());
				
				tvcount.setText(ObjectCounts); 
				tvclient.setText(clientName); 
				tvgroup.setText(groupName); 					
					
				// Reallocated even when the array is empty, so an empty response leaves
				// zero-length arrays.
				messageIdArray= new String[aryJSONStrings.length()];
				ObjectNameArray = new String[aryJSONStrings.length()];
				ObjectIdArray = new String[aryJSONStrings.length()];
				LatitudeArray = new String[aryJSONStrings.length()];
				LongitudeArray = new String[aryJSONStrings.length()];
				SpeedArray=new String[aryJSONStrings.length()];
				LandMarkArray=new String[aryJSONStrings.length()];
				TimeStamp=new String[aryJSONStrings.length()];
				
				// An empty array only shows the "not found" toast. The count label still shows
				// "0".
				if(aryJSONStrings.length()>0)
				{
					ObjectListisLoaded = "YES";
					for(int i=0;i<aryJSONStrings.length();i++)
					{
						HashMap<String, String> map = new HashMap<String, String>();
				        
						ObjectNameArray[i]=aryJSONStrings.getJSONObject(i).getString(k_Full_Name).toString();
						messageIdArray[i]= aryJSONStrings.getJSONObject(i).getString(k_MessageId).toString();
						ObjectIdArray[i]= aryJSONStrings.getJSONObject(i).getString(k_ObjectId).toString();
						LatitudeArray[i]= aryJSONStrings.getJSONObject(i).getString(k_Latitude).toString();
						LongitudeArray[i]= aryJSONStrings.getJSONObject(i).getString(k_Longitude).toString();

						// Converts the raw speed from the server's unit to the user's unit with
						// the configured number of decimals. The converted text is what both the
						// array and the row show.
						String _speed = new Units().ConvertTo(aryJSONStrings.getJSONObject(i).getString(k_Speed).toString(), ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed, ServiceStatistics.CurrentDecimalPlaces, "Speed");
						
						SpeedArray[i]= _speed;						
						
						// Parses the gps time with the service's date format, shifts it from the
						// server's time zone to the device's default zone, and formats it in the
						// standard display form. The list and the tapped-row data then show the
						// same local time.
						tempDate = ServiceStatistics.GetConvertedDate(aryJSONStrings.getJSONObject(i).getString(k_TimeStamp).toString(), ServiceStatistics.LandMarkServiceDateFormat);
						tempDate = ServiceStatistics.convertTimeZone(tempDate , TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
						tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);
						TimeStamp[i] = tempStdDate;
						
						LandMarkArray[i]= aryJSONStrings.getJSONObject(i).getString(k_LanMarks).toString();
						
						map.put(KEY_Full_Name, aryJSONStrings.getJSONObject(i).getString(k_Full_Name));
						map.put(KEY_LanMarks,  aryJSONStrings.getJSONObject(i).getString(k_LanMarks));
						map.put(KEY_TimeStamp, tempStdDate);
				        map.put(KEY_Speed,_speed);
				        map.put(KEY_Latitude,  aryJSONStrings.getJSONObject(i).getString(k_Latitude).toString());
				        map.put(KEY_Longitude,  aryJSONStrings.getJSONObject(i).getString(k_Longitude).toString());
				        // The object id goes into the map under its JSON name ("unitId"), not
				        // under one of the KEY_ constants.
				        map.put(k_ObjectId, aryJSONStrings.getJSONObject(i).getString(k_ObjectId).toString());
				        
				        returnDataisdata = returnDataisdata + LandMarkArray[i].toString();
				        songsList.add(map);
					}	
					// Published before the adapter is set, so the map screen can draw these rows.
					ApplicationStatistics._ObjectListMap = songsList;
					
					// Getting adapter by passing data ArrayList
			        adapter=new LazyAdapterObjectList(this, songsList);
			        list.setAdapter(adapter);
				}
				else
				{
					ObjectListisLoaded = "NO";
					// Non-empty parse but zero rows: the toast reports that no object was found.
					new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Object_Not_Found));
				}
			}
			 else
			 {
					// Step 3 : if Response Code is not 200
				 new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side) + _serviceResponse.getContent(),LOG);
			 }
		}
		catch (Exception ex)
		{
			// Catches JSON errors, missing fields and a null response alike. The toast includes
			// the exception message.
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) + ex.getMessage());
			new MenuController(getApplicationContext()).LogExpection(LOG, ex, "Error during Prasing Information UserName : " +  UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
		}
	}

	// method to bind Object list
	private void legacyLoadObjectListWhenUser()
	{
		ServiceResponse _serviceResponse;
		
		try
		{
			_serviceResponse = new ServiceCaller().GetLandMarks(ApplicationStatistics.MapGeoCoding, LOG);
		}
		catch(Exception e)
		{
			_serviceResponse =  new ServiceResponse(-4, e.getMessage(), new ServiceCaller().getExceptionStackTrackString(e));
			LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() + ", \n ResponseContent : " + _serviceResponse.getContent() + ", \n ResponseExpection : " + _serviceResponse.getException());
		}
		
		// Always reached: a failed call has already been turned into a -4 response above.
		bindingListAsyncWhenUser(_serviceResponse);
		
	}
	
	// method to bind Object list
	private void bindingListAsyncWhenUser(ServiceResponse _serviceResponse)
	{
		try
		{
			if(_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) // Step 2 : Check if getting response code is 200
			{
				_serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponse.getContent(),"GetLandMarks"));
				
				JSONObject mainJson =new JSONObject(_serviceResponse.getContent());
				
				// "-" means that no row has been read yet. It also stays on screen when the array
				// is empty.
				String _clientName = "-";
				String _groupName = "-";
				
				JSONArray aryJSONStrings = mainJson.getJSONArray("landMarks");
				
				// The static names get the login user name and "All", while the labels show what
				// the rows contain.
				clientName = Act_TAVL_Login.myUserName;
				groupName = "All";
				
				ObjectCounts = String.valueOf(aryJSONStrings.length());
				
				tvcount.setText(ObjectCounts); 
				tvclient.setText("-"); 
				tvgroup.setText("-"); 
					
				messageIdArray= new String[aryJSONStrings.length()];
				ObjectNameArray = new String[aryJSONStrings.length()];
				ObjectIdArray = new String[aryJSONStrings.length()];
				LatitudeArray = new String[aryJSONStrings.length()];
				LongitudeArray = new String[aryJSONStrings.length()];
			    SpeedArray=new String[aryJSONStrings.length()];
				LandMarkArray=new String[aryJSONStrings.length()];
				TimeStamp=new String[aryJSONStrings.length()];
			  
				if(aryJSONStrings.length()>0)
				{
					ObjectListisLoaded = "YES";
					
					for(int i=0;i<aryJSONStrings.length();i++)
					{
						HashMap<String, String> map = new HashMap<String, String>();
				        
						ObjectNameArray[i]=aryJSONStrings.getJSONObject(i).getString(k_Full_Name).toString();
						messageIdArray[i]= aryJSONStrings.getJSONObject(i).getString(k_MessageId).toString();
						ObjectIdArray[i]= aryJSONStrings.getJSONObject(i).getString(k_ObjectId).toString();
						LatitudeArray[i]= aryJSONStrings.getJSONObject(i).getString(k_Latitude).toString();
						LongitudeArray[i]= aryJSONStrings.getJSONObject(i).getString(k_Longitude).toString();

						// The first row sets the client name. Any later row with a different name
						// turns it into "Multiple Clients". Example: clients A, A gives "A", and
						// A, B, A gives "Multiple Clients".
						if(_clientName.equals("-"))
						{
							_clientName = aryJSONStrings.getJSONObject(i).getString("clientName").toString();
						}
						else
						{
							if(_clientName.equals(aryJSONStrings.getJSONObject(i).getString("clientName").toString()))
							{}
							else
							{
								_clientName = "Multiple Clients";
							}
						}
						
						
						// Each row replaces _groupName with its own group, or with "Multiple
						// Groups" when it differs from the running value. Example: G1, G1 gives
						// "G1". G1, G2, G2 gives "Multiple Groups", because the third row's "G2"
						// is compared with "Multiple Groups".
						String _rowGroupName;
						if(_groupName.equals("-"))
						{
							_rowGroupName = aryJSONStrings.getJSONObject(i).getString("groupName").toString();
						}
						else
						{
							_rowGroupName = aryJSONStrings.getJSONObject(i).getString("groupName").toString();
							if(_groupName.equals(_rowGroupName))
							{}
							else
							{
								_rowGroupName = "Multiple Groups";
							}
						}
						_groupName = _rowGroupName;
						
						String _speed = new Units().ConvertTo(aryJSONStrings.getJSONObject(i).getString(k_Speed).toString(), ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed, ServiceStatistics.CurrentDecimalPlaces, "Speed");
						
						SpeedArray[i]= _speed;
						
						LandMarkArray[i]= aryJSONStrings.getJSONObject(i).getString(k_LanMarks).toString();
						
						tempDate = ServiceStatistics.GetConvertedDate(aryJSONStrings.getJSONObject(i).getString(k_TimeStamp).toString(), ServiceStatistics.LandMarkServiceDateFormat);
						tempDate = ServiceStatistics.convertTimeZone(tempDate , TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
						tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);
						TimeStamp[i] = tempStdDate;
						
						map.put(KEY_Full_Name, aryJSONStrings.getJSONObject(i).getString(k_Full_Name));
						map.put(KEY_LanMarks,  aryJSONStrings.getJSONObject(i).getString(k_LanMarks));
						
						map.put(KEY_Speed,_speed);
						
						map.put(KEY_TimeStamp, tempStdDate);
										
						map.put(KEY_Latitude,  aryJSONStrings.getJSONObject(i).getString(k_Latitude).toString());
				        map.put(KEY_Longitude,  aryJSONStrings.getJSONObject(i).getString(k_Longitude).toString());
				        map.put(k_ObjectId, aryJSONStrings.getJSONObject(i).getString(k_ObjectId).toString());
				        
				        songsList.add(map);
					}
					
					// Set after the loop, so the labels show the final result of the aggregation.
					tvclient.setText(_clientName);
					tvgroup.setText(_groupName);
					
					// Stores the derived client name (possibly "Multiple Clients") with a null
					// first argument for later screens.
					ApplicationStatistics.setSelectedClientData(null, _clientName);
															
					Act_TAVL_Login.userLoginId = "";
					
					ApplicationStatistics._ObjectListMap = songsList;
					// Getting adapter by passing data ArrayList
			        adapter=new LazyAdapterObjectList(this, songsList);
			        list.setAdapter(adapter);
				}
				else
				{
					ObjectListisLoaded = "NO";
					new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Object_Not_Found));
				}
			}
			 else
			 {
					// Step 3 : if Response Code is not 200
				 new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side) + _serviceResponse.getContent(),LOG);
			 }
		}
		catch (Exception ex)
		{
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) + ex.getMessage());
			new MenuController(getApplicationContext()).LogExpection(LOG, ex, "Error during Prasing Information UserName : " +  UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
		}
	}
	
	// method to bind Object list
	private void legacyLoadObjectListWhenSearch()
	{
		ServiceResponse _serviceResponse;
		
		try
		{
			_serviceResponse = new ServiceCaller().GetSearchUnits(Act_TAVL_Search.TavlSerachObjectList,"",ApplicationStatistics.MapGeoCoding, LOG);
		}
		catch(Exception e)
		{
			_serviceResponse =  new ServiceResponse(-4, e.getMessage(), new ServiceCaller().getExceptionStackTrackString(e));
			LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() + ", \n ResponseContent : " + _serviceResponse.getContent() + ", \n ResponseExpection : " + _serviceResponse.getException());
		}
		
		bindingListAsyncSearch(_serviceResponse);
	}
	
	// method to bind Object list
	private void bindingListAsyncSearch(ServiceResponse _serviceResponse)
	{
		clientName = Act_TAVL_Login.myUserName;
		groupName = "All";
		
		try
		{
			if(_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) // Step 2 : Check if getting response code is 200
			{
				_serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponse.getContent(),"GetSearchUnits"));
				
				JSONObject mainJson =new JSONObject(_serviceResponse.getContent());
				JSONArray aryJSONStrings = mainJson.getJSONArray("landMarks");
				
				if(aryJSONStrings.length()>0)
				{
					ObjectCounts = String.valueOf(aryJSONStrings.length());
					
					tvcount.setText(ObjectCounts); 
					tvclient.setText("-"); 
					tvgroup.setText("-"); 
					
					messageIdArray= new String[aryJSONStrings.length()];
					ObjectNameArray = new String[aryJSONStrings.length()];
					ObjectIdArray = new String[aryJSONStrings.length()];
					LatitudeArray = new String[aryJSONStrings.length()];
					LongitudeArray = new String[aryJSONStrings.length()];
				    SpeedArray=new String[aryJSONStrings.length()];
					LandMarkArray=new String[aryJSONStrings.length()];
					TimeStamp=new String[aryJSONStrings.length()];
					
					String _clientName = "-";
					String _groupName = "-";
					
					for(int i=0;i<aryJSONStrings.length();i++)
					{
						Log.d("testing", "test");
						HashMap<String, String> map = new HashMap<String, String>();
				        
						ObjectNameArray[i]=aryJSONStrings.getJSONObject(i).getString(k_Full_Name).toString();
						messageIdArray[i]= aryJSONStrings.getJSONObject(i).getString(k_MessageId).toString();
						ObjectIdArray[i]= aryJSONStrings.getJSONObject(i).getString(k_ObjectId).toString();
						LatitudeArray[i]= aryJSONStrings.getJSONObject(i).getString(k_Latitude).toString();
						LongitudeArray[i]= aryJSONStrings.getJSONObject(i).getString(k_Longitude).toString();

						if(_clientName.equals("-"))
						{
							_clientName = aryJSONStrings.getJSONObject(i).getString("clientName").toString();
						}
						else
						{
							if(_clientName.equals(aryJSONStrings.getJSONObject(i).getString("clientName").toString()))
							{}
							else
							{
								_clientName = "Multiple Clients";
							}
						}
						
						
						String _rowGroupName;
						if(_groupName.equals("-"))
						{
							_rowGroupName = aryJSONStrings.getJSONObject(i).getString("groupName").toString();
						}
						else
						{
							_rowGroupName = aryJSONStrings.getJSONObject(i).getString("groupName").toString();
							if(_groupName.equals(_rowGroupName))
							{}
							else
							{
								_rowGroupName = "Multiple Groups";
							}
						}
						_groupName = _rowGroupName;
						
						// Writes the raw speed and the conversion settings to standard output
						// before each conversion.
						System.out.println("Speed : "+ aryJSONStrings.getJSONObject(i).getString(k_Speed).toString() 
								+ ",ServerUnitSpeed:"+  ServiceStatistics.ServerUnitSpeed
								+ ",CurrentUnitSpeed:"+ ServiceStatistics.CurrentUnitSpeed 
								+ ",CurrentDecimalPlaces:" + ServiceStatistics.CurrentDecimalPlaces
								+ ",UnitTypeSpeed:Speed");

						String _speed = new Units().ConvertTo(aryJSONStrings.getJSONObject(i).getString(k_Speed).toString(), ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed, ServiceStatistics.CurrentDecimalPlaces, "Speed");
						
						SpeedArray[i]= _speed;
						
						tempDate = ServiceStatistics.GetConvertedDate(aryJSONStrings.getJSONObject(i).getString(k_TimeStamp).toString(), ServiceStatistics.LandMarkServiceDateFormat);
						tempDate = ServiceStatistics.convertTimeZone(tempDate , TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
						tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);
						TimeStamp[i] = tempStdDate;
						
						LandMarkArray[i]= aryJSONStrings.getJSONObject(i).getString(k_LanMarks).toString();
						
						map.put(KEY_Full_Name, aryJSONStrings.getJSONObject(i).getString(k_Full_Name));
						map.put(KEY_Speed,  aryJSONStrings.getJSONObject(i).getString(k_Speed));
						map.put(KEY_LanMarks,  aryJSONStrings.getJSONObject(i).getString(k_LanMarks));
						
						// Replaces the raw speed put in just above, since a HashMap keeps one
						// value per key. The row shows the converted speed.
						map.put(KEY_Speed,_speed);

						map.put(KEY_TimeStamp, tempStdDate);
							
						map.put(KEY_Latitude,  aryJSONStrings.getJSONObject(i).getString(k_Latitude).toString());
				        map.put(KEY_Longitude,  aryJSONStrings.getJSONObject(i).getString(k_Longitude).toString());
				        
				        returnDataisdata = returnDataisdata + LandMarkArray[i].toString();
				        objectSearchList.add(map);
					}
					
					tvclient.setText(_clientName);
					tvgroup.setText(_groupName);
					
					ApplicationStatistics._ObjectListMapSearch = objectSearchList;
					// Getting adapter by passing data ArrayList
			        adapter=new LazyAdapterObjectList(this, objectSearchList);
			        list.setAdapter(adapter);
				}
				else
				{
					// An empty search result gets its own "no search information" message.
					new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_No_Search_Information));
				} 		
			}
			 else
			 {
					// Step 3 : if Response Code is not 200
				 new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side) + _serviceResponse.getContent(), LOG);
			 }
		}
		catch (Exception ex)
		{
			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) + ex.getMessage());
			new MenuController(getApplicationContext()).LogExpection(LOG, ex,"Error during Prasing Information UserName : " +  UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
		}
	}

	/**
	 * Opens the map showing every object. If songsList has rows it republishes them; otherwise it
	 * uses whatever ApplicationStatistics._ObjectListMap already holds. The map opens only if at
	 * least one row has a latitude and a longitude that both differ from the text "0.0". The test
	 * compares text, so a row of "0.0","12.5" does not qualify, while "0" would.
	 */
	private void callActivityDrawAllObjectsOnMap() 
    {
    	LOG.info("clcik to draw All Objects on Maps ....");
    	
    	if(songsList!=null && songsList.size()>0)
		{
    		ApplicationStatistics._ObjectListMap = songsList;
		}
    	
    	if(ApplicationStatistics._ObjectListMap.size()>0)
    	{
    		boolean isAllowToShowonMap = false;
    		
    		for(int i=0;i<ApplicationStatistics._ObjectListMap.size();i++)
    		{
    			if(!ApplicationStatistics._ObjectListMap.get(i).get(KEY_Latitude).equals("0.0"))
    			{
    				if(!ApplicationStatistics._ObjectListMap.get(i).get(KEY_Longitude).equals("0.0"))
    				{
    					isAllowToShowonMap=true;
    					// One usable row is enough, so the scan stops at the first one.
    					break;
    				}
    			}
    		}
    			
    		if(isAllowToShowonMap)
    		{
    		   	// call Activity "All Object on Map"
    			Intent intent = new Intent();
    	        
    			// Tells Act_TAVL_Map which mode to show. It must be set before the activity
    			// starts.
    			ApplicationStatistics.MapsScreenAction = "TAVLAllObjectOnMap";
    			
    	        intent.setClass(this, Act_TAVL_Map.class);
    	        startActivityForResult(intent, 0);
    		}
    		else
    		{
    			new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_No_Proper_Lat_long), LOG);    			
    		}
    	}
    	else
    	{
    		// Nothing was ever published, so no row can be drawn.
    		new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_No_Record_Found), LOG);
    	}
    }
	
	/**
	 * Uses the shared main menu, but hides the home action and shows the draw-all-on-map action on
	 * this screen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.main, menu);		
		
		MenuItem action_home = menu.findItem(R.id.action_home);
		MenuItem action_draw_all_on_map = menu.findItem(R.id.action_draw_all_on_map);
		
		action_home.setVisible(false);
		action_draw_all_on_map.setVisible(true);
		
		return super.onCreateOptionsMenu(menu);
	} 

    /**
     * Routes every menu action to MenuController or a local method. An item that matches no case
     * goes to the default Activity handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	 boolean handled = true;

         switch (item.getItemId()) 
         {
            case android.R.id.home: 
            	// The app-bar home icon and the visit-site item both open the same website link.
            	new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
                break;
            case R.id.action_home:
            	// Hidden in onCreateOptionsMenu. If selected anyway it does nothing but still
            	// reports the item as handled.
            	break;
            case R.id.action_draw_all_on_map: 
            	callActivityDrawAllObjectsOnMap();
                break;
            case R.id.action_search:
            	new MenuController(getApplicationContext()).Menu_Search(ActivityName);
                break;
            case R.id.action_refresh:
            	// This screen finishes before MenuController starts the refresh, so a fresh
            	// instance loads the list again.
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
            	break;
            case R.id.action_visit_site:
            	new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
            	break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
         }
    	 return handled;
    }
    
    /**
     * Confirmation shown when a plain user presses back. Yes logs out and closes this screen, and
     * No only closes the dialog.
     */
    private void LogoutAlert() 
    {
		AlertDialog.Builder  builder = new AlertDialog.Builder(this);
		AlertDialog alertDialog = builder.create();
		
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage(getResources().getString(R.string.TAVL_Login_Msg_Pmt_Logout_Prompt));
        alertDialog.setIcon(R.drawable.ic_dialog_warning);
 
        alertDialog.setButton(Dialog.BUTTON_NEUTRAL, getResources().getString(R.string.Yes), new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
				finish();
			} 
		});
        
        alertDialog.setButton(Dialog.BUTTON_NEGATIVE, getResources().getString(R.string.No), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int whichButton) 
            {}
        });
        
        alertDialog.show();
    }
    
    /**
     * Only non-admin, non-power users are prompted. The prompt appears only when the version
     * strings differ and the current numeric id is lower than the latest one. Example: current id
     * 12 and latest id 13 prompt. Different strings with ids 13 and 13 do not.
     */
    private void CheckForNewVersions()
    {
    	if(Act_TAVL_Login.filterAdminUser.equals("admin") || Act_TAVL_Login.filterAdminUser.equals("power"))
    	{}
    	else
    	{
        	if(ApplicationStatistics.ApplicationCurrentVersion.equals(ApplicationStatistics.ApplicationLatestVersion))
    		{}
    		else
    		{
    			if(ApplicationStatistics.ApplicationCurrentVersionId >= ApplicationStatistics.ApplicationLatestVersionId )
    			{}
    			else
    			{
    				LatestVersionAlert();
    			}
    			
    		}
    	}
    }
	
	/**
	 * Fills the "_1_" placeholder with the latest version and "_2_" with the current one. The
	 * neutral button opens the change log and closes this screen, and No only closes the dialog.
	 */
	private void LatestVersionAlert() 
    {
		AlertDialog.Builder  builder = new AlertDialog.Builder(this);
		AlertDialog alertDialog = builder.create();
		
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        String versionMsg = getResources().getString(R.string.Latest_Version_Prompt_MSG);
        versionMsg = versionMsg.replace("_1_", ApplicationStatistics.ApplicationLatestVersion);
        versionMsg = versionMsg.replace("_2_", ApplicationStatistics.ApplicationCurrentVersion);
        alertDialog.setMessage(versionMsg);
        alertDialog.setIcon(R.drawable.ic_dialog_succeess);
 
        alertDialog.setButton(Dialog.BUTTON_NEUTRAL, getResources().getString(R.string.TAVL_SCREEN_Change_Log), new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				new MenuController(getApplicationContext()).Menu_ChangeLog(ActivityName);
				finish();
			} 
		});
        
        alertDialog.setButton(Dialog.BUTTON_NEGATIVE, getResources().getString(R.string.No), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int whichButton) 
            {}
        });
        
        alertDialog.show();
    }
	
	/**
	 * Admin and power users go back to their selection screen and this one finishes. Every other
	 * role gets the logout prompt instead of leaving.
	 */
	@Override
	public void onBackPressed() 
	{
		if(Act_TAVL_Login.filterAdminUser.equals("admin") || Act_TAVL_Login.filterAdminUser.equals("power"))
		{
			if(Act_TAVL_Login.filterAdminUser.equals("admin"))
			{
				Intent intent = new Intent();
		        intent.setClass(this, Act_TAVL_Admin.class);
		        startActivityForResult(intent, 0);
		        finish();
			}
			else if(Act_TAVL_Login.filterAdminUser.equals("power"))
			{
				Intent intent = new Intent();
		        intent.setClass(this, Act_TAVL_Power.class);
		        startActivityForResult(intent, 0);
		        finish();
			}
		}
		else
		{
    		LogoutAlert();
		}
	}   
	
	///////////////////////////////////////////////async methods
	
	public class asyncObjectListWhenSearch extends AsyncTask<Void, Void, ServiceResponse>  
	{
        private ProgressDialog progressDialog; 
      
	          @Override 
	          protected void onPreExecute() 
	          {
             	progressDialog = new ProgressDialog(Act_TAVL_ObjectList.this);
                
             	progressDialog.setTitle(getResources().getString(R.string.app_name));
                progressDialog.setMessage(getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Object_List_Loading));
                progressDialog.setCancelable(false);
               
                progressDialog.setButton(Dialog.BUTTON_NEGATIVE, getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() 
                {
        				public void onClick(DialogInterface dialog, int which) 
        				{
        				dialog.dismiss();
        				} 
        		});
                progressDialog.show();
	          }
		      
		         @Override 
		         protected ServiceResponse doInBackground(Void... params) 
		         { 
		        	ServiceResponse _serviceResponse;
		     		
		     		try
		     		{
		     			// Same request as legacyLoadObjectListWhenSearch, run off the main thread.
		     			// Failures become a -4 response, so onPostExecute always receives a
		     			// response.
		     			_serviceResponse = new ServiceCaller().GetSearchUnits(Act_TAVL_Search.TavlSerachObjectList,"",ApplicationStatistics.MapGeoCoding, LOG);
		     		}
		     		catch(Exception e)
		     		{
		     			_serviceResponse =  new ServiceResponse(-4, e.getMessage(), new ServiceCaller().getExceptionStackTrackString(e));
		     			LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() + ", \n ResponseContent : " + _serviceResponse.getContent() + ", \n ResponseExpection : " + _serviceResponse.getException());
		     		}
			     	return _serviceResponse;
		         } 
		         
		         @Override 
		         public void onPostExecute(ServiceResponse _serviceResponse) { 
		           
		        	 bindingListAsyncSearch(_serviceResponse);
		         	 progressDialog.dismiss(); 
		         }
		      }
	
	/**
	 * Background version of the user loader, with the same dialog and cancel behaviour as the
	 * search task.
	 */
	public class asyncObjectListWhenUser extends AsyncTask<Void, Void, ServiceResponse>  
	{
      private ProgressDialog progressDialog; 
    
	          @Override 
	          protected void onPreExecute() 
	          {
           	  progressDialog = new ProgressDialog(Act_TAVL_ObjectList.this);
              
           	  progressDialog.setTitle(getResources().getString(R.string.app_name));
              progressDialog.setMessage(getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Object_List_Loading));
              progressDialog.setCancelable(false);
             
              progressDialog.setButton(Dialog.BUTTON_NEGATIVE, getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() 
              {
      				public void onClick(DialogInterface dialog, int which) 
      				{
      				dialog.dismiss();
      				} 
      		 });
              progressDialog.show();
	          }
		      
		         @Override 
		         protected ServiceResponse doInBackground(Void... params) 
		         { 
		        	ServiceResponse _serviceResponse;
		     		
		     		try
		     		{
		     			 _serviceResponse = new ServiceCaller().GetLandMarks(ApplicationStatistics.MapGeoCoding, LOG);
		     		}
		     		catch(Exception e)
		     		{
		     			_serviceResponse =  new ServiceResponse(-4, e.getMessage(), new ServiceCaller().getExceptionStackTrackString(e));
		     			LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() + ", \n ResponseContent : " + _serviceResponse.getContent() + ", \n ResponseExpection : " + _serviceResponse.getException());
		     		}
			     	return _serviceResponse;
		         } 
		         
		         @Override 
		         public void onPostExecute(ServiceResponse _serviceResponse) { 
		           
		        	 // The bind runs before the dismiss, so the dialog stays up while the rows are
		        	 // parsed.
		        	 bindingListAsyncWhenUser(_serviceResponse);
		         	 progressDialog.dismiss(); 
		         }
		      }

	/**
	 * Background version of the admin/power loader. The clientName and groupName it sets on the
	 * worker thread are what the binder later puts in the header labels.
	 */
	public class asyncObjectListWhenAdminOrPowerUser extends AsyncTask<Void, Void, ServiceResponse>  
	{
      private ProgressDialog progressDialog; 
    
	          @Override 
	          protected void onPreExecute() 
	          {
           	  progressDialog = new ProgressDialog(Act_TAVL_ObjectList.this);
              
           	  progressDialog.setTitle(getResources().getString(R.string.app_name));
              progressDialog.setMessage(getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Object_List_Loading));
              progressDialog.setCancelable(false);
             
              progressDialog.setButton(Dialog.BUTTON_NEGATIVE, getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() 
              {
      				public void onClick(DialogInterface dialog, int which) 
      				{
      				dialog.dismiss();
      				} 
      		 });
              progressDialog.show();
	          }
		      
		         @Override 
		         protected ServiceResponse doInBackground(Void... params) 
		         { 
		        	// Stays null when filterAdminUser is neither "power" nor "admin", and the
		        	// binder then reports a client-side error.
		        	ServiceResponse _serviceResponse = null;

		     		try
		     		{
		     			if(Act_TAVL_Login.filterAdminUser == "power")
		     			{
		     				clientName = Act_TAVL_Power.clientName;
		     				groupName = Act_TAVL_Power.GroupName[Act_TAVL_Power.positionGroup];
		     				
		     				_serviceResponse = new ServiceCaller().GetLandMarks(Integer.parseInt(Act_TAVL_Power.clientId), Integer.parseInt(Act_TAVL_Power.GroupId[Act_TAVL_Power.positionGroup]), 1 , ApplicationStatistics.MapGeoCoding, LOG);
		     			}
		     			else if(Act_TAVL_Login.filterAdminUser == "admin")
		     			{
		     				clientName = Act_TAVL_Admin.clientName[Act_TAVL_Admin.positionClient];		
		     				groupName  = Act_TAVL_Admin.GroupName[Act_TAVL_Admin.positionGroup];
		     				
		     				_serviceResponse =  new ServiceCaller().GetLandMarks(Integer.parseInt(Act_TAVL_Admin.clientId[Act_TAVL_Admin.positionClient]), Integer.parseInt(Act_TAVL_Admin.GroupId[Act_TAVL_Admin.positionGroup]), 1 ,ApplicationStatistics.MapGeoCoding, LOG);
		     			}
		     		}
		     		catch(Exception Ex)
		     		{
		     			_serviceResponse =  new ServiceResponse(-4, Ex.getMessage(), new ServiceCaller().getExceptionStackTrackString(Ex));
		     			LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() + ", \n ResponseContent : " + _serviceResponse.getContent() + ", \n ResponseExpection : " + _serviceResponse.getException());
		     		}
		     		
			     	return _serviceResponse;
		         } 
		         
		         @Override 
		         public void onPostExecute(ServiceResponse _serviceResponse)
		         { 
		        	// Same binder as the legacy path, so both paths fill the arrays and the
		        	// adapter identically.
		        	bindingListAsyncObjectListWhenAdminOrPowerUser(_serviceResponse);
		         	 progressDialog.dismiss(); 
		         }
		      }

}
