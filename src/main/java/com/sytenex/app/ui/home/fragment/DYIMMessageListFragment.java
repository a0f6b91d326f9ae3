package com.sytenex.app.ui.home.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.SessionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent conversations of the message tab, newest first: the other side's name, the last
 * message, its time and the unread count. A tap opens the chat with that person or group.
 */
public class DYIMMessageListFragment extends BaseFragment {

    private ListView lv_recent;
    private TextView tv_empty;
    private final List<RecentContact> recents = new ArrayList<>();
    private RecentAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_dyim_message_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_recent = (ListView) view.findViewById(R.id.lv_recent);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        adapter = new RecentAdapter();
        lv_recent.setAdapter(adapter);
        lv_recent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                RecentContact contact = recents.get(position);
                if (contact.getSessionType() == SessionTypeEnum.Team) {
                    SessionHelper.startTeamSession(mActivity, contact.getContactId());
                } else {
                    SessionHelper.startP2PSession(mActivity, contact.getContactId());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRecents();
    }

    private void loadRecents() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        recents.clear();
                        if (result != null) {
                            recents.addAll(result);
                        }
                        if (tv_empty != null) {
                            tv_empty.setVisibility(recents.isEmpty() ? View.VISIBLE : View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private String nameOf(RecentContact contact) {
        if (contact.getSessionType() == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(contact.getContactId());
            return team != null ? team.getName() : contact.getContactId();
        }
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(contact.getContactId());
        return user != null ? user.getName() : contact.getContactId();
    }

    private class RecentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recents.size();
        }

        @Override
        public Object getItem(int position) {
            return recents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dyim_recent, parent, false);
            }
            RecentContact contact = recents.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(nameOf(contact));
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(contact.getContent());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(
                    DateFormat.format("MM-dd HH:mm", contact.getTime()));
            TextView tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
            if (contact.getUnreadCount() > 0) {
                tv_unread.setVisibility(View.VISIBLE);
                tv_unread.setText(contact.getUnreadCount() > 99 ? "99+" : String.valueOf(contact.getUnreadCount()));
            } else {
                tv_unread.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
