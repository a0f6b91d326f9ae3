/*
 * Shows a paged, searchable list of media records fetched from a server URL and lets the user pick
 * up to a set number of them, returning their media and image URLs to the caller. entry fixes up
 * the URL and starts the screen for a result; onCreate wires the search box, list, selection and
 * pull-to-refresh, then starts the first refresh. Refresh and load-more each build a request sent
 * through CloudliveApi, which is given this activity as its listener, and cloudliveSuccess and
 * cloudliveFail use the isRefesh flag and the page counter to decide whether to replace or append
 * records. The selection is kept both in each record's check flag and in selectItems, and a
 * successful refresh clears it.
 */
package com.dy.vertiness.cloudlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.cloudlive.adapter.CloudliveAdapter;
import com.dy.vertiness.cloudlive.api.CloudliveApi;
import com.dy.vertiness.cloudlive.listener.CloudliveListener;
import com.dy.vertiness.cloudlive.model.CloudliveReq;
import com.dy.vertiness.cloudlive.model.CloudliveResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class CloudliveActivity extends BaseActivity implements CloudliveListener {
    /**
     * Intent extra keys; the SINGLE extra carries the maximum number of selectable items, not a
     * yes/no flag.
     */
    private static final String URL = "url";
    private static final String SINGLE = "SINGLE";
    private CloudliveApi mCloudliveApi;
    private String url;
    private TextView title;
    private ImageView back;
    private TextView confirm2;
    private EditTextClear et;//搜索
    private SmartRefreshLayout refresh;
    private SwipeRecyclerView srv;
    private ArrayList<CloudliveResp.DataBean.RecordsBean> items;
    private CloudliveAdapter mAdapter;
    /**
     * 1-based number of the last requested page; every request asks for 15 records per page.
     */
    private int page = 1;
    /**
     * True while a page-1 request from onRefresh is pending, so cloudliveSuccess replaces the list
     * instead of appending to it.
     */
    private boolean isRefesh;
    private LinearLayout bottom;//底部选择栏
    private TextView count;//已选择数
    private int selectCount;//选择数
    /**
     * Records currently checked, in the order they were picked; confirm2 returns them to the
     * caller.
     */
    private ArrayList<CloudliveResp.DataBean.RecordsBean> selectItems = new ArrayList<>();
    /**
     * Record count reported by the last non-empty refresh result, used to decide when load-more
     * stops.
     */
    private int total;
    /**
     * Search text sent as the media name filter on every request; null until a search is made.
     */
    private String searcText;
    private LinearLayout nodata;

    /**
     * Does nothing for a null or empty url; otherwise it ensures a trailing slash, e.g. "base"
     * becomes "base/", before starting the screen so the caller receives the result under
     * requestCode.
     */
    public static void entry(Activity context, String url, int selectCount, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        context.startActivityForResult(new Intent(context, CloudliveActivity.class)
                .putExtra(URL, url)
                .putExtra(SINGLE, selectCount), requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing the layout when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (getIntent() != null) {
            url = getIntent().getStringExtra(URL);
            // Falls back to 1 when the extra is absent, which puts selection into single-choice
            // mode.
            selectCount = getIntent().getIntExtra(SINGLE, 1);
        }

        mCloudliveApi = new CloudliveApi(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
        title = findViewById(R.id.title);
        title.setText("云录播");
        et = findViewById(R.id.et);
        //输入框按搜索键搜索事件
        et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (et.getText() != null) {
                    // The text is stored before autoRefresh because onRefresh reads searcText when
                    // it builds the page-1 request.
                    searcText = et.getText().toString();
                    refresh.autoRefresh();
                }
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
            // Returning false leaves the action to the editor's default handling as well.
            return false;
        });
        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        items = new ArrayList<>();
        mAdapter = new CloudliveAdapter(this, items);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<CloudliveResp.DataBean.RecordsBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, CloudliveResp.DataBean.RecordsBean o, int position) {
                // Tapping a row opens the record's media for preview; checking happens only
                // through the check icon handled by the adapter.
                FilePreviewUtil.open(CloudliveActivity.this, o.getMediaUrl(), o.getMediaName());
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, CloudliveResp.DataBean.RecordsBean o, int position) {
                return false;
            }
        });
        mAdapter.setOnSelectClickListener(new CloudliveAdapter.OnSelectClickListener() {
            @Override
            public void select(CloudliveResp.DataBean.RecordsBean bean) {
                // Single-choice mode: every loaded record is unchecked and the selection cleared,
                // then the tapped record is toggled from its earlier state, so tapping the checked
                // record again leaves nothing selected.
                if (selectCount == 1) {
                    boolean tag = bean.isCheck();
                    for (CloudliveResp.DataBean.RecordsBean item : items) {
                        item.setCheck(false);
                    }
                    selectItems.clear();
                    bean.setCheck(!tag);
                    if (bean.isCheck()) {
                        selectItems.add(bean);
                    } else {
                        selectItems.remove(bean);
                    }
                } else {
                    // Multi-choice mode: unchecking always succeeds, while checking is refused
                    // with a toast once the checked records in the list already number
                    // selectCount, e.g. with selectCount 3 and three checked, a fourth tap is
                    // rejected.
                    if (bean.isCheck()) {
                        bean.setCheck(false);
                        selectItems.remove(bean);
                    } else {
                        int selected = 0;
                        for (CloudliveResp.DataBean.RecordsBean item : items) {
                            if (item.isCheck()) {
                                selected++;
                            }
                        }
                        if (selected == selectCount) {
                            ToastUtils.showToastInCenter(CloudliveActivity.this, "最多选择" + selectCount + "个");
                            return;
                        }
                        bean.setCheck(true);
                        selectItems.add(bean);
                    }
                }
                // The whole list is redrawn because in single-choice mode other rows' icons may
                // have changed as well.
                count.setText("已选择" + selectItems.size() + "个");
                mAdapter.notifyDataSetChanged();
            }
        });
        srv.setAdapter(mAdapter);
        nodata = findViewById(R.id.nodata);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new ClassicsHeader(this));
        count = findViewById(R.id.count);
        confirm2 = findViewById(R.id.confirm2);
        confirm2.setOnClickListener(v -> {
            // With nothing selected the screen closes without setting a result, so the caller gets
            // the default cancelled result.
            if (selectItems.size() != 0) {
                ArrayList<String> files = new ArrayList<>();
                ArrayList<String> postUrls = new ArrayList<>();
                for (CloudliveResp.DataBean.RecordsBean item : selectItems) {
                    // Both lists are filled in the same loop, so files and postUrls match index by
                    // index; concatenating with "" turns a null URL into the text "null".
                    files.add(item.getMediaUrl()+"");
                    postUrls.add(item.getImgUrl()+"");
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("files", files).putStringArrayListExtra("postUrls", postUrls));
            }
            finish();
        });
        bottom = findViewById(R.id.bottom);
        bottom.setVisibility(View.VISIBLE);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stops once the loaded pages cover total: with total 40, page 1 (15) and page 2
                // (30) allow another load, but page 3 gives 45 ≥ 40 and shows no more data.
                if (page * 15 >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // page is advanced before the request is sent, and cloudliveFail steps it back
                    // if the request fails.
                    page++;
                    // Same filters as onRefresh apart from the page number; isRefesh stays false,
                    // so the result is appended.
                    CloudliveReq req = new CloudliveReq();
                    req.setPageNumber(page);
                    req.setPageSize(15);
                    req.setMediaName(searcText);
                    req.setMediaType(1);
                    req.setDuration("[0,10]");
                    mCloudliveApi.cloudlive(url, req);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the footer's no-more-data state so load-more works again after a new
                // search.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                isRefesh = true;
                CloudliveReq req = new CloudliveReq();
                req.setPageNumber(page);
                req.setPageSize(15);
                req.setMediaName(searcText);
                req.setMediaType(1);
                req.setDuration("[0,10]");
                mCloudliveApi.cloudlive(url, req);
            }
        });

        // The first load runs through the same path as a manual pull-down refresh.
        refresh.autoRefresh();
    }

    @Override
    public void cloudliveSuccess(CloudliveResp resp) {
        // Load-more result: new records are appended, while total and the current selection are
        // kept.
        if (!isRefesh) {
            if (resp != null && resp.getData() != null && resp.getData().getRecords() != null && resp.getData().getRecords().size() != 0) {
                items.addAll(resp.getData().getRecords());
            }
        } else {
            // Refresh result: the list is replaced, and an empty or missing result shows the
            // no-data view and disables load-more; the selection is cleared because its records
            // are no longer listed.
            items.clear();
            if (resp != null && resp.getData() != null && resp.getData().getRecords() != null && resp.getData().getRecords().size() != 0) {
                total = resp.getData().getTotal();
                refresh.setEnableLoadMore(true);
                refresh.setNoMoreData(false);
                srv.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                items.addAll(resp.getData().getRecords());
            } else {
                srv.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                refresh.setEnableLoadMore(false);
            }
            selectItems.clear();
        }
        count.setText("已选择" + selectItems.size() + "个");
        // Resetting the flag makes the next result count as load-more unless onRefresh sets it
        // again.
        isRefesh = false;
        mAdapter.notifyDataSetChanged();
        // Both finish calls are made because this one handler serves refresh and load-more.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void cloudliveFail() {
        // A failed load-more steps page back so the next attempt asks for the same page; a failed
        // refresh disables load-more, since no total is known for that request.
        if (!isRefesh) {
            page--;
            refresh.finishLoadMore(false);
        } else {
            refresh.setEnableLoadMore(false);
            refresh.finishRefresh(false);
        }

    }


}
