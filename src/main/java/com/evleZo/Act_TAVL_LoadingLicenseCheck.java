/*
 * Startup screen that decides whether a server license check is needed before login.
 * Initialization stores the IMEI in ApplicationStatistics.IMEI and, when online, preExecuteCheck
 * reads the last status and date from SessionManager. A stored "true" younger than
 * LoadingCheckMaxDaysLimit skips the server and opens login. Otherwise a SOAP call sends the IMEI
 * and application id "1", blocking below API 11 or in an AsyncTask. A reply containing "true"
 * saves status and date and opens login, "false" opens the registration screen, and anything else
 * shows an error dialog whose OK closes this activity.
 */
package com.evleZo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.EditText;

import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Storage.SessionManager;
import com.evleZo.Tavl.Utilities.ConnectionDetector;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParserException;

public class Act_TAVL_LoadingLicenseCheck extends Activity {
    int mFlipping = 0;
    static int selectedfilterindex = 0;
    public static String btnclickNameFilter = "";
    EditText licenseKey;
    /**
     * Created in Initialization before preExecuteCheck reads it. The keys
     * lastLicenseAthenticationStatus and lastLicenseAthenticationDate are written by execute and
     * bindingList.
     */
    private SessionManager session;
    private String ActivityName = "TAVLLoading";
    private final Logger LOG = LoggerFactory.getLogger(" LOADING_SCREEN ");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_tavl_loading_license_check);
            LOG.info("Application Start.. Application Name : " + getResources().getString(R.string.app_name) + ", Created : " + getResources().getString(R.string.app_creation_date));
            Initialization();
            LOG.info("Initialized..");
        } catch (Exception e) {
            // The exception is logged with an empty tag, and the activity stays on the loading
            // layout.
            MenuController controller = new MenuController(getApplicationContext());
            controller.LogExpection(LOG, e, "");
        }
    }

    public void HidingActionBar() {
        ActionBar action = getActionBar();
        action.hide();
    }

    /*
    Method to store the IMEI number and start the license check when online
     */
    private void Initialization() {
        HidingActionBar();

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Must be set before any check runs, because both request builders read the device id from
        // this static field rather than querying it again.
        ApplicationStatistics.IMEI = tm.getDeviceId();

        session = new SessionManager(getApplicationContext());

        Boolean isInternetPresent = false;
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            preExecuteCheck();
        } else {
            // The connection-failure text is used as the title and the message is empty. OK
            // finishes the activity, so there is no retry from this screen.
            showAlertDialog(Act_TAVL_LoadingLicenseCheck.this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail), "", false);
        }
    }

    /*
    Method to check the last license status and its age
     */
    private void preExecuteCheck() {
        // Defaults to "false", so a first launch with nothing stored always goes to the server.
        String lastLicenseAthenticationStatus = session.getInformationUsingKey("lastLicenseAthenticationStatus", "false");
        // An exact match. Only "true" and "false" are ever written under this key here.
        if (lastLicenseAthenticationStatus.equals("false")) {
            execute();
        } else {
            try {
                String lastAuthenDateStr = session.getInformationUsingKey("lastLicenseAthenticationDate", "");
                // Parsed with LoadingCheckDateFormat, the same format used when the date is saved,
                // so a stored date round-trips.
                java.util.Date lastAuthenDate = ServiceStatistics.GetConvertedDate(lastAuthenDateStr, ApplicationStatistics.LoadingCheckDateFormat);
                // Example: with a limit of 7, a difference of 3 opens login without a server call,
                // while 7 or more triggers a new check.
                int DaysDiff = ServiceStatistics.dateDiff(new java.util.Date(), lastAuthenDate);
                if (DaysDiff >= ApplicationStatistics.LoadingCheckMaxDaysLimit)
                    execute();
                else
                    callnewclass();
            } catch (ParseException e) {
                // If the stored date cannot be parsed, neither execute nor callnewclass runs,
                // leaving this loading layout on screen.
                e.printStackTrace();
            }
        }
    }

    // To execute the license check
    private void execute() {
        // There are three outcomes. "true" saves status and date, then opens login. "false" saves
        // only the status, then opens registration. Anything else shows the error dialog.
        if (Build.VERSION.SDK_INT < 11) {
            String Result = legacyCheckingLicense();
            // "true" is tested before "false", so a reply containing both counts as success. The
            // legacy call returns an empty string on any exception, and that empty reply reaches
            // the error dialog with nothing after "Server:".
            if (Result.contains("true")) {
                session.setInformationUsingkeyValue("lastLicenseAthenticationStatus", "true");
                session.setInformationUsingkeyValue("lastLicenseAthenticationDate", ServiceStatistics.GetDateStandardFormat(new java.util.Date(), ApplicationStatistics.LoadingCheckDateFormat));
                callnewclass();
            } else if (Result.contains("false")) {
                session.setInformationUsingkeyValue("lastLicenseAthenticationStatus", "false");
                callLicenseclass();
            } else
                showAlertDialog(Act_TAVL_LoadingLicenseCheck.this, getResources().getString(R.string.app_name), getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail) + ". " + getResources().getString(R.string.Meesage_From_Server) + ": " + Result, false);

        } else if (Build.VERSION.SDK_INT >= 11) {
            // Reached on every device at API 11 or higher; the result is handled later in
            // bindingList.
            asyncCheckingLicense lAuth = new asyncCheckingLicense();
            lAuth.execute();
        }

    }

    // Call the login and close current class
    private void callnewclass() {
        // Finishing after starting login keeps this loading screen out of the back stack.
        LOG.info("MOVING LOGIN SCRENN");
        Intent intent = new Intent();
        intent.setClass(Act_TAVL_LoadingLicenseCheck.this, Act_TAVL_Login.class);
        startActivityForResult(intent, 0);
        finish();
    }

    // Worker thread to call the license check
    public class asyncCheckingLicense extends AsyncTask<Void, Void, String> {

        /**
         * Non-cancelable, so the user cannot dismiss it while the request runs; onPostExecute
         * dismisses it.
         */
        private ProgressDialog progressDialog;
        public String SOAP_ACTION_IsValidUser = "http://tempuri.org/androidLicenseLoadingCheck_UpdateOne";
        public String OPERATION_NAME_IsValidUser = "androidLicenseLoadingCheck_UpdateOne";
        public String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public String SOAP_ADDRESS = ApplicationStatistics.LicenseServiceURL;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Act_TAVL_LoadingLicenseCheck.this);
            progressDialog.setTitle(getResources().getString(R.string.app_name));
            progressDialog.setMessage(getResources().getString(R.string.Checking_License_Wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... arg0) {

            // Sends only imei and ApplicationId, in that order; no key or IP is needed for this
            // check.
            String responseText = "";
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME_IsValidUser);

            // Use this to add parameters
            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("imei");
            pi1.setValue(ApplicationStatistics.IMEI);
            pi1.setType(String.class);
            request.addProperty(pi1);

            PropertyInfo pi3 = new PropertyInfo();
            pi3.setName("ApplicationId");
            pi3.setValue("1");
            pi3.setType(String.class);
            request.addProperty(pi3);

            // Declare the version of the SOAP request
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // Makes ksoap2 serialize the parameters in the form .NET web services expect.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
                androidHttpTransport.call(SOAP_ACTION_IsValidUser, envelope);

                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

                responseText = result.toString();

            } catch (IOException e) {
                // IOException maps to "1" and XmlPullParserException to "2". Both contain neither
                // "true" nor "false", so bindingList shows the error dialog with the code as the
                // server message.
                responseText = "1";
            } catch (XmlPullParserException e) {
                responseText = "2";
            }
            LOG.info("imei," + ApplicationStatistics.IMEI + ", ApplicationId:1, Result:" + responseText.toString());

            return "" + responseText.toString();

        }

        @Override
        public void onPostExecute(String res) {
            // bindingList may already have called finish, but the dialog is still dismissed
            // afterwards, on the UI thread.
            bindingList(res);
            progressDialog.dismiss();
        }
    }

    // Binding list method to check the response
    private void bindingList(String res) {
        // Same branching as the legacy path in execute, so the stored session keys are updated
        // identically on either API path.
        if (res.contains("true")) {
            session.setInformationUsingkeyValue("lastLicenseAthenticationStatus", "true");
            session.setInformationUsingkeyValue("lastLicenseAthenticationDate", ServiceStatistics.GetDateStandardFormat(new java.util.Date(), ApplicationStatistics.LoadingCheckDateFormat));
            callnewclass();
        } else if (res.contains("false")) {
            session.setInformationUsingkeyValue("lastLicenseAthenticationStatus", "false");
            callLicenseclass();
        } else
            showAlertDialog(Act_TAVL_LoadingLicenseCheck.this, getResources().getString(R.string.app_name), getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail) + ". " + getResources().getString(R.string.Meesage_From_Server) + ": " + res, false);
    }

    /**
     * Synchronous twin of asyncCheckingLicense, used below API 11. Every exception is swallowed,
     * so any failure returns an empty string.
     */
    public String legacyCheckingLicense() {
        String responseText = "";

        String SOAP_ACTION_IsValidUser = "http://tempuri.org/androidLicenseLoadingCheck_UpdateOne";
        String OPERATION_NAME_IsValidUser = "androidLicenseLoadingCheck_UpdateOne";
        String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        String SOAP_ADDRESS = ApplicationStatistics.LicenseServiceURL;
        try {
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME_IsValidUser);

            // Use this to add parameters
            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("imei");
            pi1.setValue(ApplicationStatistics.IMEI);
            pi1.setType(String.class);
            request.addProperty(pi1);

            PropertyInfo pi3 = new PropertyInfo();
            pi3.setName("ApplicationId");
            pi3.setValue("1");
            pi3.setType(String.class);
            request.addProperty(pi3);

            // Declare the version of the SOAP request
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
            Log.d("response ", " before call http: ");

            androidHttpTransport.call(SOAP_ACTION_IsValidUser, envelope);
            Log.d("response ", " after call http: ");
            // Get the response
            Object response = envelope.getResponse();

            // Uses toString on whatever object the envelope returns, without the SoapPrimitive
            // cast that the async path makes.
            responseText = response.toString();
            Log.d("response value", "" + responseText.toString());

        } catch (Exception e) {
        }
        LOG.info("imei," + ApplicationStatistics.IMEI + ", ApplicationId:1, Result:" + responseText.toString());
        return responseText + "";


    }

    // Open the activity for license
    private void callLicenseclass() {
        // Reached only after the server replies with "false"; the stored status is already set to
        // "false" beforehand.
        LOG.info("MOVING to LICENSE SCREEN");
        Intent intent = new Intent();
        intent.setClass(Act_TAVL_LoadingLicenseCheck.this, Act_TAVL_LicenseRegistration.class);
        startActivityForResult(intent, 0);
        // Finishing here keeps this loading screen out of the back stack.
        finish();
    }

    /**
     * Function to display simple Alert Dialog
     *
     * @param context - application context
     * @param title   - alert dialog title
     * @param message - alert message
     * @param status  - success/failure (used to set icon)
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // OK always finishes this activity, whatever the title, message or status. Every caller
        // here passes false, so the failure icon is shown.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setIcon((status) ? R.drawable.ic_dialog_succeess : R.drawable.ic_dialog_fail);

        // Setting OK Button
        alertDialog.setButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }


}
