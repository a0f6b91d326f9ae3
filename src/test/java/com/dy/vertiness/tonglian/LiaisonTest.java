package com.dy.vertiness.tonglian;

import android.app.Activity;
import android.content.Intent;

import com.dy.vertiness.tonglian.main.activity.TonglianMainActivity;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.backend.LiaisonRoutes;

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

    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * The workbench opens this (older) liaison screen for the organisations YCRM and zbrmt only,
     * which no user of the stand-in belongs to: it is opened here for the signed-in user as the
     * workbench would, with the Tonglian address of the login's app list.
     */
    private static String tonglianUrl() {
        for (GetAppListsResp.ItemsBean item : UserinfoSP.getInstance().getAppList().getItems()) {
            if ("Tonglian".equals(item.getModuleId())) return item.getAppServiceUrl();
        }
        throw new AssertionError("no Tonglian module");
    }

    @Test
    public void theCommissionsShowWithTheirOrganisationAndReplies() {
        LiaisonRoutes server = AppTestSupport.backend().part(LiaisonRoutes.class);
        server.addCommission("春耕备耕约稿", "县融媒体中心", "张三", 1);
        server.addCommission("防汛一线征稿", "市广播电视台", "李四", 0);

        Activity workbench = AppTestSupport.logInAsZhangsan();
        TonglianMainActivity.enterNormal(workbench, tonglianUrl());
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(TonglianMainActivity.class.getName(), opened.getComponent().getClassName());
        TonglianMainActivity activity = Screens.open(TonglianMainActivity.class, opened);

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
        Activity workbench = AppTestSupport.logInAsLisi("T1001");
        TonglianMainActivity.enterNormal(workbench, tonglianUrl());

        AppTestSupport.waitUntil(() -> "GBDS002".equals(TLDataUtil.getOrganizationId())
                && "市广播电视台".equals(TLDataUtil.getOrganizationName()), 15000);
    }
}
