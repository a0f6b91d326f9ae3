package com.dy.vertiness.weibogao;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weibogao.ui.toutiao.activity.ToutiaoModifyActivity;
import com.dy.vertiness.weibogao.ui.toutiao.fragment.ToutiaoMatterFragment;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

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
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Toutiao headline manuscripts (ToutiaoModifyActivity, opened by guid from the workbench): a
 * headline written in the Weibo module's 新建 editor is edited and saved as a headline; not without
 * a title.
 */
@RunWith(RobolectricTestRunner.class)
public class ToutiaoModifyTest {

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

    @After
    public void close() {
        Screens.closeAll();
    }

    @Before
    public void signIn() {
        tab = ManuscriptTestSupport.logIn();
    }

    private static ToutiaoMatterFragment matter(ToutiaoModifyActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToutiaoMatterFragment) return (ToutiaoMatterFragment) f;
        }
        throw new AssertionError("no matter fragment");
    }

    private static void menu(ToutiaoModifyActivity activity, int item) {
        activity.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
    }

    /**
     * 张三's headline, written in the editor that the Weibo module's 新建 menu opens for 头条 and
     * saved: the server's copy.
     */
    private static Map<String, Object> newHeadline(String header, String html) {
        WeiboMainActivity module = AppTestSupport.openTool(tab, "Weibo");
        module.findViewById(R.id.add).performClick();
        ManuscriptTestSupport.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "头条");
        ToutiaoModifyActivity editor = ManuscriptTestSupport.opened(module, ToutiaoModifyActivity.class);
        matter(editor).biaoti.setText(header);
        ManuscriptTestSupport.tap(editor, R.id.baocun);
        matter(editor).summer.getHtml(html);
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        for (Map<String, Object> m : ManuscriptTestSupport.server().desks.get("dymicroblogserver").manuscripts.values()) {
            if (header.equals(m.get("mainHeader"))) return m;
        }
        throw new AssertionError(header + " not saved");
    }

    @Test
    public void aHeadlineIsEditedAndSavedButNotWithoutATitle() {
        Map<String, Object> m = newHeadline("头条：新建大桥合龙", "<p>大桥主体合龙。</p>");
        String guid = (String) m.get("mainGuid");

        Activity workbench = tab;
        WeiboMainActivity.enterTopGuid(workbench, ManuscriptTestSupport.serviceUrl("Weibo"), guid);
        AppTestSupport.waitUntil(() -> shadowOf(workbench).peekNextStartedActivity() != null, 10000);
        ToutiaoModifyActivity activity = ManuscriptTestSupport.opened(workbench, ToutiaoModifyActivity.class);
        ToutiaoMatterFragment matter = matter(activity);
        AppTestSupport.waitUntil(() -> "头条：新建大桥合龙".equals(matter.biaoti.getText().toString()), 10000);

        menu(activity, R.id.bianji);
        matter.biaoti.setText(" ");
        menu(activity, R.id.baocun);
        matter.summer.getHtml("<p>大桥主体合龙。</p>");
        AppTestSupport.waitUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("头条：新建大桥合龙", m.get("mainHeader"));

        matter.biaoti.setText("头条：跨江大桥今日合龙");
        menu(activity, R.id.baocun);
        matter.summer.getHtml("<p>大桥主体今日合龙，年底通车。</p>");
        AppTestSupport.waitUntil(activity::isFinishing, 10000);
        assertEquals("头条：跨江大桥今日合龙", m.get("mainHeader"));
        assertEquals("<p>大桥主体今日合龙，年底通车。</p>", m.get("mbH5Content"));
        assertEquals("1", m.get("mbType"));
    }
}
