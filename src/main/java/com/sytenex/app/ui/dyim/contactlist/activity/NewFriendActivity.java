/*
 * Lists the IM SDK's system messages, such as friend requests, paging from the end ten at a time,
 * and lets the user accept a friend request. A system-message observer registered in onCreate and
 * released in onDestroy inserts new messages at the top. loadMessages reads pages synchronously
 * from the local store, filters out duplicates by message id, and appends to items. loadOffset
 * counts the stored messages already consumed, and live inserts bump it too. Accepting a request
 * calls FriendService, writes the resulting status to the store and to the in-memory message, and
 * redraws that row. Senders without cached user info are fetched asynchronously, which triggers a
 * full redraw.
 */
package com.sytenex.app.ui.dyim.contactlist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.ui.dyim.contactlist.adapter.DYSystemMessageAdapter;
import com.sytenex.app.ui.dyim.contactlist.adapter.DYSystemMessageViewHolder;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.listview.AutoRefreshListView;
import com.netease.nim.uikit.common.ui.listview.ListViewUtil;
import com.netease.nim.uikit.common.ui.listview.MessageListView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 新的朋友
 */
public class NewFriendActivity extends AppBaseActivity implements TAdapterDelegate, AutoRefreshListView.OnRefreshListener, DYSystemMessageViewHolder.SystemMessageListener {
    RelativeLayout backButton;
    MessageListView listView;
    private RelativeLayout rl_empty;
    public static void gotoActivity(Context context) {
        Intent i = new Intent(context, NewFriendActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        listView = findViewById(R.id.listView);
        rl_empty = findViewById(R.id.rl_empty);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The adapter has to exist before initListView attaches it, and both must be ready before
        // the first load fills items.
        initAdapter();
        initListView();
        try {
            loadMessages();
        } catch (Exception e) {
            // On failure the list's refresh state is ended with zero new items, so the footer does
            // not stay in loading state.
            listView.onRefreshComplete(0, LOAD_MESSAGE_COUNT, true);
            Toast.makeText(this, "load failed, " + e, Toast.LENGTH_LONG).show();
        }
        // Registered after the first page has loaded; the matching unregister is in onDestroy.
        registerSystemObserver(true);
    }

    private void initAdapter() {
        // The adapter wraps items directly, and this activity serves as both the view-holder
        // delegate and the accept/decline listener.
        adapter = new DYSystemMessageAdapter(this, items, this, this);
    }

    private void initListView() {
        // Only pulling at the end triggers a refresh, which is why onRefreshFromStart is empty and
        // onRefreshFromEnd loads the next page.
        listView.setMode(AutoRefreshListView.Mode.END);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_newfriend;
    }

    // 合并添加好友的验证消息开关。合并后，多条请求消息只需要显示一条消息给用户，批量处理即可。
    private static final boolean MERGE_ADD_FRIEND_VERIFY = false;

    private DYSystemMessageAdapter adapter;

    /**
     * Holds the sender accounts already shown for add-friend requests; it is used only by
     * addFriendVerifyFilter when merging is on.
     */
    private Set<String> addFriendVerifyRequestAccounts = new HashSet<>();
    private List<SystemMessage> items = new ArrayList<>();

    /**
     * Holds every message id already put into items; duplicateFilter reads and fills it.
     */
    private Set<Long> itemIds = new HashSet<>();

    private boolean firstLoad = true;

    // 注册系统消息的observer
    private void registerSystemObserver(boolean register) {
        // The same observer instance is passed for register and unregister, so the call in
        // onDestroy removes exactly this subscription.
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
    }

    Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage message) {
            onIncomingMessage(message);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count is cleared both on resume and on stop, so messages that arrive while
        // the screen is open also count as read.
        resetUnreadNum();
    }

    // 重置系统通知未读数
    private void resetUnreadNum() {
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
    }

    @Override
    protected void onStop() {
        super.onStop();
        resetUnreadNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerSystemObserver(false);
    }

    /**
     * DYSystemMessageViewHolder变化回调
     */

    @Override
    public void onAgree(SystemMessage message) {
        onSystemNotificationDeal(message, true);
    }

    private void onSystemNotificationDeal(SystemMessage message, boolean pass) {
        RequestCallback<Void> callback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                onProcessSuccess(pass, message);
            }

