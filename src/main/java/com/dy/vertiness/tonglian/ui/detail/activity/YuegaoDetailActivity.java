/*
 * Shows one record, picked by the "mainGuid" intent extra, and lets the user act on it. Each
 * pull-to-refresh loads page 1 through DetailAppointmanuscriptApi, fills the header fields and an
 * HTML web view, and replaces the reply list. Each load-more request appends the next page of
 * replies. The same success callback serves both kinds of request, so the isRefresh and isLoadMore
 * flags and the currentPage and totalPage counters carry state between each request and its
 * callback. A popup menu offers edit, publish, withdraw, reply and delete according to privileges
 * and the loaded status; publish and delete post UpdateYuegaoEvent and close the screen, and an
 * UpdateDetailEvent reloads it.
 */
package com.dy.vertiness.tonglian.ui.detail.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.ToastUtils;
import com.dy.summernote.GoBlankWebView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.tonglian.main.event.UpdateDetailEvent;
import com.dy.vertiness.tonglian.main.event.UpdateYuegaoEvent;
import com.dy.vertiness.tonglian.ui.create.activity.HuifuCreateActivity;
import com.dy.vertiness.tonglian.ui.create.activity.YuegaoCreateActivity;
import com.dy.vertiness.tonglian.ui.create.api.DetailAppointmanuscriptApi;
import com.dy.vertiness.tonglian.ui.create.info.DetailAppointmanuscriptInfo;
import com.dy.vertiness.tonglian.ui.create.listener.DetailAppointmanuscriptListener;
import com.dy.vertiness.tonglian.ui.detail.adapter.YuegaoAddAdapter;
import com.dy.vertiness.tonglian.ui.detail.api.DeleteManuscriptApi;
import com.dy.vertiness.tonglian.ui.detail.api.PublishApi;
import com.dy.vertiness.tonglian.ui.detail.listener.DeleteManuscriptListener;
import com.dy.vertiness.tonglian.ui.detail.listener.PublishListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the three API listener interfaces so each API reports back to this activity, and one
 * onClick handles both the screen's own views and the items of the popup menu.
 */
