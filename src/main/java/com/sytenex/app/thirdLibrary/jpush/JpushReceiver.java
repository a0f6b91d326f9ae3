/*
 * A broadcast receiver whose onReceive body is empty, so any broadcast delivered to it is dropped.
 */
package com.sytenex.app.thirdLibrary.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }


}
