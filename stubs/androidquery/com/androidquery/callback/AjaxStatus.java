/*
 * Stand-in for android-query's AjaxStatus (see com.androidquery.AQuery): the HTTP status of a
 * finished request, or a negative code when no reply came.
 */
package com.androidquery.callback;

public class AjaxStatus {

    private final int code;

    public AjaxStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
