/*
 * Screen for picking at most one folder from a paged, searchable list and handing the choice back
 * as an activity result. Pull-to-refresh, the search key and the first load all go through the
 * refresh path for page 1, while load-more fetches the next page until currentPage reaches
 * totalPage. Both paths send the same parameter map through BroadcastsFolderApi, which calls back
 * into getFolderSuccess or getFolderFail, and both end in notifyData. The isRefresh flag, set by a
 * refresh and cleared in notifyData, tells the success handler whether to replace or append rows.
 * folderId from the launching intent pre-checks the matching row as pages arrive, and confirm
 * returns the checked row under the FOLDER extra.
 */
package com.dy.vertiness.broadcasts.ui.folder.activity;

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
import com.dy.vertiness.broadcasts.ui.folder.adapter.BroadcastsFolderAdapter;
import com.dy.vertiness.broadcasts.ui.folder.api.BroadcastsFolderApi;
import com.dy.vertiness.broadcasts.ui.folder.info.BroadcastsFolderInfo;
import com.dy.vertiness.broadcasts.ui.folder.listener.BroadcastsFolderListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BroadcastsFolderActivity extends BaseActivity implements BroadcastsFolderListener {

    /**
     * Id of the currently chosen folder: seeded from the intent, replaced on each item click, and
     * empty once the user deselects; each loaded page is compared against it.
     */
    private String folderId;

    /**
     * One key serves both directions: the incoming intent carries a folder id string, and the
     * result carries the chosen row object.
     */
    public static final String FOLDER = "FOLDER";
    private ImageView back;
    private TextView title;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    BroadcastsFolderAdapter adapter;
    /**
     * One-based page last requested; it stays 0 until the first refresh sets it to 1.
     */
    int currentPage;
    /**
     * Taken from the last non-empty successful response; while it is still 0, load-more reports no
     * more data at once.
     */
    int totalPage;
    BroadcastsFolderApi api;
    private SmartRefreshLayout refresh;
    private LinearLayout nodata;
    private TextView confirm;
    /**
     * True from the start of a refresh until notifyData, so the matching response replaces the
     * list instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * Last text submitted with the search key; it is sent as searchContent with every later page
     * request too, so paging stays within the same search.
     */
    private String searcText = "";


    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    /**
     * The same list instance is given to the adapter and mutated in place by the callbacks and
     * item clicks.
     */
    private ArrayList<BroadcastsFolderInfo.DataBean.ListBean> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            folderId = getIntent().getStringExtra(FOLDER);
        }

        api = new BroadcastsFolderApi(this);
        back =  findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        title =  findViewById(R.id.title);
        title.setText("关联选题");
        et =  findViewById(R.id.et);
        srv =  findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BroadcastsFolderAdapter(this, items);
        srv.setAdapter(adapter);
       nodata =  findViewById(R.id.nodata);
        refresh =  findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        confirm = findViewById(R.id.confirm);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and currentPage 3, the spinner stops with no more
                // data; with currentPage 2, page 3 is requested, and a failure rolls the counter
                // back to 2.
                if(currentPage >= totalPage){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    currentPage +=1;
                    Map<String, Object> map = new HashMap<>();
                    map.put("q_word[]","");
                    map.put("pageNumber",currentPage);
                    map.put("pageSize",20);
                    map.put("andOr","AND");
                    // The sort is sent as a literal string naming the title field in ascending
                    // order.
                    map.put("orderBy[0][]","[\"title\",\"ASC\"]");
                    map.put("searchTable","tbl");
                    map.put("name", "");
                    map.put("userId", BizInfos.getUserId());
                    map.put("tenantId", BizInfos.getTenantId());
                    map.put("token", BizInfos.getToken());
                    map.put("searchContent", searcText);
                    api.getFolder(map);
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both calls undo the state a previous query may have left: notifyData disables
                // load-more on an empty list, and the last page sets no-more-data.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                isRefresh = true;
                currentPage = 1;
                Map<String, Object> map = new HashMap<>();
                map.put("q_word[]","");
                map.put("pageNumber",currentPage);
                map.put("pageSize",20);
                map.put("andOr","AND");
                map.put("orderBy[0][]","[\"title\",\"ASC\"]");
                map.put("searchTable","tbl");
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
                    if (et.getText() != null) {
                        searcText = et.getText().toString();
                        // Goes through the refresh layout so the new text is used by onRefresh for
                        // page 1; a null text leaves the old search in place.
                        refresh.autoRefresh();
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        //强制隐藏键盘
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        // The first load uses the same refresh path, so it requests page 1 with an empty search
        // and shows the header spinner.
        refresh.autoRefresh();
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BroadcastsFolderInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BroadcastsFolderInfo.DataBean.ListBean data, int position) {

                // Single selection: all rows are cleared before the clicked one flips. Example:
                // with A checked, clicking B checks B and sets folderId to B's id; clicking B
                // again leaves nothing checked and folderId empty.
                boolean checked = data.isChecked();
                for (BroadcastsFolderInfo.DataBean.ListBean bean : items) {
                    bean.setChecked(false);
                }
                data.setChecked(!checked);
                folderId = data.isChecked() ? data.getId() : "";
                adapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, BroadcastsFolderInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });

        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BroadcastsFolderInfo.DataBean.ListBean bean = null;

                // Returns the first checked row; with none checked the extra is null, yet the
                // result code is still RESULT_OK.
                if(items.size() != 0){
                    for (BroadcastsFolderInfo.DataBean.ListBean b : items) {
                        if(b.isChecked()){
                             bean = b;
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
    public void getFolderSuccess(BroadcastsFolderInfo info) {

        // Rows are cleared only once the refresh response arrives, so a failed refresh keeps the
        // old rows on screen.
        if(isRefresh){
            items.clear();
        }

        // An empty or missing page leaves totalPage and the rows unchanged; after a refresh that
        // means the empty view is shown.
        if(info != null && info.getData() != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0){
            this.totalPage = info.getData().getTotalPage();
            for (BroadcastsFolderInfo.DataBean.ListBean childBean : info.getData().getList()) {
                // Restores the check mark for the chosen folder on whichever page contains it;
                // only the first match per page is marked.
                if(TextUtils.equals(childBean.getId(),folderId)){
                    childBean.setChecked(true);
                    break;

                }
            }
           items.addAll(info.getData().getList());
        }

        notifyData();

    }

    @Override
    public void getFolderFail(String message) {
        // Only a failed load-more is rolled back, so the next load-more asks for the same page
        // again; a refresh failure keeps currentPage at 1. The message is not shown.
        if (!isRefresh && currentPage > 1) {
            currentPage -= 1;
        }
        notifyData();
    }

    /**
     * Hides the soft keyboard before closing, so every exit path, including back and confirm,
     * leaves no keyboard on screen.
     */
    @Override
    public void finish() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            //强制隐藏键盘
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * Shared final step of both callbacks: it switches between list and empty view, turns off
     * load-more when there are no rows until the next refresh, and pushes the rows to the adapter.
     * It also ends the refresh mode and stops whichever spinner is running.
     */
    private void notifyData() {

        if(items.size() == 0){
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        }else{
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }


}
