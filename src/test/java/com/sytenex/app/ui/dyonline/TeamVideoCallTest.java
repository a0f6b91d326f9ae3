package com.sytenex.app.ui.dyonline;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.team.model.Team;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.dyonline.activity.DyOnlineActivity;
import com.sytenex.app.ui.dyonline.activity.DySelectConnectPersonActivity;
import com.sytenex.app.ui.resourcemap.activity.ImTeamDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A team video call: people picked in the connection picker (none picked: nothing happens) make a
 * new team named after them, and its call room opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamVideoCallTest {

    @Before
    public void setUp() throws IOException {
        // a fresh server (and IM server) for each test; 张三 logs in
        AppTestSupport.startBackend();
        AppTestSupport.logInAsZhangsan();
        // the picker's people, as IM accounts
        LocalServer.get().register("1577031959a14154a7e6b40ae643b0ce", "周五");
        LocalServer.get().register("bf5336e264244885855588488f60aceb", "郑六");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        AppTestSupport.stopBackend();
        LocalServer.reset();
        DemoCache.clear();
    }

    @Test
    public void pickedPeopleGetATeamCall() {
        DyOnlineActivity online = Screens.open(DyOnlineActivity.class);
        // 返回, the title and 新建 share one bar (they stood one above another)
        android.view.View back = online.findViewById(R.id.back), add = online.findViewById(R.id.iv_new);
        assertTrue(back.getTop() == add.getTop() && back.getRight() <= online.findViewById(R.id.title).getLeft());
        online.findViewById(R.id.iv_new).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(online).getNextStartedActivityForResult();
        DySelectConnectPersonActivity picker = Screens.open(DySelectConnectPersonActivity.class, pick.intent);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        picker = Screens.open(DySelectConnectPersonActivity.class, pick.intent);
        RecyclerView people = picker.findViewById(R.id.srv);
        for (int position : new int[]{1, 2}) {
            RecyclerView.ViewHolder row = people.getAdapter().createViewHolder(people, 0);
            people.getAdapter().bindViewHolder(row, position);
            row.itemView.performClick();
        }
        assertEquals("已选择:  2人", ((TextView) picker.findViewById(R.id.tv_count)).getText().toString());
        picker.findViewById(R.id.tv_confirm).performClick();
        shadowOf(online).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent room = shadowOf(online).getNextStartedActivity();
        assertEquals(ImTeamDetailActivity.class.getName(), room.getComponent().getClassName());
        Team team = NimUIKit.getTeamProvider().getTeamById(room.getStringExtra(ImTeamDetailActivity.KEY_ROOM_ID));
        assertEquals("周五、郑六", team.getName());
    }
}
