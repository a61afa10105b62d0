/*
 * Holds app-wide static settings for the tracking web service, builds its request URLs, and
 * supplies date helpers. Each URL method appends an API path and query to ServAddres, so
 * ServAddres must already hold the server base before any URL is built. Date strings passed to the
 * alert, trip and track URLs have spaces turned into '+'. The command URLs add a keyToken that
 * Conversion.getToken derives from ApplicationStatistics.ECODED_SECRET. The static date helpers
 * parse and format with the US locale, and they shift instants between time zones.
 */
package com.evleZo.Tavl.WebAPI;

import android.net.Uri;

import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Utilities.Conversion;
import com.evleZo.Tavl.Utilities.Units;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceStatistics
{


	public ServiceStatistics()
	{
	}



	public static String ServerIP="";
  	/**
  	 * This is built once, when the class initializes, from ServerIP as it is at that moment;
  	 * assigning ServerIP later does not change it, so the server base has to be set on ServAddres
  	 * itself.
  	 */
  	public static String ServAddres = "http://" + ServerIP + "/";
  	
  	public static String Content = "";

  	public static String JsonPreantTag = "TavlData";
  	public static String ServerDateTime = "";
  	public static String ServerTimeZoneId = "";
  	
  	/**
  	 * Pattern used by GetDateStandardFormat(Date): hh with a gives a 12-hour clock with an AM/PM
  	 * marker, and MMM gives a short month name in US English because the formatters use Locale.US.
  	 */
  	public static String DateStandardFormat = "dd-MMM-yyyy hh:mm:ss a";
  	
  	public static String CurrentUnitFormat=  "Metric";
    public static String CurrentUnit=  "KM";
	/**
	 * Distance and speed default to the first entry of the metric arrays in Units; the Server*
	 * fields start with the same defaults but are separate fields from the Current* ones.
	 */
	public static String CurrentUnitDistance =  new Units().GetMetricDistanceUnitArray()[0];
	public static String CurrentUnitSpeed =  new Units().GetMetricSpeedUnitArray()[0];
  	/**
  	 * A String.format pattern with one digit after the decimal point: 12.345 becomes 12.3 and 7
  	 * becomes 7.0.
  	 */
  	public static String CurrentDecimalPlaces=  "%.1f";
  	public static String ServerUnitDistacne =  new Units().GetMetricDistanceUnitArray()[0];
  	public static String ServerUnitSpeed =  new Units().GetMetricSpeedUnitArray()[0];
    
    /**
     * The quoted T is a literal separator, and HH is a 24-hour clock with no AM/PM marker.
     */
    public static String LandMarkServiceDateFormat = "yyyy-MM-dd'T'HH:mm:ss";
    
    public static String TripStartStopDateFormat="yyyy-MM-dd hh:mm:ss a";
    
    public static String AppricationVersionDate="03 Mar 2014";
    
    
    



	public String GetUserGeneralInforamtionUrl(String UerName) {
		return ServAddres + "WebAPI/api/Security?username=" + UerName;
	}
	
	public String GetClientGroupUserUrl_1(int LoginId, int RoleID,int version_1) {
		return String.format( ServAddres + "WebAPI/api/Group?loginId=%d&roleId=%d&version_1=%d",
				LoginId, RoleID,version_1);
	}
    public String GetAdminClientGroupsUrl(int ClientCode) {
		return String.format(ServAddres + "WebAPI/api/Group?clientCode=%d",ClientCode);
	}
	public String GetLandMarksUrl(int LoginId,String isReverseGeocoding) {
		return String.format(ServAddres + "WebAPI/api/LandMark?loginId=%d&isReverseGeocoding=%s",LoginId,isReverseGeocoding);
	}
	
	public String GetUnitCurrentInformation(int ObjectId,String isReverseGeocoding) {
		return String.format(ServAddres + "WebAPI/api/LandMark?ObjectId=%d&isReverseGeocoding=%s",ObjectId,isReverseGeocoding);
	}
	
	public String GetSearchUnitsUrl(int loginId, int roleId,String objectIdList,String searchStage,String isReverseGeocoding) {
		return String
				.format(ServAddres
						+ "WebAPI/api/LandMark?loginId=%d&roleId=%d&objectIdList=%s&searchStage=%s&isReverseGeocoding=%s",
						loginId,roleId,objectIdList,searchStage,isReverseGeocoding);
	}
	
	public String GetLandMarksUrl(int clientId, int groupId, int state,String isReverseGeocoding) {
		return String
				.format(ServAddres
						+ "WebAPI/api/LandMark?clientId=%d&groupId=%d&state=%d&isReverseGeocoding=%s",
						clientId, groupId, state,isReverseGeocoding);
	}
	
	public String GetAlertsUrl(int unitId) {
		return String.format(ServAddres + "WebAPI/api/Alert?unitId=%d", unitId);
	}

	/**
	 * Spaces in the date strings become '+', which a query decoded as form data reads back as
	 * spaces; no other character is escaped.
	 */
	public String GetAlertsUrl(int unitId, String dateFrom, String dateTo) {
		return String.format(ServAddres + "WebAPI/api/Alert?unitId=%d&dateFrom=%s&dateTo=%s",
				unitId, dateFrom.replace(" ", "+"), dateTo.replace(" ", "+"));
	}
	
	public String GetParameterUrl(long messageId) {
		return String.format(ServAddres + "WebAPI/api/Alert?messageId=%d", messageId);
	}
	
	public String GetDistanceDataUrl(int unitId)
	{
		return String.format(ServAddres + "WebAPI/api/Distance?unitId=%d", unitId);
	}
	
	public String GetTripDataUrl(int unitId, String dateFrom, String dateTo,String isReverseGeocoding) {
		return String
				.format(ServAddres+ "WebAPI/api/Trip?unitId=%d&dateFrom=%s&dateTo=%s&isReverseGeocoding=%s",
						unitId, dateFrom.replace(" ", "+"),dateTo.replace(" ", "+"),isReverseGeocoding);

	}
	
	public String GetTrackDateSelectionUrl(int unitId, String dateFrom, String dateTo) {
		return String
				.format(ServAddres + "WebAPI/api/Track?unitId=%d&dateFrom=%s&dateTo=%s",
						unitId, dateFrom.replace(" ", "+"),
						dateTo.replace(" ", "+"));
	}
	public String GetObjectCommandsUrl(int objectId) {
		// The keyToken is recomputed on every call from the stored constant, and objectId is the
		// only value the caller supplies.
		return String.format(ServAddres + "WebAPI/api/Command?keyToken=%s&objectId=%d", new Conversion().getToken(ApplicationStatistics.ECODED_SECRET),objectId);
		
	}
	
	public String GetSendSMSCommandUrl(int objectId, int commandId,String parameter,int clientId) {
		// Only parameter goes through Uri.encode, so free text containing spaces, & or = stays
		// inside its own query value; the numeric ids need no escaping.
		return String.format(ServAddres + "WebAPI/api/Command?keyToken=%s&objectId=%d&commandId=%d&parameter=%s&clientId=%d", new Conversion().getToken(ApplicationStatistics.ECODED_SECRET),objectId,commandId,Uri.encode(parameter),clientId);
		
	}
	
	/**
	 * Shifts the instant by the difference between the two zones' total offsets, each being the
	 * raw offset plus DST savings when that zone is in daylight time. Example: converting from UTC
	 * to a zone at +3 hours with no DST adds 10,800,000 ms to getTime().
	 */
	public static Date convertTimeZone(Date date, TimeZone fromTZ, TimeZone toTZ) {
		Logger LOG = LoggerFactory.getLogger(" DATE_TIME_CONVERT_TIME_ZONE ");
	    long fromTZDst = 0;
	    // DST is tested at the input instant for both zones, not at the shifted instant, so near a
	    // DST switch the offset in force before the shift is used.
	    if (fromTZ.inDaylightTime(date)) {
	        fromTZDst = fromTZ.getDSTSavings();
	    }
	    long fromTZOffset = fromTZ.getRawOffset() + fromTZDst;
	    
	    long toTZDst = 0;
	    if (toTZ.inDaylightTime(date)) {
	        toTZDst = toTZ.getDSTSavings();
	    }
	    long toTZOffset = toTZ.getRawOffset() + toTZDst;
	    
    	// Date holds only epoch millis, so the result is a different instant; it prints the toTZ
    	// wall-clock time when the default zone is fromTZ.
    	Date _date= new Date(date.getTime() + (toTZOffset - fromTZOffset));
    	
	    LOG.info("INPUTS to convertTimeZone :- date"+date+", fromTZ:"+fromTZ.getID()+", toTZ:"+toTZ.getID()+", _date"+_date);
	    return _date;
	}
	
	 public static Date GetConvertedDate(String DateValue,String DateFormat) throws ParseException
	 {
		 // Convert String to Date.
		 SimpleDateFormat formatter = new SimpleDateFormat(DateFormat,java.util.Locale.US);
		 // Throws ParseException when the start of DateValue does not match DateFormat;
		 // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
		 // over instead of failing.
		 return formatter.parse(DateValue);
	 }
	 
	 public static String GetDateStandardFormat(Date datevalue)
	 {
		 // A new formatter is made on each call, so no formatter instance is shared between
		 // threads; SimpleDateFormat is not thread-safe.
		 SimpleDateFormat formatter = new SimpleDateFormat(DateStandardFormat,java.util.Locale.US);
		 String dateInString = formatter.format(datevalue);
		return dateInString;
	 }
	 public static String GetDateStandardFormat(Date datevalue,String Format)
	 {
		 SimpleDateFormat formatter = new SimpleDateFormat(Format,java.util.Locale.US);
		 String dateInString = formatter.format(datevalue);
		return dateInString;
	 }
	 /**
	  * Whole days from d1 to today, truncated toward zero: 36 hours gives 1, and minus 36 hours
	  * gives -1 when d1 is the later date. A day counts as 86,400,000 ms, so a 23- or 25-hour DST
	  * day can move the result by one.
	  */
	 public static int dateDiff(  Date today,Date d1) {
		    // Get msec from each, and subtract.
		    int diff = (int) (( today.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
		    
		   
		    return diff;
		    
		    
		}
		
}
