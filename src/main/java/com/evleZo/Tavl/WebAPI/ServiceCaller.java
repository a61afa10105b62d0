/*
 * Wraps the app's authenticated HTTP GET calls to the tracking web service. Each request method
 * asks ServiceStatistics for an endpoint URL, then passes it to HttpGetRequest.ExecuteHttpGet with
 * the current UserInfo login, whose stored password is Base64-decoded first. There are two
 * families of overloads. The older ones catch any exception and return a ServiceResponse with code
 * 0 and the message. The Logger overloads go through callServiceByURL, which logs the URL and the
 * result and encodes the exception kind as codes -1 to -4. Helpers wrap response JSON in a parent
 * tag, turn exceptions into stack-trace text, and load the change-log XML into the static
 * ApplicationStatistics.
 */
package com.evleZo.Tavl.WebAPI;

import Authenticate.HttpGetRequest;

import Domains.ServiceResponse;

import android.net.Uri;

import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Utilities.Conversion;
import com.evleZo.Tavl.Utilities.XMLParser;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.slf4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds no fields: each method creates its own helper objects, and the login is read from the
 * static UserInfo on every call, so a changed login applies to the next request.
 */
public class ServiceCaller {

    /**
     * Fetches general information for the logged-in user. The user name and client code appear
     * both as HTTP credentials and, encoded, inside the URL. Any exception yields a response with
     * code 0, an empty second argument and the exception's message.
     */
    public ServiceResponse GetUserInformation() {

        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _response;
        try {
            // The credential user name is built from the raw name and client code, unlike the URL
            // below, so only the URL copy is encoded.
            String UsernameClientCode = UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode());
            // The password is kept Base64-encoded in UserInfo and decoded per call; anything
            // thrown while decoding is caught by the clauses below.
            String password = new Conversion().DecodeBase64(UserInfo.get_password());
            // Like the Logger overload, name and client code go through Uri.encode before they
            // are joined for the URL.
            String url = new ServiceStatistics().GetUserGeneralInforamtionUrl(UserInfo.GetFullUsername(Uri.encode(UserInfo.get_name()), Uri.encode(UserInfo.get_clientCode())));
            // The final empty-string argument is passed the same way by every request in this
            // class.
            _response = _htGetRequest.ExecuteHttpGet(UsernameClientCode, password, url, "");

        } catch (NoSuchAlgorithmException e) {
            // The catches run from narrow to wide: ClientProtocolException is an IOException, so
            // it must precede the IOException clause or the code would not compile. All four
            // clauses build the same response, so callers cannot tell the failure kinds apart.
            String Error = e.getMessage();
            _response = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _response = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _response = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _response = new ServiceResponse(0, "", Error);
        }

