// Stand-in for the Umeng share SDK (not served by Maven Central): called members only.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** The screen WeChat returns to after a share; it has nothing to show and closes. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
