package com.dy.vertiness.dianshigao;

import android.app.Activity;
import android.content.Intent;

import com.dy.vertiness.ManuscriptTestSupport;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * TV rundowns: a rundown opened from the list shows its manuscripts in running order.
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
        Map<String, Object> first = ManuscriptTestSupport.server().add("dynewsserver", "开场：今日要闻提要", "C01", "zhangsan", "张三", 2);
        Map<String, Object> second = ManuscriptTestSupport.server().add("dynewsserver", "现场：秋收机械化", "C01", "lisi", "李四", 2);
        Map<String, Object> bill = ManuscriptTestSupport.server().addBill("dynewsserver", "晚间新闻 10月8日", "C01", "2026-10-08",
                (String) second.get("mainGuid"), (String) first.get("mainGuid"));

        // The module keeps its server address from the workbench's entry.
        Activity workbench = tab;
        TelevisionMainActivity.enterNormal(workbench, ManuscriptTestSupport.serviceUrl("Television"));
        ManuscriptTestSupport.opened(workbench, TelevisionMainActivity.class);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TelevisionDetailBillActivity.class)
                .putExtra("billGuid", (String) bill.get("billGuid")).putExtra("isDelete", 0);
        TelevisionDetailBillActivity rundown = Robolectric.buildActivity(TelevisionDetailBillActivity.class, open).setup().get();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(rundown);
            return text.contains("开场：今日要闻提要") && text.contains("现场：秋收机械化");
        }, 15000);
        String text = AppTestSupport.screenText(rundown);
        assertTrue(text.indexOf("现场：秋收机械化") < text.indexOf("开场：今日要闻提要"));
    }
}
