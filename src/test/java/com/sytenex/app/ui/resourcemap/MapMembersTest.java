package com.sytenex.app.ui.resourcemap;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.team.model.Team;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.resourcemap.activity.ImTeamDetailActivity;
import com.sytenex.app.ui.resourcemap.activity.MapMemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The colleagues of the tenant on the resource map (the user left out) and a video call to one,
 * which needs call minutes left for the tenant (opened by the workbench's 连线 tool); a call with several picked colleagues in a new team.
 */
@RunWith(RobolectricTestRunner.class)
public class MapMembersTest {

    /** A fresh server (and IM server) for each test. */
    @Before
    public void setUp() throws IOException {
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

    /** 张三 logs in and taps the workbench's 连线 (ONLINE) tool. */
    private static MapMemberActivity openOnline() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        return AppTestSupport.openTool(tab, "ONLINE");
    }

    @Test
    public void colleaguesListedAndCalled() {
        MapMemberActivity members = openOnline();
        ListView list = members.findViewById(R.id.listView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 3, 10000);
        View first = AppTestSupport.shownRow(list, 0);
        assertEquals("李四", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

        tap(first, "视频通话");
        AppTestSupport.waitUntil(() -> "李四暂时无法接通".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
    }

    @Test
    public void noCallWithoutMinutesLeft() {
        // 市广播电视台 (T2002) has used up its video call minutes
        MapMemberActivity members = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T2002"), "ONLINE");
        ListView list = members.findViewById(R.id.listView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 1, 10000);
        View first = AppTestSupport.shownRow(list, 0);
        tap(first, "视频通话");
        AppTestSupport.waitUntil(() -> "您剩余通话时间不足，请前往充值".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
    }

    @Test
    public void teamCallWithPickedColleagues() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        MapMemberActivity members = openOnline();
        ListView list = members.findViewById(R.id.listView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 3, 10000);

        members.findViewById(R.id.tv_confirm).performClick();
        assertEquals(null, shadowOf(members).getNextStartedActivity());
        members.findViewById(R.id.tv_multi).performClick();
        AppTestSupport.tapListRow(list, 0);
        AppTestSupport.tapListRow(list, 1);
        assertEquals("已选择：2人", ((TextView) members.findViewById(R.id.tv_num)).getText().toString());
        members.findViewById(R.id.tv_confirm).performClick();

        Intent room = shadowOf(members).getNextStartedActivity();
        assertEquals(ImTeamDetailActivity.class.getName(), room.getComponent().getClassName());
        Team team = NimUIKit.getTeamProvider().getTeamById(room.getStringExtra(ImTeamDetailActivity.KEY_ROOM_ID));
        assertEquals("李四、王五", team.getName());
        assertEquals(3, team.getMemberCount());

        ActivityController<ImTeamDetailActivity> call = Robolectric.buildActivity(ImTeamDetailActivity.class, room).setup();
        TextView timer = call.get().findViewById(R.id.timer_text);
        AppTestSupport.waitUntil(() -> timer.getText().toString().matches("\\d\\d:\\d\\d"), 10000);
        call.pause().stop().destroy();
    }

    /** Taps the row's control around the word, where it shows on the screen. */
    private static void tap(View row, String word) {
        View[] shown = new View[1];
        AppTestSupport.waitUntil(() -> (shown[0] = AppTestSupport.shownWithText(row, word)) != null, 10000);
        View v = shown[0];
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
