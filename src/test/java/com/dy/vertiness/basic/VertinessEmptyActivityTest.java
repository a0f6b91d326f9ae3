package com.dy.vertiness.basic;

import android.content.Intent;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.tonggao.TonggaoTestSupport;
import com.dy.vertiness.basic.empty.VertinessEmptyActivity;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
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

    @Test
    public void aReleaseCopyLinkOpensThatManuscript() {
        // 张三's release copy of 本地新闻, written in 通稿's editor and saved
        TonggaoTestSupport.open("zhangsan");
        Map<String, Object> m = TonggaoTestSupport.write("重阳节敬老活动");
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
