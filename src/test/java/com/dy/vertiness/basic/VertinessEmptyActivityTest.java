package com.dy.vertiness.basic;

import android.content.Intent;

import com.dy.vertiness.ManuscriptTestSupport;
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
 * manuscript by guid, and the manuscript opens in that module's editor.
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

    @Test
    public void aReleaseCopyLinkOpensThatManuscript() {
        Map<String, Object> m = ManuscriptTestSupport.server().add("dyreleaseserver", "重阳节敬老活动", "C02", "zhangsan", "张三", 0);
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
