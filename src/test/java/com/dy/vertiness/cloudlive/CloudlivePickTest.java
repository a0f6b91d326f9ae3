package com.dy.vertiness.cloudlive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dy.vertiness.R;
import com.dy.vertiness.cloudlive.activity.CloudliveActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.wangyegao.ui.modify.activity.WangyeModifyActivity;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.backend.CloudliveRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cloud-live picker (大观云录播), as 张三's web editor offers it (his tenant has it,
 * TENANT_EDIT_DAGUAN_FlAG "1"): its files menu opens the picker, the short recordings are listed,
 * and the picked ones go back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudlivePickTest {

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

    @Test
    public void theWebEditorOpensThePickerAndGetsThePickedRecordings() {
        // the seeded recordings (CloudliveRoutes)
        String first = url("开学典礼直播回放"), second = url("运动会开幕式");

        Activity tab = AppTestSupport.logInAsZhangsan();
        WangyeDataUtil.setInit(false); // the module's stored sign-in (and its parameters) outlive a test
        WangyeMainActivity.create(tab, webUrl());
        AppTestSupport.waitUntil(() -> shadowOf(tab).peekNextStartedActivity() != null, 15000);
        WangyeModifyActivity editor = Screens.open(WangyeModifyActivity.class, shadowOf(tab).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.wenjian) != null, 15000);
        editor.findViewById(R.id.wenjian).performClick();
        menuItem("大观云录播").performClick();

        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(CloudliveActivity.class.getName(), opened.getComponent().getClassName());
        CloudliveActivity picker = Screens.open(CloudliveActivity.class, opened);
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(picker);
            return text.contains("开学典礼直播回放") && text.contains("运动会开幕式") && text.contains("家长会");
        }, 15000);
        assertFalse(AppTestSupport.screenText(picker).contains("全天会议录像"));

        RecyclerView list = picker.findViewById(R.id.srv);
        // each shows when it was uploaded (when the server started today, "…前"), not a 1970 date
        String uploaded = ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString();
        assertTrue(uploaded, uploaded.matches("\\d+(秒钟|分钟|小时)前"));
        // Newest first: 家长会, 运动会开幕式, 开学典礼直播回放: the second and third rows' ticks, where they show.
        tapShown(list.getChildAt(1).findViewById(R.id.iv));
        tapShown(list.getChildAt(2).findViewById(R.id.iv));
        tapShown(picker.findViewById(R.id.confirm2));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(second, first), shadowOf(picker).getResultIntent().getStringArrayListExtra("files"));
        shadowOf(editor).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the view, which lies on the screen. */
    private static void tapShown(View v) {
        assertTrue(AppTestSupport.shows(v));
        v.performClick();
    }

    private static String url(String name) {
        return (String) AppTestSupport.backend().part(CloudliveRoutes.class).recordings.stream()
                .filter(m -> name.equals(m.get("mediaName"))).findFirst().get().get("mediaUrl");
    }

    /** The Web module's address in the login's app list. */
    private static String webUrl() {
        for (GetAppListsResp.ItemsBean item : UserinfoSP.getInstance().getAppList().getItems()) {
            if ("Web".equals(item.getModuleId())) return item.getAppServiceUrl();
        }
        throw new AssertionError("no Web module");
    }

    /** The item with the text in the latest dialog (the bottom menu), once it shows. */
    private static View menuItem(String text) {
        View[] hit = new View[1];
        AppTestSupport.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            hit[0] = d == null || !d.isShowing() ? null : AppTestSupport.shownWithText(d.getWindow().getDecorView(), text);
            return hit[0] != null;
        }, 15000);
        View v = hit[0];
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }
}
