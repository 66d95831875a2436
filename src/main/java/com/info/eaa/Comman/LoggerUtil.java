/*
 * Writes error-level logs through Android Log only while DEBUG is true.
 */
package com.info.eaa.Comman;

import android.util.Log;

public class LoggerUtil {

   public static boolean DEBUG = true;

    public static void e(String tagName, String data) {
        if (DEBUG)
            Log.e(tagName, data);
    }
}
