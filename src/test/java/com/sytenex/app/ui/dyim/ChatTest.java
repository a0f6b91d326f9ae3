package com.sytenex.app.ui.dyim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.tonggao.ui.comment.activity.TGCommentActivity;
import com.dy.vertiness.wangyegao.ui.comment.activity.WyCommentActivity;
import com.dy.vertiness.weibogao.ui.comment.activity.WbCommentActivity;
import com.dy.vertiness.weixingao.ui.comment.activity.WechatCommentActivity;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.business.file.browser.FileBrowserActivity;
import com.netease.nim.uikit.business.session.activity.dy.DYP2PMessageActivity;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.IM.WY.SessionHelper;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.sytenex.app.ui.home.fragment.DYIMMessageListFragment;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: a text sent shows in the conversation and in both sides' recent chats (unread for the
 * receiver, logged in on his phone); an empty text is not sent; a mission card sent from the "+" panel shows and opens its mission; a file is sent from the panel
 * (a cancelled file picker sends nothing); a picture from the album is sent from the panel; 赵六's
 * flexible-review notices open the comment screens of their works.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private TabActivity tab;

    /** A fresh server (and IM server) for each test; 张三 logs in. */
    @Before
    public void setUp() throws IOException {
        AppTestSupport.startBackend();
        tab = AppTestSupport.logInAsZhangsan();
    }

    /** Leaves no state in the app's singletons to the tests that follow. */
    @After
    public void tearDown() {
        Screens.closeAll();
        AppTestSupport.stopBackend();
        LocalServer.reset();
        DemoCache.clear();
    }

    /** 王五 logs in on his own phone (the screens started so far are done with). */
    private static void wangwuLogsIn() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
        Screens.closeAll();
        AppTestSupport.logIn("wangwu", "RMT001", "ww123456", null);
    }

    @Test
    public void sentTextShowsInChatAndRecentChats() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, "10003");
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

        // the message tab of the sender lists the chat, newest first
        List<RecentContact> mine = recents();
        assertEquals("10003", mine.get(0).getContactId());
        assertEquals("下午三点开会", mine.get(0).getContent());

        // the receiver has it unread, and sees it in the chat
        wangwuLogsIn();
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
                new Intent(RuntimeEnvironment.getApplication(), DYP2PMessageActivity.class).putExtra("account", "10001"))
                .setup().get();
        assertEquals(1, ((RecyclerView) other.findViewById(R.id.messageListView)).getAdapter().getItemCount());
        assertEquals(0, recents().get(0).getUnreadCount());
    }

    @Test
    public void missionCardSentFromPanelOpensTheMission() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, "10003");
        DYP2PMessageActivity chat = Robolectric.buildActivity(DYP2PMessageActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ImageView more = chat.findViewById(R.id.buttonMoreFuntionInText); // 更多, its word whole
        assertEquals(R.drawable.control_more, shadowOf(more.getDrawable()).getCreatedFromResId());
        assertTrue(more.getWidth() >= more.getDrawable().getIntrinsicWidth());
        ManuscriptTestSupport.tapShown(more);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.actionsLayout).getVisibility());
        action(chat, R.string.input_panel_mission).performClick();
        ShadowActivity.IntentForResult create = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("multi.activity.NewMissionActivity.action", create.intent.getAction());
        assertEquals("10003", create.intent.getStringExtra("teamId"));

        // the mission screen hands back the card of the mission it created
        DefaultCustomAttachment card = new DefaultCustomAttachment();
        card.setCustomType(40);
        card.setWorkId("M3001");
        card.setTitle("防汛一线采访");
        card.setName("王五");
        shadowOf(chat).receiveResult(create.intent, Activity.RESULT_OK, new Intent().putExtra("attachment", card));
        RecyclerView messages = chat.findViewById(R.id.messageListView);
        assertEquals(1, messages.getAdapter().getItemCount());
        // the card's row, where the chat shows it
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(messages, "防汛一线采访") != null, 10000);
        View row = AppTestSupport.shownWithText(messages, "防汛一线采访");
        while (row.getParent() != messages) {
            row = (View) row.getParent();
        }
        assertEquals("防汛一线采访", ((TextView) row.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("负责人:王五", ((TextView) row.findViewById(R.id.tv_info)).getText().toString());

        View content = row.findViewById(R.id.message_item_content);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(content), 10000);
        content.performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals("multi.activity.MissionDetailActivity.action", open.getAction());
        assertEquals("M3001", open.getStringExtra("missionId"));
    }

    @Test
    public void fileSentFromPanelAndCancelledPickerIgnored() throws IOException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, "10003");
        DYP2PMessageActivity chat = Robolectric.buildActivity(DYP2PMessageActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        View fileAction = action(chat, R.string.input_panel_file);
        fileAction.performClick();
        ShadowActivity.IntentForResult browse = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(FileBrowserActivity.class.getName(), browse.intent.getComponent().getClassName());
        shadowOf(chat).receiveResult(browse.intent, Activity.RESULT_CANCELED, null);
        RecyclerView messages = chat.findViewById(R.id.messageListView);
        assertEquals(0, messages.getAdapter().getItemCount());

        File outline = new File(RuntimeEnvironment.getApplication().getCacheDir(), "采访提纲.txt");
        Files.write(outline.toPath(), "一、现场情况".getBytes(StandardCharsets.UTF_8));
        fileAction.performClick();
        browse = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(browse.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_DATA_PATH", outline.getPath()));
        assertEquals(1, messages.getAdapter().getItemCount());
        // the file's row, as the chat shows it
        AppTestSupport.waitUntil(() -> messages.findViewHolderForAdapterPosition(0) != null
                && AppTestSupport.shows(messages.findViewHolderForAdapterPosition(0).itemView), 10000);
        assertEquals("采访提纲.txt", ((TextView) messages.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.message_item_file_name_label)).getText().toString());
    }

    @Test
    public void pictureSentFromPanel() throws IOException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, "10003");
        DYP2PMessageActivity chat = Robolectric.buildActivity(DYP2PMessageActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        action(chat, R.string.input_panel_photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(PickImageActivity.class.getName(), pick.intent.getComponent().getClassName());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "现场.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("from_local", true)
                .putStringArrayListExtra("photo_list", new ArrayList<>(Arrays.asList(photo.getPath()))));
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.messageListView)).getAdapter().getItemCount());
        assertEquals(MsgTypeEnum.image, LocalServer.get().history("10003", SessionTypeEnum.P2P).get(0).getMsgType());
    }

    /**
     * From 消息, the chat of 赵六, who asks for opinions on five works: each notice's row opens its
     * work's comment screen, which refuses an empty comment and lists a written one.
     */
    @Test
    public void flexibleReviewNoticesOpenTheCommentScreens() {
        tab.findViewById(R.id.ll_tab_message).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView recent = tab.findViewById(R.id.lv_recent);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(recent, "赵六") != null, 10000);
        View contact = AppTestSupport.shownWithText(recent, "赵六");
        while (contact.getParent() != recent) {
            contact = (View) contact.getParent();
        }
        recent.performItemClick(contact, recent.getPositionForView(contact), 0);
        DYP2PMessageActivity chat = AppTestSupport.openStarted(tab, DYP2PMessageActivity.class);
        RecyclerView messages = chat.findViewById(R.id.messageListView);

        Object[][] works = {{"老城区改造第一期", WyCommentActivity.class}, {"全县秋粮收购工作启动", TGCommentActivity.class},
                {"湿地公园观鸟季", WechatCommentActivity.class}, {"城区新增三条公交线路", WbCommentActivity.class},
                {"老街焕新颜", WbCommentActivity.class}};
        for (int i = 0; i < works.length; i++) {
            String title = (String) works[i][0];
            // the chat scrolled to the notice, as a user scrolls
            messages.smoothScrollToPosition(i);
            AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(messages, title) != null, 10000);
            View row = AppTestSupport.shownWithText(messages, title);
            while (row.getParent() != messages) {
                row = (View) row.getParent();
            }
            View card = row.findViewById(R.id.message_item_content);
            assertTrue(title, AppTestSupport.shows(card));
            card.performClick();
            Activity comments = AppTestSupport.openStarted(chat, ((Class<?>) works[i][1]).asSubclass(Activity.class));
            AppTestSupport.waitUntil(() -> AppTestSupport.screenText(comments).contains("审核意见（0）"), 10000);
            assertTrue(AppTestSupport.screenText(comments).contains(title));

            comment(comments, "  ");
            assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
            comment(comments, "导语再精炼些");
            AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(comments.getWindow().getDecorView(), "导语再精炼些") != null, 10000);
            comments.finish();
        }
    }

    /** Writes the text in the comment screen's dialog and sends it. */
    private static void comment(Activity screen, String text) {
        View write = screen.findViewById(R.id.tv_btncomment);
        assertTrue(AppTestSupport.shows(write));
        write.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText(text);
        dialog.findViewById(R.id.dialog_comment_send).performClick();
    }

    /** The "+" panel's entry of the action with this title. */
    private static View action(Activity chat, int titleId) {
        LinearLayout panel = chat.findViewById(R.id.actionsLayout);
        for (int i = 0; i < panel.getChildCount(); i++) {
            TextView title = panel.getChildAt(i).findViewById(R.id.textView);
            if (chat.getString(titleId).equals(title.getText().toString())) {
                return panel.getChildAt(i);
            }
        }
        throw new AssertionError("no action " + chat.getString(titleId));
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
