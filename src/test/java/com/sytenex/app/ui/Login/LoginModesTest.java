package com.sytenex.app.ui.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import com.alnelix.bizbase.utils.SPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.IM.WY.Preferences;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.Login.Activity.LoginActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.zxing.CustomCaptureActivity;
import com.sytenex.backend.AccountRoutes;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen's phone modes (phone + password, phone + SMS code + password, phone + SMS
 * code) and setting the server by scanning its QR code (the camera shows the scanner the code).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginModesTest {

    private static final String PHONE = "13800000001"; // zhangsan in the backend stand-in
    private static final int QR_SIZE = 240;

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void setUp() {
        Screens.grantLoginPermissions();
        DemoCache.clear();
        UserinfoSP.getInstance().setUserinfo(null);
        UserinfoSP.getInstance().setAppList(null);
        UserinfoSP.getInstance().setTenantsList(null);
        AppTestSupport.pointAppAtBackend();
        SPUtils.putString(RuntimeEnvironment.getApplication(), "loginType", "1,2,3,4");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static String type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        return text;
    }

    /** Asks for a code on the given button and returns what the "SMS" said. */
    private static String requestCode(LoginActivity login, int button) {
        AccountRoutes routes = AppTestSupport.backend().part(AccountRoutes.class);
        String before = routes.codeSentTo(PHONE);
        login.findViewById(button).performClick();
        AppTestSupport.waitUntil(() -> routes.codeSentTo(PHONE) != null && !routes.codeSentTo(PHONE).equals(before), 10000);
        return routes.codeSentTo(PHONE);
    }

    private static void assertLandsInTabs(LoginActivity login) {
        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", UserinfoSP.getInstance().getUserinfo().getSub());
    }

    @Test
    public void loginByPhoneAndSmsCode() {
        LoginActivity login = Screens.open(LoginActivity.class);
        login.findViewById(R.id.ll_code).performClick();
        type(login, R.id.et_account4, PHONE);
        type(login, R.id.et_code4, requestCode(login, R.id.tv_get_vcode4));
        login.findViewById(R.id.tv_login4).performClick();
        assertLandsInTabs(login);
    }

    @Test
    public void loginByPhoneCodeAndPassword() {
        LoginActivity login = Screens.open(LoginActivity.class);
        login.findViewById(R.id.ll_double).performClick();
        type(login, R.id.et_account3, PHONE);
        type(login, R.id.et_password3, "zs123456");
        type(login, R.id.et_code3, requestCode(login, R.id.tv_get_vcode3));
        login.findViewById(R.id.tv_login3).performClick();
        assertLandsInTabs(login);
    }

    @Test
    public void phoneAndWrongPasswordIsRefused() {
        LoginActivity login = Screens.open(LoginActivity.class);
        login.findViewById(R.id.ll_phone).performClick();
        type(login, R.id.et_account2, PHONE);
        type(login, R.id.et_password2, "not-the-password");
        login.findViewById(R.id.tv_login2).performClick();

        AppTestSupport.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The password eye and the 记住密码 box show their state: 显示 / 隐藏, ticked / not ticked. */
    @Test
    public void passwordEyeAndRememberBoxShowTheirState() {
        LoginActivity login = Screens.open(LoginActivity.class);
        ImageView eye = login.findViewById(R.id.iv_psw_visible1);
        ImageView box = login.findViewById(R.id.iv_remember_psw1);
        assertTrue(AppTestSupport.shows(eye) && AppTestSupport.shows(box));
        assertEquals(R.drawable.zhengyan, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertEquals(R.drawable.biyan, shadowOf(eye.getDrawable()).getCreatedFromResId());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) login.findViewById(R.id.et_password1)).getInputType());
        assertEquals(R.drawable.btn_rememberpassword1_selected, shadowOf(box.getDrawable()).getCreatedFromResId());
        box.performClick();
        assertEquals(R.drawable.btn_rememberpassword_defaul, shadowOf(box.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void codeNeedsAPhoneNumber() {
        LoginActivity login = Screens.open(LoginActivity.class);
        login.findViewById(R.id.ll_code).performClick();
        type(login, R.id.et_account4, "");
        login.findViewById(R.id.tv_get_vcode4).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedServerCodeSetsAddressesAndLoginTypes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, "authUrl", "http://unused.invalid/");
        SPUtils.putString(context, "platUrl", "http://unused.invalid/");
        LoginActivity login = Screens.open(LoginActivity.class);
        login.findViewById(R.id.iv_saoyisao).performClick();
        ShadowActivity.IntentForResult toScanner = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // the camera sees the server's QR code
        Preferences.saveUserAccount("");
        String url = AppTestSupport.backend().url();
        CustomCaptureActivity scanner = Screens.open(CustomCaptureActivity.class, toScanner.intent);
        showCode(scanner, "{\"authorizationUrl\":\"" + url + "\",\"platformUrl\":\"" + url
                + "\",\"loginType\":\"2\",\"platformName\":\"县融媒体中心\"}");
        AppTestSupport.waitUntil(scanner::isFinishing, 10000); // decoded off the main thread
        shadowOf(login).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        assertEquals(url + "/", SPUtils.getString(context, "authUrl", ""));
        assertEquals(url + "/", SPUtils.getString(context, "platUrl", ""));
        assertEquals("2", SPUtils.getString(context, "loginType", ""));
        assertEquals("服务信息设置成功", ShadowToast.getTextOfLatestToast());

        // the phone + password form is the one shown now, and logs in against that server
        type(login, R.id.et_account2, PHONE);
        type(login, R.id.et_password2, "zs123456");
        login.findViewById(R.id.tv_login2).performClick();
        assertLandsInTabs(login);
    }

    /** A server's code whose version is not a plain number (v2.1) is answered with 数据解析错误; the login screen stays. */
    @Test
    public void scannedServerCodeWithAWordedVersionIsAnsweredWithAMessage() throws Exception {
        LoginActivity login = Screens.open(LoginActivity.class);
        login.findViewById(R.id.iv_saoyisao).performClick();
        ShadowActivity.IntentForResult toScanner = shadowOf(login).getNextStartedActivityForResult();

        Preferences.saveUserAccount("");
        String url = AppTestSupport.backend().url();
        CustomCaptureActivity scanner = Screens.open(CustomCaptureActivity.class, toScanner.intent);
        showCode(scanner, "{\"authorizationUrl\":\"" + url + "\",\"platformUrl\":\"" + url
                + "\",\"loginType\":\"2\",\"version\":\"v2.1\",\"platformName\":\"县融媒体中心\"}");
        AppTestSupport.waitUntil(scanner::isFinishing, 10000);
        shadowOf(login).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** Shows the text as a QR code to the scanner's camera (one grey-scale preview frame). */
    private static void showCode(CustomCaptureActivity scanner, String text) throws Exception {
        CaptureFragment fragment = (CaptureFragment) scanner.getSupportFragmentManager()
                .findFragmentById(R.id.fl_my_container);
        Field field = CaptureFragment.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(fragment);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(QR_SIZE, QR_SIZE);
        camera.setParameters(parameters);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        byte[] frame = new byte[QR_SIZE * QR_SIZE * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                frame[y * QR_SIZE + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
