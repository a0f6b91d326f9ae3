/*
 * Paged, searchable single-choice person picker that returns the chosen name to its caller.
 * Pull-to-refresh, and the auto refresh at start, request page 1. Load-more requests the next page
 * until totalPage is reached. A search action stores the text and triggers a refresh. Each
 * response goes through getCreuserSuccess or getCreuserFail into notifyData, which rebinds the
 * shared items list and clears isRefresh. Item clicks keep at most one item checked, and confirm
 * returns that item's name under the USER extra.
 */
package com.dy.vertiness.moremanuscript.ui.creuser.activity;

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
import com.dy.vertiness.moremanuscript.ui.creuser.adapter.MoreManuscriptCreuserAdapter;
import com.dy.vertiness.moremanuscript.ui.creuser.api.MoreManuscriptCreuserApi;
import com.dy.vertiness.moremanuscript.ui.creuser.info.MoreManuscriptCreuserInfo;
import com.dy.vertiness.moremanuscript.ui.creuser.listener.MoreManuscriptCreuserListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreManuscriptCreuserActivity extends BaseActivity implements MoreManuscriptCreuserListener {
    private ImageView back;
    private TextView title;
    private TextView confirm;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    public static final String TITLE = "TITLE";
    public static final String USER = "USER";
    /**
     * The name of the current selection, first taken from the intent and then updated by item
     * clicks; responses use it to pre-check the matching entry.
     */
    private String user;
    private String tit;
    /**
     * Sent as searchContent on every page request, so load-more pages keep the same filter as the
     * refresh that came before them.
     */
    private String searcText="";
    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    /**
     * One list shared with the adapter and rebound in notifyData; refreshes clear it and load-more
     * pages append to it.
     */
    private ArrayList<MoreManuscriptCreuserInfo.DataBean.ListBean> items=new ArrayList<>();
    MoreManuscriptCreuserAdapter adapter;
    MoreManuscriptCreuserApi api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null!=getIntent()){
            user = getIntent().getStringExtra(USER);
            tit = getIntent().getStringExtra(TITLE);

        }
        api = new MoreManuscriptCreuserApi(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through back navigation without calling setResult here.
                onBackPressed();
            }
        });
        title = findViewById(R.id.title);
        if (!TextUtils.isEmpty(tit)){
            title.setText(tit);
        }else{
            title.setText("选择人员");
        }

        et = findViewById(R.id.et);
        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MoreManuscriptCreuserAdapter(this,items);
        srv.setAdapter(adapter);
        nodata = findViewById(R.id.nodata);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        confirm = findViewById(R.id.confirm);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Stops paging once the last page is loaded; for example, with totalPage 3 and
                // pages 1 to 3 loaded, currentPage is 3 and no request is made.
                if (currentPage>=totalPage){
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page number advances before the response arrives and is stepped back on
                // failure.
                currentPage++;
                Map<String, Object> params = new HashMap<>();
                params.put("q_word[]", "");
                params.put("pageNumber", currentPage);
                params.put("pageSize", 30);
                params.put("andOr", "AND");
                params.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                params.put("searchTable", "tbl");
                params.put("name","");
                //加参数
                params.put("userId", BizInfos.getUserId());
                params.put("tenantId", BizInfos.getTenantId());
                params.put("token", BizInfos.getToken());
                params.put("searchContent",searcText);
                // The user's column ids are joined with commas, for example ids A, B and C become
                // "A,B,C"; a null or empty list sends an empty string.
                List<MoldInfo> userColumn = MoreManuscriptDataUtil.getUserColumn();

                StringBuilder builder=new StringBuilder();
                if (userColumn!=null&&userColumn.size()!=0){
                    for (int i = 0; i <userColumn.size() ; i++) {
                        builder.append(userColumn.get(i).getId());
                        builder.append(i==userColumn.size()-1?"":",");
                    }
                }
                params.put("columnIds",builder.toString());
                api.getFolder(params);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears any earlier no-more-data state so load-more works again after a refresh.
                refreshlayout.setNoMoreData(false);
                refreshlayout.setEnableLoadMore(true);
                // Tells getCreuserSuccess to replace the list rather than append; notifyData
                // resets the flag after each response.
                isRefresh=true;
                currentPage=1;
                Map<String, Object> params = new HashMap<>();
                params.put("q_word[]", "");
                params.put("pageNumber", currentPage);
                params.put("pageSize", 30);
                params.put("andOr", "AND");
                params.put("orderBy[0][]", "[\"title\",\"ASC\"]");
                params.put("searchTable", "tbl");
                params.put("name","");
                //加参数
                params.put("userId", BizInfos.getUserId());
                params.put("tenantId", BizInfos.getTenantId());
                params.put("token", BizInfos.getToken());
                params.put("searchContent",searcText);
                List<MoldInfo> userColumn = MoreManuscriptDataUtil.getUserColumn();

                StringBuilder builder=new StringBuilder();
                if (userColumn!=null&&userColumn.size()!=0){
                    for (int i = 0; i <userColumn.size() ; i++) {
                        builder.append(userColumn.get(i).getId());
                        builder.append(i==userColumn.size()-1?"":",");
                    }
                }
                params.put("columnIds",builder.toString());
                api.getFolder(params);
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false lets the default
                // editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et.getText()!=null){
                        searcText=et.getText().toString();
                        // Re-runs the refresh path, so the new text is searched from page 1 and
                        // the old results are replaced.
                        refresh.autoRefresh();
                    }
                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (m != null) {
                        m.hideSoftInputFromWindow(getWindow()
                                .getDecorView().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        refresh.autoRefresh();
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoreManuscriptCreuserInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, MoreManuscriptCreuserInfo.DataBean.ListBean listBean, int i) {
                // The old state is read before every item is cleared, so clicking a checked item
                // unchecks it and sets user to an empty string, while clicking another item moves
                // the single check to it.
                boolean checked = listBean.isChecked();
                for (MoreManuscriptCreuserInfo.DataBean.ListBean item : items) {
                    item.setChecked(false);
                }
                listBean.setChecked(!checked);
                user = listBean.isChecked()?listBean.getName():"";
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, MoreManuscriptCreuserInfo.DataBean.ListBean listBean, int i) {
                return false;
            }
        });
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shadows the field: the result comes from whichever item is checked now, and is
                // null when none is.
                String user=null;
                if (items.size()!=0){
                    for (MoreManuscriptCreuserInfo.DataBean.ListBean item : items) {
                        if (item.isChecked()){
                            user = item.getName();
                            break;
                        }
                    }
                }
                setResult(RESULT_OK,new Intent().putExtra(USER,user));
                finish();
            }
        });
    }
    /**
     * Paging state shared by the two listeners and the response handlers; totalPage stays 0 until
     * a non-empty page arrives.
     */
    int currentPage;
    private boolean isRefresh;
    int totalPage;
    @Override
    public void getCreuserSuccess(MoreManuscriptCreuserInfo info) {
        // Clears the list only on refresh; a load-more page is appended to what is already there.
        if (isRefresh){
            items.clear();
        }
        // An empty page leaves totalPage and the items as they were.
        if (info != null && info.getData() != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            totalPage=info.getData().getTotalPage();
            for (MoreManuscriptCreuserInfo.DataBean.ListBean listBean : info.getData().getList()) {
                // Pre-checks only the first item in this page whose name equals the current
                // selection, then stops looking.
                if (TextUtils.equals(listBean.getName(),user)){
                    listBean.setChecked(true);
                    break;
                }
            }
            items.addAll(info.getData().getList());

        }
        notifyData();
    }

    @Override
    public void getCreuserFail(String msg) {
        // A failed refresh keeps page 1, and since nothing was cleared, the old items stay on
        // screen.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        notifyData();
    }

    @Override
    public void finish() {
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (m != null) {
            m.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * Brings the views in line with the items list after every response: an empty list shows the
     * no-data view and turns load-more off, and a non-empty one shows the list.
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
        // Reset here so the next response counts as a load-more unless onRefresh sets the flag
        // again.
        isRefresh=false;
        // Both finishes run, because the same handler serves refresh and load-more responses.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
