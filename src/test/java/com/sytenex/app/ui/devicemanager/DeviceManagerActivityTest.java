package com.sytenex.app.ui.devicemanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.devicemanager.activity.DeviceManagerActivity;
import com.sytenex.backend.DeviceRoutes;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device lending (DeviceManagerActivity, the workbench's 设备租借 tool): a scanned bar code lends the
 * device to the signed-in user's work number, and it then shows in the list of my loans; a device
 * lent to someone else is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerActivityTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** Taps 租借 and answers the scanner with the given code. */
    private static void scanToLend(DeviceManagerActivity activity, String code) {
        activity.findViewById(R.id.leftText).performClick();
        Intent scanned = new Intent().putExtra("result_type", 1).putExtra("result_string", code);
        shadowOf(activity).receiveResult(new Intent(activity, CaptureActivity.class), Activity.RESULT_OK, scanned);
    }

    @Test
    public void aScannedDeviceIsLentAndListed() {
        DeviceManagerActivity activity = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "DeviceManager");
        // the list has loaded and its refresh has settled (a refresh asked for before that is dropped)
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("暂无租借设备")
                && ((RefreshLayout) activity.findViewById(R.id.refresh)).getState() == RefreshState.None, 10000);

        scanToLend(activity, "SB0003");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("无人机 大疆 Mavic 3 SB0003"), 10000);
        assertEquals("RM0001", lentTo("SB0003"));
    }

    @Test
    public void aDeviceLentToSomeoneElseIsRefused() {
        // 李四 (work number GB0002) lends it first
        scanToLend(AppTestSupport.openTool(AppTestSupport.logInAsLisi("T1001"), "DeviceManager"), "SB0004");
        // The other user's screen has had its answer (the server keeps the loan before it answers).
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog()).contains("租借成功"), 10000);
        assertEquals("GB0002", lentTo("SB0004"));

        DeviceManagerActivity mine = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "DeviceManager");
        scanToLend(mine, "SB0004");
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog()).contains("该设备已被借出"), 10000);
        assertEquals("GB0002", lentTo("SB0004"));
        assertFalse(AppTestSupport.screenText(mine).contains("SB0004"));
    }

    private static String lentTo(String barCode) {
        return AppTestSupport.backend().part(DeviceRoutes.class).devices.get(barCode).workNo;
    }

    private static String texts(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
