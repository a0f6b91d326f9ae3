package com.dy.vertiness.weixingao;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.dy.vertiness.weixingao.ui.modify.activity.WeixinModifyActivity;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.ManuscriptsRoutes;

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
import java.util.List;
import java.util.Map;

import static com.dy.vertiness.ManuscriptTestSupport.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timer dialog of a single WeChat manuscript: a target given a timer (its row's 设置时间) is
 * listed checked with its time when the dialog opens again; unchecking it and confirming takes the
 * timer off the server; a target the server presets goes out at its preset time.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinTimingTest {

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
        WeixinDataUtil.setInit(false);
    }

    @Test
    public void aTimerUncheckedInTheDialogIsTakenOff() {
        ManuscriptsRoutes server = ManuscriptTestSupport.server();
        Map<String, Object> ms = WeixinTestSupport.passed("寒假安全告家长书")[0];
        String guid = (String) ms.get("mainGuid");
        // 张三 gives the portal a timer, tomorrow 09:30, with its row's 设置时间 in 定时签发.
        WeixinModifyActivity setting = WeixinTestSupport.openManuscript(WeixinTestSupport.open("zhangsan"), "寒假安全告家长书");
        ManuscriptTestSupport.tap(setting, R.id.dingshiqianfa);
        RecyclerView sheet = (RecyclerView) dialogView(R.id.dialog_recycler);
        AppTestSupport.waitUntil(() -> textView(sheet, "门户网站") != null, 30000);
        ManuscriptTestSupport.clickText(row(textView(sheet, "门户网站")), "设置时间");
        LocalDate day = LocalDate.now().plusDays(1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog, 30000);
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(9, 30);
        hour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> texts(row(textView(sheet, "门户网站"))).contains(day.toString().replace("-", "/") + " 09:30"), 30000);
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(setting::isFinishing, 30000);
        String tomorrow = day.toString();

        Activity workbenchScreen = WeixinTestSupport.tab;
        WeixinMainActivity.enterGuid(workbenchScreen, ManuscriptTestSupport.serviceUrl("Wechat"), guid);
        AppTestSupport.waitUntil(() -> shadowOf(workbenchScreen).peekNextStartedActivity() != null, 10000);
        WeixinModifyActivity editor = ManuscriptTestSupport.opened(workbenchScreen, WeixinModifyActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains("寒假安全告家长书")
                && editor.findViewById(R.id.bottomOperate).getVisibility() == View.VISIBLE, 10000);

        editor.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View timing = menu.getContentView().findViewById(R.id.dingshiqianfa);
        assertEquals(View.VISIBLE, timing.getVisibility());
        timing.performClick();

        RecyclerView targets = (RecyclerView) dialogView(R.id.dialog_recycler);
        AppTestSupport.waitUntil(() -> textView(targets, "门户网站") != null, 10000);
        View portal = row(textView(targets, "门户网站"));
        assertTrue(texts(portal), texts(portal).contains(tomorrow.replace("-", "/") + " 09:30"));
        assertEquals(R.drawable.v_select, shadowOf(((ImageView) portal.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        portal.performClick();
        ManuscriptTestSupport.tapInDialog("确定");

        AppTestSupport.waitUntil(editor::isFinishing, 10000);
        assertTrue(server.timers.get(guid).isEmpty());
    }

    @Test
    public void aPassedManuscriptIsSetToGoOutAtThePresetTime() {
        Map<String, Object>[] passed = WeixinTestSupport.passed("新年音乐会预告", "春运购票提示");
        WeixinMainActivity module = WeixinTestSupport.open("zhangsan");
        for (Map<String, Object> ms : passed) {
            WeixinModifyActivity editor = WeixinTestSupport.openManuscript(module, (String) ms.get("mainHeader"));
            ManuscriptTestSupport.tap(editor, R.id.dingshiqianfa);
            // The portal has no preset time: it cannot be ticked before a time is set.
            ShadowToast.reset();
            ManuscriptTestSupport.clickText(dialogView(R.id.dialog_recycler), "门户网站");
            assertEquals("请修改时间后选择", ShadowToast.getTextOfLatestToast());
            ManuscriptTestSupport.clickText(dialogView(R.id.dialog_recycler), "融媒体客户端");
            ManuscriptTestSupport.tapInDialog("确定");
            AppTestSupport.waitUntil(editor::isFinishing, 30000);

            List<Map<String, Object>> timers = ManuscriptTestSupport.server().timers.get(ms.get("mainGuid"));
            assertEquals(1, timers.size());
            assertEquals("融媒体客户端", timers.get(0).get("targetName"));
            assertTrue(String.valueOf(timers.get(0).get("mbtPublishTime")).endsWith(" 18:00:00"));
        }
    }

    /** The clickable row around a view. */
    private static View row(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static TextView textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
