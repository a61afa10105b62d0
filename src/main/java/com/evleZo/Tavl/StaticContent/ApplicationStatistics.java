/*
 * Global mutable state for the app, held in static fields: search and object-list data, the
 * selected client and group, the device location, map settings kept as strings, message texts, and
 * version numbers. Any code can read or replace these at any time with no synchronization.
 */
package com.evleZo.Tavl.StaticContent;

import android.location.Location;

import com.evleZo.Tavl.Domain.ClientsData;
import com.evleZo.Tavl.Domain.CurrentLocation;
import com.evleZo.Tavl.Domain.GroupsData;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplicationStatistics {
	
	/**
	 * Search results held as a name array plus a parallel two-dimensional array; both start null
	 * until assigned.
	 */
	public static String[] TAVLSearch_ObjectNameArray;
	public static String[][] TAVLSearch_ObjectListArray;
	public static ArrayList<HashMap<String, String>> _ObjectListMap ;
	public static ArrayList<HashMap<String, String>> _ObjectListMapSearch ;
	public static String ECODED_SECRET = "";
	public static ClientsData SELECTED_CLIENT_DATA = null;
	public static GroupsData SELECTED_GROUP_DATA = null;
	public static CurrentLocation _CurrentLocation=null;
	public static String IMEI = "";
	public static final String ApplicationId = "1";
	public static final String PASSWORD_SALT = "PASSWORD_SALT_PLACEHOLDER";
	public static String ActivityEventValue = "Event";
	public static String ActivityTrackValue = "Track";
	public static String ActivityTripValue = "Trip";
	public static String VaribleDateTimeSelection = "DateTimeSelection";
	
	// Load Settings
	public static String MapGeoCoding = "DISABLE";
	public static String MapPadding = "200";
	public static String MapLiveTrackRefreshInterval = "60000";
	public static String MapLiveTrackMakerShown = "6";
	public static String MapType = "MAP_TYPE_NORMAL";
	public static String MapDetailedTrackHistory = "DISABLE";
	
	
	/**
	 * The label that MapInfoWindowAdapter puts in front of " : " when it builds its regex to find
	 * the speed in a marker snippet.
	 */
	public static String MapSpeedGetFromResources="Speed";
	public static String MapsScreenAction="CrrentLocation";
	
	//Locations
	public static Location GPSLastFatchLocation=null;
	
	public static String TAVL_Object_List_Msg_Pmt_You_Select=	"You Select ";
	public static String TAVL_Object_List_Msg_Pmt_Client_Selected =" Client has been Selected";
	public static String TAVL_Object_List_Msg_Pmt_Group_Selected=" Group has been Selected";
	public static String TAVL_Object_List_Msg_Pmt_Mode_Selected="Mode has been Selected";
	public static String TAVL_Object_List_Msg_Pmt_Load_Object_Fisrt = "For Search, Plesae Load Objects First.";
	
	
	//Change LOG
	public static String ChangeLogXmlURL="https://changelog.example/AVLChangeLogXml.xml";
	
	//License service
	public static String LicenseServiceURL="http://203.0.113.10/LicenseApp/WebService1.asmx";
	
	//Change LOG
	public static ArrayList<HashMap<String, String>> changeLogItems = null;
	public static String ApplicationCurrentVersion="";
	public static int ApplicationCurrentVersionId=0;
	public static String ApplicationLatestVersion="";
	public static int ApplicationLatestVersionId=0;
	
	
	/**
	 * Creates the selected client on first use, then sets only the arguments that are non-null and
	 * non-empty; for example ("5", "") updates the id and keeps the previous name.
	 */
	public static void setSelectedClientData(String cliendId, String clientName)
	{
		if(SELECTED_CLIENT_DATA == null) { SELECTED_CLIENT_DATA = new ClientsData(); }
		
		if(cliendId != null  &&  !cliendId.equals(""))
			SELECTED_CLIENT_DATA.setClientId(cliendId);
		if(clientName != null  &&  !clientName.equals(""))
			SELECTED_CLIENT_DATA.setClientName(clientName);
	}
	
	/**
	 * Same rule as for the client: a null or empty argument leaves that group field unchanged.
	 */
	public static void setSelectedGroupData(String groupId, String groupName)
	{
		if(SELECTED_GROUP_DATA == null) { SELECTED_GROUP_DATA = new GroupsData(); }
		if(groupId != null  &&  !groupId.equals(""))
			SELECTED_GROUP_DATA.setGroupId(groupId);
		if(groupName != null &&  !groupName.equals(""))
			SELECTED_GROUP_DATA.setGroupName(groupName);
	}
	/**
	 * SimpleDateFormat-style pattern in day-month-year order, with a dash as the separator.
	 */
	public static String LoadingCheckDateFormat ="dd-MM-yyyy";
	public static int LoadingCheckMaxDaysLimit =7;
	
	
}
