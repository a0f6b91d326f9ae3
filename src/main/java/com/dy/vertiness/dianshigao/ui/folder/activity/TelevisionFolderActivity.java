/*
 * Shows a searchable, paged list of folders fetched through TelevisionFolderApi, lets the user
 * pick at most one and returns that pick to the caller as the activity result. Pull-to-refresh and
 * search restart at page 1, and load-more asks for the next page. Both kinds of response arrive
 * through the TelevisionFolderListener callbacks, which either replace or append to items
 * depending on isRefresh. currentPage, lastPage and totalPage are shared between the scroll
 * callbacks and the response handlers, so a failed request can roll the page number back. The
 * folder id passed in under FOLDER marks the matching entry as checked when it arrives.
 */
package com.dy.vertiness.dianshigao.ui.folder.activity;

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
import com.dy.vertiness.dianshigao.ui.folder.adapter.TelevisionFolderAdapter;
import com.dy.vertiness.dianshigao.ui.folder.api.TelevisionFolderApi;
import com.dy.vertiness.dianshigao.ui.folder.info.TelevisionFolderInfo;
import com.dy.vertiness.dianshigao.ui.folder.listener.TelevisionFolderListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TelevisionFolderActivity extends BaseActivity implements TelevisionFolderListener {

    /**
     * Intent extra key, used both for the incoming folder id (a String) and for the outgoing
     * selected ListBean.
     */
    public static final String FOLDER = "FOLDER";

    TelevisionFolderApi api;

    private ImageView back;

    private TextView title;

    private SwipeRecyclerView srv;

    TelevisionFolderAdapter adapter;

    private ArrayList<TelevisionFolderInfo.DataBean.ListBean> items = new ArrayList<>();

    private SmartRefreshLayout refresh;

    /**
     * Page number of the latest request, starting at 1. getFolderFail rolls it back when that
     * request fails.
     */
    int currentPage;
    int lastPage;//刷新前的页码

    /**
     * Page count from the last non-empty response. It starts at 0, so a load-more before any
     * successful page just reports no more data.
     */
    int totalPage;

    /**
     * True while a refresh request is pending. Its response replaces items instead of appending to
     * them, and notifyData clears the flag.
     */
    private boolean isRefresh;

    private String searcText = "";

    private LinearLayout nodata;

    private TextView confirm;

    /**
     * Id of the selected folder. It is seeded from the intent, changed by item taps and set to
     * empty when nothing is checked. It is used to pre-check matching items as pages arrive.
     */
    private String folderId;

    private EditTextClear et;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            folderId = getIntent().getStringExtra(FOLDER);
        }

        api = new TelevisionFolderApi(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("关联选题");
        et = (EditTextClear) findViewById(R.id.et);

        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TelevisionFolderAdapter(this, items);
        srv.setAdapter(adapter);

        nodata = (LinearLayout) findViewById(R.id.nodata);

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));

        confirm = (TextView) findViewById(R.id.confirm);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Example: with totalPage 3 and currentPage 2, this requests page 3. Once at page
                // 3, the footer shows no more data and no request is sent.
                if (currentPage < totalPage) {
                    // Incremented before the request so that getFolderFail can undo it if the call
                    // fails.
                    currentPage ++;
                    Map<String,Object> map = new HashMap<>();
                    map.put("q_word[]", "");
                    map.put("pageNumber", currentPage);
                    map.put("pageSize", 20);
                    map.put("andOr", "AND");
                    map.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                    map.put("searchTable", "tbl");
                    map.put("name", "");
                    map.put("userId", BizInfos.getUserId());
                    map.put("tenantId", BizInfos.getTenantId());
                    map.put("token", BizInfos.getToken());
                    map.put("searchContent", searcText);
                    api.getFolder(map);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is re-enabled because notifyData turns it off on an empty list, and an
                // earlier finishLoadMoreWithNoMoreData has to be cleared.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                isRefresh = true;
                // Saved so a failed refresh restores the page the user was on. For example,
                // currentPage 3 becomes 1 here and goes back to 3 on failure.
                lastPage = currentPage;
                currentPage = 1;
                Map<String,Object> map = new HashMap<>();
                map.put("q_word[]", "");
                map.put("pageNumber", currentPage);
                map.put("pageSize", 20);
                map.put("andOr", "AND");
                map.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                map.put("searchTable", "tbl");
                map.put("name", "");
                map.put("userId", BizInfos.getUserId());
                map.put("tenantId", BizInfos.getTenantId());
                map.put("token", BizInfos.getToken());
                map.put("searchContent", searcText);
                api.getFolder(map);
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et.getText() != null) {
                        // The text is stored because both refresh and later load-more requests
                        // send it as searchContent. autoRefresh runs the onRefresh path above.
                        searcText = et.getText().toString();
                        refresh.autoRefresh();
                    }
                    //隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(null != inputMethodManager){
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false lets the editor's default action handling continue.
                return false;
            }
        });

        // First load of page 1, which goes through onRefresh.
        refresh.autoRefresh();

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TelevisionFolderInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup group, View view, TelevisionFolderInfo.DataBean.ListBean item, int position) {
                // The old state is read before all items are cleared. So a tap on the checked item
                // unchecks it, and a tap on another item moves the single selection there.
                boolean checkout = item.isChecked();
                for (TelevisionFolderInfo.DataBean.ListBean item1: items) {
                    item1.setChecked(false);
                }
                item.setChecked(!checkout);
                folderId = item.isChecked() ? item.getId() : "";
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup group, View view, TelevisionFolderInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });

        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TelevisionFolderInfo.DataBean.ListBean select = null;

                // Picks the first checked item, or null when nothing is checked. RESULT_OK is set
                // in both cases.
                if (items.size() != 0) {
                    for (TelevisionFolderInfo.DataBean.ListBean item: items) {
                        if (item.isChecked()) {
                            select = item;
                            break;
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putExtra(FOLDER, select);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void getFolderSuccess(TelevisionFolderInfo toolBean) {
        // A refresh response replaces the list and a load-more response is appended. The clear
        // happens even when the response has no items, so an empty search result empties the list.
        if (isRefresh) {
            items.clear();
        }
        if (toolBean != null && toolBean.getData() != null && toolBean.getData() != null && toolBean.getData().getList() != null && toolBean.getData().getList().size() != 0) {
            // totalPage is updated only from a non-empty page, so an empty response keeps the
            // previous count.
            totalPage = toolBean.getData().getTotalPage();
            for (TelevisionFolderInfo.DataBean.ListBean item: toolBean.getData().getList()) {
                // Only the first item in this page that matches folderId is checked. The rest keep
                // the state they were delivered with.
                if (TextUtils.equals(item.getId(), folderId)) {
                    item.setChecked(true);
                    break;
                }
            }
            items.addAll(toolBean.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getFolderFail(String msg) {
        // Undoes the page step of the failed request: load-more goes back one page and refresh
        // returns to lastPage. Items are left unchanged.
        if (!isRefresh && currentPage > 1) {
            currentPage --;
        } else if (isRefresh) {
            currentPage = lastPage;
        }
        notifyData();
    }

    private void notifyData() {
        // An empty list hides the recycler, shows the empty view and disables load-more until the
        // next refresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Clearing the flag here means that later load-more responses append.
        isRefresh = false;
        // Both indicators are stopped because this runs after either kind of request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers every exit, including the back button and the confirm
        // click.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }
}
