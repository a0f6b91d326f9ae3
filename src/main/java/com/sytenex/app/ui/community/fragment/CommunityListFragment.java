/*
 * Shows a pull-to-refresh list of community posts of one type, pages through it, and lets the user
 * like or unlike a post. Refresh and load-more both send the shared req through
 * CommunityListPresenter and differ only in the markTime cursor and the isMore flag.
 * getCommunityListComplete then replaces or extends list and schedules adapter updates through
 * MyHandler. A like tap records the tapped item in pendingPraise and goes through
 * DoPraisePresenter; doPraiseSuccess updates that row only if it still holds the same item.
 * EventBus events for updated or deleted posts start a new refresh.
 */
package com.sytenex.app.ui.community.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.community.activity.CommunityDetailActivity;
import com.sytenex.app.ui.community.activity.PublishCommunityActivity;
import com.sytenex.app.ui.community.adapter.CommunityItemAdapter;
import com.sytenex.app.ui.community.model.CommunityInfo;
import com.sytenex.app.ui.community.model.CommunityItem;
import com.sytenex.app.ui.community.model.CommunityListReq;
import com.sytenex.app.ui.community.model.DoPraiseReq;
import com.sytenex.app.ui.community.model.DoPraiseResp;
import com.sytenex.app.ui.community.model.UpdateCommunityListEvent;
import com.sytenex.app.ui.community.presenter.CommunityListListener;
import com.sytenex.app.ui.community.presenter.CommunityListPresenter;
import com.sytenex.app.ui.community.presenter.DoPraiseListener;
import com.sytenex.app.ui.community.presenter.DoPraisePresenter;
import com.sytenex.app.ui.mycommunity.model.DeleteListCommunityEvent;
import com.sytenex.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区列表
 */
