package com.dy.vertiness.tonglian3;

import android.support.v4.view.ViewPager;

import com.dy.vertiness.R;
import com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.ManuscriptsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Liaison 3: 张三 (县融媒体中心) opens 通联 from the workbench on the commissions; the supplies page lists the
 * organisations' supplies.
 */
@RunWith(RobolectricTestRunner.class)
public class TonglianBrowseTest {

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
    public void commissionsAndSuppliesAreListed() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        server.addCommission("约稿：秋收一线见闻", "要闻", "张三", "2026-10-20 18:00:00");
        server.addSupply("供稿：乡镇文化节侧记", "王五", "市广播电视台", 2);

        TonglianMainActivity3 activity = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Tonglian");

        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("约稿：秋收一线见闻"), 15000);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("供稿：乡镇文化节侧记"), 15000);
    }
}
