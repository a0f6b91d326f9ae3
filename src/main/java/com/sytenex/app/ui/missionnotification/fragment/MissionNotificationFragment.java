package com.sytenex.app.ui.missionnotification.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.missionnotification.adapter.NotificationItemAdapter;
import com.sytenex.app.ui.missionnotification.api.GetMissionNotificationApi;
import com.sytenex.app.ui.missionnotification.api.MarkReadApi;
import com.sytenex.app.ui.missionnotification.listener.GetMissionNotificationListener;
import com.sytenex.app.ui.missionnotification.listener.MarkReadListener;
import com.sytenex.app.ui.missionnotification.model.MarkReadReq;
import com.sytenex.app.ui.missionnotification.model.MissionNotificationReq;
import com.sytenex.app.ui.missionnotification.model.MissionNotificationResp;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationResp;
import com.sytenex.app.ui.missionnotification.model.UpdateUnreadCountEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The user's task notices, 20 at a time with "more" at the end of a full page. A tap opens the
 * task and marks the notice read.
 */
public class MissionNotificationFragment extends BaseFragment implements GetMissionNotificationListener, MarkReadListener {

    private static final int PAGE = 20;

    private RecyclerView recyclerView;
    private TextView tv_more;
    private TextView tv_nodata;
    private final ArrayList<QueryNotificationResp.MessageListBean> list = new ArrayList<>();
    private NotificationItemAdapter adapter;
    private GetMissionNotificationApi api;
    private String url;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mission_notification;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new NotificationItemAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new NotificationItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                QueryNotificationResp.MessageListBean item = list.get(position);
                if (item.getAppParam() != null) {
                    Mission3DetailActivity.gotoActivity(mActivity, item.getAppParam());
                }
                MarkReadReq req = new MarkReadReq();
                req.setMessageIdList(Collections.singletonList(item.getId()));
                new MarkReadApi(MissionNotificationFragment.this).markRead(req, url);
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(true);
            }
        });
        String serviceUrl = UserinfoSP.getInstance().getAppList().getMessageServiceUrl();
        if (serviceUrl == null) {
            tv_nodata.setVisibility(View.VISIBLE);
            return;
        }
        url = serviceUrl.endsWith("/") ? serviceUrl : serviceUrl + "/";
        api = new GetMissionNotificationApi(this);
        load(false);
    }

    private void load(boolean isMore) {
        MissionNotificationReq req = new MissionNotificationReq();
        req.setUserId(BizInfos.getSub());
        req.setTenantId(BizInfos.getTenantId());
        req.setStart(isMore ? list.size() : 0);
        req.setFetchCount(PAGE);
        api.getMissionNotification(isMore, req, url);
    }

    @Override
    public void getMissionNotificationCompleted(boolean isMore, MissionNotificationResp resp) {
        if (!isMore) {
            list.clear();
        }
        int got = 0;
        if (resp != null && "true".equals(resp.getSuccess()) && resp.getMessageList() != null) {
            list.addAll(resp.getMessageList());
            got = resp.getMessageList().size();
        }
        tv_more.setVisibility(got == PAGE ? View.VISIBLE : View.GONE);
        tv_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMissionNotificationFailed(boolean isMore) {
        tv_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void markReadSuccess() {
        EventBus.getDefault().post(new UpdateUnreadCountEvent());
    }

    @Override
    public void markReadFail() {
    }
}
