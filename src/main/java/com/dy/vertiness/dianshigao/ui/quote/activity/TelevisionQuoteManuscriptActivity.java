/*
 * Shows a paged, pull-to-refresh list of manuscripts that the user can check, filtered by a column
 * picked in an end-side drawer, and returns the main GUIDs of the checked items to the caller.
 * onCreate wires the views and fires autoRefresh, which runs onRefresh. onRefresh and onLoadMore
 * set currentPage and call refresh(), which sends one page request through
 * GetNewsManuscriptByPageApi. The activity passes itself to that API as the listener, and its
 * success and fail callbacks update items and the page counters. notifyData then syncs the list,
 * the empty view and the load-more footer, while isRefresh tells each response whether to replace
 * items or append to them.
 */
package com.dy.vertiness.dianshigao.ui.quote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.dianshigao.ui.manuscript.api.GetNewsManuscriptByPageApi;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListInfo;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListReq;
import com.dy.vertiness.dianshigao.ui.manuscript.listener.GetNewsManuscriptByPageLinstener;
import com.dy.vertiness.dianshigao.ui.quote.adapter.QouteManuscriptByPageAdapter;
import com.dy.vertiness.dianshigao.ui.quote.adapter.QuoteItemAdapter;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TelevisionQuoteManuscriptActivity extends BaseActivity implements
        GetNewsManuscriptByPageLinstener, View.OnClickListener {


    ImageView back;
    TextView confirm;
    LinearLayout nodata;
    SwipeRecyclerView srv;
    TextView title;
    SmartRefreshLayout refresh;
    /**
     * Page of the latest request, starting at 1; it stays 0 until the first refresh sets it.
     */
    int currentPage;
    /**
     * Saved by onRefresh so that a failed refresh can put the page counter back instead of leaving
     * it at 1.
     */
    int lastPage;//刷新前的页码
    /**
     * Last totalPage reported by a non-empty response; onLoadMore stops asking for pages once
     * currentPage reaches it.
     */
    int totalPage;

    GetNewsManuscriptByPageApi getNewsManuscriptByPageApi;

    List<TelevisionManuscriptListInfo.DataBean.ListBean> items = new ArrayList<>();
    /**
     * True from onRefresh until notifyData runs; it tells the success callback to clear items
     * before adding page 1, and tells the fail callback which rollback to apply.
     */
    boolean isRefresh;

    QouteManuscriptByPageAdapter itemAdapter;

    private DrawerLayout drawer_layout;              /*侧边栏布局*/
    private TextView tv_shaixuan;                    /*筛选按钮*/
    private GridView gridView;                       /*栏目*/
    private List<MoldInfo> manuscriptCloumn;         /*栏目数据*/
    /**
     * Empty means no column filter; refresh() reads it when each request is built and sends it as
     * the request's columnId.
     */
    private String cloumnId = "";       //栏目id

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNewsManuscriptByPageApi = new GetNewsManuscriptByPageApi(this);
        tv_shaixuan = findViewById(R.id.tv_shaixuan);
        tv_shaixuan.setVisibility(View.VISIBLE);
        drawer_layout = findViewById(R.id.drawer_layout);
        tv_shaixuan.setOnClickListener(this);
        gridView = findViewById(R.id.gridView);
        manuscriptCloumn = TelevisionDataUtil.getManuscriptCloumn();
        // Puts a pre-checked entry with an empty id at index 0, so the grid starts on the
        // unfiltered choice, which matches the initial empty cloumnId.
        MoldInfo info = new MoldInfo();
        info.setChecked(true);
        info.setName("全部");
        info.setId("");
        manuscriptCloumn.add(0,info);
        QuoteItemAdapter adapter = new QuoteItemAdapter(TelevisionQuoteManuscriptActivity.this, manuscriptCloumn);

        gridView.setAdapter(adapter);
        // Picking a column checks only that entry and stores its id, then closes the drawer and
        // triggers a refresh, so page 1 is reloaded with the new filter.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < manuscriptCloumn.size(); i++) {
                if (i == position) {
                    cloumnId = manuscriptCloumn.get(i).getId();
                    manuscriptCloumn.get(i).setChecked(true);
                } else {
                    manuscriptCloumn.get(i).setChecked(false);
                }
            }
            adapter.notifyDataSetChanged();
            drawer_layout.closeDrawer(Gravity.END);
            refresh.autoRefresh();
        });

        back = findViewById(R.id.back);
        tv_shaixuan = findViewById(R.id.tv_shaixuan);
        back.setOnClickListener(this);

        nodata = findViewById(R.id.nodata);
        title = findViewById(R.id.title);
        title.setText("稿件");
        confirm = findViewById(R.id.confirm);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(this);

        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new QouteManuscriptByPageAdapter(TelevisionQuoteManuscriptActivity.this, items);
        srv.setAdapter(itemAdapter);
        // Tapping a row flips its checked flag, and the full notify redraws the check icon. Checks
        // are stored on the item objects, so a successful refresh, which clears items, drops them.
        itemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TelevisionManuscriptListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TelevisionManuscriptListInfo.DataBean.ListBean item, int position) {
                item.setChecked(!item.isChecked());
                itemAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TelevisionManuscriptListInfo.DataBean.ListBean item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });


        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setEnablePureScrollMode(false);
        refresh.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F2F2F2));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPage 3 and currentPage 3, no request is sent and the footer
                // shows that there is no more data.
                if (currentPage >= totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is incremented before the request is sent; getNewsManuscriptByPageFail
                // steps it back if that page fails.
                currentPage++;
                refresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // The current page is saved before the reset to 1, so a failed refresh can return
                // to it.
                lastPage = currentPage;
                currentPage = 1;
                refresh();
            }
        });
        // Starts the first load through onRefresh, which moves currentPage from 0 to 1.
        refresh.autoRefresh();
    }



    private void refresh() {
        TelevisionManuscriptListReq req = new TelevisionManuscriptListReq();
        req.setTvTextState("");
        // The user column ids come from one of two TelevisionDataUtil sources, chosen by isOld().
        if(TelevisionDataUtil.isOld()){
            req.setUserColumnIds(TelevisionDataUtil.getColumnJson());
        }else{
            req.setUserColumnIds(TelevisionDataUtil.getManuscriptColumnJson());
        }

        // Pages hold 10 items. currentPage and cloumnId are read at call time, so callers must set
        // them before calling.
        req.setCurrentPage(currentPage+"");
        req.setPageSize("10");
        req.setColumnId(cloumnId);
        req.setDateranges("");
        req.setMainType(3);
        req.setMainHeader("");
        req.setMainIsDeleted(1);
        req.setResourceType("2");
        getNewsManuscriptByPageApi.getNewsManuscriptByPage(req);
    }

    @Override
    public void getNewsManuscriptByPageSuccess(TelevisionManuscriptListInfo res) {
        // Items are cleared only on success, so a failed refresh keeps the old list on screen.
        if (isRefresh) {
            items.clear();
        }
        // totalPage is updated only from a non-empty list; a null or empty response keeps the
        // previous value and adds nothing.
        if (res != null&&res.getData()!=null&&res.getData().getList()!=null&&res.getData().getList().size()!=0) {
            totalPage = res.getData().getTotalPage();
            items.addAll(res.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getNewsManuscriptByPageFail() {
        // Undoes the page change made before the failed request: a load more steps back one page,
        // and a refresh restores lastPage. Example: while on page 3, a failed refresh sets
        // currentPage from 1 back to 3.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        } else if (isRefresh) {
            currentPage = lastPage;
        }
        notifyData();
    }


    /**
     * Runs after every response, success or failure. It hides the list and disables load more when
     * items is empty, pushes items to the adapter, clears isRefresh and ends both the refresh and
     * the load-more animations.
     */
    private void notifyData() {
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            refresh.setEnableLoadMore(true);
        }
        itemAdapter.setDatas(items);
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.confirm:
                // Collects the main GUIDs of the checked items, skipping null ones, and returns
                // them under the mainGuids extra with RESULT_OK. If nothing is checked, the
                // activity stays open and no result is set.
                if (items.size() != 0) {
                    ArrayList<String> mainGuids = new ArrayList<>();
                    for (TelevisionManuscriptListInfo.DataBean.ListBean item : items) {
                        if (item.isChecked() && item.getMainGuid() != null) {
                            mainGuids.add(item.getMainGuid());
                        }
                    }
                    if (mainGuids.size() != 0) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("mainGuids", mainGuids);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            case R.id.tv_shaixuan:     //筛选
                drawer_layout.openDrawer(Gravity.END);
                break;
        }

    }
}
