package com.sytenex.app.ui.mediaqualification;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.mediaqualification.activity.MediaAuditDetailActivity;
import com.sytenex.app.ui.mediaqualification.activity.MediaQualificationActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.LibraryRoutes;
import com.sytenex.backend.MediaAuditRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Media asset audit (MediaQualificationActivity): the assets waiting for audit are listed, passing
 * one takes it off the list, the edit mode's 全部通过 (shown only in it) passes the rows picked, and
 * an asset someone else audited meanwhile is refused; an asset's detail (MediaAuditDetailActivity)
 * shows its base and sensitive information and rejects it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaQualificationActivityTest {

    /** A fresh server for each test: each audits one of the seeded assets. */
    @Before
    public void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @After
    public void close() {
        Screens.closeAll();
        AppTestSupport.stopBackend();
    }

    /** 张三 logs in and taps the workbench's media audit tool. */
    private static MediaQualificationActivity open() {
        return AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "MediaReview");
    }

    private static MediaAuditRoutes.Asset asset(String name) {
        for (MediaAuditRoutes.Task task : AppTestSupport.backend().part(MediaAuditRoutes.class).tasks.values()) {
            for (MediaAuditRoutes.Asset asset : task.children) {
                if (asset.name.equals(name)) {
                    return asset;
                }
            }
        }
        throw new AssertionError(name);
    }

    /** Taps 通过 on the row showing the given asset. */
    private static void pass(MediaQualificationActivity activity, String name) {
        row(activity, name).findViewById(R.id.tv_pass).performClick();
    }

    private static android.view.View row(android.app.Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void passingAnAssetTakesItOffTheList() {
        MediaQualificationActivity activity = open();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("文化下乡演出-成片"), 10000);

        pass(activity, "文化下乡演出-成片");
        AppTestSupport.waitUntil(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(activity).contains("文化下乡演出-成片"), 10000);
        assertEquals(1, asset("文化下乡演出-成片").status);
        assertEquals("zhangsan", asset("文化下乡演出-成片").auditor);
    }

    @Test
    public void anAssetAuditedMeanwhileIsRefused() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        MediaQualificationActivity activity = AppTestSupport.openTool(tab, "MediaReview");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("文化下乡演出-花絮"), 10000);
        // meanwhile rejected on a second list of the tool
        MediaQualificationActivity other = AppTestSupport.openTool(tab, "MediaReview");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(other).contains("文化下乡演出-花絮"), 10000);
        row(other, "文化下乡演出-花絮").findViewById(R.id.tv_nopass).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(other).contains("文化下乡演出-花絮"), 10000);

        pass(activity, "文化下乡演出-花絮");
        AppTestSupport.waitUntil(() -> "审核失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(2, asset("文化下乡演出-花絮").status);
    }

    /** A row's 不通过 tapped while the list reloads after a pass rejects that row's asset, not the one later at its place. */
    @Test
    public void aRejectOpenedWhileTheListReloadsRejectsItsOwnRow() {
        MediaQualificationActivity activity = open();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("文化下乡演出-花絮"), 10000);
        pass(activity, "县长调研冬季供暖-素材");
        AppTestSupport.waitUntil(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        row(activity, "文化下乡演出-成片").findViewById(R.id.tv_nopass).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(activity).contains("县长调研冬季供暖-素材"), 10000);
        ((EditText) reason.findViewById(R.id.ed_suggestion)).setText("画面模糊");
        reason.findViewById(R.id.dialog_btn_sure).performClick();
        AppTestSupport.waitUntil(() -> asset("文化下乡演出-成片").status != 0 || asset("文化下乡演出-花絮").status != 0, 10000);
        assertEquals(2, asset("文化下乡演出-成片").status);
        assertEquals(0, asset("文化下乡演出-花絮").status);
    }

    /** 全部通过 and 全部不通过 show only once the edit mode is entered, and pass the rows picked in it; its 全选 ticks every row. */
    @Test
    public void theEditModesControlsPassThePickedRows() {
        MediaQualificationActivity activity = open();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("文化下乡演出-成片"), 10000);
        View screen = activity.getWindow().getDecorView();
        for (String word : new String[]{"取消", "全选", "全部不通过", "全部通过"}) {
            assertNull(word, AppTestSupport.shownWithText(screen, word));
        }

        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.right_view));
        // 全选 shows its word on the screen and ticks every row; 全不选 then clears them
        ManuscriptTestSupport.clickText(screen, "全选");
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (shadowOf(((ImageView) rows.getChildAt(i).findViewById(R.id.iv_check)).getDrawable())
                        .getCreatedFromResId() != R.drawable.ic_media_checked) return false;
            }
            return rows.getChildCount() == 3;
        }, 10000);
        ManuscriptTestSupport.clickText(screen, "全不选");
        ManuscriptTestSupport.tapShown(row(activity, "文化下乡演出-成片"));
        ManuscriptTestSupport.clickText(screen, "全部通过");
        AppTestSupport.waitUntil(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, asset("文化下乡演出-成片").status);
        assertEquals(0, asset("文化下乡演出-花絮").status);
    }

    /** On a tall screen, where the tabs below the player have room for their lists. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void theDetailShowsItsInformationAndRejects() {
        MediaQualificationActivity activity = open();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("县长调研冬季供暖-素材"), 10000);
        row(activity, "县长调研冬季供暖-素材").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaAuditDetailActivity.class.getName(), opened.getComponent().getClassName());
        LibraryRoutes.Resource video = AppTestSupport.backend().part(LibraryRoutes.class).resources
                .get(asset("县长调研冬季供暖-素材").resourceId);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(AppTestSupport.backend().url() + "/cre/files/" + video.files.get(0).fileName)),
                new ShadowMediaPlayer.MediaInfo(65000, 0));

        MediaAuditDetailActivity detail = Screens.open(MediaAuditDetailActivity.class, opened);
        // base information, the sensitive faces of its task, and the player once prepared
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(detail);
            return text.contains("新闻联播") && text.contains("综合频道") && text.contains("王某某")
                    && "01:05".equals(((TextView) detail.findViewById(R.id.tv_all_time)).getText().toString());
        }, 10000);
        // a face plays its segment (frames at 25 per second: 125 to 300 is 5 s to 12 s)
        RecyclerView faces = detail.findViewById(R.id.recyclerView);
        faces.getChildAt(0).performClick();
        assertEquals(R.drawable.ic_zanting,
                shadowOf(((ImageView) detail.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());

        detail.findViewById(R.id.tv_nopass).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.ed_suggestion)).setText("画面有人脸未打码");
        reason.findViewById(R.id.dialog_btn_sure).performClick();
        AppTestSupport.waitUntil(detail::isFinishing, 10000);
        assertEquals(2, asset("县长调研冬季供暖-素材").status);
        assertEquals("画面有人脸未打码", asset("县长调研冬季供暖-素材").refuseReason);
        AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(activity).contains("县长调研冬季供暖-素材"), 10000);
    }
}
