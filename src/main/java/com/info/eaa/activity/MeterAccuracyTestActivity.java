/*
 * Collects a meter accuracy test for one meter chosen in a spinner that MeterPicker fills, then
 * sends it in two network steps. First the chosen photo is uploaded as multipart form data. Then
 * the first name in the server's JSON array reply is put into an AddAccuracyTestDto, which is
 * posted as JSON. Taking or picking the photo and reading its result are handed to
 * AddMeterReadingDetailActivity's static helpers, with cameraImageName carried from the camera
 * launch to onActivityResult. Submission needs a selected meter, a test date, a result and a
 * photo, checked in that order.
 */
package com.info.eaa.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.MeterPicker;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.R;
import com.info.eaa.dto.AddAccuracyTestDto;
import com.info.eaa.dto.MeterListWithHistoryDTO;
import com.info.eaa.volley.AppController;
import com.info.eaa.volley.PhotoMultipartRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Submits a meter accuracy test for one of the user's meters: test date, result, notes and a
 * photo, which is uploaded first.
 */
public class MeterAccuracyTestActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Spinner spinnerMeter;
    EditText edtTestDate, edtTestResult, edtNotes;
    ImageView imgTestPhoto;
    AQuery aq;
    MeterPicker meterPicker;
    ProgressDialog pg;
    /**
     * Name returned when the camera is launched; it is passed back to photoResult so that a camera
     * result can be matched to this file.
     */
    String cameraImageName;
    /**
     * Set only by a photo result that photoResult resolves to a name; it stays null until then,
     * and while null the form cannot be submitted.
     */
    String imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_accuracy_test);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle(getResources().getString(R.string.meter_accuracy_test));
        aq = new AQuery(this);
        spinnerMeter = findViewById(R.id.spinner_meter);
        edtTestDate = findViewById(R.id.edt_test_date);
        edtTestResult = findViewById(R.id.edt_test_result);
        edtNotes = findViewById(R.id.edt_notes);
        imgTestPhoto = findViewById(R.id.img_test_photo);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // MeterPicker fills spinnerMeter through aq, and selected() later reads the choice from
        // it.
        meterPicker = new MeterPicker(this, spinnerMeter);
        meterPicker.load(aq);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_camera) {
            cameraImageName = AddMeterReadingDetailActivity.takePicture(this);
        } else if (v.getId() == R.id.btn_gallery) {
            AddMeterReadingDetailActivity.pickImage(this);
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    /**
     * Each check shows only its own message and stops, so the user sees the first missing field; a
     * date or result that is empty after trimming counts as missing. Only when every check passes
     * is the photo file uploaded, and a progress dialog that cannot be cancelled stays up until
     * one of the callbacks dismisses it.
     */
    private void submit() {
        final MeterListWithHistoryDTO meter = meterPicker.selected();
        if (meter == null) {
            CommonFunction.showMessage("Please select a meter.", this);
        } else if (edtTestDate.getText().toString().trim().isEmpty()) {
            CommonFunction.showMessage("Please enter the test date.", this);
        } else if (edtTestResult.getText().toString().trim().isEmpty()) {
            CommonFunction.showMessage("Please enter the test result.", this);
        } else if (imageName == null) {
            CommonFunction.showMessage("Please capture or choose a photo of the meter.", this);
        } else {
            ArrayList<File> files = new ArrayList<>();
            files.add(CommonFunction.getFileLocation(this, imageName));
            pg = new ProgressDialog(this);
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
            pg.show();
            PhotoMultipartRequest request = new PhotoMultipartRequest(Const.URL_Upload,
                    error -> {
                        // On upload failure the error is logged, the dialog is closed and the user
                        // is asked to retry; no test is posted.
                        LoggerUtil.e("Image Not Uploaded", "" + error);
                        pg.dismiss();
                        CommonFunction.AlertBox("Please try again.", this);
                    },
                    response -> {
                        pg.dismiss();
                        // An empty reply array only closes the dialog. The test is posted only
                        // when the server returned at least one element, and only its first entry,
                        // read as a string, is used.
                        if (response.length() > 0) {
                            postTest(meter, response.optString(0));
                        }
                    }, files);
            // Tagged "accuracyimage" and queued on the app-wide Volley queue.
            AppController.getInstance().addToRequestQueue(request, "accuracyimage");
        }
    }

    /**
     * Reads the form when the upload finishes, so edits made during the upload are included. The
     * same auth id is used for submitter and creator, and both dates are today in two-digit month,
     * two-digit day and four-digit year form, separated by slashes. The test date goes as typed
     * text and is not parsed.
     */
    private void postTest(MeterListWithHistoryDTO meter, String uploadedImage) {
        String authId = SharedPreferencesUtility.getStringPreferences(this, SharedPreferencesUtility.KEY_AUTHID);
        String now = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        AddAccuracyTestDto dto = new AddAccuracyTestDto();
        dto.setAccuracyTestID("0");
        dto.setMeterID(meter.getMeterId());
        dto.setTestResult(edtTestResult.getText().toString().trim());
        dto.setTestDate(edtTestDate.getText().toString().trim());
        dto.setNotes(edtNotes.getText().toString().trim());
        dto.setImages(uploadedImage);
        dto.setSubmittedByLoginId(authId);
        dto.setCreatedBy(authId);
        dto.setSubmittedDate(now);
        dto.setCreatedDate(now);
        // The DTO is serialized with Gson and handed, with the accuracy-test URL, to
        // CurrentMeterInformationActivity.post.
        CurrentMeterInformationActivity.post(this, aq, Const.URL_INSERT_UPDATE_ACCURACY_TEST, new Gson().toJson(dto));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When photoResult returns null, the previous photo name and preview stay as they were.
        String name = AddMeterReadingDetailActivity.photoResult(this, requestCode, resultCode, data, cameraImageName);
        if (name != null) {
            imageName = name;
            imgTestPhoto.setImageBitmap(BitmapFactory.decodeFile(CommonFunction.getFileLocation(this, name).getPath()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
