package com.sytenex.app.ui.censor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sytenex.app.ui.censor.activity.CensorActivity;
import com.sytenex.app.ui.censor.fragment.CensorListFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/**
 * The review task list (CensorActivity, the workbench's 视频审核 tool): all programmes to review,
 * narrowed by the filter drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class CensorActivityTest {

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

    /** Every tab page made so far has no load in flight (a filter is dropped while one is). */
    private static boolean noLoadInFlight(CensorActivity activity) {
        for (CensorListFragment page : activity.fragments) {
            if (page.getView() != null
                    && ((RefreshLayout) page.getView().findViewById(R.id.refreshLayout)).getState() != RefreshState.None) {
                return false;
            }
        }
        return true;
    }

    /** The texts of the tab page on screen (the pager also holds its neighbours off screen). */
    private static String currentPage(CensorActivity activity) {
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.viewPager);
        StringBuilder text = new StringBuilder();
        collect(activity.fragments.get(pager.getCurrentItem()).getView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void listsTheProgrammesAndFiltersByName() {
        CensorActivity activity = CensorTestSupport.openList(CensorTestSupport.logInAsReviewer());
        AppTestSupport.waitUntil(() -> {
            String text = currentPage(activity);
            return text.contains("秋粮收购进行时") && text.contains("冬季消防安全提示") && text.contains("返乡青年创业记")
                    && noLoadInFlight(activity);
        }, 10000);

        ((EditText) activity.findViewById(R.id.et_search)).setText("消防");
        activity.findViewById(R.id.bt_right).performClick();
        AppTestSupport.waitUntil(() -> {
            String text = currentPage(activity);
            return text.contains("冬季消防安全提示") && !text.contains("秋粮收购进行时") && !text.contains("返乡青年创业记")
                    && noLoadInFlight(activity);
        }, 10000);
    }

    @Test
    public void aPeriodWithoutItsStartIsRefused() {
        CensorActivity activity = CensorTestSupport.openList(CensorTestSupport.logInAsReviewer());
        ((TextView) activity.findViewById(R.id.tv_end_time)).setText("2026-12-31");
        activity.findViewById(R.id.bt_right).performClick();
        assertEquals("开始时间不能为空", ShadowToast.getTextOfLatestToast());
    }
}