        // Every catch assigns the response, so this returns rather than throws for any Exception;
        // only Errors propagate.
        return _response;
    }

    /**
     * Requests the client groups visible to the current user, keyed by UserInfo's id and role id
     * plus the caller's version_1, which is passed to the URL builder unchanged.
     */
    public ServiceResponse GetClientGroupUser_1(int version_1) {
        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serviceResponse;
        try {
            String UsernameClientCode = UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode());

            String password = new Conversion().DecodeBase64(UserInfo.get_password());

            String Url = new ServiceStatistics().GetClientGroupUserUrl_1(UserInfo.get_id(), UserInfo.getRoleId(), version_1);

            _serviceResponse = _htGetRequest.ExecuteHttpGet(UsernameClientCode, password, Url, "");
        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serviceResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _serviceResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _serviceResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serviceResponse = new ServiceResponse(0, "", Error);
        }
        return _serviceResponse;

    }

    /**
     * Unlike most methods here, the URL uses only the argument and not the user's id, though the
     * credentials still come from UserInfo.
     */
    public ServiceResponse GetAdminClientGroups(int ClinetCode) {
        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serResponse;
        try {
            String UsernameClientCode = UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode());

            String password = new Conversion().DecodeBase64(UserInfo.get_password());


            String Url = new ServiceStatistics().GetAdminClientGroupsUrl(ClinetCode);

            _serResponse = _htGetRequest.ExecuteHttpGet(UsernameClientCode, password, Url, "");

        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();

            _serResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();

            _serResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        }

        return _serResponse;
    }

    /**
     * Landmark lookup for the current user's id; isReverseGeocoding is a String flag handed
     * straight to the URL builder.
     */
    public ServiceResponse GetLandMarks(String isReverseGeocoding) {
        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serResponse;
        try {
            String Url = new ServiceStatistics().GetLandMarksUrl(UserInfo.get_id(), isReverseGeocoding);

            // Credentials are built inline here and in the methods below, giving the same user
            // name and decoded password as the first two methods.
            _serResponse = _htGetRequest.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), Url, "");
        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        }

        return _serResponse;
    }

    /**
     * Takes the client, group and state from the caller instead of UserInfo; only the credentials
     * come from the session.
     */
    public ServiceResponse GetLandMarks(int clientId, int groupId, int state, String isReverseGeocoding) {
        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serResponse;
        try {
            String Url = new ServiceStatistics().GetLandMarksUrl(clientId, groupId, state, isReverseGeocoding);

            _serResponse = _htGetRequest.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), Url, "");
        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        }

        return _serResponse;
    }

    /**
     * Current information for one unit; a failure shows up only as response code 0 with the
     * exception message.
     */
    public ServiceResponse GetUnitCurrentInforamtion(int objectId, String isReverseGeocoding) {

        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serResponse;
        try {

            String Url = new ServiceStatistics().GetUnitCurrentInformation(objectId, isReverseGeocoding);

            _serResponse = _htGetRequest.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), Url, "");
        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        }

        return _serResponse;
    }

    /**
     * Searches the units named in objectIdList, scoped by the user's id and role id; the list and
     * searchStage are passed to the URL builder as given.
     */
    public ServiceResponse GetSearchUnits(String objectIdList, String searchStage, String isReverseGeocoding) {
        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serResponse;
        try {
            String Url = new ServiceStatistics().GetSearchUnitsUrl(UserInfo.get_id(), UserInfo.getRoleId(), objectIdList, searchStage, isReverseGeocoding);
            _serResponse = _htGetRequest.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), Url, "");

        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        }

        return _serResponse;
    }

    /**
     * Alerts for one unit with no date bounds; the overload below adds dateFrom and dateTo as
     * preformatted Strings.
     */
    public ServiceResponse GetAlerts(int unitId) {
        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serResponse;
        try {
            String Url = new ServiceStatistics().GetAlertsUrl(unitId);
            // Writes the full request URL to standard output; no other method in this family does
            // so.
            System.out.println(Url);
            _serResponse = _htGetRequest.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), Url, "");
        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        }

        return _serResponse;


    }

    public ServiceResponse GetAlerts(int unitId, String dateFrom, String dateTo) {
        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serResponse;
        try {

            String Url = new ServiceStatistics().GetAlertsUrl(unitId, dateFrom, dateTo);
            _serResponse = _htGetRequest.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), Url, "");
        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        }

        return _serResponse;
    }

    /**
     * messageId is a long, the only 64-bit id in this class, and reaches the URL builder without
     * narrowing.
     */
    public ServiceResponse GetParameter(long messageId) {
        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serResponse;
        try {
            String Url = new ServiceStatistics().GetParameterUrl(messageId);

            _serResponse = _htGetRequest.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), Url, "");
        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        }

        return _serResponse;
    }

    /**
     * Distance data for one unit, with no date range.
     */
    public ServiceResponse GetDistanceData(int unitId) {
        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serResponse;
        try {

            String Url = new ServiceStatistics().GetDistanceDataUrl(unitId);
            _serResponse = _htGetRequest.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), Url, "");
        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        }

        return _serResponse;
    }

    /**
     * Trip data across a date range; the date Strings are not checked here, so their format is
     * settled between the caller and the URL builder.
     */
    public ServiceResponse GetTripData(int unitId, String dateFrom, String dateTo, String isReverseGeocoding) {
        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serResponse;
        try {

            String Url = new ServiceStatistics().GetTripDataUrl(unitId, dateFrom, dateTo, isReverseGeocoding);
            _serResponse = _htGetRequest.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), Url, "");
        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        }


        return _serResponse;
    }

    /**
     * Same credential and error path as GetTripData, without the reverse-geocoding flag.
     */
    public ServiceResponse GetTrackDateSelection(int unitId, String dateFrom, String dateTo) {
        HttpGetRequest _htGetRequest = new HttpGetRequest();
        ServiceResponse _serResponse;
        try {

            String Url = new ServiceStatistics().GetTrackDateSelectionUrl(unitId, dateFrom, dateTo);
            _serResponse = _htGetRequest.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), Url, "");
        } catch (NoSuchAlgorithmException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (ClientProtocolException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (IOException e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        } catch (Exception e) {
            String Error = e.getMessage();
            _serResponse = new ServiceResponse(0, "", Error);
        }

        return _serResponse;
    }

    /**
     * Shared path for every Logger overload. Precondition: LOG must not be null, because the log
     * call after the try block is outside any catch. Example: an IOException that is not a
     * ClientProtocolException returns code -3 with the message and the full stack trace.
     */
    public ServiceResponse callServiceByURL(String URL, Logger LOG) {
        ServiceResponse _serResponse;
        HttpGetRequest _httpGetRequest = new HttpGetRequest();
        try {
            // Logged before the request, so the URL is recorded even when the call fails.
            LOG.info("Service Call URL : " + URL);
            _serResponse = _httpGetRequest.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), URL, "");
        } catch (NoSuchAlgorithmException e) {
            // Unlike the older overloads, the message goes in the second argument and the stack
            // trace in the third; codes -1 to -4 tell the exception kinds apart.
            _serResponse = new ServiceResponse(-1, e.getMessage(), getExceptionStackTrackString(e));
        } catch (ClientProtocolException e) {
            // This clause must come before the IOException one, or ClientProtocolException would
            // not be caught separately and the code would not compile.
            _serResponse = new ServiceResponse(-2, e.getMessage(), getExceptionStackTrackString(e));
        } catch (IOException e) {
            _serResponse = new ServiceResponse(-3, e.getMessage(), getExceptionStackTrackString(e));
        } catch (Exception e) {
            // -4 covers any other Exception, including runtime ones from UserInfo, Conversion or
            // the logger itself inside the try.
            _serResponse = new ServiceResponse(-4, e.getMessage(), getExceptionStackTrackString(e));
        }
        // Runs on success and failure alike and writes the whole content, so large responses
        // produce large log entries; the fields are separated by real line breaks.
        LOG.info("Service Call Response :  ResponseCode : " + _serResponse.getResponseCode() + ", \n ResponseContent : " + _serResponse.getContent() + ", \n ResponseExpection : " + _serResponse.getException());
        return _serResponse;
    }

    /**
     * Failures during the request come back as negative codes from callServiceByURL; only an
     * exception while building the URL can leave through the throws clause.
     */
    public ServiceResponse GetUserInformation(Logger LOG) throws Exception {
        // The name and client code are URL-encoded here just as in the older GetUserInformation,
        // but callServiceByURL uses them raw for the credentials.
        String URL = new ServiceStatistics().GetUserGeneralInforamtionUrl(UserInfo.GetFullUsername(Uri.encode(UserInfo.get_name()), Uri.encode(UserInfo.get_clientCode())));
        return callServiceByURL(URL, LOG);
    }

    /**
     * Same URL as GetClientGroupUser_1(int), but failures come back as codes -1 to -4 with a stack
     * trace instead of code 0.
     */
    public ServiceResponse GetClientGroupUser_1(int version_1, Logger LOG) {
        String URL = new ServiceStatistics().GetClientGroupUserUrl_1(UserInfo.get_id(), UserInfo.getRoleId(), version_1);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Logged variant of GetAdminClientGroups; the code argument alone selects the groups.
     */
    public ServiceResponse GetAdminClientGroups(int ClinetCode, Logger LOG) {
        String URL = new ServiceStatistics().GetAdminClientGroupsUrl(ClinetCode);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Logged variant that still takes the user id from UserInfo.
     */
    public ServiceResponse GetLandMarks(String isReverseGeocoding, Logger LOG) {
        String URL = new ServiceStatistics().GetLandMarksUrl(UserInfo.get_id(), isReverseGeocoding);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Logged variant with caller-supplied client, group and state.
     */
    public ServiceResponse GetLandMarks(int clientId, int groupId, int state, String isReverseGeocoding, Logger LOG) {
        String URL = new ServiceStatistics().GetLandMarksUrl(clientId, groupId, state, isReverseGeocoding);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Logged variant of the single-unit current-information request.
     */
    public ServiceResponse GetUnitCurrentInforamtion(int objectId, String isReverseGeocoding, Logger LOG) {
        String URL = new ServiceStatistics().GetUnitCurrentInformation(objectId, isReverseGeocoding);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Logged variant of the unit search, scoped by UserInfo's id and role id.
     */
    public ServiceResponse GetSearchUnits(String objectIdList, String searchStage, String isReverseGeocoding, Logger LOG) {
        String URL = new ServiceStatistics().GetSearchUnitsUrl(UserInfo.get_id(), UserInfo.getRoleId(), objectIdList, searchStage, isReverseGeocoding);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Logged variant without the standard-output print of the older GetAlerts(int).
     */
    public ServiceResponse GetAlerts(int unitId, Logger LOG) {
        String URL = new ServiceStatistics().GetAlertsUrl(unitId);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Logged variant of the dated alert request.
     */
    public ServiceResponse GetAlerts(int unitId, String dateFrom, String dateTo, Logger LOG) {
        String URL = new ServiceStatistics().GetAlertsUrl(unitId, dateFrom, dateTo);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Logged variant; the long messageId is passed through unchanged.
     */
    public ServiceResponse GetParameter(long messageId, Logger LOG) {
        String URL = new ServiceStatistics().GetParameterUrl(messageId);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Logged variant of the distance request.
     */
    public ServiceResponse GetDistanceData(int unitId, Logger LOG) {
        String URL = new ServiceStatistics().GetDistanceDataUrl(unitId);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Logged variant of the trip request with the reverse-geocoding flag.
     */
    public ServiceResponse GetTripData(int unitId, String dateFrom, String dateTo, String isReverseGeocoding, Logger LOG) {
        String URL = new ServiceStatistics().GetTripDataUrl(unitId, dateFrom, dateTo, isReverseGeocoding);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Logged variant of the date-selection track request.
     */
    public ServiceResponse GetTrackDateSelection(int unitId, String dateFrom, String dateTo, Logger LOG) {
        String URL = new ServiceStatistics().GetTrackDateSelectionUrl(unitId, dateFrom, dateTo);
        return callServiceByURL(URL, LOG);
    }

    /**
     * Lists the commands available for an object; unlike most requests here, it has only a Logger
     * form.
     */
    public ServiceResponse GetObjectCommands(int objectId, Logger LOG) {
        String URL = new ServiceStatistics().GetObjectCommandsUrl(objectId);
        return callServiceByURL(URL, LOG);
    }

    /**
     * parameter is URL-encoded into the request, and clientId comes from the caller rather than from
     * UserInfo.
     */
    public ServiceResponse GetSendSMSCommand(int objectId, int commandId, String parameter, int clientId, Logger LOG) {
        // Sending a command uses the same GET path, so a failed send reports the same -1 to -4
        // codes as a failed read.
        String URL = new ServiceStatistics().GetSendSMSCommandUrl(objectId, commandId, parameter, clientId);
        return callServiceByURL(URL, LOG);
    }


    /**
     * For the group, alert, parameter, distance and trip names, wraps Input in a one-key JSON
     * object keyed by ServiceStatistics.JsonPreantTag. The landmark, unit-current and search
     * names, and any unlisted name, get Input back unchanged. Example: Input [1,2] with GetAlerts
     * becomes { "TAG" :  [1,2]}, where TAG is that constant's value. Input is inserted verbatim,
     * so the result parses only if Input is already valid JSON.
     */
    public String AddParentTagToJason(String Input, String ServiceName) {
        String JsonOutput;
        if (ServiceName == "GetClientGroupUser") {
            JsonOutput = "{ \"" + ServiceStatistics.JsonPreantTag + "\" :  " + Input + "}";
            return JsonOutput;
        } else if (ServiceName == "GetAdminClientGroups") {
            JsonOutput = "{ \"" + ServiceStatistics.JsonPreantTag + "\" :  " + Input + "}";
            return JsonOutput;
        } else if (ServiceName == "GetLandMarks" || ServiceName == "GetLandMarks1") {
            return Input;
        } else if (ServiceName == "GetUnitCurrentInforamtion") {
            return Input;
        } else if (ServiceName == "GetSearchUnits") {
            return Input;
        } else if (ServiceName == "GetAlerts") {
            JsonOutput = "{ \"" + ServiceStatistics.JsonPreantTag + "\" :  " + Input + "}";
            return JsonOutput;
        } else if (ServiceName == "GetAlerts1") {
            JsonOutput = "{ \"" + ServiceStatistics.JsonPreantTag + "\" :  " + Input + "}";
            return JsonOutput;
        } else if (ServiceName == "GetParameter") {
            JsonOutput = "{ \"" + ServiceStatistics.JsonPreantTag + "\" :  " + Input + "}";
            return JsonOutput;
        } else if (ServiceName == "GetDistanceData") {
            JsonOutput = "{ \"" + ServiceStatistics.JsonPreantTag + "\" :  " + Input + "}";
            return JsonOutput;
        } else if (ServiceName == "GetTripData") {
            JsonOutput = "{ \"" + ServiceStatistics.JsonPreantTag + "\" :  " + Input + "}";
            return JsonOutput;
        } else if (ServiceName == "GetTripData1") {
            JsonOutput = "{ \"" + ServiceStatistics.JsonPreantTag + "\" :  " + Input + "}";
            return JsonOutput;
        } else return Input;
    }

    /**
     * Renders the full stack trace, including causes, as text by printing into a StringWriter;
     * callServiceByURL puts it in the third field of its error responses.
     */
    public String getExceptionStackTrackString(Exception ex) {
        StringWriter errors = new StringWriter();
        ex.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }

    /**
     * Downloads the change-log XML and stores one map per AVLVersion element in
     * ApplicationStatistics.changeLogItems. Returns OK, NODATA when there are no such elements, or
     * ERROR on any exception, which is logged.
     */
    public String getChangeLogList(Logger LOG) {
        String retunStatus = "OK";
        try {
            XMLParser parser = new XMLParser();
            // Any failure while fetching or parsing here is caught below and turned into ERROR.
            String xml = parser.getXmlFromUrl(ApplicationStatistics.ChangeLogXmlURL);
            // getElementsByTagName finds AVLVersion elements at any depth, in document order.
            NodeList nl = parser.getDomElement(xml).getElementsByTagName("AVLVersion");
            // The list is replaced only when entries exist, so a NODATA result keeps the list from
            // an earlier call.
            if(nl.getLength() > 0){
                // The new list is installed before the entries are read. If reading fails partway,
                // for example on a non-numeric first id, the method returns ERROR and leaves
                // changeLogItems empty or partial.
                ApplicationStatistics.changeLogItems = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < nl.getLength(); i++) {
                    HashMap<String, String> changeLogMap = new HashMap<String, String>();
                    Element e = (Element) nl.item(i);
                    changeLogMap.put("id", parser.getValue(e, "id"));
                    changeLogMap.put("versionName", parser.getValue(e, "versionName"));
                    // The first element is taken as the latest release, so the feed is expected to
                    // list versions newest first; later elements never update these fields.
                    if (i == 0) {
                        ApplicationStatistics.ApplicationLatestVersion = parser.getValue(e, "versionName");
                        // Integer.parseInt throws NumberFormatException for a non-numeric or empty
                        // id, which returns ERROR after the latest version name has already been
                        // set.
                        ApplicationStatistics.ApplicationLatestVersionId = Integer.parseInt(parser.getValue(e, "id"));
                    }
                    // The regex matches a literal backslash followed by n, and the replacement
                    // yields a real newline. For example, Fix A\nFix B written with a literal
                    // backslash becomes two lines.
                    changeLogMap.put("newFeatures", parser.getValue(e, "newFeatures").replaceAll("\\\\n", "\\\n"));
                    changeLogMap.put("date", parser.getValue(e, "date"));
                    changeLogMap.put("logURL", parser.getValue(e, "logURL"));
                    changeLogMap.put("apkURL", parser.getValue(e, "apkURL"));
                    ApplicationStatistics.changeLogItems.add(changeLogMap);
                }
            }else {
                retunStatus = "NODATA";
            }
        }
        catch (Exception e){
            // The exception is logged with context rather than rethrown, so callers see only the
            // status string.
            retunStatus = "ERROR";
            LogExpection(LOG, e, "Calling getChangeLogList()");
        }
        return  retunStatus;
    }

    /**
     * Logs the stack trace at error level, then the extra message at info level unless it is
     * empty. ExtraMessage must not be null, since equals is called on it.
     */
    public void LogExpection(Logger LOG, Exception ex, String ExtraMessage) {
        StringWriter errors = new StringWriter();
        ex.printStackTrace(new PrintWriter(errors));
        String exceptionStackTrack = errors.toString();
        LOG.error(exceptionStackTrack);
        if (!(ExtraMessage.equals("")))
        {
            LOG.info("Expection Related Info : " + ExtraMessage);
        }
    }

}
