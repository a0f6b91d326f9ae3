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

    @Test
    public void aDeletedManuscriptGoesToTheRecycleBinAndIsRestored() {
        EducationRoutes server = AppTestSupport.backend().part(EducationRoutes.class);
        java.util.Map<String, Object> m = server.add(0, "校运会筹备进展", "E01", "10001", 0);
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        MPMainActivity.enterNormal(workbench, AppTestSupport.backend().url() + "/");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        AppTestSupport.waitUntil(() -> MPDataUtil.getPrivilegeList() != null
                && MPDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS"), 15000);
        MPMainActivity main = Robolectric.buildActivity(MPMainActivity.class, opened).setup().get();

        rowAction(main, "校运会筹备进展", R.id.tv_shanchu).performClick();
        dialogButton("删除").performClick();
        AppTestSupport.waitUntil(() -> Integer.valueOf(0).equals(m.get("mainIsDeleted")), 15000);

        // The recycle bin lists it with restore (the module opened again, so its lists load anew).
        MPMainActivity again = Robolectric.buildActivity(MPMainActivity.class, opened).setup().get();
        rowAction(again, "校运会筹备进展", R.id.tv_huanyuan).performClick();
        dialogButton("还原").performClick();
        AppTestSupport.waitUntil(() -> Integer.valueOf(1).equals(m.get("mainIsDeleted")), 15000);
    }

    /** The shown view with the id in a list row that shows the title, once there is one. */
    private static android.view.View rowAction(Activity screen, String title, int id) {
        android.view.View[] hit = new android.view.View[1];
        AppTestSupport.waitUntil(() -> (hit[0] = rowAction(screen.getWindow().getDecorView(), title, id)) != null, 15000);
        return hit[0];
    }

    private static android.view.View rowAction(android.view.View v, String title, int id) {
        if (v.getParent() instanceof android.support.v7.widget.RecyclerView && v.isShown()) {
            android.view.View action = v.findViewById(id);
            if (action != null && action.isShown() && AppTestSupport.withText(v, title) != null) return action;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = rowAction(((android.view.ViewGroup) v).getChildAt(i), title, id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static android.view.View dialogButton(String text) {
        android.view.View[] hit = new android.view.View[1];
        AppTestSupport.waitUntil(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            hit[0] = d == null || !d.isShowing() ? null : AppTestSupport.withText(d.getWindow().getDecorView(), text);
            return hit[0] != null;
        }, 15000);
        return hit[0];
    }

}
