/*
 * Lets the user pick at most one person from a paged, searchable list and hands the chosen name
 * back to the caller. A name passed in through the USER extra preselects the matching row as pages
 * arrive. Pull-to-refresh and search restart at page 1, while load-more asks for the next page,
 * and both build the same parameter map for the api object. The success and fail callbacks update
 * the shared item list and page counters, then notifyData syncs the adapter, the empty view and
 * the refresh state. Confirm returns the checked item's name as the USER result extra.
 */
package com.dy.vertiness.broadcasts.ui.creuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.broadcasts.ui.creuser.adapter.BroadcastsCreuserAdapter;
import com.dy.vertiness.broadcasts.ui.creuser.api.BroadcastsCreuserApi;
import com.dy.vertiness.broadcasts.ui.creuser.info.BroadcastsCreUserListInfo;
import com.dy.vertiness.broadcasts.ui.creuser.listener.BroadcastsCreuserListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BroadcastsCreuserActivity extends BaseActivity implements BroadcastsCreuserListener {
    /**
     * Intent extra key used both for the incoming preselected name and for the name returned in
     * the result.
     */
    public static final String USER = "USER";

    private ImageView back;
    private TextView title;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    private TextView confirm;

    BroadcastsCreuserApi api;
    /**
     * Page last requested: set to 1 on refresh, raised by load-more, and lowered again when a
     * load-more fails.
     */
    int currentPage;
    /**
     * Page count from the latest non-empty response; load-more stops once currentPage reaches it.
     */
    int totalPage;
    /**
     * True while a refresh is pending so the success callback clears the old items first;
     * notifyData sets it back to false after every response.
     */
    private boolean isRefresh;
    /**
     * Text sent as searchContent; stays empty until the user submits a search from the keyboard.
     */
    private String searcText = "";
    /**
     * Name of the selected person, first from the intent (null if the extra is absent) and then
     * from item clicks; an empty string once the selection is cleared.
     */
    private String user;


    BroadcastsCreuserAdapter adapter;
    /**
     * Backing list shared with the adapter; a refresh clears it and each successful page is
     * appended to it.
     */
    private ArrayList<BroadcastsCreUserListInfo.DataBean.ListBean> items = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            user = getIntent().getStringExtra(USER);
        }
        // The activity itself is passed in, since it implements the listener interface that holds
        // the success and fail callbacks.
        api = new BroadcastsCreuserApi(this);
        initView();
        initListener();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("\u9009\u62e9\u4eba\u5458");
        et = (EditTextClear) findViewById(R.id.et);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BroadcastsCreuserAdapter(this, items);
        srv.setAdapter(adapter);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        confirm = (TextView) findViewById(R.id.confirm);
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPage 3, load-more at currentPage 3 only ends loading with no
                // more data, while at currentPage 2 it requests page 3. totalPage starts at 0, so
                // before any non-empty response no further page is requested.
                if (currentPage >= totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page is raised before the request is built, so the map below carries the
                    // new page number.
                    currentPage++;
                    Map<String, Object> map = new HashMap<>();
                    map.put("q_word[]", "");
                    map.put("pageNumber", currentPage);
                    map.put("pageSize", 30);
                    map.put("andOr", "AND");
                    map.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                    map.put("searchTable", "tbl");
                    map.put("name", "");
                    map.put("userId", BizInfos.getUserId());
                    map.put("tenantId", BizInfos.getTenantId());
                    map.put("token", BizInfos.getToken());
                    map.put("searchContent", searcText);
                    // columnIds is the manuscript column ids joined by commas with no trailing
                    // comma, e.g. ids 4, 7 and 9 give "4,7,9"; a null or empty list sends an empty
                    // string.
                    List<MoldInfo> columnList = BroadcastsDataUtil.getManuscriptCloumn();
                    StringBuilder ids = new StringBuilder();
                    if (columnList != null && columnList.size() != 0) {
                        for (int i = 0; i < columnList.size(); i++) {
                            ids.append(columnList.get(i).getId());
                            ids.append(i == columnList.size() - 1 ? "" : ",");
                        }
                    }
                    map.put("columnIds", ids.toString());
                    api.getFolder(map);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears any earlier no-more-data state and turns load-more back on, because
                // notifyData turns it off when a list comes back empty.
                refreshlayout.setNoMoreData(false);
                refreshlayout.setEnableLoadMore(true);
                // Marks this as a refresh so the success callback replaces the list rather than
                // appending to it.
                isRefresh = true;
                currentPage = 1;
                Map<String, Object> map = new HashMap<>();
                map.put("q_word[]", "");
                map.put("pageNumber", currentPage);
                map.put("pageSize", 30);
                map.put("andOr", "AND");
                map.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                map.put("searchTable", "tbl");
                map.put("name", "");
                map.put("userId", BizInfos.getUserId());
                map.put("tenantId", BizInfos.getTenantId());
                map.put("token", BizInfos.getToken());
                map.put("searchContent", searcText);
                List<MoldInfo> columnList = BroadcastsDataUtil.getManuscriptCloumn();
                StringBuilder ids = new StringBuilder();
                if (columnList != null && columnList.size() != 0) {
                    for (int i = 0; i < columnList.size(); i++) {
                        ids.append(columnList.get(i).getId());
                        ids.append(i == columnList.size() - 1 ? "" : ",");
                    }
                }
                map.put("columnIds", ids.toString());

                api.getFolder(map);
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reacts: it stores the typed text and triggers a refresh,
                // so every search starts again from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et.getText() != null) {
                        searcText = et.getText().toString();
                        refresh.autoRefresh();
                    }
                    // The soft keyboard is hidden after a search action.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(BroadcastsCreuserActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // Initial load when the screen opens; autoRefresh fires onRefresh, which requests page 1.
        refresh.autoRefresh();

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BroadcastsCreUserListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BroadcastsCreUserListInfo.DataBean.ListBean item, int position) {
                // The old state is read before every item is unchecked, so clicking the checked
                // row clears the selection and clicking another row moves the single selection
                // there.
                boolean check = item.isChecked();
                for (BroadcastsCreUserListInfo.DataBean.ListBean info: items){
                    info.setChecked(false);
                }
                item.setChecked(!check);
                // The selection is matched by name when the list reloads
                user = item.isChecked() ? (item.getName()) : "";
                // The whole list is redrawn because a row elsewhere may have just been unchecked.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, BroadcastsCreUserListInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });

        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays null when nothing is checked, so the result then carries a null USER
                // extra.
                String name = null;
                if (items.size() != 0) {
                    for (BroadcastsCreUserListInfo.DataBean.ListBean item : items) {
                        if (item.isChecked()) {
                            name = item.getName();
                            break;
                        }
                    }
                }
                // RESULT_OK is sent even when no person is selected.
                setResult(Activity.RESULT_OK, new Intent().putExtra(USER, name));
                finish();
            }
        });
    }

    @Override
    public void getCreuserSuccess(BroadcastsCreUserListInfo info) {
        // A refresh response replaces the list; a load-more response is appended to it.
        if (isRefresh) {
            items.clear();
        }
        // A null or empty response adds nothing and leaves totalPage unchanged; after a refresh
        // this leaves the list empty.
        if (info == null || info.getData() == null ||
                info.getData() == null ||
                info.getData().getList() == null || info.getData().getList().size() == 0) {
        } else {
            totalPage = info.getData().getTotalPage();
            // Checks the first row in this page whose name equals user, so a preselected or
            // earlier choice stays checked after reloading; TextUtils.equals also treats two nulls
            // as equal.
            for (BroadcastsCreUserListInfo.DataBean.ListBean item : info.getData().getList()) {
                if (TextUtils.equals(item.getName(), user)) {
                    item.setChecked(true);
                    break;
                }
            }
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getCreuserFail(String msg) {
        // A failed load-more steps the page number back so the same page is requested again.
        if (!isRefresh) {
            currentPage--;
        }
        // The list keeps its current items, and notifyData still stops whichever refresh or
        // load-more indicator is running.
        notifyData();
    }

    @Override
    public void finish() {
        // The keyboard is hidden on every path that finishes the screen, including back and
        // confirm.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(BroadcastsCreuserActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    private void notifyData() {
        // An empty list swaps the recycler for the no-data view and disables load-more until the
        // next refresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }

        // Hands the same shared list back to the adapter, then clears the refresh flag and stops
        // both indicators whichever request had been running.
        adapter.setDatas(items);
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
