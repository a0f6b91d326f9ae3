package com.netease.nim.uikit.business.session.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.selector.AitContactActivityNew;
import com.netease.nim.uikit.business.ait.selector.model.AitContactResult;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat of one person or team: the messages (oldest on top, new ones added below), a text box
 * with a send button, and the "+" panel of the customization's actions (pictures, files, mission
 * cards, ...); in a team chat a typed "@" picks the members to mention.
 */
public class MessageFragment extends Fragment implements ModuleProxy {

    private static final int LOAD_COUNT = 100;

    private String sessionId;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private IMMessage anchor;
    private Container container;
    private final List<BaseAction> actions = new ArrayList<>();

    private RecyclerView messageListView;
    private EditText editTextMessage;
    private LinearLayout actionsLayout;
    private final List<IMMessage> items = new ArrayList<>();
    private MsgAdapter adapter;
    /** Where the "@" that opened the member picker was typed; -1 when none is waiting. */
    private int aitStart = -1;

    public static MessageFragment newInstance(String account, SessionTypeEnum type, SessionCustomization customization,
                                              IMMessage anchor) {
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putSerializable("type", type);
        args.putSerializable("customization", customization);
        args.putSerializable("anchor", anchor);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_message_fragment, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        sessionId = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        customization = (SessionCustomization) args.getSerializable("customization");
        anchor = (IMMessage) args.getSerializable("anchor");
        container = new Container(getActivity(), sessionId, sessionType, this);

        messageListView = (RecyclerView) view.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MsgAdapter(messageListView, items);
        messageListView.setAdapter(adapter);

        editTextMessage = (EditText) view.findViewById(R.id.editTextMessage);
        TextView send = (TextView) view.findViewById(R.id.buttonSendMessage);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        actionsLayout = (LinearLayout) view.findViewById(R.id.actionsLayout);
        ImageView more = (ImageView) view.findViewById(R.id.buttonMoreFuntionInText);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsLayout.setVisibility(actionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        if (sessionType == SessionTypeEnum.Team) {
            editTextMessage.addTextChangedListener(aitWatcher);
        }
        initActions();
        loadMessages();
        registerObservers(true);
    }

    private void initActions() {
        actions.clear();
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            View item = inflater.inflate(R.layout.nim_actions_item_layout, actionsLayout, false);
            ((ImageView) item.findViewById(R.id.imageView)).setImageResource(action.getIconResId());
            ((TextView) item.findViewById(R.id.textView)).setText(action.getTitleId());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsLayout.addView(item);
        }
    }

    private void loadMessages() {
        IMMessage from = MessageBuilder.createEmptyMessage(sessionId, sessionType, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_COUNT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> result) {
                        items.clear();
                        items.addAll(result);
                        adapter.notifyDataSetChanged();
                        scrollTo(anchor);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void scrollTo(IMMessage target) {
        int position = items.size() - 1;
        if (target != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isTheSame(target)) {
                    position = i;
                    break;
                }
            }
        }
        if (position >= 0) {
            messageListView.scrollToPosition(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
        super.onDestroyView();
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        MessageListPanelHelper.getInstance().registerObserver(clearObserver, register);
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean added = false;
            for (IMMessage m : messages) {
                if (m.getSessionType() == sessionType && sessionId.equals(m.getSessionId())) {
                    items.add(m);
                    added = true;
                }
            }
            if (added) {
                adapter.notifyDataSetChanged();
                scrollTo(null);
                NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
            }
        }
    };

    private final MessageListPanelHelper.LocalMessageObserver clearObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onClearMessages(String account) {
            if (sessionId.equals(account)) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void onTextMessageSendButtonPressed() {
        String text = editTextMessage.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            Toast.makeText(getActivity(), R.string.nim_message_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))) {
            editTextMessage.setText("");
        }
    }

    @Override
    public boolean sendMessage(final IMMessage message) {
        final boolean[] sent = {true};
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                sent[0] = false;
                message.setStatus(MsgStatusEnum.fail);
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), getString(R.string.nim_message_send_failed, code), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                sent[0] = false;
                message.setStatus(MsgStatusEnum.fail);
                adapter.notifyDataSetChanged();
            }
        });
        items.add(message);
        adapter.notifyDataSetChanged();
        scrollTo(null);
        actionsLayout.setVisibility(View.GONE);
        return sent[0];
    }

    /** Closes the "+" panel first; false when there is nothing to close. */
    public boolean onBackPressed() {
        if (actionsLayout != null && actionsLayout.getVisibility() == View.VISIBLE) {
            actionsLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /** In a team chat, typing "@" opens the picker of the team's members to mention. */
    private final TextWatcher aitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count == 1 && s.charAt(start) == '@') {
                aitStart = start;
                AitContactActivityNew.start(getActivity(), sessionId, false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /** Writes the picked members' names after the typed "@" ("所有人" for the whole team). */
    private void insertAitMembers(Intent data) {
        int at = aitStart;
        aitStart = -1;
        if (at < 0 || at >= editTextMessage.length() || editTextMessage.getText().charAt(at) != '@') {
            return;
        }
        StringBuilder names = new StringBuilder();
        if (data.getBooleanExtra(AitContactActivityNew.CHOOSE_ALL, false)) {
            names.append("所有人 ");
        } else {
            AitContactResult[] picked = new Gson().fromJson(data.getStringExtra(AitContactActivityNew.RESULT_DATA),
                    AitContactResult[].class);
            for (int i = 0; picked != null && i < picked.length; i++) {
                names.append(i == 0 ? "" : "@").append(picked[i].getName()).append(' ');
            }
        }
        editTextMessage.removeTextChangedListener(aitWatcher);
        editTextMessage.getText().insert(at + 1, names);
        editTextMessage.addTextChangedListener(aitWatcher);
        editTextMessage.setSelection(at + 1 + names.length());
    }

    /** Hands a result to the action that asked for it (the action's index is in the code's high byte). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AitContactActivityNew.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                insertAitMembers(data);
            } else {
                aitStart = -1;
            }
            return;
        }
        // only a screen that gave a result (not a cancelled one) is handed on to its action
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // cards sent from the list of the team's shared works: shown as the server now has them
        if (data != null && data.hasExtra("messageList")) {
            loadMessages();
            return;
        }
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    private static final class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {

        MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
            super(recyclerView, data);
        }

        @Override
        protected int getViewType(IMMessage item) {
            return MsgViewHolderFactory.viewTypeOf(MsgViewHolderFactory.getViewHolderByType(item));
        }

        @Override
        protected View createRow(ViewGroup parent, int viewType) {
            return MsgViewHolderFactory.create(viewType, this).create(parent);
        }

        @Override
        protected void bindRow(View row, IMMessage item, int position) {
            ((MsgViewHolderBase) row.getTag()).bind(item);
        }
    }
}
