package com.sytenex.app.ui.dyim;

import com.dy.vertiness.ManuscriptTestSupport;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.model.ShareDetailsReq;
import com.alnelix.bizbase.model.ShareDetailsResp;
import com.alnelix.bizbase.utils.SPUtils;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.report.ui.create.activity.CreateReportActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.topic.share.api.ShareTopicDetailsApi;
import com.dy.vertiness.topic.share.listener.ShareTopicDetailsListener;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.business.session.activity.dy.DYTeamMessageActivity;
import com.netease.nimlib.LocalServer;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.calendar.activity.CalendarCreateActivity;
import com.sytenex.app.ui.dyim.teamgroup.helper.TeamCreateHelper;
import com.sytenex.app.ui.nim.activity.SpecificIMMessageListActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.work.activity.EmptyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The works shared into a team chat: from the team chat's mission button the list of the team's
 * missions (none yet), a mission created from there is shared into the team, listed, opened, and
 * its card is in the chat on the way back; in a topic's team chat a report's card shown after an
 * event's card keeps its column line.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedItemsTest {

    private TabActivity tab;

    @Before
    public void setUp() throws IOException {
        // a fresh server (and IM server) for each test; 张三 logs in
        AppTestSupport.startBackend();
        tab = AppTestSupport.logInAsZhangsan();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        AppTestSupport.stopBackend();
        LocalServer.reset();
        DemoCache.clear();
    }

    @Test
    public void missionSharedIntoTeamIsListedAndOpened() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TeamCreateHelper.createAdvancedTeam(from, new ArrayList<>(Arrays.asList("10003")), new ArrayList<>(Arrays.asList("王五")));
        DYTeamMessageActivity team = Screens.open(DYTeamMessageActivity.class, shadowOf(from).getNextStartedActivity());
        String teamId = team.getIntent().getStringExtra("account");
        Toolbar bar = team.findViewById(R.id.toolbar);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult open = shadowOf(team).getNextStartedActivityForResult();
        SpecificIMMessageListActivity list = Screens.open(SpecificIMMessageListActivity.class, open.intent);
        assertEquals("任务", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        View empty = list.findViewById(R.id.rl_nodata);
        AppTestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 10000);

        list.findViewById(R.id.rl_right).performClick();
        ShadowActivity.IntentForResult create = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("multi.activity.NewMissionActivity.action", create.intent.getAction());
        assertEquals(teamId, create.intent.getStringExtra("teamId"));
        // what the mission screen does on saving: shares the mission into the team, hands back its card
        ShareDetailsReq share = new ShareDetailsReq();
        share.setTeamId(teamId);
        share.setCustomType(40);
        share.setWorkId("M3001");
        share.setTitle("防汛一线采访");
        share.setShareUserName("张三");
        share.setTime("2026-12-16 09:00");
        boolean[] shared = {false};
        new ShareTopicDetailsApi(new ShareTopicDetailsListener() {
            @Override
            public void shareTopicDetailsSuccess(ShareDetailsResp resp) {
                shared[0] = true;
            }

            @Override
            public void shareTopicDetailsFail() {
            }
        }).shareTopicDetails(share, SPUtils.getString(list, "platUrl", ""));
        AppTestSupport.waitUntil(() -> shared[0], 10000);
        DefaultCustomAttachment card = new DefaultCustomAttachment();
        card.setCustomType(40);
        card.setWorkId("M3001");
        card.setTitle("防汛一线采访");
        shadowOf(list).receiveResult(create.intent, Activity.RESULT_OK, new Intent().putExtra("attachment", card));

        RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1, 10000);
        // the card's row, where the list shows it
        View row = ManuscriptTestSupport.scrollTo(list, rows, "防汛一线采访");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        assertEquals("防汛一线采访", ((TextView) row.findViewById(R.id.tv_plan_title)).getText().toString());
        assertEquals("来自 张三", ((TextView) row.findViewById(R.id.tv_plan_time)).getText().toString());
        row.findViewById(R.id.ll_plan).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("multi.activity.MissionDetailActivity.action", detail.getAction());
        assertEquals("M3001", detail.getStringExtra("missionId"));

        // back in the chat, the card sent from the list is there
        list.onBackPressed();
        shadowOf(team).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(1, ((RecyclerView) team.findViewById(R.id.messageListView)).getAdapter().getItemCount());
    }

    @Test
    public void aReportCardAfterAnEventCardShowsItsColumn() {
        // the team chat of 张三's topic 秋季征兵宣传 (创建群聊 on)
        TopicMainActivity topics = AppTestSupport.openTool(tab, "Topic");
        ManuscriptTestSupport.scrollTo(topics, topics.getWindow().getDecorView(), "秋季征兵宣传");
        ManuscriptTestSupport.clickText(topics.getWindow().getDecorView(), "秋季征兵宣传");
        DetailTopicActivity detail = Screens.open(DetailTopicActivity.class, shadowOf(topics).getNextStartedActivity());
        View groupSwitch = detail.findViewById(R.id.qunliaoSV);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(groupSwitch), 30000);
        groupSwitch.performClick();
        ManuscriptTestSupport.clickText(detail.getWindow().getDecorView(), "群聊");
        DYTeamMessageActivity team = ManuscriptTestSupport.opened(Screens.open(EmptyActivity.class,
                shadowOf(detail).getNextStartedActivity()), DYTeamMessageActivity.class);
        ViewGroup buttons = (ViewGroup) ((Toolbar) team.findViewById(R.id.toolbar)).getChildAt(0);

        // 日程: an event written from the team's events
        ShadowActivity.IntentForResult open = sharedList(team, buttons.getChildAt(1));
        SpecificIMMessageListActivity list = Screens.open(SpecificIMMessageListActivity.class, open.intent);
        list.findViewById(R.id.rl_right).performClick();
        ShadowActivity.IntentForResult create = shadowOf(list).getNextStartedActivityForResult();
        // the screen is started with its own copy of the request, resolved to its class, as on a device
        CalendarCreateActivity event = Screens.open(CalendarCreateActivity.class, new Intent(create.intent));
        ((EditText) event.findViewById(R.id.et_content)).setText("征兵体检动员会");
        event.findViewById(R.id.tv_finish).performClick();
        sendBack(team, open, list, create, event, 1);

        // 报题: a report in the column 要闻, written from the team's reports
        open = sharedList(team, buttons.getChildAt(2));
        list = Screens.open(SpecificIMMessageListActivity.class, open.intent);
        list.findViewById(R.id.rl_right).performClick();
        create = shadowOf(list).getNextStartedActivityForResult();
        CreateReportActivity report = Screens.open(CreateReportActivity.class, new Intent(create.intent));
        AppTestSupport.waitUntil(() -> ReportDataUtil.getUserColumn() != null && !ReportDataUtil.getUserColumn().isEmpty(), 30000);
        ((EditText) report.findViewById(R.id.biaoti)).setText("体检站点安排");
        ((EditText) report.findViewById(R.id.neirong)).setText("三个体检站点");
        report.findViewById(R.id.nibaolanmu).performClick();
        Intent asked = shadowOf(report).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        ManuscriptTestSupport.clickText(columns.getWindow().getDecorView(), "要闻");
        shadowOf(report).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        ManuscriptTestSupport.tap(report, R.id.tijiao);
        sendBack(team, open, list, create, report, 2);

        // the report's card, in a row the event's card was drawn in, shows its column
        RecyclerView rows = team.findViewById(R.id.messageListView);
        View card = ManuscriptTestSupport.scrollTo(team, rows, "体检站点安排");
        while (card.findViewById(R.id.tv_info) == null) card = (View) card.getParent();
        TextView column = card.findViewById(R.id.tv_info);
        assertEquals("栏目:要闻", column.getText().toString());
        assertTrue(AppTestSupport.shows(column));
    }

    /** The list of the team's shared works of a kind that the chat bar's button opens. */
    private static ShadowActivity.IntentForResult sharedList(Activity team, View button) {
        ManuscriptTestSupport.tapShown(button);
        return shadowOf(team).getNextStartedActivityForResult();
    }

    /**
     * The work the form made, once it closes and its share has reached the server (the works shared
     * then number shares), sent from the list into the chat, and the list left.
     */
    private static void sendBack(Activity team, ShadowActivity.IntentForResult open, SpecificIMMessageListActivity list,
                                 ShadowActivity.IntentForResult create, Activity form, int shares) {
        AppTestSupport.waitUntil(form::isFinishing, 30000);
        AppTestSupport.waitUntil(() -> AppTestSupport.backend().part(com.sytenex.backend.ImRoutes.class).shared.size() == shares, 30000);
        shadowOf(list).receiveResult(create.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1, 30000);
        ManuscriptTestSupport.tapShown(list.findViewById(R.id.rl_left));
        shadowOf(team).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }
}
