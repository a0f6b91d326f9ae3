package com.dy.vertiness.manuscriptproduction;

import android.app.Activity;
import android.content.Intent;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.R;
import com.dy.vertiness.manuscriptproduction.main.activity.MPAddTypeActivity;
import com.dy.vertiness.manuscriptproduction.main.activity.MPMainActivity;
import com.dy.vertiness.manuscriptproduction.util.MPDataUtil;
import com.dy.vertiness.wailiangao.ui.detail.activity.WaiLiangaoActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.EducationRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Education edition: the workbench opens every type of manuscript in one list with its type and
 * state; adding one asks for the type and opens that type's editor (here an external link).
 */
@RunWith(RobolectricTestRunner.class)
public class EducationEditionTest {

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
    }

    @Test
    public void allTypesInOneListAndAddByType() {
        EducationRoutes server = AppTestSupport.backend().part(EducationRoutes.class);
        server.add(0, "校园开放日报道", "E01", "10001", 0);
        server.add(12, "教研成果展链接", "E02", "10001", 2);

        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        MPMainActivity.enterNormal(workbench, AppTestSupport.backend().url() + "/");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(MPMainActivity.class.getName(), opened.getComponent().getClassName());
        AppTestSupport.waitUntil(() -> MPDataUtil.getPrivilegeList() != null
                && MPDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS"), 15000);
        MPMainActivity main = Robolectric.buildActivity(MPMainActivity.class, opened).setup().get();
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(main);
            return text.contains("校园开放日报道") && text.contains("网页稿") && text.contains("待提交")
                    && text.contains("教研成果展链接") && text.contains("外链稿") && text.contains("已通过");
        }, 15000);

        main.findViewById(R.id.iv_new).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(MPAddTypeActivity.class.getName(), pick.getComponent().getClassName());
        MPAddTypeActivity types = Robolectric.buildActivity(MPAddTypeActivity.class, pick).setup().get();
        types.findViewById(R.id.tv_wailian).performClick();
        shadowOf(main).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        AppTestSupport.waitUntil(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && WaiLiangaoActivity.class.getName().equals(next.getComponent().getClassName());
        }, 15000);
    }
}
