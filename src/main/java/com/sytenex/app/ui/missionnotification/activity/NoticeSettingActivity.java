/*
 * Shows and edits a user's message-notification settings: one master switch for the whole notice
 * service, plus a list of per-category switches. initData works out which categories apply from
 * the user's app modules. It then queries the server and fills the shared list in that order.
 * Clicking a row or the master switch sends update requests to the message service base URL.
 * Across every request, status 0 pairs with "on" (an open switch) and 1 with "off". A failed
 * master-status update reloads everything from the server so the screen matches it again.
 */
package com.sytenex.app.ui.missionnotification.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.missionnotification.adapter.NoticeSettingItemAdapter;
import com.sytenex.app.ui.missionnotification.api.QueryNoticeConfigApi;
import com.sytenex.app.ui.missionnotification.api.UpdateNoticeConfigApi;
import com.sytenex.app.ui.missionnotification.api.UpdateServiceStatusApi;
import com.sytenex.app.ui.missionnotification.listener.QueryNoticeConfigListener;
import com.sytenex.app.ui.missionnotification.listener.UpdateNoticeConfigListener;
import com.sytenex.app.ui.missionnotification.listener.UpdateServiceStatusListener;
import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigReq;
import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigResp;
import com.sytenex.app.ui.missionnotification.model.UpdateNoticeConfigReq;
import com.sytenex.app.ui.missionnotification.model.UpdateServiceStatusReq;

import java.util.ArrayList;
import java.util.List;

