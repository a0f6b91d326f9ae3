package com.sytenex.app.ui.zxing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.Preferences;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.WorkbenchRoutes;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QR scanner: the camera shows a code; a code the app accepts goes back to the caller, one it
 * does not is refused and scanning goes on; the workbench's scanner logs a web page in with the
 * login code its QR code carries.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomCaptureActivityTest {

    private static final int SIZE = 240;

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void loggedOut() {
        Preferences.saveUserAccount("");
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** Shows the text as a QR code to the scanner's camera (one grey-scale preview frame). */
    private static void showCode(CustomCaptureActivity scanner, String text) throws Exception {
        CaptureFragment fragment = (CaptureFragment) scanner.getSupportFragmentManager()
                .findFragmentById(R.id.fl_my_container);
        Field field = CaptureFragment.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(fragment);
        assertNotNull(camera);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);

        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                frame[y * SIZE + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptedCodeGoesBackToTheCaller() throws Exception {
        CustomCaptureActivity scanner = Robolectric.buildActivity(CustomCaptureActivity.class).setup().get();
        String code = "{\"scanType\":1,\"loginId\":\"L20261215\"}";
        showCode(scanner, code);

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(code, result.getStringExtra(CodeUtils.RESULT_STRING));
    }

    @Test
    public void codeWithoutLoginIdIsRefusedAndScanningGoesOn() throws Exception {
        CustomCaptureActivity scanner = Robolectric.buildActivity(CustomCaptureActivity.class).setup().get();
        showCode(scanner, "{\"scanType\":1}");

        assertEquals(CustomCaptureActivity.QRCODE_NOT_RIGHT, ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        String code = "{\"scanType\":1,\"loginId\":\"L20261216\"}";
        showCode(scanner, code);
        assertEquals(code, shadowOf(scanner).getResultIntent().getStringExtra(CodeUtils.RESULT_STRING));
    }

    /**
     * Scans the web page's code from the workbench: a page of its own, over the whole workbench, says what
     * 确定 does and shows 确定, 取消 and 关闭.
     */
    private static Dialog scan(TabActivity tab, String loginCode) throws Exception {
        ImageView button = tab.findViewById(R.id.ll_saoyisao); // 扫一扫, its word whole
        assertEquals(R.drawable.control_scan, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertTrue(button.getWidth() >= button.getDrawable().getIntrinsicWidth());
        ManuscriptTestSupport.tapShown(button);
        Intent toScanner = shadowOf(tab).getNextStartedActivity();
        CustomCaptureActivity scanner = Screens.open(CustomCaptureActivity.class, toScanner);
        showCode(scanner, "{\"scanType\":\"1\",\"loginId\":\"" + loginCode + "\"}");
        shadowOf(tab).receiveResult(toScanner, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        View page = (View) ManuscriptTestSupport.dialogView(R.id.tv_positive).getParent();
        assertEquals(page.getRootView().getHeight(), page.getHeight());
        assertEquals(255, ((ColorDrawable) page.getBackground()).getAlpha());
        for (String word : new String[] {"确定后登录扫码的网页", "确定", "取消"}) assertNotNull(AppTestSupport.shownWithText(page, word));
        assertTrue(AppTestSupport.shows(page.findViewById(R.id.iv_guanbi)));
        return ShadowDialog.getLatestDialog();
    }

    /** Scans the web page's code from the workbench and confirms; the result toast. */
    private static String scanAndConfirm(TabActivity tab, String loginCode) throws Exception {
        scan(tab, loginCode);
        ShadowToast.reset();
        ManuscriptTestSupport.dialogView(R.id.tv_positive).performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theWorkbenchScannerLogsTheWebPageIn() throws Exception {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        WorkbenchRoutes server = AppTestSupport.backend().part(WorkbenchRoutes.class);
        String code = server.loginCodes.keySet().iterator().next(); // the seeded web page's
        Dialog page = scan(tab, code); // 取消 and 关闭 close the page
        ManuscriptTestSupport.tapInDialog("取消");
        assertFalse(page.isShowing());
        page = scan(tab, code);
        ManuscriptTestSupport.dialogView(R.id.iv_guanbi).performClick();
        assertFalse(page.isShowing());
        assertEquals("登录成功", scanAndConfirm(tab, code));
        assertEquals("10001", server.loginCodes.get(code));

        // a code already used logs nothing in
        assertEquals("二维码已失效，请重新生成", scanAndConfirm(tab, code));
        assertEquals("10001", server.loginCodes.get(code));
    }
}
