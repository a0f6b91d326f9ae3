/*
 * Shows a paged, refreshable list of notices for the current tenant, lets the user mark one, and
 * returns its id and title to the caller. NoticePublicData.CATEGORY_LIST must be filled before the
 * first list load, because requestListSuccess uses it to give each notice a category name. If it
 * is empty, categories are fetched first and categorySuccess starts the refresh. The two
 * presenters answer through the listener callbacks, and those callbacks use the shared currentPage
 * and isLoadMore fields to tell a first page from an appended one. The search and create screens
 * are opened for a result that changes the selection or reloads the list.
 */
package com.alnelix.publicnotice.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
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

public class SelectPublicNoticeActivity extends BaseActivity implements View.OnClickListener, NoticeCategoryPresenter.CategoryListener, SelectPublicNoticePresenter.ListListener {
    public static final String PAGE_TITLE = "公告列表";
    public static final int PAGE_SIZE = 20 ;
    /**
     * One-based. It is raised before each load-more request and lowered again if that request
     * fails.
     */
    public int currentPage = 1;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Stays null until the first successful response. Item clicks and search results look notices
     * up in it by position or id.
     */
    private List<PublicNotice.Notice> noticeList;
    private NoticeAdapter mAdapter;
    private TextView tvTitle;
    private SelectPublicNoticePresenter mPresenter;
    /**
     * Tells the response callbacks whether the pending request should replace the list or append
     * to it.
     */
    private boolean isLoadMore = false;
    private RelativeLayout rlNodata;
    /**
     * Preset from the caller's extras, then changed by item taps or a search result; the adapter
     * highlights the matching row.
     */
    private String selectedId;
    private String selectedTitle;
    private TextView tvConfirm;
    private ImageView ivSousuo;
    private NoticeCategoryPresenter categoryPresenter;
    /**
     * Request code for the search screen; the create screen uses 105.
     */
    private static final int SEARCH_NOTICE = 201;
    private ImageView ivNew;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_public_notice_list;
    }

    private RelativeLayout backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("selectedId");
        if(!TextUtils.isEmpty(id)){
            selectedId = id;
            selectedTitle = getIntent().getStringExtra("selectedTitle");
        }
        // Both presenters must exist before initView, which may start a category or list request
        // at once.
        mPresenter = new SelectPublicNoticePresenter(this);
        categoryPresenter = new NoticeCategoryPresenter(this);
        initView();
        //公告用到的几个静态字段初始化
        initNoticePublicData();


    }
    /**
     * Copies the stored user's fields into static NoticePublicData fields and leaves them
     * unchanged when no user info is stored. Missing map values become the text "null" through the
     * + "" concatenation. USER_NAME holds the UTF-8 URL-encoded name and NAME holds the raw name.
     */
    private void initNoticePublicData() {
        Map userInfo = UserinfoSP.getUserInfo(this, null);
        if (userInfo != null) {
            NoticePublicData.TOKEN = userInfo.get("accountId") + "";
            NoticePublicData.tenantId = SPUtils.getString(this, "tenantid", "");
            try {
                NoticePublicData.USER_NAME = URLEncoder.encode(userInfo.get("name") + "", "utf-8");
                NoticePublicData.NAME = userInfo.get("name") + "";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        // Read once and captured by the refresh and load-more listeners; the no-data retry reads
        // it again.
        String tenantid = SPUtils.getString(this, "tenantid", "");
        tvTitle = findViewById(R.id.title);
        backBtn = findViewById(R.id.backButton);
        ivNew = findViewById(R.id.iv_new);
        rlNodata = findViewById(R.id.rl_nodata);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ivSousuo = findViewById(R.id.sousuo);
        ivSousuo.setOnClickListener(this);
        tvTitle.setText(PAGE_TITLE);
        backBtn.setOnClickListener(this);
        ivNew.setOnClickListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mAdapter = new NoticeAdapter(this, R.layout.item_public_notice);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        rlNodata.setOnClickListener(this);
        if(!TextUtils.isEmpty(selectedId)){
            mAdapter.setSelectedId(selectedId);
        }

        // Requests the next page with the same page size. The response is appended in
        // requestListSuccess because isLoadMore is true.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                isLoadMore = true;
                currentPage = currentPage + 1;
                mPresenter.requestNoticeList(tenantid, currentPage, PAGE_SIZE, "", true);
            }
        });
        // Resets to page 1 so the response replaces the whole list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                currentPage = 1;
                isLoadMore = false;
                mPresenter.requestNoticeList(tenantid, currentPage, PAGE_SIZE, "", true);
            }
        });
        mAdapter.setOnItemClickListener(new NoticeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes noticeList, the same list last given to the adapter through
                // setList.
                PublicNotice.Notice notice = noticeList.get(position);
                selectedId = notice.getId();
                selectedTitle = notice.getTitle();
                mAdapter.setSelectedId(selectedId);
            }
        });
        // The list is loaded only once category names exist; otherwise categorySuccess calls
        // autoRefresh after the fetch.
        if(NoticePublicData.CATEGORY_LIST==null||NoticePublicData.CATEGORY_LIST.size()<=0){
            categoryPresenter.getCategory();
        }else{
            refreshLayout.autoRefresh();
        }
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_new){
            Intent intent = new Intent(this,CreatePublicNoticeActivity.class);
            intent.putExtra("edit",true);
            // Request 105 reloads the list in onActivityResult when the create screen returns
            // data.
            startActivityForResult(intent,105);
        } else if (v.getId()==R.id.backButton){
            finish();
        }else if(v.getId() == R.id.rl_nodata){
            // 重新加载
            currentPage = 1;
            isLoadMore = false;
            String TenantId = SPUtils.getString(this, "tenantid", "");
            mPresenter.requestNoticeList(TenantId, currentPage, PAGE_SIZE, "", true);
        }else if(v.getId() == R.id.tv_confirm){
            // With no selection the user may leave without a result; cancelling keeps the screen
            // open.
            if(TextUtils.isEmpty(selectedId)){
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("未选中任何公告，是否确认退出？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }else{
                // Returns the id and title under the same keys that onCreate reads, so the
                // selection can be passed back in next time.
                Intent intent = new Intent();
                intent.putExtra("selectedId",selectedId);
                intent.putExtra("selectedTitle",selectedTitle);
                setResult(RESULT_OK,intent);
                finish();
            }
        }else if (v.getId() == R.id.sousuo) {
            Intent intent = new Intent(this, PublicNoticeSearchActivity.class);
            // Opens the search screen with action 0; its result arrives under SEARCH_NOTICE.
            intent.putExtra("action",0);
            startActivityForResult(intent,SEARCH_NOTICE);
        }

    }

    @Override
    public void requestListError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (isLoadMore==true) {
            // Rolls back the page bump made in onLoadMore, so a failed page 3 leaves currentPage
            // at 2 and the next load-more asks for 3 again.
            currentPage = currentPage - 1;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            // A failed refresh hides the list and shows the no-data view; a failed load-more keeps
            // the list. Tapping that view reloads page 1.
            refreshLayout.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void requestListSuccess(PublicNotice notice) {
        List<PublicNotice.Notice> list = notice.getAnnouncementList();
        Map<Object,String> typeMap = new HashMap<>();
        // Builds a type-to-name map from the cached categories; a notice whose type has no entry
        // gets a null type name.
        if(NoticePublicData.CATEGORY_LIST.size()>0){
            for (int i = 0; i < NoticePublicData.CATEGORY_LIST.size(); i++) {
                NoticeClassify.Classify classify = NoticePublicData.CATEGORY_LIST.get(i);
                typeMap.put(classify.getType(),classify.getName());
            }
        }

        if(list!=null){
            for (int i = 0; i < list.size(); i++) {
                PublicNotice.Notice data = list.get(i);
                String name = typeMap.get(data.getType());

                data.setTypeName(name);
            }
        }

        // A refresh replaces the list and swaps between the list and the no-data view. A load-more
        // appends and leaves the visibility alone.
        if (isLoadMore != true) {
            if (list != null && list.size() != 0) {
                rlNodata.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                noticeList = list;
            } else {
                // 展示无数据图片
                rlNodata.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                noticeList = new ArrayList<>();
            }
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            if (list != null) {
                noticeList.addAll(list);
            }
        }
        // Load-more stays enabled while fewer notices are held than the server total. With a total
        // of 45, it stays on after 20 and 40 notices and turns off at 45.
        refreshLayout.setEnableLoadMore(noticeList.size() < notice.getTotalCount());
        mAdapter.setList(noticeList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this screen from the list presenter so later callbacks are not delivered to it.
        mPresenter.unRegister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The create screen triggers a refresh only when it returns an intent.
        if(requestCode==105&&data!=null){
            //创建公告后刷新列表数据
            refreshLayout.autoRefresh();
        }else if(requestCode==SEARCH_NOTICE){
            if(resultCode==RESULT_OK){
                String id = data.getStringExtra("id");
                // The searched id is selected only if that notice is already in the loaded list;
                // otherwise the earlier selection is kept and re-applied to the adapter.
                for (int i = 0; noticeList != null && i < noticeList.size(); i++) {
                    PublicNotice.Notice notice = noticeList.get(i);
                    if(notice.getId().equals(id)){
                        selectedId = id;
                        selectedTitle = notice.getTitle();
                        break;
                    }
                }
                mAdapter.setSelectedId(selectedId);
            }
        }
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        refreshLayout.autoRefresh();
    }

    //分类信息回调
    @Override
    public void categorySuccess(List<NoticeClassify.Classify> list) {
        if(list!=null){
            NoticePublicData.CATEGORY_LIST = list;
        }
        refreshLayout.autoRefresh();

    }

    @Override
    public void categoryError(String msg) {

        ToastUtil.showToastInCenter(this,msg);
    }
}