public class YuegaoDetailActivity extends BaseActivity implements DetailAppointmanuscriptListener, View.OnClickListener, PublishListener, DeleteManuscriptListener {
    TextView title;
    ImageView iv_back;
    ImageView iv_more;
    TextView tv_sub;
    RelativeLayout rl_reply;
    NestedScrollView scrollView;
    GoBlankWebView webview;
    TextView tv_zhaungtai;
    TextView tv_jigou;
    TextView tv_faburen;
    TextView tv_fabutime;
    TextView tv_jiezhitime;
    TextView tv_reply;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    /**
     * Tells the shared success and failure callbacks which request they are answering; both flags
     * are cleared at the end of every callback.
     */
    boolean isRefresh = false;
    boolean isLoadMore = false;
    /**
     * Set to 1 by onRefresh and incremented before each load-more request, so it always names the
     * page most recently asked for.
     */
    int currentPage; //分页
    /**
     * Taken from every response. Load more stops once currentPage reaches it: with totalPage 3,
     * after pages 1, 2 and 3 the next pull only calls finishLoadMoreWithNoMoreData.
     */
    int totalPage; //总页数
    /**
     * Stays the empty string when the intent has no extra, and is still sent in every request.
     */
    String mainGuid = ""; //约稿Guid
    DetailAppointmanuscriptApi detailAppointmanuscriptApi;
    DeleteManuscriptApi deleteManuscriptApi;
    PublishApi publishApi;
    /**
     * Owned here and handed to the adapter; cleared on refresh and appended to on load more.
     */
    List<DetailAppointmanuscriptInfo.DataBean.PageReplyCommunicationsBean.ListBean> list = new ArrayList<>();
    YuegaoAddAdapter addAdapter;
    /**
     * Toggled by taps on rl_reply; true means the reply list is collapsed and the down arrow is
     * shown.
     */
    private boolean isColl;
    /**
     * The last popup shown, kept so any later click can dismiss it.
     */
    private PopupWindow popu;
    private Drawable dropDown;
    private Drawable dropUp;
    /**
     * Data from the last successful response, read by showPopu; while it is null, no
     * status-dependent menu item is made visible.
     */
    private DetailAppointmanuscriptInfo.DataBean dataBean;
    private String loadData = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_yuegaodetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the guard prevents that;
        // registration lets onEventMainThread receive UpdateDetailEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        title = findViewById(R.id.title);
        title.setText("约稿详情");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_more = findViewById(R.id.iv_more);
        // Stays hidden until a successful refresh makes it visible according to the status.
        iv_more.setVisibility(View.GONE);
        iv_more.setOnClickListener(this);
        tv_sub = findViewById(R.id.tv_sub);
        rl_reply = findViewById(R.id.rl_reply);
        rl_reply.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        // setCompoundDrawables uses each drawable's own bounds, so the bounds are fixed here to
        // the intrinsic minimum size before the arrows are used on tv_reply.
        dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
        dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
        dropUp = getResources().getDrawable(R.drawable.v_arrowtop);
        dropUp.setBounds(0, 0, dropUp.getMinimumWidth(), dropUp.getMinimumHeight());
        webview = findViewById(R.id.webview);
        tv_zhaungtai = findViewById(R.id.tv_zhaungtai);
        tv_jigou = findViewById(R.id.tv_jigou);
        tv_faburen = findViewById(R.id.tv_faburen);
        tv_fabutime = findViewById(R.id.tv_fabutime);
        tv_jiezhitime = findViewById(R.id.tv_jiezhitime);
        tv_reply = findViewById(R.id.tv_reply);
        recyclerView = findViewById(R.id.recyclerView);
        // Vertical scrolling and nested scrolling are turned off so the list lays out every row
        // inside the NestedScrollView and the page scrolls as one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        detailAppointmanuscriptApi = new DetailAppointmanuscriptApi(this);
        deleteManuscriptApi = new DeleteManuscriptApi(this);
        publishApi = new PublishApi(this);
        // Both checks keep mainGuid non-null for the request maps.
        if (getIntent() != null && getIntent().getStringExtra("mainGuid") != null) {
            mainGuid = getIntent().getStringExtra("mainGuid");
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so load more works again after the reload,
                // then restarts from page 1.
                isRefresh = true;
                refreshLayout.setNoMoreData(false);
                currentPage = 1;
                HashMap<String, String> map = new HashMap<>();
                // "ssionStatus" is "1" when the privilege list contains PID_TONGL_AUDITSCRIPTS and
                // "0" otherwise; onLoadMore builds the same value.
                if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_AUDITSCRIPTS")) {
                    map.put("ssionStatus", "1");
                } else {
                    map.put("ssionStatus", "0");
                }
                map.put("mainGuid", mainGuid);
                map.put("currentPage", currentPage + "");
                // Five replies per page, so totalPage grows by one for every five replies.
                map.put("pageSize", 5 + "");
                detailAppointmanuscriptApi.detailAppointmanuscript(map);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The flag is set and the page incremented before the request;
                // detailAppointmanuscriptSuccess then appends the returned page.
                isLoadMore = true;
                currentPage++;
                HashMap<String, String> map = new HashMap<>();
                if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_AUDITSCRIPTS")) {
                    map.put("ssionStatus", "1");
                } else {
                    map.put("ssionStatus", "0");
                }
                map.put("mainGuid", mainGuid);
                map.put("currentPage", currentPage + "");
                map.put("pageSize", 5 + "");
                detailAppointmanuscriptApi.detailAppointmanuscript(map);
            }
        });
        // Runs onRefresh through the header, so the first load takes the same path as a manual
        // pull.
        refreshLayout.autoRefresh();
    }

    /**
     * A null data object skips all updates but still finishes the refresh or load-more animation
     * and clears the flags.
     */
    @Override
    public void detailAppointmanuscriptSuccess(DetailAppointmanuscriptInfo detailAppointmanuscriptInfo) {
        if (detailAppointmanuscriptInfo.getData() != null) {
            dataBean = detailAppointmanuscriptInfo.getData();
            // Header fields are written only on refresh; load-more responses change only the reply
            // section.
            if (isRefresh) {
                list.clear();
                //副标题
                if (detailAppointmanuscriptInfo.getData().getMainSubtitle() != null) {
                    tv_sub.setText(detailAppointmanuscriptInfo.getData().getMainSubtitle());
                }

                //文字内容
                if (detailAppointmanuscriptInfo.getData().getMainContent() != null) {
                    webview.getSettings().setDefaultTextEncodingName("UTF-8");
                    // Wraps the body HTML in a page with a device-width viewport and CSS that caps
                    // images, videos and iframes at 100% width, so wide media scale to the screen.
                    loadData = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width:100% !important;height:auto !important;}</style>" +
                            "<style>video{max-width:100% !important;height:auto !important;}</style>" +
                            "<style>iframe{max-width:100% !important;height:auto !important;}</style>" +
                            "</head><body>" + detailAppointmanuscriptInfo.getData().getMainContent() + "</body></html>";
                    webview.loadData(loadData, "text/html", "utf-8");
                }

                //状态
                if (detailAppointmanuscriptInfo.getData().getMainStatus() == 0) {
                    iv_more.setVisibility(View.VISIBLE);
                    tv_zhaungtai.setText("草稿");
                } else if (detailAppointmanuscriptInfo.getData().getMainStatus() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    tv_zhaungtai.setText("已发布");
                } else if (detailAppointmanuscriptInfo.getData().getMainStatus() == 2) {
                    iv_more.setVisibility(View.VISIBLE);
                    tv_zhaungtai.setText("有回复");
                } else if (detailAppointmanuscriptInfo.getData().getMainStatus() == 3) {
                    iv_more.setVisibility(View.VISIBLE);
                    tv_zhaungtai.setText("已截止");
                    iv_more.setVisibility(View.GONE);
                }

                //组织
                if (detailAppointmanuscriptInfo.getData().getMainUserOrganizationName() != null) {
                    tv_jigou.setText(detailAppointmanuscriptInfo.getData().getMainUserOrganizationName());
                }

                //发布人
                if (detailAppointmanuscriptInfo.getData().getMainCreateUserName() != null)
                    tv_faburen.setText(detailAppointmanuscriptInfo.getData().getMainCreateUserName());

                //发布时间
                if (detailAppointmanuscriptInfo.getData().getMainPublishTime() != null) {
                    tv_fabutime.setText(detailAppointmanuscriptInfo.getData().getMainPublishTime());
                }

                //结束时间
                if (detailAppointmanuscriptInfo.getData().getMainFinalDeadline() != null) {
                    tv_jiezhitime.setText(detailAppointmanuscriptInfo.getData().getMainFinalDeadline());
                }
            }

            //回复
            if (detailAppointmanuscriptInfo.getData().getPageReplyCommunications() != null) {
                // Refreshed on every response, so a growing reply count also raises the load-more
                // limit.
                totalPage = detailAppointmanuscriptInfo.getData().getPageReplyCommunications().getTotalPage();
                // A total of zero hides both the reply header and the list; a refresh has already
                // emptied list above.
                if (detailAppointmanuscriptInfo.getData().getPageReplyCommunications().getTotalCount() == 0) {
                    rl_reply.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    rl_reply.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Shows the server's total count, not the number of rows loaded so far.
                    tv_reply.setText("已有" + detailAppointmanuscriptInfo.getData().getPageReplyCommunications().getTotalCount() + "条回复");

                    //添加
                    if (detailAppointmanuscriptInfo.getData().getPageReplyCommunications().getList() != null && detailAppointmanuscriptInfo.getData().getPageReplyCommunications().getList().size() != 0) {
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(detailAppointmanuscriptInfo.getData().getPageReplyCommunications().getList());
                    }
                }
            } else {
                rl_reply.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }

            //添加或者修改
            if (addAdapter == null) {
                addAdapter = new YuegaoAddAdapter(this, list);
                recyclerView.setAdapter(addAdapter);
            } else {
                addAdapter.setDatas(list);
            }

        }
        if (isRefresh)
            refreshLayout.finishRefresh();
        if (isLoadMore)
            refreshLayout.finishLoadMore();
        isLoadMore = false;
        isRefresh = false;
    }

    /**
     * Any failure, including a failed load-more, shows a toast and closes the screen.
     */
    @Override
    public void detailAppointmanuscriptFail() {
        if (isRefresh)
            refreshLayout.finishRefresh();
        if (isLoadMore)
            refreshLayout.finishLoadMore();
        isLoadMore = false;
        isRefresh = false;
        ToastUtils.showToastInCenter(this, "约稿详情信息查询失败");
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means that tapping any popup item also closes the popup.
        if (popu != null && popu.isShowing()) {
            popu.dismiss();
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_more) {
            //弹出菜单
            showPopu();
        } else if (id == R.id.t_bianji) {
            //编辑
            Intent intent = new Intent(this, YuegaoCreateActivity.class);
            intent.putExtra("mainGuid", mainGuid);
            startActivity(intent);
            finish();
        } else if (id == R.id.t_shanchu) {
            //删除
            HashMap<String, String> map = new HashMap<>();
            // The guid is sent as a one-element JSON array string, so "abc" becomes ["abc"],
            // together with mainGuidType "0".
            map.put("mainGuid", "[\"" + mainGuid + "\"]");
            map.put("mainGuidType", "0");
            deleteManuscriptApi.deleteManuscript(map);
        } else if (id == R.id.t_fabu) {
            //发布
            HashMap<String, String> publishMap = new HashMap<>();
            // The same array form with mainGuidType "0", plus mainStatus "1".
            publishMap.put("mainGuid", "[\"" + mainGuid + "\"]");
            publishMap.put("mainGuidType", "0");
            publishMap.put("mainStatus", "1");
            publishApi.publish(publishMap);
        } else if (id == R.id.t_cehui) {
            //撤回
            HashMap<String, String> cehuiMap = new HashMap<>();
            // Withdraw goes through the delete API with mainGuidType "1", so it ends in the same
            // success toast and close as delete.
            cehuiMap.put("mainGuid", "[\"" + mainGuid + "\"]");
            cehuiMap.put("mainGuidType", "1");
            deleteManuscriptApi.deleteManuscript(cehuiMap);
        } else if (id == R.id.t_huifu) {
            //回复
            if (popu != null) {
                popu.dismiss();
            }
            // This screen is not finished, so it can reload itself when an UpdateDetailEvent
            // arrives.
            Intent huifuIntent = new Intent(this, HuifuCreateActivity.class);
            huifuIntent.putExtra("mainGuid", mainGuid);
            startActivity(huifuIntent);
        } else if (id == R.id.rl_reply) {
            // Flips between collapsed and expanded, swapping the arrow drawable and the list's
            // visibility to match.
            isColl = !isColl;
            tv_reply.setCompoundDrawables(null, null, isColl ? dropDown : dropUp, null);
            recyclerView.setVisibility(isColl ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds a fresh menu view on every call and only ever sets items visible, so any item whose
     * rule fails keeps the visibility given by the layout.
     */
    private void showPopu() {
        View contentView = View.inflate(YuegaoDetailActivity.this, R.layout.v_popumenu_tonglian, null);
        TextView t_bianji = contentView.findViewById(R.id.t_bianji);
        TextView t_baocun = contentView.findViewById(R.id.t_baocun);
        TextView t_shanchu = contentView.findViewById(R.id.t_shanchu);
        TextView t_fabu = contentView.findViewById(R.id.t_fabu);
        TextView t_cehui = contentView.findViewById(R.id.t_cehui);
        TextView t_huifu = contentView.findViewById(R.id.t_huifu);
        t_bianji.setOnClickListener(this);
        t_shanchu.setOnClickListener(this);
        t_fabu.setOnClickListener(this);
        t_cehui.setOnClickListener(this);
        t_huifu.setOnClickListener(this);

        //编辑
        if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Write"))
            if (dataBean != null && dataBean.getMainStatus() != 3) {
                t_bianji.setVisibility(View.VISIBLE);
            }
        //发布
        if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Write"))
            if (dataBean != null && dataBean.getMainStatus() == 0) {
                t_fabu.setVisibility(View.VISIBLE);
            }
        //回复
        if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Reply"))
            if (dataBean != null && (dataBean.getMainStatus() == 1 || dataBean.getMainStatus() == 2)) {
                t_huifu.setVisibility(View.VISIBLE);
            }
        //撤回
        if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Write"))
            if (dataBean != null && (dataBean.getMainStatus() == 1 || dataBean.getMainStatus() == 2)) {
                t_cehui.setVisibility(View.VISIBLE);
            }
        //删除
        if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Delete"))
            t_shanchu.setVisibility(View.VISIBLE);
        // Stored so that onClick can dismiss it before acting on the tapped item.
        popu = PopupWindowUtil.showPopuDown(this, contentView, iv_more);
    }

    /**
     * Posts UpdateYuegaoEvent so other subscribers can reload, then closes this screen.
     */
    @Override
    public void publishSuccess(BaseResultInfo baseResultInfo) {
        ToastUtils.showToastInCenter(this, "发布成功");
        EventBus.getDefault().post(new UpdateYuegaoEvent());
        finish();
    }

    /**
     * The screen stays open, so the user can retry from the menu.
     */
    @Override
    public void publishFail() {
        ToastUtils.showToastInCenter(this, "发布失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in onCreate, so no events reach this
        // activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread and reloads through autoRefresh, which re-runs onRefresh and
     * rebuilds the header and reply list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateDetailEvent updateDetailEvent) {
        refreshLayout.autoRefresh();
    }

    /**
     * Shared by delete and withdraw: shows a toast, posts UpdateYuegaoEvent and closes the screen.
     */
    @Override
    public void deleteManuscriptSuccess(BaseResultInfo baseResultInfo) {
        ToastUtils.showToastInCenter(this, "操作成功");
        EventBus.getDefault().post(new UpdateYuegaoEvent());
        finish();
    }

    /**
     * The screen stays open after a failed delete or withdraw.
     */
    @Override
    public void deleteManuscriptFail() {
        ToastUtils.showToastInCenter(this, "操作失败");
    }

}
