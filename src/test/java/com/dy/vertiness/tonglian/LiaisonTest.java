package com.dy.vertiness.tonglian;

import android.app.Activity;
import android.content.Intent;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.tonglian.main.activity.TonglianMainActivity;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.LiaisonRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Liaison: the workbench opens the module on the commissions (约稿) of the liaison server, with
 * the publishing organisation and the replies of each; the module works for the signed-in user's
 * organisation.
 */
@RunWith(RobolectricTestRunner.class)
public class LiaisonTest {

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
        AppTestSupport.pointAppAtBackend();
        BizInfos.setUserId("10001");
        BizInfos.setUserName("张三");
        BizInfos.setTenantId("T1001");
        BizInfos.setModuleInfos(Collections.singletonList(
                AppTestSupport.module("CloudFileBase", null, AppTestSupport.backend().url() + "/dyportalserver")));
    }

    @Test
    public void theCommissionsShowWithTheirOrganisationAndReplies() {
        LiaisonRoutes server = AppTestSupport.backend().part(LiaisonRoutes.class);
        server.addCommission("春耕备耕约稿", "县融媒体中心", "张三", 1);
        server.addCommission("防汛一线征稿", "市广播电视台", "李四", 0);

        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        TonglianMainActivity.enterNormal(workbench, AppTestSupport.backend().url() + "/");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(TonglianMainActivity.class.getName(), opened.getComponent().getClassName());
        TonglianMainActivity activity = Robolectric.buildActivity(TonglianMainActivity.class, opened).setup().get();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("春耕备耕约稿") && text.contains("发布机构: 县融媒体中心")
                    && text.contains("防汛一线征稿") && text.contains("发布机构: 市广播电视台")
                    && text.contains("已有0条回复");
        }, 15000);
    }

    /** The module opened by 李四 takes his own organisation (市广播电视台) as the one he works for. */
    @Test
    public void theModuleTakesTheOrganisationOfTheSignedInUser() {
        BizInfos.setUserId("10002");
        BizInfos.setUserName("李四");
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        TonglianMainActivity.enterNormal(workbench, AppTestSupport.backend().url() + "/");

        AppTestSupport.waitUntil(() -> "GBDS002".equals(TLDataUtil.getOrganizationId())
                && "市广播电视台".equals(TLDataUtil.getOrganizationName()), 15000);
    }
}
