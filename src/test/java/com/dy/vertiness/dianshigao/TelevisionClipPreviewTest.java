package com.dy.vertiness.dianshigao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dy.picvid.lib.preview.vid.VidActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.dianshigao.ui.modify.activity.TelevisionManuscriptAttchmentListActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * File preview (FilePreviewUtil) from a TV manuscript's clip list (剪辑列表): a clip lists its marked
 * in and out points and opens in the video player; a file of a type no viewer takes is not opened.
 */
@RunWith(RobolectricTestRunner.class)
public class TelevisionClipPreviewTest {

    /** The tab screen of the login. */
    private static TabActivity tab;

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

    @Before
    public void signIn() {
        tab = ManuscriptTestSupport.logIn();
    }

    @Test
    public void aClipOpensInTheVideoPlayerAndAnUnknownTypeIsRefused() {
        // 张三's seeded manuscript with its clips (ManuscriptsRoutes); 25 frames a second: frame 1510 is 00:01:00 and 10 frames.
        String guid = (String) TelevisionLockRevokeTest.seeded("秋收现场连线").get("mainGuid");
        String clip = AppTestSupport.backend().url() + "/files/interview.mp4";

        // The module keeps its server address from the workbench's entry.
        Activity workbench = tab;
        TelevisionMainActivity.enterNormal(workbench, ManuscriptTestSupport.serviceUrl("Television"));
        shadowOf(workbench).getNextStartedActivity();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TelevisionManuscriptAttchmentListActivity.class).putExtra("mainGuid", guid);
        Activity clips = Robolectric.buildActivity(TelevisionManuscriptAttchmentListActivity.class, open).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(clips).contains("台标.xyz"), 10000);
        String text = AppTestSupport.screenText(clips);
        assertTrue(text, text.contains("入点：00:01:00:10"));
        assertTrue(text, text.contains("出点：00:01:10:10"));

        click(clips.getWindow().getDecorView(), "采访同期声.mp4");
        Intent player = shadowOf(clips).getNextStartedActivity();
        assertEquals(VidActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(clip, player.getStringExtra("path"));

        click(clips.getWindow().getDecorView(), "台标.xyz");
        assertEquals("暂无法打开xyz文件", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(clips).getNextStartedActivity());
    }

    /** Clicks the clickable view around the text shown under root. */
    private static void click(View root, String text) {
        View v = textView(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && v != root) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static TextView textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
