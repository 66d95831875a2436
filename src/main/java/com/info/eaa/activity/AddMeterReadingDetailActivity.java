/*
 * Collects a reading, a photo and the device position, then writes the reading to the local outbox
 * rather than to the network. onCreate chooses between a fixed meter from the extras and a
 * MeterPicker, and starts location updates. onClick routes to the camera, the gallery or submit,
 * and onActivityResult stores the photo name that submit requires. submit checks in order the
 * meter, the reading, the photo and the 24-hour limit, then saves the row and the last-submitted
 * time and starts UploadingService if it is not running. The photo helpers are static, take the
 * Activity as a parameter and hold no state of this screen.
 */
package com.info.eaa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.MeterPicker;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.backgroundservices.UploadingService;
import com.info.eaa.dto.AddMeterReadingDto;
import com.info.eaa.dto.MeterListWithHistoryDTO;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Submits a meter reading with a photo. The reading is queued in the MeterReading table (the
 * outbox) and UploadingService sends it. With "from" = "list" the meter comes from the extras
 * MeterId, MeterName and MeterNumber; otherwise the user picks one of their meters.
 */
public class AddMeterReadingDetailActivity extends AppCompatActivity implements View.OnClickListener, LocationListener {

    public static final int REQUEST_Camera_ACTIVITY_CODE = 146;
    public static final int REQUEST_Gallery_ACTIVITY_CODE = 148;
    /**
     * A twelve-hour clock with an AM/PM marker; the same pattern both stores and parses the
     * last-submitted time, so the two must stay identical.
     */
    private static final String DATE_TIME_FORMAT = "MM/dd/yyyy hh:mm:ss a";

