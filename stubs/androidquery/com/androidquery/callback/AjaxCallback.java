/*
 * Stand-in for android-query's AjaxCallback (see com.androidquery.AQuery): the app overrides
 * callback to receive a request's parsed reply.
 */
package com.androidquery.callback;

public class AjaxCallback<T> {

    public void callback(String url, T object, AjaxStatus status) {
    }
}
