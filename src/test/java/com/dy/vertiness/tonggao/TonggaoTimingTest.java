package com.dy.vertiness.tonggao;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.ManuscriptsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dy.vertiness.ManuscriptTestSupport.clickText;
import static com.dy.vertiness.ManuscriptTestSupport.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing release copy: a passed manuscript is signed off (签发) to the target ticked in the
 * editor's sign-off dialog; or, through 定时签发, which lists the targets with their timers, a
 * target with no time can't be picked until its 设置时间 gives it one, and the one the server preset
 * goes out at its preset time.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoTimingTest {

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
        // The module keeps its sign-in (and the parameters read with it) across tests: it signs in again.
        TonggaoDataUtil.setInit(false);
    }

    @After
    public void reset() {
        Screens.closeAll();
    }

    @Test
    public void aPassedManuscriptIsSignedOffToTheTickedTarget() {
        ManuscriptsRoutes server = TonggaoTestSupport.server();
        Map<String, Object> ms = TonggaoTestSupport.passed("文旅消费回暖");
        TonggaoModifyActivity editor = TonggaoTestSupport.openManuscript("zhangsan", ms);
        ManuscriptTestSupport.closeDialogs();

        ManuscriptTestSupport.tap(editor, "签发");
        ShadowToast.reset();
        ManuscriptTestSupport.tapInDialog("确定");
        // A passed manuscript goes to one ticked target system, confirmed once more.
        AppTestSupport.waitUntil(() -> "请选择提交目标".equals(ShadowToast.getTextOfLatestToast()), 30000);
        clickText(dialogView(R.id.dialog_recycler), "融媒体客户端");
        ManuscriptTestSupport.tapInDialog("确定");
        ManuscriptTestSupport.confirm("提交");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);

        assertEquals(Collections.singletonList("融媒体客户端"), server.desks.get(TonggaoTestSupport.DESK).distributed.get(ms.get("mainGuid")));
        assertEquals(1, ms.get("mainIsDistribute"));
    }

    @Test
    public void aPassedManuscriptIsSetToGoOutAtThePresetTime() {
        ManuscriptsRoutes server = TonggaoTestSupport.server();
        Map<String, Object> ms = TonggaoTestSupport.passed("元旦文艺晚会");
        TonggaoModifyActivity editor = TonggaoTestSupport.openManuscript("zhangsan", ms);

        editor.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View timing = menu.getContentView().findViewById(R.id.dingshiqianfa);
        assertEquals(View.VISIBLE, timing.getVisibility());
        timing.performClick();

        // The portal has no preset time: it can't be picked before a time is set.
        clickText(dialogView(R.id.dialog_recycler), "门户网站");
        assertEquals("请修改时间后选择", ShadowToast.getTextOfLatestToast());
        // its row's 设置时间 sets one (tomorrow 09:30), which ticks it
        View sheet = dialogView(R.id.dialog_recycler).getRootView();
        View portal = AppTestSupport.shownWithText(sheet, "门户网站");
        while (!(portal.getParent() instanceof RecyclerView)) {
            portal = (View) portal.getParent();
        }
        clickText(portal, "设置时间");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog, 30000);
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(9, 30);
        hour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String picked = tomorrow.toString().replace("-", "/") + " 09:30";
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(sheet, picked) != null, 30000);
        clickText(dialogView(R.id.dialog_recycler), "融媒体客户端");
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(editor::isFinishing, 10000);

        List<Map<String, Object>> timers = server.timers.get(ms.get("mainGuid"));
        assertEquals(2, timers.size());
        Map<String, String> times = new HashMap<>();
        for (Map<String, Object> timer : timers) {
            times.put(String.valueOf(timer.get("targetName")), String.valueOf(timer.get("mbtPublishTime")));
        }
        assertEquals(tomorrow + " 09:30:00", times.get("门户网站"));
        assertTrue(times.get("融媒体客户端").endsWith(" 18:00:00"));
    }
}
