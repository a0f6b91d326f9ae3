/*
 * Shows a paged list of announcement items loaded from the base address stored under the
 * preference key "xuanguanUrl". From this list the user can refresh, load more, open search,
 * create an item or edit one. The refresh and load-more listeners both call GetNewAnnouListApi
 * with the shared currentPage. The activity is handed to that API as its listener and gets the
 * answer in getNewAnnouListCompleted or getNewAnnouListFailed, which update the shared list and
 * page counter. Adapter and footer updates are posted to MyHandler as messages 0, 1 and 2.
 */
package com.dy.vertiness.xuanguan.annou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.annou.adapter.AnnouListItemAdapter;
import com.dy.vertiness.xuanguan.annou.model.UpdateAnnouListEvent;
import com.dy.vertiness.xuanguan.xuanguanmanage.api.GetNewAnnouListApi;
import com.dy.vertiness.xuanguan.xuanguanmanage.listener.GetNewAnnouListListener;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetNewAnnouListResp;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnnouListActivity extends BaseActivity implements View.OnClickListener, GetNewAnnouListListener {

    private RelativeLayout backButton;
    private ImageView iv_search;
    private ImageView iv_new;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AnnouListItemAdapter adapter;
    private List<GetNewAnnouListResp.ListBean> list;
    private GetNewAnnouListApi getNewAnnouListApi;
    private RelativeLayout rl_nodata;
    private RelativeLayout rl_loadmore;
    /**
     * Number of items asked for per request; a page that returns fewer than this is taken as the
     * last one.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Page number for the next request. It is reset to 1 on refresh and advanced only after a full
     * page arrives, so it also tells the callbacks whether a response answers a refresh or a
     * load-more.
     */
    private int currentPage = 1;
    /**
     * Built with the field, so it is bound to the looper of the thread that constructs the
     * activity; it keeps the activity only through a weak reference.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_annoulist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        iv_search = findViewById(R.id.iv_search);
        iv_new = findViewById(R.id.iv_new);
        rl_nodata = findViewById(R.id.rl_nodata);
        rl_loadmore = findViewById(R.id.rl_loadmore);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        backButton.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_new.setOnClickListener(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the completion callback replace the list rather than
                // append to it.
                currentPage = 1;
                getNewAnnouListApi.getNewAnnouList(currentPage,PAGE_SIZE,
                        "", "","", "",
                PreferenceUtils.getPrefString(AnnouListActivity.this,"xuanguanUrl",""));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here: currentPage already points past the last full page received, for
                // example 2 after a first page of 5 items.
                getNewAnnouListApi.getNewAnnouList(currentPage,PAGE_SIZE,
                        "", "","", "",
                        PreferenceUtils.getPrefString(AnnouListActivity.this,"xuanguanUrl",""));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // The API must exist before autoRefresh below, because the refresh listener calls it.
        getNewAnnouListApi = new GetNewAnnouListApi(this);
        adapter = new AnnouListItemAdapter(this,list);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new AnnouListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(AnnouListActivity.this, EditAnnouActivity.class);
                // pos indexes the list the adapter was built with, so the GUID belongs to the
                // tapped row.
                intent.putExtra("annouGuid",list.get(pos).getAnnouGuid());
                startActivity(intent);
            }
        });
        // Fires the refresh listener, so the first page loads on open without a pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getNewAnnouListCompleted(BaseResultInfo<GetNewAnnouListResp> resp) {
        // currentPage is still 1 only when answering a refresh; once a full page has arrived it
        // has advanced, so load-more responses take the else branch.
        if(currentPage == 1){
            refreshLayout.finishRefresh();
            if(resp !=null && resp.getData() != null && resp.getData().getList() != null && resp.getData().getList().size() > 0){
                List<GetNewAnnouListResp.ListBean> list = resp.getData().getList();
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Replaces the earlier contents in place rather than reassigning the field the
                // adapter was constructed with.
                this.list.clear();
                for(GetNewAnnouListResp.ListBean bean : list){
                    this.list.add(bean);
                }
                // Example: 3 items is fewer than 5, so there is no further page, load-more is
                // turned off and the footer hidden. With 5 items there may be more, so currentPage
                // goes from 1 to 2 and the footer shows.
                if(list.size() < PAGE_SIZE){
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
                else{
                    currentPage++;
                    refreshLayout.setEnableLoadMore(true);
                    mHandler.sendEmptyMessage(1);
                }
                // Queued after the footer message, so the adapter is notified once per response,
                // after the list has been changed.
                mHandler.sendEmptyMessage(0);
            }
            else{
                // Here list is the field, because the local list exists only inside the branch
                // above; the rows give way to the no-data view.
                list.clear();
                rl_nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        else{
            refreshLayout.finishLoadMore();
            if(resp !=null && resp.getData() != null && resp.getData().getList() != null && resp.getData().getList().size() > 0){
                List<GetNewAnnouListResp.ListBean> list = resp.getData().getList();
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Appends the new page after the rows already shown, instead of clearing them.
                for(GetNewAnnouListResp.ListBean bean : list){
                    this.list.add(bean);
                }
                if(list.size() < PAGE_SIZE){
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
                else{
                    currentPage++;
                    refreshLayout.setEnableLoadMore(true);
                    mHandler.sendEmptyMessage(1);
                }
                mHandler.sendEmptyMessage(0);
            }
            else{
                // An empty or missing load-more page ends paging; currentPage and the rows stay as
                // they were.
                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void getNewAnnouListFailed() {
        // A failed refresh shows the no-data view. A failed load-more only stops the spinner and
        // keeps currentPage, so the next load-more asks for the same page again.
        if(currentPage == 1){
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else{
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.backButton){
            finish();
        }
        else if(view.getId() == R.id.iv_search){
            Intent intent = new Intent(this,AnnouListSearchActivity.class);
            startActivity(intent);
        }
        else if(view.getId() == R.id.iv_new){
            // Creating is allowed only when the stored flag PID_Fast_PropaTopic is true; otherwise
            // a short toast saying there is no permission is shown.
            if(PreferenceUtils.getPrefBoolean(this,"PID_Fast_PropaTopic",false)){
                Intent intent = new Intent(this,CreateAnnouActivity.class);
                startActivity(intent);
            }
            else{
                Toast.makeText(this,"暂无权限",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateAnnouListEvent msg) {
        // Reloads from page 1 whenever an UpdateAnnouListEvent is delivered, on the main thread.
        refreshLayout.autoRefresh();
    }

    /**
     * Runs the view updates posted by the completion callback: 0 refreshes the adapter, 1 shows
     * the load-more footer and 2 hides it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AnnouListActivity> mfragment;

        public MyHandler(AnnouListActivity fg){
            mfragment = new WeakReference<AnnouListActivity>(fg);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message goes to default handling and
            // no view is touched.
            AnnouListActivity activity = mfragment.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what)
            {
                case 0:
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    activity.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    activity.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
