// Stand-in for the Getui push SDK's PushService (com.igexin.sdk, not served by Maven Central): a plain
// service with no push connection, so that the app's subclass can be declared and started.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
