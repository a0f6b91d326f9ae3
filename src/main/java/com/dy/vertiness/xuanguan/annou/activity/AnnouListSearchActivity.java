/*
 * Searches the announcement list by keyword and shows the matches with pull-to-refresh and
 * load-more paging. Nothing is fetched on open. The keyboard search action starts a refresh, which
 * reads the keyword, resets currentPage to 1 and calls GetNewAnnouListApi. Load-more repeats the
 * call with the stored keyword and the current page. Answers arrive in getNewAnnouListCompleted or
 * getNewAnnouListFailed, which update the shared list and page counter and post adapter and footer
 * updates to MyHandler as messages 0, 1 and 2.
 */
package com.dy.vertiness.xuanguan.annou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.annou.adapter.AnnouListItemAdapter;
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

/**
 * 宣传栏搜索
 */
public class AnnouListSearchActivity extends BaseActivity implements View.OnClickListener, GetNewAnnouListListener {

    private RelativeLayout backButton;
    private EditText et_search;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AnnouListItemAdapter adapter;
    private List<GetNewAnnouListResp.ListBean> list;
    private GetNewAnnouListApi getNewAnnouListApi;
    private RelativeLayout rl_nodata;
    private RelativeLayout rl_loadmore;
    /**
     * Items asked for per request; a page with fewer than this many is treated as the last.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Next page to request. It is reset to 1 by each search and advanced only after a full page,
     * which is how the callbacks tell a refresh answer from a load-more answer.
     */
    private int currentPage = 1;
    /**
     * Keyword of the current search; it stays empty until the first refresh reads the field.
     */
    private String searchKeyword = "";
    /**
     * Bound to the looper of the thread that constructs the activity; it reaches the activity only
     * through a weak reference.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_annou_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        rl_nodata = findViewById(R.id.rl_nodata);
        rl_loadmore = findViewById(R.id.rl_loadmore);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        et_search = findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //软键盘搜索键触发刷新
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    // autoRefresh shows the header and calls the refresh listener, which picks up
                    // the typed keyword.
                    refreshLayout.autoRefresh();
                    return true;
                }
                else{
                    // Returning false leaves every other editor action to its default handling.
                    return false;
                }
            }
        });
        backButton.setOnClickListener(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The keyword is read from the field on each refresh and kept for the load-more
                // requests of this search.
                currentPage = 1;
                searchKeyword = et_search.getText().toString();
                getNewAnnouListApi.getNewAnnouList(currentPage,PAGE_SIZE,
                        "", searchKeyword,"", "",
                        PreferenceUtils.getPrefString(AnnouListSearchActivity.this,"xuanguanUrl",""));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // currentPage already points past the last full page, for example 2 after a first
                // page of 5 results.
                getNewAnnouListApi.getNewAnnouList(currentPage,PAGE_SIZE,
                        "", searchKeyword,"", "",
                        PreferenceUtils.getPrefString(AnnouListSearchActivity.this,"xuanguanUrl",""));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // Must exist before any refresh or load-more can fire, because both listeners call it.
        getNewAnnouListApi = new GetNewAnnouListApi(this);
        adapter = new AnnouListItemAdapter(this,list);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new AnnouListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(AnnouListSearchActivity.this, EditAnnouActivity.class);
                // Opens the editor for the tapped result, identified by its annouGuid.
                intent.putExtra("annouGuid",list.get(pos).getAnnouGuid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getNewAnnouListCompleted(BaseResultInfo<GetNewAnnouListResp> resp) {
        // currentPage is still 1 only when answering a search; after a full page it has advanced,
        // so later responses take the load-more branch.
        if(currentPage == 1){
            refreshLayout.finishRefresh();
            if(resp !=null && resp.getData() != null && resp.getData().getList() != null && resp.getData().getList().size() > 0){
                List<GetNewAnnouListResp.ListBean> list = resp.getData().getList();
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new search replaces the earlier results in place instead of reassigning the
                // field the adapter was built with.
                this.list.clear();
                for(GetNewAnnouListResp.ListBean bean : list){
                    this.list.add(bean);
                }
                // Example: for a keyword matching 7 items, page 1 returns 5, so currentPage
                // becomes 2 and the footer shows. Page 2 then returns 2, fewer than 5, so
                // load-more is turned off and the footer hidden.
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
                // A search with no matches clears the earlier results, turns off load-more and
                // hides the footer. Message 0 makes the adapter drop the old rows before the
                // no-data view takes their place.
                list.clear();
                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(2);
                mHandler.sendEmptyMessage(0);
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
                // Appends the page after the rows already shown.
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
                // An empty load-more page ends paging without touching currentPage or the rows.
                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void getNewAnnouListFailed() {
        // A failed search shows the no-data view. A failed load-more keeps currentPage, so
        // retrying asks for the same page.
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
    }

    /**
     * Applies the view updates posted by getNewAnnouListCompleted: 0 notifies the adapter, 1 shows
     * the load-more footer and 2 hides it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AnnouListSearchActivity> mfragment;

        public MyHandler(AnnouListSearchActivity fg){
            mfragment = new WeakReference<AnnouListSearchActivity>(fg);
        }

        @Override
        public void handleMessage(Message msg) {
            AnnouListSearchActivity activity = mfragment.get();
            // Once the activity is gone, the message falls to default handling and no view is
            // touched.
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
