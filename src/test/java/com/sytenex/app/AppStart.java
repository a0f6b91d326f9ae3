package com.sytenex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the backend stand-in on this machine, then SplashActivity in
 * Robolectric, following the app's own routing and printing what each screen shows. It logs in
 * with -Daccount, -Dorg and -Dpassword (a user the stand-in holds by default), then launches the
 * app again to show that the stored login skips the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.pointAppAtBackend();
        AppTestSupport.bindServices();
        AppTestSupport.giveDeviceId();
        System.out.println("backend stand-in at " + AppTestSupport.backend().url());
        String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) {
            System.out.println("-> the user grants the permissions the app asks for");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }

        Activity screen = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        screen = next(screen);
        if (screen.getClass().getSimpleName().equals("GuideActivity")) {
            ViewPager pager = screen.findViewById(R.id.vp_guide);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            show(screen);
            System.out.println("-> tap the start button");
            screen.findViewById(R.id.tv_guide_start).performClick();
            screen = next(screen);
        }
        if (screen.getClass().getSimpleName().equals("LoginActivity")) {
            logIn(screen);
            screen = next(screen);
        }
        System.out.println("== launching the app again, with the stored login ==");
        screen = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        next(screen);
        AppTestSupport.stopBackend();
    }

    private void logIn(Activity login) {
        String account = System.getProperty("account", "zhangsan");
        String org = System.getProperty("org", "RMT001");
        String password = System.getProperty("password", "zs123456");
        System.out.println("-> type account " + account + ", pick organisation " + org + ", type the password, tap login");
        ((EditText) login.findViewById(R.id.et_account1)).setText(account);
        login.findViewById(R.id.tv_org1).performClick();
        TextView orgView = login.findViewById(R.id.tv_org1);
        AppTestSupport.waitUntil(() -> orgView.getText().length() > 0, 10000);
        ((EditText) login.findViewById(R.id.et_password1)).setText(password);
        login.findViewById(R.id.tv_login1).performClick();
    }

    /** Waits for the screen the app opens next, creates it and prints it. */
    private Activity next(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil(() -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started[0] != null && started[0].getComponent() == null) {
                System.out.println("   (the app asks the system: " + started[0].getAction() + ")");
                started[0] = null;
            }
            return started[0] != null;
        }, 20000);
        Class<?> type = Class.forName(started[0].getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<Activity>) type, started[0]).setup().get();
        return show(screen);
    }

    private Activity show(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String text : AppTestSupport.screenTexts(screen)) {
            System.out.println("   " + text);
        }
        return screen;
    }
}
