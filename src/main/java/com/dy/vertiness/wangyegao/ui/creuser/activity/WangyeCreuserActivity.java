/*
 * Screen that loads a list of people page by page, lets the user search and tick one person, and
 * returns the ticked name to the caller. The pull-to-refresh layout drives loading: a refresh asks
 * for page 1 and replaces the list, and a load-more asks for the next page and appends to it. Both
 * go through WangyeCreuserApi, whose results arrive in getCreuserSuccess or getCreuserFail. These
 * callbacks share currentPage, totalPage, isRefresh and the items list with the adapter, and
 * notifyData ends every load by updating the views and clearing isRefresh. The chosen name is kept
 * in user so it can be ticked again on each newly loaded page.
 */
package com.dy.vertiness.wangyegao.ui.creuser.activity;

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
import com.dy.vertiness.wangyegao.ui.creuser.adapter.WangyeCreuserAdapter;
import com.dy.vertiness.wangyegao.ui.creuser.api.WangyeCreuserApi;
import com.dy.vertiness.wangyegao.ui.creuser.info.WangyeCreuserInfo;
import com.dy.vertiness.wangyegao.ui.creuser.listener.WangyeCreuserListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *      后台-选择人员界面
 */
public class WangyeCreuserActivity extends BaseActivity implements WangyeCreuserListener {
    /**
     * This Intent extra key is used both ways: onCreate reads it as the preselected name, and the
     * confirm button writes it into the result.
     */
    public final static String USER = "USER";

    private EditTextClear et;

    private ImageView back;
    private TextView title, confirm;
    private SmartRefreshLayout refresh;
    private SwipeRecyclerView srv;
    /**
     * The last page requested, counted from 1. A refresh sets it to 1 and load-more raises it.
     */
    int currentPage;
    /**
     * The page count from the last non-empty response. It stays 0 until such a response arrives,
     * so a load-more before that reports no more data.
     */
    int totalPage;
    /**
     * True while a refresh is pending, so the success handler clears the old items first.
     * notifyData resets it after every load.
     */
    private boolean isRefresh;
    private LinearLayout nodata;
    /**
     * Name of the ticked person, or "" after the tick is removed. It may hold a name from the
     * Intent that is not loaded yet.
     */
    private String user;
    private String searcText = "";//查询内容

    WangyeCreuserAdapter adapter;
    WangyeCreuserApi api;
    /**
     * The same list instance is handed to the adapter, so changes here show after a notify.
     */
    private ArrayList<WangyeCreuserInfo.DataBean.ListBean> items = new ArrayList<>();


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


