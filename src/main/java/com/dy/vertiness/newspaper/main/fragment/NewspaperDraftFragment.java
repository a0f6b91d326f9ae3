/*
 * Shows the signed-in user's locally stored manuscript drafts from Realm, newest edit first, and
 * opens the editor for a tapped draft. Pull-to-refresh runs an asynchronous Realm query. Its
 * change listener copies the results out of Realm into the adapter's list and toggles between the
 * list and the empty view, and it keeps firing on later database changes too. The fragment holds
 * its Realm instance from onViewCreated until onDestroy, and an EventBus update event simply
 * triggers another refresh.
 */
package com.dy.vertiness.newspaper.main.fragment;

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
import com.dy.vertiness.newspaper.db.NewspaperDraftModel;
import com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity;
import com.dy.vertiness.newspaper.main.adapter.NewspaperDraftAdpater;
import com.dy.vertiness.newspaper.ui.modify.activity.NewspaperModifyActivity;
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

public class NewspaperDraftFragment extends BaseFragment {

    /**
     * Backing list handed to the adapter; it is refilled in place on each query result, and the
     * adapter is then notified rather than replaced.
     */
    private ArrayList<NewspaperDraftModel> items = new ArrayList<>();
    private NewspaperDraftAdpater adpater;
    private SmartRefreshLayout refresh;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    NewspaperMainActivity activity;
    /**
     * Opened in onViewCreated and closed in onDestroy; the live query results and their listener
     * depend on it staying open in between.
     */
    private Realm mRealm;
    /**
     * Current async query for the user's drafts, kept so its listener can be removed before a new
     * query starts or when the fragment is destroyed.
     */
    RealmResults<NewspaperDraftModel> mModelRealmResults;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // A view re-created while the fragment lives reuses the open instance instead of opening a
        // second one that onDestroy would never close.
        if (mRealm == null || mRealm.isClosed()) mRealm = Realm.getDefaultInstance();
        activity = (NewspaperMainActivity) mActivity;
        srv = view.findViewById(R.id.srv);
        nodata = view.findViewById(R.id.nodata);
        refresh = view.findViewById(R.id.refresh);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        adpater = new NewspaperDraftAdpater(mActivity, items);
        srv.setAdapter(adpater);
        adpater.setOnItemClickListener(new BaseAdapter.OnItemClickListener<NewspaperDraftModel>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, NewspaperDraftModel item, int position) {
                // Passes the draft's id under the draftid key; the server list opens the same
                // activity with a guid key instead.
                startActivity(new Intent(mActivity, NewspaperModifyActivity.class)
                        .putExtra("draftid",item.getId()));

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, NewspaperDraftModel item, int position) {
                return false;
            }
        });
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        // All matching drafts come back in one query, so there is nothing to page through.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mModelRealmResults!=null){
                    // Without this, each pull would stack another listener, and earlier queries
                    // would keep rewriting items whenever drafts change.
                    mModelRealmResults.removeAllChangeListeners();
                }
                // findAllAsync returns at once; the listener below fires on this thread when the
                // results are ready and again after each change to matching drafts.
                mModelRealmResults = mRealm.where(NewspaperDraftModel.class).equalTo("userId", BizInfos.getUserId()).sort("lastModifTime", Sort.DESCENDING).findAllAsync();
                mModelRealmResults.addChangeListener(new RealmChangeListener<RealmResults<NewspaperDraftModel>>() {
                    @Override
                    public void onChange(RealmResults<NewspaperDraftModel> element) {
                        // Detached copies are stored so the adapter never holds Realm-managed
                        // objects, which stop being usable once mRealm is closed.
                        List<NewspaperDraftModel> list = mRealm.copyFromRealm(element);
                        items.clear();
                        if (list == null || list.size() == 0) {
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            srv.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            items.addAll(list);
                        }
                        // Runs on every change callback, including database-driven ones where no
                        // pull is in progress.
                        refresh.finishRefresh();
                        adpater.notifyDataSetChanged();
                    }
                });
            }
        });
        refresh.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before the Realm closes, so no callback runs against a closed
        // instance.
        if (mModelRealmResults!=null){
            mModelRealmResults.removeAllChangeListeners();
        }
        if (mRealm!=null){
            mRealm.close();
        }
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Any UpdataVertEvent re-runs the query through a programmatic pull; the null check covers an
     * event arriving before refresh has been assigned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        if (refresh!=null){
            refresh.autoRefresh();
        }
    }
}
