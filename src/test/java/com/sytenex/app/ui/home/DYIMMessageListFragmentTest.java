package com.sytenex.app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.netease.nim.uikit.business.session.activity.dy.DYTeamMessageActivity;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nim.uikit.business.session.activity.dy.DYP2PMessageActivity;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.work.activity.EmptyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab's recent conversations: who wrote, the last message and the unread count; a
 * tap opens that chat.
 */
@RunWith(RobolectricTestRunner.class)
public class DYIMMessageListFragmentTest {

    private TabActivity tab;

    /** A fresh server (and IM server) for each test. */
    @Before
    public void startServer() throws IOException {
        AppTestSupport.startBackend();
    }

    /** Leaves no state in the app's singletons to the tests that follow. */
    @After
    public void tearDown() {
        Screens.closeAll();
        AppTestSupport.stopBackend();
        LocalServer.reset();
        DemoCache.clear();
    }

    /** The message tab, as the user taps it. */
    private View messageTab() {
        tab.findViewById(R.id.ll_tab_message).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return tab.getWindow().getDecorView();
    }

    @Test
    public void showsTheConversationAndOpensTheChat() {
        tab = AppTestSupport.logInAsZhangsan();
        LocalServer.get().receive("10002", "10002", SessionTypeEnum.P2P, MsgTypeEnum.text, "稿子改好了", null);
        ListView list = messageTab().findViewById(R.id.lv_recent);
        // 李四's, the newest, above 赵六's review notices
        AppTestSupport.waitUntil(() -> list.getChildCount() == 2, 10000);
        View row = list.getChildAt(0);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("稿子改好了", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());

        AppTestSupport.tapListRow(list, 0);
        Intent chat = shadowOf(tab).getNextStartedActivity();
        assertEquals(DYP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra("account"));
    }

    @Test
    public void aDismissedTeamsChatKeepsItsName() {
        // 张三 writes in the group chat of his topic 秋季征兵宣传 (创建群聊), then turns the chat off
        tab = AppTestSupport.logInAsZhangsan();
        TopicMainActivity topics = AppTestSupport.openTool(tab, "Topic");
        ManuscriptTestSupport.scrollTo(topics, topics.getWindow().getDecorView(), "秋季征兵宣传");
        ManuscriptTestSupport.clickText(topics.getWindow().getDecorView(), "秋季征兵宣传");
        DetailTopicActivity detail = Screens.open(DetailTopicActivity.class, shadowOf(topics).getNextStartedActivity());
        View screen = detail.getWindow().getDecorView();
        View groupSwitch = detail.findViewById(R.id.qunliaoSV);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(groupSwitch), 10000);
        groupSwitch.performClick();
        ManuscriptTestSupport.clickText(screen, "群聊");
        Activity chat = ManuscriptTestSupport.opened(Screens.open(EmptyActivity.class, shadowOf(detail).getNextStartedActivity()),
                DYTeamMessageActivity.class);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("明早八点集合");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        groupSwitch.performClick();
        ManuscriptTestSupport.confirm("确定");
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(screen, "群聊") == null, 10000);

        // its row in 消息 still bears the team's name
        ListView list = messageTab().findViewById(R.id.lv_recent);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(list, "明早八点集合") != null, 10000);
        View row = AppTestSupport.shownWithText(list, "明早八点集合");
        while (row.findViewById(R.id.tv_name) == null) row = (View) row.getParent();
        assertEquals("秋季征兵宣传", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void noConversationsShowsTheEmptyNote() {
        // 王五 has no chats yet
        tab = AppTestSupport.logIn("wangwu", "RMT001", "ww123456", null);
        View shown = messageTab();
        AppTestSupport.waitUntil(() -> shown.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE, 10000);
    }
}
