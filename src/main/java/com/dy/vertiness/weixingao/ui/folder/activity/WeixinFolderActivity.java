/*
 * Shows a searchable, paged list of folders and lets the user pick at most one, returning it to
 * the caller. SmartRefreshLayout drives loading: refresh restarts at page 1 and load-more advances
 * currentPage. Both send the same request through WeixinFolderApi, whose callbacks
 * getFolderSuccess and getFolderFail merge results into items and call notifyData. The fields
 * isRefresh, currentPage and totalPage link each request to its callback. folderId, seeded from
 * the FOLDER extra, marks the matching folder as pages arrive; confirm returns the checked item,
 * or null, under the same key.
 */
package com.dy.vertiness.weixingao.ui.folder.activity;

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
import com.dy.vertiness.weixingao.ui.folder.adapter.WeixinFolderAdapter;
import com.dy.vertiness.weixingao.ui.folder.api.WeixinFolderApi;
import com.dy.vertiness.weixingao.ui.folder.info.WeixinFolderInfo;
import com.dy.vertiness.weixingao.ui.folder.listener.WeixinFolderListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeixinFolderActivity extends BaseActivity implements WeixinFolderListener {
    /**
     * Used as the key for both the incoming folder id string and the outgoing selected item.
     */
    public static final String FOLDER = "FOLDER";
    private ImageView back;
    private TextView title;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    WeixinFolderAdapter adapter;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;

    /**
     * Sent with every request, but it changes only when the search action fires on the keyboard.
     */
    private String searcText = "";
    /**
     * This same list is given to the adapter and later passed to setDatas, so it holds every page
     * loaded since the last refresh.
     */
    private ArrayList<WeixinFolderInfo.DataBean.ListBean> items = new ArrayList<>();
    WeixinFolderApi api;
    private TextView confirm;
    /**
     * Holds the id of the selected folder; it is set to an empty string when the user deselects,
     * and may be null if the starting intent had no extra.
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
        // The API must exist before the autoRefresh call further down, because refreshing
        // immediately calls api.getFolder.
        api = new WeixinFolderApi(this);
        //返回
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //标题
        title = findViewById(R.id.title);
        title.setText("关联选题");
        //搜索框
        et = findViewById(R.id.et);
        //初始化recyclerview
        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WeixinFolderAdapter(this, items);
        srv.setAdapter(adapter);
        nodata = findViewById(R.id.nodata);
        //刷新
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        //确定按钮
        confirm = findViewById(R.id.confirm);
        //刷新加载监听
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // Stops when the last known page has been reached; for example, with totalPage 3
                // and currentPage 3 no request is made. totalPage is 0 until a non-empty page
                // arrives.
                if (currentPage >= totalPage) {
                    refresh.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is advanced before the request; getFolderFail steps it back if the
                // request fails.
                currentPage++;
                Map<String, Object> params = new HashMap<>();
                params.put("q_word[]", "");
                params.put("pageNumber", currentPage);
                params.put("pageSize", 20);
                params.put("andOr", "AND");
                // The sort order, by title ascending, is sent as a JSON-style array inside a
                // string value.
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
            public void onRefresh(RefreshLayout refresh) {
                // Load-more is re-enabled because notifyData or a no-more-data finish may have
                // turned it off.
                refresh.setNoMoreData(false);
                refresh.setEnableLoadMore(true);
                // This flag tells getFolderSuccess to drop the old items before adding page 1.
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
        //输入框回车监听
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索按钮时的操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et.getText() != null) {
                        searcText = et.getText().toString();
                        // autoRefresh triggers onRefresh, so the new search text is applied
                        // starting again from page 1.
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
        refresh.autoRefresh();
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WeixinFolderInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, WeixinFolderInfo.DataBean.ListBean item, int position) {
                // Enforces single selection by clearing every item and then toggling the clicked
                // one; clicking an already checked item leaves nothing selected and sets folderId
                // to an empty string.
                boolean checked = item.isChecked();
                for (WeixinFolderInfo.DataBean.ListBean bean : items) {
                    bean.setChecked(false);
                }
                item.setChecked(!checked);
                folderId = item.isChecked() ? item.getId() : "";
                adapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, WeixinFolderInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing is checked, folder stays null and the result intent carries a null
                // extra.
                WeixinFolderInfo.DataBean.ListBean folder = null;
                if (items.size() != 0) {
                    for (WeixinFolderInfo.DataBean.ListBean bean : items) {
                        if (bean.isChecked()) {
                            folder = bean;
                            break;
                        }
                    }
                }

                setResult(RESULT_OK, new Intent().putExtra(FOLDER, folder));
                finish();
            }
        });

    }

    /**
     * isRefresh is set in onRefresh and cleared in notifyData after every response, successful or
     * failed.
     */
    private boolean isRefresh;
    int totalPage, currentPage;

    @Override
    public void getFolderSuccess(WeixinFolderInfo info) {
        // Old items are cleared only when the response arrives, so the previous list stays visible
        // while a refresh is loading.
        if (isRefresh) {
            items.clear();
        }
        if (info != null && info.getData() != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            // totalPage is updated only from non-empty pages.
            totalPage = info.getData().getTotalPage();
            for (WeixinFolderInfo.DataBean.ListBean bean : info.getData().getList()) {
                // Only the first match is checked, which restores a selection made before the list
                // was reloaded or that came in through the intent.
                if (TextUtils.equals(bean.getId(), folderId)) {
                    bean.setChecked(true);
                    break;
                }
            }
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getFolderFail(String msg) {
        // Rolls back a failed load-more; for example, if loading page 4 fails, currentPage returns
        // to 3 and the next load-more asks for page 4 again. On a failed refresh, the existing
        // items stay.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        notifyData();
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing, whether the screen closes from back or from confirm.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    private void notifyData() {
        // With an empty list, the recycler is hidden, the empty view is shown and load-more is
        // disabled; the next onRefresh turns load-more back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Both indicators are finished because this method serves refresh and load-more responses
        // alike.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
