/*
 * Lets the user pick a from and to date and time, shows them in TextViews, and turns each
 * date-time pair into a server-time-zone string held in static fields before moving to the screen
 * named by the launching intent. onCreate first checks the login and reads the intent. It then
 * fills both dates from the current calendar and sets fixed start and end times, midnight and one
 * second before midnight, shown in 12-hour or 24-hour form depending on
 * ServiceStatistics.DateStandardFormat. Dialogs opened through showDialog are built in
 * onCreateDialog with listeners that RegisteredDatePicker and RegisteredTimePickers must have set
 * first; each listener updates the int fields, the text and the string value, then recomputes
 * CompFromTime or CompToTime, and Search_Click routes to the events, trip or map-track screen.
 */
package com.evleZo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evleZo.Tavl.Domain.CurrentLocation;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Utilities.DateTimeFormat;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_DateTimeSelection extends Activity {

	/**
	 * Request ids passed to showDialog and switched on in onCreateDialog; the four values must
	 * stay distinct, since the Activity keys its managed dialogs by id.
	 */
	static final int DATE_PICKER_FROM = 0;
	static final int DATE_PICKER_TO = 1;

	static final int TIME_PICKER_FROM = 2;
	static final int TIME_PICKER_TO = 3;

	/**
	 * Assigned in RegisteredDatePicker and RegisteredTimePickers; onCreateDialog hands them to the
	 * pickers, so they must be set before any dialog is first shown, which onCreate does.
	 */
	public DatePickerDialog.OnDateSetListener from_dateListener;
	public DatePickerDialog.OnDateSetListener to_dateListener;

	public TimePickerDialog.OnTimeSetListener from_timeListener;
	public TimePickerDialog.OnTimeSetListener to_timeListener;

	/**
	 * Target screen name read from the intent extra; callnewclass compares it, ignoring case, with
	 * the ApplicationStatistics action values.
	 */
	private String activty_Action = "";

	/**
	 * Static date strings in year-month-day form and time strings in h:m:ss AM/PM form; each pair
	 * is joined with a space and parsed to build the Comp values, and being public static they can
	 * be read from any class and outlive this instance.
	 */
	public static String From_Date_Value;
	public static String To_Date_Value;

	public static String From_Time_Value;
	public static String To_Time_Value;

	/**
	 * Server-time-zone strings produced by OnFromDateTimeSet and OnToDateTimeSet in
	 * TripStartStopDateFormat.
	 */
	public static String CompFromTime;
	public static String CompToTime = "";

	public static float zoomLevel = 0;

	/**
	 * Picker state: months are zero-based as Calendar and DatePicker use them, and hours hold 0 to
	 * 23 until a time listener reduces them to the 12-hour number.
	 */
	public int From_year;
	public int From_month;
	public int From_day;
	public int From_hour;
	public int From_hour_24;
	public int From_minute;
	public int To_Year;
	public int To_Month;
	public int To_Day;
	public int To_Hour;
	public int To_Hour_24;
	public int To_Minute;

	/**
	 * Scratch value shared by both conversion methods and overwritten on each call.
	 */
	public Date tempDate;
	public String tempStdDate = "";
	private CurrentLocation _currentLocation;
	private TextView tvFromDate;
	private TextView tvFromTime;
	private TextView tvToDate;
	private TextView tvToTime;
	private String ActivityName = "TAVLTripDateTimeSelection";
	/**
	 * Passed to TimePickerDialog as its 24-hour flag; it is set to true only when the 24-hour
	 * display format is chosen in onCreate.
	 */
	boolean TimePickerDailogue_24 = false;
	private final Logger LOG = LoggerFactory.getLogger(" DATE_TIME_SELECTION_SCREEN ");
	public Act_TAVL_DateTimeSelection() {
		try{
		// Both ends start at the moment of construction; HOUR_OF_DAY gives 0 to 23 while
		// Calendar.HOUR gives 0 to 11, so at 15:00 From_hour is 15 and From_hour_24 is 3.
		Calendar cal = Calendar.getInstance();
		From_year = cal.get(Calendar.YEAR);
		From_month = cal.get(Calendar.MONTH);
		From_day = cal.get(Calendar.DAY_OF_MONTH);
		From_hour = cal.get(Calendar.HOUR_OF_DAY);
		From_hour_24 =cal.get(Calendar.HOUR);
		From_minute = cal.get(Calendar.MINUTE);

		To_Year = cal.get(Calendar.YEAR);
		To_Month = cal.get(Calendar.MONTH);
		To_Day = cal.get(Calendar.DAY_OF_MONTH);
		To_Hour = cal.get(Calendar.HOUR_OF_DAY);
		To_Hour_24 =cal.get(Calendar.HOUR);
		To_Minute = cal.get(Calendar.MINUTE);
		
		
		LOG.info("Contructor Called..");
		}catch(Exception ex)
		{
			// The stack trace is written into a string so it can be logged as one entry, followed
			// by the field values.
			StringWriter errors = new StringWriter();
			ex.printStackTrace(new PrintWriter(errors));
			LOG.error(errors.toString());
			
			LOG.info("Variables States :- From_year:"+From_year+", From_month:"+From_month+", From_day:"+From_day+",From_hour:"+From_hour+",From_hour_24:"+From_hour_24+", From_minute"+From_minute+"To_year:"+To_Year+", To_month:"+To_Month+", To_day:"+To_Day+",To_hour:"+To_Hour+",To_hour_24:"+To_Hour_24+", To_minute"+To_Minute);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tavl_date_time_selection);
		
		// If the login status is not valid this triggers the logout menu action, and onCreate then
		// continues with the steps below.
		checklogin();
		LOG.info("Authorization Verified..");
		GetActivityInputs();
		LOG.info("GetActivityInputs..");
		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		 
		// The display uses day-month-year and the stored value uses year-month-day, both adding
		// one to the zero-based month: day 5 with month 2 gives 5-3-year and year-3-5, with no
		// zero padding.
		tvFromDate.setText(From_day + "-" + (From_month +1) + "-"+ From_year);
		From_Date_Value = From_year + "-" + (From_month +1) + "-"+ From_day;
		 
		tvToDate = (TextView) findViewById(R.id.tvToDatetxt);
		tvToDate.setText(To_Day + "-" + (To_Month +1) + "-"+ To_Year);
		To_Date_Value = To_Year + "-" + (To_Month +1) + "-"+ To_Day;
		
		tvFromTime=(TextView)findViewById(R.id.tvFromTime);
		// The from time starts at midnight whatever the current clock reads.
		tvFromTime.setText("00:00:00 AM");
		From_Time_Value="00:00:00 AM";
		
		// Computes CompFromTime now, so a search made without touching any picker still has a
		// converted start.
		OnFromDateTimeSet();
		
		tvToTime=(TextView)findViewById(R.id.tvToTimetxt);
		// Index 0 of the format array selects the AM/PM display and index 1 the 24-hour display;
		// the stored strings keep the AM/PM form in both branches, so one parse format serves
		// both, and if neither matches, the to-time text and value are not set here and the picker
		// stays 12-hour.
		if(ServiceStatistics.DateStandardFormat.equals(new DateTimeFormat().GetDateFormatArray()[0]))
		{
			LOG.info("TavlTripDateTime -> AMPM:"+ServiceStatistics.DateStandardFormat);
			// Set the Time format Am Pm Or 1-24Hr.
			tvFromTime.setText("00:00:00 AM");
			 From_Time_Value="00:00:00 AM";
			 
			 tvToTime.setText("11:59:59 PM");
			 To_Time_Value="11:59:59 PM";
			 TimePickerDailogue_24 = false;
		}
		else if(ServiceStatistics.DateStandardFormat.equals(new DateTimeFormat().GetDateFormatArray()[1]))
		{
			LOG.info("TavlTripDateTime -> 24hr:"+ServiceStatistics.DateStandardFormat);
			 // Set the Time format Am Pm Or 1-24Hr.
			tvFromTime.setText("00:00:00");
			 From_Time_Value="00:00:00 AM";
			 
			 tvToTime.setText("23:59:59");
			 To_Time_Value="11:59:59 PM";
			 TimePickerDailogue_24 = true;
		}
		 LOG.info("TavlTripDateTime -> From_hour > 12:"+From_hour + ","+To_Hour);
		 
		
		// Must follow the branch above, because it parses the To_Time_Value assigned there.
		OnToDateTimeSet();
		LOG.info("OnToDateTimeSet..");
		// The listeners are registered only after the initial values exist, so onCreateDialog sees
		// both.
		RegisteredDatePicker();

		LOG.info("RegisteredDatePicker..");
		RegisteredTimePickers();

		LOG.info("RegisteredTimePickers..");

		addListenerOnSpinnerItemSelection();

		LOG.info("addListenerOnSpinnerItemSelection..");
		}catch(Exception ex)
		{
			StringWriter errors = new StringWriter();
			ex.printStackTrace(new PrintWriter(errors));
			LOG.error(errors.toString());
			// Each view is null-checked because the exception may have been thrown before
			// findViewById ran for it.
			LOG.info("Variables States :- tvFromDate:"+(tvFromDate == null ? null : tvFromDate.getText())+", From_Date_Value:"+From_Date_Value+", tvToDate:"+(tvToDate == null ? null : tvToDate.getText())+", To_Date_Value:"+To_Date_Value+", tvFromTime:"+(tvFromTime == null ? null : tvFromTime.getText())+", From_Time_Value:"+From_Time_Value+", tvToTime:"+(tvToTime == null ? null : tvToTime.getText())+", To_Time_Value:"+To_Time_Value);
		
		
		}
	}

	private void checklogin()
	{
		// The menu items are loaded first; the user is then logged out when the login status is
		// not 1 or the admin filter user is null or empty.
		new MenuController(getApplicationContext()).load_menuItems(ActivityName,Act_TAVL_DateTimeSelection.this);
		if(Act_TAVL_Login.loginstatus != 1 || Act_TAVL_Login.filterAdminUser==null || "".equals(Act_TAVL_Login.filterAdminUser))
		{
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
		}
		
	}
	private void GetActivityInputs() {
		// get the intent
		Intent intent = getIntent();

		// getStringExtra returns null when the extra is absent, and callnewclass later calls
		// equalsIgnoreCase on this value, so the launching intent needs to carry it.
		_currentLocation = (CurrentLocation) intent.getSerializableExtra("CurrentLocation");
		activty_Action = intent.getStringExtra(ApplicationStatistics.VaribleDateTimeSelection);
		
	}

	private void OnFromDateTimeSet() {

		try {
			 // Parses date, space and time, for example year-3-5 00:00:00 AM, with
			 // TripStartStopDateFormat, shifts the result from the device default time zone to
			 // ServerTimeZoneId, and formats it back with the same pattern into CompFromTime.
			 tempDate = ServiceStatistics.GetConvertedDate(From_Date_Value	+ " " + From_Time_Value,ServiceStatistics.TripStartStopDateFormat);
			
			LOG.info("FromDateTIME:"+From_Date_Value + " " + From_Time_Value+", Format"+tempDate);
			tempDate = ServiceStatistics.convertTimeZone(tempDate,TimeZone.getDefault(), TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
	
			
			CompFromTime = ServiceStatistics.GetDateStandardFormat(tempDate,ServiceStatistics.TripStartStopDateFormat);	
		
			
			
		} catch (ParseException e) {
			// Only a ParseException is caught, and because it stops the method before the last
			// assignment, CompFromTime keeps its earlier value.
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			LOG.error(errors.toString());
			LOG.info("Variables States  :- tempDate:"+tempDate+", From_Date_Value:"+From_Date_Value+", From_Time_Value:"+From_Time_Value+", ServiceStatistics.TripStartStopDateFormat:"+ServiceStatistics.TripStartStopDateFormat+", TimeZone.getDefault():"+TimeZone.getDefault()+", TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId): "+TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId)+", CompFromTime:"+CompFromTime+", ServiceStatistics.TripStartStopDateFormat:"+ServiceStatistics.TripStartStopDateFormat);
		}
	}

	private void OnToDateTimeSet() {

		try {
			 // Applies the same parse, zone shift and format to the end date and time, storing the
			 // result in CompToTime.
			 tempDate = ServiceStatistics.GetConvertedDate(To_Date_Value+ " "+ To_Time_Value,ServiceStatistics.TripStartStopDateFormat);
			LOG.info("TODateTIME:"+To_Date_Value+ " "+ To_Time_Value+", Format"+tempDate);
			tempDate = ServiceStatistics.convertTimeZone(tempDate,TimeZone.getDefault(), TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
		
			CompToTime = ServiceStatistics.GetDateStandardFormat(tempDate,ServiceStatistics.TripStartStopDateFormat);
		  
			
			
			
		} catch (ParseException e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			LOG.error(errors.toString());
			LOG.info("Variables States  :- tempDate:"+tempDate+", TO_Date_Value:"+To_Date_Value+", To_Time_Value:"+To_Time_Value+", ServiceStatistics.TripStartStopDateFormat:"+ServiceStatistics.TripStartStopDateFormat+", TimeZone.getDefault():"+TimeZone.getDefault()+", TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId): "+TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId)+", CompFromTime:"+CompFromTime+", ServiceStatistics.TripStartStopDateFormat:"+ServiceStatistics.TripStartStopDateFormat);
		}

	}

	private void addListenerOnSpinnerItemSelection() {
	}

	/**
	 * Each handler takes a View argument, the shape android:onClick needs, and opens one managed
	 * dialog by its id.
	 */
	public void FromDate_Click(View v) {
		showDialog(DATE_PICKER_FROM);
	}

	public void FromTime_Click(View v) {
		showDialog(TIME_PICKER_FROM);
	}

	public void ToDate_Click(View v) {
		showDialog(DATE_PICKER_TO);
	}

	public void ToTime_Click(View v) {
		showDialog(TIME_PICKER_TO);
	}

	public void Search_Click(View v) {
		callnewclass();
	}

	public void RegisteredDatePicker() {

		// call the from date picker
		from_dateListener = new DatePickerDialog.OnDateSetListener() {
			// the callback received when the user "sets" the date in the
			// dialog
			public void onDateSet(DatePicker view, int yearSelected,
					int monthOfYear, int dayOfMonth) {
				From_year = yearSelected;
				// month is kept zero-based for the picker dialog
				From_month = monthOfYear;
				From_day = dayOfMonth;
				// The text and stored value are rebuilt exactly as in onCreate; OnFromDateTimeSet
				// has to run last because it reads From_Date_Value.
				tvFromDate = (TextView) findViewById(R.id.tvFromDate);
				tvFromDate.setText(From_day + "-" + (From_month + 1) + "-"
						+ From_year);
				From_Date_Value = From_year + "-" + (From_month + 1) + "-"
						+ From_day;
				OnFromDateTimeSet();
			}
		};

		// call the to date picker
		to_dateListener = new DatePickerDialog.OnDateSetListener() {
			// the callback received when the user "sets" the date in the
			// dialog
			public void onDateSet(DatePicker view, int yearSelected,
					int monthOfYear, int dayOfMonth) {
				To_Year = yearSelected;
				// month is kept zero-based for the picker dialog
				To_Month = monthOfYear;
				To_Day = dayOfMonth;
				// Same order as the from listener: text, then value, then OnToDateTimeSet, which
				// reads To_Date_Value.
				tvToDate=(TextView)findViewById(R.id.tvToDatetxt);
				tvToDate.setText(To_Day + "-" + (To_Month + 1) + "-"+ To_Year);
				To_Date_Value = To_Year + "-" + (To_Month + 1) + "-"+ To_Day;
				OnToDateTimeSet();
			}
		};
	}

	public void RegisteredTimePickers()

	{
		from_timeListener = new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hourOfDay, int min) {
			
				//Set Hr to Local Variable
				
				From_hour = hourOfDay;
				From_minute = min;
				tvFromTime = (TextView) findViewById(R.id.tvFromTime);
				LOG.info("TavlTripDateTime -> From_hour_24 = :"+From_hour_24);
				 // Maps hourOfDay to a 12-hour string: 12 gives 12:m:00 PM, 15 gives 3:m:00 PM, 0
				 // gives 12:m:00 AM and 9 gives 9:m:00 AM; minutes are not padded, so 9 hours and
				 // 7 minutes becomes 9:7:00 AM.
				 if(From_hour==12)
				 {
					 LOG.info("TavlTripDateTime -> From_hour == 12:"+From_hour);
					 tvFromTime.setText(From_hour + ":" + From_minute+":00 PM");
					 From_Time_Value = From_hour + ":" + From_minute+":00 PM";
				 }
				 else if(From_hour>12)
				 {
					 LOG.info("TavlTripDateTime -> From_hour > 12:"+From_hour);
				 		From_hour = From_hour-12;
				 		tvFromTime.setText(From_hour + ":" + From_minute+":00 PM");
					  From_Time_Value = From_hour + ":" + From_minute+":00 PM";
				 }
				 else if(From_hour == 0)
				 {
					 LOG.info("TavlTripDateTime -> From_hour == 0:"+From_hour);
					 tvFromTime.setText("12"+":" + From_minute+ ":00 AM");
					 From_Time_Value = "12"+":" + From_minute+ ":00 AM";
				 }
				 else 
				 {
					 LOG.info("TavlTripDateTime -> else From_hour :"+From_hour);
					 tvFromTime.setText(From_hour + ":" + From_minute+":00 AM");
					 From_Time_Value = From_hour + ":" + From_minute + ":00 AM";
				 }	
				 // In 24-hour display the text shows the raw hourOfDay, for example 15:7:00, while
				 // From_Time_Value keeps the AM/PM form used for parsing.
				 if(ServiceStatistics.DateStandardFormat.equals(new DateTimeFormat().GetDateFormatArray()[1]))
				 {
					 tvFromTime.setText(hourOfDay + ":" + From_minute+":00");
				 }
				 // Runs after From_Time_Value is set so the converted start matches the new time.
				 OnFromDateTimeSet();
			}
		};
		to_timeListener = new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hourOfDay, int min) {
				To_Hour = hourOfDay;
				To_Minute = min;
				tvToTime = (TextView) findViewById(R.id.tvToTimetxt);
				

					// set selected time into textview
				 if(To_Hour==12)
				 {
					 LOG.info("TavlTripDateTime -> To_Hour == 12:"+To_Hour);
					 tvToTime.setText(To_Hour + ":" + To_Minute+":00 PM");
					 To_Time_Value = To_Hour + ":" + To_Minute+":00 PM";
				 }
				 else if(To_Hour>12)
				 {
					 // other than 12 convert to 12 hr format
						To_Hour = To_Hour-12;
				 	tvToTime.setText(To_Hour + ":" + To_Minute+":00 PM");
					  To_Time_Value = To_Hour + ":" + To_Minute+":00 PM";
				 }
				 else if(To_Hour==0)
				 {
					 LOG.info("TavlTripDateTime -> To_Hour == 0:"+From_hour);
					 tvToTime.setText("12"+":" + To_Minute+":00 AM");
					 To_Time_Value = "12" + ":" + To_Minute + ":00 AM";
					// format 0 hr to 12 hr format
				 }
				 else 
				 {
					 tvToTime.setText(To_Hour + ":" + To_Minute+":00 AM");
					 To_Time_Value = To_Hour + ":" + To_Minute + ":00 AM";
				 }
				 // The 24-hour text again uses the raw hourOfDay, while To_Time_Value stays in
				 // AM/PM form for OnToDateTimeSet.
				 if(ServiceStatistics.DateStandardFormat.equals(new DateTimeFormat().GetDateFormatArray()[1]))
				 {
					 tvToTime.setText(hourOfDay + ":" + To_Minute+":00");
				 }
					 OnToDateTimeSet();
			}

		};
	}

	/**
	 * For managed dialogs the Activity calls this only the first time each id is shown and then
	 * reuses that dialog, so the initial picker values are those the fields held at that first
	 * show.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_PICKER_FROM:
			dialog = new DatePickerDialog(this, from_dateListener, From_year,
					From_month, From_day);
			break;
		case DATE_PICKER_TO:
			dialog = new DatePickerDialog(this, to_dateListener, To_Year,
					To_Month, To_Day);
			break;
		case TIME_PICKER_FROM:
			dialog = new TimePickerDialog(this, from_timeListener, From_hour,
					From_minute, TimePickerDailogue_24);
			 
			
			
			break;
		case TIME_PICKER_TO:
			dialog = new TimePickerDialog(this, to_timeListener, To_Hour,
					To_Minute, TimePickerDailogue_24);
			break;
		}
		// An id outside the four cases returns null.
		return dialog;
	}

	private void callnewclass() {
		LOG.info(" Moving to activty_Action : "+activty_Action);
		
		// Only the events screen receives CurrentLocation; the trip and map-track screens get an
		// intent with no extras, and when the action matches none of the three, nothing is started
		// and this screen stays open.
		if (activty_Action
				.equalsIgnoreCase(ApplicationStatistics.ActivityEventValue)) {
			Intent myIntent = new Intent();
			myIntent.setClass(this, Act_TAVL_Events.class);
			myIntent.putExtra("CurrentLocation", _currentLocation);

			startActivityForResult(myIntent, 0);
			// finish removes this screen from the back stack once the next one has been started.
			finish();
		} else if (activty_Action
				.equalsIgnoreCase(ApplicationStatistics.ActivityTripValue)) {
			Intent myIntent = new Intent();
			myIntent.setClass(this, Act_TAVL_Trip.class);
			startActivityForResult(myIntent, 0);
			finish();
		}
		else if (activty_Action
				.equalsIgnoreCase(ApplicationStatistics.ActivityTrackValue)) {
			Intent	myIntent = new Intent();
			myIntent.setClass(this, Act_TAVL_MapTrack.class);
			startActivityForResult(myIntent, 0);
			finish();
		}
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// The menu resource is inflated first, so the items handled in onOptionsItemSelected exist
		// before the superclass call.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Each handled item delegates to MenuController and then finishes this screen; the Up
		// button and the visit-site item both pass the website URL string to Menu_Home_Icon.
		case R.id.action_home:
			new MenuController(getApplicationContext())
			.Menu_Home(ActivityName, Act_TAVL_Login.loginstatus, Act_TAVL_Login.filterAdminUser);
			finish();
			return true;
		case R.id.action_about:
			new MenuController(getApplicationContext()).Menu_About(ActivityName);
			finish();
			return true;

		case R.id.action_refresh:
			// Refresh starts a new copy of this screen before finish closes the current one.
			Refresh();
			finish();
			return true;
		case R.id.action_search:
			new MenuController(getApplicationContext()).Menu_Search(ActivityName);
			finish();
			return true;
		case R.id.action_setting:
			new MenuController(getApplicationContext()).Menu_Settings(ActivityName);
			finish();
			return true;

		case R.id.action_visit_site:
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName,getResources().getString(R.string.teltonika_website_url));
			finish();
			return true;
		case R.id.action_logout:
			new MenuController(getApplicationContext()).Menu_Logout(ActivityName);

			finish();
			return true;
			
		case android.R.id.home:
			new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName,getResources().getString(R.string.teltonika_website_url));
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
		
		
		
		
	}
	public void Refresh() 
	{
		// The same location and action extras are passed on, so the new instance routes the same
		// way, while its date fields start again from the current moment because its constructor
		// runs afresh.
		Intent intent = new Intent(Act_TAVL_DateTimeSelection.this, Act_TAVL_DateTimeSelection.class);
		intent.putExtra("CurrentLocation", _currentLocation);

		intent.putExtra(ApplicationStatistics.VaribleDateTimeSelection,activty_Action);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
