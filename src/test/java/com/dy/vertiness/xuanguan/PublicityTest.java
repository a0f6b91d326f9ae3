package com.dy.vertiness.xuanguan;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.xuanguan.annou.activity.AnnouListActivity;
import com.dy.vertiness.xuanguan.annou.activity.ChooseAcceptAreaActivity;
import com.dy.vertiness.xuanguan.annou.activity.CreateAnnouActivity;
import com.dy.vertiness.xuanguan.xuanguanmanage.activity.XuanguanManageActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publicity management (宣管) of 李四 in 市广播电视台, the tool every tenant is offered: the dashboard's
 * figures of the seeded topics by week and month, and announcements published and saved as drafts
 * from the announcement list (the published one then shows on the dashboard, the draft does not);
 * a new announcement's scope (范围) picked from the organisation tree.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicityTest {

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

    /** The topics the chart counts: the sum of its figures, with as many figures as days. */
    private static boolean counts(LineChart chart, int days, int topics) {
        if (chart.getData() == null || chart.getData().getEntryCount() != days) return false;
        float sum = 0;
        for (int i = 0; i < days; i++) sum += chart.getData().getDataSetByIndex(0).getEntryForIndex(i).getY();
        return sum == topics;
    }

    /** A new announcement from the list: its title and body, sent with the ⋯ menu's entry (提交 or 保存). */
    private static CreateAnnouActivity send(AnnouListActivity list, String title, String entry) {
        list.findViewById(R.id.iv_new).performClick();
        CreateAnnouActivity editor = AppTestSupport.openStarted(list, CreateAnnouActivity.class);
        SummerEditFragment matter = (SummerEditFragment) editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SummerEditFragment).findFirst().get();
        matter.biaoti.setText(title);
        editor.findViewById(R.id.iv_setting).performClick();
        ManuscriptTestSupport.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
        matter.summer.getHtml("<p>" + title + "的正文</p>");
        return editor;
    }

    @Test
    public void lisiSeesTheFiguresAndPublishesAndSavesAnnouncementsInHerSecondTenant() {
        TabActivity tab = AppTestSupport.logInAsLisi("T2002");
        XuanguanManageActivity dashboard = AppTestSupport.openTool(tab, "XUANGUAN");
        LineChart chart = dashboard.findViewById(R.id.lineChart);
        // the week's figures (a count a day): the topics of today and three days ago; the month's also one of 12 days ago
        AppTestSupport.waitUntil(() -> counts(chart, 8, 2) && AppTestSupport.screenText(dashboard).contains("冬季安全生产宣传月"), 30000);
        dashboard.findViewById(R.id.tv_month).performClick();
        AppTestSupport.waitUntil(() -> chart.getData().getEntryCount() > 8 && counts(chart, chart.getData().getEntryCount(), 3), 30000);

        ManuscriptTestSupport.clickText(dashboard.getWindow().getDecorView(), "宣传");
        AnnouListActivity list = AppTestSupport.openStarted(dashboard, AnnouListActivity.class);
        // the mistake: no title is refused before anything is sent
        CreateAnnouActivity untitled = send(list, "", "保存");
        AppTestSupport.waitUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertFalse(untitled.isFinishing());
        CreateAnnouActivity published = send(list, "寒潮防范宣传通知", "提交");
        AppTestSupport.waitUntil(published::isFinishing, 30000);
        // the list refreshes on the editor's event: the next save waits for that refresh to end
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(list).contains("寒潮防范宣传通知"), 30000);
        CreateAnnouActivity draft = send(list, "元旦活动宣传草稿", "保存");
        AppTestSupport.waitUntil(draft::isFinishing, 30000);
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(list);
            return text.contains("寒潮防范宣传通知") && text.contains("已发") && text.contains("元旦活动宣传草稿") && text.contains("草稿");
        }, 30000);

        XuanguanManageActivity again = AppTestSupport.openTool(tab, "XUANGUAN");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(again).contains("寒潮防范宣传通知"), 30000);
        assertFalse(AppTestSupport.screenText(again).contains("元旦活动宣传草稿"));
    }

    @Test
    public void theScopeOfANewAnnouncementIsPickedFromTheOrganisations() {
        XuanguanManageActivity dashboard = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T2002"), "XUANGUAN");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(dashboard).contains("冬季安全生产宣传月"), 30000);
        ManuscriptTestSupport.clickText(dashboard.getWindow().getDecorView(), "宣传");
        AnnouListActivity list = AppTestSupport.openStarted(dashboard, AnnouListActivity.class);
        ManuscriptTestSupport.tapShown(list.findViewById(R.id.iv_new));
        CreateAnnouActivity editor = AppTestSupport.openStarted(list, CreateAnnouActivity.class);
        ManuscriptTestSupport.clickText(editor.getWindow().getDecorView(), "信息");
        ManuscriptTestSupport.tapShown(editor.findViewById(R.id.iv_area_add));
        Intent asked = shadowOf(editor).peekNextStartedActivity();
        ChooseAcceptAreaActivity chooser = AppTestSupport.openStarted(editor, ChooseAcceptAreaActivity.class);

        // the tree of organisations: its root opened, two of its organisations ticked
        ListView tree = chooser.findViewById(R.id.lv_select);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(tree, "宣传部") != null, 30000);
        AppTestSupport.tapListRow(tree, 0);
        for (int row = 1; row <= 2; row++) {
            ManuscriptTestSupport.tapShown(AppTestSupport.shownRow(tree, row).findViewById(R.id.iv_select));
        }
        ManuscriptTestSupport.tapShown(chooser.findViewById(R.id.tv_queren));
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        TextView scope = editor.findViewById(R.id.tv_area);
        assertEquals("范围（2）", scope.getText().toString());
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(scope), 30000);
    }
}
