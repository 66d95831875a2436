/*
 * A started background service that, on a fixed timer, sends meter readings stored in the local
 * database to the server. Each tick loads the readings whose SubmittedByLoginId equals the stored
 * AuthId preference. For each reading whose image file exists, it uploads the image as a multipart
 * request. When that returns a non-empty array, it posts the reading itself as JSON. A reading's
 * local row is deleted, and a broadcast sent to the outbox screen's receiver, only when the server
 * reports IsSuccess "true" or the once-per-24-hours error. The service stops itself when a tick
 * finds no internet or no stored readings, and onDestroy then cancels the timer.
 */
package com.info.eaa.backgroundservices;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.Comman.Utility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.activity.OutBoxActivity;
import com.info.eaa.dto.AddMeterReadingDto;
import com.info.eaa.volley.AppController;
import com.info.eaa.volley.PhotoMultipartRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadingService extends Service {
    ProgressDialog pg;
    /**
     * Replaced wholesale on every tick; nothing reads it after the loop that fills it.
     */
    static ArrayList<AddMeterReadingDto> meterReadingList;
    private final static String TAG = "UploadingService";
    private Timer timer;
    /**
     * Created fresh on each online tick before any upload starts, so it is set by the time
     * addMeterReadingServices uses it from an upload callback.
     */
    AQuery aq;
    private String GET_METERS_URL = Const.URL_GET_METERS;
    private String INSERT_METER_READING_URL = Const.URL_INSERT_METER_READING;
    /**
     * Runs on the Timer's own background thread, not the main thread; the lock is on this task
     * object itself.
     */
    private TimerTask updateTask = new TimerTask() {
        @Override
        public void run() {
            synchronized (this) {
                Log.e("Uploaded", " service");

                if (CommonFunction.haveInternet(getApplicationContext())) {
                    aq = new AQuery(getApplicationContext());

                    EaaFunctionFlow adapter = new EaaFunctionFlow(
                            getApplicationContext());
                    // Rows of the MeterReading table are limited to those submitted under the
                    // current login's AuthId, so another user's pending readings are not sent.
                    JSONArray jsonArray = adapter.getAllTableDataById("MeterReading",
                            ParameterUtill.SubmittedByLoginId,
                            SharedPreferencesUtility.getStringPreferences(getApplicationContext(), "AuthId"));
                    // A TypeToken is needed because the element type of a generic List cannot be
                    // passed as a plain class to Gson.
                    meterReadingList = new Gson()
                            .fromJson(
                                    jsonArray.toString(),
                                    new TypeToken<List<AddMeterReadingDto>>() {
                                    }.getType());
                    if (meterReadingList.size() > 0) {
                        for (int i = 0; i < meterReadingList.size(); i++) {

                            final AddMeterReadingDto desp = meterReadingList.get(i);
                            // Only readings with a non-empty image path are processed; a reading
                            // without one is never sent by this loop.
                            String objImage = CommonFunction.checkString(desp.getImages().toString(), "");
                            if (!objImage.equals("")) {
                                final ArrayList<File> fileList = new ArrayList<File>();
                                File file = CommonFunction.getFileLocation(getApplicationContext(), desp.getImages().toString());

                                fileList.add(file);
                                if (file != null && file.exists()) {
                                    // Uploads are queued asynchronously and the loop does not
                                    // wait, so several readings may be in flight at once.
                                    uploadImage(fileList, desp);
                                }

                            }

                        }

                    } else {
                        stopSelf();

                    }

                } else {

                    stopSelf();
                }


            }
        }
    };


    /**
     * Only a non-empty array response leads on to posting the reading. A failed upload is only
     * logged, and the row stays in the database so a later tick tries it again.
     */
    private void uploadImage(final ArrayList<File> imagePath, final AddMeterReadingDto meterDetailDto) {
        Log.e("Uploaded", "" + imagePath.size());
        PhotoMultipartRequest mutiPartRequest = new PhotoMultipartRequest(Const.URL_Upload,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Image Not Uploaded", "" + error);
                    }
                },
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Service Image  Uploaded", response.toString());
                        if (response.length() > 0) {
                            if (CommonFunction.haveInternet(getApplication())) {
                                addMeterReadingServices(meterDetailDto);
                            }
                        }
                    }
                }, imagePath);
        // The request is queued on the app-wide Volley queue under the tag "serviceimage".
        AppController.getInstance().addToRequestQueue(mutiPartRequest, "serviceimage");

    }


    private void addMeterReadingServices(final AddMeterReadingDto addEditMeterDTO) {

        String url = Uri.parse(INSERT_METER_READING_URL).buildUpon()
                .build().toString();

        try {
            Gson gson = new Gson();
            // The DTO is converted to JSON with Gson's field names, so the posted body mirrors the
            // DTO's fields.
            final JSONObject jsonobject = new JSONObject(gson.toJson(addEditMeterDTO));
            Log.e("jsonobject", jsonobject.toString());
            aq.progress(Utility.GetDialog("Please wait...", getApplicationContext())).post(url, jsonobject, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    String requestName = "Update InspectionFormsData";
                    Log.e("--", requestName + " Url--->" + url);
                    Log.e("--", requestName + " Res--->" + json);
                    // Nothing happens unless the response is non-null and contains an "Error" key.
                    // Without that key, even a successful reply leaves the local row in place.
                    if (json != null) {
                        if (json.has("Error")) {
                            String strError = "";
                            EaaFunctionFlow adapter = new EaaFunctionFlow(getApplicationContext());
                            if (json.has("IsSuccess")) {
                                if (json.optString("IsSuccess").equals("true")) {

                                    // The row is removed by both its id and its submitter's login
                                    // id, and the broadcast then lets the outbox screen refresh
                                    // its list.
                                    adapter.deleteReadingDetailById("MeterReading", addEditMeterDTO.getId(),addEditMeterDTO.getSubmittedByLoginId());
                                    Intent intent = new Intent(UploadingService.this, OutBoxActivity.OutBoxReciever.class);
                                    sendBroadcast(intent);
                                } else {
                                    try {
                                        // The "Error" value is read as a string and parsed again
                                        // as a JSON array of messages.
                                        JSONArray jsonArray = new JSONArray(json.optString("Error"));
                                        if (jsonArray.length() > 0) {
                                            // only the first error message is checked
                                            strError = jsonArray.get(0).toString() + "\n";
                                            // The server will not accept this reading again within
                                            // 24 hours, so it is deleted locally just as on
                                            // success. Any other error message leaves the row for
                                            // the next tick.
                                            if (strError.toString().trim().equalsIgnoreCase("Reading can be submitted only once in 24 hrs.")) {

                                                adapter.deleteReadingDetailById("MeterReading", addEditMeterDTO.getId(), addEditMeterDTO.getSubmittedByLoginId());
                                                Intent intent = new Intent(UploadingService.this, OutBoxActivity.OutBoxReciever.class);
                                                sendBroadcast(intent);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                            }

                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind to this service; it only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service creating");
        timer = new Timer("PestControlWebService");
        try {
            // starts after 5 seconds, then runs every 30 seconds
            timer.schedule(updateTask, 5000L, 30 * 1000L);

        } catch (Exception e) {
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "Service destroying");
        try {
            // Cancelling stops any further ticks; the reference is then cleared.
            timer.cancel();
            timer = null;
        } catch (Exception e) {
        }


    }

}
