package com.dy.vertiness.tonggao;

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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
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
 * target with no time can't be picked and the one the server preset goes out at its preset time.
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
        dialogView(R.id.dialog_sure).performClick();
        // A passed manuscript goes to one ticked target system, confirmed once more.
        AppTestSupport.waitUntil(() -> "请选择提交目标".equals(ShadowToast.getTextOfLatestToast()), 30000);
        clickText(dialogView(R.id.dialog_recycler), "融媒体客户端");
        dialogView(R.id.dialog_sure).performClick();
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
        clickText(dialogView(R.id.dialog_recycler), "融媒体客户端");
        dialogView(R.id.dialog_sure).performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 10000);

        List<Map<String, Object>> timers = server.timers.get(ms.get("mainGuid"));
        assertEquals(1, timers.size());
        assertEquals("融媒体客户端", timers.get(0).get("targetName"));
        assertTrue(String.valueOf(timers.get(0).get("mbtPublishTime")).endsWith(" 18:00:00"));
    }
}
