/*
 * Shows a distance report for the object picked on the object list screen. onCreate checks the
 * login state, binds the TextViews and then fetches the distance data for
 * Act_TAVL_ObjectList.ObjectId. Before Honeycomb the fetch runs on the calling thread; otherwise
 * the inner AsyncTask runs it. Both paths hand a ServiceResponse to
 * bindingListAyncLoadDistanceInformation, which parses the JSON, converts units and the last stop
 * time, then fills the views or shows a toast. The screen depends on static state that
 * Act_TAVL_Login and Act_TAVL_ObjectList must have set before it opens, and each handled menu item
 * passes navigation to MenuController and finishes the screen.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.Utilities.Units;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_DistanceReport extends Activity {

    public TextView tvObject, tvLandmark, tvDistance, tvSpeed, tvTime;
    public TextView tvAvgSpeed, tvMaxSpeed, tvLastStopTime, tvIgnition;
    ListView list;
    TextView tvObjectName, tvUserName, tvUnitDetails,tvdistance;

    /**
     * Hold the formatted values of the row being parsed. Each loop pass overwrites them, so with
     * several rows in the response only the last row's values reach the views.
     */
    String Distance = "";
    String MaxSpeed = "";
    String AvgSpeed = "";
    String LastStopTime = "";
    String Ignition = "";

    /**
     * Starts empty and becomes "YES" once a row has been parsed; the binder uses it to choose
     * between real values and the No_Data text. Nothing in this class resets it, so once set it
     * stays set for this activity instance.
     */
    public String noDataFilter = "";
    public static String returnData = "";
    private String ActivityName = "TAVLDistanceReport";

    private final Logger LOG = LoggerFactory.getLogger(" DISTANCE_REPORT_SCREEN ");
    public static String PassMessageId = "";
    /**
     * Intermediate values from converting the last stop time. tempStdDate is static, so it is
     * shared by every instance of this screen.
     */
    public Date tempDate;
    public static String tempStdDate = "";

    static final String KEY_Parent_tag = "Table1"; // parent node
    static final String KEY_Total_Distance = "Total_Distance";
    static final String KEY_Max_Speed = "Max_Speed";
    static final String KEY_Avg_Speed = "Avg_Speed";
    static final String KEY_LastStopTime = "Last_Stop_Time";
    static final String KEY_Ignition = "Ignition";
    static final String KEY_Number = "Number";


    /**
     * These are the keys actually read from each JSON row. getString throws JSONException when a
     * key is absent, and that lands in the binder's catch, which shows the client-side error
     * toast.
     */
    static final String k_Total_Distance = "total_Distance";
    static final String k_Max_Speed = "max_Speed";
    static final String k_Avg_Speed = "avg_Speed";
    static final String k_LastStopTime = "last_Stop_Time";
    static final String k_Ignition = "ignition";
    static final String k_Number = "number";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_tavl_distance_report);
            // checklogin finishes this screen after a Menu_Logout call, and then nothing is loaded.
            checklogin();
            if (isFinishing()) return;
            LOG.info("Authorization Verified..");
            Initialization();
            LOG.info("Initialized..");
        } catch (Exception ex) {
            MenuController menuController = new MenuController(getApplicationContext());
            menuController.LogExpection(LOG, ex, "UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
        }

    }

    // Public Menu
    private void checklogin() {
        // The menu items for this screen are loaded before the login test runs, so they are in
        // place even when the screen is about to close.
        MenuController menuController = new MenuController(getApplicationContext());
        menuController.load_menuItems(ActivityName, this);
        {
            // A session counts as valid only when loginstatus is exactly 1 and filterAdminUser is
            // neither null nor empty. The null check comes first, so the empty-string test never
            // sees null.
            if (Act_TAVL_Login.loginstatus != 1 || Act_TAVL_Login.filterAdminUser == null || "".equals(Act_TAVL_Login.filterAdminUser)) {
                new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
                finish();

            }
        }
    }

    /**
     * The views must be bound before either load path starts, because both paths end by writing
     * into these fields.
     */
    private void Initialization() {

        tvObject = (TextView) findViewById(R.id.tvObjectShow);
        tvLandmark = (TextView) findViewById(R.id.tvCurrentLocationShow);
        tvSpeed = (TextView) findViewById(R.id.tvSpeedShow);
        tvTime = (TextView) findViewById(R.id.tvTimeShow);
        tvDistance = (TextView) findViewById(R.id.tvDistanceShow);
        tvMaxSpeed = (TextView) findViewById(R.id.tvMaxSpeedShow);
        tvAvgSpeed = (TextView) findViewById(R.id.tvAvgSpeedShow);
        tvLastStopTime = (TextView) findViewById(R.id.tvLastStopTimeShow);
        tvIgnition = (TextView) findViewById(R.id.tvIgnitionShow);

        // The two conditions are exact complements, so exactly one load path runs. The legacy path
        // blocks the UI thread until the service answers and shows no progress dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Before Honeycomb: load synchronously
            legacyLoadDistanceInformation();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new ayncLoadDistanceInformation().execute();
        }
    }

    @SuppressWarnings("deprecation")
    private void bindingListAyncLoadDistanceInformation(
            ServiceResponse _serviceResponse) {
        try {

            if (_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // wrap the response under a parent tag before parsing
                ServiceCaller serviceCaller = new ServiceCaller();
                // The content is replaced in place by a version wrapped under the
                // "GetDistanceData" parent tag. The array is then read from
                // ServiceStatistics.JsonPreantTag, so the wrapping must produce that tag.
                _serviceResponse.setContent(serviceCaller
                        .AddParentTagToJason(_serviceResponse.getContent(),
                                "GetDistanceData"));
                JSONObject mainJson = new JSONObject(
                        _serviceResponse.getContent());

                JSONArray aryJSONStrings = mainJson.getJSONArray(
                        ServiceStatistics.JsonPreantTag);

                // An empty array leaves all views untouched and shows only the
                // No_Distance_Information toast.
                if (aryJSONStrings.length() > 0) {
                    for (int i = 0; i < aryJSONStrings.length(); i++) {
                        System.out.println("Distance:"
                                + aryJSONStrings.getJSONObject(i).getString(
                                k_Total_Distance)
                                + "MaxSpeed:"
                                + aryJSONStrings.getJSONObject(i).getString(
                                k_Max_Speed)
                                + "AvgSpeed:"
                                + aryJSONStrings.getJSONObject(i).getString(
                                k_Avg_Speed));

                        // ================conversion of units============

                        Distance = new Units()
                                .ConvertTo(
                                        aryJSONStrings.getJSONObject(i)
                                                .getString(k_Total_Distance),
                                        ServiceStatistics.ServerUnitDistacne,
                                        ServiceStatistics.CurrentUnitDistance,
                                        ServiceStatistics.CurrentDecimalPlaces,
                                        "Distance");

                        MaxSpeed = new Units().ConvertTo(
                                aryJSONStrings.getJSONObject(i).getString(
                                        k_Max_Speed),
                                ServiceStatistics.ServerUnitSpeed,
                                ServiceStatistics.CurrentUnitSpeed,
                                ServiceStatistics.CurrentDecimalPlaces, "Speed");
                        AvgSpeed = new Units().ConvertTo(
                                aryJSONStrings.getJSONObject(i).getString(
                                        k_Avg_Speed),
                                ServiceStatistics.ServerUnitSpeed,
                                ServiceStatistics.CurrentUnitSpeed,
                                ServiceStatistics.CurrentDecimalPlaces, "Speed");

                        // ================ End conversion of
                        // units============

                        if (aryJSONStrings.getJSONObject(i)
                                .getString(k_LastStopTime).toString().equals("")) {
                            LastStopTime = getResources().getString(R.string.None);
                        } else {
                            // The time is parsed with LandMarkServiceDateFormat, shifted from the
                            // ServerTimeZoneId zone to the device's default zone, and then
                            // formatted. The order matters, because the zone shift needs a parsed
                            // Date.
                            tempDate = ServiceStatistics.GetConvertedDate(aryJSONStrings
                                            .getJSONObject(i)
                                            .getString(k_LastStopTime).toString(),
                                    ServiceStatistics.LandMarkServiceDateFormat);

                            tempDate = ServiceStatistics
                                    .convertTimeZone(
                                            tempDate,
                                            TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId),
                                            TimeZone.getDefault());
                            tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);
                            LastStopTime = tempStdDate;
                        }


                        // Ignition is displayed as the raw string from the response, with no
                        // conversion.
                        Ignition = aryJSONStrings.getJSONObject(i).getString(
                                k_Ignition);

                        noDataFilter = "YES";
                    }

                    if (noDataFilter != "") {
                        // The object name, landmark, speed and timestamp come from static fields
                        // set by Act_TAVL_ObjectList, not from this response, so they appear in
                        // both branches.
                        tvObject.setText(Act_TAVL_ObjectList.ObjectName);
                        tvLandmark.setText(Act_TAVL_ObjectList.LandMark);
                        tvSpeed.setText(Act_TAVL_ObjectList.Speed);
                        tvTime.setText(Act_TAVL_ObjectList.timeStamp);
                        tvDistance.setText(Distance);
                        tvMaxSpeed.setText(MaxSpeed);
                        tvAvgSpeed.setText(AvgSpeed);
                        tvLastStopTime.setText(LastStopTime);
                        tvIgnition.setText(Ignition);

                    } else {
                        tvObject.setText(Act_TAVL_ObjectList.ObjectName);
                        tvLandmark.setText(Act_TAVL_ObjectList.LandMark);
                        tvSpeed.setText(Act_TAVL_ObjectList.Speed);
                        tvTime.setText(Act_TAVL_ObjectList.timeStamp);
                        tvDistance.setText(getResources().getString(R.string.No_Data));
                        tvMaxSpeed.setText(getResources().getString(R.string.No_Data));
                        tvAvgSpeed.setText(getResources().getString(R.string.No_Data));
                        tvLastStopTime.setText(getResources().getString(R.string.No_Data));
                        tvIgnition.setText(getResources().getString(R.string.No_Data));

                        Toast.makeText(this, getResources().getString(R.string.There_No_Data),
                                Toast.LENGTH_LONG).show();
                    }

                } else {

                    MenuController menuController = new MenuController(getApplicationContext());
                    menuController.Show_Toast_message(ActivityName, getResources().getString(R.string.No_Distance_Information));

                }

            } else {
                MenuController menuController = new MenuController(getApplicationContext());
                menuController.Show_Toast_message(ActivityName,
                        getResources()
                                .getString(
                                        R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)
                                + _serviceResponse.getContent(), LOG);

            }

        } catch (Exception ex) {
            MenuController menuController = new MenuController(getApplicationContext());
            menuController.Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side)
                    + ex.getMessage());
            new MenuController(getApplicationContext()).LogExpection(LOG, ex, "Error during Prasing Information UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());

        }
    }

    /**
     * Does the same work as the AsyncTask's doInBackground, but on the calling thread, then binds
     * the result directly.
     */
    private void legacyLoadDistanceInformation() {
        ServiceCaller serviceCaller = null;
        ServiceResponse _serviceResponse = null;

        try {
            serviceCaller = new ServiceCaller();
            // Integer.parseInt throws on a null or non-numeric ObjectId. That exception is caught
            // below like a failed call.
            _serviceResponse = serviceCaller.GetDistanceData(
                    Integer.parseInt(Act_TAVL_ObjectList.ObjectId),
                    LOG);
        } catch (Exception ex) {
            // Any exception becomes a response with code -4, message and stack trace. Since -4 is
            // not HTTP_OK, the binder takes its server-side error branch rather than failing on a
            // null response.
            _serviceResponse = new ServiceResponse(-4, ex.getMessage(),
                    new ServiceCaller().getExceptionStackTrackString(ex));
            LOG.error("Service Call Response (Activity Side) :  ResponseCode : "
                    + _serviceResponse.getResponseCode() + ", \n ResponseContent : "
                    + _serviceResponse.getContent() + ", \n ResponseExpection : "
                    + _serviceResponse.getException());
        }

        bindingListAyncLoadDistanceInformation(_serviceResponse);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu resource, so this screen offers the same actions as the
        // others.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {

            // The action-bar home icon and the visit-site item make the same call with the website
            // URL resource.
            case android.R.id.home:
                new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
                finish();
                break;
            case R.id.action_home:
                // Home receives the current login status and admin filter, so MenuController can
                // decide where to send the user.
                new MenuController(getApplicationContext()).Menu_Home(ActivityName, Act_TAVL_Login.loginstatus, Act_TAVL_Login.filterAdminUser);
                finish();
                break;
            case R.id.action_search:
                new MenuController(getApplicationContext()).Menu_Search(ActivityName);
                finish();
                break;
            case R.id.action_refresh:
                new MenuController(getApplicationContext()).Menu_Refresh(ActivityName);
                finish();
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
            case R.id.action_logout:
                new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
                finish();
                break;
            case R.id.action_visit_site:
                new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /*
    * AsyncTask class to load the distance information
    * */
    public class ayncLoadDistanceInformation extends
            AsyncTask<Void, Void, ServiceResponse> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute. It is not cancelable, so the
         * user cannot close it while the request runs.
         */
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            // The dialog needs the activity as its context. This inner class is non-static, so it
            // holds a reference to the enclosing activity.
            progressDialog = new ProgressDialog(Act_TAVL_DistanceReport.this);
            progressDialog.setTitle(getResources().getString(R.string.app_name));
            progressDialog.setMessage(getResources().getString(R.string.Distance_Report_Loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ServiceResponse doInBackground(Void... params) {
            ServiceCaller serviceCaller = null;
            ServiceResponse _serviceResponse = null;
            try {
                serviceCaller = new ServiceCaller();
                _serviceResponse = serviceCaller.GetDistanceData(
                        Integer.parseInt(Act_TAVL_ObjectList.ObjectId),
                        LOG);
            } catch (Exception ex) {
                // An exception thrown by the call or by parseInt is turned into a -4 response, so
                // onPostExecute receives a response object in that case instead of a crash on the
                // worker thread.
                _serviceResponse = new ServiceResponse(-4, ex.getMessage(),
                        new ServiceCaller().getExceptionStackTrackString(ex));
                LOG.error("Service Call Response (Activity Side) :  ResponseCode : "
                        + _serviceResponse.getResponseCode() + ", \n ResponseContent : "
                        + _serviceResponse.getContent() + ", \n ResponseExpection : "
                        + _serviceResponse.getException());
            }

            return _serviceResponse;
        }

        @Override
        public void onPostExecute(ServiceResponse _serviceResponse) {

            // onPostExecute runs on the UI thread, so binding can set the TextViews. The dialog is
            // dismissed only after binding finishes.
            bindingListAyncLoadDistanceInformation(_serviceResponse);

            progressDialog.dismiss();
        }

    }

}
