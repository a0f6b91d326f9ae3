package com.sytenex.app.ui.censor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.censor.activity.CensorDetailActivity;
import com.sytenex.app.ui.censor.activity.CensorHistoryActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.CensorRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A programme's review history (CensorHistoryActivity, from CensorDetailActivity's menu): each
 * submitted verdict shows with its level, reviewer and state.
 */
@RunWith(RobolectricTestRunner.class)
public class CensorHistoryTest {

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
    public void aPassedProgrammeShowsItsSubmissionInTheHistory() {
        CensorRoutes.Task task = CensorTestSupport.task("冬季消防安全提示");
        TabActivity tab = CensorTestSupport.logInAsReviewer();
        CensorTestSupport.passAtThisLevel(CensorTestSupport.openFromTheList(tab, "冬季消防安全提示"));
        AppTestSupport.waitUntil(() -> task.censorstate == 2, 10000);

        CensorDetailActivity again = CensorTestSupport.openFromTheList(tab, "冬季消防安全提示");
        again.findViewById(R.id.more).performClick();
        AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "审核历史").performClick();
        Intent toHistory = shadowOf(again).getNextStartedActivity();
        assertEquals(CensorHistoryActivity.class.getName(), toHistory.getComponent().getClassName());
        assertEquals(task.programcode, toHistory.getStringExtra("programcode"));

        CensorHistoryActivity history = Screens.open(CensorHistoryActivity.class, toHistory);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(history).contains("第1次提交"), 10000);
        String shown = AppTestSupport.screenText(history);
        assertTrue(shown, shown.contains("提交人：张三"));
        assertTrue(shown, shown.contains("一审"));
        assertTrue(shown, shown.contains("李四"));
        assertTrue(shown, shown.contains("本级通过"));
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.srv)).getAdapter().getItemCount());
    }
}
