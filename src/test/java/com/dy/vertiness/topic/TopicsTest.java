package com.dy.vertiness.topic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.ui.multiple.activity.MultipleMoldActivity;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.report.ui.resourcemap.activity.ResourceTopicActivity;
import com.dy.vertiness.topic.main.activity.MissionTopicActivity;
import com.dy.vertiness.topic.ui.create.activity.CreateTopicActivity;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.dy.vertiness.topic.ui.search.activity.TopicSearchActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.dyim.contactlist.activity.TeamMemberListActivity;
import com.sytenex.app.ui.mission3.activity.NewMissionActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.TopicsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static com.dy.vertiness.ManuscriptTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Topics: the workbench opens the module on the topics with their state; a new topic needs a
 * planned column before it is sent, and once sent shows in the list, with its team chat (listed
 * in 消息 at once) when sent with 创建群聊 on, and its 拟发布渠道 picked from the portal's channels;
 * a topic's 创建群聊 opens and dismisses its members' team chat, whose 成员 lists them; a long team
 * name gives way to the chat bar's buttons.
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
    public void fresh() {
        com.dy.vertiness.report.util.ReportDataUtil.setRecordTopicColumn(new java.util.ArrayList<>());
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theTopicsListShowsEachTopicWithItsState() {
        TopicMainActivity activity = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Topic");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("防汛抗旱一线直击") && text.contains("进行中")
                    && text.contains("秋收秋种全景报道") && text.contains("已完成");
        }, 15000);
    }

    @Test
    public void aNewTopicIsNotSentWithoutAPlannedColumn() {
        TopicMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Topic");
        main.findViewById(R.id.add).performClick();
        CreateTopicActivity create = Screens.open(CreateTopicActivity.class, shadowOf(main).getNextStartedActivity());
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

    @Test
    public void aNewTopicIsSentAndShowsInTheList() {
        TopicMainActivity main = topics("防疫物资调配");
        main.findViewById(R.id.add).performClick();
        CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.biaoti)).setText("地铁三号线试运行");
        ((EditText) create.findViewById(R.id.neirong)).setText("首班车乘客体验");
        create.findViewById(R.id.nifalanmu).performClick();
        Intent asked = shadowOf(create).getNextStartedActivity();
        com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity columns = Robolectric.buildActivity(
                com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity.class, asked).setup().get();
        clickText(columns.getWindow().getDecorView(), "要闻");
        shadowOf(create).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        create.findViewById(R.id.confirm).performClick();

        AppTestSupport.waitUntil(create::isFinishing, 15000);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(main).contains("地铁三号线试运行"), 15000);
    }

    /** The Topic module's address in the login's app list (the map hands it to the module). */
    private static String topicsUrl() {
        for (com.sytenex.app.ui.logincopy.model.GetAppListsResp.ItemsBean item
                : com.sytenex.app.manager.User.UserinfoSP.getInstance().getAppList().getItems()) {
            if ("Topic".equals(item.getModuleId())) return item.getAppServiceUrl();
        }
        throw new AssertionError("no Topic module");
    }

    /** The stand-in's seeded topic with the title (TopicsRoutes). */
    private static Map<String, Object> seeded(String title) {
        return AppTestSupport.backend().part(TopicsRoutes.class).topics.values().stream()
                .filter(t -> title.equals(t.get("topicTitle"))).findFirst().get();
    }

    /** The topics module as the workbench opens it, its list swiped on until the title shows. */
    private static TopicMainActivity topics(String shown) {
        TopicMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Topic");
        ManuscriptTestSupport.scrollTo(main, main.getWindow().getDecorView(), shown);
        return main;
    }

    @Test
    public void aTopicOpensOnItsDetailMissionsManuscriptsAndWorks() {
        // 张三's seeded topic, with 李四's seeded task (MissionRoutes), manuscript and work of it (TopicsRoutes)
        TopicMainActivity main = topics("乡村振兴系列");
        clickText(main.getWindow().getDecorView(), "乡村振兴系列");
        DetailTopicActivity detail = Robolectric.buildActivity(DetailTopicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        android.support.v4.view.ViewPager tabs = detail.findViewById(R.id.vp);
        String[] shown = {"乡村振兴系列", "走访村史馆", "老城区改造第一期", "改造纪实短视频"};
        for (int tab = 0; tab < shown.length; tab++) {
            tabs.setCurrentItem(tab);
            String expected = shown[tab];
            AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains(expected), 15000);
        }
    }

    @Test
    public void itsCreatorDeletesATopicFromItsDetailMenu() {
        Map<String, Object> topic = seeded("社区养老食堂");
        TopicMainActivity main = topics("社区养老食堂");
        clickText(main.getWindow().getDecorView(), "社区养老食堂");
        DetailTopicActivity detail = Screens.open(DetailTopicActivity.class, shadowOf(main).getNextStartedActivity());
        // the menu is offered once the detail has loaded
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("社区养老食堂"), 15000);

        detail.findViewById(R.id.more).performClick();
        clickText(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        ManuscriptTestSupport.confirm("删除");
        AppTestSupport.waitUntil(detail::isFinishing, 15000);
        assertEquals("1", topic.get("topicIsdelete"));
    }

    @Test
    public void moreOnATopicsDetailShowsItsHiddenFields() {
        // not 社区养老食堂, which itsCreatorDeletesATopicFromItsDetailMenu deletes
        TopicMainActivity main = topics("春运返乡直击");
        clickText(main.getWindow().getDecorView(), "春运返乡直击");
        DetailTopicActivity detail = Screens.open(DetailTopicActivity.class, shadowOf(main).getNextStartedActivity());
        android.view.View screen = detail.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("春运返乡直击"), 15000);
        assertNull(AppTestSupport.shownWithText(screen, "重要性"));

        clickText(screen, "更多");
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(screen, "重要性") != null
                && AppTestSupport.shownWithText(screen, "高") != null, 15000);
        clickText(screen, "更多");
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(screen, "重要性") == null, 15000);
    }

    @Test
    public void theGroupChatSwitchOpensTheTopicsTeamChatAndDismissesIt() {
        TopicMainActivity main = topics("秋季征兵宣传");
        clickText(main.getWindow().getDecorView(), "秋季征兵宣传");
        DetailTopicActivity detail = Screens.open(DetailTopicActivity.class, shadowOf(main).getNextStartedActivity());
        android.view.View screen = detail.getWindow().getDecorView();
        android.view.View groupSwitch = detail.findViewById(R.id.qunliaoSV);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(screen, "创建群聊") != null && AppTestSupport.shows(groupSwitch), 15000);
        assertNull(AppTestSupport.shownWithText(screen, "群聊"));

        // on: 群聊 shows, and opens the team of the topic's members (张三, its principal 李四)
        groupSwitch.performClick();
        clickText(screen, "群聊");
        Intent asked = shadowOf(detail).getNextStartedActivity();
        String opener = detail.getPackageManager().resolveActivity(asked, 0).activityInfo.name;
        assertEquals(com.sytenex.app.ui.work.activity.EmptyActivity.class.getName(), opener);
        Activity empty = Screens.open(com.sytenex.app.ui.work.activity.EmptyActivity.class, asked);
        Activity chat = ManuscriptTestSupport.opened(empty,
                com.netease.nim.uikit.business.session.activity.dy.DYTeamMessageActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(chat.getWindow().getDecorView(), "秋季征兵宣传(2)") != null, 15000);

        // the last of the chat bar's buttons (成员) lists the team's members
        android.view.ViewGroup buttons = barButtons(chat);
        ManuscriptTestSupport.tapShown(buttons.getChildAt(buttons.getChildCount() - 1));
        Activity members = Screens.open(TeamMemberListActivity.class, shadowOf(chat).getNextStartedActivity());
        for (String name : new String[]{"张三", "李四"}) {
            AppTestSupport.waitUntil(() -> ManuscriptTestSupport.scrollTo(members, members.findViewById(com.sytenex.app.R.id.listView), name) != null, 15000);
        }

        // off, confirmed: the team is dismissed and 群聊 goes
        groupSwitch.performClick();
        ManuscriptTestSupport.confirm("确定");
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(screen, "群聊") == null, 15000);
    }

    /** The team chat bar's buttons (任务, 日程, 报题, 选题, 成员), which the chat adds to its bar. */
    private static android.view.ViewGroup barButtons(Activity chat) {
        android.support.v7.widget.Toolbar bar = chat.findViewById(com.sytenex.app.R.id.toolbar);
        android.view.ViewGroup buttons = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.LinearLayout) buttons = (android.view.ViewGroup) bar.getChildAt(i);
        }
        return buttons;
    }

    /** The new-topic form (新建), once the module has loaded its code tables and people (ReportInit, its last step the people). */
    private static CreateTopicActivity newTopicForm(TopicMainActivity main) {
        AppTestSupport.waitUntil(() -> ReportDataUtil.getAllUser() != null && !ReportDataUtil.getAllUser().isEmpty(), 30000);
        ManuscriptTestSupport.tap(main, R.id.add);
        return Screens.open(CreateTopicActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: the long name takes its real width
    public void aTopicMadeWithItsGroupChatOnOpensItsMembersTeamChat() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        TopicMainActivity main = AppTestSupport.openTool(tab, "Topic");
        ManuscriptTestSupport.scrollTo(main, main.getWindow().getDecorView(), "防疫物资调配");
        CreateTopicActivity create = newTopicForm(main);
        View form = create.getWindow().getDecorView();
        ((EditText) create.findViewById(R.id.biaoti)).setText("南湖湿地候鸟迁徙季监测报道");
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
        people.findViewById(R.id.confirm).performClick();
        shadowOf(create).receiveResult(asked, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        View groupSwitch = create.findViewById(R.id.qunliaoSV);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(groupSwitch), 30000);
        groupSwitch.performClick();
        clickText(form, "确定");
        AppTestSupport.waitUntil(create::isFinishing, 30000);

        // no one has written in the team yet: 消息 lists it at once, with the notice of its making
        tab.findViewById(com.sytenex.app.R.id.ll_tab_message).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View recents = tab.findViewById(com.sytenex.app.R.id.lv_recent);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(recents, "南湖湿地候鸟迁徙季监测报道") != null, 30000);
        View row = AppTestSupport.shownWithText(recents, "南湖湿地候鸟迁徙季监测报道");
        while (row.findViewById(com.sytenex.app.R.id.tv_content) == null) row = (View) row.getParent();
        assertEquals("张三邀请李四加入群", ((TextView) row.findViewById(com.sytenex.app.R.id.tv_content)).getText().toString());

        // its detail has 群聊 on, which opens the team of 张三 and 李四
        ManuscriptTestSupport.scrollTo(main, main.getWindow().getDecorView(), "南湖湿地候鸟迁徙季监测报道");
        clickText(main.getWindow().getDecorView(), "南湖湿地候鸟迁徙季监测报道");
        DetailTopicActivity detail = Screens.open(DetailTopicActivity.class, shadowOf(main).getNextStartedActivity());
        clickText(detail.getWindow().getDecorView(), "群聊");
        Activity empty = Screens.open(com.sytenex.app.ui.work.activity.EmptyActivity.class, shadowOf(detail).getNextStartedActivity());
        Activity chat = ManuscriptTestSupport.opened(empty,
                com.netease.nim.uikit.business.session.activity.dy.DYTeamMessageActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(chat.getWindow().getDecorView(), "南湖湿地候鸟迁徙季监测报道(2)") != null, 30000);

        // the long name gives way: the bar's five buttons keep their room on the screen, and 成员 lists the members
        android.view.ViewGroup buttons = barButtons(chat);
        assertEquals(5, buttons.getChildCount());
        float dp = chat.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 5; i++) {
            View button = buttons.getChildAt(i);
            int[] at = new int[2];
            button.getLocationOnScreen(at);
            assertTrue(AppTestSupport.shows(button) && button.getWidth() >= 36 * dp && at[0] + button.getWidth() <= 360 * dp);
        }
        ManuscriptTestSupport.tapShown(buttons.getChildAt(4));
        Activity members = Screens.open(TeamMemberListActivity.class, shadowOf(chat).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> ManuscriptTestSupport.scrollTo(members, members.findViewById(com.sytenex.app.R.id.listView), "李四") != null, 15000);
    }

    @Test
    public void twoPlannedChannelsArePickedForANewTopic() {
        CreateTopicActivity create = newTopicForm(topics("防疫物资调配"));
        clickText(create.getWindow().getDecorView(), "更多");
        ManuscriptTestSupport.tap(create, R.id.fabuqudao);
        Intent asked = shadowOf(create).getNextStartedActivity();
        MultipleMoldActivity channels = Screens.open(MultipleMoldActivity.class, asked);
        View list = channels.getWindow().getDecorView();
        clickText(list, "网站");
        clickText(list, "微信");
        clickText(list, "确定");
        shadowOf(create).receiveResult(asked, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        assertEquals("网站,微信", ((TextView) create.findViewById(R.id.fabuqudao)).getText().toString());
    }

    @Test
    public void aMissionIsTiedToTheTopicPickedForIt() {
        Map<String, Object> topic = seeded("秋季征兵宣传");

        AppTestSupport.logInAsZhangsan();
        NewMissionActivity missionEditor = Screens.open(NewMissionActivity.class);
        missionEditor.findViewById(R.id.rl_topic).performClick();
        Intent asked = shadowOf(missionEditor).getNextStartedActivity();
        MissionTopicActivity picker = Screens.open(MissionTopicActivity.class, asked);
        ManuscriptTestSupport.scrollTo(picker, picker.getWindow().getDecorView(), "秋季征兵宣传");
        clickText(picker.getWindow().getDecorView(), "秋季征兵宣传");
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(topic.get("topicGuid"), picked.getStringExtra("id"));
        assertEquals("秋季征兵宣传", picked.getStringExtra("title"));
        java.util.ArrayList<com.dy.vertiness.basic.info.MoldInfo> persons = picked.getParcelableArrayListExtra("topic_persons");
        assertEquals("李四", persons.get(0).getName());
    }

    @Test
    public void onlyTheTopicsNearTheMapPointAreListed() {
        Map<String, Object> near = seeded("滨江公园灯光秀");

        AppTestSupport.logInAsZhangsan();
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        TopicMainActivity.entryMapTopic(map, topicsUrl(), "28.68205", "115.85805", "", "");
        AppTestSupport.waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null, 15000);
        ResourceTopicActivity nearby = Robolectric.buildActivity(ResourceTopicActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(nearby).contains("滨江公园灯光秀"), 15000);
        org.junit.Assert.assertFalse(AppTestSupport.screenText(nearby).contains("高铁新区开通"));

        clickText(nearby.getWindow().getDecorView(), "滨江公园灯光秀");
        Intent detail = shadowOf(nearby).getNextStartedActivity();
        assertEquals(DetailTopicActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(near.get("topicGuid"), detail.getStringExtra("guid"));
    }

    @Test
    public void searchFindsTheTopicsByTitle() {
        TopicMainActivity main = topics("春运返乡直击");
        main.findViewById(R.id.sousuo).performClick();
        TopicSearchActivity search = Screens.open(TopicSearchActivity.class, shadowOf(main).getNextStartedActivity());
        EditText box = search.findViewById(R.id.et);
        // the box is typed into where it shows, above the results
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(box), 10000);
        box.setText(" ");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        box.setText("返乡");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(search.getWindow().getDecorView(), "春运返乡直击") != null, 15000);
        org.junit.Assert.assertFalse(AppTestSupport.screenText(search).contains("春节联欢晚会筹备"));
    }

    @Test
    public void aParticipantAddedOnTheDetailIsKeptWhenTheTopicIsTerminated() {
        // 张三's new topic of 要闻, which he may terminate
        TopicMainActivity main = topics("防疫物资调配");
        CreateTopicActivity create = newTopicForm(main);
        ((EditText) create.findViewById(R.id.biaoti)).setText("老旧小区加装电梯");
        ((EditText) create.findViewById(R.id.neirong)).setText("首批十台电梯运行");
        ManuscriptTestSupport.tap(create, R.id.nifalanmu);
        Intent asked = shadowOf(create).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        clickText(columns.getWindow().getDecorView(), "要闻");
        shadowOf(create).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        clickText(create.getWindow().getDecorView(), "确定");
        AppTestSupport.waitUntil(create::isFinishing, 30000);
        Map<String, Object> topic = seeded("老旧小区加装电梯");

        // on its detail, in edit mode, 李四 is added as a participant; the title and content stay
        ManuscriptTestSupport.scrollTo(main, main.getWindow().getDecorView(), "老旧小区加装电梯");
        clickText(main.getWindow().getDecorView(), "老旧小区加装电梯");
        DetailTopicActivity detail = Screens.open(DetailTopicActivity.class, shadowOf(main).getNextStartedActivity());
        View participants = detail.findViewById(R.id.canyuren);
        AppTestSupport.waitUntil(participants::hasOnClickListeners, 30000);
        ManuscriptTestSupport.tapShown(participants);
        asked = shadowOf(detail).getNextStartedActivity();
        PinyinMoldActivity people = Screens.open(PinyinMoldActivity.class, asked);
        clickText(people.getWindow().getDecorView(), "李四");
        people.findViewById(R.id.confirm).performClick();
        shadowOf(detail).receiveResult(asked, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());

        // 终止 keeps the participant
        detail.findViewById(R.id.more).performClick();
        clickText(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "终止");
        ManuscriptTestSupport.confirm("终止");
        AppTestSupport.waitUntil(detail::isFinishing, 30000);
        assertEquals("7", topic.get("topicStatus"));
        assertEquals("李四", topic.get("participantStr"));
    }
}
