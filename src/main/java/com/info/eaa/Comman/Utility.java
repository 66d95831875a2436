/*
 * Creates a ProgressDialog showing the given message that the user cannot cancel. Callers must
 * show and dismiss it themselves.
 */
package com.info.eaa.Comman;

import android.app.ProgressDialog;
import android.content.Context;

public class Utility {

    public static ProgressDialog GetDialog(String msg, Context cx) {
        ProgressDialog dialog = new ProgressDialog(cx);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        return dialog;
    }
}
