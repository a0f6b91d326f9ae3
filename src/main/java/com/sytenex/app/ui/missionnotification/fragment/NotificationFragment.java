package com.sytenex.app.ui.missionnotification.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.missionnotification.listener.GetUnreadNotificationListener;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationReq;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationResp;
import com.sytenex.app.ui.missionnotification.model.UpdateUnreadCountEvent;
import com.sytenex.app.ui.missionnotification.presenter.GetUnreadNotificationPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The notification centre by category: tasks and calls always, then one row per module of the
 * tenant that sends notices. Each row shows its unread count and latest notice; a tap opens that
 * category's list.
 */
public class NotificationFragment extends BaseFragment implements GetUnreadNotificationListener {

    /** Module type → notice category, for the modules that send notices. */
    private static final String[][] MODULE_CLASSIFY = {
            {"Tonggao", "RELEASE"}, {"Caibian", "RELEASE"}, {"Web", "CMS"}, {"Weibo", "MICROBLOG"},
            {"Sina", "MICROBLOG"}, {"Wechat", "WECHAT"}, {"Weixin", "WECHAT"}, {"Television", "TV"},
            {"TV", "TV"}, {"Douyin", "DOUYIN"}, {"Report", "COMMAND_BAOTI"}, {"Topic", "COMMAND_XUANTI"},
            {"Broadcasts", "BROADCAST"}, {"Baozhi", "BAOZHI"}, {"CensorVideo", "CENSOR"}, {"Clue", "SENTIMENT_CLUE"},
            {"ImageManagement", "MATRIX"}, {"VideoManagement", "MATRIX"}};

    private ListView lv_classify;
    private TextView tv_nodata;
    private final ArrayList<String> classifyIds = new ArrayList<>();
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, UnreadNotificationResp.ListBean> unread = new HashMap<>();
    private ClassifyAdapter adapter;
    private GetUnreadNotificationPresenter presenter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_notification_center;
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
        lv_classify = (ListView) view.findViewById(R.id.lv_classify);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        initClassify();
        adapter = new ClassifyAdapter();
        lv_classify.setAdapter(adapter);
        lv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(mActivity, NewNotificationListActivity.class);
                intent.putExtra("targetClassifyId", classifyIds.get(position));
                startActivity(intent);
            }
        });
        presenter = new GetUnreadNotificationPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestUnread();
    }

    private void initClassify() {
        classifyIds.clear();
        classifyIds.add("COMMAND_RENWU");
        names.put("COMMAND_RENWU", "任务");
        classifyIds.add("COMMAND_ONLINE");
        names.put("COMMAND_ONLINE", "连线");
        List<BizInfos.ModuleInfo> modules = BizInfos.getModuleInfos();
        if (modules != null) {
            for (BizInfos.ModuleInfo module : modules) {
                for (String[] pair : MODULE_CLASSIFY) {
                    if (pair[0].equals(module.getType()) && !classifyIds.contains(pair[1])) {
                        classifyIds.add(pair[1]);
                        names.put(pair[1], module.getName());
                    }
                }
            }
        }
    }

    private void requestUnread() {
        String url = UserinfoSP.getInstance().getAppList().getMessageServiceUrl();
        if (url == null || url.isEmpty()) {
            return;
        }
        UnreadNotificationReq req = new UnreadNotificationReq();
        req.setUserId(BizInfos.getSub());
        req.setTenantId(BizInfos.getTenantId());
        req.setClassifyIdArray(classifyIds);
        presenter.getUnreadNotification(req, url.endsWith("/") ? url : url + "/");
    }

    @Override
    public void getUnreadNotificationCompleted(UnreadNotificationResp response) {
        unread.clear();
        if ("true".equals(response.getSuccess()) && response.getList() != null) {
            for (UnreadNotificationResp.ListBean bean : response.getList()) {
                if (bean != null) {
                    unread.put(bean.getClassifyId(), bean);
                }
            }
        }
        tv_nodata.setVisibility(unread.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUnreadNotificationFailed() {
        unread.clear();
        tv_nodata.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reading notices in a category's list asks for fresh counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUnreadCountEvent event) {
        requestUnread();
    }

    private class ClassifyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return classifyIds.size();
        }

        @Override
        public Object getItem(int position) {
            return classifyIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_classify, parent, false);
            }
            String id = classifyIds.get(position);
            UnreadNotificationResp.ListBean bean = unread.get(id);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(names.get(id));
            TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            TextView tv_latest = (TextView) convertView.findViewById(R.id.tv_latest);
            if (bean != null && bean.getUnreadCount() > 0) {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(String.valueOf(bean.getUnreadCount()));
                tv_latest.setText(bean.getLatestContent());
            } else {
                tv_count.setVisibility(View.GONE);
                tv_latest.setText("暂无新的通知");
            }
            return convertView;
        }
    }
}
