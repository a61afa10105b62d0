/*
 * String keys for request parameters, JSON and XML tag names, response statuses, and stored
 * settings. Values are case-sensitive and must match the data they are used to look up.
 */
package com.evleZo.Tavl.StaticContent;

public class Keys {
	
	public static final String User = "user";
	public static final String Password = "password";
	public static final String ClientCode = "clientcode";
	public static final String ipAddress = "ipAddress";
	
	
	/**
	 * Parent tag names for the client and group arrays in JSON.
	 */
	public static final String Json_Parenttag_Clients = "clients";
	public static final String Json_Parenttag_Groups = "groups";
	
	/**
	 * Status strings compared against server replies.
	 */
	public static final String s_OK = "OK";
	public static final String s_Error = "ERROR";
	public static final String s_NoData = "NODATA";
	
	/**
	 * Object-list field names; each has a k_ counterpart below for the same field, for example
	 * ObjectList_Speed "VectorSpeed" and k_Speed "speed", so the two sets are separate names for
	 * the same data.
	 */
	public static final String ObjectList_Parenttag = "Table1";
	public static final String ObjectList_FullName = "Number";
	public static final String ObjectList_Latitude = "Latitude";
	public static final String ObjectList_Longitude = "Longitude";
	public static final String ObjectList_Speed = "VectorSpeed";
	public static final String ObjectList_TimeStamp = "TimeStamp";
	public static final String ObjectList_LanMarks = "LandMarks";
	public static final String ObjectList_ObjectId = "ObjectId";
	public static final String ObjectList_MessageId = "MessageId";
	
	public static final String k_MessageId = "messageId";
	public static final String k_TimeStamp = "gpsTime";
	public static final String k_Latitude = "latitude";
	public static final String k_Longitude = "longitude";
	public static final String k_Speed = "speed";
	public static final String k_ObjectId = "unitId";
	public static final String k_LanMarks = "landMarksValue";
	public static final String k_Full_Name = "numberStr";
	
	//Seetings
	public static final String MapGeoCoding = "MapGeoCoding";
	public static final String MapPadding = "MapPadding";
	public static final String MapLiveTrackRefreshInterval = "MapLiveTrackRefreshInterval";
	public static final String MapLiveTrackMakerShown = "MapLiveTrackMakerShown";
	public static final String MapType = "MapType";
	public static final String MapDetailedTrackHistory = "MapDetailedTrackHistory";
	
	/**
	 * Element and attribute names of the change-log XML, under the parent "AVL".
	 */
	public static final String k_ChangeLog_Parent = "AVL";
	public static final String k_ChangeLog_Id = "id";
	public static final String k_ChangeLog_VersionName = "versionName";
	public static final String k_ChangeLog_AVLVersion = "AVLVersion";
	public static final String k_ChangeLog_Date = "date";
	public static final String k_ChangeLog_NewFeatures = "newFeatures";
	public static final String k_ChangeLog_LogURL = "logURL";
	public static final String k_ChangeLog_ApkURL = "apkURL";
	/**
	 * Keys for the chosen speed and distance units, unit format and date format.
	 */
	public static final String CurrentUnitSpeed = "Current_Unit_Speed";
	public static final String CurrentUnitDistance = "Current_Unit_Distance";
	public static final String CurrentUnitFormat = "Current_Unit_Format";
	public static final String DateFormatStandard ="Date_Format_Standard";
	
	/**
	 * Keys that store the result and date of the last license check; their defaults are in Values.
	 */
	public static final String lastLicenseAthenticationStatus="lastLicenseAthenticationStatus";
	public static final String lastLicenseAthenticationDate="lastLicenseAthenticationDate";
	
}
