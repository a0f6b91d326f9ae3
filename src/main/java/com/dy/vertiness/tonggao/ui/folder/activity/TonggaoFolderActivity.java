/*
 * Shows a searchable, paged single-choice list of folders and returns the chosen one to the
 * caller. Pull-to-refresh and the keyboard search action both load page 1 with the current search
 * text, and pulling up loads the next page until totalPage is reached. Replies come back through
 * getFolderSuccess and getFolderFail, which replace or extend items (the list shared with the
 * adapter) and then call notifyData to switch the empty view and end the refresh or load
 * animation. folderId, read from the intent and updated on each tap, marks the matching row in
 * every loaded page. The confirm button returns the checked item under FOLDER.
 */
package com.dy.vertiness.tonggao.ui.folder.activity;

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
import com.dy.vertiness.tonggao.ui.folder.adapter.TonggaoFolderAdapter;
import com.dy.vertiness.tonggao.ui.folder.api.TonggaoFolderApi;
import com.dy.vertiness.tonggao.ui.folder.info.TonggaoFolderInfo;
import com.dy.vertiness.tonggao.ui.folder.listener.TonggaoFolderListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TonggaoFolderActivity extends BaseActivity implements TonggaoFolderListener {
    public static final String FOLDER = "FOLDER";
    private ImageView back;
    private TextView title;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    private TextView confirm;
    /**
     * Holds the id of the selected folder, or an empty string after a deselect; later pages and
     * refreshes use it to re-check the matching row.
     */
    private String folderId;
    private String searcText = "";
    /**
     * True only while a page-1 reload is pending, so the next reply replaces items instead of
     * appending.
     */
    private boolean isRefresh;
    /**
     * Zero until the first refresh sets it to 1; onLoadMore increments it and getFolderFail rolls
     * it back.
     */
    int currentPage;
    /**
     * Stays 0 until a non-empty reply arrives, so a load-more before that finishes with no more
     * data.
     */
    int totalPage;
    TonggaoFolderAdapter adapter;
    TonggaoFolderApi api;
    private ArrayList<TonggaoFolderInfo.DataBean.ListBean> items = new ArrayList<>();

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

        api = new TonggaoFolderApi(this);

        back = (ImageView) this.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TonggaoFolderActivity.this.onBackPressed();
            }
        });
        title = (TextView) this.findViewById(R.id.title);
        title.setText("关联选题");
        et = (EditTextClear) this.findViewById(R.id.et);
        srv = (SwipeRecyclerView) this.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TonggaoFolderAdapter(this, items);
        srv.setAdapter(adapter);
        nodata = (LinearLayout) this.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) this.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        confirm = (TextView) this.findViewById(R.id.confirm);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With currentPage 3 and totalPage 3 no request is sent and the footer shows no
                // more data.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page advances before the request and is rolled back if the request
                    // fails.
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
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both resets are needed because an earlier end-of-data state or an empty result
                // (see notifyData) may have switched load-more off.
                refreshLayout.setNoMoreData(false);//恢复没有更多数据的原始状态
                refreshLayout.setEnableLoadMore(true);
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
                        searcText = et.getText().toString();
                        // autoRefresh runs onRefresh, which reads searcText, so the field must be
                        // set before this call.
                        refresh.autoRefresh();
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(TonggaoFolderActivity.this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘

                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // Triggers the first page-1 load through onRefresh.
        refresh.autoRefresh();
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TonggaoFolderInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TonggaoFolderInfo.DataBean.ListBean s, int position) {
                boolean isChecked = s.isChecked();
                //只允许单选
                for (TonggaoFolderInfo.DataBean.ListBean item : items) {
                    item.setChecked(false);
                }
                s.setChecked(!isChecked);
                // An empty folderId after a deselect means no row is re-checked when pages reload.
                folderId = s.isChecked() ? s.getId() : "";
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TonggaoFolderInfo.DataBean.ListBean s, int position) {
                return false;
            }
        });
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TonggaoFolderInfo.DataBean.ListBean listBean = null;
                // listBean stays null when nothing is checked, so the caller then receives a null
                // FOLDER extra.
                if (items.size() != 0) {
                    for (TonggaoFolderInfo.DataBean.ListBean item : items) {
                        if (item.isChecked()) {
                            listBean = item;
                            break;
                        }
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(FOLDER, listBean));
                finish();
            }
        });

    }

    @Override
    public void getFolderSuccess(TonggaoFolderInfo info) {
        // Clearing happens before the empty check, so a refresh that returns no rows leaves the
        // list empty.
        if (isRefresh) {
            items.clear();
        }
        if (info != null && info.getData() != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            // totalPage is updated only by a non-empty reply and keeps its old value otherwise.
            totalPage = info.getData().getTotalPage();
            for (TonggaoFolderInfo.DataBean.ListBean listBean : info.getData().getList()) {
                // Stops at the first row whose id equals folderId, so each page checks at most one
                // row.
                if (TextUtils.equals(listBean.getId(), folderId)){
                    listBean.setChecked(true);
                    break;
                }
            }
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getFolderFail(String msg) {
        // Undoes the increment from onLoadMore: a failed request for page 3 sets currentPage back
        // to 2, so the next pull retries page 3. Refresh failures keep page 1.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        notifyData();
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing, covering both confirm and back.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
        super.finish();
    }

    private void notifyData() {
        // An empty list also turns load-more off; onRefresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);//禁用上拉加载功能
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Reset here so that later replies append unless another refresh starts.
        isRefresh = false;
        // Both finish calls run after every reply, ending whichever animation (refresh or
        // load-more) is active.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
