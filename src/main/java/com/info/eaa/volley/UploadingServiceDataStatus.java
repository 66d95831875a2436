/*
 * Callback contract reporting, per integer key, whether an image upload or data update succeeded.
 */
package com.info.eaa.volley;

public interface UploadingServiceDataStatus {

    public void uploadingImageStatus(int key, boolean result);

    void updatingDataStatus(int key, boolean result);

}