public class CommunityListFragment extends BaseFragment implements CommunityListListener, DoPraiseListener {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    private TextView tv_publish;
    private CommunityItemAdapter adapter;
    private CommunityListPresenter presenter;
    /**
     * Created in initData and handed to the adapter, then cleared and refilled in place rather
     * than reassigned.
     */
    ArrayList<CommunityInfo> list;
    CommunityListReq req;
    int type;
    /**
     * Cursor from the last reply that had a list. Load-more puts it into req, while refresh sets
     * req's cursor to an empty string instead.
     */
    String markTime = "";
    LoadingDailog doPraiseDialog;
    private DoPraisePresenter doPraisePresenter;
    /**
     * Item tapped at each pending like position, so the reply updates only that same item.
     */
    private final SparseArray<CommunityInfo> pendingPraise = new SparseArray<>();


    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment
     * reachable.
     */
    private final MyHandler mHandler = new MyHandler(this);


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_communitylist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        // Post type to list, read from the fragment arguments, with 0 when the key is absent.
        // getArguments() must not be null here.
        type = getArguments().getInt("type", 0);
        // Built once per view and cancelable, so the user can close it before the like reply
        // arrives.
        doPraiseDialog = new LoadingDailog.Builder(mActivity)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        req = new CommunityListReq();
        //用户id，必填
        req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
        req.setType(type);
        // Page size of 20. getCommunityListComplete compares a refreshed page against the same 20
        // to decide whether load-more is enabled.
        req.setNum(20);
        req.setOrgCode(UserinfoSP.getInstance().getUserinfo().getOrg_code());
        // The tenant id is read once per view creation from preferences and fixed into the shared
        // req.
        req.setTenantId(SPUtils.getString(mActivity, "tenantid"));

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_loadmore.setVisibility(View.GONE);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        tv_publish = view.findViewById(R.id.tv_publish);
        rl_nodata.setVisibility(View.GONE);

        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishCommunityActivity.gotoActivity(mActivity);
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the cursor in the shared req so this request does not carry the last
                // page's cursor. Its reply replaces list because isMore is false.
                req.setMarkTime("");
                if (null != presenter) {
                    String platUrl = SPUtils.getString(mActivity, "platUrl", "");
                    // Without a stored platUrl no request is sent, so the spinner is stopped here
                    // because no callback would stop it.
                    if (platUrl == null || platUrl.isEmpty()) {
                        refreshLayout.finishRefresh();
                        return;
                    }
                    presenter.getCommunityListRequest(false, req, SPUtils.getString(mActivity, "platUrl", ""));
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is enabled only after a refreshed page of 20 or more, so markTime has
                // been set from a reply by then.
                req.setMarkTime(markTime);
                if (null != presenter) {
                    String platUrl = SPUtils.getString(mActivity, "platUrl", "");
                    if (platUrl == null || platUrl.isEmpty()) {
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    presenter.getCommunityListRequest(true, req, SPUtils.getString(mActivity, "platUrl", ""));
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        initData();
        // onCreate has already registered. The check avoids a second register call, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initData() {
        presenter = new CommunityListPresenter(this);
        doPraisePresenter = new DoPraisePresenter(this);
        list = new ArrayList<>();
        adapter = new CommunityItemAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        // Fires the refresh listener, so the first page loads through the same path as a
        // pull-down.
        refreshLayout.autoRefresh();
        adapter.setItemClickListener(new CommunityItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes list directly, so it must match the adapter's row order.
                String id = list.get(position).getId();
                CommunityDetailActivity.gotoAcitivty(mActivity, id);
            }
        });
        adapter.setOnZanClickListener(new CommunityItemAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(int position) {
                // The dialog stays up until doPraiseSuccess or doPraiseFail dismisses it.
                doPraiseDialog.show();
                DoPraiseReq doPraiseReq = new DoPraiseReq();
                doPraiseReq.setId(list.get(position).getId());
                doPraiseReq.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                //  0点赞，1取消点赞
                doPraiseReq.setType(list.get(position).getIsPraise());
                // Remembers which object sat at this position. A second tap on the same row before
                // the reply overwrites the entry.
                pendingPraise.put(position, list.get(position));
                doPraisePresenter.doPriase(doPraiseReq, position,SPUtils.getString(mActivity, "platUrl", ""));
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the Looper of the
     * thread that constructs the fragment.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<CommunityListFragment> mfragment;

        public MyHandler(CommunityListFragment fragment) {
            mfragment = new WeakReference<CommunityListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CommunityListFragment fragment = mfragment.get();
            // If the fragment has been collected, the message gets only the default handling and
            // no view is touched.
            if(fragment==null){
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 0: //刷新数据
                    fragment.adapter.notifyDataSetChanged();
                    break;
                case 1: //加载更多
                    fragment.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2: //停止加载更多
                    fragment.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    @Override
    public void getCommunityListComplete(boolean isMore, CommunityItem communityItem) {
        // The matching indicator is stopped first, before any early return below.
        if (!isMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (communityItem != null) {
            ArrayList<CommunityInfo> tempList = communityItem.getList();
            // A reply without a list changes nothing else, not even markTime.
            if (tempList == null) {
                return;
            }
            // Stored before the replace-or-append choice, so the next load-more sends this reply's
            // cursor.
            markTime = communityItem.getMarkTime();
            if (!isMore) {
                if (tempList.size() == 0) {
                    rl_nodata.setVisibility(View.VISIBLE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                }
                // A refresh replaces the whole list, and rl_nodata is shown only when the
                // refreshed page is empty.
                list.clear();
                for (CommunityInfo bean : tempList) {
                    list.add(bean);
                }
                // A full page suggests more data. For example, 20 items enable load-more and post
                // 1 to show the footer, while 12 items disable it and post 2 to hide it. Appended
                // pages never change this setting.
                if (list.size() >= 20) {
                    refreshLayout.setEnableLoadMore(true);
                    mHandler.sendEmptyMessage(1);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
                // The full redraw is posted to the handler, so it runs after this method returns.
                mHandler.sendEmptyMessage(0);
            } else {
                // Appended items go to the end. Load-more stays enabled even when this page is
                // short or empty.
                for (CommunityInfo bean : tempList) {
                    list.add(bean);
                }
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void getCommunityListFail(boolean isMore) {
        if (!isMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void doPraiseSuccess(DoPraiseResp doPraiseResp, int type, int position) {
        doPraiseDialog.dismiss();
        CommunityInfo praiseItem = pendingPraise.get(position);
        pendingPraise.remove(position);
        // The row is updated only if the same object still sits at that position. For example, a
        // tap on row 3 followed by a refresh that refills list leaves a new object at row 3, so
        // only the toast is shown.
        boolean rowValid = praiseItem != null && position < list.size() && list.get(position) == praiseItem;
        if (type == 0 && doPraiseResp.getCode() == 0) {
            ToastUtils.showToast(mActivity, "点赞成功");
            if (rowValid) {
                list.get(position).setIsPraise(1);
                list.get(position).setPraiseNum(list.get(position).getPraiseNum() + 1);
                adapter.notifyItemChanged(position);
            }
        } else if (type == 1 && doPraiseResp.getCode() == 0) {
            ToastUtils.showToast(mActivity, "取消点赞成功");
            if (rowValid) {
                list.get(position).setIsPraise(0);
                // Keeps the count from going below zero: a count of 0 stays 0.
                if (list.get(position).getPraiseNum() > 0) {
                    list.get(position).setPraiseNum(list.get(position).getPraiseNum() - 1);
                }
                adapter.notifyItemChanged(position);
            }
        } else {
            // Reached for any non-zero reply code, or a type other than 0 or 1. The list is left
            // unchanged.
            ToastUtils.showToast(mActivity, "点赞失败");
        }
    }

    @Override
    public void doPraiseFail() {
        doPraiseDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach the fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Both events reload through autoRefresh, whose refresh listener resets the cursor and
     * replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCommunityListEvent event) {
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteListCommunityEvent event) {
        refreshLayout.autoRefresh();
    }
}