            @Override
            public void onFailed(int code) {
                onProcessFailed(code, message);
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(NewFriendActivity.this, "failed, " + exception, Toast.LENGTH_LONG).show();
            }
        };
        // Only AddFriend messages send a request; for any other type no callback ever fires and
        // the row stays as it was.
        if (message.getType() == SystemMessageType.AddFriend) {
            NIMClient.getService(FriendService.class).ackAddFriendRequest(message.getFromAccount(), pass).setCallback(callback);
        }
    }


    private void onProcessFailed(int code, SystemMessage message) {
        Toast.makeText(this, "failed, error code=" + code, Toast.LENGTH_LONG).show();
        // Code 408 returns right after the toast and leaves the message's status unchanged; any
        // other failure code marks the message expired.
        if (code == 408) {
            return;
        }
        SystemMessageStatus newStatus = SystemMessageStatus.expired;
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), newStatus);
        message.setStatus(newStatus);

        refreshViewHolder(message);
    }

    private void onProcessSuccess(boolean pass, SystemMessage message) {
        // The status is saved to the SDK store and set on the in-memory object, so both the row
        // and later queries show it.
        SystemMessageStatus status = pass ? SystemMessageStatus.passed : SystemMessageStatus.declined;
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), status);
        message.setStatus(status);

        refreshViewHolder(message);
    }

    private void refresh() {
        // Posted to the UI thread because refresh is also called from SDK callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void refreshViewHolder(SystemMessage message) {
        long messageId = message.getMessageId();

        // 刷新对应的ViewHolder
        int index = -1;
        // A linear search by message id finds the row to redraw; a message that is not in items is
        // ignored.
        for (int i = 0; i < items.size(); i++) {
            if (messageId == items.get(i).getMessageId()) {
                index = i;
                break;
            }
        }

        final int position = index;
        if (index < 0) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (position < 0) {
                    return;
                }

                // When the lookup does not give a DYSystemMessageViewHolder, nothing is redrawn
                // here, but the message object already carries the new status for the next adapter
                // refresh.
                Object tag = ListViewUtil.getViewHolderByIndex(listView, position);
                if (tag instanceof DYSystemMessageViewHolder) {
                    ((DYSystemMessageViewHolder) tag).refreshDirectly(message);
                }
            }
        });
    }

    // implements TAdapterDelegate
    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return DYSystemMessageViewHolder.class;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean enabled(int position) {
        // Returning false for every position keeps rows from acting as clickable list items;
        // actions go through the view holder's buttons.
        return false;
    }

    // implements AutoRefreshListView.OnRefreshListener
    @Override
    public void onRefreshFromStart() {
    }

    // implements AutoRefreshListView.OnRefreshListener
    @Override
    public void onRefreshFromEnd() {
        loadMessages();
    }

    private static final int LOAD_MESSAGE_COUNT = 10;

    private int loadOffset = 0;

    /**
     * Pages until ten new messages are collected or the store runs out. Example: offset 0, the
     * first page gives 10 messages of which 3 are duplicates, so 7 are added and the offset
     * becomes 10. The next page gives 10 new ones, and after 3 of them the count reaches 10, so
     * the offset is set to 20 - 10 + 3 = 13, just past the last message added.
     */
    public void loadMessages() {
        listView.onRefreshStart(AutoRefreshListView.Mode.END);
        boolean loadFinish = false;
        List<String> fromAccounts = new ArrayList<>(LOAD_MESSAGE_COUNT);
        int count = 0;
        List<SystemMessage> messages = null;
        // This extra query only decides whether to show the empty view; the loop below reads the
        // same page again.
        messages = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(loadOffset, LOAD_MESSAGE_COUNT);
        if (items.isEmpty() && (messages == null || messages.size() == 0)) {
            rl_empty.setVisibility(View.VISIBLE);
        }
        do {
            List<SystemMessage> temps =
                    NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(loadOffset, LOAD_MESSAGE_COUNT);
            loadOffset += temps.size();
            // A page shorter than the page size means the store has nothing further.
            if (temps.size() < LOAD_MESSAGE_COUNT) {
                loadFinish = true;
            }
            int i = 0;
            for (SystemMessage message : temps) {
                if (!duplicateFilter(message) && !addFriendVerifyFilter(message)) {
                    items.add(message);
                    ++i;
                    if (!fromAccounts.contains(message.getFromAccount())) {
                        fromAccounts.add(message.getFromAccount());
                    }
                    if (++count >= LOAD_MESSAGE_COUNT) {
                        loadFinish = true;
                        // Rewinds the offset to just after the last accepted message in this page;
                        // skipped duplicates before that point are read again next time and
                        // filtered out again.
                        loadOffset -= temps.size();
                        loadOffset += i;
                        break;
                    }
                }
            }
        } while (!loadFinish);


        refresh();

        // listView position
        final boolean isFirst = firstLoad;
        firstLoad = false;
        // Only the first load scrolls to the top; later pages keep the user's position.
        if (isFirst) {
            // 第一次加载时滚动到列表顶部
            ListViewUtil.scrollToPosition(listView, 0, 0);
        }

        // Reports how many items were added out of the page size.
        listView.onRefreshComplete(count, LOAD_MESSAGE_COUNT, true);
        collectAndRequestUnknownUserInfo(fromAccounts);
    }

    private void collectAndRequestUnknownUserInfo(List<String> accounts) {
        List<String> noInfoAccount = new ArrayList<>();
        for (String account : accounts) {
            // A null result means the provider has no user info for that account yet.
            if (NimUIKit.getUserInfoProvider().getUserInfo(account) == null) {
                noInfoAccount.add(account);
            }
        }
        if (!noInfoAccount.isEmpty()) {
            requestUnknownUser(noInfoAccount);
        }
    }

    /**
     * The check has a side effect: it records the id the first time it sees it, so a second call
     * for the same message returns true.
     */
    private boolean duplicateFilter(SystemMessage message) {
        if (itemIds.contains(message.getMessageId())) {
            return true;
        } else {
            itemIds.add(message.getMessageId());
            return false;
        }
    }

    private boolean addFriendVerifyFilter(SystemMessage message) {
        // Because MERGE_ADD_FRIEND_VERIFY is false, this returns false for every message, and
        // every friend request is kept.
        if (!MERGE_ADD_FRIEND_VERIFY || SystemMessageType.AddFriend != message.getType()) {
            return false;
        }

        if (addFriendVerifyRequestAccounts.contains(message.getFromAccount())) {
            return true;
        } else {
            addFriendVerifyRequestAccounts.add(message.getFromAccount());
            return false;
        }

    }

    private void requestUnknownUser(List<String> noInfoAccount) {
        NimUIKit.getUserInfoProvider().getUserInfoAsync(noInfoAccount, new SimpleCallback<List<NimUserInfo>>() {

            @Override
            public void onResult(boolean success, List<NimUserInfo> result, int code) {
                // The list is redrawn only when info for at least one account came back with code
                // 200.
                if (code == 200 && result != null && !result.isEmpty()) {
                    refresh();
                }
            }
        });
    }

    // 处理新收到的消息
    private void onIncomingMessage(SystemMessage message) {
        SystemMessage lastMessage = null;
        // When merging applies, the newest earlier verify request from the same sender is removed,
        // so only the incoming one is shown.
        if (addFriendVerifyFilter(message)) {
            for (SystemMessage m : items) {
                if (m.getFromAccount().equals(message.getFromAccount()) && m.getType() == SystemMessageType.AddFriend) {
                    // Messages from this sender whose attachment is missing are skipped, not
                    // matched.
                    final AddFriendNotify attachObject = (AddFriendNotify) m.getAttachObject();
                    if (attachObject == null)
                        continue;
                    if (attachObject.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                        lastMessage = m;
                        break;
                    }
                }
            }
            if (lastMessage != null) {
                items.remove(lastMessage);
            }
        }

        // Counts the inserted message as consumed, so loadOffset stays equal to the number of
        // stored messages already shown.
        loadOffset++;
        items.add(0, message);
        refresh();

        // Only the new sender is checked for missing user info.
        List<String> fromAccounts = new ArrayList<>(1);
        fromAccounts.add(message.getFromAccount());
        collectAndRequestUnknownUserInfo(fromAccounts);
    }

}
