package com.dy.vertiness.tonglian3;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Liaison: the workbench opens it (enterNormal) on the commissions; the supplies page lists the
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

    @Before
    public void signIn() {
        ManuscriptTestSupport.signInAs("10001", "张三");
    }

    @Test
    public void commissionsAndSuppliesAreListed() {
        ManuscriptTestSupport.server().addCommission("约稿：秋收一线见闻", "要闻", "张三", "2026-10-20 18:00:00");
        ManuscriptTestSupport.server().addSupply("供稿：乡镇文化节侧记", "王五", "市广播电视台", 2);

        Activity workbench = ManuscriptTestSupport.workbench();
        TonglianMainActivity3.enterNormal(workbench, ManuscriptTestSupport.portalUrl());
        TonglianMainActivity3 activity = ManuscriptTestSupport.opened(workbench, TonglianMainActivity3.class);

        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("约稿：秋收一线见闻"), 15000);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("供稿：乡镇文化节侧记"), 15000);
    }
}
