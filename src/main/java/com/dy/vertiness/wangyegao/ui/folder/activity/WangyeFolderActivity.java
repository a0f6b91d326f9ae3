/*
 * Lets the user pick at most one item from a paged, searchable list and hands it back to the
 * caller. The preselected id comes from the FOLDER intent extra. Pull-to-refresh and keyboard
 * search reload page 1 with the current search text, and load-more fetches later pages until
 * totalPage. WangyeFolderApi reports back through the WangyeFolderListener methods, which merge
 * pages into items and call notifyData to switch the empty view and end the refresh and load
 * animations. Confirm returns the checked bean, or null, under FOLDER with RESULT_OK.
 */
package com.dy.vertiness.wangyegao.ui.folder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.dy.vertiness.wangyegao.ui.folder.adapter.WangyeFolderAdapter;
import com.dy.vertiness.wangyegao.ui.folder.api.WangyeFolderApi;
import com.dy.vertiness.wangyegao.ui.folder.info.WangyeFolderInfo;
import com.dy.vertiness.wangyegao.ui.folder.listener.WangyeFolderListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WangyeFolderActivity extends BaseActivity implements WangyeFolderListener {
    private ImageView back;
    private TextView title;
    private SwipeRecyclerView srv;
    private EditTextClear et;
    /**
     * Page number last requested, starting at 1 on refresh.
     */
    int currentPage;
    /**
     * Taken from the last non-empty response; it stays 0 until one arrives.
     */
    int totalPage;
    private String searcText = "";
    /**
     * Set by onRefresh so the next response replaces items instead of appending; notifyData clears
     * it after every response.
     */
    private boolean isRefresh;
    private SmartRefreshLayout refresh;
    WangyeFolderAdapter adapter;
    private LinearLayout nodata;
    /**
     * The same list object given to the adapter, so changing it and notifying the adapter updates
     * the rows.
     */
    private ArrayList<WangyeFolderInfo.DataBean.ListBean> items = new ArrayList<>();
    public static final String FOLDER = "FOLDER";
    /**
     * Id of the checked item; it is kept across pages so a newly loaded item with this id shows as
     * checked. It is empty after the user unchecks.
     */
    private String folderId;
    private TextView confirm;

    WangyeFolderApi api;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getIntent()) {
            // May be null when the caller sends no extra.
            folderId = getIntent().getStringExtra(FOLDER);
        }
        api = new WangyeFolderApi(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WangyeFolderActivity.this.onBackPressed();
            }
        });
        title = findViewById(R.id.title);
        title.setText("关联选题");
        et = findViewById(R.id.et);
        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WangyeFolderAdapter(this, items);
        srv.setAdapter(adapter);
        nodata = findViewById(R.id.nodata);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        confirm = findViewById(R.id.confirm);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage still 0, load-more ends at once. With totalPage 3, pages 2 and 3
                // load, and then the footer shows no more data.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page is advanced before the request, and getFolderFail steps it back if
                    // the request fails.
                    currentPage += 1;
                    // Same query as onRefresh apart from the page number, so both maps must change
                    // together.
                    Map<String, Object> map = new HashMap<>();
                    map.put("q_word[]", "");

                    map.put("pageNumber", currentPage);
                    map.put("pageSize", 20);
                    map.put("andOr", "AND");
                    // A JSON pair that sorts by title in ascending order.
                    map.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                    map.put("searchTable", "tbl");
                    map.put("name", "");
                    map.put("userId", BizInfos.getUserId());
                    map.put("tenantId", BizInfos.getTenantId());
                    map.put("token", BizInfos.getToken());
                    map.put("searchContent", searcText);
                    api.getFolder(map);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data footer and turns load-more back on, because notifyData
                // disables it when the list is empty.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                isRefresh = true;
                currentPage = 1;
                Map<String, Object> map = new HashMap<>();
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
                // 3 is the search action of the soft keyboard
                if (actionId == 3) {
                    if (et.getText() != null) {
                        // The search text is captured only here. Editing the field without
                        // pressing search does not affect later page requests.
                        searcText = et.getText().toString();
                        // autoRefresh runs onRefresh, which reloads page 1 with the new text.
                        refresh.autoRefresh();
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
        // Starts the first load as soon as the screen opens.
        refresh.autoRefresh();
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WangyeFolderInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, WangyeFolderInfo.DataBean.ListBean item, int position) {
                // Single-choice toggle: clear every item, then invert the clicked one. Clicking
                // the checked item unchecks it and sets folderId to "". Clicking another item
                // moves the check to it.
                boolean check = item.isChecked();
                for (WangyeFolderInfo.DataBean.ListBean s :
                        items) {
                    s.setChecked(false);
                }
                item.setChecked(!check);
                folderId = item.isChecked() ? item.getId() : "";
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, WangyeFolderInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first checked item. With none checked, null is returned, and the
                // result is still RESULT_OK.
                WangyeFolderInfo.DataBean.ListBean listBean = null;
                if (items.size() != 0) {
                    for (WangyeFolderInfo.DataBean.ListBean f :
                            items) {
                        if (f.isChecked()) {
                            listBean = f;
                            break;
                        }
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(FOLDER, listBean));
                WangyeFolderActivity.this.finish();
            }
        });
    }

    @Override
    public void getFolderSuccess(WangyeFolderInfo folderListInfo) {
        // Items are cleared even if the refreshed page is empty, so an empty search result shows
        // the nodata view.
        if (isRefresh) {
            items.clear();
        }
        // totalPage changes only with a non-empty list, so an empty page keeps the previous count.
        if (folderListInfo != null && folderListInfo.getData() != null && folderListInfo.getData() != null && folderListInfo.getData().getList() != null && folderListInfo.getData().getList().size() != 0) {
            totalPage = folderListInfo.getData().getTotalPage();

            // Only the first match in the newly arrived page is checked.
            for (WangyeFolderInfo.DataBean.ListBean info : folderListInfo.getData().getList()) {
                if (TextUtils.equals(info.getId(), folderId)) {
                    info.setChecked(true);
                    break;
                }
            }
            items.addAll(folderListInfo.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getFolderFail(String msg) {
        // A failed refresh leaves the old items on screen, because items is cleared only in
        // getFolderSuccess.
        if (!isRefresh && currentPage > 1) {
            // The failed page is requested again by the next load-more.
            currentPage -= 1;
        }
        notifyData();
    }


    @Override
    public void finish() {
        // Hides the keyboard before closing, whether the screen closes through back or confirm.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * Runs after every response, success or failure. An empty list hides the recycler, shows
     * nodata and disables load-more until the next onRefresh.
     */
    private void notifyData() {
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);

        // Reset here so that later load-more responses append.
        isRefresh = false;
        // Both calls are made because the caller does not know whether a refresh or a load-more
        // started the request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
