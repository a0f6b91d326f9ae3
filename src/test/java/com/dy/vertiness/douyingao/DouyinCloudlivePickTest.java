package com.dy.vertiness.douyingao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.cloudlive.activity.CloudliveActivity;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.douyingao.ui.detail.activity.DouyinDetailActivity;
import com.dy.vertiness.douyingao.ui.detail.fragment.DouyinMatterFragment;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Douyin editor's 添加视频 → 大观云录播: the picker, started from the editor's screen, hands the
 * picked recording back to the editor's page, whose video it becomes; the saved manuscript keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class DouyinCloudlivePickTest {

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

    private static DouyinMatterFragment matter(DouyinDetailActivity editor) {
        AppTestSupport.waitUntil(() -> editor.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DouyinMatterFragment && f.getView() != null), 30000);
        return (DouyinMatterFragment) editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DouyinMatterFragment).findFirst().get();
    }

    @Test
    public void aPickedRecordingIsTheSavedManuscriptsVideo() {
        TabActivity tab = ManuscriptTestSupport.logIn();
        DouyinDataUtil.setInit(false);
        DouyinMainActivity main = AppTestSupport.openTool(tab, "Douyin");
        // the module's parameters (大观云录播 among them) come in at the end of its init
        AppTestSupport.waitUntil(DouyinDataUtil::isInit, 30000);
        AppTestSupport.waitUntil(() -> {
            main.findViewById(R.id.add).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }, 30000);
        DouyinDetailActivity editor = ManuscriptTestSupport.opened(main, DouyinDetailActivity.class);
        DouyinMatterFragment matter = matter(editor);
        matter.editHead.setText("开学典礼短视频");
        matter.editContent.setText("开学典礼短视频。");

        ManuscriptTestSupport.clickText(matter.getView(), "添加视频");
        ManuscriptTestSupport.clickText(ManuscriptTestSupport.latestDialog(), "大观云录播");
        AppTestSupport.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 30000);
        Intent asked = shadowOf(editor).getNextStartedActivity();
        CloudliveActivity picker = Screens.open(CloudliveActivity.class, asked);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(picker.getWindow().getDecorView(), "开学典礼直播回放") != null, 30000);
        View row = AppTestSupport.shownWithText(picker.getWindow().getDecorView(), "开学典礼直播回放");
        while (row.findViewById(R.id.iv) == null) row = (View) row.getParent();
        row.findViewById(R.id.iv).performClick();
        picker.findViewById(R.id.confirm2).performClick();
        String recording = shadowOf(picker).getResultIntent().getStringArrayListExtra("files").get(0);
        shadowOf(editor).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(recording, matter.mbLowImage);
        assertEquals(View.VISIBLE, matter.getView().findViewById(R.id.video_player).getVisibility());

        ManuscriptTestSupport.tap(editor, R.id.baocun);
        AppTestSupport.waitUntil(editor::isFinishing, 30000);

        // reopened from the list, the manuscript shows the recording as its video
        DouyinMainActivity again = AppTestSupport.openTool(tab, "Douyin");
        ManuscriptTestSupport.tapRow(again, "开学典礼短视频");
        DouyinMatterFragment saved = matter(ManuscriptTestSupport.opened(again, DouyinDetailActivity.class));
        AppTestSupport.waitUntil(() -> recording.equals(saved.mbLowImage), 30000);
    }
}
