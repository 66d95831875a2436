/*
 * Lets a user attach up to three photos, from the camera or the gallery, to a text comment about a
 * meter and send them to the server. Each photo is saved to app storage under a generated name in
 * tempStoreImageName. After every change, RefreshImage rebuilds the thumbnail strip, the path list
 * and the comma-separated name string from that list. Submitting uploads the image files as a
 * multipart request first, and the comment JSON is posted only when that upload returns a
 * non-empty JSON array.
 */
package com.info.eaa.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.Comman.Utility;
import com.info.eaa.R;
import com.info.eaa.dto.ImgDto;
import com.info.eaa.ui.HorizontalListView;
import com.info.eaa.volley.AppController;
import com.info.eaa.volley.PhotoMultipartRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the camera, gallery and submit views itself through onClick, and receives
 * camera and gallery results in onActivityResult.
 */
public class CommentActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    EditText edt_message;
    Button btn_submit;
    HorizontalListView horizontal_listImg;
    private AQuery aq;
    TextView meter_number;
    MyListAdapter adapter;
    /**
     * Meter and well values come from the launching intent, and CustomerId comes from the "UserId"
     * shared preference; all are sent unchanged in the comment JSON.
     */
    String serial_no = "";
    String meter_id = "";
    String wellId = "";
    String CustomerId = "";
    /**
     * Names of all stored images joined with commas, e.g. "a.jpg,b.jpg"; RefreshImage rebuilds it
     * and the upload success handler reads it.
     */
    String imageNameCommaSeperated;
    Bitmap bitmapFromG;
    ProgressDialog pg, pg1;
    ImageView img_camera, img_gallary;
    /**
     * Name generated for the pending camera shot. It is kept in a field because the camera result
     * arrives later in onActivityResult, which then adds this name to the list.
     */
    String ImageName;
    Uri imageUri;
    /**
     * Request codes that let onActivityResult tell camera results apart from gallery results.
     */
    public static final int REQUEST_Camera_ACTIVITY_CODE = 146;
    public static final int REQUEST_Gallery_ACTIVITY_CODE = 148;
    /**
     * Generated file names of the stored images, in the order they were added. Every other image
     * list is rebuilt from this one, and its size enforces the three-image limit.
     */
    ArrayList<String> tempStoreImageName = new ArrayList<String>();
    /**
     * String forms of the image file paths. RefreshImage adds a path only when it is not already
     * present, and submit requires this list to be non-empty.
     */
    ArrayList<String> tempPathImageName = new ArrayList<String>();
    /**
     * Thumbnail entries shown by the adapter; each refresh clears and refills them.
     */
    ArrayList<ImgDto> listImg = new ArrayList<ImgDto>();
    ArrayList<String> tempImagList = new ArrayList<String>();
    private String URL_INSERT_METER_REQUEST_COMMENT = Const.URL_INSERT_METER_REQUEST_COMMENT;  // Comment  service

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        // getStringExtra returns null for an absent extra, so these fields then hold null rather
        // than their empty defaults.
        serial_no = getIntent().getStringExtra("serial_no");
        meter_id = getIntent().getStringExtra("meter_id");
        wellId = getIntent().getStringExtra("wellId");   //user  well id
        CustomerId = SharedPreferencesUtility.getStringPreferences(this, "UserId");

        setToolbar();
        initializeView();

        // Sets an adapter over the empty list before any image is added.
        RefreshImage();


    }

    private void initializeView() {

        aq = new AQuery(this);
        meter_number = (TextView) findViewById(R.id.meter_number);
        meter_number.setText(serial_no);
        edt_message = (EditText) findViewById(R.id.edt_message);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        horizontal_listImg = (HorizontalListView) findViewById(R.id.horizontal_listImg);
        img_camera = (ImageView) findViewById(R.id.img_camera);
        img_gallary = (ImageView) findViewById(R.id.img_gallary);
        img_camera.setOnClickListener(this);
        img_gallary.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colortext));
        toolbar.setTitle("Request");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_camera) {
            // A new image is allowed only while fewer than three are stored, so at most three can
            // be attached.
            if (tempStoreImageName.size() < 3) {
                TacPicture();  // function for take from camera
            } else {
                CommonFunction.showMessage("Image size should be less than 3", this);
            }


        } else if (v.getId() == R.id.img_gallary) {
            if (tempStoreImageName.size() < 3) {
                pickImage();  //function for choose  from gallery
            } else {
                CommonFunction.showMessage("Image size should be less than 3", this);
            }


        } else if (v.getId() == R.id.btn_submit) {

            // Submit checks run in this order: a non-blank comment, then at least one image path,
            // then connectivity.
            if (edt_message.getText().toString().trim().equalsIgnoreCase("")) {
                CommonFunction.showMessage("Comment required !", this);
            } else if (tempPathImageName.size() != 0) {

                ArrayList<File> imageUriList = new ArrayList<File>();

                // Files are resolved from the stored names, so the upload list has one file per
                // entry in tempStoreImageName.
                for (int i = 0; i < tempStoreImageName.size(); i++) {
                    imageUriList.add(CommonFunction.getFileLocation(this, tempStoreImageName.get(i)));
                    LoggerUtil.e("image", "img  " + CommonFunction.getFileLocation(this, tempStoreImageName.get(i)));
                }

                if (CommonFunction.haveInternet(this)) {
                    uploadImage(imageUriList);
                } else {
                    CommonFunction.showMessage("Please check your internet connection and relaunch the app.", this);
                }
            } else {

                Toast.makeText(getApplicationContext(), "Please Capture/Choose Image Before Upload", Toast.LENGTH_LONG).show();
            }
        }
    }


    // call upload Image
    private void uploadImage(final ArrayList<File> imageUriList) {

        LoggerUtil.e("Uploaded image size in handler", "" + imageUriList.size());
        for (int i = 0; i < imageUriList.size(); i++) {
            LoggerUtil.e("Uploaded image path in handler", "" + String.valueOf(imageUriList.get(i)));
        }


        // A new dialog is made for every upload, and both listeners dismiss it, so it closes
        // whichever way the request ends.
        pg = new ProgressDialog(CommentActivity.this);
        pg.setCancelable(false);
        pg.setMessage("Please Wait...");
        LoggerUtil.e("Upload url", "" + Const.URL_Upload);
        PhotoMultipartRequest r = new PhotoMultipartRequest(Const.URL_Upload,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoggerUtil.e("Image Not Uploaded", "" + error);
                        if (pg != null)
                            pg.dismiss();
                    }
                }, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                LoggerUtil.e("Service Image  Uploaded", response.toString());
                if (pg != null)
                    pg.dismiss();
                // An empty array from the upload service ends the flow without posting the comment
                // or telling the user.
                if (response.length() > 0) {
                    if (CommonFunction.haveInternet(CommentActivity.this)) {

                        // The comment text is read only after the upload succeeds, so edits made
                        // during the upload are included.
                        String str_edt_message = edt_message.getText().toString();
                        Log.e("str_edt_message", str_edt_message);

                        JSONObject param = new JSONObject();
                        try {
                            param.put(ParameterUtill.MeterId, meter_id);
                            param.put(ParameterUtill.MeterSerialNumber, serial_no);
                            // Images carries the comma-separated names built from the same
                            // tempStoreImageName list as the uploaded files.
                            param.put(ParameterUtill.Images, imageNameCommaSeperated);
                            param.put(ParameterUtill.Comment, str_edt_message);
                            param.put(ParameterUtill.Status, "Active");
                            param.put(ParameterUtill.wellId, wellId);
                            param.put(ParameterUtill.CustomerId, CustomerId);
                            // Status is always "Active" and Notes is always sent empty.
                            param.put(ParameterUtill.Notes, "");

                            insertCommentWebService(param);  // call Comment service

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        CommonFunction.AlertBox("Please try again.", CommentActivity.this);
                    }

                }
            }
        }, imageUriList);

        // The request is queued, and the dialog shown, only when there is at least one file; the
        // request is tagged "serviceimage" in the shared queue.
        if (imageUriList.size() > 0) {
            if (pg != null)
                pg.show();
            AppController.getInstance().addToRequestQueue(r,"serviceimage");
        }
    }

    // call Comment details Services
    private void insertCommentWebService(JSONObject jsonObject) {

        Log.e("jsonObject in Comment service", jsonObject + "");
        // Parsing and rebuilding the URI adds no parameters, so the posted URL is the constant as
        // written.
        String url = Uri.parse(URL_INSERT_METER_REQUEST_COMMENT).buildUpon().build().toString();

        try {
            // AQuery shows the dialog from Utility.GetDialog while it posts the JSON body, then
            // parses the reply as a JSONObject.
            aq.progress(Utility.GetDialog("Please wait...", CommentActivity.this)).post(url, jsonObject, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
                    LoggerUtil.e("--", "Update Comment service Url--->" + url);
                    LoggerUtil.e("--", "Update Comment service Res--->" + jsonObject);

                    // Nothing is shown unless the reply exists and has both "Error" and
                    // "IsSuccess". The "Error" value is parsed as a JSON array, and its first
                    // element is the message.
                    if (jsonObject != null) {
                        if (jsonObject.has("Error")) {
                            if (jsonObject.has("IsSuccess")) {

                                // When IsSuccess is "true", the message goes to
                                // AboutBoxWithFinishActivitywithBack. Otherwise it is shown with
                                // showMessage and the screen stays open for another try.
                                if (jsonObject.optString("IsSuccess").equals("true")) {
                                    try {
                                        JSONArray errorMSg = new JSONArray(jsonObject.optString("Error"));
                                        LoggerUtil.e("error msg true ", "" + errorMSg.get(0).toString());
                                        CommonFunction.AboutBoxWithFinishActivitywithBack(errorMSg.get(0).toString(), CommentActivity.this);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        JSONArray errorMSg = new JSONArray(jsonObject.optString("Error"));
                                        LoggerUtil.e("error msg false", "" + errorMSg.get(0).toString());
                                        CommonFunction.showMessage(errorMSg.get(0).toString(), CommentActivity.this);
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


    public void TacPicture() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full photo into the file for ImageName through this FileProvider
        // URI. The authority string must match the provider declared for the app.
        ImageName = CommonFunction.CreateImageName();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.info.eaa.provider", CommonFunction.getFileLocation(this, ImageName)));
        // The limit is passed as the string "1048576", which is 1024 times 1024 bytes.
        cameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1 * 1024 * 1024));
        startActivityForResult(cameraIntent, REQUEST_Camera_ACTIVITY_CODE); // for  Camera
    }

    public void pickImage() {   // for gallery
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an image that can be opened as a
        // stream, which decodeUri later reads through the content resolver.
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(photoPickerIntent, REQUEST_Gallery_ACTIVITY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            // for camera
            if (requestCode == REQUEST_Camera_ACTIVITY_CODE) {

                // The name is added before refreshing so the new photo appears. getfile then
                // resizes the file in place, after its thumbnail has already been made from the
                // full photo.
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Picture is  taken", Toast.LENGTH_SHORT).show();
                    tempStoreImageName.add(ImageName);
                    RefreshImage();
                    getfile(ImageName); // for resize

                } else if (resultCode == RESULT_CANCELED) {
                    // On cancel the generated name is not added, so no entry appears.
                    RefreshImage();
                }
            }


            // for Gallery
            if (requestCode == REQUEST_Gallery_ACTIVITY_CODE) {

                if (resultCode == RESULT_OK) {
                    // Gallery images are copied, not referenced: each is decoded at reduced size
                    // and saved under a new generated name, so later steps treat it like a camera
                    // photo.
                    imageUri = data.getData();
                    try {
                        bitmapFromG = decodeUri(imageUri);
                        String ImageName = CommonFunction.CreateImageName();
                        CommonFunction.saveBitmap(bitmapFromG, getApplicationContext(), ImageName);
                        tempStoreImageName.add(ImageName);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    RefreshImage();

                } else if (resultCode == RESULT_CANCELED) {
                    RefreshImage();
                }
            }


        } catch (Exception ex) {
            // Any other exception during result handling is printed, and that result is dropped.
            ex.printStackTrace();
        }
    }

    // for refrash view
    private void RefreshImage() {
        try {
            // Rebuilds the thumbnail list from tempStoreImageName on each call and sets a new
            // adapter, so both additions and removals appear.
            listImg.clear();

            Log.e("tempStoreImageName test....", "" + tempStoreImageName.size());
            for (int i = 0; i < tempStoreImageName.size(); i++) {

                ImgDto img = new ImgDto();
                Bitmap imageBitmap = null;
                try {
                    String s_imagepath = String.valueOf(CommonFunction.getFileLocation(CommentActivity.this, tempStoreImageName.get(i)));
                    Log.e("s_imagepath........>", s_imagepath);
                    // A path string is appended only if it is new, so repeated refreshes do not
                    // duplicate paths.
                    if (!(tempPathImageName.contains(s_imagepath))) {
                        tempPathImageName.add(s_imagepath);
                    }
                    Log.e("Image Name in refresh", tempStoreImageName.get(i));
                    imageBitmap = decodeSmallUri(Uri.fromFile(CommonFunction.getFileLocation(CommentActivity.this, tempStoreImageName.get(i))));

                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
                // If decoding failed, imageBitmap is null, scaleBitmap returns null, and the
                // adapter falls back to getImagedrawable.
                img.setImageBitMap(scaleBitmap(imageBitmap, 100.0f, 100.0f));

                tempImagList.contains(tempStoreImageName.get(i));
                String tempName = "";
                imageNameCommaSeperated = "";
                // The joined string is rebuilt from all names on every pass of the outer loop, and
                // the last pass gives the final value.
                for (int j = 0; j < tempStoreImageName.size(); j++) {
                    tempName = tempStoreImageName.get(j);
                    Log.e("NameCommaSeperated" + j + "..", tempStoreImageName.get(j));
                    imageNameCommaSeperated = imageNameCommaSeperated + tempName + ",";
                }
                // The assignment inside the log call drops the trailing comma, so "a.jpg,b.jpg,"
                // becomes "a.jpg,b.jpg".
                Log.e("imageNameCommaSeperated", imageNameCommaSeperated = imageNameCommaSeperated.substring(0, imageNameCommaSeperated.length() - 1));
                tempImagList.add(tempStoreImageName.get(i));

                listImg.add(img);
            }
            adapter = new MyListAdapter(getApplicationContext(), listImg);
            horizontal_listImg.setAdapter(adapter);
        } catch (Exception e) {
            Log.e("Exception in Refresh Image", "" + e);
        }

    }

    /**
     * Stretches the bitmap to exactly the requested size, ignoring aspect ratio. A 250x187 bitmap
     * gets factors 0.4 and about 0.535 and becomes 100x100. A null input returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth, float newHeight) {
        if (bitmapToScale == null)
            return null;
        //get the original width and height
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(newWidth / width, newHeight / height);
        // recreate the new Bitmap and set it back
        return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, true);
    }


    /**
     * Decodes thumbnails in two passes: the inJustDecodeBounds pass reads only the size, and the
     * second pass decodes with the chosen sample size. The stream is opened twice because the
     * first pass consumes it.
     */
    private Bitmap decodeSmallUri(Uri selectedImage) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
        // The new size we want to scale to
        final int REQUIRED_SIZE = 100;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Halves both sides while both halves stay at least 100, so scale is a power of two. For
        // 4000x3000 the steps reach 250x187 with scale 16; 187/2 is 93, below 100, so about
        // 250x187 is decoded.
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
    }


    /**
     * Same two-pass decode, with a floor of 800; it is used for gallery copies and for camera
     * resizing. For 4000x3000 one halving gives 2000x1500, then 1500/2 is 750, below 800, so scale
     * is 2.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
        // The new size we want to scale to
        final int REQUIRED_SIZE = 800;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);

    }

    // resize the stored image to 800x800 and save it again

    public void getfile(String ImageName) {
        // Any failure here is swallowed without logging.
        try {
            Log.e("Get File Called", ImageName);
            File file = CommonFunction.getFileLocation(getApplicationContext(), ImageName);
            // A missing file is skipped. Otherwise the photo is decoded, stretched to 800x800
            // whatever its aspect ratio, the old file is deleted, and the result is saved under
            // the same name, so the stored name stays valid.
            if (file.exists()) {
                Bitmap bitmap = decodeUri(Uri.fromFile((CommonFunction.getFileLocation(CommentActivity.this, ImageName))));
                Log.e("Input Bitmap width and heigth  ", bitmap.getWidth() + " " + bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true); //resize
                Log.e("Out Put Bitmap width and heigth  ", bitmap.getWidth() + " " + bitmap.getHeight());
                file.delete();
                BitmapDrawable d = new BitmapDrawable(bitmap);
                BitmapDrawable drawable = (BitmapDrawable) d;
                CommonFunction.saveBitmap(drawable.getBitmap(), getApplicationContext(), ImageName);

            }

        } catch (Exception ex) {

        }

    }


    /**
     * Adapter for the thumbnail strip over the listImg passed in. As an inner class, its remove
     * buttons edit the activity's image lists directly.
     */
    public class MyListAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        ArrayList<ImgDto> list = new ArrayList<ImgDto>();
        int which = 0;

        public MyListAdapter(Context context, ArrayList<ImgDto> list) {
            this.context = context;
            this.list = list;
        }


        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            inflater = LayoutInflater.from(context);
            // A new row is inflated on every call, and the recycled view is not reused.
            View view = inflater.inflate(R.layout.list_image_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.list_img);
            ImageView img_cancel = (ImageView) view.findViewById(R.id.img_cancel);


            // A null bitmap means decoding failed, so the ImgDto's drawable resource id is shown
            // instead.
            if (list.get(position).getImageBitMap() == null) {
                imageView.setImageResource(list.get(position).getImagedrawable());
            } else {
                imageView.setImageBitmap(list.get(position).getImageBitMap());
            }


            img_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entries at this row's position and refreshes, which rebuilds the
                    // strip and the comma-separated names.
                    tempPathImageName.remove(position);
                    tempStoreImageName.remove(position);
                    RefreshImage();
                }
            });
            return view;
        }


    }


}
