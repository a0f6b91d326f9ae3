/*
 * Shows a paged, pull-to-refresh list of manuscripts, lets the user tick any number of rows, and
 * returns the ticked rows' mainGuid values to the calling activity. onCreate wires the views,
 * adapter and refresh listeners, then starts an automatic refresh. Refresh and load-more only
 * adjust currentPage and call refresh(), which builds a request and hands it to the paging API
 * created with this activity as its listener. Both result callbacks end in notifyData. The
 * isRefresh flag, set by onRefresh and cleared in notifyData, decides whether a response replaces
 * the list or is appended to it.
 */
package com.dy.vertiness.broadcasts.ui.quote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.broadcasts.ui.manuscript.api.GetBroadcastsManuscriptByPageApi;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListInfo;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListReq;
import com.dy.vertiness.broadcasts.ui.manuscript.listener.GetBroadcastsManuscriptByPageLinstener;
import com.dy.vertiness.broadcasts.ui.quote.adapter.QouteBroadcastsManuscriptByPageAdapter;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class BroadcastsQuoteManuscriptActivity extends BaseActivity implements GetBroadcastsManuscriptByPageLinstener, View.OnClickListener {

    ImageView back;
    TextView title;
    TextView confirm;
    LinearLayout nodata;
    SwipeRecyclerView srv;
    SmartRefreshLayout refresh;
    QouteBroadcastsManuscriptByPageAdapter itemAdapter;
    /**
     * The same list object is given to the adapter and later passed again to setDatas, so it is
     * only ever changed in place.
     */
    List<BroadcastsManuscriptListInfo.DataBean.ListBean> items = new ArrayList<>();
    GetBroadcastsManuscriptByPageApi getBroadcastsManuscriptByPageApi;
    /**
     * One-based page of the latest request; it stays 0 until the first refresh sets it to 1.
     */
    int currentPage;
    /**
     * Updated only by a success with a non-empty page, so an empty response keeps the previous
     * value.
     */
    int totalPage;
    /**
     * True only between a pull-to-refresh and the next response, so only that response clears the
     * list.
     */
    boolean isRefresh;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBroadcastsManuscriptByPageApi =new GetBroadcastsManuscriptByPageApi(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        title = (TextView) findViewById(R.id.title);
        title.setText("稿件");
        confirm = (TextView) findViewById(R.id.confirm);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(this);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new QouteBroadcastsManuscriptByPageAdapter(this, items);
        srv.setAdapter(itemAdapter);
        // Selection lives in each data bean's checked flag, and the adapter draws the tick icon
        // from it; notifyDataSetChanged redraws every visible row so the toggled one updates.
        itemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BroadcastsManuscriptListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BroadcastsManuscriptListInfo.DataBean.ListBean item, int position) {
                item.setChecked(!item.isChecked());
                itemAdapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, BroadcastsManuscriptListInfo.DataBean.ListBean item, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setEnablePureScrollMode(false);
        refresh.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F2F2F2));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and currentPage 2, load-more moves to page 3 and
                // requests it; the next load-more finds 3 >= 3 and stops. Before the first
                // response both values are 0, so load-more stops at once.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    return;
                }
                currentPage++;
                refresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flag is set before the request so that the matching success callback clears
                // the old rows.
                isRefresh = true;
                currentPage = 1;
                refresh();
            }
        });
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        refresh.autoRefresh();

    }

    private void refresh() {
        // Only currentPage changes between calls; the page size is fixed at 10 and the remaining
        // filter values are sent as they stand.
        BroadcastsManuscriptListReq req = new BroadcastsManuscriptListReq();
        req.setTvTextState("");
        req.setUserColumnIds(BroadcastsDataUtil.getManuscriptColumnJson());
        req.setCurrentPage(currentPage + "");
        req.setPageSize("10");
        req.setColumnId("");
        req.setDateranges("");
        req.setMainType(8);
        req.setMainHeader("");
        req.setMainIsDeleted(1);
        req.setResourceType("2");
        getBroadcastsManuscriptByPageApi.getBroadcastsManuscriptByPage(req);

    }

    @Override
    public void getNewsManuscriptByPageSuccess(BroadcastsManuscriptListInfo bean) {
        // Clearing only after a refresh is what makes load-more responses append.
        if (isRefresh) {
            items.clear();
        }
        // A null or empty page adds nothing; after a refresh this leaves the list empty, and
        // notifyData shows the no-data view.
        if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() != 0) {
            totalPage = bean.getData().getTotalPage();
            items.addAll(bean.getData().getList());

        }
        notifyData();
    }

    @Override
    public void getNewsManuscriptByPageFail() {
        // On failure the current list is kept, a failed load-more page is requested again next
        // time, and the refresh and load-more indicators are stopped.
        if (!isRefresh) {
            // Example: load-more raised currentPage from 2 to 3; the failure lowers it back to 2,
            // so the next load-more asks for page 3 again. A failed refresh leaves it at 1.
            currentPage--;
        }
        notifyData();
    }

    private void notifyData() {
        // An empty list hides the recycler, shows the no-data view and turns load-more off; any
        // rows turn it back on.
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
        // Cleared here rather than in the callbacks, so that success and failure both reset it and
        // the next load-more response appends.
        isRefresh = false;
        // Both finish calls are made, so whichever indicator is running stops.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.confirm) {
            // Only rows that are checked and have a non-null mainGuid are returned; if none
            // qualify, nothing happens and the screen stays open.
            if (items.size() != 0) {
                ArrayList<String> mainGuids = new ArrayList<>();
                for (BroadcastsManuscriptListInfo.DataBean.ListBean item : items) {
                    if (item.isChecked() && item.getMainGuid() != null) {
                        mainGuids.add(item.getMainGuid());
                    }
                }
                if (mainGuids.size() != 0) {
                    Intent intent = new Intent();
                    // The caller receives the ids under the key "mainGuids" together with
                    // RESULT_OK.
                    intent.putStringArrayListExtra("mainGuids", mainGuids);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
