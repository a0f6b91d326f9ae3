package com.sytenex.app.ui.dyim;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.dy.DYP2PMessageActivity;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.IM.WY.SessionHelper;
import com.sytenex.app.ui.dyim.teamgroup.helper.TeamCreateHelper;
import com.netease.nim.uikit.business.session.activity.dy.DYTeamMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.sytenex.app.ui.home.fragment.DYIMMessageListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: a text sent shows in the conversation and in both sides' recent chats (unread for the
 * receiver); an empty text is not sent; a new group chat reaches its members.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        LocalServer.reset();
        LocalServer.get().register("im10001", "张三");
        LocalServer.get().register("im10003", "王五");
        DemoCache.setAccount("im10001");
    }

    @Test
    public void sentTextShowsInChatAndRecentChats() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, "im10003");
        Intent open = shadowOf(from).getNextStartedActivity();
        DYP2PMessageActivity chat = Robolectric.buildActivity(DYP2PMessageActivity.class, open).setup().get();
        assertEquals("王五", ((TextView) chat.findViewById(R.id.title)).getText().toString());

        EditText input = chat.findViewById(R.id.editTextMessage);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        assertEquals(chat.getString(R.string.nim_message_empty), ShadowToast.getTextOfLatestToast());

        input.setText("下午三点开会");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        RecyclerView messages = chat.findViewById(R.id.messageListView);
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals("", input.getText().toString());

        // the message tab of the sender lists the chat
        List<RecentContact> mine = recents();
        assertEquals(1, mine.size());
        assertEquals("im10003", mine.get(0).getContactId());
        assertEquals("下午三点开会", mine.get(0).getContent());

        // the receiver has it unread, and sees it in the chat
        DemoCache.setAccount("im10003");
        assertEquals(1, recents().get(0).getUnreadCount());
        DYIMMessageListFragment tab = new DYIMMessageListFragment();
        Activity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        ListView recentList = tab.getView().findViewById(R.id.lv_recent);
        assertEquals(1, recentList.getAdapter().getCount());
        TextView name = recentList.getAdapter().getView(0, null, recentList).findViewById(R.id.tv_name);
        assertEquals("张三", name.getText().toString());
        DYP2PMessageActivity other = Robolectric.buildActivity(DYP2PMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DYP2PMessageActivity.class).putExtra("account", "im10001"))
                .setup().get();
        assertEquals(1, ((RecyclerView) other.findViewById(R.id.messageListView)).getAdapter().getItemCount());
        assertEquals(0, recents().get(0).getUnreadCount());
    }

    @Test
    public void teamCreatedAndMessageReachesMembers() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TeamCreateHelper.createAdvancedTeam(from, new ArrayList<>(Arrays.asList("im10003")), new ArrayList<>(Arrays.asList("王五")));
        assertEquals("创建群聊成功", ShadowToast.getTextOfLatestToast());
        Intent open = shadowOf(from).getNextStartedActivity();
        DYTeamMessageActivity team = Robolectric.buildActivity(DYTeamMessageActivity.class, open).setup().get();
        assertEquals("张三、王五(2)", ((TextView) team.findViewById(R.id.title)).getText().toString());

        ((EditText) team.findViewById(R.id.editTextMessage)).setText("选题会改到明天");
        team.findViewById(R.id.buttonSendMessage).performClick();
        assertEquals(1, ((RecyclerView) team.findViewById(R.id.messageListView)).getAdapter().getItemCount());

        DemoCache.setAccount("im10003");
        RecentContact recent = recents().get(0);
        assertEquals(SessionTypeEnum.Team, recent.getSessionType());
        assertEquals(1, recent.getUnreadCount());
        assertEquals("选题会改到明天", recent.getContent());
    }

    private static List<RecentContact> recents() {
        List<RecentContact> list = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(
                new com.netease.nimlib.sdk.RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        list.addAll(result);
                    }
                });
        return list;
    }
}
