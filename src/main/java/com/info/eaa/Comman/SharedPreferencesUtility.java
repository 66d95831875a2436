/*
 * Stores and reads app settings in one private SharedPreferences file named by PREF_FILE_NAME,
 * using the KEY_ constants as keys. The typed get and put methods share a static SharedPreferences
 * cached from whichever context calls first. They catch any exception, print it, and return null
 * or 0. setSharedPrefer and getSharedPrefer open the same file on each call without the cache, and
 * return "0" for a missing key. All writes use commit, which blocks until the data is saved.
 */
package com.info.eaa.Comman;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtility{

    public static final String PREF_FILE_NAME="EAA_SHAREDPREFERENCE";
    public static final String KEY_LOGIN_TYPE = "LoginType";
    public static final String KEY_ROLE = "Role";
    public static final String KEY_SESSION = "Session";
    public static final String KEY_UNIT = "UNIT";
    public static final String KEY_IS_USER_LOGGEDIN = "IsUserLoggedIn";
    public static final String KEY_ISAMR = "IsAMR";
    /**
     * Distinct from KEY_ISAMR: the stored strings differ, so the two constants address separate
     * entries.
     */
    public static final String KEY_IS_AMR_CHECK_BOX = "is_amr";
    public static final String KEY_AUTHID = "AuthId";
    public static final String KEY_LAST_LOGIN = "LastLogin";
    public static final String KEY_USER_EMAIL = "UserEmail";
    public static final String PAGER_DATA = "PAGER_DATA";
    public static final String KEY_USERID = "UserId";
    public static final String KEY_PASSWORD = "password";
    public static final String METER_NAME_NEW = "METER_NAME_NEW";
    public static final String Accuracytest = "Accuracytest";

    public static final String KEY_NOTIFICATION_COUNT = "NotificationCount";
    /**
     * Set lazily by the first typed accessor. Later calls reuse it whatever context they pass.
     */
    public static SharedPreferences sPreference=null;

    public static String getStringPreferences(Context objContext,String key){
        try {
            if(sPreference==null)
                sPreference=objContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            // getString throws ClassCastException when the key holds a non-string value. That
            // exception is caught, so a type mismatch, a missing key and any other failure all
            // return null.
            return sPreference.getString(key, null);
        }catch (Exception e){e.printStackTrace();}
        return null;
    }

    /**
     * Takes an Activity rather than a Context, as putLongPreferences does. A missing key returns
     * 0, the same value as a failed read.
     */
    public static long getLongPreferences(Activity objContext,String key){
        try {
            if(sPreference==null)
                sPreference=objContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            return sPreference.getLong(key, 0);
        }catch (Exception e){e.printStackTrace();}
        return 0;
    }

    public static int getIntPreferences(Context objContext,String key){
        try {
            if(sPreference==null)
                sPreference=objContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            return sPreference.getInt(key, 0);
        }catch (Exception e){e.printStackTrace();}
        return 0;
    }

    public static void putStringPreferences(Context objContext, String key, String value){
        try {
            if(sPreference==null)
                sPreference=objContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPreference.edit();
            editor.putString(key, value);
            // commit writes synchronously, so the value is on disk when the method returns.
            editor.commit();
        }catch (Exception e){e.printStackTrace();}
    }

    public static void putLongPreferences(Activity objContext,String key,long value){
        try {
            if(sPreference==null)
                sPreference=objContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPreference.edit();
            editor.putLong(key, value);
            editor.commit();
        }catch (Exception e){e.printStackTrace();}
    }

    public static void putIntPreferences(Context objContext,String key,int value){
        try {
            if(sPreference==null)
                sPreference=objContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPreference.edit();
            editor.putInt(key, value);
            editor.commit();
        }catch (Exception e){e.printStackTrace();}
    }

    //for setting values into preferences
    public static void setSharedPrefer(Context context,String key, String value){
        // Opens the file by name on every call instead of using sPreference, and catches nothing,
        // so exceptions reach the caller.
        SharedPreferences prfs = context.getSharedPreferences(
                PREF_FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor wmbPreferenceEditor = prfs.edit();
        wmbPreferenceEditor.putString(key, value);
        wmbPreferenceEditor.commit();
    }

    //for getting values from preferences
    public static String getSharedPrefer(Context context,String key){
        SharedPreferences prfs = context.getSharedPreferences(
                PREF_FILE_NAME, Context.MODE_APPEND);
        // A missing key yields "0" here, whereas getStringPreferences returns null for the same
        // missing key in the same file.
        String value = prfs.getString(key, "0");
        return value;
    }
}
