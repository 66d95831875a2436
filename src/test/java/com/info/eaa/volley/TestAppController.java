package com.info.eaa.volley;

import com.info.eaa.testing.TestBackend;

/**
 * Robolectric uses this in place of AppController (the Test prefix is its convention): it starts
 * the backend stand-in and points the app at it before any code loads Const.
 */
public class TestAppController extends AppController {

    @Override
    public void onCreate() {
        TestBackend.get();
        super.onCreate();
    }
}
