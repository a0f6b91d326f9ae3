/*
 * Shows the current user's saved drafts from the local Realm database as a pull-to-refresh list
 * and opens the matching editor when a draft is tapped. Each refresh, whether pulled by the user,
 * started at view creation or triggered by an UpdataVertEvent, replaces the live query with a new
 * asynchronous one. That query's change listener copies the results into the adapter's list. The
 * Realm instance, the query results and the EventBus registration are held for the fragment's
 * lifetime and released together in onDestroy.
 */
package com.dy.vertiness.weibogao.mian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.weibogao.db.WeiboDraftModel;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weibogao.mian.adapter.WeiboDraftAdpater;
import com.dy.vertiness.weibogao.ui.modify.acitivity.WeiboModifyActivity;
import com.dy.vertiness.weibogao.ui.toutiao.activity.ToutiaoModifyActivity;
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

public class WeiboDraftFragment extends BaseFragment {

    private Realm mRealm;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place and the adapter is
     * then notified, so the adapter keeps the same list instance.
     */
    private ArrayList<WeiboDraftModel> items = new ArrayList<>();
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private WeiboDraftAdpater adpater;
    private SmartRefreshLayout refresh;
    /**
     * Live async query from the latest refresh; only its listener should stay attached, so each
     * refresh detaches the previous one first.
     */
    RealmResults<WeiboDraftModel> mModelRealmResults;
    WeiboMainActivity activity;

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
        // The null check keeps one Realm instance per fragment object even if the view is
        // recreated; that instance is closed only in onDestroy.
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (WeiboMainActivity) mActivity;

        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        adpater = new WeiboDraftAdpater(mActivity, items);
        srv.setAdapter(adpater);
        adpater.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WeiboDraftModel>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, WeiboDraftModel item, int p) {

                // TextUtils.equals tolerates null, so a draft whose mbType is null or anything
                // other than "1" opens WeiboModifyActivity. Both editors receive the draft id
                // under "draftid".
                if (TextUtils.equals(item.getMbType(), "1")) {
                    startActivity(new Intent(mActivity, ToutiaoModifyActivity.class).putExtra("draftid", item.getId()));

                } else {
                    startActivity(new Intent(mActivity, WeiboModifyActivity.class).putExtra("draftid", item.getId()));

                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View container, WeiboDraftModel item, int p) {
                return false;
            }
        });


        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        // Load-more is off because one query returns all of the user's drafts at once.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //获取异步
                if (mModelRealmResults != null) {
                    // Without this, listeners from earlier queries would keep firing and overwrite
                    // the list alongside the new one.
                    mModelRealmResults.removeAllChangeListeners();
                }
                // Filters by the user id current at refresh time and puts the most recently
                // modified draft first.
                mModelRealmResults = mRealm.where(WeiboDraftModel.class).equalTo("userId", BizInfos.getUserId()).sort("lastModifTime", Sort.DESCENDING).findAllAsync();
                //启动监听器
                mModelRealmResults.addChangeListener(new RealmChangeListener<RealmResults<WeiboDraftModel>>() {
                    @Override
                    public void onChange(RealmResults<WeiboDraftModel> rssReadModels) {
                        // copyFromRealm returns unmanaged copies, so the adapter's items stay
                        // readable after the Realm closes and don't change under the adapter. The
                        // listener fires when the query first completes and again whenever
                        // matching drafts change.
                        List<WeiboDraftModel> copy = mRealm.copyFromRealm(rssReadModels);
                        items.clear();
                        if (copy == null || copy.size() == 0) {
                            //无数据
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            //有数据
                            srv.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            items.addAll(copy);
                        }
                        // Called on both branches so the refresh header stops even when there are
                        // no drafts.
                        refresh.finishRefresh();
                        adpater.notifyDataSetChanged();
                    }
                });
            }
        });
        // Fires the refresh listener once, which runs the first query.
        refresh.autoRefresh();
    }

    @Override
    public void onDestroy() {
        if (mModelRealmResults != null) {
            // Listeners are removed before the Realm that owns these results is closed.
            mModelRealmResults.removeAllChangeListeners();
        }
        if (mRealm != null) {
            mRealm.close();
        }
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UpdataVertEvent audioEvent) {
        if (refresh != null) {
            // Routes through autoRefresh so the event takes the same path as a manual pull,
            // including detaching the old listener.
            refresh.autoRefresh();
        }
    }

}
