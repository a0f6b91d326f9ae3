package com.sytenex.app.ui.dyim;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.topic.ui.create.activity.CreateTopicActivity;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.netease.nim.uikit.business.session.activity.dy.DYTeamMessageActivity;
import com.netease.nimlib.LocalServer;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.dyim.contactlist.activity.TeamMemberListActivity;
import com.sytenex.app.ui.work.activity.EmptyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.dy.vertiness.ManuscriptTestSupport.clickText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A team's members: the team chat's members button lists them. */
@RunWith(RobolectricTestRunner.class)
public class TeamMemberListTest {

    @Before
    public void setUp() throws IOException {
        AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        AppTestSupport.stopBackend();
        LocalServer.reset();
        DemoCache.clear();
    }

    @Test
    public void aTopicsTeamChatOpensTheListOfItsMembers() {
        // 张三's new topic with 李四 and 王五 taking part, its group chat on
        TopicMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Topic");
        AppTestSupport.waitUntil(() -> ReportDataUtil.getAllUser() != null && !ReportDataUtil.getAllUser().isEmpty(), 30000);
        ManuscriptTestSupport.tap(main, R.id.add);
        CreateTopicActivity create = Screens.open(CreateTopicActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.biaoti)).setText("河道清淤行动");
        ((EditText) create.findViewById(R.id.neirong)).setText("汛前清淤进度");
        ManuscriptTestSupport.tap(create, R.id.nifalanmu);
        Intent asked = shadowOf(create).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        clickText(columns.getWindow().getDecorView(), "要闻");
        shadowOf(create).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        ManuscriptTestSupport.tap(create, R.id.canyuren);
        asked = shadowOf(create).getNextStartedActivity();
        PinyinMoldActivity people = Screens.open(PinyinMoldActivity.class, asked);
        clickText(people.getWindow().getDecorView(), "李四");
        ManuscriptTestSupport.scrollTo(people, people.getWindow().getDecorView(), "王五");
        clickText(people.getWindow().getDecorView(), "王五");
        people.findViewById(R.id.confirm).performClick();
        shadowOf(create).receiveResult(asked, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        ManuscriptTestSupport.tapShown(create.findViewById(R.id.qunliaoSV));
        clickText(create.getWindow().getDecorView(), "确定");
        AppTestSupport.waitUntil(create::isFinishing, 30000);

        // its detail's 群聊 opens the team chat of the three
        ManuscriptTestSupport.scrollTo(main, main.getWindow().getDecorView(), "河道清淤行动");
        clickText(main.getWindow().getDecorView(), "河道清淤行动");
        DetailTopicActivity detail = Screens.open(DetailTopicActivity.class, shadowOf(main).getNextStartedActivity());
        clickText(detail.getWindow().getDecorView(), "群聊");
        Activity empty = Screens.open(EmptyActivity.class, shadowOf(detail).getNextStartedActivity());
        DYTeamMessageActivity chat = ManuscriptTestSupport.opened(empty, DYTeamMessageActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(chat.getWindow().getDecorView(), "河道清淤行动(3)") != null, 30000);

        // the last of its bar's buttons lists the members
        Toolbar bar = chat.findViewById(R.id.toolbar);
        ViewGroup buttons = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof LinearLayout) buttons = (ViewGroup) bar.getChildAt(i);
        }
        ManuscriptTestSupport.tapShown(buttons.getChildAt(buttons.getChildCount() - 1));
        TeamMemberListActivity members = Screens.open(TeamMemberListActivity.class, shadowOf(chat).getNextStartedActivity());
        for (String name : new String[]{"张三", "李四", "王五"}) {
            assertTrue(name, ManuscriptTestSupport.scrollTo(members, members.findViewById(R.id.listView), name) != null);
        }
    }
}
