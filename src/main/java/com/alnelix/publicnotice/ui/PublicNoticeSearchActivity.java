/*
 * Searches announcements by keyword and shows the matches in a paged list, with requests sent
 * through SelectPublicNoticePresenter. The intent sets the mode: action 0 hands the tapped
 * notice's id back to the caller, and action 1, the default, opens it in
 * CreatePublicNoticeActivity. A selectedId extra marks a preselected row, and status is passed
 * unchanged with each query. Pressing search on the keyboard starts a refresh from page 1,
 * load-more appends the next page, and isLoadMore tells requestListSuccess and requestListError
 * which is pending. Like the list screen, it copies the stored user's details into
 * NoticePublicData and fetches categories only when none are cached.
 */
package com.alnelix.publicnotice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.adapter.NoticeAdapter;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.NoticeClassify;
import com.alnelix.publicnotice.model.PublicNotice;
import com.alnelix.publicnotice.presenter.NoticeCategoryPresenter;
import com.alnelix.publicnotice.presenter.SelectPublicNoticePresenter;
import com.alnelix.publicnotice.utils.ToastUtil;
import com.alnelix.publicnotice.utils.UserinfoSP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicNoticeSearchActivity extends BaseActivity implements View.OnClickListener, NoticeCategoryPresenter.CategoryListener, SelectPublicNoticePresenter.ListListener {

    private TextView tvTitle;
    private RelativeLayout backBtn;
    public static final String PAGE_TITLE = "搜索";
    private SelectPublicNoticePresenter mPresenter;
    public static final int PAGE_SIZE = 20;
    public int currentPage = 1;
    private boolean isLoadMore = false;
    private NoticeAdapter mAdapter;
    private RelativeLayout rlNodata;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<PublicNotice.Notice> noticeList;
    private NoticeCategoryPresenter categoryPresenter;
    /**
     * Set only when the intent passes a non-empty id; initView passes it to the adapter through
     * setSelectedId.
     */
    private String selectedId;
    private String selectedTitle;
    private int action;
    //0以选择模式进入，点击其中一项返回该公告id
    //1以正常查看模式进入

    EditTextClear et;
    /**
     * Taken from the intent with a default of true and sent with every search request; the list
     * screen opens this screen with false.
     */
    private boolean status;
    private TextView initText;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_public_notice_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read into a local so an empty extra leaves the field null. This must run before
        // initView, which reads selectedId.
        String selectedId = getIntent().getStringExtra("selectedId");
        // A missing extra defaults to 1, the viewing mode.
        action = getIntent().getIntExtra("action", 1);
        status=getIntent().getBooleanExtra("status",true);
        if (!TextUtils.isEmpty(selectedId)) {
            this.selectedId = selectedId;
            selectedTitle = getIntent().getStringExtra("selectedTitle");
        }
        mPresenter = new SelectPublicNoticePresenter(this);
        categoryPresenter = new NoticeCategoryPresenter(this);
        initView();
        initNoticePublicData();
    }

    private void initNoticePublicData() {
        Map<String, Object> userInfo =  UserinfoSP.getUserInfo(this,null);
        if(userInfo!=null){
            NoticePublicData.TOKEN = "" + userInfo.get("accountId");
            NoticePublicData.tenantId = SPUtils.getString(this, "tenantid", "");
           try {
               NoticePublicData.USER_NAME = URLEncoder.encode("" + userInfo.get("name"), "utf-8");
               NoticePublicData.NAME = "" + userInfo.get("name");
           } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
           }
        }
    }

    private void initView() {
        // Read once and captured by the refresh and load-more listeners; the empty-view retry
        // reads the stored tenant again.
        final String tenantId = SPUtils.getString(this, "tenantid", "");
        tvTitle = (TextView) findViewById(R.id.title);
        backBtn = (RelativeLayout) findViewById(R.id.backButton);
        rlNodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvTitle.setText(PAGE_TITLE);
        backBtn.setOnClickListener(this);
        et = (EditTextClear) findViewById(R.id.et);
        // Focuses the box and forces the soft keyboard open so typing can start at once.
        et.requestFocus();//弹出
        InputMethodManager inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // initText is assigned at the end of initView, before any editor action can
                // arrive; the first keyboard action hides that initial text.
                if(initText.getVisibility()== View.VISIBLE){
                    initText.setVisibility(View.GONE);
                }
                // Only the search action hides the keyboard and runs the query; returning false
                // leaves the event unconsumed, so the view's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(PublicNoticeSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // autoRefresh leads to onRefresh below, which reads the box's text at that
                    // moment as the keyword.
                    refreshLayout.autoRefresh();
                }
                return false;
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mAdapter = new NoticeAdapter(this, R.layout.item_public_notice);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        rlNodata.setOnClickListener(this);
        if (!TextUtils.isEmpty(selectedId)) {
            mAdapter.setSelectedId(selectedId);

        }
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                currentPage++;
                // Each page re-reads the box, so text edited without pressing search becomes the
                // keyword of the next page.
                mPresenter.requestNoticeList(tenantId, currentPage, PAGE_SIZE, et.getText().toString(), status);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                isLoadMore = false;
                mPresenter.requestNoticeList(tenantId, currentPage, PAGE_SIZE, et.getText().toString(), status);
            }
        });

        mAdapter.setOnItemClickListener(new NoticeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                PublicNotice.Notice notice = noticeList.get(position);
                // Mode 0 ends the screen with RESULT_OK and the id under "id"; values other than 0
                // and 1 make a tap do nothing.
                if (action == 0) {

                    Intent intent = new Intent();
                    intent.putExtra("id", notice.getId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (action == 1) {
                    Intent intent = new Intent(PublicNoticeSearchActivity.this, CreatePublicNoticeActivity.class);
                    intent.putExtra("guid", notice.getId());
                    intent.putExtra("edit", false);//是否是编辑
                    startActivityForResult(intent, 105);
                }
            }
        });
        // No refresh starts here, unlike the list screen; the first query waits for the keyboard's
        // search action.
        if (NoticePublicData.CATEGORY_LIST == null || NoticePublicData.CATEGORY_LIST.size() <= 0) {//为null 去请求分类
            categoryPresenter.getCategory();
        }
        initText=(TextView) findViewById(R.id.init_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {
            finish();
        } else if (view.getId() == R.id.rl_nodata) {
            // Tapping the empty view repeats the current keyword from page 1 as a fresh list.
            currentPage = 1;
            isLoadMore = false;
            String tenantId = SPUtils.getString(PublicNoticeSearchActivity.this, "tenantid", "");
            mPresenter.requestNoticeList(tenantId, currentPage, PAGE_SIZE, et.getText().toString(), status);
        }
    }

    public void requestListError(String msg) {
        Toast.makeText(PublicNoticeSearchActivity.this, msg, Toast.LENGTH_SHORT).show();
        if (isLoadMore) {
            // A failed page 3 leaves currentPage at 2, so the next load-more asks for page 3
            // again.
            currentPage--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            // Hides only the recycler view; the refresh layout itself stays visible around the
            // empty view.
            recyclerView.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
        }
    }

    public void requestListSuccess(PublicNotice noticeListData) {
        final List<PublicNotice.Notice> noticeList = noticeListData.getAnnouncementList();
        Map<String, String> classisyList = new HashMap<String, String>();
        // Builds the type-to-name map from the cached categories; a notice whose type has no entry
        // gets a null type name.
        if (NoticePublicData.CATEGORY_LIST.size() > 0) {//处理分类id对应
            for (int i = 0; i < NoticePublicData.CATEGORY_LIST.size(); i++) {
                NoticeClassify.Classify classify = NoticePublicData.CATEGORY_LIST.get(i);
                classisyList.put(classify.getType(), classify.getName());
            }
        }
        if (noticeList != null) {
            for (int i = 0; i < noticeList.size(); i++) {
                PublicNotice.Notice notice = noticeList.get(i);
                notice.setTypeName(classisyList.get(notice.getType()));
            }
        }
        // A new search replaces the list; an empty or null result shows the empty view and stores
        // an empty list for the size check below.
        if (!isLoadMore) {//不是加载更多
            if (noticeList != null && noticeList.size() != 0) {
                rlNodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                this.noticeList = noticeList;
            } else {
                rlNodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                this.noticeList = new ArrayList<>();
            }
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            if (this.noticeList != null && noticeList != null) {
                this.noticeList.addAll(noticeList);
            }
        }
        // Load-more stays on only while fewer rows are held than the server's total. With a total
        // of 30 it stays on at 20 rows and turns off at 30.
        refreshLayout.setEnableLoadMore(this.noticeList.size() < noticeListData.getTotalCount());
        mAdapter.setList(this.noticeList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unRegister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data reloads the current keyword from page 1; a result without data
        // keeps the list.
        if (data != null) {
            //从活动返回，刷新
            refreshLayout.autoRefresh();
        }

    }

    public void refresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void categorySuccess(List<NoticeClassify.Classify> data) {
        // Only caches the categories; no query starts here, since searching waits for the keyboard
        // action.
        if (data != null) {
            NoticePublicData.CATEGORY_LIST = data;
        }
    }

    @Override
    public void categoryError(String msg) {
        ToastUtil.showToastInCenter(this, msg);
    }
}
