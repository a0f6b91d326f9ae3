package com.sytenex.app.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.newhotspot.main.model.HotspotChannel;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactlist.activity.ContactListActivityCopy;
import com.sytenex.app.ui.dyim.contactlist.activity.NewContactListActivity;
import com.sytenex.app.ui.missionnotification.listener.GetUnreadNotificationListener;
import com.sytenex.app.ui.missionnotification.model.GotoNoticeEvent;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationReq;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationResp;
import com.sytenex.app.ui.missionnotification.model.UpdateUnreadCountEvent;
import com.sytenex.app.ui.missionnotification.presenter.GetUnreadNotificationPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMessageFragment extends BaseFragment implements View.OnClickListener ,GetUnreadNotificationListener {

    private TextView tv_message;


    RelativeLayout topbar;

    private ImageView iv_tongxunlu;
    private TextView tv_notification;
    private GetUnreadNotificationPresenter getUnreadNotificationPresenter;
    XTabLayout xTablayout;
    HorizontalScrollView tab_scroll;
    private ImageView iv_dot;
    private List<String> classifyIdArray;
    UnreadNotificationReq req;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_message;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tv_title = view.findViewById(R.id.title);
        tv_title.setText("消息");

        ImageView iv_title_left = view.findViewById(R.id.back);
        iv_title_left.setVisibility(View.GONE);

        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setText("通讯录");
        tv_confirm.setVisibility(View.GONE);

        ImageView iv_title_right = view.findViewById(R.id.iv_title_right);
        iv_title_right.setVisibility(View.VISIBLE);
        iv_title_right.setOnClickListener(this);

        tv_message = view.findViewById(R.id.tv_message);
        topbar = view.findViewById(R.id.topbar);
        FrameLayout frame_layout = view.findViewById(R.id.frame_layout);
        xTablayout = view.findViewById(R.id.xTablayout);
        tab_scroll = view.findViewById(R.id.tab_scroll);
        iv_dot = view.findViewById(R.id.iv_dot);
        iv_tongxunlu = view.findViewById(R.id.iv_tongxunlu);
        iv_tongxunlu.setOnClickListener(this);
        iv_tongxunlu.setVisibility(View.INVISIBLE);

        DYIMMessageListFragment messageListFragment1 = new DYIMMessageListFragment();
        getActivity().getSupportFragmentManager().beginTransaction().
                add(R.id.frame_layout,messageListFragment1).commit();

    }

    public class MessageAdapter extends FragmentStatePagerAdapter {

        private ArrayList<HotspotChannel> channels;
        private Context mContext;

        public MessageAdapter(Context context,FragmentManager fm, ArrayList<HotspotChannel> list) {
            super(fm);
            channels = list;
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            return new DYIMMessageListFragment();
        }

        @Override
        public CharSequence getPageTitle(int position){
            return channels.get(position).getName();
        }

        @Override
        public int getCount() {
            return channels.size();
        }

    }

    @Override
    public void getUnreadNotificationFailed() {

    }

    @Override
    public void getUnreadNotificationCompleted(UnreadNotificationResp response) {
        if (response != null&& response.getSuccess().equals("true")) {
            if (response.getUnreadAllCount()>0) {
                iv_dot.setVisibility(View.VISIBLE);
            }else {
                iv_dot.setVisibility(View.GONE);
            }
        }
        else {
            iv_dot.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUnreadCountEvent event) {
        //依据通知刷新需代办条数
        if (!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()) {
            getUnreadNotificationPresenter.getUnreadNotification(
                    req,
                    UserinfoSP.getInstance().getAppList().getMessageServiceUrl().endsWith("/") ?
                            UserinfoSP.getInstance().getAppList().getMessageServiceUrl() :
                            UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + '/');

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GotoNoticeEvent event) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_title_right:

                Intent intent;
                if (SPUtils.getBoolean(mActivity,
                        "addressFunction", true)) {
                     intent = new Intent(mActivity, NewContactListActivity.class);
                } else {
                    intent = new Intent(mActivity, ContactListActivityCopy.class);
                }
                mActivity.startActivity(intent);

                break;

            case R.id.iv_tongxunlu:
                Intent intent1;
                if (SPUtils.getBoolean(mActivity,
                        "addressFunction", true)) {
                    intent1 = new Intent(mActivity, NewContactListActivity.class);
                } else {
                    intent1 = new Intent(mActivity, ContactListActivityCopy.class);
                }
                mActivity.startActivity(intent1);
                break;

        }
    }

}
