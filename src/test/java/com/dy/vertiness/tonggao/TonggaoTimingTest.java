package com.dy.vertiness.tonggao;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.ManuscriptsRoutes;
import com.sytenex.backend.WorkbenchRoutes;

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
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing release copy at a set time: on a passed manuscript the editor's 定时签发 lists the
 * targets with their timers; a target with no time can't be picked, the one the server preset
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

    private WorkbenchRoutes workbench;

    @Before
    public void signIn() {
        workbench = AppTestSupport.backend().part(WorkbenchRoutes.class);
        workbench.parameters.put("TIMING_EDIT_DISTRIBUTE_FLAG", "1");
        // The module reads the flag in its init: make it run again.
        TonggaoDataUtil.setInit(false);
    }

    @After
    public void reset() {
        workbench.parameters.put("TIMING_EDIT_DISTRIBUTE_FLAG", "0");
        TonggaoDataUtil.setInit(false);
        Screens.closeAll();
    }

    @Test
    public void aPassedManuscriptIsSetToGoOutAtThePresetTime() {
        ManuscriptsRoutes server = TonggaoTestSupport.server();
        Map<String, Object> ms = server.add(TonggaoTestSupport.DESK, "元旦文艺晚会", "C01", "zhangsan", "张三", ManuscriptsRoutes.PASSED);
        TonggaoModifyActivity editor = TonggaoTestSupport.openManuscript("zhangsan", ms);

        editor.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View timing = menu.getContentView().findViewById(R.id.dingshiqianfa);
        assertEquals(View.VISIBLE, timing.getVisibility());
        timing.performClick();

        // The portal has no preset time: it can't be picked before a time is set.
        clickText(dialogView(R.id.dialog_recycler), "门户网站");
        assertEquals("请修改时间后选择", ShadowToast.getTextOfLatestToast());
        clickText(dialogView(R.id.dialog_recycler), "融媒体客户端");
        dialogView(R.id.dialog_sure).performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 10000);

        List<Map<String, Object>> timers = server.timers.get(ms.get("mainGuid"));
        assertEquals(1, timers.size());
        assertEquals("融媒体客户端", timers.get(0).get("targetName"));
        assertTrue(String.valueOf(timers.get(0).get("mbtPublishTime")).endsWith(" 18:00:00"));
    }

    /** A view of the latest showing dialog that has it. */
    private static View dialogView(int id) {
        View[] found = new View[1];
        AppTestSupport.waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
                if (v != null && v.isShown()) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        }, 10000);
        return found[0];
    }

    /** Clicks the clickable view around the text shown under root. */
    private static void clickText(View root, String text) {
        AppTestSupport.waitUntil(() -> textView(root, text) != null, 10000);
        View v = textView(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && v != root) {
            v = (View) v.getParent();
        }
        v.performClick();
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
