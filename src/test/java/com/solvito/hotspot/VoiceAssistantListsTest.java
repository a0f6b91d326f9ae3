package com.solvito.hotspot;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.newhotspot.hotissue.activity.HotIssueDetailActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.voicehelper.VoiceSearchActivity;
import com.sytenex.app.ui.voicehelper.fragment.VHotIssueListFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/**
 * The voice assistant's lists (hot news and issues, loaded by this package's presenters): the
 * spoken key's hot news, then a typed key's issues and an issue's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantListsTest {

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

    /** Both lists have loaded and ended their refresh (a new search starts only from rest). */
    private static boolean listsIdle(VoiceSearchActivity search) {
        int lists = 0;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            SmartRefreshLayout refresh = f.getView() == null ? null : f.getView().findViewById(R.id.refreshLayout);
            if (refresh != null && refresh.getState() != RefreshState.None) {
                return false;
            }
            lists += refresh == null ? 0 : 1;
        }
        return lists == 2;
    }

    @Test
    public void theKeysHotNewsThenATypedKeysIssues() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        // the workbench's voice box opens the search with the spoken words
        Intent intent = new Intent(tab, VoiceSearchActivity.class).putExtra("searchKey", "地铁");
        VoiceSearchActivity search = Screens.open(VoiceSearchActivity.class, intent);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(search).contains("地铁三号线开通运营")
                && listsIdle(search), 30000);

        EditText key = search.findViewById(R.id.et_search);
        key.setText("改造");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(search).contains("城区老旧小区改造进展引关注"), 30000);

        // the issue opens its detail with the web reports' emotions: two positive, none neutral, one negative
        ManuscriptTestSupport.clickText(search.getWindow().getDecorView(), "事件");
        // its slide stepped as frames would step it (Robolectric draws none)
        AppTestSupport.waitUntil(() -> {
            search.viewPager.computeScroll();
            return search.viewPager.getScrollX() == search.viewPager.getWidth();
        }, 10000);
        RecyclerView issues = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof VHotIssueListFragment) {
                issues = f.getView().findViewById(R.id.recyclerView);
            }
        }
        AppTestSupport.shownRow(issues, 0).performClick();
        HotIssueDetailActivity detail = AppTestSupport.openStarted(search, HotIssueDetailActivity.class);
        PieChart pie = detail.findViewById(R.id.piechart1);
        AppTestSupport.waitUntil(() -> pie.getData() != null, 30000);
        PieDataSet slices = (PieDataSet) pie.getData().getDataSetByIndex(0);
        assertEquals(3, slices.getEntryCount());
        assertEquals(2f, slices.getEntryForIndex(0).getValue(), 0f);
        assertEquals(0f, slices.getEntryForIndex(1).getValue(), 0f);
        assertEquals(1f, slices.getEntryForIndex(2).getValue(), 0f);
        assertEquals("正面", ((TextView) detail.findViewById(R.id.tv1_piechart1_bottom)).getText().toString());
        assertEquals("中性", ((TextView) detail.findViewById(R.id.tv2_piechart1_bottom)).getText().toString());
        assertEquals("负面", ((TextView) detail.findViewById(R.id.tv3_piechart1_bottom)).getText().toString());
        // under the pie 微信 and 网站 pick the reports' medium: WeChat's one report is neutral
        ManuscriptTestSupport.clickText((View) detail.findViewById(R.id.tv_web).getParent(), "微信");
        AppTestSupport.waitUntil(() -> pie.getData().getDataSetByIndex(0).getEntryForIndex(0).getValue() == 0f
                && pie.getData().getDataSetByIndex(0).getEntryForIndex(1).getValue() == 1f, 30000);
    }
}
