package com.sytenex.app.ui.dyim;

import com.dy.vertiness.ManuscriptTestSupport;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.dyim.contactlist.activity.AddFriendActivity;
import com.sytenex.app.ui.dyim.contactlist.activity.ContactListActivityCopy;
import com.sytenex.app.ui.dyim.contactlist.activity.ContactSearchActivity;
import com.sytenex.app.ui.dyim.contactlist.activity.NewContactListActivity;
import com.sytenex.app.ui.dyim.contactlist.activity.MyFriendsActivity;
import com.sytenex.app.ui.dyim.contactlist.activity.NewFriendActivity;
import com.sytenex.app.ui.dyim.contactlist.activity.OrgListActivity;
import com.sytenex.app.ui.dyim.contactlist.fragment.NewContactListFragment;
import com.sytenex.app.ui.dyim.teamgroup.activity.TeamListActivity;
import com.sytenex.app.ui.dyim.teamgroup.helper.TeamCreateHelper;
import com.sytenex.app.ui.dyim.userinfo.IMUserInfoActivity;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.session.activity.dy.DYTeamMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address book: the user's units and colleagues from the server, a colleague's profile, a
 * friend request sent from a profile (not to oneself), a friend found by phone number whose request
 * the colleague accepts, so that each is in the other's friends, a colleague found by name, and the
 * team list (empty at first) opening a team's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** A fresh server (and IM server) for each test; 张三 logs in. */
    @Before
    public void setUp() throws IOException {
        AppTestSupport.startBackend();
        AppTestSupport.logInAsZhangsan();
    }

    /** Another user logs in on his own phone (the screens started so far are done with). */
    private static void logsIn(String account, String password) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
        AppTestSupport.logIn(account, "RMT001", password, null);
    }

    /** Leaves no state in the app's singletons to the tests that follow. */
    @After
    public void tearDown() {
        Screens.closeAll();
        AppTestSupport.stopBackend();
        LocalServer.reset();
        DemoCache.clear();
    }

    @Test
    public void unitsColleaguesAndProfile() {
        NewContactListActivity contacts = Robolectric.buildActivity(NewContactListActivity.class).setup().get();
        ListView orgs = contacts.findViewById(R.id.lv_org);
        AppTestSupport.waitUntil(() -> orgs.getAdapter().getCount() == 1, 10000);
        TextView chain = orgs.getAdapter().getView(0, null, orgs).findViewById(R.id.tv_name);
        assertEquals("新闻部", chain.getText().toString());

        AppTestSupport.tapListRow(orgs, 0);
        Intent next = shadowOf(contacts).getNextStartedActivity();
        assertEquals(OrgListActivity.class.getName(), next.getComponent().getClassName());
        OrgListActivity tree = Robolectric.buildActivity(OrgListActivity.class, next).setup().get();
        RecyclerView list = tree.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        // the unit's sub-unit and its own user, as the screen shows them
        AppTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null
                && AppTestSupport.shows(list.findViewHolderForAdapterPosition(1).itemView), 10000);
        assertEquals("采访组（1）", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.textView)).getText().toString());
        assertEquals("张三", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_name)).getText().toString());

        IMUserInfoActivity profile = Robolectric.buildActivity(IMUserInfoActivity.class,
                new Intent().putExtra("EXT_ACCOUNT", "10003")).setup().get();
        AppTestSupport.waitUntil(() -> "13800000003".equals(((TextView) profile.findViewById(R.id.tv_phone)).getText().toString()), 10000);
        assertEquals("王五", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("摄像", ((TextView) profile.findViewById(R.id.tv_position)).getText().toString());
    }

    @Test
    public void friendRequestFromProfile() {
        IMUserInfoActivity profile = Robolectric.buildActivity(IMUserInfoActivity.class,
                new Intent().putExtra("EXT_ACCOUNT", "10003")).setup().get();
        profile.findViewById(R.id.tv_addfriend).performClick();
        assertEquals("添加好友请求发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend("10003"));

        // a friend request to yourself is refused
        logsIn("wangwu", "ww123456");
        IMUserInfoActivity own = Robolectric.buildActivity(IMUserInfoActivity.class,
                new Intent().putExtra("EXT_ACCOUNT", "10003")).setup().get();
        own.findViewById(R.id.tv_addfriend).performClick();
        assertEquals("不能加自己为好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsColleagueByName() {
        NewContactListActivity contacts = Robolectric.buildActivity(NewContactListActivity.class).setup().get();
        ManuscriptTestSupport.clickText(contacts.getWindow().getDecorView(), "搜索");
        Intent open = shadowOf(contacts).getNextStartedActivity();
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class, open).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        field.setText("王");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.listView);
        AppTestSupport.waitUntil(() -> found.getAdapter().getCount() == 1, 10000);
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        AppTestSupport.tapListRow(found, 0);
        assertEquals(IMUserInfoActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendAddedByPhoneAndAccepted() {
        ContactListActivityCopy book = Screens.open(ContactListActivityCopy.class);
        book.findViewById(R.id.tv_tianjiahaoyou).performClick();
        AddFriendActivity add = Screens.open(AddFriendActivity.class, shadowOf(book).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_search)).setText("13800000003");
        AppTestSupport.waitUntil(() -> "王五".equals(((TextView) add.findViewById(R.id.tv_name)).getText().toString()), 10000);
        add.findViewById(R.id.tv_send).performClick();
        assertEquals("添加好友请求发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_hassend).getVisibility());

        // the colleague sees the request under new friends and accepts it
        logsIn("wangwu", "ww123456");
        NewContactListActivity contacts = Screens.open(NewContactListActivity.class);
        // its organisation lookup lands before the next user logs in on this phone
        ListView orgs = contacts.findViewById(R.id.lv_org);
        AppTestSupport.waitUntil(() -> orgs.getAdapter().getCount() > 0
                || contacts.findViewById(R.id.view_org).getVisibility() == View.GONE, 10000);
        ManuscriptTestSupport.clickText(contacts.getWindow().getDecorView(), "新的申请");
        NewFriendActivity requests = Screens.open(NewFriendActivity.class, shadowOf(contacts).getNextStartedActivity());
        ListView list = requests.findViewById(R.id.listView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 1, 10000);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // 接受 on the request's row, where the list shows it
        View[] receive = new View[1];
        AppTestSupport.waitUntil(() -> {
            View shown = list.getChildAt(0 - list.getFirstVisiblePosition());
            receive[0] = shown != null ? shown.findViewById(R.id.tv_receive) : null;
            return receive[0] != null && AppTestSupport.shows(receive[0]);
        }, 10000);
        receive[0].performClick();

        // each is in the other's friends
        contacts.findViewById(R.id.tv_wodehaoyou).performClick();
        MyFriendsActivity mine = Screens.open(MyFriendsActivity.class, shadowOf(contacts).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(mine).contains("张三"), 10000);
        logsIn("zhangsan", "zs123456");
        MyFriendsActivity theirs = Screens.open(MyFriendsActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(theirs).contains("王五"), 10000);
        // 返回 shows its word and closes 我的好友
        ImageView back = (ImageView) ((ViewGroup) theirs.findViewById(R.id.backButton)).getChildAt(0);
        assertEquals(R.drawable.control_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        ManuscriptTestSupport.tapShown(theirs.findViewById(R.id.backButton));
        assertTrue(theirs.isFinishing());
    }

    @Test
    public void friendsTabShowsTheLetterHeader() {
        IMUserInfoActivity profile = Screens.open(IMUserInfoActivity.class, new Intent().putExtra("EXT_ACCOUNT", "10003"));
        profile.findViewById(R.id.tv_addfriend).performClick();
        logsIn("wangwu", "ww123456");
        ContactListActivityCopy book = Screens.open(ContactListActivityCopy.class);
        book.findViewById(R.id.tv_xindepengyou).performClick();
        NewFriendActivity requests = Screens.open(NewFriendActivity.class, shadowOf(book).getNextStartedActivity());
        ListView list = requests.findViewById(R.id.listView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 1, 10000);
        ManuscriptTestSupport.tapShown(AppTestSupport.shownRow(list, 0).findViewById(R.id.tv_receive));

        // 通讯录's 好友 tab lists 张三 under his letter
        ContactListActivityCopy again = Screens.open(ContactListActivityCopy.class);
        ManuscriptTestSupport.clickText(again.getWindow().getDecorView(), "好友");
        ListView friends = again.getSupportFragmentManager().findFragmentByTag("contactList").getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof NewContactListFragment).findFirst().get()
                .getView().findViewById(R.id.lv);
        View letter = ManuscriptTestSupport.scrollTo(again, friends, "Z");
        assertEquals("张三", ((TextView) ((View) letter.getParent()).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void teamListOpensTheTeamChat() {
        NewContactListActivity contacts = Screens.open(NewContactListActivity.class);
        ManuscriptTestSupport.clickText(contacts.getWindow().getDecorView(), "群聊");
        Intent open = shadowOf(contacts).getNextStartedActivity();
        TeamListActivity none = Screens.open(TeamListActivity.class, open);
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_empty).getVisibility());

        TeamCreateHelper.createAdvancedTeam(contacts, new ArrayList<>(Arrays.asList("10003")), new ArrayList<>(Arrays.asList("王五")));
        TeamListActivity teams = Screens.open(TeamListActivity.class, open);
        ListView list = teams.findViewById(R.id.group_list);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(teams).contains("张三、王五"), 10000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ContactItem) {
                AppTestSupport.tapListRow(list, i);
            }
        }
        assertEquals(DYTeamMessageActivity.class.getName(), shadowOf(teams).getNextStartedActivity().getComponent().getClassName());
    }
}
