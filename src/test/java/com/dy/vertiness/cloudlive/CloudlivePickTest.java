package com.dy.vertiness.cloudlive;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.R;
import com.dy.vertiness.cloudlive.activity.CloudliveActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.CloudliveRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cloud-live picker, as a manuscript editor opens it for up to two recordings: the short
 * recordings are listed, a third pick is refused, and the picked ones go back to the editor.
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

    @Before
    public void signIn() {
        AppTestSupport.pointAppAtBackend();
        BizInfos.setUserId("10001");
        BizInfos.setUserName("张三");
        BizInfos.setTenantId("T1001");
    }

    @Test
    public void atMostTheAskedNumberIsPickedAndReturned() {
        CloudliveRoutes server = AppTestSupport.backend().part(CloudliveRoutes.class);
        String first = (String) server.add("开学典礼直播回放", 8).get("mediaUrl");
        String second = (String) server.add("运动会开幕式", 6).get("mediaUrl");
        server.add("家长会", 9);
        server.add("全天会议录像", 240);

        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        CloudliveActivity.entry(editor, AppTestSupport.backend().url() + "/gateway", 2, 7);
        Intent opened = shadowOf(editor).getNextStartedActivity();
        CloudliveActivity picker = Robolectric.buildActivity(CloudliveActivity.class, opened).setup().get();
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(picker);
            return text.contains("开学典礼直播回放") && text.contains("运动会开幕式") && text.contains("家长会");
        }, 15000);
        assertFalse(AppTestSupport.screenText(picker).contains("全天会议录像"));

        RecyclerView list = picker.findViewById(R.id.srv);
        // Newest first: 家长会, 运动会开幕式, 开学典礼直播回放.
        list.getChildAt(1).findViewById(R.id.iv).performClick();
        list.getChildAt(2).findViewById(R.id.iv).performClick();
        list.getChildAt(0).findViewById(R.id.iv).performClick();
        assertEquals("最多选择2个", ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.confirm2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(second, first), shadowOf(picker).getResultIntent().getStringArrayListExtra("files"));
    }
}
