/*
 * Lets the user pick one person from a paged, searchable list and returns the chosen name to the
 * caller in the USER extra. Pull-to-refresh and load-more each build the same query map and hand
 * it to NewspaperCreuserApi, whose callbacks land in getCreuserSuccess or getCreuserFail. These
 * share currentPage, totalPage, isRefresh and the items list that the adapter displays. A name
 * passed in USER is kept in user and marked checked when a matching row arrives. Tapping a row
 * makes it the only checked one, and confirm returns RESULT_OK with the selection.
 */
package com.dy.vertiness.newspaper.ui.creuser.activity;

import android.app.Activity;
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
import com.dy.vertiness.newspaper.ui.creuser.adapter.NewspaperCreuserAdapter;
import com.dy.vertiness.newspaper.ui.creuser.api.NewspaperCreuserApi;
import com.dy.vertiness.newspaper.ui.creuser.info.NewspaperCreuserInfo;
import com.dy.vertiness.newspaper.ui.creuser.listener.NewspaperCreuserListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewspaperCreuserActivity extends BaseActivity implements NewspaperCreuserListener {
    NewspaperCreuserApi api;
    private SmartRefreshLayout refresh;
    private SwipeRecyclerView srv;
    private ImageView back;
    private TextView title;
    NewspaperCreuserAdapter adapter;
    /**
     * Last submitted query, sent as searchContent; it changes only on the search key, so typing
     * alone does not refilter.
     */
    private String searcText = "";
    /**
     * The one list shared with the adapter: a successful refresh clears it and load-more appends
     * to it.
     */
    private ArrayList<NewspaperCreuserInfo.DataBean.ListBean> items = new ArrayList<>();
    /**
     * Taken from the latest non-empty page; compared with currentPage, which is 1-based, to stop
     * load-more.
     */
    int totalPage;
    /**
     * Marks a pending first-page request so success replaces rows instead of appending; notifyData
     * resets it after every response.
     */
    private boolean isRefresh;
    int currentPage;
    private EditTextClear et;
    private LinearLayout nodata;
    private TextView confirm;
    /**
     * Remembered selected name: set from the intent, changed by taps, and empty after a row is
     * unchecked.
     */
    private String user;
    public static final String USER = "USER";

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
        api = new NewspaperCreuserApi(this);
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
        srv.setLayoutManager(new LinearLayoutManager(NewspaperCreuserActivity.this));
        adapter = new NewspaperCreuserAdapter(NewspaperCreuserActivity.this, items);
        srv.setAdapter(adapter);
        nodata = findViewById(R.id.nodata);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(NewspaperCreuserActivity.this));
        confirm = findViewById(R.id.confirm);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and currentPage 3, no request is sent and the footer
                // shows no more data.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is advanced before the request; getCreuserFail steps it back if this
                // page fails.
                currentPage++;
                Map<String, Object> fields = new HashMap<>();
                fields.put("q_word[]", "");
                fields.put("pageNumber", currentPage);
                fields.put("pageSize", 30);
                fields.put("andOr", "AND");
                fields.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                fields.put("searchTable", "tbl");
                fields.put("name", "");
                fields.put("userId", BizInfos.getUserId());
                fields.put("tenantId", BizInfos.getTenantId());
                fields.put("token", BizInfos.getToken());
                // Load-more reuses the last submitted search, so further pages continue the same
                // filtered query.
                fields.put("searchContent", searcText);
                List<MoldInfo> infos = NewspaperDataUtil.getUserColumn();
                StringBuilder builder=new StringBuilder();
                if(infos!=null&&infos.size()!=0){
                    for (int i = 0; i <infos.size() ; i++) {
                        // Ids are joined with commas and no trailing comma, e.g. 4, 7, 9 gives
                        // "4,7,9"; a null or empty list sends "".
                        builder.append(infos.get(i).getId()).append(i==infos.size()-1?"":",");
                    }
                }
                fields.put("columnIds", builder.toString());
                api.getFolder(fields);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data footer and turns load-more back on, since notifyData
                // disables it after an empty result.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                isRefresh = true;
                // A refresh always restarts at page 1, whatever was loaded before.
                currentPage = 1;
                Map<String, Object> fields = new HashMap<>();
                fields.put("q_word[]", "");
                fields.put("pageNumber", currentPage);
                fields.put("pageSize", 30);
                fields.put("andOr", "AND");
                fields.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                fields.put("searchTable", "tbl");
                fields.put("name", "");
                fields.put("userId", BizInfos.getUserId());
                fields.put("tenantId", BizInfos.getTenantId());
                fields.put("token", BizInfos.getToken());
                fields.put("searchContent", searcText);
                List<MoldInfo> infos = NewspaperDataUtil.getUserColumn();
                StringBuilder builder=new StringBuilder();
                if(infos!=null&&infos.size()!=0){
                    for (int i = 0; i <infos.size() ; i++) {
                        builder.append(infos.get(i).getId()).append(i==infos.size()-1?"":",");
                    }
                }
                fields.put("columnIds", builder.toString());
                api.getFolder(fields);
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et.getText() != null) {
                        searcText = et.getText().toString();
                        // autoRefresh runs onRefresh, which reads searcText, so the field must be
                        // set first.
                        refresh.autoRefresh();
                    }
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null)
                        manager.hideSoftInputFromWindow(NewspaperCreuserActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        // The first load goes through the same refresh path as a pull gesture.
        refresh.autoRefresh();
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<NewspaperCreuserInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, NewspaperCreuserInfo.DataBean.ListBean data, int position) {
                // The old state is read before every flag is cleared, so tapping the checked row
                // unchecks it and leaves no selection.
                boolean selected = data.isChecked();
                for (NewspaperCreuserInfo.DataBean.ListBean i : items
                ) {
                    i.setChecked(false);
                }
                data.setChecked(!selected);
                // the selection is matched by name when pages are loaded
                user=data.isChecked()?data.getName():"";
                // A full redraw is needed because the flags of other rows may also have changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, NewspaperCreuserInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is taken from the checked flags of the loaded items, else from the
                // remembered selection. If there is none, USER is sent as null.
                String user = TextUtils.isEmpty(NewspaperCreuserActivity.this.user) ? null : NewspaperCreuserActivity.this.user;
                if (items.size() != 0) {
                    for (NewspaperCreuserInfo.DataBean.ListBean i : items
                    ) {
                        if (i.isChecked()) {
                            user = i.getName();
                            break;
                        }
                    }
                }
                NewspaperCreuserActivity.this.setResult(Activity.RESULT_OK,new Intent().putExtra(USER,user));
                finish();
            }
        });
    }

    @Override
    public void getCreuserSuccess(NewspaperCreuserInfo data) {
        // Old rows are dropped only on a successful refresh; a failed refresh keeps what was
        // shown.
        if (isRefresh) {
            items.clear();
        }
        // A missing or empty list adds nothing and leaves totalPage at its previous value.
        if (data != null && data.getData() != null && data.getData() != null&&data.getData().getList()!=null&&data.getData().getList().size()!=0) {
            totalPage = data.getData().getTotalPage();
            for (NewspaperCreuserInfo.DataBean.ListBean i:data.getData().getList()
                 ) {
                // Only the first row on this page whose name equals user is checked; the break
                // ends the scan.
                if(TextUtils.equals(i.getName(),user)){
                    i.setChecked(true);
                    break;
                }

            }
            items.addAll(data.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getCreuserFail(String msg) {
        // Undoes the increment from onLoadMore: if page 3 fails, currentPage returns to 2, so the
        // next load-more asks for 3 again.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        notifyData();
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers both closing paths, confirm and back, so it does not
        // stay open after the screen closes.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(NewspaperCreuserActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        super.finish();
    }

    private void notifyData() {
        // An empty list shows the placeholder and disables load-more until the next refresh turns
        // it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        // The adapter receives the same items instance that the click handlers change.
        adapter.setDatas(items);
        isRefresh = false;
        // Both the refresh and the load-more indicators are stopped, whichever one started the
        // request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
