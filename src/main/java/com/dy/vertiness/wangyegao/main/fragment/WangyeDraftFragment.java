/*
 * Shows the current user's locally saved drafts from Realm, most recently modified first, and
 * opens the edit screen for a tapped draft. A pull-to-refresh runs an asynchronous Realm query.
 * Its change listener copies the results into the list shared with the adapter and switches
 * between the list and the empty view. An UpdataVertEvent from EventBus restarts the same refresh.
 * The EventBus registration, the Realm instance and the query listener set up in onViewCreated are
 * all released in onDestroy.
 */
package com.dy.vertiness.wangyegao.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.wangyegao.db.WangyeDraftModel;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.wangyegao.main.adapter.WangyeDraftAdpater;
import com.dy.vertiness.wangyegao.ui.modify.activity.WangyeModifyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地草稿
 */
public class WangyeDraftFragment extends BaseFragment {
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    /**
     * List handed to the adapter; the change listener clears and refills this same list before
     * calling notifyDataSetChanged.
     */
    private ArrayList<WangyeDraftModel> items = new ArrayList<>();
    /**
     * Kept so its listener can be removed before a new query replaces it, and again in onDestroy.
     */
    RealmResults<WangyeDraftModel> mModelRealmResults;
    private WangyeDraftAdpater adpater;
    private Realm mRealm;
    WangyeMainActivity activity;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The null check keeps one Realm instance per fragment even if the view is created again,
        // matching the single close in onDestroy.
        if (mRealm == null){
            mRealm = Realm.getDefaultInstance();
        }
        // Casting here means the fragment only works inside WangyeMainActivity; any other host
        // throws ClassCastException.
        activity = (WangyeMainActivity) mActivity;
        srv = (SwipeRecyclerView)view. findViewById(R.id.srv);
        nodata = (LinearLayout)view. findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout)view. findViewById(R.id.refresh);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        adpater = new WangyeDraftAdpater(mActivity, items);
        srv.setAdapter(adpater);

        adpater.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WangyeDraftModel>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, WangyeDraftModel data, int postion) {
                // Passes the Realm id under "draftid", unlike the server list, which passes
                // "guid".
                startActivity(new Intent(mActivity, WangyeModifyActivity.class).putExtra("draftid", data.getId()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, WangyeDraftModel data, int postion) {
                return false;
            }
        });
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        // One query returns every draft, so there are no further pages to load.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Detaching the old results stops an earlier query from still writing into items
                // after a new pull.
                if (mModelRealmResults != null){
                    mModelRealmResults.removeAllChangeListeners();
                }
                // findAllAsync returns right away with results not yet loaded; rows arrive only
                // through the listener below.
                mModelRealmResults = mRealm.where(WangyeDraftModel.class)
                        .equalTo("userId", BizInfos.getUserId())
                        .sort("lastModifTime", Sort.DESCENDING)
                        .findAllAsync();

                mModelRealmResults.addChangeListener(new RealmChangeListener<RealmResults<WangyeDraftModel>>() {
                    @Override
                    public void onChange(RealmResults<WangyeDraftModel> newDrafts) {
                        // copyFromRealm gives unmanaged objects, so the adapter holds plain copies
                        // that do not depend on the open Realm.
                        List<WangyeDraftModel> modelList = mRealm.copyFromRealm(newDrafts);
                        // Clearing first means an empty result leaves no stale rows behind.
                        items.clear();
                        if (modelList == null || modelList.size() == 0){
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }else{
                            srv.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            items.addAll(modelList);
                        }
                        // The listener also fires on later writes to matching drafts, not only
                        // after a pull, and each time it ends the header animation.
                        refresh.finishRefresh();
                        adpater.notifyDataSetChanged();
                    }
                });
            }
        });
        // autoRefresh fires onRefresh above, so the first query runs as soon as the view exists.
        refresh.autoRefresh();
    }


    @Override
    public void onDestroy() {
        // The listener goes before the Realm closes, because its callback reads through mRealm.
        if (mModelRealmResults != null){
            mModelRealmResults.removeAllChangeListeners();
        }
        if (mRealm != null){
            mRealm.close();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 收到更新事件后重新刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent bean) {
        // refresh is null until onViewCreated has run, so events that arrive earlier are ignored.
        if (refresh != null){
            refresh.autoRefresh();
        }
    }

}
