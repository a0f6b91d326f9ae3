package com.sytenex.app.ui.ailogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alnelix.ailogin.face.ui.FaceCaptureActivity;
import com.alnelix.ailogin.fingerprint.FingerStateSP;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.User.UserinfoSP;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.Login.Activity.LoginActivity;
import com.sytenex.app.ui.center.activity.BindInfoActivity;
import com.sytenex.app.ui.center.activity.ModPswActivity;
import com.sytenex.app.ui.center.activity.FingerprintActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.AccountRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face login: enrolling a face (FaceLoginSettingActivity with the camera screen) and logging in
 * with it; fingerprint login: turning it on and off (FingerprintActivity) and logging in with it.
 * The settings open from the 我的 tab after an account login; the face and fingerprint logins are
 * made on the login screen that 退出登录 leads to.
 * The camera hands the capture screen the preview frames the test gives it; the fingerprint
 * sensor is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAndFingerprintTest {

    private static final int W = 64;
    private static final int H = 48;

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
        DemoCache.clear();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** A preview frame (NV21 size) whose bytes follow the given seed. */
    private static byte[] frame(int seed) {
        byte[] data = new byte[W * H * 3 / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) ((i * seed + seed * 31) & 0xff);
        }
        return data;
    }

    /** Runs the capture screen opened by intent: the camera shows the frame, the user shoots. */
    private static Intent capture(Intent intent, byte[] frame) {
        FaceCaptureActivity camera = Screens.open(FaceCaptureActivity.class, intent);
        camera.onPreviewFrame(frame, null);
        find(camera.getWindow().getDecorView(), Button.class).performClick();
        ShadowActivity shadow = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The capture screen the activity asked for (taken off the list of started screens). */
    private static ShadowActivity.IntentForResult cameraOpenedBy(Activity activity) {
        ShadowActivity.IntentForResult toCamera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FaceCaptureActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        shadowOf(activity).getNextStartedActivity();
        return toCamera;
    }

    /** 张三 logs in with account and password and taps the 我的 tab. */
    private static TabActivity meTab() {
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        tabs.findViewById(R.id.ll_tab_me).performClick();
        tabs.getSupportFragmentManager().executePendingTransactions();
        return tabs;
    }

    /** 退出登录 on the 我的 tab, confirmed: the login screen a returning user sees. */
    private static LoginActivity logOut(TabActivity tabs) {
        tabs.findViewById(R.id.rl_logout).performClick();
        ((CustomizeMsgDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        return AppTestSupport.openStarted(tabs, LoginActivity.class);
    }

    /** 人脸登录 on the 我的 tab: shoots the frame and uploads it. */
    private static void enrolFace(TabActivity tabs, byte[] frame) {
        tabs.findViewById(R.id.rl_face_recognize).performClick();
        FaceLoginSettingActivity setting = AppTestSupport.openStarted(tabs, FaceLoginSettingActivity.class);
        setting.findViewById(R.id.rl_upload_face).performClick();
        ShadowActivity.IntentForResult toCamera = cameraOpenedBy(setting);
        // the last enrolment's message is not this one's
        ShadowToast.reset();
        shadowOf(setting).receiveResult(toCamera.intent, Activity.RESULT_OK, capture(toCamera.intent, frame));
        AppTestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传数据成功"), 10000);
    }

    /** 人脸登录 → 关闭 on the 我的 tab: the faces enrolled before (by other tests) are deleted, if any. */
    private static void deleteFaces(TabActivity tabs) {
        tabs.findViewById(R.id.rl_face_recognize).performClick();
        FaceLoginSettingActivity setting = AppTestSupport.openStarted(tabs, FaceLoginSettingActivity.class);
        ShadowToast.reset();
        setting.findViewById(R.id.rl_delete_entity).performClick();
        AppTestSupport.waitUntil(() -> "人脸识别功能关闭成功".equals(ShadowToast.getTextOfLatestToast())
                || "未录入过人脸数据".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static LoginActivity loginWithFace(LoginActivity login, byte[] frame) {
        login.findViewById(R.id.ll_face).performClick();
        ShadowActivity.IntentForResult toCamera = cameraOpenedBy(login);
        shadowOf(login).receiveResult(toCamera.intent, Activity.RESULT_OK, capture(toCamera.intent, frame));
        return login;
    }

    @Test
    public void enrolledFaceLogsIn() {
        TabActivity tabs = meTab();
        deleteFaces(tabs);
        enrolFace(tabs, frame(7));
        AccountRoutes routes = AppTestSupport.backend().part(AccountRoutes.class);
        assertEquals(1, routes.faceDbs.get("ailogin").get("zhangsan").size());
        // face login is offered from now on
        AppTestSupport.waitUntil(() -> SPUtils.getString(RuntimeEnvironment.getApplication(), "loginType", "").contains("5"), 10000);

        LoginActivity login = loginWithFace(logOut(tabs), frame(7));
        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        assertEquals(TabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10001", UserinfoSP.getInstance().getUserinfo().getSub());
    }

    @Test
    public void faceLoginKeepsAQuoteInThePassword() {
        // 张三 sets a password with a quote on 修改密码 and logs in with it before enrolling his face
        changePassword(AppTestSupport.logInAsZhangsan(), "zs'123456");
        try {
            TabActivity tabs = AppTestSupport.logIn("zhangsan", "RMT001", "zs'123456", null);
            tabs.findViewById(R.id.ll_tab_me).performClick();
            tabs.getSupportFragmentManager().executePendingTransactions();
            deleteFaces(tabs);
            enrolFace(tabs, frame(5));
            LoginActivity login = loginWithFace(logOut(tabs), frame(5));
            AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
            assertEquals(TabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            changePassword(AppTestSupport.logIn("zhangsan", "RMT001", "zs'123456", null), "zs123456");
        }
    }

    /** 我的 → 绑定手机 → 修改密码: 张三 sets a new password with the code sent to his phone. */
    private static void changePassword(TabActivity tabs, String password) {
        tabs.findViewById(R.id.ll_tab_me).performClick();
        tabs.getSupportFragmentManager().executePendingTransactions();
        tabs.findViewById(R.id.rl_bindphone).performClick();
        BindInfoActivity info = AppTestSupport.openStarted(tabs, BindInfoActivity.class);
        info.findViewById(R.id.iv_changepsw).performClick();
        ModPswActivity mod = Screens.open(ModPswActivity.class, shadowOf(info).getNextStartedActivityForResult().intent);
        String phone = "13800000001";
        AccountRoutes routes = AppTestSupport.backend().part(AccountRoutes.class);
        String before = routes.codeSentTo(phone);
        mod.findViewById(R.id.tv_get_vcode).performClick();
        AppTestSupport.waitUntil(() -> routes.codeSentTo(phone) != null && !routes.codeSentTo(phone).equals(before), 10000);
        ((EditText) mod.findViewById(R.id.et_code)).setText(routes.codeSentTo(phone));
        ((EditText) mod.findViewById(R.id.et_password2)).setText(password);
        ((EditText) mod.findViewById(R.id.et_password3)).setText(password);
        mod.findViewById(R.id.tv_next).performClick();
        AppTestSupport.waitUntil(mod::isFinishing, 10000);
    }

    @Test
    public void unknownFaceIsRefused() {
        LoginActivity login = loginWithFace(logOut(meTab()), frame(3));
        AppTestSupport.waitUntil(() -> "未识别到已录入的人脸，请录入人脸后再试".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void sixthFaceIsRefused() {
        AccountRoutes routes = AppTestSupport.backend().part(AccountRoutes.class);
        TabActivity tabs = meTab();
        for (int i = 0; routes.faceDbs.get("ailogin") == null || routes.faceDbs.get("ailogin").get("zhangsan") == null
                || routes.faceDbs.get("ailogin").get("zhangsan").size() < 5; i++) {
            enrolFace(tabs, frame(11 + i));
        }
        tabs.findViewById(R.id.rl_face_recognize).performClick();
        FaceLoginSettingActivity setting = AppTestSupport.openStarted(tabs, FaceLoginSettingActivity.class);
        setting.findViewById(R.id.rl_upload_face).performClick();
        ShadowActivity.IntentForResult toCamera = cameraOpenedBy(setting);
        shadowOf(setting).receiveResult(toCamera.intent, Activity.RESULT_OK, capture(toCamera.intent, frame(99)));
        AppTestSupport.waitUntil(() -> "最多支持上传5张人脸数据".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static ShadowFingerprintManager sensor() {
        Context context = RuntimeEnvironment.getApplication();
        return Shadow.extract(context.getSystemService(FingerprintManager.class));
    }

    @Test
    public void fingerprintOnThenLoginWithIt() {
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        TabActivity tabs = meTab();
        tabs.findViewById(R.id.rl_input_fingerprint).performClick();
        FingerprintActivity settings = AppTestSupport.openStarted(tabs, FingerprintActivity.class);
        SwitchView toggle = settings.findViewById(R.id.finger_print);
        toggle.performClick();
        assertTrue(toggle.isOpened());
        assertTrue(FingerStateSP.isFingerprintOn(settings, "zhangsan"));

        LoginActivity login = logOut(tabs);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_finger).getVisibility());
        login.findViewById(R.id.ll_finger).performClick();
        sensor().authenticationSucceeds();
        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        assertEquals(TabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        toggle.performClick();
        assertFalse(toggle.isOpened());
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertFalse(FingerStateSP.isFingerprintOn(settings, "zhangsan"));
    }

    @Test
    public void fingerprintNeedsAnEnrolledFinger() {
        sensor().setIsHardwareDetected(true);
        sensor().setHasEnrolledFingerprints(false);
        TabActivity tabs = meTab();
        tabs.findViewById(R.id.rl_input_fingerprint).performClick();
        FingerprintActivity settings = AppTestSupport.openStarted(tabs, FingerprintActivity.class);
        SwitchView toggle = settings.findViewById(R.id.finger_print);
        toggle.performClick();
        assertEquals("手机未录入过指纹，请前往录入", ShadowToast.getTextOfLatestToast());
        assertFalse(toggle.isOpened());
        assertFalse(FingerStateSP.isFingerprintOn(settings, "zhangsan"));
    }
}
