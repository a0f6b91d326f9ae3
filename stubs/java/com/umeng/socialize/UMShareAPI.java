// Stand-in for the Umeng share SDK (not served by Maven Central): called members only.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** The share SDK's entry; results come back through the system share sheet, so there is none to route. */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
