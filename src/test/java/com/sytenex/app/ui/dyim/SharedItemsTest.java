package com.sytenex.app.ui.dyim;

import com.dy.vertiness.ManuscriptTestSupport;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.bizbase.model.ShareDetailsReq;
import com.alnelix.bizbase.model.ShareDetailsResp;
import com.alnelix.bizbase.utils.SPUtils;
import com.dy.vertiness.topic.share.api.ShareTopicDetailsApi;
import com.dy.vertiness.topic.share.listener.ShareTopicDetailsListener;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.business.session.activity.dy.DYTeamMessageActivity;
import com.netease.nimlib.LocalServer;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.dyim.teamgroup.helper.TeamCreateHelper;
import com.sytenex.app.ui.nim.activity.SpecificIMMessageListActivity;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The works shared into a team chat: from the team chat's mission button the list of the team's
 * missions (none yet), a mission created from there is shared into the team, listed, opened, and
 * its card is in the chat on the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedItemsTest {

    @Before
    public void setUp() throws IOException {
        // a fresh server (and IM server) for each test; 张三 logs in
        AppTestSupport.startBackend();
        AppTestSupport.logInAsZhangsan();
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
}
