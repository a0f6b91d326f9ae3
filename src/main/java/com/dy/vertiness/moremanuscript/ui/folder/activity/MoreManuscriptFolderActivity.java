/*
 * Lets the user pick at most one topic folder from a paged, searchable list and returns it to the
 * caller as the result. The incoming FOLDER extra seeds folderId, and each loaded page marks the
 * row whose id matches it. Pull-to-refresh and load-more build the same query map and hand it to
 * MoreManuscriptFolderApi, which answers through getFolderSuccess or getFolderFail. Both callbacks
 * end in notifyData, which redraws the list and closes the indicators. isRefresh, currentPage and
 * totalPage are shared between these callbacks to decide whether a response replaces or extends
 * items.
 */
package com.dy.vertiness.moremanuscript.ui.folder.activity;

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
import com.dy.vertiness.moremanuscript.ui.folder.adapter.MoreManuscriptFolderAdapter;
import com.dy.vertiness.moremanuscript.ui.folder.api.MoreManuscriptFolderApi;
import com.dy.vertiness.moremanuscript.ui.folder.info.MoreManuscriptFolderInfo;
import com.dy.vertiness.moremanuscript.ui.folder.listener.MoreManuscriptFolderListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreManuscriptFolderActivity extends BaseActivity implements MoreManuscriptFolderListener{

    private TextView title;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private SmartRefreshLayout refresh;
    private LinearLayout nodata;
    /**
     * True from the start of a refresh until notifyData runs; it tells getFolderSuccess to clear
     * items before adding the first page and tells getFolderFail not to roll the page back.
     */
    private boolean isRefresh;
    MoreManuscriptFolderAdapter adapter;
    MoreManuscriptFolderApi api;
    private TextView confirm;
    /**
     * currentPage is the last page requested, starting at 1; totalPage comes from the latest
     * non-empty response and caps load-more.
     */
    int currentPage ,totalPage;
    private ImageView back;
    /**
     * Search term sent as searchContent in every query; it only changes when the search action is
     * pressed, so paging keeps the last submitted term even if the box is edited afterwards.
     */
    private String searcText = "";
    private ArrayList<MoreManuscriptFolderInfo.DataBean.ListBean> items = new ArrayList<>();
    public static final String FOLDER = "FOLDER";
    /**
     * Id of the currently selected folder, or empty after the user unchecks it; used to pre-check
     * matching rows as pages arrive.
     */
    private String folderId;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null){
            folderId =  getIntent().getStringExtra(FOLDER);
        }
        api = new MoreManuscriptFolderApi(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = findViewById(R.id.title);
        title.setText("关联选题");
        et = findViewById(R.id.et);
        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MoreManuscriptFolderAdapter(this, items);
        srv.setAdapter(adapter);
        nodata = findViewById(R.id.nodata);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        confirm = findViewById(R.id.confirm);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page counter is advanced before the request is sent; for example with
                // totalPage 3 and currentPage 2, page 3 is requested, and the next pull with
                // currentPage 3 ends paging with no more data.
                if (currentPage < totalPage) {
                    currentPage++;
                    Map<String, Object> queryParams = new HashMap<>();
                    queryParams.put("q_word[]", "");
                    queryParams.put("pageNumber", currentPage);
                    queryParams.put("pageSize", 20);
                    queryParams.put("andOr", "AND");
                    queryParams.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                    queryParams.put("searchTable", "tbl");
                    queryParams.put("name", "");
                    queryParams.put("userId", BizInfos.getUserId());
                    queryParams.put("tenantId", BizInfos.getTenantId());
                    queryParams.put("token", BizInfos.getToken());
                    queryParams.put("searchContent", searcText);
                    api.getFolder(queryParams);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An empty result or reaching the last page switches load-more off, so a refresh
                // turns it back on before asking for page 1 again.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                isRefresh = true;
                currentPage = 1;
                Map<String, Object> queryParams = new HashMap<>();
                queryParams.put("q_word[]", "");
                queryParams.put("pageNumber", currentPage);
                queryParams.put("pageSize", 20);
                queryParams.put("andOr", "AND");
                queryParams.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                queryParams.put("searchTable", "tbl");
                queryParams.put("name", "");
                queryParams.put("userId", BizInfos.getUserId());
                queryParams.put("tenantId", BizInfos.getTenantId());
                queryParams.put("token", BizInfos.getToken());
                queryParams.put("searchContent", searcText);
                api.getFolder(queryParams);
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the value of EditorInfo.IME_ACTION_SEARCH; the text is stored before
                // autoRefresh because onRefresh reads searcText to build its query.
                if (actionId == 3) {
                    if (et.getText() != null) {
                        searcText = et.getText().toString();
                        refresh.autoRefresh();
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(MoreManuscriptFolderActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        // Starts the first load through onRefresh, with an empty search term.
        refresh.autoRefresh();
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoreManuscriptFolderInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, MoreManuscriptFolderInfo.DataBean.ListBean itemBean, int pos) {
                // Single selection: every row is cleared, then the tapped row flips from its old
                // state, so tapping the checked row leaves nothing selected and folderId becomes
                // empty.
                boolean b = itemBean.isChecked();
                for(MoreManuscriptFolderInfo.DataBean.ListBean l : items){
                    l.setChecked(false);
                }
                itemBean.setChecked(!b);

                folderId = itemBean.isChecked() ? itemBean.getId() : "";

                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MoreManuscriptFolderInfo.DataBean.ListBean itemBean, int pos) {
                return false;
            }
        });
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the first checked row, or null when nothing is checked, and still
                // reports RESULT_OK in that case.
                MoreManuscriptFolderInfo.DataBean.ListBean result = null;
                if(items.size() != 0){
                    for(MoreManuscriptFolderInfo.DataBean.ListBean l : items){
                        if(l.isChecked()){
                            result = l;
                            break;
                        }
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(FOLDER, result));
                finish();
            }
        });
    }

    @Override
    public void getFolderSuccess(MoreManuscriptFolderInfo folderInfo) {
        // A refresh drops the old rows even when the new page is empty, so a search with no hits
        // shows the empty view.
        if(isRefresh) items.clear();
        if(folderInfo != null && folderInfo.getData() != null && folderInfo.getData() != null && folderInfo.getData().getList() != null &&  folderInfo.getData().getList().size() != 0){
            // totalPage is only updated from non-empty pages; an empty response keeps the previous
            // value.
            totalPage = folderInfo.getData().getTotalPage();
            for(MoreManuscriptFolderInfo.DataBean.ListBean l : folderInfo.getData().getList()){
                // Only the first row whose id equals folderId is checked; this runs for every page
                // added, so a selection on a later page is restored once that page loads.
                if (TextUtils.equals(l.getId(), folderId)) {
                    l.setChecked(true);
                    break;
                }
            }
            items.addAll(folderInfo.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getFolderFail(String msg) {
        // A failed load-more returns currentPage to the last page that loaded, so the next pull
        // requests the same page again; the failure message is not shown.
        if (!isRefresh && currentPage > 1) currentPage--;
        notifyData();
    }

    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(MoreManuscriptFolderActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * 刷新适配器
     */
    private void notifyData() {
        // With no rows, load-more is switched off so the empty view cannot trigger paging;
        // onRefresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Clearing isRefresh here means only the first response after a refresh replaces items;
        // later pages append.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
