package com.sytenex.app.ui.censor;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.censor.activity.CensorActivity;
import com.sytenex.app.ui.censor.activity.CensorDetailActivity;
import com.sytenex.app.ui.censor.utils.CensorData;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.CensorRoutes;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The programme review as a reviewer reaches it: 李四 of 市广播电视台 (T2002, the tenant whose app
 * list offers 视频审核), the workbench tool, a row of its task list, the review's bottom bar.
 */
final class CensorTestSupport {

    private CensorTestSupport() {
    }

    /** 李四's workbench, signed in to T2002. */
    static TabActivity logInAsReviewer() {
        return AppTestSupport.logInAsLisi("T2002");
    }

    /** The review task list, opened by the workbench's 视频审核 tool. */
    static CensorActivity openList(TabActivity tab) {
        return AppTestSupport.openTool(tab, "CensorVideo");
    }

    /** The seeded task of that programme. */
    static CensorRoutes.Task task(String name) {
        for (CensorRoutes.Task task : AppTestSupport.backend().part(CensorRoutes.class).tasks.values()) {
            if (task.programname.equals(name)) {
                return task;
            }
        }
        throw new AssertionError(name);
    }

    /** The tool's task list, then the row of the programme tapped: its review, with the privileges loaded. */
    static CensorDetailActivity openFromTheList(TabActivity tab, String name) {
        CensorActivity list = openList(tab);
        AppTestSupport.waitUntil(() -> row(list, name) != null
                && CensorData.getInstance().getPrivilegeList().contains("PID_CENSOR_AUDITSUBMIT"), 10000);
        row(list, name).findViewById(R.id.rl).performClick();
        CensorDetailActivity detail = Screens.open(CensorDetailActivity.class, shadowOf(list).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains(name), 10000);
        return detail;
    }

    private static View row(CensorActivity list, String name) {
        ViewPager pager = list.findViewById(R.id.viewPager);
        View page = list.fragments.get(pager.getCurrentItem()).getView();
        if (page == null) {
            return null;
        }
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && name.equals(title.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** 接收, then 本级通过 in the audit type sheet, then OK in the confirmation. */
    static void passAtThisLevel(CensorDetailActivity activity) {
        activity.findViewById(R.id.tv_receive).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_level_pass).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CustomizeMsgDialog);
        assertEquals("确认要通过吗？", ((CustomizeMsgDialog) confirm).tv_msg.getText().toString());
        ((CustomizeMsgDialog) confirm).okButton.performClick();
    }
}