        api = new WangyeCreuserApi(this);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = findViewById(R.id.title);
        title.setText("选择人员");
        et = findViewById(R.id.et);
        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WangyeCreuserAdapter(this, items);
        srv.setAdapter(adapter);
        nodata = findViewById(R.id.nodata);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        confirm = findViewById(R.id.confirm);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: once page 3 of 3 has loaded, currentPage 3 >= totalPage 3, so no
                // request is sent and the footer shows no more data.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is raised before the request is sent. getCreuserFail lowers it again if
                // the request fails.
                currentPage++;
                Map<String, Object> map = new HashMap<>();
                // This map matches the one built in onRefresh except for pageNumber. Keep the two
                // in step.
                map.put("q_word[]", "");
                map.put("pageNumber", currentPage);
                map.put("pageSize", 30);
                map.put("andOr", "AND");
                map.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                map.put("searchTable", "tbl");
                map.put("name", "");
                map.put("userId", BizInfos.getUserId());
                map.put("tenantId", BizInfos.getTenantId());
                map.put("token",BizInfos.getToken());
                map.put("searchContent", searcText);
                // 设置查询栏目
                List<MoldInfo> mCurrentModules = WangyeDataUtil.getUserColumn();
                // Joins the column ids with commas. For example, ids 5 and 8 give "5,8", and a
                // null or empty list gives "".
                StringBuilder sb = new StringBuilder();
                if (mCurrentModules != null && mCurrentModules.size() != 0) {
                    for (int i = 0; i < mCurrentModules.size(); i++) {
                        sb.append(mCurrentModules.get(i).getId());
                        sb.append(i == mCurrentModules.size() - 1 ? "" : ",");
                    }
                }
                map.put("columnIds", sb.toString());
                api.getFolder(map);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false); // 恢复没有更多数据的原始状态
                refreshLayout.setEnableLoadMore(true); // 允许加载更多操作
                // The flag is set before the request so that the response replaces the old list
                // instead of adding to it.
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
                map.put("token",BizInfos.getToken());
                map.put("searchContent", searcText);
                // 设置查询栏目
                List<MoldInfo> mCurrentModules = WangyeDataUtil.getUserColumn();
                StringBuilder sb = new StringBuilder();
                if (mCurrentModules != null && mCurrentModules.size() != 0) {
                    for (int i = 0; i < mCurrentModules.size(); i++) {
                        sb.append(mCurrentModules.get(i).getId());
                        sb.append(i == mCurrentModules.size() - 1 ? "" : ",");
                    }
                }
                map.put("columnIds", sb.toString());
                api.getFolder(map);
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et.getText() != null) {
                        searcText = et.getText().toString();
                        // autoRefresh runs onRefresh, which starts again from page 1 with the new
                        // search text.
                        refresh.autoRefresh();
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false lets the editor's default action handling go on.
                return false;
            }
        });

        // Starts the first load. It comes after the listener is set, so the refresh reaches
        // onRefresh.
        refresh.autoRefresh();

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WangyeCreuserInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View childView, WangyeCreuserInfo.DataBean.ListBean data, int position) {
                // The old state is read first because the loop below clears it. Clicking the
                // person already ticked leaves nobody ticked and sets user to "".
                boolean b = data.isChecked();
                for (WangyeCreuserInfo.DataBean.ListBean item : items) {
                    item.setChecked(false);
                }
                data.setChecked(!b);
                user = data.isChecked() ? data.getName() : "";
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View childView, WangyeCreuserInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });

        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // name stays null when nothing is ticked, so the caller gets RESULT_OK with a null
                // extra.
                String name = null;
                if (items.size() != 0) {
                    for (WangyeCreuserInfo.DataBean.ListBean item : items) {
                        if (item.isChecked()) {
                            name = item.getName();
                            break;
                        }
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(USER, name));
                finish();
            }
        });

    }

    @Override
    public void getCreuserSuccess(WangyeCreuserInfo tlXzlcInfo) {
        // Only a refresh clears the list; a load-more adds to what is there.
        if (isRefresh) {
            items.clear();
        }

        if (tlXzlcInfo != null && tlXzlcInfo.getData() != null) {
            // A missing or empty list leaves totalPage and items as they were. After a refresh has
            // cleared items, this shows the no-data view.
            if (tlXzlcInfo.getData() != null && tlXzlcInfo.getData().getList() != null && tlXzlcInfo.getData().getList().size() != 0) {
                totalPage = tlXzlcInfo.getData().getTotalPage();
                List<WangyeCreuserInfo.DataBean.ListBean> list = tlXzlcInfo.getData().getList();
                for (WangyeCreuserInfo.DataBean.ListBean listBean : list) {
                    // Only the first item whose name equals user is ticked; the other items keep
                    // whatever state they arrived with.
                    if (TextUtils.equals(listBean.getName(), user)) {
                        listBean.setChecked(true);
                        break;
                    }
                }
                items.addAll(tlXzlcInfo.getData().getList());
            }
        }
        notifyData();
    }

    @Override
    public void getCreuserFail(String msg) {
        // A failed load-more steps the page back so the same page is requested again.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        // msg is not shown. A failed refresh keeps the previous items, because the list is cleared
        // only on success.
        notifyData();
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers both the confirm path and the back button.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * 更新界面
     */
    private void notifyData() {
        // 更新列表数据
        if (items != null && items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            // Load-more is turned off for an empty list; onRefresh turns it back on.
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // The flag is cleared after every load, including a failed refresh, so a later load-more
        // response appends.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
