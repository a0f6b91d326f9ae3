package com.sytenex.app.ui.userregister;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.picvid.lib.pictureselect.PictureSelectorActivity;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.userregister.activity.GetIdentifyCodeActivity;
import com.sytenex.app.ui.userregister.activity.ResetPswActivity;
import com.sytenex.app.ui.userregister.activity.UserRegisterActivity;
import com.sytenex.backend.AccountRoutes;
import com.sytenex.backend.LoginRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Getting and checking an SMS code (GetIdentifyCodeActivity), then resetting the password
 * (ResetPswActivity) or going on to register (UserRegisterActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyCodeTest {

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
        AppTestSupport.pointAppAtBackend();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static GetIdentifyCodeActivity open(boolean register, String phone) {
        Intent intent = new Intent().putExtra("isRegister", register);
        GetIdentifyCodeActivity activity = Screens.open(GetIdentifyCodeActivity.class, intent);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        AccountRoutes routes = AppTestSupport.backend().part(AccountRoutes.class);
        String before = routes.codeSentTo(phone);
        activity.findViewById(R.id.tv_get_vode).performClick();
        AppTestSupport.waitUntil(() -> routes.codeSentTo(phone) != null && !routes.codeSentTo(phone).equals(before), 10000);
        return activity;
    }

    @Test
    public void resetPasswordWithCheckedCode() {
        String phone = "13800000002"; // lisi
        GetIdentifyCodeActivity codeScreen = open(false, phone);
        ((EditText) codeScreen.findViewById(R.id.et_code)).setText(
                AppTestSupport.backend().part(AccountRoutes.class).codeSentTo(phone));
        codeScreen.findViewById(R.id.tv_next).performClick();

        AppTestSupport.waitUntil(() -> shadowOf(codeScreen).peekNextStartedActivityForResult() != null, 10000);
        ShadowActivity.IntentForResult next = shadowOf(codeScreen).getNextStartedActivityForResult();
        assertEquals(ResetPswActivity.class.getName(), next.intent.getComponent().getClassName());

        ResetPswActivity reset = Screens.open(ResetPswActivity.class, next.intent);
        ((EditText) reset.findViewById(R.id.et_psw)).setText("newpass88");
        reset.findViewById(R.id.tv_complete).performClick();
        AppTestSupport.waitUntil(reset::isFinishing, 10000);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass88", AppTestSupport.backend().part(LoginRoutes.class).user("10002").password);

        // the code screen closes with the reset screen
        shadowOf(codeScreen).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(codeScreen.isFinishing());
    }

    @Test
    public void getCodeIsGreyWhileCountingDown() {
        GetIdentifyCodeActivity codeScreen = open(false, "13800000001");
        TextView getCode = codeScreen.findViewById(R.id.tv_get_vode);
        assertEquals(Color.rgb(150, 150, 150), getCode.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertEquals(Color.parseColor("#333333"), getCode.getCurrentTextColor());
    }

    @Test
    public void wrongCodeIsRefused() {
        String phone = "13800000001";
        GetIdentifyCodeActivity codeScreen = open(false, phone);
        String sent = AppTestSupport.backend().part(AccountRoutes.class).codeSentTo(phone);
        ((EditText) codeScreen.findViewById(R.id.et_code)).setText("000000".equals(sent) ? "111111" : "000000");
        codeScreen.findViewById(R.id.tv_next).performClick();

        AppTestSupport.waitUntil(() -> "验证码验证失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(shadowOf(codeScreen).getNextStartedActivityForResult());
    }

    @Test
    public void checkedCodeForANewPhoneGoesOnToRegisterWithAnAvatar() throws IOException {
        String phone = "13900000123";
        GetIdentifyCodeActivity codeScreen = open(true, phone);
        ((EditText) codeScreen.findViewById(R.id.et_code)).setText(
                AppTestSupport.backend().part(AccountRoutes.class).codeSentTo(phone));
        codeScreen.findViewById(R.id.tv_next).performClick();

        AppTestSupport.waitUntil(() -> shadowOf(codeScreen).peekNextStartedActivityForResult() != null, 10000);
        Intent next = shadowOf(codeScreen).getNextStartedActivityForResult().intent;
        assertEquals(UserRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("phoneNumber"));

        UserRegisterActivity register = Screens.open(UserRegisterActivity.class, next);
        // an avatar from the gallery, uploaded to the object storage before registering
        File picture = new File(register.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7, 7, (byte) 0xFF, (byte) 0xD9});
        }
        register.findViewById(R.id.headView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment)
                register.getSupportFragmentManager().findFragmentByTag("SelectPictureDialogFragment");
        dialog.getView().findViewById(R.id.tv_album).performClick();
        // the app's own photo picker hands back the picture picked
        ShadowActivity.IntentForResult toGallery = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), toGallery.intent.getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(
                new LocalMedia(picture.getAbsolutePath(), "image/jpeg", 0, 0, 0)));
        shadowOf(register).receiveResult(toGallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        AccountRoutes account = AppTestSupport.backend().part(AccountRoutes.class);
        AppTestSupport.waitUntil(() -> register.getSupportFragmentManager()
                .findFragmentByTag("SelectPictureDialogFragment") == null, 10000);

        ((EditText) register.findViewById(R.id.et_name)).setText("王五");
        ((EditText) register.findViewById(R.id.et_company)).setText("县融媒体中心");
        ((EditText) register.findViewById(R.id.et_position)).setText("摄像");
        ((EditText) register.findViewById(R.id.et_psw)).setText("ww123456");
        register.findViewById(R.id.tv_complete).performClick();

        AppTestSupport.waitUntil(register::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        LoginRoutes.User created = null;
        for (LoginRoutes.User u : AppTestSupport.backend().part(LoginRoutes.class).users.values()) {
            if (phone.equals(u.phone)) {
                created = u;
            }
        }
        assertEquals("王五", created.name);
        assertEquals("ww123456", created.password);
        assertTrue(created.picture.startsWith(AppTestSupport.backend().url() + "/cos/"));
        assertEquals(7, account.objects.get(created.picture.substring(created.picture.lastIndexOf('/') + 1)).length);
    }

    /** Registers through the code screen and the register form, with the unit typed. */
    private static void register(String phone, String name, String unit, String password) {
        GetIdentifyCodeActivity codeScreen = open(true, phone);
        ((EditText) codeScreen.findViewById(R.id.et_code)).setText(
                AppTestSupport.backend().part(AccountRoutes.class).codeSentTo(phone));
        codeScreen.findViewById(R.id.tv_next).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(codeScreen).peekNextStartedActivityForResult() != null, 10000);
        UserRegisterActivity register = Screens.open(UserRegisterActivity.class,
                shadowOf(codeScreen).getNextStartedActivityForResult().intent);
        ((EditText) register.findViewById(R.id.et_name)).setText(name);
        ((EditText) register.findViewById(R.id.et_company)).setText(unit);
        ((EditText) register.findViewById(R.id.et_position)).setText("记者");
        ((EditText) register.findViewById(R.id.et_psw)).setText(password);
        register.findViewById(R.id.tv_complete).performClick();
        LoginRoutes login = AppTestSupport.backend().part(LoginRoutes.class);
        AppTestSupport.waitUntil(() -> login.users.values().stream().anyMatch(u -> phone.equals(u.phone)), 10000);
        // the screens started on the way are done with
        while (shadowOf(codeScreen).getNextStartedActivity() != null) {
            shadowOf(codeScreen).getNextStartedActivity();
        }
        Screens.closeAll();
    }

    /** New users log in with their phone: one of a unit the server has, one of a new unit. */
    @Test
    public void registeredUsersLogIn() {
        register("13900000125", "钱七", "县融媒体中心", "qq123456");
        TabActivity tab = AppTestSupport.logIn("13900000125", "RMT001", "qq123456", null);
        assertEquals("T1001", com.alnelix.bizbase.utils.BizInfos.getTenantId());
        tab.finish();
        Screens.closeAll();

        register("13900000126", "孙八", "县广播站", "sb123456");
        AppTestSupport.logIn("13900000126", null, "sb123456", null);
        LoginRoutes login = AppTestSupport.backend().part(LoginRoutes.class);
        LoginRoutes.User created = null;
        for (LoginRoutes.User u : login.users.values()) {
            if ("13900000126".equals(u.phone)) {
                created = u;
            }
        }
        assertEquals("县广播站", login.orgs.get(created.orgCode).name);
        assertEquals(created.tenantIds.get(0), com.alnelix.bizbase.utils.BizInfos.getTenantId());
    }

    @Test
    public void registerChecksTheNameLength() {
        Intent intent = new Intent().putExtra("phoneNumber", "13900000124");
        UserRegisterActivity register = Screens.open(UserRegisterActivity.class, intent);
        ((EditText) register.findViewById(R.id.et_name)).setText("一二三四五六七八九十一二三四五六七八九十一");
        ((EditText) register.findViewById(R.id.et_company)).setText("单位");
        ((EditText) register.findViewById(R.id.et_position)).setText("职位");
        ((EditText) register.findViewById(R.id.et_psw)).setText("pw");
        register.findViewById(R.id.tv_complete).performClick();
        assertEquals("昵称最多为20位", ShadowToast.getTextOfLatestToast());
        assertTrue(!register.isFinishing());
    }
}
