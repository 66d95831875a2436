/*
 * Decides whether a permission request's result codes mean that everything was granted.
 */
package com.info.eaa.permission_util;

import android.content.pm.PackageManager;

public abstract class PermissionUtil {

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array counts as denied, and a single non-granted entry fails the whole check.
        if (grantResults.length < 1) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
