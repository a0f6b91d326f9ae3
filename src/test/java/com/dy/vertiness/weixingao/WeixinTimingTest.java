package com.dy.vertiness.weixingao;

import android.app.Activity;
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
import com.sytenex.app.ui.tabbar.TabActivity;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.dy.vertiness.ManuscriptTestSupport.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timer dialog of a single WeChat manuscript: a target that already has a timer is listed
 * checked with its time; unchecking it and confirming takes the timer off the server (the
 * release-copy test covers setting a new one).
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinTimingTest {

    /** The tab screen of the login. */
    private static TabActivity tab;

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
        tab = ManuscriptTestSupport.logIn();
        // The module keeps its sign-in (and the parameters read with it) across tests: it signs in again.
        WeixinDataUtil.setInit(false);
    }

    @Test
    public void aTimerUncheckedInTheDialogIsTakenOff() {
        ManuscriptsRoutes server = ManuscriptTestSupport.server();
        Map<String, Object> ms = server.add("dywechatserver", "寒假安全告家长书", "C01", "zhangsan", "张三", ManuscriptsRoutes.PASSED);
        ms.put("wcH5Content", "<p>寒假将至，请家长注意孩子安全。</p>");
        ms.put("wcLowImage", AppTestSupport.backend().url() + "/files/cover.jpg");
        String guid = (String) ms.get("mainGuid");
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
        Map<String, Object> timer = new LinkedHashMap<>();
        timer.put("mntGuid", guid + "-T02");
        timer.put("targetName", "门户网站");
        timer.put("mbtPublishTime", tomorrow + " 09:30:00");
        List<Map<String, Object>> timers = new ArrayList<>();
        timers.add(timer);
        server.timers.put(guid, timers);

        Activity workbenchScreen = tab;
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
        Map<String, Object> first = WeixinBrowseTest.seed("新年音乐会预告", ManuscriptsRoutes.PASSED);
        Map<String, Object> second = WeixinBrowseTest.seed("春运购票提示", ManuscriptsRoutes.PASSED);
        WeixinMainActivity module = AppTestSupport.openTool(tab, "Wechat");
        for (Map<String, Object> ms : new Map[]{first, second}) {
            WeixinModifyActivity editor = WeixinBrowseTest.open(module, (String) ms.get("mainHeader"));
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
