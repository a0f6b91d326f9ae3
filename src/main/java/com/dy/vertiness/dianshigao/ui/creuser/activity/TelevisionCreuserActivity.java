/*
 * Lets the user pick one person from a paged, searchable list and returns that person's name as
 * the USER extra. Pull-to-refresh and load-more send the same query through TelevisionCreuserApi,
 * and the results come back through getCreuserSuccess and getCreuserFail. Page state is shared
 * between these steps: currentPage, lastPage and totalPage, plus isRefresh, which says whether a
 * response replaces or extends items. notifyData ends every request by updating visibility and the
 * adapter. A tap checks at most one entry, and confirm returns the checked name.
 */
package com.dy.vertiness.dianshigao.ui.creuser.activity;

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
import com.dy.vertiness.dianshigao.ui.creuser.adapter.TelevisionCreuserAdapter;
import com.dy.vertiness.dianshigao.ui.creuser.api.TelevisionCreuserApi;
import com.dy.vertiness.dianshigao.ui.creuser.info.TelevisionCreUserListInfo;
import com.dy.vertiness.dianshigao.ui.creuser.listener.TelevisionCreuserListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelevisionCreuserActivity extends BaseActivity implements TelevisionCreuserListener {
    private ImageView back;
    private TextView title;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    /**
     * Sent as searchContent on every page request. It starts empty, so the first load is
     * unfiltered, and is replaced only when the keyboard search action fires.
     */
    private String searcText = "";
    public static final String USER = "USER";
    private TextView confirm;
    /**
     * Name of the chosen person. It is seeded from the USER extra, used to pre-check a matching
     * entry when pages arrive, and updated by item taps.
     */
    private String user;
    /**
     * Backing list shared with the adapter; a refresh response clears it first and a load-more
     * response appends to it.
     */
    private ArrayList<TelevisionCreUserListInfo.DataBean.ListBean> items = new ArrayList<>();
    //获取文件夹api
    TelevisionCreuserApi api;
    TelevisionCreuserAdapter adapter;
    private SmartRefreshLayout refresh;
    private LinearLayout nodata;
    /**
     * True from a refresh request until its response. It tells the callbacks whether to clear
     * items and how to roll the page back; notifyData resets it.
     */
    private boolean isRefresh;
    int currentPage;
    int lastPage;//刷新前的页码
    /**
     * Set only from a successful non-empty response. It starts at 0, so load-more stops at once
     * until a page has arrived.
     */
    int totalPage;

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
        api = new TelevisionCreuserApi(this);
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
        adapter = new TelevisionCreuserAdapter(this, items);
        srv.setAdapter(adapter);
        nodata = findViewById(R.id.nodata);

        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        confirm = findViewById(R.id.confirm);
        //刷新
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more, which notifyData turns off when the list is empty, and
                // clears the no-more-data state left by an earlier search.
                refreshlayout.setNoMoreData(false);
                refreshlayout.setEnableLoadMore(true);
                isRefresh = true;
                // Keeps the page from before the reset so getCreuserFail can restore it. For
                // example, a failed refresh made at page 3 puts currentPage back to 3.
                lastPage = currentPage;
                currentPage = 1;
                Map<String, Object> params = new HashMap<>();
                params.put("q_word[]", "");
                params.put("pageNumber", currentPage);
                params.put("pageSize", 30);
                params.put("andOr", "AND");
                params.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                params.put("searchTable", "tbl");
                params.put("name", "");
                //登录用户id
                params.put("userId", BizInfos.getUserId());
                //租户id
                params.put("tenantId", BizInfos.getTenantId());
                //token
                params.put("token", BizInfos.getToken());
                //搜索关键字
                params.put("searchContent", searcText);
                StringBuilder ids = new StringBuilder();
                List<MoldInfo> userColumn;
                // TelevisionDataUtil.isOld decides which column list scopes the query.
                if (TelevisionDataUtil.isOld()) {
                    userColumn = TelevisionDataUtil.getUserColumn();
                } else {
                    userColumn = TelevisionDataUtil.getManuscriptCloumn();
                }

                if (userColumn != null && userColumn.size() != 0) {
                    for (int i = 0; i < userColumn.size(); i++) {
                        MoldInfo moldInfo = userColumn.get(i);
                        // Joins the ids with commas and no trailing comma, so ids 7 and 9 give
                        // "7,9". A null or empty list sends an empty string.
                        ids.append(moldInfo.getId()).append(i == userColumn.size() - 1 ? "" : ",");
                    }
                }
                params.put("columnIds", ids.toString());
                api.getFolder(params);

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With totalPage 3 and currentPage 3, the footer shows no more data and no request
                // is sent.
                if (currentPage >= totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }

                // The page is advanced before the request, and getCreuserFail steps it back if the
                // request fails.
                currentPage++;
                // Same parameters as onRefresh apart from the page number.
                Map<String, Object> params = new HashMap<>();
                params.put("q_word[]", "");
                params.put("pageNumber", currentPage);
                params.put("pageSize", 30);
                params.put("andOr", "AND");
                params.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                params.put("searchTable", "tbl");
                params.put("name", "");
                //登录用户id
                params.put("userId", BizInfos.getUserId());
                //租户id
                params.put("tenantId", BizInfos.getTenantId());
                //token
                params.put("token", BizInfos.getToken());
                //搜索关键字
                params.put("searchContent", searcText);
                StringBuilder ids = new StringBuilder();
                List<MoldInfo> userColumn;
                if (TelevisionDataUtil.isOld()) {
                    userColumn = TelevisionDataUtil.getUserColumn();
                } else {
                    userColumn = TelevisionDataUtil.getManuscriptCloumn();
                }
                if (userColumn != null && userColumn.size() != 0) {
                    for (int i = 0; i < userColumn.size(); i++) {
                        MoldInfo moldInfo = userColumn.get(i);
                        ids.append(moldInfo.getId()).append(i == userColumn.size() - 1 ? "" : ",");
                    }
                }
                params.put("columnIds", ids.toString());
                api.getFolder(params);
            }
        });
        //搜索
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is stored before autoRefresh, so the onRefresh request that follows
                // picks it up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et.getText() != null) {
                        searcText = et.getText().toString();
                        refresh.autoRefresh();
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });
        refresh.autoRefresh();
        //点击事件
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TelevisionCreUserListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TelevisionCreUserListInfo.DataBean.ListBean item, int position) {
                // Single choice: every item is unchecked, then the tapped one is flipped from its
                // earlier state. Tapping the checked item therefore leaves none checked and sets
                // user to an empty string.
                boolean checked = item.isChecked();
                for (TelevisionCreUserListInfo.DataBean.ListBean listBean : items) {
                    listBean.setChecked(false);
                }
                item.setChecked(!checked);
                user = item.isChecked() ? item.getName() : "";
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TelevisionCreUserListInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field and reads the choice from the checked item. If
                // nothing is checked, the USER extra is null.
                String user = null;
                if (items.size()!=0){
                    for (TelevisionCreUserListInfo.DataBean.ListBean listBean:items){
                        if (listBean.isChecked()){
                            user= listBean.getName();
                            break;
                        }
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(USER, user));
                finish();
            }
        });
    }

    @Override
    public void getCreuserSuccess(TelevisionCreUserListInfo info) {
        // A refresh response replaces the list; a load-more response appends to it.
        if (isRefresh) {
            items.clear();
        }
        if (info != null&&info.getData()!=null&&info.getData()!=null&&info.getData().getList()!=null&&info.getData().getList().size()!=0){
            totalPage=info.getData().getTotalPage();

            for (TelevisionCreUserListInfo.DataBean.ListBean dataBean:info.getData().getList()){
                // Only the first entry in this page whose name equals user is checked. Names are
                // compared, not ids, so of two people with the same name only the first is
                // checked.
                if (TextUtils.equals(dataBean.getName(),this.user)){
                    dataBean.setChecked(true);
                    break;
                }
            }



            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getCreuserFail(String msg) {
        // A failed load-more undoes its increment, and a failed refresh restores lastPage. This
        // must run before notifyData, which clears isRefresh.
        if (!isRefresh) {
            currentPage--;
        } else {
            currentPage = lastPage;
        }
        notifyData();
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
        isRefresh = false;
        // Both finish calls run because the same path ends either kind of request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard from the decor view's window before closing, so it does not stay
        // over the previous screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }
}
