package com.alnelix.contentmanagement;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.contentmanagement.view.ImageManageActivity;
import com.alnelix.contentmanagement.view.ImageManageDetailActivity;
import com.alnelix.contentmanagement.view.VideoManageDetailActivity;
import com.alnelix.contentmanagement.view.VideoManageActivity;
import com.sytenex.app.R;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.missionnotification.activity.NotificationActivityFourv;
import com.sytenex.app.ui.missionnotification.fragment.NewNotificationListActivity;
import com.sytenex.backend.ContentRoutes;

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
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
    public void forgetTheLastUsersPrivileges() {
        ContentManageConfig.INSTANCE.clearCache();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** Logs in as zhangsan and taps the workbench tool (ImageManagement or VideoManagement). */
    private static <T extends android.app.Activity> T open(String tool) {
        return AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), tool);
    }

    @Test
    public void imagePostsAreListedWithTheUsersPrivileges() {
        ImageManageActivity activity = open("ImageManagement");
        AppTestSupport.waitUntil(() -> AppTestSupport.seen(activity).contains("秋收时节稻田飘香"), 5000);
        String text = AppTestSupport.seen(activity);
        assertTrue(text.contains("县城新貌：老街改造完成"));
        assertTrue("short videos are not image posts", !text.contains("航拍县城夜景"));
        AppTestSupport.waitUntil(() -> ContentManageConfig.INSTANCE.getPrivilegeList() != null, 5000);
        assertTrue(ContentManageConfig.INSTANCE.getPrivilegeList().contains("PID_MATRIX_FUNC_SPRMONITOR_ARTICAL_MANAGE"));
    }

    @Test
    public void aUserUnknownToTheMatrixServiceGetsNoPrivileges() {
        VideoManageActivity activity = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T1001"), "VideoManagement");
        AppTestSupport.waitUntil(() -> AppTestSupport.seen(activity).contains("航拍县城夜景"), 5000);
        AppTestSupport.waitUntil(() -> "获取权限信息失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(null, ContentManageConfig.INSTANCE.getPrivilegeList());
    }

    @Test
    public void theDrawersFilterKeepsThePostsWithTheWords() {
        ImageManageActivity activity = open("ImageManagement");
        AppTestSupport.waitUntil(() -> AppTestSupport.seen(activity).contains("秋收时节稻田飘香")
                && AppTestSupport.seen(activity).contains("县城新貌：老街改造完成"), 10000);
        ((android.widget.EditText) activity.findViewById(R.id.et_search)).setText("稻田");
        activity.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.seen(activity);
            return text.contains("秋收时节稻田飘香") && !text.contains("县城新貌：老街改造完成");
        }, 10000);
    }

    @Test
    public void aPostIsWithdrawnFromItsDetails() {
        ContentRoutes content = AppTestSupport.backend().part(ContentRoutes.class);
        ImageManageActivity list = open("ImageManagement");
        AppTestSupport.waitUntil(() -> AppTestSupport.seen(list).contains("文化广场今日开放"), 10000);
        ManuscriptTestSupport.tapRow(list, "文化广场今日开放");
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        ImageManageDetailActivity detail = Robolectric.buildActivity(ImageManageDetailActivity.class, opened).setup().get();
        AppTestSupport.waitUntil(() -> "文化广场今日开放".equals(detail.getTvContentTitle().getText().toString())
                && detail.getCanOperate(), 10000);

        detail.findViewById(R.id.ll_chegao).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.Button.class, "确定").performClick();
        AppTestSupport.waitUntil(() -> "通知撤稿成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(content.articles.get("P9").deleted);
    }

    @Test
    public void aMatrixNoticeOpensThePostsDetailsAndOneWithoutItsPostIsRefused() {
        // 张三's two matrix notices (ContentRoutes seeds them): one names the post 城市夜景摄影展, one no post
        // opened from the notices, not the workbench: the address comes from the user's modules
        ContentManageConfig.imageBaseUrl = null;
        AppTestSupport.logInAsZhangsan();

        NotificationActivityFourv centre = Robolectric.buildActivity(NotificationActivityFourv.class).setup().get();
        android.widget.ListView classes = centre.findViewById(R.id.lv_classify);
        // the list scrolled down to the category as a user scrolls (back to its top at its end)
        AppTestSupport.waitUntil(() -> {
            if (find(classes, android.widget.TextView.class, "图片管理") != null) {
                return true;
            }
            if (classes.canScrollList(1)) {
                classes.scrollListBy(classes.getHeight() / 2);
            } else {
                classes.setSelection(0);
            }
            return false;
        }, 10000);
        int shownAt = 0;
        while (find(classes.getChildAt(shownAt), android.widget.TextView.class, "图片管理") == null) {
            shownAt++;
        }
        int at = classes.getFirstVisiblePosition() + shownAt;
        while (shadowOf(centre).getNextStartedActivity() != null) {
            // what the tab screen started before (the queue of started screens is the app's)
        }
        AppTestSupport.tapListRow(classes, at);
        NewNotificationListActivity list = Robolectric.buildActivity(NewNotificationListActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 10000);

        AppTestSupport.shownRow(rows, 0).performClick();
        assertEquals("参数异常，跳转失败", ShadowToast.getTextOfLatestToast());
        AppTestSupport.shownRow(rows, 1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        ImageManageDetailActivity detail = Robolectric.buildActivity(ImageManageDetailActivity.class, opened).setup().get();
        AppTestSupport.waitUntil(() -> "城市夜景摄影展".equals(detail.getTvContentTitle().getText().toString()), 10000);
    }

    @Test
    public void aDeletedVideoLeavesThePlatformAndTheList() {
        ContentRoutes content = AppTestSupport.backend().part(ContentRoutes.class);
        VideoManageActivity list = open("VideoManagement");
        AppTestSupport.waitUntil(() -> AppTestSupport.seen(list).contains("古镇灯会短视频"), 10000);
        ManuscriptTestSupport.tapRow(list, "古镇灯会短视频");
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        VideoManageDetailActivity detail = Robolectric.buildActivity(VideoManageDetailActivity.class, opened).setup().get();
        AppTestSupport.waitUntil(() -> "古镇灯会短视频".equals(detail.getTvContentTitle().getText().toString())
                && detail.getCanOperate(), 10000);

        detail.findViewById(R.id.ll_cheqian).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.Button.class, "确定").performClick();
        AppTestSupport.waitUntil(detail::isFinishing, 10000);
        assertEquals("撤签成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!content.articles.containsKey("P8"));

        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.seen(list);
            return !text.contains("古镇灯会短视频") && text.contains("航拍县城夜景");
        }, 10000);
    }

    @Test
    public void anImagePostIsRevokedFromItsDetails() {
        ImageManageActivity list = open("ImageManagement");
        AppTestSupport.waitUntil(() -> AppTestSupport.seen(list).contains("乡村振兴图片展"), 10000);
        ManuscriptTestSupport.tapRow(list, "乡村振兴图片展");
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        ImageManageDetailActivity detail = Robolectric.buildActivity(ImageManageDetailActivity.class, opened).setup().get();
        AppTestSupport.waitUntil(() -> "乡村振兴图片展".equals(detail.getTvContentTitle().getText().toString())
                && detail.getCanOperate(), 10000);

        detail.findViewById(R.id.ll_cheqian).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.Button.class, "确定").performClick();
        AppTestSupport.waitUntil(detail::isFinishing, 10000);
        assertEquals("撤签成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!AppTestSupport.backend().part(ContentRoutes.class).articles.containsKey("P5"));
    }

    /** The first view of the type under view showing text, or null. */
    private static View find(View view, Class<? extends android.widget.TextView> type, String text) {
        if (type.isInstance(view) && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
