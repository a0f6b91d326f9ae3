package com.sytenex.app.ui.dyim;

import com.dy.vertiness.ManuscriptTestSupport;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.netease.nim.uikit.business.ait.selector.AitContactActivityNew;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.dyim.contactlist.activity.NewContactListActivity;
import com.sytenex.app.ui.dyim.contactselect.activity.NIMNameTeamActivity;
import com.sytenex.app.ui.dyim.contactselect.activity.NewContactSelectActivity;
import com.sytenex.app.ui.dyim.contactselect.activity.OrgListSelectActivity;
import com.netease.nim.uikit.business.session.activity.dy.DYTeamMessageActivity;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A team made from the address book (我的 → 通讯录 → 新建群聊) with two colleagues picked from the
 * organisation tree: the IM server knows them by the platform ids the picker gives, so the team
 * holds all three; "@" in its chat lists the members, and each member sees the chat.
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

    /**
     * The same team picked in the organisation tree on the phone's screen: 王五 down 新闻部 → 采访组,
     * back to the top through the path above the list, 赵六 under 编辑部, and the tree's 确定 makes
     * the team at once.
     */
    @Test
    public void colleaguesPickedInTheOrganisationTreeMakeATeam() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        tab.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tab.findViewById(R.id.ll_tongxunlu).performClick();
        NewContactListActivity book = Screens.open(NewContactListActivity.class, shadowOf(tab).getNextStartedActivity());
        ManuscriptTestSupport.clickText(book.getWindow().getDecorView(), "新建群聊");
        Intent toPick = shadowOf(book).getNextStartedActivityForResult().intent;
        NewContactSelectActivity pick = Screens.open(NewContactSelectActivity.class, toPick);
        ManuscriptTestSupport.clickText(pick.getWindow().getDecorView(), "县融媒体中心");
        Intent toTree = shadowOf(pick).getNextStartedActivity();
        OrgListSelectActivity tree = Screens.open(OrgListSelectActivity.class, toTree);
        View screen = tree.getWindow().getDecorView();

        for (String row : new String[]{"新闻部（1）", "采访组（1）", "王五"}) {
            ManuscriptTestSupport.clickText(screen, row);
        }
        ManuscriptTestSupport.clickText(tree.findViewById(R.id.hsv_folder_tab), "县融媒体中心");
        ManuscriptTestSupport.clickText(screen, "编辑部（1）");
        ManuscriptTestSupport.clickText(screen, "赵六");
        assertTrue(AppTestSupport.shownWithText(screen, "已选择：2人") != null);
        ManuscriptTestSupport.clickText(screen, "确定");
        shadowOf(pick).receiveResult(toTree, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        shadowOf(book).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        AppTestSupport.waitUntil(() -> "创建群聊成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        LocalServer im = LocalServer.get();
        Team team = im.teamsOf("10001").get(im.teamsOf("10001").size() - 1);
        List<String> members = new ArrayList<>();
        for (TeamMember m : im.members(team.getId())) {
            members.add(m.getAccount());
        }
        assertEquals(Arrays.asList("10001", "10003", "10004"), members);
    }

    @Test
    public void aTeamOfTwoColleaguesHoldsAllThree() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        tab.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tab.findViewById(R.id.ll_tongxunlu).performClick();
        NewContactListActivity book = Screens.open(NewContactListActivity.class, shadowOf(tab).getNextStartedActivity());
        ManuscriptTestSupport.clickText(book.getWindow().getDecorView(), "新建群聊");
        Intent toPick = shadowOf(book).getNextStartedActivityForResult().intent;
        NewContactSelectActivity pick = Screens.open(NewContactSelectActivity.class, toPick);

        // 王五 and 赵六 from the organisation tree (the tree itself: ContactSelectTest)
        ManuscriptTestSupport.clickText(pick.getWindow().getDecorView(), "县融媒体中心");
        Intent org = shadowOf(pick).getNextStartedActivity();
        shadowOf(pick).receiveResult(org, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("chooseList", new ArrayList<>(Arrays.asList("10003", "10004")))
                .putStringArrayListExtra("chooseNameList", new ArrayList<>(Arrays.asList("王五", "赵六"))));
        ManuscriptTestSupport.clickText(pick.getWindow().getDecorView(), "确定");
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

        // the team's chat opens; "@" lists its members, and the one picked is written after it
        DYTeamMessageActivity chat = Screens.open(DYTeamMessageActivity.class, shadowOf(book).getNextStartedActivity());
        EditText input = chat.findViewById(R.id.editTextMessage);
        input.getText().append("@");
        ShadowActivity.IntentForResult ait = shadowOf(chat).getNextStartedActivityForResult();
        AitContactActivityNew picker = Screens.open(AitContactActivityNew.class, ait.intent);
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() > 0, 10000);
        ManuscriptTestSupport.scrollTo(picker, rows, "王五");
        String listed = AppTestSupport.screenText(picker);
        assertTrue(listed, listed.contains("王五") && listed.contains("赵六"));
        ManuscriptTestSupport.tapRow(picker, "赵六");
        picker.findViewById(R.id.tv_confirm).performClick();
        shadowOf(chat).receiveResult(ait.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("@赵六 ", input.getText().toString());
        input.getText().append("明早八点出发");
        chat.findViewById(R.id.buttonSendMessage).performClick();

        // each colleague, logged in on his own phone, has the team's chat among his chats
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // the screens started on the way are done with
        }
        Screens.closeAll();
        for (String[] member : new String[][]{{"wangwu", "ww123456"}, {"zhaoliu", "zl123456"}}) {
            TabActivity theirs = AppTestSupport.logIn(member[0], "RMT001", member[1], null);
            theirs.findViewById(R.id.ll_tab_message).performClick();
            AppTestSupport.waitUntil(() -> AppTestSupport.screenText(theirs).contains("采访小组")
                    && AppTestSupport.screenText(theirs).contains("明早八点出发"), 10000);
            while (shadowOf(theirs).getNextStartedActivity() != null) {
                // as above
            }
            Screens.closeAll();
        }
    }

    /** "@" in a team's chat: 全选, then a pull to refresh clears the choice, so 确定 with no one picked asks before leaving. */
    @Test
    public void aPullAfterSelectAllLeavesNoOneChosen() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        tab.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tab.findViewById(R.id.ll_tongxunlu).performClick();
        NewContactListActivity book = Screens.open(NewContactListActivity.class, shadowOf(tab).getNextStartedActivity());
        ManuscriptTestSupport.clickText(book.getWindow().getDecorView(), "新建群聊");
        Intent toPick = shadowOf(book).getNextStartedActivityForResult().intent;
        NewContactSelectActivity pick = Screens.open(NewContactSelectActivity.class, toPick);
        ManuscriptTestSupport.clickText(pick.getWindow().getDecorView(), "县融媒体中心");
        Intent org = shadowOf(pick).getNextStartedActivity();
        shadowOf(pick).receiveResult(org, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("chooseList", new ArrayList<>(Arrays.asList("10003", "10004")))
                .putStringArrayListExtra("chooseNameList", new ArrayList<>(Arrays.asList("王五", "赵六"))));
        ManuscriptTestSupport.clickText(pick.getWindow().getDecorView(), "确定");
        Intent naming = shadowOf(pick).getNextStartedActivity();
        NIMNameTeamActivity name = Screens.open(NIMNameTeamActivity.class, naming);
        ((EditText) name.findViewById(R.id.et_name)).setText("选人小组");
        name.findViewById(R.id.tv_create).performClick();
        shadowOf(pick).receiveResult(naming, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        shadowOf(book).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppTestSupport.waitUntil(() -> "创建群聊成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);

        DYTeamMessageActivity chat = Screens.open(DYTeamMessageActivity.class, shadowOf(book).getNextStartedActivity());
        ((EditText) chat.findViewById(R.id.editTextMessage)).getText().append("@");
        AitContactActivityNew picker = Screens.open(AitContactActivityNew.class, shadowOf(chat).getNextStartedActivityForResult().intent);
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() > 0, 10000);
        ManuscriptTestSupport.clickText(picker.getWindow().getDecorView(), "全选");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(picker).contains("所有人"), 10000);

        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = picker.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(picker).contains("已选择： 0 人")
                && refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None
                && rows.getAdapter().getItemCount() > 0, 10000);
        picker.findViewById(R.id.tv_confirm).performClick();
        // nothing chosen: the picker asks before leaving rather than handing back every member
        assertTrue(!picker.isFinishing() && shadowOf(picker).getResultCode() != Activity.RESULT_OK);
    }
}
