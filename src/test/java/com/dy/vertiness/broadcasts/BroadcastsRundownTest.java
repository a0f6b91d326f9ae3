package com.dy.vertiness.broadcasts;

import android.view.View;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.broadcasts.ui.billdetail.activity.BroadcastsDetailBillActivity;
import com.dy.vertiness.broadcasts.ui.modify.activity.BroadcastsModifyActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The radio module's 串联单 tab lists the desk's rundown of its 本地新闻 column, which no screen
 * makes; opened, it shows its segments (column, presenter, air time) in running order, and a
 * segment opens its manuscript.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastsRundownTest {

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
    public void theRundownTabListsTheRadioRundown() {
        BroadcastsMainActivity main = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Broadcasts");
        View screen = main.getWindow().getDecorView();
        ManuscriptTestSupport.clickText(screen, "串联单");
        // the pages slide to it (Robolectric draws no frames: the slide is stepped as frames would)
        View pages = main.findViewById(R.id.vp);
        AppTestSupport.waitUntil(() -> {
            pages.computeScroll();
            return AppTestSupport.shownWithText(screen, "午间广播串联单") != null && AppTestSupport.screenText(main).contains("拟播日期：");
        }, 30000);

        ManuscriptTestSupport.tapRow(main, "午间广播串联单");
        BroadcastsDetailBillActivity rundown = ManuscriptTestSupport.opened(main, BroadcastsDetailBillActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(rundown).contains("主持人：赵六"), 30000);
        String text = AppTestSupport.screenText(rundown);
        assertTrue(text, text.contains("本地新闻") && text.contains("时间：12:00:00 - 12:03:00"));
        assertTrue(text, text.indexOf("主持人：王五") >= 0 && text.indexOf("主持人：王五") < text.indexOf("主持人：赵六"));
        assertFalse(text, text.contains("null"));

        ManuscriptTestSupport.clickText(rundown.getWindow().getDecorView(), "主持人：王五");
        BroadcastsModifyActivity manuscript = ManuscriptTestSupport.opened(rundown, BroadcastsModifyActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(manuscript).contains("口播：午间天气"), 30000);
    }
}
