/*
 * Callback contract delivering a boolean result through two separate success notification methods.
 */
package com.info.eaa.volley;

public interface VolleyCallback {
    void onSuccess(boolean result);
    void customOnSuccess(boolean result);

}
