/*
 * Shows the current user's locally saved drafts from Realm, newest modification first, with
 * pull-to-refresh but no paging. Each refresh replaces the previous async query. Its change
 * listener copies the results out of Realm into the list the adapter holds, and switches between
 * the list and the empty view. The listener fires when the first load completes and again after
 * any later change to matching drafts. A UpdataVertEvent also triggers a refresh. The Realm opened
 * in onViewCreated must stay open until onDestroy, which removes the listeners and closes it.
 */
package com.dy.vertiness.tonggao.main.fragment;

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
import com.dy.vertiness.tonggao.db.TonggaoDraftModel;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonggao.main.adapter.TonggaoDraftAdpater;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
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

public class TonggaoDraftFragment extends BaseFragment {

    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    /**
     * Plain copies of the drafts, owned here and shared by reference with the adapter; it is
     * cleared and refilled in place, so the adapter always sees the current contents.
     */
    private ArrayList<TonggaoDraftModel> items = new ArrayList<>();
    private TonggaoDraftAdpater adpater;
    private Realm mRealm;
    /**
     * Live async query result for the latest refresh; only this one carries a change listener.
     */
    RealmResults<TonggaoDraftModel> mModelRealmResults;
    TonggaoMainActivity activity;
    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for the same fragment while onDestroy unregisters only once,
        // so registration is guarded against duplicates.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An instance left from an earlier view is closed first; this one is opened here and closed
        // in onDestroy. The query results and their listener below depend on it staying open.
        if (mRealm != null) {
            if (mModelRealmResults != null) {
                mModelRealmResults.removeAllChangeListeners();
                mModelRealmResults = null;
            }
            mRealm.close();
        }
        mRealm = Realm.getDefaultInstance();
        // The host must be a TonggaoMainActivity, otherwise this cast throws ClassCastException.
        activity= (TonggaoMainActivity)mActivity;
        srv = (SwipeRecyclerView)view.findViewById(R.id.srv);
        nodata = (LinearLayout)view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout)view.findViewById(R.id.refresh);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        adpater = new TonggaoDraftAdpater(mActivity, items);
        srv.setAdapter(adpater);
        adpater.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TonggaoDraftModel>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TonggaoDraftModel model, int position) {
                // The draft editor is opened with the local draft id under the "draftid" extra.
                startActivity(new Intent(mActivity, TonggaoModifyActivity.class)
                        .putExtra("draftid", model.getId()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TonggaoDraftModel TonggaoModel, int position) {
                return false;
            }
        });
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        // All drafts come from one local query, so there is nothing to page.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Removing the old query's listeners stops a superseded result from later
                // overwriting items after the new query has loaded.
                if (mModelRealmResults != null) {
                    mModelRealmResults.removeAllChangeListeners();
                }
                // findAllAsync returns at once with an unloaded result; the drafts arrive in the
                // change listener below.
                mModelRealmResults = mRealm.where(TonggaoDraftModel.class)
                        .equalTo("userId", BizInfos.getUserId())
                        .sort("lastModifTime", Sort.DESCENDING)
                        .findAllAsync();
                mModelRealmResults.addChangeListener(new RealmChangeListener<RealmResults<TonggaoDraftModel>>() {
                    @Override
                    public void onChange(RealmResults<TonggaoDraftModel> element) {
                        // copyFromRealm detaches the drafts, so the adapter holds ordinary objects
                        // rather than live Realm objects.
                        List<TonggaoDraftModel> modelList = mRealm.copyFromRealm(element);
                        items.clear();
                        // An empty result clears the list and shows the empty view; any change,
                        // including a deletion, rebuilds items from scratch.
                        if(modelList == null || modelList.size()==0){
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }else{
                            srv.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            items.addAll(modelList);
                        }
                        // This also runs for later database changes when no refresh is in
                        // progress.
                        refresh.finishRefresh();
                        adpater.notifyDataSetChanged();

                    }
                });
            }
        });
        // Starts the first load by running onRefresh.
        refresh.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Listeners are detached before the Realm is closed, because the results depend on that
        // instance.
        if (mModelRealmResults != null) {
            mModelRealmResults.removeAllChangeListeners();//移除监听
        }

        if(mRealm != null) {
            mRealm.close();
        }
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        if(refresh != null) {
            refresh.autoRefresh();
        }
    }
}
