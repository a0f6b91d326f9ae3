/*
 * Shows the current user's locally stored drafts from Realm, newest first, and opens a draft for
 * editing when it is tapped. A pull-to-refresh, and an automatic one triggered at creation and on
 * each UpdataVertEvent, starts an asynchronous Realm query. The query's change listener copies the
 * results into the list the adapter holds, then toggles between the list and the empty view. The
 * Realm instance, the live query's listeners and the EventBus registration are opened in
 * onViewCreated and released in onDestroy.
 */
package com.dy.vertiness.moremanuscript.main.fragment;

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
import com.dy.vertiness.moremanuscript.db.MoreManuscriptDraftModel;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.moremanuscript.main.adapter.MoreManuscriptDraftAdpater;
import com.dy.vertiness.moremanuscript.ui.modify.activity.MoreManuscriptModifyActivity;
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

public class MoreManuscriptDraftFragment extends BaseFragment {

    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    private MoreManuscriptDraftAdpater adpater;
    /**
     * Same list instance the adapter was built with; it is cleared and refilled in place, followed
     * by notifyDataSetChanged, never replaced.
     */
    private ArrayList<MoreManuscriptDraftModel> items = new ArrayList<>();
    /**
     * Kept so that a new refresh and onDestroy can detach the listeners of the live query.
     */
    RealmResults<MoreManuscriptDraftModel> mModelRealmResults;
    /**
     * Opened once, because onViewCreated can run again while the fragment lives; closed in
     * onDestroy.
     */
    private Realm mRealm;
    MoreManuscriptActivity activity;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws when an already-registered subscriber registers again, so the check
        // guards repeated view creation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();  // 获取Realm
        }
        // The host must be a MoreManuscriptActivity, otherwise this cast throws
        // ClassCastException.
        activity = (MoreManuscriptActivity) mActivity;
        srv = view.findViewById(R.id.srv);
        nodata = view.findViewById(R.id.nodata);
        refresh = view.findViewById(R.id.refresh);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        adpater = new MoreManuscriptDraftAdpater(mActivity, items);
        srv.setAdapter(adpater);
        adpater.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoreManuscriptDraftModel>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, MoreManuscriptDraftModel item, int position) {
                // Only the draft's id is passed, under the "draftid" key; the edit screen loads
                // the draft itself.
                startActivity(new Intent(mActivity, MoreManuscriptModifyActivity.class).putExtra("draftid", item.getId()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MoreManuscriptDraftModel item, int position) {
                return false;
            }
        });
        ClassicsHeader classicsHeader = new ClassicsHeader(mActivity);
        refresh.setRefreshHeader(classicsHeader);
        // The query returns all matching drafts at once, so there is no further page to load.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without this, the previous query's listener would keep firing and writing into
                // the same list alongside the new one.
                if (mModelRealmResults != null) {
                    mModelRealmResults.removeAllChangeListeners();
                }
                // findAllAsync returns at once with empty results; the change listener below fires
                // when the query finishes, and again whenever matching rows change.
                mModelRealmResults = mRealm.where(MoreManuscriptDraftModel.class).equalTo("userId", BizInfos.getUserId()).sort("lastModifTime", Sort.DESCENDING).findAllAsync();
                mModelRealmResults.addChangeListener(new RealmChangeListener<RealmResults<MoreManuscriptDraftModel>>() {
                    @Override
                    public void onChange(RealmResults<MoreManuscriptDraftModel> element) {
                        // copyFromRealm gives detached objects, so the adapter's items do not
                        // depend on this Realm staying open.
                        List<MoreManuscriptDraftModel> vertDraftModels = mRealm.copyFromRealm(element);
                        // Cleared before the branch so an empty result leaves the list empty
                        // rather than showing stale drafts.
                        items.clear();
                        if (vertDraftModels == null || vertDraftModels.size() == 0) {
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            srv.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            items.addAll(vertDraftModels);
                        }
                        // Called in both branches so the refresh spinner always stops once data
                        // arrives.
                        refresh.finishRefresh();
                        adpater.notifyDataSetChanged();
                    }
                });
            }
        });
        // Triggers onRefresh above, so the first load goes through the same path as a manual pull.
        refresh.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Listeners are detached before the Realm is closed, because they belong to results from
        // that instance.
        if (mModelRealmResults != null) {
            mModelRealmResults.removeAllChangeListeners();
        }
        if (mRealm != null) {
            mRealm.close();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

}
