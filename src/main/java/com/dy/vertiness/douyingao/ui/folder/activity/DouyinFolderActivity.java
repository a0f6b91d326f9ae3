/*
 * Shows a searchable, paged list of folders titled 关联选题, lets the user pick at most one, and
 * returns it to the caller. Pull-to-refresh and load-more build the same request map and call
 * DouyinFolderApi.getFolder, differing only in page number. The api answers through
 * getFolderSuccess or getFolderFail, which update the shared items list and call notifyData to
 * redraw and stop the loading indicators. The isRefresh flag tells the success path to clear old
 * items first, and folderId carries the selection across reloads so a matching row is re-checked.
 */
package com.dy.vertiness.douyingao.ui.folder.activity;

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
import com.dy.vertiness.douyingao.ui.folder.adapter.DouyinFolderAdapter;
import com.dy.vertiness.douyingao.ui.folder.api.DouyinFolderApi;
import com.dy.vertiness.douyingao.ui.folder.info.DouyinFolderInfo;
import com.dy.vertiness.douyingao.ui.folder.listener.DouyinFolderListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DouyinFolderActivity extends BaseActivity implements DouyinFolderListener {
    public static final String FOLDER = "FOLDER";
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    DouyinFolderApi api;
    private ImageView back;
    private TextView title;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    /**
     * True only between onRefresh and the next notifyData; it decides whether a result replaces
     * items or is appended to them.
     */
    private boolean isRefresh;
    private String searcText = "";
    /**
     * The last requested page, raised before each load-more request; totalPage stays 0 until a
     * non-empty response arrives.
     */
    int currentPage;
    int totalPage;
    DouyinFolderAdapter adapter;
    private ArrayList<DouyinFolderInfo.DataBean.ListBean> items = new ArrayList<>();
    private TextView confirm;

    /**
     * Id of the selected folder, first taken from the FOLDER extra and then changed by item
     * clicks; an empty string means no selection.
     */
    private String folderId;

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
        api = new DouyinFolderApi(this);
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
        srv.setLayoutManager(new LinearLayoutManager(DouyinFolderActivity.this));
        adapter = new DouyinFolderAdapter(DouyinFolderActivity.this, items);
        srv.setAdapter(adapter);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        confirm = (TextView) findViewById(R.id.confirm);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Stops once the last requested page reaches the page count, e.g. with totalPage 3
                // and currentPage 3 no request is sent; before any page has loaded, totalPage is
                // 0, so load-more also stops.
                if (currentPage >= totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // Raised before the request so the map asks for the next page; getFolderFail
                // undoes this if the request fails.
                currentPage++;
                Map<String, Object> params = new HashMap<>();
                params.put("q_word[]", "");
                params.put("pageNumber", currentPage);
                params.put("pageSize", 20);
                params.put("andOr", "AND");
                params.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                params.put("searchTable", "tbl");
                params.put("name", "");
                params.put("userId", BizInfos.getUserId());
                params.put("tenantId", BizInfos.getTenantId());
                params.put("token", BizInfos.getToken());
                params.put("searchContent", searcText);
                api.getFolder(params);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state and re-enables load-more, since notifyData turns
                // load-more off after an empty result.
                refreshlayout.setNoMoreData(false);
                refreshlayout.setEnableLoadMore(true);
                isRefresh = true;
                currentPage = 1;
                Map<String, Object> params = new HashMap<>();
                params.put("q_word[]", "");
                params.put("pageNumber", currentPage);
                params.put("pageSize", 20);
                params.put("andOr", "AND");
                params.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                params.put("searchTable", "tbl");
                params.put("name", "");
                params.put("userId", BizInfos.getUserId());
                params.put("tenantId", BizInfos.getTenantId());
                params.put("token", BizInfos.getToken());
                params.put("searchContent", searcText);
                api.getFolder(params);
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et.getText() != null) {
                        // The new search text feeds both this refresh and later load-more
                        // requests; autoRefresh runs onRefresh, which reloads from page 1.
                        searcText = et.getText().toString();
                        refresh.autoRefresh();
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false leaves the event unconsumed, so default editor handling still
                // runs.
                return false;
            }
        });
        refresh.autoRefresh();
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<DouyinFolderInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, DouyinFolderInfo.DataBean.ListBean data, int position) {
                // Single selection: every item is unchecked, then the tapped one takes the
                // opposite of its old state, so tapping the checked item clears the choice and
                // folderId becomes empty.
                boolean checked = data.isChecked();
                for (DouyinFolderInfo.DataBean.ListBean listBean : items) {
                    listBean.setChecked(false);
                }
                data.setChecked(!checked);
                folderId = data.isChecked() ? data.getId() : "";
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, DouyinFolderInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the first checked item under FOLDER, or a null extra when nothing is
                // checked, with RESULT_OK in both cases.
                DouyinFolderInfo.DataBean.ListBean listBean = null;
                if (items.size() != 0) for (DouyinFolderInfo.DataBean.ListBean bean : items) {
                    if (bean.isChecked()) {
                        listBean = bean;
                        break;
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(FOLDER, listBean));
                finish();
            }
        });
    }


    @Override
    public void getFolderSuccess(DouyinFolderInfo folderInfo) {
        // On a refresh the list is emptied even if the new page turns out empty, which then shows
        // the no-data view.
        if (isRefresh) {
            items.clear();
        }
        if (folderInfo != null && folderInfo.getData() != null) {
            if (folderInfo.getData().getList() != null && folderInfo.getData().getList().size() != 0) {
                // totalPage changes only when the page has entries, so an empty page keeps the
                // previous count.
                totalPage = folderInfo.getData().getTotalPage();
                for (DouyinFolderInfo.DataBean.ListBean listBean : folderInfo.getData().getList()) {
                    // Re-checks the row whose id equals folderId; only the first match is marked,
                    // and each later page is checked the same way when it loads.
                    if (TextUtils.equals(listBean.getId(), folderId)) {
                        listBean.setChecked(true);
                        break;
                    }
                }
                items.addAll(folderInfo.getData().getList());
            }
        }
        notifyData();
    }

    @Override
    public void getFolderFail(String info) {
        // A failed load-more steps currentPage back, e.g. page 2 failing leaves it at 1 so the
        // next load-more asks for 2 again; a failed refresh keeps page 1 and leaves the old items
        // shown.
        if (!isRefresh) {
            currentPage--;
        }
        notifyData();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing, which covers the confirm button and any other
        // path that ends in finish.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    private void notifyData() {
        // An empty list shows the no-data view and disables load-more until the next refresh turns
        // it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Resets the flag and ends both the refresh and load-more indicators, whichever of the two
        // was running.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
