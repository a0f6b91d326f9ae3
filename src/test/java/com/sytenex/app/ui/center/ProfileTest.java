package com.sytenex.app.ui.center;

import com.dy.vertiness.ManuscriptTestSupport;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.netease.nimlib.LocalServer;
import com.dy.picvid.lib.pictureselect.PictureSelectorActivity;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.sytenex.app.R;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.center.activity.MyInformationActivity;
import com.sytenex.backend.AccountRoutes;
import com.sytenex.backend.LoginRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the profile with a new avatar (MyInformationActivity; the picture goes to the object
 * storage); a gender picked is saved with the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void editProfileWithNewAvatar() throws IOException {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        tab.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ManuscriptTestSupport.clickText(tab.getWindow().getDecorView(), "张三");
        MyInformationActivity info = Screens.open(MyInformationActivity.class, shadowOf(tab).getNextStartedActivity());
        assertEquals("张三", ((EditText) info.findViewById(R.id.et_name)).getText().toString());

        // the gallery has one picture
        File picture = new File(info.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        }

        info.findViewById(R.id.rl_headview).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                info.getSupportFragmentManager().findFragmentByTag("SelectPictureDialogFragment");
        dialog.getView().findViewById(R.id.tv_album).performClick();
        // the app's own photo picker hands back the picture picked
        ShadowActivity.IntentForResult toGallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), toGallery.intent.getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(
                new LocalMedia(picture.getAbsolutePath(), "image/jpeg", 0, 0, 0)));
        shadowOf(info).receiveResult(toGallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));

        AccountRoutes routes = AppTestSupport.backend().part(AccountRoutes.class);
        AppTestSupport.waitUntil(() -> !routes.objects.isEmpty()
                && info.getSupportFragmentManager().findFragmentByTag("SelectPictureDialogFragment") == null, 10000);

        ((EditText) info.findViewById(R.id.et_name)).setText("张三丰");
        info.findViewById(R.id.tv_save).performClick();
        AppTestSupport.waitUntil(info::isFinishing, 10000);
        LoginRoutes.User user = AppTestSupport.backend().part(LoginRoutes.class).user("10001");
        assertEquals("张三丰", user.name);
        assertTrue(user.picture.startsWith(AppTestSupport.backend().url() + "/cos/"));
        assertEquals("信息修改成功！", ShadowToast.getTextOfLatestToast());
        // the IM profile follows
        assertEquals("张三丰", LocalServer.get().user("10001").name);
        assertEquals(user.picture, LocalServer.get().user("10001").avatar);
    }

    @Test
    public void aGenderPickedIsSavedWithTheProfile() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        tab.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ManuscriptTestSupport.tapShown(tab.findViewById(R.id.rl_head));
        MyInformationActivity info = Screens.open(MyInformationActivity.class, shadowOf(tab).getNextStartedActivity());

        ManuscriptTestSupport.tapShown(info.findViewById(R.id.rl_sex));
        // the chooser's 男 / 女, 女 tapped where it shows
        ManuscriptTestSupport.latestDialog();
        android.widget.ListView choices = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        assertEquals("女", choices.getItemAtPosition(1).toString());
        AppTestSupport.tapListRow(choices, 1);
        assertEquals("女", ((android.widget.TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        ManuscriptTestSupport.tapShown(info.findViewById(R.id.tv_save));
        AppTestSupport.waitUntil(info::isFinishing, 30000);
        assertEquals("信息修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("female", AppTestSupport.backend().part(LoginRoutes.class).user("10001").gender);
    }
}
