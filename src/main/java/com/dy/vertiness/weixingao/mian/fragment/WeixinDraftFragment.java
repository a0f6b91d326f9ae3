/*
 * Shows the signed-in user's saved drafts from the local Realm database in a pull-to-refresh list,
 * most recently modified first. Every refresh replaces the asynchronous query and its change
 * listener. A refresh starts when the view is created, when the user pulls, or when an
 * UpdataVertEvent arrives on EventBus. The listener copies the results into the list and switches
 * between the list and the empty view. Tapping a row opens WeixinModifyActivity for that draft.
 * The Realm instance, the query listener and the EventBus registration are released in onDestroy.
 */
package com.dy.vertiness.weixingao.mian.fragment;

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
import com.dy.vertiness.weixingao.db.WeixinDraftModel;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.dy.vertiness.weixingao.mian.adapter.WeixinDraftAdpater;
import com.dy.vertiness.weixingao.ui.modify.activity.WeixinModifyActivity;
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
 * 草稿箱
 */
public class WeixinDraftFragment extends BaseFragment {

    private WeixinDraftAdpater adpater;
    /**
     * Handed to the adapter once, then cleared and refilled in place by the change listener rather
     * than replaced.
     */
    private ArrayList<WeixinDraftModel> items = new ArrayList<>();

    private LinearLayout nodata;
    private SwipeRecyclerView srv;
    private SmartRefreshLayout refresh;

    WeixinMainActivity activity;

    private Realm mRealm;
    /**
     * Held so its listeners can be removed before a new query replaces it and when the fragment is
     * destroyed.
     */
    RealmResults<WeixinDraftModel> mModelRealmResults;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard stops a second onViewCreated on the same fragment instance from registering
        // twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Opened once per fragment instance and closed only in onDestroy.
        if(mRealm == null){
            mRealm = Realm.getDefaultInstance();
        }

        activity = (WeixinMainActivity) mActivity;

        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);

        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        adpater = new WeixinDraftAdpater(mActivity, items);
        srv.setAdapter(adpater);
        adpater.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WeixinDraftModel>(){
            @Override
            public void onItemClick(ViewGroup parent, View view, WeixinDraftModel item, int position) {
                startActivity(new Intent(mActivity, WeixinModifyActivity.class)
                        .putExtra("draftid", item.getId()));
            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, WeixinDraftModel item, int position) {
                return false;
            }
        });

        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Dropping the old query's listeners first keeps a replaced query from still
                // rewriting the list.
                if(mModelRealmResults != null){
                    mModelRealmResults.removeAllChangeListeners();
                }
                // findAllAsync returns at once with unloaded results, so rows only reach the list
                // in the change listener.
                mModelRealmResults = mRealm.where(WeixinDraftModel.class)
                        .equalTo("userId", BizInfos.getUserId())
                        .sort("lastModifTime", Sort.DESCENDING)
                        .findAllAsync();
                mModelRealmResults.addChangeListener(new RealmChangeListener<RealmResults<WeixinDraftModel>>() {
                    @Override
                    public void onChange(RealmResults<WeixinDraftModel> leWeixinModels) {

                        // Unmanaged copies let the adapter read rows without touching live Realm
                        // objects.
                        List<WeixinDraftModel> results = mRealm.copyFromRealm(leWeixinModels);
                        items.clear();
                        if(results == null || results.size() == 0){
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }else{
                            srv.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            items.addAll(results);
                        }
                        // The spinner stops only once results arrive. The same listener also fires
                        // on later database changes to the matching drafts.
                        refresh.finishRefresh();
                        adpater.notifyDataSetChanged();
                    }
                });
            }
        });

        // Runs the first query through the same onRefresh path as a manual pull.
        refresh.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before the Realm is closed.
        if(mModelRealmResults != null){
            mModelRealmResults.removeAllChangeListeners();
        }
        if(mRealm != null){
            mRealm.close();
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event){
        // The event can arrive before the view has been created, when refresh is still null.
        if(refresh != null){
            refresh.autoRefresh();
        }
    }
}
