package com.dy.vertiness.topic;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.R;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.topic.ui.create.activity.CreateTopicActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.TopicsRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Topics: the workbench opens the module on the topics with their state; a new topic needs a
 * planned column before it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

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
        AppTestSupport.pointAppAtBackend();
        BizInfos.setUserId("10001");
        BizInfos.setUserName("张三");
        BizInfos.setTenantId("T1001");
        BizInfos.setOrgCode("RMT001");
    }

    @Test
    public void theTopicsListShowsEachTopicWithItsState() {
        TopicsRoutes server = AppTestSupport.backend().part(TopicsRoutes.class);
        server.add(1, "防汛抗旱一线直击", "10001", "3");
        server.add(1, "秋收秋种全景报道", "10002", "8");

        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        TopicMainActivity.enterNormal(workbench, AppTestSupport.backend().url() + "/");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(TopicMainActivity.class.getName(), opened.getComponent().getClassName());
        TopicMainActivity activity = Robolectric.buildActivity(TopicMainActivity.class, opened).setup().get();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("防汛抗旱一线直击") && text.contains("进行中")
                    && text.contains("秋收秋种全景报道") && text.contains("已完成");
        }, 15000);
    }

    @Test
    public void aNewTopicIsNotSentWithoutAPlannedColumn() {
        CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class).setup().get();
        create.findViewById(R.id.confirm).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.biaoti)).setText("城市更新系列报道");
        ((EditText) create.findViewById(R.id.neirong)).setText("聚焦老城区改造");
        create.findViewById(R.id.confirm).performClick();
        assertEquals("请选择拟发栏目", ShadowToast.getTextOfLatestToast());
        for (java.util.Map<String, Object> t : AppTestSupport.backend().part(TopicsRoutes.class).topics.values()) {
            assertNotEquals("城市更新系列报道", t.get("topicTitle"));
        }
    }
}
