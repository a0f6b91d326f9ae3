package com.dy.vertiness.dianshigao;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.NewsDeskTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.dianshigao.ui.billdetail.activity.TelevisionDetailBillActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * TV rundowns: a rundown opened from the module's list shows its manuscripts in running order;
 * its 新建 adds a new manuscript of the title typed (not without one).
 */
@RunWith(RobolectricTestRunner.class)
public class TelevisionRundownTest {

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
    public void aRundownShowsItsManuscriptsInRunningOrder() {
        // The stand-in's rundown of 要闻, opened from the module's 串联单 tab.
        TelevisionMainActivity main = (TelevisionMainActivity) NewsDeskTestSupport.openMain(tab, NewsDeskTestSupport.Module.TV);
        ManuscriptTestSupport.tapRowInTab(main, 1, "晚间新闻串联单");
        TelevisionDetailBillActivity rundown = ManuscriptTestSupport.opened(main, TelevisionDetailBillActivity.class);

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(rundown);
            return text.contains("开场：今日要闻提要") && text.contains("现场：秋收机械化");
        }, 30000);
        String text = AppTestSupport.screenText(rundown);
        assertTrue(text.indexOf("开场：今日要闻提要") < text.indexOf("现场：秋收机械化"));

        // 新建 adds a new manuscript to it, not before its title is typed.
        AppTestSupport.waitUntil(() -> rundown.findViewById(R.id.xinjian).isShown(), 30000);
        rundown.findViewById(R.id.xinjian).performClick();
        ShadowToast.reset();
        ManuscriptTestSupport.dialogView(R.id.queding).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) ManuscriptTestSupport.dialogView(R.id.et_title)).setText("突发：暴雨预警");
        ManuscriptTestSupport.dialogView(R.id.queding).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(rundown).contains("此串联单包含3个稿件")
                && AppTestSupport.screenText(rundown).contains("突发：暴雨预警"), 30000);
    }
}
