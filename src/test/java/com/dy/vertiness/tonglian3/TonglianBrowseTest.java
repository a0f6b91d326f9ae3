package com.dy.vertiness.tonglian3;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3;
import com.dy.vertiness.tonglian3.main.fragment.GonggaoFragment3;
import com.dy.vertiness.tonglian3.main.fragment.GonggaoListFragment3;
import com.dy.vertiness.tonglian3.main.fragment.TonglianRecyclerFragment3;
import com.dy.vertiness.tonglian3.main.fragment.YuegaoFragment3;
import com.dy.vertiness.tonglian3.main.fragment.YuegaoListFragment3;
import com.dy.vertiness.tonglian3.ui.detail.activity.GonggaoDetailActivity3;
import com.dy.vertiness.tonglian3.ui.detail.activity.YuegaoDetailActivity3;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sytenex.backend.ManuscriptsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Liaison 3: 张三 (县融媒体中心) opens 通联 from the workbench on the commissions; the supplies page lists the
 * organisations' supplies. Supplies and commissions go into the recycle bin from their list row or their
 * detail's menu; from the bin (回收站) one goes back (还原), one is deleted for good (彻底删除), and 清空
 * empties the rest.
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
        // the seeded commission and supply (ManuscriptsRoutes)
        TonglianMainActivity3 activity = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Tonglian");

        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("约稿：秋收一线见闻"), 15000);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("供稿：乡镇文化节侧记"), 15000);
    }

    @Test
    public void theCommissionsFilterIsConfirmedAsItOpens() {
        // 筛选 opens with 类型 全部 and 主题 我发布的; confirmed as it is, the commissions load again
        TonglianMainActivity3 main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Tonglian");
        rowShown(main, YuegaoFragment3.class, YuegaoListFragment3.class, "约稿：秋收一线见闻");
        SmartRefreshLayout refresh = ManuscriptTestSupport.inside(list(main, YuegaoFragment3.class, YuegaoListFragment3.class), SmartRefreshLayout.class);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof YuegaoFragment3) ManuscriptTestSupport.tapShown(page.getView().findViewById(R.id.tv_classify));
        }
        AppTestSupport.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END) && AppTestSupport.shows(main.findViewById(R.id.right));
        }, 30000);
        main.findViewById(R.id.right).performClick();
        boolean[] reloading = {false};
        AppTestSupport.waitUntil(() -> {
            reloading[0] |= refresh.getState() != RefreshState.None;
            return reloading[0] && refresh.getState() == RefreshState.None;
        }, 30000);
        rowShown(main, YuegaoFragment3.class, YuegaoListFragment3.class, "约稿：秋收一线见闻");
    }

    @Test
    public void suppliesGoIntoTheRecycleBinAndBackOrForGood() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        Map<String, Object> fromRow = seeded(server.supplies, "cpm", "供稿：旧闻一");
        Map<String, Object> fromDetail = seeded(server.supplies, "cpm", "供稿：旧闻二");
        Map<String, Object> binned = seeded(server.supplies, "cpm", "供稿：旧闻三");
        TonglianMainActivity3 main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Tonglian");
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);

        rowAction(main, GonggaoFragment3.class, GonggaoListFragment3.class, "供稿：旧闻一", "删除");
        confirm("删除", "删除成功");
        assertEquals(1, fromRow.get("cpmDeleted"));
        rowAction(main, GonggaoFragment3.class, GonggaoListFragment3.class, "供稿：旧闻二", null);
        GonggaoDetailActivity3 detail = Screens.open(GonggaoDetailActivity3.class, shadowOf(main).getNextStartedActivity());
        menu(detail, R.id.t_shanchu);
        ManuscriptTestSupport.confirm("删除");
        AppTestSupport.waitUntil(detail::isFinishing, 30000);
        assertEquals(1, fromDetail.get("cpmDeleted"));

        // 回收站 → 供稿: the first is deleted for good from its row, the second restored from its detail, the rest emptied
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        recycleBin(main).viewPager.setCurrentItem(1);
        rowAction(main, TonglianRecyclerFragment3.class, GonggaoListFragment3.class, "供稿：旧闻一", "彻底删除");
        confirm("删除", "删除成功");
        assertNull(server.supplies.get((Long) fromRow.get("cpmId")));
        rowAction(main, TonglianRecyclerFragment3.class, GonggaoListFragment3.class, "供稿：旧闻二", null);
        GonggaoDetailActivity3 deleted = Screens.open(GonggaoDetailActivity3.class, shadowOf(main).getNextStartedActivity());
        menu(deleted, R.id.t_huifu);
        ManuscriptTestSupport.confirm("还原");
        AppTestSupport.waitUntil(deleted::isFinishing, 30000);
        assertEquals(0, fromDetail.get("cpmDeleted"));
        main.findViewById(R.id.iv_clear).performClick();
        confirm("清空", "清空成功");
        assertNull(server.supplies.get((Long) binned.get("cpmId")));
        assertEquals(fromDetail, server.supplies.get((Long) fromDetail.get("cpmId")));
        // back on 供稿, the restored one is listed
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        rowShown(main, GonggaoFragment3.class, GonggaoListFragment3.class, "供稿：旧闻二");
    }

    @Test
    public void commissionsGoIntoTheRecycleBinAndBackOrForGood() {
        ManuscriptsRoutes server = AppTestSupport.backend().part(ManuscriptsRoutes.class);
        Map<String, Object> fromRow = seeded(server.commissions, "cam", "约稿：往期一");
        Map<String, Object> fromDetail = seeded(server.commissions, "cam", "约稿：往期二");
        Map<String, Object> binned = seeded(server.commissions, "cam", "约稿：往期三");
        TonglianMainActivity3 main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Tonglian");

        rowAction(main, YuegaoFragment3.class, YuegaoListFragment3.class, "约稿：往期一", "删除");
        confirm("删除", "删除成功");
        assertEquals(1, fromRow.get("camDeleted"));
        rowAction(main, YuegaoFragment3.class, YuegaoListFragment3.class, "约稿：往期二", null);
        YuegaoDetailActivity3 detail = Screens.open(YuegaoDetailActivity3.class, shadowOf(main).getNextStartedActivity());
        menu(detail, R.id.t_shanchu);
        ManuscriptTestSupport.confirm("删除");
        AppTestSupport.waitUntil(detail::isFinishing, 30000);
        assertEquals(1, fromDetail.get("camDeleted"));

        // 回收站 → 约稿: the first is restored from its row, the second deleted for good from its detail, the rest emptied
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        rowAction(main, TonglianRecyclerFragment3.class, YuegaoListFragment3.class, "约稿：往期一", "还原");
        confirm("还原", "还原成功");
        assertEquals(0, fromRow.get("camDeleted"));
        rowAction(main, TonglianRecyclerFragment3.class, YuegaoListFragment3.class, "约稿：往期二", null);
        YuegaoDetailActivity3 deleted = Screens.open(YuegaoDetailActivity3.class, shadowOf(main).getNextStartedActivity());
        menu(deleted, R.id.t_shanchu);
        ManuscriptTestSupport.confirm("删除");
        AppTestSupport.waitUntil(deleted::isFinishing, 30000);
        assertNull(server.commissions.get((Long) fromDetail.get("camId")));
        main.findViewById(R.id.iv_clear).performClick();
        confirm("清空", "清空成功");
        assertNull(server.commissions.get((Long) binned.get("camId")));
        // back on 约稿, the restored one is listed
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(0);
        rowShown(main, YuegaoFragment3.class, YuegaoListFragment3.class, "约稿：往期一");
    }

    /** Taps the entry of the detail's menu, once the detail has loaded (its more button shows). */
    /** The stand-in's seeded supply ("cpm") or commission ("cam") with the header (ManuscriptsRoutes), binned or not. */
    private static Map<String, Object> seeded(Map<Long, Map<String, Object>> items, String kind, String header) {
        return items.values().stream().filter(m -> header.equals(m.get(kind + "Header"))).findFirst().get();
    }

    private static void menu(android.app.Activity detail, int entry) {
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.iv_more).isShown(), 30000);
        ManuscriptTestSupport.menuEntry(detail, R.id.iv_more, entry).performClick();
    }

    /** Confirms the dialog and waits for the list's toast. */
    private static void confirm(String button, String toast) {
        ShadowToast.reset();
        ManuscriptTestSupport.confirm(button);
        AppTestSupport.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 30000);
    }

    private static TonglianRecyclerFragment3 recycleBin(TonglianMainActivity3 main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof TonglianRecyclerFragment3) return (TonglianRecyclerFragment3) page;
        }
        throw new AssertionError("no recycle bin");
    }

    /** The view of the page's list of all items (or, in the recycle bin, of the kind). */
    private static View list(TonglianMainActivity3 main, Class<? extends Fragment> page, Class<? extends Fragment> kind) {
        for (Fragment p : main.getSupportFragmentManager().getFragments()) {
            if (!page.isInstance(p)) continue;
            for (Fragment l : p.getChildFragmentManager().getFragments()) {
                if (kind.isInstance(l) && l.getArguments().getString("cpmStatus", "").isEmpty()
                        && l.getArguments().getString("camStatus", "").isEmpty()) return l.getView();
            }
        }
        return null;
    }

    /** The row with the title in the list, once it shows. */
    private static View rowShown(TonglianMainActivity3 main, Class<? extends Fragment> page, Class<? extends Fragment> kind, String title) {
        AppTestSupport.waitUntil(() -> list(main, page, kind) != null, 30000);
        return ManuscriptTestSupport.scrollTo(main, list(main, page, kind), title);
    }

    /** Waits for the row with the title in the list and taps its button (0: the row itself). */
    private static void rowAction(TonglianMainActivity3 main, Class<? extends Fragment> page, Class<? extends Fragment> kind, String title, String button) {
        View row = rowShown(main, page, kind, title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        (button == null ? row : AppTestSupport.withText(row, button)).performClick();
    }
}
