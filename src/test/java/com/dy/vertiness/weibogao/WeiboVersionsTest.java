package com.dy.vertiness.weibogao;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.version.activity.VersionManagementActivity;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboSaveApi;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboSaveInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboSaveReq;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboSaveListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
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

/**
 * Versions of a Weibo/Toutiao manuscript (the shared VersionManagementActivity on the Weibo
 * server): each save is a version, and rolling back restores the older title and body.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboVersionsTest {

    /** The tab screen of the login. */
    private static TabActivity tab;

    private WeiboSaveInfo saved;

    private final WeiboSaveApi saveApi = new WeiboSaveApi(new WeiboSaveListener() {
        @Override
        public void saveSuccess(WeiboSaveInfo info) {
            saved = info;
        }

        @Override
        public void saveFail(String message) {
            throw new AssertionError(message);
        }
    });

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
        // The module keeps its server address from the workbench's entry.
        AppTestSupport.openTool(tab, "Weibo");
    }

    private String save(String guid, String header, String body) {
        WeiboSaveReq req = new WeiboSaveReq();
        req.setMainGuid(guid);
        req.setMainHeader(header);
        req.setMainColumnId("C01");
        req.setMbType("1");
        req.setMbH5Content(body);
        saved = null;
        saveApi.save(req);
        AppTestSupport.waitUntil(() -> saved != null, 10000);
        return saved.getData().getMainGuid();
    }

    /** The reset button of the row showing the given version label. */
    private static View resetOf(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            View row = (View) root.getParent();
            while (row.findViewById(R.id.reset) == null) row = (View) row.getParent();
            return row.findViewById(R.id.reset);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = resetOf(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void rollingBackRestoresTheOlderVersion() {
        String guid = save("", "头条：环城绿道开放", "<p>绿道全长二十公里。</p>");
        save(guid, "头条：环城绿道今起开放", "<p>绿道全长二十二公里。</p>");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), VersionManagementActivity.class)
                .putExtra("guid", guid)
                .putExtra("url", WeiboDataUtil.getBaseUrl())
                .putExtra("roll", true);
        VersionManagementActivity versions = Robolectric.buildActivity(VersionManagementActivity.class, open).setup().get();
        AppTestSupport.waitUntil(() -> resetOf(versions.getWindow().getDecorView(), "第1版") != null, 10000);
        resetOf(versions.getWindow().getDecorView(), "第1版").performClick();

        AppTestSupport.waitUntil(versions::isFinishing, 10000);
        Map<String, Object> m = ManuscriptTestSupport.server().desks.get("dymicroblogserver").manuscripts.get(guid);
        assertEquals("头条：环城绿道开放", m.get("mainHeader"));
        assertEquals("<p>绿道全长二十公里。</p>", m.get("mbH5Content"));
    }
}
