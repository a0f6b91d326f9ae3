package com.sytenex.app.ui.dyim;

import com.dy.vertiness.ManuscriptTestSupport;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.dy.DYP2PMessageActivity;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.IM.WY.SessionHelper;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.dyim.contactsettings.PersonalContactSettingActivity;
import com.sytenex.app.ui.dyim.searchmsg.activity.ContactHistorySearchActivity;
import com.sytenex.app.ui.dyim.searchmsg.activity.SearchMsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's settings (history search, muting, clearing the history) and the search over all
 * chats, which opens the chat a message was found in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatToolsTest {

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
    public void settingsSearchMuteAndClearHistory() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, "10003");
        DYP2PMessageActivity chat = Screens.open(DYP2PMessageActivity.class, shadowOf(from).getNextStartedActivity());
        EditText input = chat.findViewById(R.id.editTextMessage);
        for (String text : new String[]{"下午三点开会", "明天交稿"}) {
            input.setText(text);
            chat.findViewById(R.id.buttonSendMessage).performClick();
        }
        Toolbar bar = chat.findViewById(R.id.toolbar);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(0).performClick();
        PersonalContactSettingActivity settings = Screens.open(PersonalContactSettingActivity.class,
                shadowOf(chat).getNextStartedActivity());
        assertEquals("王五", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());

        ManuscriptTestSupport.clickText(settings.getWindow().getDecorView(), "查找聊天记录");
        ContactHistorySearchActivity history = Screens.open(ContactHistorySearchActivity.class,
                shadowOf(settings).getNextStartedActivity());
        EditText field = history.findViewById(R.id.et_search);
        ListView found = history.findViewById(R.id.listView);
        field.setText("开会");
        AppTestSupport.waitUntil(() -> rows(found) == 1, 10000);
        AppTestSupport.tapListRow(found, found.getHeaderViewsCount());
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(DYP2PMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10003", open.getStringExtra("account"));
        field.setText("采访");
        AppTestSupport.waitUntil(() -> rows(found) == 0, 10000);

        ((Switch) settings.findViewById(R.id.switch_notice_off)).setChecked(true);
        assertEquals("关闭消息提醒成功", ShadowToast.getTextOfLatestToast());
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify("10003"));

        ManuscriptTestSupport.clickText(settings.getWindow().getDecorView(), "删除聊天记录");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.messageListView)).getAdapter().getItemCount());
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void searchAllChatsOpensTheChat() {
        LocalServer.get().receive("10003", "10003", SessionTypeEnum.P2P, MsgTypeEnum.text, "采访提纲已发你", null);
        SearchMsgActivity search = Screens.open(SearchMsgActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        ListView list = search.findViewById(R.id.searchResultList);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(android.view.View.GONE, list.getVisibility());

        field.setText("提纲");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the group label "聊天记录" and the one chat found
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 2, 10000);
        AppTestSupport.tapListRow(list, 1);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(DYP2PMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10003", open.getStringExtra("account"));
    }
}
