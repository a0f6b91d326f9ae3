package com.dy.vertiness.manuscriptproduction;

import android.app.Activity;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.manuscriptproduction.main.activity.MPMainActivity;
import com.dy.vertiness.manuscriptproduction.util.MPDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.EducationRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Education edition (教育采编 on 张三's workbench): every type of the user's manuscripts in one list
 * with its type and state (adding one by type: ExternalLinkTest); a deleted one is restored from the
 * recycle bin; 筛选's 时间 lists the manuscripts made in it.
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

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void allTypesInOneList() {
        MPMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Educationedit");
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(main);
            return text.contains("校园开放日报道") && text.contains("网页稿") && text.contains("待提交")
                    && text.contains("家校共育讲座链接") && text.contains("外链稿") && text.contains("已通过");
        }, 15000);
    }

    @Test
    public void aDeletedManuscriptGoesToTheRecycleBinAndIsRestored() {
        EducationRoutes server = AppTestSupport.backend().part(EducationRoutes.class);
        java.util.Map<String, Object> m = server.manuscripts.values().stream()
                .filter(e -> "校运会筹备进展".equals(e.get("mainHeader"))).findFirst().get();
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        MPMainActivity main = AppTestSupport.openTool(tab, "Educationedit");
        AppTestSupport.waitUntil(() -> MPDataUtil.getPrivilegeList() != null
                && MPDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS"), 15000);

        rowAction(main, "校运会筹备进展", "删除").performClick();
        dialogButton("删除").performClick();
        AppTestSupport.waitUntil(() -> Integer.valueOf(0).equals(m.get("mainIsDeleted")), 15000);

        // The recycle bin lists it with restore (the module opened again, so its lists load anew).
        MPMainActivity again = AppTestSupport.openTool(tab, "Educationedit");
        rowAction(again, "校运会筹备进展", "还原").performClick();
        dialogButton("还原").performClick();
        AppTestSupport.waitUntil(() -> Integer.valueOf(1).equals(m.get("mainIsDeleted")), 15000);
    }

    @Test
    public void aPastPeriodListsNoneOfTodaysManuscriptsAndOneWithTodayLists() {
        MPMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Educationedit");
        android.view.View page = ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                main.findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView();
        ManuscriptTestSupport.scrollTo(main, page, "校园开放日报道");

        LocalDate today = LocalDate.now();
        ManuscriptTestSupport.filterPeriod(main, page.findViewById(R.id.tv_classify), R.id.left, R.id.tv_begin, R.id.tv_end, R.id.right,
                today.minusDays(10), today.minusDays(5));
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(page, "校园开放日报道") == null, 30000);
        ManuscriptTestSupport.filterPeriod(main, page.findViewById(R.id.tv_classify), R.id.left, R.id.tv_begin, R.id.tv_end, R.id.right,
                today.minusDays(1), today);
        ManuscriptTestSupport.scrollTo(main, page, "校园开放日报道");
    }

    @Test
    public void aFilterLeftWithNoStateTickedListsAll() {
        MPMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Educationedit");
        android.view.View page = ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                main.findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView();
        ManuscriptTestSupport.scrollTo(main, page, "校园开放日报道");
        android.support.v4.widget.DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ManuscriptTestSupport.tapShown(page.findViewById(R.id.tv_classify));
        AppTestSupport.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(android.view.Gravity.END);
        }, 30000);

        // the ticked 全部 of 状态, tapped again (until it shows unticked), leaves no state ticked
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(main.findViewById(R.id.f_statu), "全部") != null, 30000);
        android.widget.RadioButton all = (android.widget.RadioButton) AppTestSupport.shownWithText(main.findViewById(R.id.f_statu), "全部");
        for (int i = 0; i < 3 && all.isChecked(); i++) ManuscriptTestSupport.tapShown(all);
        org.junit.Assert.assertFalse(all.isChecked());
        ManuscriptTestSupport.tapShown(main.findViewById(R.id.right));
        AppTestSupport.waitUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(android.view.Gravity.END);
        }, 30000);
        ManuscriptTestSupport.scrollTo(main, page, "校园开放日报道");
    }

    /** The shown view with the id in a list row that shows the title, once there is one. */
    private static android.view.View rowAction(Activity screen, String title, String word) {
        android.view.View[] hit = new android.view.View[1];
        AppTestSupport.waitUntil(() -> (hit[0] = rowAction(screen.getWindow().getDecorView(), title, word)) != null, 15000);
        return hit[0];
    }

    private static android.view.View rowAction(android.view.View v, String title, String word) {
        if (v.getParent() instanceof android.support.v7.widget.RecyclerView && v.isShown()) {
            android.view.View action = AppTestSupport.withText(v, word);
            if (action != null && action.isShown() && AppTestSupport.withText(v, title) != null) return action;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = rowAction(((android.view.ViewGroup) v).getChildAt(i), title, word);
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
