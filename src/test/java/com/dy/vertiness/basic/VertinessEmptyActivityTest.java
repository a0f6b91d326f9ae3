package com.dy.vertiness.basic;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonggao.ui.modify.fragment.TonggaoMatterFragment;
import com.dy.vertiness.basic.empty.VertinessEmptyActivity;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The link screen (VertinessEmptyActivity): a message's link names a module by type and a
 * manuscript by guid, and the manuscript (written in that module's own editor) opens in that
 * module's editor.
 */
@RunWith(RobolectricTestRunner.class)
public class VertinessEmptyActivityTest {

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

    /**
     * 张三's release copy of 本地新闻, written in the editor of 通稿's add button (once the module's
     * sign-in lets him write) and saved: the server's copy.
     */
    private static Map<String, Object> newReleaseCopy(String header) {
        TonggaoMainActivity main = AppTestSupport.openTool(tab, "Tonggao");
        AppTestSupport.waitUntil(() -> {
            main.findViewById(R.id.add).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }, 30000);
        TonggaoModifyActivity editor = ManuscriptTestSupport.opened(main, TonggaoModifyActivity.class);
        TonggaoMatterFragment matter = null;
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof TonggaoMatterFragment) matter = (TonggaoMatterFragment) f;
        }
        matter.biaoti.setText(header);
        editor.findViewById(R.id.lanmu).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        ManuscriptTestSupport.clickText(columns.getWindow().getDecorView(), "本地新闻");
        shadowOf(editor).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        ManuscriptTestSupport.tap(editor, R.id.baocun);
        matter.summer.getHtml("<p>" + header + "正文</p>");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        for (Map<String, Object> m : ManuscriptTestSupport.server().desks.get("dyreleaseserver").manuscripts.values()) {
            if (header.equals(m.get("mainHeader"))) return m;
        }
        throw new AssertionError(header + " not saved");
    }

    @Test
    public void aReleaseCopyLinkOpensThatManuscript() {
        Map<String, Object> m = newReleaseCopy("重阳节敬老活动");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), VertinessEmptyActivity.class)
                .putExtra("type", "TG")
                .putExtra("url", ManuscriptTestSupport.serviceUrl("Tonggao"))
                .putExtra("guid", (String) m.get("mainGuid"));
        VertinessEmptyActivity activity = Robolectric.buildActivity(VertinessEmptyActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());

        final Intent[] opened = new Intent[1];
        AppTestSupport.waitUntil(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000);
        assertEquals(TonggaoModifyActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(m.get("mainGuid"), opened[0].getStringExtra("guid"));
    }
}
