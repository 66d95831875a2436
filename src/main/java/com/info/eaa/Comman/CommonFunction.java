/*
 * Static helpers shared across the app's screens: alert and confirmation dialogs, a filter dialog,
 * image file paths and saving, integer preferences, string and e-mail checks, date and time
 * reformatting, and network and service checks. The dialog helpers build an AlertDialog or a
 * custom-layout Dialog, show it at once, and report the user's choice through an OnResponse or
 * FilterResponse callback. getFileLocation and saveBitmap share the static fields root, dir and
 * file, so each call overwrites what the previous one left there. The date helpers turn
 * server-side formats into the month-day-year form with dashes used for display.
 */
package com.info.eaa.Comman;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.eaa.Interfaces.FilterResponse;
import com.info.eaa.Interfaces.OnResponse;
import com.info.eaa.R;
import com.info.eaa.backgroundservices.UploadingService;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonFunction {

    /**
     * Shared by getFileLocation and saveBitmap; they hold the last storage root, the folder made
     * under it, and the last file path built, and are not thread-confined.
     */
    public static File root, dir, file;
    public static final String CITY_LAST_COUNT = "city_last_count";
    public static final String CITY_STATE_COUNTRY = "citystatecountry";
    /**
     * Folder name appended under the storage root, giving paths of the form root/EAA/name.
     */
    public static String directoryName = "EAA";
    public static String subDirectoryName = "CompanyLogo";


    /**
     * Shows a dismiss-only alert with a fixed title; the OK button has no listener, so pressing it
     * only closes the dialog.
     */
    public static void AlertBox(String message, final Context mContext) {
        new AlertDialog.Builder(mContext)
                .setTitle("Alert!")
                .setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    public static void AlertBoxWithTitle(String title, String message, final Context mContext) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    /**
     * mContext must be an Activity, since OK casts it to finish the screen; any other Context
     * throws ClassCastException on click.
     */
    public static void AlertBoxWithFinishActivity(String message, final Context mContext) {
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getResources().getString(R.string.alert))
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) mContext).finish();
                        dialog.dismiss();
                    }
                }).show();
    }

    public static void showMessage(String message, final Context mContext) {
        new AlertDialog.Builder(mContext)
                .setTitle("Alert!")
                .setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    /**
     * Like AlertBoxWithFinishActivity, but the back key also closes the dialog and finishes the
     * Activity.
     */
    public static void AboutBoxWithFinishActivitywithBack(String message, final Context mContext) {
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getResources().getString(R.string.alert))
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) mContext).finish();
                        dialog.dismiss();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // The listener returns true for every key, so all key events are consumed
                        // and none reach the dialog's default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            ((Activity) mContext).finish();
                            return true;
                        } else {
                            return true;
                        }


                    }
                }).show();
    }

    /**
     * Returns the dialog already shown so callers can dismiss it. OK reports true through
     * onResponse; Cancel only closes the dialog and never calls onResponse, so callers learn
     * nothing when the user declines.
     */
    public static AlertDialog confirmationDialog(final String title, final String detail, final OnResponse onResponse, final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(detail)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onResponse.serviceResponse(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Same flow as the two-button confirmationDialog, but with Yes and No labels; only Yes reaches
     * the callback.
     */
    public static AlertDialog confirmationDialogYesOrNo(final String title, final String detail, final OnResponse onResponse, final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(detail)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onResponse.serviceResponse(true);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Single-button variant titled with the alert string; OK is the only path that calls
     * onResponse.
     */
    public static AlertDialog confirmationDialog(final String detail, final OnResponse onResponse, final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.alert))
                .setMessage(detail)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onResponse.serviceResponse(true);
                    }
                })
                .show();
    }


    /**
     * Holds the most recent filter dialog so both button listeners can dismiss it; each
     * ShowFilterDailog call replaces it.
     */
    public static Dialog spinnerDialog;

    /**
     * Shows the filter layout and reports the three trimmed fields through filterData. Note the
     * argument order: meter name, meter number, customer name, then a flag.
     */
    public static void ShowFilterDailog(String title, final FilterResponse onResponse, Context context) {

        spinnerDialog = new Dialog(context);
        spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerDialog.setContentView(R.layout.filter_dialog);
        spinnerDialog.show();

        TextView txtTitle = (TextView) spinnerDialog.findViewById(R.id.txtdialogtitle);
        txtTitle.setText(title);

        Button btnCancel = (Button) spinnerDialog.findViewById(R.id.btnCancel);
        final Button btnSearch = (Button) spinnerDialog.findViewById(R.id.btnSearch);
        final EditText edtMeterNumber = (EditText) spinnerDialog.findViewById(R.id.edtMeterNumber);
        final EditText edtMeterName = (EditText) spinnerDialog.findViewById(R.id.edtMeterName);
        final EditText edtCustomerName = (EditText) spinnerDialog.findViewById(R.id.edtCustomerName);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spinnerDialog.dismiss();
                // Cancel sends empty strings and false, which lets the caller tell a cancel apart
                // from a search with blank fields.
                onResponse.filterData("", "", "", false);
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spinnerDialog.dismiss();
                // Search always passes true, even when all three fields are empty after trimming.
                onResponse.filterData(edtMeterName.getText().toString().trim(), edtMeterNumber.getText().toString().trim(),
                        edtCustomerName.getText().toString().trim(), true);
            }
        });
    }

    /**
     * Chooses a storage root and returns root/EAA/name. With external storage mounted, SDK P or
     * lower uses the external storage root and newer versions use the public Pictures directory;
     * without it, the app's internal files directory is used. For name "123.jpg" on the internal
     * path, the result is filesDir/EAA/123.jpg.
     */
    @SuppressLint("NewApi")
    public static File getFileLocation(Context context, String name) {
        if (isSdPresent()) {

            // At exactly SDK P both conditions hold; the first branch wins, so P uses the external
            // storage root.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                root = Environment.getExternalStorageDirectory();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            }
        } else
            root = context.getFilesDir();

        try {
            // When root cannot be written, the folder is not made, but the file is still the one
            // with this name.
            if (root.canWrite()) {

                dir = new File(root.getAbsoluteFile() + "/" + directoryName);

                if (dir.exists()) {
                    file = new File(dir, name);
                } else {
                    // mkdir creates only the last folder and its boolean result is ignored, so
                    // file is built whether or not the folder now exists.
                    dir.mkdir();
                    file = new File(dir, name);
                }
            } else {
                file = new File(root.getAbsoluteFile() + "/" + directoryName, name);
            }
        } catch (Exception e) {
            // On an exception the static file field is not updated, so the method returns whatever
            // path an earlier call left in it.
            e.printStackTrace();
        }

        return file;

    }

    /**
     * Writes the bitmap as a JPEG at quality 85 to root/EAA/path, picking root the same way as
     * getFileLocation. Any failure, including a failed folder creation or write, is logged and
     * swallowed, so callers get no signal that the save failed.
     */
    public static void saveBitmap(Bitmap bitmap, Context context, String path) {
        try {
            if (isSdPresent()) {
                root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    root = Environment.getExternalStorageDirectory();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                }
            } else {
                root = context.getFilesDir();
            }
            if (root.canWrite()) {

                dir = new File(root.getAbsoluteFile() + "/" + directoryName);
                if (dir.exists()) {
                    file = new File(dir, path);
                } else {
                    dir.mkdir();
                    file = new File(dir, path);
                }
            }
            if (!dir.exists()) {
                // mkdirs also creates missing parent folders, unlike the single mkdir above.
                dir.mkdirs();
            }

            // This local file shadows the static field, so the saved path is not stored for later
            // calls.
            File file = new File(dir, path);
            // try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
                fOut.flush();
            }

        } catch (Exception e) {
            Log.e("Problem in file saving", "" + e);
        }
    }

    /**
     * True only when external storage is mounted read-write; read-only mounts count as absent.
     */
    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Names come from the current time in milliseconds, giving the form millis.jpg, so two calls
     * in the same millisecond return the same name.
     */
    public static String CreateImageName() {
        return String.format("%d.jpg", System.currentTimeMillis());
    }

    public static String CreateVedioName() {
        return String.format("%d.mp4", System.currentTimeMillis());
    }


    /**
     * Stores an int in the citystatecountry preferences file; commit writes synchronously and its
     * success result is ignored.
     */
    public static void setPreference(Context context, String key, int value) {
        Log.e("new value", "" + value);
        SharedPreferences pref = context.getSharedPreferences(CITY_STATE_COUNTRY, Context.MODE_APPEND);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static int getPreference(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(CITY_STATE_COUNTRY, Context.MODE_APPEND);
        // Returns 1 when the key has never been set, so callers cannot tell an unset key from a
        // stored 1.
        return pref.getInt(key, 1);
    }

    /**
     * Math.random is in [0, 1), so scaling by 100 and truncating gives 0 to 99; for example 0.537
     * gives 53.7, which becomes 53.
     */
    public static int getRandomNumber() {
        double x = Math.random() * 100;

        return (int) x;
    }

    /**
     * Builds a new list on each call, with January at index 0 and December at index 11.
     */
    public static ArrayList<String> getMonths() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("January");
        list.add("February");
        list.add("March");
        list.add("April");
        list.add("May");
        list.add("June");
        list.add("July");
        list.add("August");
        list.add("September");
        list.add("October");
        list.add("November");
        list.add("December");

        return list;
    }

    public static String getIMEINo(Context context) {
        String IMEINo = "";
        return IMEINo;
    }

    /**
     * Returns strSub when str is null, empty, or the text null or (null) in any case; for example
     * "NULL" yields strSub and "abc" yields "abc".
     */
    public static String checkString(String str, String strSub) {
        boolean flag = false;

        if (str == null || str.equalsIgnoreCase("") || str.toString().equalsIgnoreCase("null") || str.toString().equalsIgnoreCase("(null)")) {
            flag = true;
        }

        if (flag) {
            return strSub;
        } else {
            return str;
        }
    }


    /**
     * Returns true when str carries no usable value (null, empty, or null or (null) ignoring
     * case), so a true result means invalid, not valid.
     */
    public static boolean checkStringValidity(String str) {
        return str == null || str.equalsIgnoreCase("") || str.equalsIgnoreCase(null) || str.toString().equalsIgnoreCase("null") || str.toString().equalsIgnoreCase("(null)");
    }

    // Returns true only when a network is connected and not roaming
    public static boolean haveInternet(Context mContext) {

        // getActiveNetworkInfo returns null when there is no default network, which the next check
        // treats as offline.
        NetworkInfo info = (NetworkInfo) ((ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.isRoaming()) {
            // internet is treated as unavailable while roaming
            return false;
        }
        return true;
    }

    /**
     * check service is running or not
     *
     * @param context
     * @return true if service is running otherwise false
     */
    public static boolean isMyServiceRunning(Context context) {
        // Matches running services by fully qualified class name against UploadingService,
        // scanning the whole list the system returns.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (UploadingService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns slash-separated month/day/year into dash-separated month-day-year, keeping the field
     * order. dateString must not be null, since equalsIgnoreCase is called on it outside the try.
     * Empty or unparsable input gives an empty string.
     */
    public static String getConvertDateNew(String dateString) {
        String newDate = "";
        if (!dateString.equalsIgnoreCase("")) {
            SimpleDateFormat fromServer = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat myFormat = new SimpleDateFormat("MM-dd-yyyy");

            try {

                newDate = myFormat.format(fromServer
                        .parse(dateString));

            } catch (Exception e) {
                newDate = "";
            }
        }
        return newDate;

    }

    /**
     * Reorders year-month-day into month-day-year with dashes; the null, empty and parse-failure
     * rules are the same as in getConvertDateNew.
     */
    public static String getConvertDate(String dateString) {
        String newDate = "";
        if (!dateString.equalsIgnoreCase("")) {
            SimpleDateFormat fromServer = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat myFormat = new SimpleDateFormat("MM-dd-yyyy");

            try {

                newDate = myFormat.format(fromServer
                        .parse(dateString));

            } catch (Exception e) {
                newDate = "";
            }
        }
        return newDate;

    }

    /**
     * Converts 24-hour time to 12-hour with a marker, for example 14:05:09.250 becomes 02:05 PM.
     * Input without milliseconds fails the first pattern and is retried as HH:mm:ss. If both fail,
     * it returns null rather than an empty string. The AM/PM text follows the default locale.
     */
    public static String getConvertTime(String dateString) {
        String newDate = "";
        try {
            SimpleDateFormat fromServer = new SimpleDateFormat("HH:mm:ss.SSS");
            SimpleDateFormat myFormat = new SimpleDateFormat("hh:mm a");
            newDate = myFormat.format(fromServer.parse(dateString));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                SimpleDateFormat fromServer = new SimpleDateFormat("HH:mm:ss");
                SimpleDateFormat myFormat = new SimpleDateFormat("hh:mm a");
                newDate = myFormat.format(fromServer.parse(dateString));
            } catch (Exception e1) {
                e1.printStackTrace();
                newDate = null;
            }
        }
        return newDate;

    }

    public static boolean eMailValidation(String value) {
        Pattern p;
        Matcher m;
        String E_MAIL = ".+@.+\\.[a-zA-Z]+";
        p = Pattern.compile(E_MAIL);
        m = p.matcher(value);
        return m.matches();

    }

    /**
     * The detail text is rendered as HTML through Html.fromHtml while the title is set as plain
     * text; the close image is the only control that dismisses the dialog.
     */
    public static void showHelpDailog(Context context, String title, String detail) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.helpdialog);

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgCloseD);

        TextView txttitle = (TextView) dialog.findViewById(R.id.txttitle);
        TextView txtDetail = (TextView) dialog.findViewById(R.id.txtdetail);

        txttitle.setText(title);
        txtDetail.setText(Html.fromHtml(detail));

        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }


}
