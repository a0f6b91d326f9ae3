/*
 * Launch screen that picks where the app goes next. On the first entry in a process it shows
 * itself for ELAPSE ms on resume; on later entries it routes at once. Routing waits for NimUIKit
 * to finish initialising, then goes to the guide on a first install, otherwise to the login screen
 * or to onIntent, depending on whether a stored account and token exist. onIntent opens the main
 * tab screen, passing on a single notification message when one is present. onCreate also sets up
 * the Bugly upgrade dialog.
 */
package com.sytenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.IM.WY.Preferences;
import com.sytenex.app.manager.User.UserManager;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.Login.Activity.LoginActivity;
import com.sytenex.app.ui.guide.activity.GuideActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.utils.SysInfoUtil;
import com.sytenex.app.utils.TFileUtils;
import com.sytenex.app.utils.ValueUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 启动页面;
 */
public class SplashActivity extends AppBaseActivity {

    /**
     * Splash delay in milliseconds, used only when customSplash is true.
     */
    private static final int ELAPSE = 2000;  //启动页面停留的时间

    /**
     * True from a first-entry onCreate until the delayed task runs. While it is true, onNewIntent
     * stores new intents without routing them.
     */
    private boolean customSplash = false; //将启动图实现成一个界面,防止黑屏

    /**
     * Static, so it lasts across activity instances for the life of the process. It is cleared in
     * the delayed task, but only after the first-install guide check, so the guide path leaves it
     * true.
     */
    private static boolean firstEnter = true; // 是否首次进入
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // 如果不调用finish(), 可能会多次重复启动 Launcher
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
            return;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).fullScreen(true);
        Beta.upgradeDialogLayoutId = R.layout.layout_update_dialog;
        Beta.upgradeDialogLifecycleListener = createUpgradeDialogListener();
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // On a later entry the activity routes right away, and customSplash stays false, so
        // onResume runs the task with no delay.
        if (!firstEnter) {
            onIntent();
            return;
        }
        customSplash = true;
    }

    /**
     * Only onCreate does any work. It fills in the version, the size formatted by TFileUtils and
     * the feature text, and it makes the tv_close_btn view forward its click to tv_cancel, so both
     * views act the same. The other lifecycle hooks are empty.
     */
    private static UILifecycleListener<UpgradeInfo> createUpgradeDialogListener() {
        return new UILifecycleListener<UpgradeInfo>() {
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                TextView tvVersion = view.findViewById(R.id.tv_version);
                tvVersion.setText("V"+upgradeInfo.versionName);
                TextView tvPackageSize = view.findViewById(R.id.tv_package_size);
                tvPackageSize.setText("新版本大小："+ TFileUtils.computeFileSize(upgradeInfo.fileSize));
                TextView tvStatement = view.findViewById(R.id.tv_statement);
                tvStatement.setText(upgradeInfo.newFeature);
                final TextView btnConfirm = view.findViewById(R.id.tv_cancel);
                final TextView btnCancel = view.findViewById(R.id.tv_close_btn);
                // When upgradeType is 2 the tv_close_btn view is hidden, leaving tv_cancel as the
                // only button.
                if(upgradeInfo.upgradeType == 2){
                    btnCancel.setVisibility(View.GONE);
                }
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnConfirm.performClick();
                    }
                });
            }

            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {

            }
        };
    }

    /** ------------ 处理离线消息 和 上点击通知消息 ------------- */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onIntent and parseNotifyIntent read the new one through
        // getIntent.
        setIntent(intent);
        // While the splash delay is pending, routing is left to the delayed task, which will see
        // this intent.
        if (customSplash) {
            return;
        }
        onIntent();
    }

    private void onIntent() {
        // With no cached account it goes to login, unless SysInfoUtil.stackResumed says otherwise;
        // in that case nothing is started here.
        if (TextUtils.isEmpty(DemoCache.getAccount())) {
            if (!SysInfoUtil.stackResumed(this)) {
                startActivity(new Intent(this, LoginActivity.class));
                this.finish();
            }
        } else {
            Intent intent = getIntent();
            // A notification payload under this key takes priority over plain routing.
            if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                parseNotifyIntent(intent);
                return;
            }

            // On a later entry with no intent the screen just closes. In every other case the main
            // screen opens without extras.
            if (!firstEnter && intent == null) {
                finish();
            } else {
                showMainActivity(null);
            }
        }
    }

    @SuppressWarnings("serial")
    private void parseNotifyIntent(Intent intent) {
        ArrayList messages = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // Example: a list of 3 messages opens the main screen with no extras, while a list of 1
        // forwards that message under the same key.
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            showMainActivity(new Intent()
                    .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0)));
        }
    }

    private void parseNormalIntent(Intent intent) {
        showMainActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posted after ELAPSE ms while customSplash is true, otherwise run at once. The same task
        // runs on every onResume.
        Runnable delayTask = new Runnable() {
            @Override
            public void run() {
                if (!NimUIKit.isInitComplete()) {
                    LogUtil.i("dyapp", "wait for uikit cache!");
                    // Here this is the Runnable itself, so the task re-posts itself every 100 ms
                    // until NimUIKit reports that its initialisation is complete.
                    new Handler().postDelayed(this, 100);
                    return;
                }
                // From this point onNewIntent routes new intents directly.
                customSplash = false;
                // 第一次安装进入app
                if(PreferenceUtils.getPrefBoolean(SplashActivity.this, "first_install", true)){
                    Intent intent = new Intent(SplashActivity.this,GuideActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                if (firstEnter) {
                    firstEnter = false;
                }
                if (canAutoLogin()) {
                    onIntent();
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };

        /**
         * 首次进入时延迟显示启动页，否则直接执行
         */
        if (customSplash) {
            // delay to enter app main;
            new Handler().postDelayed(delayTask, ELAPSE);
        } else {
            delayTask.run();
        }
    }

    /**
     * Both the stored account and the token must be non-empty. The log records only whether the
     * token is empty, never its value.
     */
    private boolean canAutoLogin() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        Log.i("dyapp", "get local sdk token, empty =" + TextUtils.isEmpty(token));
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }


    private void showMainActivity(Intent extras) {
        // The stored user is logged in through UserManager only when a Userinfo exists and its sub
        // is non-empty.
        if (UserinfoSP.getInstance().getUserinfo() != null && !ValueUtil.isEmpty(UserinfoSP.getInstance().getUserinfo().getSub())) {
            UserManager.getInstance().login(this,UserinfoSP.getInstance().getUserinfo());
        }
        Intent mKeepAuth = new Intent(SplashActivity.this, TabActivity.class);
        if (extras != null) {
            // Extras from the notification path are copied onto the TabActivity intent.
            mKeepAuth.putExtras(extras);
        }
        startActivity(mKeepAuth);
        finish();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }
}