    Toolbar toolbar;
    Spinner spinnerMeter;
    TextView txtMeterNumber, txtUnit;
    EditText edtMeterReading, edtComment;
    ImageView imgMeterPhoto;
    AQuery aq;
    EaaFunctionFlow eaaFunctionFlow;
    MeterPicker meterPicker;
    /**
     * Empty unless the "from" extra is present; only the value "list" switches to fixed-meter
     * mode.
     */
    String strWhere = "";
    String meterId = "", meterName = "", meterNumber = "";
    String cameraImageName;
    String imageName;
    /**
     * Stay 0.0 until GetLocation or a location update sets them.
     */
    double mLatitude = 0.0, mLongitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meter_reading_detail);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle(getResources().getString(R.string.add_meter_reading));
        aq = new AQuery(this);
        eaaFunctionFlow = new EaaFunctionFlow(this);
        spinnerMeter = findViewById(R.id.spinner_meter);
        txtMeterNumber = findViewById(R.id.txt_meter_number);
        txtUnit = findViewById(R.id.txt_unit);
        edtMeterReading = findViewById(R.id.edt_meter_reading);
        edtComment = findViewById(R.id.edt_comment);
        imgMeterPhoto = findViewById(R.id.img_meter_photo);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        String unit = SharedPreferencesUtility.getSharedPrefer(this, SharedPreferencesUtility.KEY_UNIT);
        // A stored unit of "0" is treated as none set, so the label is left blank.
        txtUnit.setText(unit.equals("0") ? "" : unit);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("from") != null) {
            strWhere = extras.getString("from");
        }
        // extras is non-null here, because strWhere can only be "list" when it was read from the
        // extras.
        if (strWhere.equals("list")) {
            meterId = extras.getString("MeterId");
            meterName = extras.getString("MeterName");
            meterNumber = extras.getString("MeterNumber");
            txtMeterNumber.setText(meterNumber + " - " + meterName);
            txtMeterNumber.setVisibility(View.VISIBLE);
            spinnerMeter.setVisibility(View.GONE);
        } else {
            meterPicker = new MeterPicker(this, spinnerMeter);
            meterPicker.load(aq);
        }
        GetLocation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_camera) {
            // The name is kept because the camera writes straight to the file and returns no data;
            // onActivityResult needs the name to find the photo.
            cameraImageName = takePicture(this);
        } else if (v.getId() == R.id.btn_gallery) {
            pickImage(this);
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        // In list mode the meter fields were set in onCreate; otherwise they are copied from the
        // picker on each submit.
        if (!strWhere.equals("list")) {
            MeterListWithHistoryDTO meter = meterPicker.selected();
            if (meter == null) {
                CommonFunction.showMessage("Please select a meter.", this);
                return;
            }
            meterId = meter.getMeterId();
            meterName = meter.getMeterName();
            meterNumber = meter.getMeterNumber();
        }
        String reading = edtMeterReading.getText().toString().trim();
        if (reading.isEmpty()) {
            CommonFunction.showMessage("Please enter the meter reading.", this);
            return;
        }
        // imageName is set only by onActivityResult, so a photo must be taken or picked first.
        if (imageName == null) {
            CommonFunction.showMessage("Please capture or choose a photo of the meter.", this);
            return;
        }
        String authId = SharedPreferencesUtility.getStringPreferences(this, SharedPreferencesUtility.KEY_AUTHID);
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);
        Date now = new Date();
        // The lookup is keyed by meter and login, so a different meter or a different user on the
        // same device is not blocked.
        String lastSubmitted = eaaFunctionFlow.getLastSubmittedReadingById(meterId, authId);
        try {
            // 24 * 60 * 60 * 1000 = 86,400,000 ms. A reading 23 hours after the last one
            // (82,800,000 ms) is refused, and one 25 hours after is accepted. An empty value means
            // there is no earlier reading; a value that fails to parse is caught below, and the
            // reading goes ahead.
            if (!lastSubmitted.equals("") && now.getTime() - format.parse(lastSubmitted).getTime() < 24L * 60 * 60 * 1000) {
                CommonFunction.showMessage("Reading can be submitted only once in 24 hrs.", this);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same string goes into the reading and into the last-submitted record, so the next
        // 24-hour check parses exactly this value.
        String submittedDate = format.format(now);
        AddMeterReadingDto dto = new AddMeterReadingDto();
        dto.setMeterId(meterId);
        dto.setMeterNumber(meterNumber);
        dto.setMeterName(meterName);
        dto.setCurrentMeterReading(reading);
        dto.setComment(edtComment.getText().toString().trim());
        dto.setImages(imageName);
        // String concatenation formats the doubles; with no fix both are sent as "0.0".
        dto.setReadingLat("" + mLatitude);
        dto.setReadingLong("" + mLongitude);
        dto.setSubmittedDate(submittedDate);
        dto.setSubmittedByLoginId(authId);
        dto.setCreatedBy(authId);
        try {
            // The reading row is written before the last-submitted record, in one try block, so if
            // the row fails the 24-hour record is not updated.
            eaaFunctionFlow.addMeterReadingDetail(new JSONObject(new Gson().toJson(dto)));
            JSONObject last = new JSONObject();
            last.put(ParameterUtill.MeterId, meterId);
            last.put(ParameterUtill.SubmittedDate, submittedDate);
            last.put(ParameterUtill.SubmittedByLoginId, authId);
            eaaFunctionFlow.updateLastSubmittedReading(last, meterId, authId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Avoids a second start when the uploader is already running.
        if (!CommonFunction.isMyServiceRunning(this)) {
            startService(new Intent(this, UploadingService.class));
        }
        // The dialog closes this screen once the user confirms it.
        CommonFunction.AlertBoxWithFinishActivity("Your meter reading is saved in the outbox and will be uploaded.", this);
    }

    /**
     * Starts the camera writing into a new file under the folder getFileLocation uses, through the
     * app's FileProvider, and returns that file's name.
     */
    public static String takePicture(Activity activity) {
        // The name is created before the camera starts, so the output file's location is fixed in
        // advance.
        String name = CommonFunction.CreateImageName();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is shared through the "com.info.eaa.provider" authority, which must match the
        // app's declared FileProvider so the camera app can write to it.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.info.eaa.provider", CommonFunction.getFileLocation(activity, name)));
        activity.startActivityForResult(cameraIntent, REQUEST_Camera_ACTIVITY_CODE);
        return name;
    }

    public static void pickImage(Activity activity) {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for any image that can be opened as a
        // stream, which photoResult then reads.
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(photoPickerIntent, REQUEST_Gallery_ACTIVITY_CODE);
    }

    /**
     * The saved photo's file name for a camera or gallery result (a gallery image is copied under a
     * new name, as CommentActivity does), or null when there is none.
     */
    public static String photoResult(Context context, int requestCode, int resultCode, Intent data, String cameraImageName) {
        // A cancelled camera or picker yields no name, and onActivityResult then keeps any earlier
        // photo.
        if (resultCode != RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_Camera_ACTIVITY_CODE) {
            File file = CommonFunction.getFileLocation(context, cameraImageName);
            // The camera result carries no data, so success is judged by whether the expected file
            // now exists.
            return file != null && file.exists() ? cameraImageName : null;
        }
        if (requestCode == REQUEST_Gallery_ACTIVITY_CODE && data != null && data.getData() != null) {
            // Try-with-resources closes the stream even if decoding fails.
            try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for content that is not an image, which falls through
                // to the final null.
                if (bitmap != null) {
                    String name = CommonFunction.CreateImageName();
                    // The image is saved again under a fresh name, so the result, like a camera
                    // photo, is a file name that getFileLocation can resolve.
                    CommonFunction.saveBitmap(bitmap, context.getApplicationContext(), name);
                    return name;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String name = photoResult(this, requestCode, resultCode, data, cameraImageName);
        if (name != null) {
            imageName = name;
            // The preview is decoded from the saved file, so it shows the image that will be
            // queued.
            imgMeterPhoto.setImageBitmap(BitmapFactory.decodeFile(CommonFunction.getFileLocation(this, name).getPath()));
        }
    }

    /** As TechAddMeterActivity: GPS updates, and the last known GPS, network or passive position. */
    public void GetLocation() {
        // Returns without a position on devices lacking location hardware or both location
        // permissions; the coordinates then stay 0.0.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            // GPS updates come every 2000 ms with no minimum distance, and each one overwrites the
            // coordinates through onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this);
        }
        // Seeds the coordinates at once with the first last-known fix, trying GPS, then network,
        // then passive, since a fresh GPS update may not arrive before submit.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                onLocationChanged(location);
                return;
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener, so the LocationManager stops calling this activity after it is
        // destroyed.
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
