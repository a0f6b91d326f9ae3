package com.sytenex.app;

import com.sytenex.app.testing.AppTestSupport;

/**
 * The app under the tests (robolectric.properties): Retrofit settles its platform once per run, on its
 * first use, so it is made to choose the Android one (answers on the main looper, as on a device)
 * before any test's code can touch it.
 */
public class TestDyApplication extends DyApplication {

    @Override
    public void onCreate() {
        AppTestSupport.useAndroidRetrofit();
        super.onCreate();
    }
}
