package com.dy.vertiness.broadcasts;

import android.view.View;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The radio module's 串联单 tab lists the desk's rundown of its 本地新闻 column, which no screen
 * makes.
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
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(main);
            return text.contains("午间广播串联单") && text.contains("拟播日期：");
        }, 30000);
    }
}
