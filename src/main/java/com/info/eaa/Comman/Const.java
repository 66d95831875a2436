/*
 * Holds the server endpoint addresses and a default set of HTTP request headers for the app. Two
 * base addresses come from JVM system properties, with fixed fallbacks. Most endpoint constants
 * are built by appending a path to a base when the class initializes. Two paths are stored without
 * a base, and getUrlDeviceRegistration joins one of them to baseUrl at call time. The session
 * lookup delegates to SharedPreferencesUtility, and getHeadersMap builds a new header map on each
 * call.
 */
package com.info.eaa.Comman;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Const {
    public static final String PUSH_NOTIFICATION_TOKEN_ID = "push_notification_token_id";

    public static String SERVER_NAME = "Testing";
     /**
      * System.getProperty returns the named property when it is set and the fallback otherwise.
      * Both bases must be set before Const is first loaded, because the final URL fields below
      * read them only once.
      */
     public static String baseUrl = System.getProperty("eaa.baseUrl", "https://meterapi.example");
     public static  String baseImageUrl = System.getProperty("eaa.baseImageUrl", "http://meterimages.example");

    // url for authorization
    public static  final String URL_lOGIN = baseUrl + "/api/mobile/login";
    /**
     * Each final URL is computed once during class initialization, so reassigning baseUrl
     * afterwards leaves these values unchanged. In this class, only getUrlDeviceRegistration reads
     * baseUrl again at call time.
     */
    public static  final String URL_REGISTRATION = baseUrl + "/api/mobile/Signup";
    public static  final String URL_FORGOT_PASSWORD = baseUrl + "/api/mobile/ForGotPassword";
    public static final String URL_GET_METERS = baseUrl + "/api/mobile/GetMeters";
    public static final String URL_DELETE_METER = baseUrl + "/api/mobile/DeleteMeter";
    public static final String URL_GET_METERS_READING = baseUrl + "/api/mobile/GetMeterReading";
    public static final String URL_GET_METERS_READING_HISTORY = baseUrl + "/api/mobile/GetMeterReadingHistory";
    public static final String URL_GET_DASHBOARD_METER_LIST = baseUrl + "/api/mobile/GetMobileDashboardMeterList";
    /**
     * Built on baseImageUrl rather than baseUrl, and ends with a slash so an image file name can
     * be appended directly.
     */
    public static final String URL_METER_IMAGE = baseImageUrl + "/rimages/";
    public static final String URL_ADD_UPDATE_METER = baseUrl + "/api/mobile/InsertUpdateMeter";
    public static final String URL_UPDATE_METER = baseUrl + "/api/mobile/UpdateMeter";
    public static final String URL_INSERT_METER_READING = baseUrl + "/api/mobile/InsertMeterReading";
    public static final String URL_Upload = baseUrl + "/api/File/UploadAsync";
    /**
     * Const.baseUrl is the same static field as the bare baseUrl used above, so these values are
     * built the same way.
     */
    public static  final String URL_REPLACE_METER = Const.baseUrl + "/api/mobile/ReplaceMeter";
    public static  final String URL_INSERT_UPDATE_ACCURACY_TEST = Const.baseUrl + "/api/mobile/InsertUpdateAccuracyTest";
    public static  final String URL_GET_ACCURACY_TEST = Const.baseUrl + "/api/mobile/GetAccuracyTests";
    public static  final String URL_SAVE_ACCESS_DELEGATE = Const.baseUrl + "/api/mobile/SaveAccessDelegate";
    public static  final String URL_GET_IS_AMR_METER_LIST = baseUrl + "/api/mobile/GetIsAMRMeterListByCustomerId";
    public static  final String URL_GET_IS_AMR_METER_READING = baseUrl + "/api/mobile/GetIsAMRMeterReadingHistoryByMeterNo";
    public static  final String URL_INSERT_METER_REQUEST_COMMENT =  baseUrl+"/api/mobile/InsertMeterRequestComment";

    /**
     * Relative path with no base, ending in "CompanyKey=", so the caller must supply both the host
     * prefix and the key value.
     */
    public static final String URL_APPOINTMENT_INFO_SALES_MASTER = "/api/MobileToSaleAuto/GetMastersByCompanyKey?CompanyKey=";
    /**
     * Relative path, joined to baseUrl by getUrlDeviceRegistration.
     */
    public static final String URL_DEVICE_REGISTRATION = "/api/mobile/InsertUpdateNotifDevice";
    /**
     * Ends with "?" so callers append their own query parameters. The next two constants end the
     * same way.
     */
    public static final String URL_GET_METER_LIST =  baseUrl+"/api/mobile/GetMeterlistByCustomerId?";
    public static final String URL_ASSOCIATE_CREATE_AMR_USER =  baseUrl+"/api/mobile/AssociateCreateAMRUser?";
    public static final String URL_NOTIFICATION_HISTORY_BY_AUTH_ID =  baseUrl+"/api/mobile/GetNotificationsHistoryByAuthId?";
    public final static String URL_AMR_DETAIL =  baseUrl+"/api/Mobile/GetMeterYearReading?";
    public final static String URL_REPORTING_PERIOD_DATA =  baseUrl+"/api/Mobile/GetReportingPeriodData";
    public final static String URL_GetMobileCofigData =  baseUrl+"/api/Mobile/GetMobileCofigData";




    /**
     * Only reads: returns the stored session string, or null when nothing is stored or the read
     * throws.
     */
    public static String putStringInPreferences(Context context){
        return SharedPreferencesUtility.getStringPreferences(context,SharedPreferencesUtility.KEY_SESSION);

    }
    /**
     * Joins the current value of baseUrl to the relative device registration path, so it follows
     * any later change to baseUrl.
     */
    public static String getUrlDeviceRegistration(Context context) {
        StringBuilder Url = new StringBuilder();
        Url.append(Const.baseUrl);
        Url.append(URL_DEVICE_REGISTRATION);
        return Url.toString();
    }
    /**
     * Returns a new HashMap on every call, so a caller may add entries without affecting other
     * callers. The keys and values are written to the error log each time.
     */
    public static Map<String, String> getHeadersMap(Context objContext) {
        Map<String, String> headersMap = new HashMap<String, String>();
        headersMap.put("Content-Type", "application/json; charset=utf-8");
        headersMap.put("IpAddress", "");
        Log.e("Keys", headersMap.keySet().toString());
        Log.e("Values", headersMap.values().toString());

        return headersMap;
    }

}
