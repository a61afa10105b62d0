/*
 * Drives the login screen: it restores saved credentials, the server address and unit and map
 * settings from SessionManager into the input fields and into the static ServiceStatistics and
 * ApplicationStatistics holders. On the login button it validates the input, checks connectivity
 * and requests user information from the server. Below API level 11 the request runs on the UI
 * thread; from that level on it runs in asyncLoginAuthenication, whose result goes to
 * bindingListAsyncLoginAuthenication. Both paths parse the reply with JsonParserUserInformation,
 * which fills UserInfo and the static roleId, userLoginId and checkAdminClinet. They then save the
 * session, set loginstatus and filterAdminUser, and open the admin, power or object-list screen
 * before finishing this one.
 */
package com.evleZo;

import Domains.ServiceResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evleZo.Tavl.Domain.LoginData;
import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Storage.SessionManager;
import com.evleZo.Tavl.Utilities.ConnectionDetector;
import com.evleZo.Tavl.Utilities.Conversion;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_Login extends Activity {

    /**
     * These statics outlive this activity and can be read by other classes; myUserName ends up
     * holding the saved or last typed user name.
     */
    public static String myUserName = "";
    private static String myipAddress = "";
    /**
     * Set to 1 by each successful login branch and back to 0 on a failed login or whenever the
     * screen is created.
     */
    public static int loginstatus = 0;
    /**
     * Holds "admin", "power" or "user" after a successful login, matching the branch that opened
     * the next screen; cleared when the screen is created.
     */
    public static String filterAdminUser = "";
    /**
     * Written only by JsonParserUserInformation from the numeric roleId in the reply: 1 gives
     * "user", 0 "power" and -1 "admin". It is read by both result paths to pick the next screen.
     */
    public static String roleId = "";
    /**
     * Id of the last element parsed from the login reply; the parser reports success only when
     * this is not "".
     */
    public static String userLoginId = "";
    public static int count = 0;
    /**
     * Copied from the fields on each login click; after validation Password holds the encoded
     * form. checkAdminClinet takes the reply's clientId text and is compared with "null" to choose
     * the admin branch.
     */
    private String user, Password, clientCode, ip_address,checkAdminClinet="";
    EditText tb_user_name, tb_password, tb_ClientCode, tb_ipAddress;
    private SessionManager session;
    private LoginData loginData;
    /**
     * Passed as the screen name to every Show_Toast_message call.
     */
    private String ActivityName = "TAVLLoginTestActivity";
    private final Logger LOG = LoggerFactory.getLogger(" LOGIN_SCREEN ");

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Any exception during setup is caught and logged with the current UserInfo values instead
        // of crashing the activity. This includes a missing action bar or a non-numeric
        // app_version_id.
        try {
            super.onCreate(savedInstanceState);

            // The layout must be set before Initialization, because its findViewById calls depend
            // on it.
            setContentView(R.layout.layout_tavl_login);
            Initialization();

            LOG.info("Initialized..");
        } catch (Exception ex) {

            MenuController menuController = new MenuController(getApplicationContext());
            menuController.LogExpection(LOG, ex, "UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
        }

    }

    /**
     * getActionBar returns null when the theme has no action bar; the resulting exception reaches
     * the catch in onCreate.
     */
    public void HidingActionBar() {
        //hide ActionBar
        getActionBar().hide();
    }

    private void Initialization() {


        HidingActionBar();
        tb_user_name = (EditText) findViewById(R.id.txtUserName);
        tb_password = (EditText) findViewById(R.id.txtPassword);
        tb_ClientCode = (EditText) findViewById(R.id.txtClientCode);
        tb_ipAddress = (EditText) findViewById(R.id.txtipAddress);

        // The fields are still empty at this point, so both values are overwritten below from the
        // saved session.
        myUserName = tb_user_name.getText().toString();
        myipAddress = tb_ipAddress.getText().toString();
        loginstatus = 0;
        filterAdminUser = "";
        session = new SessionManager(getApplicationContext());

        //get User Information (1)


        HashMap<String, String> user = session.getUserDetails();


        // The saved details use the keys "user", "password", "clientcode" and "ipAddress"; after
        // each setText the cursor is moved to the end of the restored text.
        tb_user_name.setText(user.get("user"));
        tb_user_name.setSelection(tb_user_name.getText().length());
        myUserName = user.get("user");

        // btn_Login saves the password in encoded form, so it is passed through DecodeBase64
        // before display; a missing password stays null.
        tb_password.setText(user.get("password") != null ? new Conversion().DecodeBase64(user.get("password")) : null);
        tb_password.setSelection(tb_password.getText().length());

        tb_ClientCode.setText(user.get("clientcode"));
        tb_ClientCode.setSelection(tb_ClientCode.getText().length());

        tb_ipAddress.setText(user.get("ipAddress"));
        tb_ipAddress.setSelection(tb_ipAddress.getText().length());
        myipAddress = user.get("ipAddress");
        ServiceStatistics.ServerIP = user.get("ipAddress");
        ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";

//Get Information of Date/Time etc (2)

        user = session.getUnitsInformationDetails();
        // Reuses the same map variable for the unit and map settings, which are copied into static
        // holders for other screens to read.
        ServiceStatistics.DateStandardFormat = user.get("Date_Format_Standard");
        ServiceStatistics.CurrentUnitFormat = user.get("Current_Unit_Format");
        ServiceStatistics.CurrentUnitDistance = user.get("Current_Unit_Distance");
        ServiceStatistics.CurrentUnitSpeed = user.get("Current_Unit_Speed");

        ApplicationStatistics.MapGeoCoding = user.get("MapGeoCoding");

        ApplicationStatistics.MapPadding = user.get("MapPadding");
        ApplicationStatistics.MapLiveTrackRefreshInterval = user.get("MapLiveTrackRefreshInterval");
        ApplicationStatistics.MapLiveTrackMakerShown = user.get("MapLiveTrackMakerShown");
        ApplicationStatistics.MapType = user.get("MapType");
        ApplicationStatistics.MapDetailedTrackHistory = user.get("MapDetailedTrackHistory");

        // The same format summary goes both to standard output and to the logger.
        System.out.println("TavlLogin :- SDate:" + ServiceStatistics.DateStandardFormat + ", UnitF:" + ServiceStatistics.CurrentUnitFormat + ", CUD:" + ServiceStatistics.CurrentUnitDistance + ", CUS" + ServiceStatistics.CurrentUnitSpeed);
        LOG.info("TavlLogin :- SDate:" + ServiceStatistics.DateStandardFormat + ", UnitF:" + ServiceStatistics.CurrentUnitFormat + ", CUD:" + ServiceStatistics.CurrentUnitDistance + ", CUS" + ServiceStatistics.CurrentUnitSpeed);
        // Runs last, so a parse failure there leaves everything above already set.
        loadStringXmlConstants();

    }


    /**
     * Reads the four fields fresh on each click, validates them, then logs in synchronously or
     * asynchronously depending on the platform level.
     */
    public void btn_Login(View view) {

        LOG.info("Login Button Clicked");
        user = tb_user_name.getText().toString();
        Password = tb_password.getText().toString();
        clientCode = tb_ClientCode.getText().toString();
        ip_address = tb_ipAddress.getText().toString();

        // Checks run in order, so only the first empty field's prompt is shown. Client code is
        // never required here.
        if (user == null || user.equals("") || user.length() == 0) {
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_User_Name), LOG);

        } else if (Password == null || Password.equals("") || Password.length() == 0) {
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Password), LOG);
        } else if (ip_address == null || ip_address.equals("") || ip_address.length() == 0) {
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Server_Address), LOG);
        } else {

            // The typed password is replaced by its EncodeBase64 output, which is stored in
            // ECODED_SECRET, in UserInfo and later in the session; Initialization decodes it back.
            ApplicationStatistics.ECODED_SECRET = new Conversion().EncodeBase64(Password);
            Password = ApplicationStatistics.ECODED_SECRET;

            UserInfo.set_name(user);
            UserInfo.set_password(Password);
            UserInfo.set_clientCode(clientCode);
            // The server address is taken from the typed value and set before any service call
            // below.
            ServiceStatistics.ServerIP = ip_address;
            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";


            myUserName = user;
            ServiceResponse serviceResponse = null;
            Boolean status = false;

            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

            // With no connection an alert is shown instead, and its OK button finishes this
            // activity.
            status = cd.isConnectingToInternet();
            if (status) {
                // Before API level 11 the request runs directly on the UI thread, so the screen
                // blocks until it returns.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    // Synchronous login on old API levels

                    try {
                        serviceResponse = new ServiceCaller().GetUserInformation(LOG);
                        // The change log is requested only while the shared list is null or empty,
                        // so later logins skip it.
                        if (ApplicationStatistics.changeLogItems == null || ApplicationStatistics.changeLogItems.size() == 0) {
                            new ServiceCaller().getChangeLogList(LOG);
                        }
                    } catch (Exception ex) {

                        // An exception is turned into a response with code -4, its message and
                        // stack trace, so the check below reports "Fail to Login Response Code
                        // -4".
                        serviceResponse = new ServiceResponse(-4, ex.getMessage(), new ServiceCaller().getExceptionStackTrackString(ex));
                        LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + serviceResponse.getResponseCode() + ", \n ResponseContent : " + serviceResponse.getContent() + ", \n ResponseExpection : " + serviceResponse.getException());
                    }


                    String Result;
                    // Only the parser's exact success text, compared ignoring case, counts as a
                    // login; any non-200 code skips parsing.
                    if (serviceResponse.getResponseCode() != HttpURLConnection.HTTP_OK)
                        Result = "Fail to Login Response Code " + serviceResponse.getResponseCode();
                    else {
                        Result = JsonParserUserInformation(serviceResponse);
                    }


                    if (Result.equalsIgnoreCase("Data Loaded Sucessfully...")) {
                        // The admin branch clears clientCode before saving, so an admin session is
                        // stored with an empty client code.
                        if (checkAdminClinet == "null") {
                            Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Success), Toast.LENGTH_LONG).show();
                            clientCode = "";
                            session.createLoginSession(user, Password, clientCode, ip_address);
                            myipAddress = ip_address;
                            ServiceStatistics.ServerIP = ip_address;
                            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
                            filterAdminUser = "admin";
                            loginstatus = 1;
                            calladminclass();

                        } else if (roleId == "power") {
                            Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Success), Toast.LENGTH_LONG).show();
                            session.createLoginSession(user, Password, clientCode, ip_address);
                            myipAddress = ip_address;
                            ServiceStatistics.ServerIP = ip_address;
                            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
                            filterAdminUser = "power";
                            loginstatus = 1;
                            callnewclass();
                        } else if (roleId == "user") {
                            Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Success), Toast.LENGTH_LONG).show();

                            session.createLoginSession(user, Password, clientCode, ip_address);
                            myipAddress = ip_address;
                            ServiceStatistics.ServerIP = ip_address;
                            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
                            filterAdminUser = "user";
                            loginstatus = 1;


                            calluserclass();
                        }
                    } else {
                        // Any other result text, including "Error" from a parse failure, leaves
                        // the user on this screen with loginstatus 0.
                        Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Fail), Toast.LENGTH_LONG).show();
                        loginstatus = 0;
                    }
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    // Asynchronous login
                    if (user.toString().length() == 0 && (!user.toString().equals(null) || !clientCode.toString().equals("")) && clientCode.toString().length() == 0) {
                        Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_User_Name_N_Client_Code), Toast.LENGTH_LONG).show();
                    } else {
                        // From API level 11 the request runs in a new task instance for each
                        // click, because an AsyncTask can execute only once.
                        asyncLoginAuthenication asyncLoginAuthenication = new asyncLoginAuthenication();
                        asyncLoginAuthenication.execute();
                    }
                }


            } else {

                Act_TAVL_Login.this.showAlertDialog(Act_TAVL_Login.this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail), "", false);

            }
        }
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread; doInBackground runs on a worker thread
     * and must not touch views.
     */
    public class asyncLoginAuthenication extends AsyncTask<Void, Void, ServiceResponse> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(Act_TAVL_Login.this);
            progressDialog.setTitle(getResources().getString(R.string.app_name));
            progressDialog.setMessage(getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_Login_Progress));
            // The dialog cannot be cancelled, which keeps the user from clicking login again while
            // a request is in flight; it is dismissed in onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected ServiceResponse doInBackground(Void... data) {

            // This mirrors the synchronous path: exceptions become a code -4 response, and the
            // change log is fetched only when the list is empty.
            ServiceResponse serviceResponse = null;

            try {
                serviceResponse = new ServiceCaller().GetUserInformation(LOG);
                if (ApplicationStatistics.changeLogItems == null || ApplicationStatistics.changeLogItems.size() == 0) {
                    new ServiceCaller().getChangeLogList(LOG);
                }
            } catch (Exception ex) {
                serviceResponse = new ServiceResponse(-4, ex.getMessage(), new ServiceCaller().getExceptionStackTrackString(ex));
                LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + serviceResponse.getResponseCode() + ", \n ResponseContent : " + serviceResponse.getContent() + ", \n ResponseExpection : " + serviceResponse.getException());
            }

            return serviceResponse;

        }

        @Override
        public void onPostExecute(ServiceResponse serviceResponse) {

            // Passes the outer fields as they are when the task finishes, then dismisses the
            // dialog after the result has been handled.
            bindingListAsyncLoginAuthenication(serviceResponse, user, Password, clientCode, ip_address);
            progressDialog.dismiss();
        }


    }

    /**
     * The parameter ClientCode differs in case from the field clientCode, so the body reads and
     * clears the field. ip_address also refers to the field, not to IpAddress.
     */
    private void bindingListAsyncLoginAuthenication(ServiceResponse serviceResponse, String user, String Password, String ClientCode, String IpAddress) {
        // No response-code check is made here; JsonParserUserInformation returns "NO Data is
        // There" for non-200 or unauthorized replies.
        String Result = JsonParserUserInformation(serviceResponse);


        if (Result.equalsIgnoreCase("Data Loaded Sucessfully...")) {

            if (checkAdminClinet == "null") {
                Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Success), Toast.LENGTH_LONG).show();
                clientCode = "";
                session.createLoginSession(user, Password, clientCode, ip_address);
                ServiceStatistics.ServerIP = ip_address;
                ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
                filterAdminUser = "admin";
                loginstatus = 1;


                calladminclass();


            } else if (roleId == "power") {
                Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Success), Toast.LENGTH_LONG).show();

                session.createLoginSession(user, Password, clientCode, ip_address);
                ServiceStatistics.ServerIP = ip_address;
                ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
                filterAdminUser = "power";
                loginstatus = 1;

                callnewclass();
            } else if (roleId == "user") {
                Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Success), Toast.LENGTH_LONG).show();
                session.createLoginSession(user, Password, clientCode, ip_address);
                ServiceStatistics.ServerIP = ip_address;
                ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
                filterAdminUser = "user";
                loginstatus = 1;


                calluserclass();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Fail), Toast.LENGTH_LONG).show();
            loginstatus = 0;

        }
    }

    /**
     * Returns "Data Loaded Sucessfully...", "NO Data is There" or "Error"; as a side effect it
     * fills UserInfo, ServiceStatistics server time fields and the static ids.
     */
    private String JsonParserUserInformation(ServiceResponse serviceResponse) {
        String Respsone = "";
        try {

            Respsone = "";

            // Parsing runs only for HTTP 200 whose body does not contain "Unauthorized request".
            if (serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK && !serviceResponse.getContent().contains("Unauthorized request")) {

                loginData = (LoginData) new Conversion().getObjectFromJson(serviceResponse.getContent(), LoginData.class);


                // The body is wrapped as an array under JsonPreantTag so the loop can read it. For
                // example, a body of {"id":"7",...} becomes { "tag" : [ {"id":"7",...} ] }, giving
                // one element.
                serviceResponse.setContent("{ \"" + ServiceStatistics.JsonPreantTag + "\" : [ " + serviceResponse.getContent() + "]}");

                JSONObject mainJson = new JSONObject(serviceResponse.getContent());
                JSONArray aryJSONStrings = mainJson.getJSONArray(ServiceStatistics.JsonPreantTag);


                for (int i = 0; i < aryJSONStrings.length(); i++) {

                    // Every element overwrites the same statics and UserInfo values, so with
                    // several elements the last one wins.
                    userLoginId = aryJSONStrings.getJSONObject(i).getString("id").toString();
                    checkAdminClinet = aryJSONStrings.getJSONObject(i).getString("clientId").toString();

                    UserInfo.set_id(Integer.parseInt(aryJSONStrings.getJSONObject(i).getString("id").toString()));

                    // A clientId whose text is "null" is not parsed, so UserInfo keeps its
                    // previous client id.
                    if (checkAdminClinet != null && checkAdminClinet != "null") {
                        UserInfo.set_clientId(Integer.parseInt(aryJSONStrings.getJSONObject(i).getString("clientId").toString()));
                    }
                    String MasterID = aryJSONStrings.getJSONObject(i).getString("masterGroupId");
                    if (MasterID != null && MasterID != "null") {
                        UserInfo.setMasterGroupId(Integer.parseInt(aryJSONStrings.getJSONObject(i).getString("masterGroupId")));

                    }
                    // roleId is parsed twice. A value such as "1.0" passes Double.parseDouble but
                    // makes Integer.parseInt throw NumberFormatException, which the JSONException
                    // catch does not handle.
                    UserInfo.setRoleId(Integer.parseInt(aryJSONStrings.getJSONObject(i).getString("roleId").toString()));
                    Double role_id = Double.parseDouble(aryJSONStrings.getJSONObject(i).getString("roleId").toString());


                    ServiceStatistics.ServerDateTime = aryJSONStrings.getJSONObject(i).getString("serverDateTime").toString();
                    ServiceStatistics.ServerTimeZoneId = aryJSONStrings.getJSONObject(i).getString("serverTimeZone").toString();

                    // The double is compared with integers after unboxing, e.g. "0" gives 0.0 and
                    // maps to "power". Any other value leaves roleId unchanged from earlier.
                    if (role_id == 1) {
                        roleId = "user";
                        // A plain user gets its own clientId recorded as the selected client, with
                        // an empty second value.
                        ApplicationStatistics.setSelectedClientData(checkAdminClinet, "");
                    } else if (role_id == 0) {

                        roleId = "power";
                    } else if (role_id == -1) {

                        roleId = "admin";
                    }

                }


                // Success depends only on userLoginId; the role need not have matched one of the
                // three values.
                if (userLoginId != "") {
                    Respsone = "Data Loaded Sucessfully...";
                }
            } else {
                // The failure toast carries the response code, while the longer text passed with
                // it holds the body content.
                Respsone = "NO Data is There";
                new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side) + serviceResponse.getResponseCode(), getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side) + serviceResponse.getContent(), LOG);
            }

        } catch (JSONException ex) {
            // A malformed body shows a client-side problem toast, logs the exception with the
            // current UserInfo and returns "Error".
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) + ex.getMessage());
            new MenuController(getApplicationContext()).LogExpection(LOG, ex, "Error during Prasing Information UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());

            Respsone = "Error";
        }

        return Respsone;
    }


    /**
     * Only status selects the icon; the login flow passes its message as the title with an empty
     * message and status false.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting Icon to Dialog
        alertDialog.setIcon((status) ? R.drawable.ic_dialog_succeess : R.drawable.ic_dialog_fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK always finishes the activity, closing the login screen.
                Act_TAVL_Login.this.finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * Each call starts the next screen and then finishes this one, so login is not left on the
     * back stack.
     */
    private void callnewclass() // for power user
    {
        Intent intent = new Intent();
        intent.setClass(Act_TAVL_Login.this, Act_TAVL_Power.class);
        startActivityForResult(intent, 0);
        finish();
    }

    private void calladminclass() // for admin
    {
        Intent intent = new Intent();
        intent.setClass(Act_TAVL_Login.this, Act_TAVL_Admin.class);
        startActivityForResult(intent, 0);
        finish();
    }

    private void calluserclass() {
        Intent intent = new Intent();
        intent.setClass(Act_TAVL_Login.this, Act_TAVL_ObjectList.class);
        startActivityForResult(intent, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System.exit ends the whole process after finishing, not just this screen.
        setResult(0);
        finish();
        System.exit(0);
    }

    /**
     * Copies resource strings into ApplicationStatistics statics so code without a Context can use
     * them.
     */
    public void loadStringXmlConstants() {
        ApplicationStatistics.TAVL_Object_List_Msg_Pmt_Client_Selected = getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Client_Selected);
        ApplicationStatistics.TAVL_Object_List_Msg_Pmt_Group_Selected = getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Group_Selected);
        ApplicationStatistics.TAVL_Object_List_Msg_Pmt_Mode_Selected = getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Mode_Selected);
        ApplicationStatistics.TAVL_Object_List_Msg_Pmt_You_Select = getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_You_Select);

        ApplicationStatistics.ApplicationCurrentVersion = getResources().getString(R.string.app_version);
        // app_version_id must be an integer string, or parseInt throws and onCreate's catch
        // handles it.
        ApplicationStatistics.ApplicationCurrentVersionId = Integer.parseInt(getResources().getString(R.string.app_version_id));
        ApplicationStatistics.TAVL_Object_List_Msg_Pmt_Load_Object_Fisrt = getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Load_Object_Fisrt);
        ApplicationStatistics.MapSpeedGetFromResources = getResources().getString(R.string.Speed);

    }
}
