/*
 * Shows a paged, searchable list of folders, lets the user check one, and returns the checked row
 * to the caller as the FOLDER result extra. A folder id passed in through the FOLDER intent extra
 * pre-checks the matching row as pages arrive. Pull-to-refresh and load-more send the same query
 * to WeiboFolderApi, which answers through getFolderSuccess or getFolderFail. Those handlers share
 * currentPage, totalPage, isRefresh and items, and each round ends in notifyData, which toggles
 * the empty view and stops the refresh indicators.
 */
package com.dy.vertiness.weibogao.ui.folder.activity;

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
import com.dy.vertiness.weibogao.ui.folder.adapter.WeiboFolderAdapter;
import com.dy.vertiness.weibogao.ui.folder.api.WeiboFolderApi;
import com.dy.vertiness.weibogao.ui.folder.info.WeiboFolderInfo;
import com.dy.vertiness.weibogao.ui.folder.listener.WeiboFolderListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeiboFolderActivity extends BaseActivity implements WeiboFolderListener {

    public static final String FOLDER = "FOLDER";

    private ImageView back;
    private TextView title;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    private TextView confirm;

    //接口，当前页，总页数
    WeiboFolderApi api;
    /**
     * currentPage counts from 1 and is reset on every refresh. totalPage comes from the last
     * non-empty response and stays 0 until one arrives.
     */
    int currentPage;
    int totalPage;

    //传参及参数
    private String folderId;
    /**
     * This search text goes into every request. It stays empty until the user submits a search,
     * and it carries over into later load-more pages.
     */
    private String searcText = "";

    //头部刷新，适配器
    WeiboFolderAdapter adapter;
    /**
     * Set before a refresh request so that the next success clears the list. notifyData resets it
     * after every response, whether it succeeded or failed.
     */
    private boolean isRefresh; //控制头部刷新，重新加载数据源
    /**
     * The adapter is built on this list and also receives it through setDatas, so clearing or
     * appending here is what the adapter shows.
     */
    private ArrayList<WeiboFolderInfo.DataBean.ListBean> items = new ArrayList<>();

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

        api = new WeiboFolderApi(this);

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
        adapter = new WeiboFolderAdapter(this, items);
        srv.setAdapter(adapter);
        nodata = findViewById(R.id.nodata);

        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(WeiboFolderActivity.this));

        confirm = findViewById(R.id.confirm);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is switched back on here because notifyData disables it for an empty
                // list, and finishLoadMoreWithNoMoreData marks that no more data is left.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);

                isRefresh = true;
                //每次下拉刷新将pager置为1
                currentPage = 1;
                // This map matches the one in onLoadMore except for the page number. Pages hold 20
                // rows sorted by title ascending, are filtered by searcText, and carry the user,
                // tenant and token from BizInfos.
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

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with totalPage 3 and currentPage 3 no request is sent and the
                // footer shows no more data. Before the first successful page totalPage is 0, so
                // load-more sends nothing.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page number is advanced before the request, and getFolderFail steps it back
                // so the same page is asked for again next time.
                currentPage++;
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
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search action triggers this. The typed text replaces searcText, and
                    // autoRefresh starts onRefresh from page 1.
                    if (et.getText() != null) {
                        searcText = et.getText().toString();
                        refresh.autoRefresh();
                    }
                    //隐藏软键盘
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(
                                getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false lets the editor's default handling of the action continue.
                return false;
            }
        });

        refresh.autoRefresh();

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WeiboFolderInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, WeiboFolderInfo.DataBean.ListBean data, int position) {

                // The old state is read before all rows are cleared so that tapping the checked
                // row unchecks it. For example, tapping checked row A clears every row, sets A
                // unchecked and makes folderId empty.
                boolean checked = data.isChecked();

                for (WeiboFolderInfo.DataBean.ListBean bean : items) {
                    bean.setChecked(false);
                }

                data.setChecked(!checked);

                // Deselecting sets folderId to an empty string, not null. folderId also decides
                // which row is pre-checked on pages loaded later.
                folderId = data.isChecked() ? data.getId() : "";

                // The whole list is refreshed because the previously checked row can be anywhere
                // in it.
                adapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, WeiboFolderInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });

        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // bean stays null when no row is checked, so the caller receives RESULT_OK with a
                // null FOLDER extra.
                WeiboFolderInfo.DataBean.ListBean bean = null;

                if (items.size() != 0) {
                    for (WeiboFolderInfo.DataBean.ListBean data : items) {
                        if (data.isChecked()) {
                            bean = data;
                            break;
                        }
                    }
                }

                setResult(RESULT_OK, new Intent().putExtra(FOLDER, bean));
                finish();
            }
        });

    }


    @Override
    public void getFolderSuccess(WeiboFolderInfo data) {

        //如果是头部刷新的话，需要清除数据源重新加载
        if (isRefresh) {
            // The list is cleared even when the response has no rows, so an empty refresh leaves
            // the list empty and notifyData shows the empty view.
            items.clear();
        }

        if (data != null && data.getData() != null && data.getData() != null
                && data.getData().getList() != null && data.getData().getList().size() != 0) {
            // totalPage is updated only when the page has rows, so an empty page keeps the old
            // value.
            totalPage = data.getData().getTotalPage();

            //初始化默认选中的Folder
            for (WeiboFolderInfo.DataBean.ListBean bean : data.getData().getList()) {
                // The loop stops at the first match in this page. Rows already in items are not
                // checked again.
                if (TextUtils.equals(bean.getId(), folderId)) {
                    bean.setChecked(true);
                    break;
                }
            }

            items.addAll(data.getData().getList());
        }
        notifyData();

    }

    @Override
    public void getFolderFail(String msg) {
        // A failed refresh leaves currentPage at 1. A failed load-more steps it back, for example
        // from 3 to 2.
        if (!isRefresh) {
            currentPage--;
        }
        notifyData();
    }

    @Override
    public void finish() {

        // The keyboard is hidden on every exit, whether through confirm or back.
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    private void notifyData() {
        // An empty list also turns load-more off. The next pull-to-refresh turns it back on.
        if (this.items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }

        adapter.setDatas(items);

        // Reset here so that a following load-more result is appended to items instead of clearing
        // them.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

}