public class NoticeSettingActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private RelativeLayout backButton;
    private TextView title;
    private NoticeSettingItemAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is only ever changed in place (clear, add,
     * set status) and then followed by notifyDataSetChanged; assigning a new list here would leave
     * the adapter showing the old one.
     */
    private List<QueryNoticeConfigResp.DataBean.NoticeConfigListBean> listBeans = new ArrayList<>();
    private SwitchView allSwitch;
    String userId;
    String tenantId;
    /**
     * Message service base URL, always ending in "/" once set in onCreate; it stays empty when the
     * app list gives no URL, and every API call here is passed it as-is.
     */
    String url = "";
    /**
     * Category ids allowed on this screen, in display order; rebuilt on every initData call and
     * may hold the same id more than once.
     */
    private List<String> classifyIdArray;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_notice_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        title = (TextView) findViewById(R.id.title);
        allSwitch = (SwitchView) findViewById(R.id.allSwitch);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("消息通知设置");

        // The adapter is given listBeans itself, not a copy, which is why later in-place edits
        // show up after a notify.
        adapter = new NoticeSettingItemAdapter(this, listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new NoticeSettingItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Example: a row with classifyStatus 0 (on) sends classifyStatus 1 (off) for just
                // that classifyId; any other value sends 0 (on) in the else branch.
                if (listBeans.get(position).getClassifyStatus() == 0) {
                    UpdateNoticeConfigReq req = new UpdateNoticeConfigReq();
                    req.setTenantId(tenantId);
                    req.setUserId(userId);

                    List<UpdateNoticeConfigReq.ClassifyListBean> list = new ArrayList<>();
                    UpdateNoticeConfigReq.ClassifyListBean classifyListBean = new UpdateNoticeConfigReq.ClassifyListBean();
                    classifyListBean.setClassifyId(listBeans.get(position).getClassifyId());
                    classifyListBean.setClassifyStatus(1);
                    list.add(classifyListBean);
                    req.setClassifyList(list);

                    // Success is shown only when the reply message is exactly "SUCCESS"; a failed
                    // per-row update is silent and triggers no reload.
                    new UpdateNoticeConfigApi(new UpdateNoticeConfigListener() {
                        @Override
                        public void updateNoticeConfigCompleted(QueryNoticeConfigResp resp) {
                            if (resp != null && resp.getMessage() != null && resp.getMessage().equals("SUCCESS")) {
                                Toast.makeText(NoticeSettingActivity.this, "通知设置成功", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void updateNoticeConfigFailed() {

                        }
                    }).updateNoticeConfig(req, url);


                } else {
                    // Turning a category on while the master switch is off also turns the master
                    // switch on locally and asks the server to set the service status to 0 (on).
                    if (!allSwitch.isOpened()) {
                        allSwitch.setOpened(true);
                        UpdateServiceStatusReq updateServiceStatusReq = new UpdateServiceStatusReq();
                        updateServiceStatusReq.setUserId(userId);
                        updateServiceStatusReq.setTenantId(tenantId);
                        updateServiceStatusReq.setNoticeServiceStatus(0);

                        // This request and the category request below are sent one after the other
                        // without waiting, so their replies may arrive in either order; only a
                        // failure here reloads the screen, which resets the master switch to the
                        // server's value.
                        new UpdateServiceStatusApi(new UpdateServiceStatusListener() {
                            @Override
                            public void updateServuceStatusCompleted(QueryNoticeConfigResp resp) {

                            }

                            @Override
                            public void updateServuceStatusFailed() {
                                Toast.makeText(NoticeSettingActivity.this, "通知设置失败", Toast.LENGTH_SHORT).show();
                                initData();
                            }
                        }).updateServiceStatus(updateServiceStatusReq, url);
                    }

                    // Sent whether or not the master switch was just opened, so the clicked
                    // category is always set to 0 (on).
                    UpdateNoticeConfigReq req = new UpdateNoticeConfigReq();
                    req.setTenantId(tenantId);
                    req.setUserId(userId);

                    List<UpdateNoticeConfigReq.ClassifyListBean> list = new ArrayList<>();
                    UpdateNoticeConfigReq.ClassifyListBean classifyListBean = new UpdateNoticeConfigReq.ClassifyListBean();
                    classifyListBean.setClassifyId(listBeans.get(position).getClassifyId());
                    classifyListBean.setClassifyStatus(0);
                    list.add(classifyListBean);
                    req.setClassifyList(list);

                    new UpdateNoticeConfigApi(new UpdateNoticeConfigListener() {
                        @Override
                        public void updateNoticeConfigCompleted(QueryNoticeConfigResp resp) {
                            if (resp != null && resp.getMessage() != null && resp.getMessage().equals("SUCCESS")) {
                                Toast.makeText(NoticeSettingActivity.this, "通知设置成功", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void updateNoticeConfigFailed() {

                        }
                    }).updateNoticeConfig(req, url);
                }
            }
        });

        // The master switch decides both the service status and, when turning on, every listed
        // category at once.
        allSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's opened state read here maps to a status code: opened gives 0 (on),
                // closed gives 1 (off). The same isOpen value is then sent as the service status
                // below.
                int isOpen;
                if (allSwitch.isOpened()) {
                    isOpen = 0;
                } else {
                    isOpen = 1;
                }

                // On: every bean is set to 0 locally and one request carries a ClassifyListBean
                // with status 0 for each listed classifyId, e.g. three rows give a three-entry
                // classify list.
                if (isOpen == 0) {
                    for (QueryNoticeConfigResp.DataBean.NoticeConfigListBean noticeConfigListBean : listBeans) {
                        noticeConfigListBean.setClassifyStatus(0);
                    }
                    UpdateNoticeConfigReq req = new UpdateNoticeConfigReq();
                    req.setTenantId(tenantId);
                    req.setUserId(userId);

                    List<UpdateNoticeConfigReq.ClassifyListBean> list = new ArrayList<>();
                    for (QueryNoticeConfigResp.DataBean.NoticeConfigListBean noticeConfigListBean : listBeans) {
                        UpdateNoticeConfigReq.ClassifyListBean classifyListBean = new UpdateNoticeConfigReq.ClassifyListBean();
                        classifyListBean.setClassifyId(noticeConfigListBean.getClassifyId());
                        classifyListBean.setClassifyStatus(0);
                        list.add(classifyListBean);
                    }
                    req.setClassifyList(list);

                    new UpdateNoticeConfigApi(new UpdateNoticeConfigListener() {
                        @Override
                        public void updateNoticeConfigCompleted(QueryNoticeConfigResp resp) {
                            if (resp != null && resp.getMessage() != null && resp.getMessage().equals("SUCCESS")) {
                                Toast.makeText(NoticeSettingActivity.this, "通知设置成功", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void updateNoticeConfigFailed() {
                            // Unlike the per-row update, a failure of this bulk update shows a
                            // toast and reloads, replacing the local all-on state with the
                            // server's.
                            Toast.makeText(NoticeSettingActivity.this, "通知设置失败", Toast.LENGTH_SHORT).show();
                            initData();
                        }
                    }).updateNoticeConfig(req, url);

                } else {
                    // Off: rows are only marked 1 locally; no category request is sent, only the
                    // service status update below.
                    for (QueryNoticeConfigResp.DataBean.NoticeConfigListBean noticeConfigListBean : listBeans) {
                        noticeConfigListBean.setClassifyStatus(1);
                    }
                }

                // Refreshes the rows after either loop changed their statuses in place.
                adapter.notifyDataSetChanged();

                // Sent on both paths, so the server's service status always follows the switch's
                // last reading.
                UpdateServiceStatusReq updateServiceStatusReq = new UpdateServiceStatusReq();
                updateServiceStatusReq.setUserId(userId);
                updateServiceStatusReq.setTenantId(tenantId);
                updateServiceStatusReq.setNoticeServiceStatus(isOpen);

                new UpdateServiceStatusApi(new UpdateServiceStatusListener() {
                    @Override
                    public void updateServuceStatusCompleted(QueryNoticeConfigResp resp) {

                    }

                    @Override
                    public void updateServuceStatusFailed() {
                        Toast.makeText(NoticeSettingActivity.this, "通知设置失败", Toast.LENGTH_SHORT).show();
                        initData();
                    }
                }).updateServiceStatus(updateServiceStatusReq, url);
            }
        });


        // These values are read after the click listeners are set, which works because the
        // listeners only read them when the user clicks, after onCreate has finished.
        userId = UserinfoSP.getInstance().getUserinfo().getSub();
        tenantId = SPUtils.getString(this, "tenantid", "");

        // Adds a trailing slash only when missing, e.g. a base ending in "msg" becomes "msg/"
        // while one ending in "msg/" is kept unchanged.
        if (UserinfoSP.getInstance().getAppList().getMessageServiceUrl() != null) {
            url = UserinfoSP.getInstance().getAppList().getMessageServiceUrl().endsWith("/") ?
                    UserinfoSP.getInstance().getAppList().getMessageServiceUrl() :
                    UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/";
        }

        // Must run after userId, tenantId and url are set, since the query uses all three.
        initData();
    }

    /**
     * Rebuilds the allowed category ids and then loads the settings from the server; also called
     * after a failed master-status update to discard local changes.
     */
    private void initData() {
        classifyIdArray = new ArrayList<>();
        // These two categories are listed first for every user, whatever modules they have.
        classifyIdArray.add("COMMAND_RENWU");
        classifyIdArray.add("COMMAND_ONLINE");
        // Each app module adds at most one category id; a module id that matches no branch adds
        // nothing.
        List<GetAppListsResp.ItemsBean> appList = UserinfoSP.getInstance().getAppList().getItems();
        if (appList != null && appList.size() > 0) {
            for (GetAppListsResp.ItemsBean itemsBean : appList) {
                // Several module ids map to one category (both here give RELEASE, and Weibo/Sina,
                // Wechat/Weixin, TV/Television do the same). A user with both modules gets the id
                // twice, which the de-duplication in the query callback absorbs.
                if ("Tonggao".equals(itemsBean.getModuleId()) || "Caibian".equals(itemsBean.getModuleId())) {
                    classifyIdArray.add("RELEASE");
                    continue;
                }
                if ("Web".equals(itemsBean.getModuleId())) {
                    classifyIdArray.add("CMS");
                    continue;
                }
                if ("Weibo".equals(itemsBean.getModuleId())) {
                    classifyIdArray.add("MICROBLOG");
                    continue;
                }
                if ("Sina".equals(itemsBean.getModuleId())) {
                    classifyIdArray.add("MICROBLOG");
                    continue;
                }
                if ("Wechat".equals(itemsBean.getModuleId())) {
                    classifyIdArray.add("WECHAT");
                    continue;
                }
                if ("Weixin".equals(itemsBean.getModuleId())) {
                    classifyIdArray.add("WECHAT");
                    continue;
                }
                if ("TV".equals(itemsBean.getModuleId())) {
                    classifyIdArray.add("TV");
                    continue;
                }
                if ("Television".equals(itemsBean.getModuleId())) {
                    classifyIdArray.add("TV");
                    continue;
                }
                if ("Douyin".equals(itemsBean.getModuleId())) {
                    classifyIdArray.add("DOUYIN");
                    continue;
                }
                if ("Report".equals(itemsBean.getModuleId())) {//报题
                    classifyIdArray.add("COMMAND_BAOTI");
                    continue;
                }
                if ("Topic".equals(itemsBean.getModuleId())) {//选题
                    classifyIdArray.add("COMMAND_XUANTI");
                    continue;
                }
                if ("Broadcasts".equals(itemsBean.getModuleId())) {//稿件
                    classifyIdArray.add("BROADCAST");
                    continue;
                }
                if ("Baozhi".equals(itemsBean.getModuleId())) {//报纸
                    classifyIdArray.add("BAOZHI");
                    continue;
                }
                if ("CensorVideo".equals(itemsBean.getModuleId())) {//审稿
                    classifyIdArray.add("CENSOR");
                    continue;

                }
                // Last branch, so it needs no continue to skip the rest.
                if ("Clue".equals(itemsBean.getModuleId())) {//舆情线索
                    classifyIdArray.add("SENTIMENT_CLUE");
                }
            }
        }


        // Only userId and tenantId go in the query; the category filter is applied locally to the
        // reply.
        QueryNoticeConfigReq req = new QueryNoticeConfigReq(userId, tenantId);

        new QueryNoticeConfigApi(new QueryNoticeConfigListener() {
            @Override
            public void queryNoticeConfigCompleted(QueryNoticeConfigResp resp) {
                // Anything other than a reply whose message is exactly "SUCCESS" is ignored,
                // leaving the current switch and rows as they are.
                if (resp != null && resp.getMessage() != null && resp.getMessage().equals("SUCCESS")) {
                    if (resp.getData() != null) {
                        // Service status 0 opens the master switch; any other value closes it.
                        if (resp.getData().getNoticeServiceStatus() == 0) {
                            allSwitch.setOpened(true);
                        } else {
                            allSwitch.setOpened(false);
                        }

                        // A null or empty config list leaves listBeans untouched, so rows from an
                        // earlier load stay on screen.
                        if (resp.getData().getNoticeConfigList() != null && resp.getData().getNoticeConfigList().size() > 0) {
                            listBeans.clear();
                            // The outer loop runs over classifyIdArray, so its order decides the
                            // display order. An id listed twice in classifyIdArray adds its bean
                            // only once.
                            for (String s : classifyIdArray) {
                                for (QueryNoticeConfigResp.DataBean.NoticeConfigListBean bean : resp.getData().getNoticeConfigList()) {
                                    // Server beans whose classifyId is not in classifyIdArray are
                                    // never shown.
                                    if (s.equals(bean.getClassifyId()) && !listBeans.contains(bean)) {
                                        // With the master switch closed every row is forced to 1
                                        // (off) whatever the server stored; with it open the
                                        // server's status is kept.
                                        bean.setClassifyStatus(allSwitch.isOpened() ? bean.getClassifyStatus() : 1);
                                        listBeans.add(bean);
                                    }
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // A failed query is silent; the switch and rows keep whatever they showed before.
            @Override
            public void queryNoticeConfigFailed() {

            }
        }).queryNoticeConfig(req, url);
    }
}
