/*
 * Lets the user pick one person from a paged, searchable list and returns the chosen name to the
 * caller. The name passed in the USER extra checks the matching row as pages arrive, tapping a row
 * unchecks all others, and confirm returns the first checked name, or null, under the same key.
 * SmartRefreshLayout drives loading: onRefresh requests page 1 and sets isRefresh so the success
 * callback replaces items, while onLoadMore requests the next page. Both requests go through
 * TonggaoCreuserApi into getCreuserSuccess or getCreuserFail, and these always end in notifyData.
 */
package com.dy.vertiness.tonggao.ui.creuser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dy.vertiness.tonggao.ui.creuser.adapter.TonggaoCreuserAdapter;
import com.dy.vertiness.tonggao.ui.creuser.api.TonggaoCreuserApi;
import com.dy.vertiness.tonggao.ui.creuser.info.TonggaoCreuserInfo;
import com.dy.vertiness.tonggao.ui.creuser.listener.TonggaoCreuserListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TonggaoCreuserActivity extends BaseActivity implements TonggaoCreuserListener {
    // activity之间传递所选人员的key
    public static final String USER = "USER";
    /**
     * Name of the current choice, compared by name to check rows. It is null if no extra was given
     * and empty after the user unchecks a row.
     */
    private String user;

    private ImageView back;
    private TextView title;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    TonggaoCreuserAdapter adapter;
    private SmartRefreshLayout refresh;
    private LinearLayout nodata;
    private TextView confirm;

    // 总页数
    int totalPage;
    // 当前页
    int currentPage;
    // 是否下拉刷新
    private boolean isRefresh;

    // 人员列表
    private ArrayList<TonggaoCreuserInfo.DataBean.ListBean> items = new ArrayList<>();

    // 后台请求
    TonggaoCreuserApi api;
    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    // 搜索框字符串
    private String searcText = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            user = getIntent().getStringExtra(USER);
        }

        // The activity is its own listener, so replies arrive in getCreuserSuccess or
        // getCreuserFail.
        api = new TonggaoCreuserApi(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TonggaoCreuserActivity.this.onBackPressed();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("选择人员");

        et = (EditTextClear) findViewById(R.id.et);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TonggaoCreuserAdapter(this, items);
        srv.setAdapter(adapter);
        nodata = (LinearLayout) findViewById(R.id.nodata);

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        confirm = (TextView) findViewById(R.id.confirm);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging stops once the last page the server reported is reached, and totalPage
                // changes only after a non-empty successful reply.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is advanced before the request, and getCreuserFail steps it back if
                // this load fails.
                currentPage++;

                // This map matches the one in onRefresh except for pageNumber, so change both
                // together. The page size is fixed at 30.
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
                // searcText changes only on a search action, so paging keeps the last submitted
                // query rather than whatever is currently typed.
                map.put("searchContent", searcText);

                // columnIds is a comma-separated id list: ids 3, 7 and 9 give "3,7,9", and a null
                // or empty column list gives an empty string.
                List<MoldInfo> columns = TonggaoDataUtil.getUserColumn();
                StringBuilder sb = new StringBuilder();
                if (columns != null && columns.size() != 0) {
                    for (int i = 0; i < columns.size(); i++) {
                        sb.append(columns.get(i).getId());
                        sb.append(i == (columns.size() - 1)? "": ",");
                    }
                }
                map.put("columnIds", sb.toString());
                api.getFolder(map);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is re-enabled because notifyData disables it after an empty result,
                // and the no-more-data state from an earlier end of list is cleared.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                // With this flag set, the reply replaces items instead of being appended to them.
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

                List<MoldInfo> columns = TonggaoDataUtil.getUserColumn();
                StringBuilder sb = new StringBuilder();
                if (columns != null && columns.size() != 0) {
                    for (int i = 0; i < columns.size(); i++) {
                        sb.append(columns.get(i).getId());
                        sb.append(i == (columns.size() - 1)? "": ",");
                    }
                }
                map.put("columnIds", sb.toString());

                api.getFolder(map);
            }
        });


        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action commits the typed text. autoRefresh then runs onRefresh,
                // which restarts at page 1 with the new query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (et.getText() != null) {
                        searcText = et.getText().toString();
                        refresh.autoRefresh();
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false leaves the default editor-action handling in place.
                return false;
            }
        });

        // 刷新
        refresh.autoRefresh();
        // 选择
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TonggaoCreuserInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TonggaoCreuserInfo.DataBean.ListBean item, int position) {
                // The row's old state is read before all rows are cleared. Tapping the checked row
                // therefore unchecks it, while tapping another row moves the check there.
                boolean isChecked = item.isChecked();
                for (TonggaoCreuserInfo.DataBean.ListBean bean : items) {
                    bean.setChecked(false);
                }
                item.setChecked(!isChecked);
                // user与返回结果、列表回显一致，保存名称
                user = item.isChecked() ? item.getName() : "";
                // A full refresh is needed because any row's check may have changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TonggaoCreuserInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });

        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String u = null;
                // u stays null when no loaded row is checked, even if user still holds a
                // preselected name from a page not yet loaded.
                if (items.size() != 0) {
                    for (TonggaoCreuserInfo.DataBean.ListBean item : items) {
                        if (item.isChecked()) {
                            u = item.getName();
                            break;
                        }
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(USER, u));
                finish();
            }
        });
    }

    @Override
    public void getCreuserSuccess(@Nullable TonggaoCreuserInfo info) {
        // Items are cleared only when the reply arrives, so old rows stay visible while a refresh
        // is running. An empty refresh reply leaves the list empty.
        if (isRefresh) {
            items.clear();
        }
        if (info != null && info.getData() != null && info.getData() != null
                        && info.getData().getList() != null && info.getData().getList().size() != 0){

            // totalPage is taken only from non-empty pages and bounds later load-more calls.
            totalPage = info.getData().getTotalPage();

            // Checks the row whose name equals user, stopping at the first match within this page.
            for (TonggaoCreuserInfo.DataBean.ListBean listBean : info.getData().getList()) {
                // 选中
                if (TextUtils.equals(listBean.getName(), user)) {
                    listBean.setChecked(true);
                    break;
                }
            }
            // Pages are appended in arrival order, and a refresh has already emptied the list
            // above.
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getCreuserFail(String msg) {
        // A failure leaves items unchanged, even after a refresh, but still ends the spinners and
        // resets isRefresh. A failed load-more steps the page counter back so the page is retried.
        if (!isRefresh) {
            currentPage--;
        }
        notifyData();
    }

    @Override
    public void finish() {
        // The keyboard is hidden on every finish, whether it comes from confirm or from back
        // through onBackPressed.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * Runs after every reply, whether it succeeded or failed. An empty list shows the no-data view
     * and disables load-more until the next onRefresh.
     */
    private void notifyData () {
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }

        // The adapter is handed the same items list that this activity changes.
        adapter.setDatas(items);
        // Resetting isRefresh here makes the next load-more append to the list instead of
        // replacing it.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
