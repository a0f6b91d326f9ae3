package com.sytenex.app;

import com.sytenex.app.testing.AppTestSupport;

/**
 * The app under the tests (robolectric.properties): Retrofit settles its platform once per run, on its
 * first use, so it is made to choose the Android one (answers on the main looper, as on a device)
 * before any test's code can touch it. The app's preference helper keeps the first Application it is
 * given for the whole run: each test's app hands it its own, so that no test reads what another stored
 * (the upload helper's file-service addresses, the modules' sign-ins).
 */
public class TestDyApplication extends DyApplication {

    @Override
    public void onCreate() {
        AppTestSupport.useAndroidRetrofit();
        AppTestSupport.forgetSingleton(com.alnelix.bizbase.utils.DataSaveUtil.class, "util");
        super.onCreate();
    }
}
