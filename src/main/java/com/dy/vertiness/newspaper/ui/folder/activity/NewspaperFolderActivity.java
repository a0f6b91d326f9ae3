/*
 * Lets the user pick at most one topic folder from a paged, searchable list and hands it back to
 * the calling activity. Pull-to-refresh and load-more each build a query map and call
 * NewspaperFolderApi.getFolder, which reports back through getFolderSuccess or getFolderFail on
 * this activity. The fields currentPage, totalPage, isRefresh and folderId are shared between
 * those gesture handlers and the callbacks. Each response ends in notifyData, which pushes items
 * to the adapter and closes both refresh indicators. Tapping confirm returns the checked entry, or
 * null, under the FOLDER key.
 */
package com.dy.vertiness.newspaper.ui.folder.activity;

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
import com.dy.vertiness.newspaper.ui.folder.adapter.NewspaperFolderAdapter;
import com.dy.vertiness.newspaper.ui.folder.api.NewspaperFolderApi;
import com.dy.vertiness.newspaper.ui.folder.info.NewspaperFolderInfo;
import com.dy.vertiness.newspaper.ui.folder.listener.NewspaperFolderListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewspaperFolderActivity extends BaseActivity implements NewspaperFolderListener {

    /**
     * Intent extra key used both to receive the preselected folder id and to return the chosen
     * ListBean.
     */
    public static final String FOLDER = "FOLDER";

    private ImageView back;
    private TextView title;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    private TextView confirm;

    /**
     * Page last requested; it stays 0 until the first refresh sets it to 1 and is rolled back when
     * a load-more request fails.
     */
    int currentPage;
    /**
     * Page count taken from the latest non-empty response; a response with no rows leaves it
     * unchanged.
     */
    int totalPage;
    /**
     * Sent as searchContent; it changes only when the keyboard search action fires, not on every
     * keystroke.
     */
    private String searcText = "";
    NewspaperFolderApi api;
    NewspaperFolderAdapter adapter;
    /**
     * Set by onRefresh so that the next success replaces the list instead of appending to it, and
     * cleared by notifyData after any response.
     */
    private boolean isRefresh;
    private ArrayList<NewspaperFolderInfo.DataBean.ListBean> items = new ArrayList<>();
    /**
     * Seeded from the intent so an earlier choice is shown checked when its row arrives, and set
     * to empty when the user unchecks the selection.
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
        api = new NewspaperFolderApi(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("关联选题");
        et = (EditTextClear) findViewById(R.id.et);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewspaperFolderAdapter(this, items);
        srv.setAdapter(adapter);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        confirm = (TextView) findViewById(R.id.confirm);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and currentPage 3, no request is sent and the footer
                // shows no more data. Before any successful response both values are 0, so
                // load-more stops at once.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is advanced before the request so the map carries the next page number;
                // getFolderFail undoes this on error.
                currentPage += 1;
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
                // Apart from pageNumber, this map matches the one built in onRefresh, so any
                // change to the query must be made in both places.
                params.put("searchContent",searcText);
                api.getFolder(params);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Undoes the no-more-data state and the load-more disable that notifyData applies
                // to an empty list, so a new search can page again.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                isRefresh = true;
                // A refresh always restarts from page 1, however far the user had scrolled.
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
                params.put("searchContent",searcText);
                api.getFolder(params);
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et.getText() != null) {
                        searcText = et.getText().toString();
                        // autoRefresh puts the layout into its refreshing state, which leads to
                        // onRefresh running with the new searcText.
                        refresh.autoRefresh();
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        // Loads the first page as soon as the screen opens, with an empty search text.
        refresh.autoRefresh();
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<NewspaperFolderInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, NewspaperFolderInfo.DataBean.ListBean item, int position) {
                // Single-choice toggle: the old state is read first because the loop below
                // unchecks every bean, this one included.
                boolean check = item.isChecked();
                for (NewspaperFolderInfo.DataBean.ListBean bean : items) {
                    bean.setChecked(false);
                }
                // Tapping the already checked row clears the selection; tapping any other row
                // moves the selection there.
                item.setChecked(!check);
                if (item.isChecked()) {
                    folderId = item.getId();
                } else {
                    folderId = "";
                }
                // A full redraw is used because the previously checked row may be anywhere in the
                // list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, NewspaperFolderInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the first checked bean; result stays null when the list is empty or
                // nothing is checked.
                NewspaperFolderInfo.DataBean.ListBean result=null;
                if (items.size()!=0) {
                    for (NewspaperFolderInfo.DataBean.ListBean bean : items) {
                        if (bean.isChecked()) {
                            result=bean;
                            break;
                        }
                    }
                }
                // RESULT_OK is sent even when no folder was chosen, so the caller must handle a
                // null FOLDER extra.
                setResult(RESULT_OK, new Intent().putExtra(FOLDER, result));
                finish();
            }
        });
    }

    @Override
    public void getFolderSuccess(NewspaperFolderInfo fold) {
        // Clearing happens before the null checks, so a refresh that returns no rows empties the
        // list and shows the no-data view.
        if (isRefresh)
            items.clear();
        if (fold != null && fold.getData()!= null && fold.getData() != null && fold.getData().getList() != null && fold.getData().getList().size() != 0) {
            totalPage = fold.getData().getTotalPage();
            for (NewspaperFolderInfo.DataBean.ListBean bean:fold.getData().getList()) {
                // Re-marks the earlier choice. Only this page's beans are scanned, but folderId
                // stays set until the user unchecks it, so the row is marked on whichever page
                // brings it in.
                if (TextUtils.equals(bean.getId(),folderId)) {
                    bean.setChecked(true);
                    break;
                }
            }
            // New rows are appended after the existing ones; on a refresh the list was already
            // cleared above.
            items.addAll(fold.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getFolderFail(String msg) {
        // Only a failed load-more rolls back the page, so the next load-more retries the same
        // page; for example, a failure on page 3 returns currentPage to 2. A failed refresh keeps
        // the old rows, because items is cleared only on success.
        if (!isRefresh && currentPage > 1)
            currentPage -= 1;
        // The failure message is not shown; notifyData only updates the views and ends the
        // indicators.
        notifyData();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard on every call to finish, including the one made by the confirm
        // button.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.finish();
    }

    private void notifyData() {
        // An empty list swaps the recycler for the no-data view and disables load-more until the
        // next onRefresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Resetting here means a later load-more success appends instead of clearing the list.
        isRefresh = false;
        // Both indicators are closed because this method does not know whether a refresh or a
        // load-more started the request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
