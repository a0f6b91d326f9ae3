package com.alnelix.contentmanagement;

import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.contentmanagement.view.ImageManageActivity;
import com.alnelix.contentmanagement.view.VideoManageActivity;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Content management as the workbench opens it (tool codes ImageManagement and VideoManagement):
 * the matrix accounts' posts listed from the backend stand-in, and the privilege check.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentManagementTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void openedFromWorkbench() {
        AppTestSupport.pointAppAtBackend();
        BizInfos.setTenantId("T1001");
        BizInfos.setUserId("10001");
        ContentManageConfig.INSTANCE.clearCache();
        ContentManageConfig.imageBaseUrl = AppTestSupport.backend().url() + "/";
        ContentManageConfig.videoBaseUrl = AppTestSupport.backend().url() + "/";
    }

    @Test
    public void imagePostsAreListedWithTheUsersPrivileges() {
        ImageManageActivity activity = Robolectric.buildActivity(ImageManageActivity.class).setup().get();
        layout(activity);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("秋收时节稻田飘香"), 5000);
        String text = AppTestSupport.screenText(activity);
        assertTrue(text.contains("县城新貌：老街改造完成"));
        assertTrue("short videos are not image posts", !text.contains("航拍县城夜景"));
        AppTestSupport.waitUntil(() -> ContentManageConfig.INSTANCE.getPrivilegeList() != null, 5000);
        assertTrue(ContentManageConfig.INSTANCE.getPrivilegeList().contains("PID_MATRIX_FUNC_SPRMONITOR_ARTICAL_MANAGE"));
    }

    @Test
    public void aUserUnknownToTheMatrixServiceGetsNoPrivileges() {
        BizInfos.setUserId("10002");
        VideoManageActivity activity = Robolectric.buildActivity(VideoManageActivity.class).setup().get();
        layout(activity);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("航拍县城夜景"), 5000);
        AppTestSupport.waitUntil(() -> "获取权限信息失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(null, ContentManageConfig.INSTANCE.getPrivilegeList());
    }

    private static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }
}
