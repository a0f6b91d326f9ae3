package com.sytenex.app.ui.dyim;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.dyim.contactlist.activity.NewContactListActivity;
import com.sytenex.app.ui.dyim.contactselect.activity.NIMNameTeamActivity;
import com.sytenex.app.ui.dyim.contactselect.activity.NewContactSelectActivity;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A team made from the address book (我的 → 通讯录 → 新建群聊) with two colleagues picked from the
 * organisation tree: the IM server knows them by the platform ids the picker gives, so the team
 * holds all three and each member has it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamCreateTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void aTeamOfTwoColleaguesHoldsAllThree() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        tab.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tab.findViewById(R.id.ll_tongxunlu).performClick();
        NewContactListActivity book = Screens.open(NewContactListActivity.class, shadowOf(tab).getNextStartedActivity());
        book.findViewById(R.id.rl_xinjianqunliao).performClick();
        Intent toPick = shadowOf(book).getNextStartedActivityForResult().intent;
        NewContactSelectActivity pick = Screens.open(NewContactSelectActivity.class, toPick);

        // 王五 and 赵六 from the organisation tree (the tree itself: ContactSelectTest)
        pick.findViewById(R.id.rl_org).performClick();
        Intent org = shadowOf(pick).getNextStartedActivity();
        shadowOf(pick).receiveResult(org, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("chooseList", new ArrayList<>(Arrays.asList("10003", "10004")))
                .putStringArrayListExtra("chooseNameList", new ArrayList<>(Arrays.asList("王五", "赵六"))));
        pick.findViewById(R.id.tv_confirm).performClick();
        Intent naming = shadowOf(pick).getNextStartedActivity();
        NIMNameTeamActivity name = Screens.open(NIMNameTeamActivity.class, naming);
        ((EditText) name.findViewById(R.id.et_name)).setText("采访小组");
        name.findViewById(R.id.tv_create).performClick();
        shadowOf(pick).receiveResult(naming, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        shadowOf(book).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        AppTestSupport.waitUntil(() -> "创建群聊成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        LocalServer im = LocalServer.get();
        Team team = im.teamsOf("10001").get(im.teamsOf("10001").size() - 1);
        assertEquals("采访小组", team.getName());
        List<String> members = new ArrayList<>();
        for (TeamMember m : im.members(team.getId())) {
            members.add(m.getAccount());
        }
        assertEquals(Arrays.asList("10001", "10003", "10004"), members);
        // each colleague has the team's chat
        assertEquals(true, im.teamsOf("10003").contains(team) && im.teamsOf("10004").contains(team));
    }
}
