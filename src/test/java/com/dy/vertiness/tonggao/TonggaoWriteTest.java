package com.dy.vertiness.tonggao;

import android.support.v4.app.Fragment;
import android.widget.PopupWindow;

import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.ui.modify.fragment.TonggaoInfoFragment;
import com.dy.vertiness.tonggao.ui.modify.fragment.TonggaoMatterFragment;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.ManuscriptsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing release copy: a new manuscript (the module's add button opens the editor) is saved
 * on the server from the editor's 保存 menu entry.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoWriteTest {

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

    private static <T extends Fragment> T fragment(TonggaoModifyActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the more menu and taps 保存; the editor page then answers with its HTML. */
    private static void save(TonggaoModifyActivity activity, String html) {
        activity.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.baocun).performClick();
        fragment(activity, TonggaoMatterFragment.class).summer.getHtml(html);
    }

    @Test
    public void aNewManuscriptIsSavedOnTheServer() {
        TonggaoModifyActivity activity = TonggaoTestSupport.newEditor(TonggaoTestSupport.open("zhangsan"));
        fragment(activity, TonggaoMatterFragment.class).biaoti.setText("全县秋粮收购过半");
        fragment(activity, TonggaoInfoFragment.class).zhaiyao.setText("收购进度快于去年同期");

        save(activity, "<p>截至本周，全县已收购秋粮十二万吨。</p>");

        ManuscriptsRoutes server = TonggaoTestSupport.server();
        AppTestSupport.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Map<String, Object> saved = null;
        for (Map<String, Object> m : server.desks.get(TonggaoTestSupport.DESK).manuscripts.values()) {
            if ("全县秋粮收购过半".equals(m.get("mainHeader"))) {
                saved = m;
            }
        }
        assertTrue(saved != null);
        assertEquals("zhangsan", saved.get("mainCreateUserId"));
        assertEquals("收购进度快于去年同期", saved.get("mainSummary"));
        assertEquals("<p>截至本周，全县已收购秋粮十二万吨。</p>", saved.get("releaseH5Content"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aManuscriptWithoutTitleIsNotSaved() {
        int before = TonggaoTestSupport.server().desks.get(TonggaoTestSupport.DESK).manuscripts.size();
        TonggaoModifyActivity activity = TonggaoTestSupport.newEditor(TonggaoTestSupport.open("zhangsan"));

        save(activity, "<p>只有正文</p>");

        AppTestSupport.waitUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(before, TonggaoTestSupport.server().desks.get(TonggaoTestSupport.DESK).manuscripts.size());
    }
}
