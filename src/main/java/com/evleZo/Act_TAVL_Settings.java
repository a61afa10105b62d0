/*
 * Shows a two-tab settings screen that loads the current date format, unit, map and live-track
 * values from the static ServiceStatistics and ApplicationStatistics fields into spinners and text
 * boxes, and writes edited values back. onCreate first checks the login state, then builds the
 * tabs and text boxes, then fills the spinners and attaches listeners that copy each selection
 * into a matching position field. Choosing a unit format rebuilds the distance and speed spinners
 * through PopulateSpinner. SetChanges_Click validates the three numeric boxes, maps each stored
 * position back to its array entry, updates the static fields, saves them through SessionManager
 * and moves to the home screen.
 */
package com.evleZo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.Toast;

import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.StaticContent.Values;
import com.evleZo.Tavl.Storage.SessionManager;
import com.evleZo.Tavl.Utilities.DateTimeFormat;
import com.evleZo.Tavl.Utilities.Units;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_Settings extends Activity {
	/**
	 * Screen widgets for the Units and Maps tabs; in this class the distance and speed spinners
	 * get their adapters only from PopulateSpinner.
	 */
	private Spinner spinner_unit_Distance, spinner_unit_format;
	private Spinner spinner_unit_Speed, spinner_Map_Type;
	private Spinner spinner_date_format, spinner_reverse_geoCoding,spinner_detail_track_history;
	private EditText editText_Set_Map_Padding,editText_Set_Live_Track_Refresh_Interval;
	private EditText editText_Set_Map_Live_Track_History_Clear;
	/**
	 * Index of the current choice in each spinner, seeded from the saved values and overwritten by
	 * each listener; SetChanges_Click uses them as indexes into the same source arrays, so each
	 * must stay aligned with the array its spinner shows.
	 */
	private int position_unit_format, position_unit_distance, position_unit_speed,
			position_Map_type;
	private int position_date, position_reverse_geoCoding,position_detail_track_history; 

	/**
	 * Every method in this class logs through this one named logger, including the exception paths
	 * handed to MenuController.LogExpection.
	 */
	private final Logger LOG = LoggerFactory
			.getLogger(" SETTING_SCREEN ");

	/**
	 * Passed to every MenuController call so the controller knows which screen is asking.
	 */
	private String ActivityName = "TavlSettings";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception in setup, such as a non-numeric stored refresh interval, lands in the
		// catch below, which only logs it with the current user details; the steps after the
		// failing one are skipped, so the spinners may get no values or listeners.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tavl_settings);

			// Runs before any view is filled; when it calls Menu_Logout there is no return, so the
			// rest of onCreate still runs.
			checklogin();

			LOG.info("Authorization Verified..");
			Initialization();
			LOG.info("Initialized..");

			addListenerOnSpinnerItemSelection();
		} catch (Exception ex) {
			MenuController menuController = new MenuController(
					getApplicationContext());
			menuController.LogExpection(LOG, ex, "UserName : "
					+ UserInfo.get_name() + ", ClientID : "
					+ UserInfo.get_clientId() + ", ClientCode : "
					+ UserInfo.get_clientCode() + ", Role : "
					+ UserInfo.getRoleId());
		}
	}

	private void Initialization() {
		// setup() must be called before tabs are added because this TabHost is found by id rather
		// than supplied by a TabActivity.
		TabHost tabs = (TabHost) findViewById(R.id.tabHost);
		tabs.setup();

		// Each tab spec uses the localized title as its tag and the same title, padded with
		// spaces, as its indicator; the content ids point to views already in the layout.
		TabHost.TabSpec tabSpec1 = tabs.newTabSpec(getResources().getString(
				R.string.Tab_Units));
		tabSpec1.setContent(R.id.tab1_Units);
		tabSpec1.setIndicator(" "
				+ getResources().getString(R.string.Tab_Units) + " ");

		TabHost.TabSpec tabSpec2 = tabs.newTabSpec(getResources().getString(
				R.string.Tab_Maps));
		tabSpec2.setContent(R.id.tab2_Map);
		tabSpec2.setIndicator("  "
				+ getResources().getString(R.string.Tab_Maps) + " ");

		tabs.addTab(tabSpec1);
		tabs.addTab(tabSpec2);

		editText_Set_Map_Padding = (EditText) findViewById(R.id.editText_Set_Map_Padding);
		// MapPadding and MapLiveTrackMakerShown are held as strings and shown unchanged.
		editText_Set_Map_Padding.setText(ApplicationStatistics.MapPadding);
		
		editText_Set_Map_Live_Track_History_Clear	=(EditText)findViewById(R.id.editText_Set_Map_Live_Track_History_Clear);
		editText_Set_Map_Live_Track_History_Clear.setText(ApplicationStatistics.MapLiveTrackMakerShown);
		
		// Refresh interval is stored in milliseconds and shown in seconds
		editText_Set_Live_Track_Refresh_Interval=(EditText)findViewById(R.id.editText_Set_Live_Track_Refresh_Interval);
		// Integer division drops any remainder, so a stored 2500 shows as 2; a non-numeric stored
		// value throws here and ends onCreate early.
		editText_Set_Live_Track_Refresh_Interval.setText(Long.parseLong(ApplicationStatistics.MapLiveTrackRefreshInterval)/1000L+"");

	}

	/**
	 * Menu items load first in every case; the screen stays only when loginstatus is 1 and
	 * filterAdminUser is non-null and non-empty, and every other case calls Menu_Logout.
	 */
	private void checklogin() {
		MenuController menuController = new MenuController(
				getApplicationContext());
		menuController.load_menuItems(ActivityName, this);
		if (Act_TAVL_Login.loginstatus == 1) {
			if (Act_TAVL_Login.filterAdminUser != null
					&& !"".equals(Act_TAVL_Login.filterAdminUser)) {
			} else {
				menuController.Menu_Logout(ActivityName);
			}
		} else {
			menuController.Menu_Logout(ActivityName);
		}
	}

	/**
	 * The distance and speed positions computed further down are what PopulateSpinner reapplies
	 * when the unit format listener fires, since those two spinners get their adapters only there.
	 */
	private void addListenerOnSpinnerItemSelection() {

		spinner_date_format = (Spinner) findViewById(R.id.spinner_date_format);

		// indexOf compares with equals, so the saved value must match an array entry exactly, case
		// included; otherwise the position is -1.
		position_date = Arrays.asList(new DateTimeFormat()
				.GetDateFormatArray()).indexOf(
				ServiceStatistics.DateStandardFormat);
		spinner_date_format.setSelection(position_date);
		spinner_date_format
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
							int position, long id) {
						position_date = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {

					}
				});

		spinner_unit_format = (Spinner) findViewById(R.id.spinner_Unit_Format);

		position_unit_format = Arrays.asList(new Units().GetUnitFormatArray())
				.indexOf(ServiceStatistics.CurrentUnitFormat);

		spinner_unit_format.setSelection(position_unit_format);

		spinner_unit_format
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
							int position, long id) {
						// Keep the field in step before PopulateSpinner reads the format array
						// with it.
						position_unit_format = position;

						// Rebuilds the distance and speed lists for the chosen format; the
						// existing distance and speed positions carry over as plain indexes, so
						// switching from metric with distance index 1 selects index 1 of the
						// imperial list.
						PopulateSpinner(new Units().GetUnitFormatArray()[Act_TAVL_Settings.this.position_unit_format],
										"");
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {

					}
				});

		spinner_unit_Distance = (Spinner) findViewById(R.id.spinner_Unit_Distance);

		spinner_unit_Distance
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
							int position, long id) {
						position_unit_distance = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {

					}
				});

		spinner_unit_Speed = (Spinner) findViewById(R.id.spinner_Unit_Speed);
		// Reset to 0 so that, when CurrentUnitFormat matches neither branch below, the speed
		// position is 0; position_unit_distance then keeps its field default of 0.
		position_unit_speed = 0;
		spinner_unit_Speed
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
							int position, long id) {
						position_unit_speed = position;

					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {

					}
				});

		// The format test uses equalsIgnoreCase, while the unit lookups inside each branch use
		// exact indexOf; SetChanges_Click and PopulateSpinner branch on the same two formats.
		if (ServiceStatistics.CurrentUnitFormat
				.equalsIgnoreCase(new Units().getMetricUnit())) {

			position_unit_distance = Arrays.asList(
					new Units().GetMetricDistanceUnitArray()).indexOf(
					ServiceStatistics.CurrentUnitDistance);
			// No adapter has been set on this spinner at this point in the class, so the value
			// kept in the field is what PopulateSpinner applies later.
			spinner_unit_Distance.setSelection(position_unit_distance);
			
			position_unit_speed = Arrays.asList(
					new Units().GetMetricSpeedUnitArray()).indexOf(
					ServiceStatistics.CurrentUnitSpeed);
			spinner_unit_Speed.setSelection(position_unit_speed);

		} else if (ServiceStatistics.CurrentUnitFormat
				.equalsIgnoreCase(new Units().getImperialUnit())) {

			position_unit_distance = Arrays.asList(
					new Units().GetImperialDistanceUnitArray()).indexOf(
					ServiceStatistics.CurrentUnitDistance);
			spinner_unit_Distance.setSelection(position_unit_distance);
			
			position_unit_speed = Arrays.asList(
					new Units().GetImperialSpeedUnitArray()).indexOf(
					ServiceStatistics.CurrentUnitSpeed);
			spinner_unit_Speed.setSelection(position_unit_speed);
		}

		spinner_reverse_geoCoding = (Spinner) findViewById(R.id.spinner_Reverse_GeoCoding);

		// The adapter and the indexOf lookup each call GetReverseGeoCodingArray, so the stored
		// position matches only if both calls return entries in the same order.
		ArrayAdapter<String> adapter_reverseGeocoding = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				new DateTimeFormat().GetReverseGeoCodingArray());

		adapter_reverseGeocoding
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_reverse_geoCoding.setAdapter(adapter_reverseGeocoding);

		position_reverse_geoCoding = Arrays.asList(
				new DateTimeFormat().GetReverseGeoCodingArray()).indexOf(
				ApplicationStatistics.MapGeoCoding);
		spinner_reverse_geoCoding.setSelection(position_reverse_geoCoding);

		spinner_reverse_geoCoding
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
							int position, long id) {
						position_reverse_geoCoding = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {

					}
				});

		spinner_detail_track_history = (Spinner) findViewById(R.id.spinner_Detail_Track_History);

		// Enable and disable choices come from Values, and the saved MapDetailedTrackHistory
		// string picks the starting row.
		ArrayAdapter<String> adapter_detail_track_history = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				Values.GetEableDisableArray());

		adapter_detail_track_history
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_detail_track_history.setAdapter(adapter_detail_track_history);

		position_detail_track_history = Arrays.asList(
				Values.GetEableDisableArray()).indexOf(
				ApplicationStatistics.MapDetailedTrackHistory);
		spinner_detail_track_history.setSelection(position_detail_track_history);

		spinner_detail_track_history
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
							int position, long id) {
						position_detail_track_history = position;
					}
					@Override
					public void onNothingSelected(AdapterView<?> parentView) {

					}
		});
				
							
		
		spinner_Map_Type = (Spinner) findViewById(R.id.spinner_Map_Type);

		// The map type list and its lookup both come from Values.GetMapTypeArray, so the saved
		// position stays aligned with what the spinner shows.
		ArrayAdapter<String> adapter_Map_Type = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Values.GetMapTypeArray());

		adapter_Map_Type
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_Map_Type.setAdapter(adapter_Map_Type);

		position_Map_type = Arrays.asList(Values.GetMapTypeArray()).indexOf(
				ApplicationStatistics.MapType);
		spinner_Map_Type.setSelection(position_Map_type);

		spinner_Map_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
					int position, long id) {
				position_Map_type = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});

	}

	/**
	 * The fields are only checked and written here; spinner changes alone touch no static value
	 * until this runs.
	 */
	public void SetChanges_Click(View v) {
		try {
			LOG.info("Set Changes Button Clicked");
			// The fields are checked in order, and only the first value below 1 shows its message.
			// Empty or non-numeric text makes parseInt throw, so the outer catch logs and shows it,
			// and nothing is saved.
			if (Integer.parseInt(editText_Set_Map_Padding.getText().toString()) < 1) {
				MenuController menuController = new MenuController(
						getApplicationContext());
				menuController
						.Show_Toast_message(
								ActivityName,
								getResources().getString(
										R.string.TAVL_Settings_Msg_Pmt_Map_Padding));
			}
			else if (Integer.parseInt(editText_Set_Map_Live_Track_History_Clear.getText().toString()) < 1) {
				MenuController menuController = new MenuController(
						getApplicationContext());
				menuController
						.Show_Toast_message(
								ActivityName,
								getResources().getString(
										R.string.TAVL_Settings_Msg_Pmt_Map_Live_Track_History));
			}					
			
			else if (Integer.parseInt(editText_Set_Live_Track_Refresh_Interval.getText().toString()) < 1) {
				MenuController menuController = new MenuController(
						getApplicationContext());
				menuController
						.Show_Toast_message(
								ActivityName,
								getResources().getString(
										R.string.TAVL_Settings_Msg_Pmt_Map_Live_Track_Refresh_Interval));
			}	
			else {

				// Each position indexes the same array its spinner was filled from; an index of -1
				// or past the end throws, which the outer catch shows as a toast, after any static
				// fields assigned above it have already changed.
				ServiceStatistics.DateStandardFormat = new DateTimeFormat()
						.GetDateFormatArray()[position_date];
				ServiceStatistics.CurrentUnitFormat = new Units()
						.GetUnitFormatArray()[position_unit_format];
				// Distance and speed indexes are read against the lists of the newly chosen
				// format; if the format matches neither, both keep their previous values.
				if (ServiceStatistics.CurrentUnitFormat
						.equalsIgnoreCase(new Units().getMetricUnit())) {

					ServiceStatistics.CurrentUnitDistance = new Units()
							.GetMetricDistanceUnitArray()[position_unit_distance];
					ServiceStatistics.CurrentUnitSpeed = new Units()
							.GetMetricSpeedUnitArray()[position_unit_speed];

				} else if (ServiceStatistics.CurrentUnitFormat
						.equalsIgnoreCase(new Units().getImperialUnit())) {
					ServiceStatistics.CurrentUnitDistance = new Units()
							.GetImperialDistanceUnitArray()[position_unit_distance];
					ServiceStatistics.CurrentUnitSpeed = new Units()
							.GetImperialSpeedUnitArray()[position_unit_speed];
				}

				ApplicationStatistics.MapGeoCoding = new DateTimeFormat()
						.GetReverseGeoCodingArray()[position_reverse_geoCoding];

				// Stored as the raw text that passed the check above, so leading zeros such as 05
				// are kept.
				ApplicationStatistics.MapPadding = editText_Set_Map_Padding
						.getText().toString();

				ApplicationStatistics.MapType = Values.GetMapTypeArray()[position_Map_type];
				
				ApplicationStatistics.MapDetailedTrackHistory=Values.GetEableDisableArray()[position_detail_track_history];
				
				ApplicationStatistics.MapLiveTrackMakerShown=editText_Set_Map_Live_Track_History_Clear.getText().toString();
				
				// Seconds typed become milliseconds, for example 30 becomes "30000"; the earlier
				// check went through Integer.parseInt, so a value outside the int range has
				// already thrown.
				ApplicationStatistics.MapLiveTrackRefreshInterval=1000L*Long.parseLong(editText_Set_Live_Track_Refresh_Interval.getText().toString())+"";

				// The success toast is shown before the session save runs.
				Toast.makeText(
						getApplicationContext(),
						getResources()
								.getString(
										R.string.TAVL_Settings_Msg_Pmt_Map_Changes_Seted_Successfully),
						Toast.LENGTH_SHORT).show();
				// The session receives the refresh interval as the typed seconds text, while
				// ApplicationStatistics holds the millisecond form.
				SessionManager session = new SessionManager(
						getApplicationContext());
				session.SaveUnitsInforamtionSession(
						ServiceStatistics.DateStandardFormat,
						ServiceStatistics.CurrentUnitFormat,
						ServiceStatistics.CurrentUnitDistance,
						ServiceStatistics.CurrentUnitSpeed,
						ApplicationStatistics.MapGeoCoding,
						ApplicationStatistics.MapPadding, editText_Set_Live_Track_Refresh_Interval.getText().toString(),
						ApplicationStatistics.MapLiveTrackMakerShown,
						ApplicationStatistics.MapType,
						ApplicationStatistics.MapDetailedTrackHistory);

				LOG.info("Setting Going To Save :- {DateStandardFormat:"
						+ ServiceStatistics.DateStandardFormat
						+ ",CurrentUnitFormat:"
						+ ServiceStatistics.CurrentUnitFormat
						+ ",CurrentUnitDistance:"
						+ ServiceStatistics.CurrentUnitDistance
						+ ",CurrentUnitSpeed:"
						+ ServiceStatistics.CurrentUnitSpeed
						+ ",MapGeoCoding:"
						+ ApplicationStatistics.MapGeoCoding
						+ ",MapPadding:"
						+ ApplicationStatistics.MapPadding
						+ ",RefreshInterval:"
						+ editText_Set_Live_Track_Refresh_Interval.getText().toString()
						+ ",MapLiveTrackMakerShown:"
						+ ApplicationStatistics.MapLiveTrackMakerShown
						+ ",MapType:" + ApplicationStatistics.MapType + "}");
				LOG.info("Moving to Login");
				MenuController controller = new MenuController(
						getApplicationContext());
				// Navigates with the current login state; finish() then closes this screen so Back
				// does not return to it.
				controller.Menu_Home(ActivityName,
						Act_TAVL_Login.loginstatus,
						Act_TAVL_Login.filterAdminUser);
				finish();
			}
		} catch (Exception ex) {
			// Shows the localized error text with the exception message appended, then logs the
			// exception with the user details.
			MenuController menuController = new MenuController(
					getApplicationContext());
			menuController.Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) + ex.getMessage());
			menuController.LogExpection(LOG, ex, "Set Changes Clicked"
					+ " UserName : " + UserInfo.get_name() + ", ClientID : "
					+ UserInfo.get_clientId() + ", ClientCode : "
					+ UserInfo.get_clientCode() + ", Role : "
					+ UserInfo.getRoleId());
		}
	}

	

	/**
	 * Sets fresh adapters on the distance and speed spinners for UnitCat and reapplies the current
	 * position fields; a category matching neither format leaves both spinners as they are, and
	 * any failure is only logged.
	 */
	private void PopulateSpinner(String UnitCat, String UnitType) {
		try {
			LOG.info("PopulateSpinner Method");
			// Metric is tested before imperial, the same order used in
			// addListenerOnSpinnerItemSelection and SetChanges_Click.
			if (UnitCat.equalsIgnoreCase(new Units().getMetricUnit())) {

				ArrayAdapter<String> adapterDistance = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item,
						new Units().GetMetricDistanceUnitArray());

				adapterDistance
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				spinner_unit_Distance.setAdapter(adapterDistance);

				// Selection is reapplied after each setAdapter call, with the position kept from
				// the previous list.
				spinner_unit_Distance.setSelection(position_unit_distance);

				ArrayAdapter<String> adapterSpeed = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item,
						new Units().GetMetricSpeedUnitArray());

				adapterSpeed
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				spinner_unit_Speed.setAdapter(adapterSpeed);

				spinner_unit_Speed.setSelection(position_unit_speed);
			} else if (UnitCat.equalsIgnoreCase(new Units().getImperialUnit())) {
				ArrayAdapter<String> adapterDistance = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item,
						new Units().GetImperialDistanceUnitArray());

				adapterDistance
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				spinner_unit_Distance.setAdapter(adapterDistance);

				spinner_unit_Distance.setSelection(position_unit_distance);

				ArrayAdapter<String> adapterSpeed = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item,
						new Units().GetImperialSpeedUnitArray());

				adapterSpeed
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				spinner_unit_Speed.setAdapter(adapterSpeed);

				spinner_unit_Speed.setSelection(position_unit_speed);
			}
		} catch (Exception ex) {
			MenuController menuController = new MenuController(
					getApplicationContext());
			menuController.LogExpection(LOG, ex, "PopulateSpinner Method"
					+ " UserName : " + UserInfo.get_name() + ", ClientID : "
					+ UserInfo.get_clientId() + ", ClientCode : "
					+ UserInfo.get_clientCode() + ", Role : "
					+ UserInfo.getRoleId());
		}
	}

	/**
	 * Inflates the shared main menu, whose item ids are handled in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for every handled item; only the default case takes the superclass result.
		boolean returnflag = true;
		MenuController controller;
		int id = item.getItemId();
		switch (id) {

		// Each case builds a MenuController, calls the matching navigation method with this
		// screen's name and then finishes this activity.
		case R.id.action_home:
			controller = new MenuController(getApplicationContext());
			controller.Menu_Home(ActivityName, Act_TAVL_Login.loginstatus,
					Act_TAVL_Login.filterAdminUser);
			this.finish();
			break;
		case R.id.action_search:
			controller = new MenuController(getApplicationContext());
			controller.Menu_Search(ActivityName);
			this.finish();
			break;
		case R.id.action_refresh:
			controller = new MenuController(getApplicationContext());
			controller.Menu_Refresh(ActivityName);
			this.finish();
			break;
		case R.id.action_about:
			controller = new MenuController(getApplicationContext());
			controller.Menu_About(ActivityName);
			this.finish();
			break;
		// Opening settings from this screen still closes it, so Menu_Settings decides what is
		// shown next.
		case R.id.action_setting:
			controller = new MenuController(getApplicationContext());
			controller.Menu_Settings(ActivityName);
			this.finish();
			break;
		case R.id.action_logout:
			controller = new MenuController(getApplicationContext());
			controller.Menu_Logout(ActivityName);
			this.finish();
			break;
		// The visit-site item and the home icon both call Menu_Home_Icon with the same URL
		// resource.
		case R.id.action_visit_site:
			controller = new MenuController(getApplicationContext());
			controller.Menu_Home_Icon(ActivityName, getResources().getString(
					R.string.teltonika_website_url));
			this.finish();
			break;
		case android.R.id.home:
			controller = new MenuController(
					getApplicationContext());
			controller.Menu_Home_Icon(ActivityName, getResources().getString(
					R.string.teltonika_website_url));
			this.finish();
			break;

		default:
			// Ids not listed above fall through to the default Activity handling.
			returnflag = super.onOptionsItemSelected(item);
			break;
		}
		return returnflag;
	}

}
