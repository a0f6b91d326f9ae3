/*
 * Shows a paged list of announcements for the stored tenant, requested through
 * PublicNoticePresenter, with results handled by requestListSuccess and requestListError. On
 * creation it copies the stored user's account id, tenant and name into the static fields of
 * NoticePublicData. It then either fetches categories first or starts a refresh at once;
 * categorySuccess starts that refresh, so category names can be attached to the first page.
 * Pull-to-refresh resets currentPage to 1 and replaces the list, load-more increments it and
 * appends, and isLoadMore tells the callbacks which of the two is pending. Tapping an item or the
 * add button opens CreatePublicNoticeActivity with request code 105, and returned result data
 * reloads the list.
 */
package com.alnelix.publicnotice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.adapter.NoticeAdapter;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.NoticeClassify;
import com.alnelix.publicnotice.model.PublicNotice;
import com.alnelix.publicnotice.presenter.NoticeCategoryPresenter;
import com.alnelix.publicnotice.presenter.PublicNoticePresenter;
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

public class PublicNoticeListActivity extends BaseActivity implements View.OnClickListener, NoticeCategoryPresenter.CategoryListener {

    private TextView tvTitle;
    private RelativeLayout backBtn;
    private ImageView ivNew;
    public static final String PAGE_TITLE = "公告列表";
    private PublicNoticePresenter mPresenter;
    public static final int PAGE_SIZE = 20;
    /**
     * Page number of the last request, starting at 1; load-more raises it before asking and
     * requestListError lowers it again on failure, so the next load-more asks for the same page.
     */
    public int currentPage = 1;
    /**
     * Set by every request path before it calls the presenter; the result callbacks read it to
     * choose between replacing and appending and to pick which indicator to finish.
     */
    private boolean isLoadMore = false;
    private NoticeAdapter mAdapter;
    private RelativeLayout rlNodata;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Rows the adapter shows; item clicks index into it by position, so it must be the same list
     * last passed to mAdapter.setList.
     */
    private List<PublicNotice.Notice> noticeList;
    private NoticeCategoryPresenter categoryPresenter;
    private ImageView ivSousuo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_public_notice_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PublicNoticePresenter(this);
        categoryPresenter = new NoticeCategoryPresenter(this);
        initView();
        initNoticePublicData();
    }

    private void initNoticePublicData() {
        // When no user info is stored, the NoticePublicData fields keep whatever values they
        // already hold.
        Map<String, Object> userInfo =  UserinfoSP.getUserInfo(this,null);
        if(userInfo!=null){
            NoticePublicData.TOKEN = "" + userInfo.get("accountId");
            NoticePublicData.tenantId = SPUtils.getString(this, "tenantid", "");
             try {
                 // USER_NAME keeps the URL-encoded form, where a space becomes '+', while NAME
                 // keeps the raw text; a missing name turns into the string "null" through the
                 // concatenation. UTF-8 is a charset every Java runtime must support, so the catch
                 // is not reached in practice.
                 NoticePublicData.USER_NAME = URLEncoder.encode("" + userInfo.get("name"), "utf-8");
                 NoticePublicData.NAME = "" + userInfo.get("name");
            } catch (UnsupportedEncodingException e) {
                 e.printStackTrace();
            }
        }
    }

    private void initView() {
        // Read once here and captured by the refresh and load-more listeners, so they keep this
        // value; the empty-view retry in onClick reads the stored tenant again.
        final String tenantId = SPUtils.getString(this, "tenantid", "");
        tvTitle = (TextView) findViewById(R.id.title);
        backBtn = (RelativeLayout) findViewById(R.id.backButton);
        ivNew = (ImageView) findViewById(R.id.iv_new);
        rlNodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvTitle.setText(PAGE_TITLE);
        backBtn.setOnClickListener(this);
        ivNew.setOnClickListener(this);
        ivSousuo=(ImageView) findViewById(R.id.sousuo);
        ivSousuo.setOnClickListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mAdapter = new NoticeAdapter(this, R.layout.item_public_notice);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        rlNodata.setOnClickListener(this);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After page 1 has loaded, this asks for page 2 with 20 rows per page.
                isLoadMore = true;
                currentPage++;
                mPresenter.requestNoticeList(tenantId, currentPage, PAGE_SIZE);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting both before the request makes requestListSuccess replace the list
                // instead of appending to it.
                currentPage = 1;
                isLoadMore = false;
                mPresenter.requestNoticeList(tenantId, currentPage, PAGE_SIZE);
            }
        });

        mAdapter.setOnItemClickListener(new NoticeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position matches noticeList because requestListSuccess hands this same list to
                // the adapter.
                PublicNotice.Notice notice = noticeList.get(position);
                // Opens the notice read-only; request code 105 lets onActivityResult reload the
                // list when result data comes back.
                Intent intent = new Intent(PublicNoticeListActivity.this,CreatePublicNoticeActivity.class);
                intent.putExtra("guid",notice.getId());
                intent.putExtra("edit",false);//是否是编辑
                startActivityForResult(intent,105);
            }
        });
       // With no cached categories the first refresh waits for categorySuccess; categoryError only
       // shows a toast, so the list stays unloaded until the user pulls or taps.
       if(NoticePublicData.CATEGORY_LIST == null || NoticePublicData.CATEGORY_LIST.size() <= 0){//为null 去请求分类
           categoryPresenter.getCategory();
       } else {
           refreshLayout.autoRefresh();
       }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View view) {
          if (view.getId() == R.id.iv_new) {
              // The permission flag defaults to false, so a missing preference entry denies
              // creating a notice.
              if (PreferenceUtils.getPrefBoolean(PublicNoticeListActivity.this,"PID_ANNOUNCEMENT_CREATE",false)){//有新增公告权限
                  Intent intent = new Intent(PublicNoticeListActivity.this, CreatePublicNoticeActivity.class);
                  intent.putExtra("edit",true);
                  startActivityForResult(intent, 105);
              }else{
                  ToastUtils.showToast(PublicNoticeListActivity.this,"对不起，没有新增公告权限");
              }
        } else if (view.getId() == R.id.backButton) {
            finish();
        }else if(view.getId() == R.id.rl_nodata){
            // Same page-1 reload as a pull refresh, but started directly rather than through
            // autoRefresh.
            currentPage = 1;
            isLoadMore = false;
              String tenantId= SPUtils.getString(PublicNoticeListActivity.this, "tenantid", "");
            mPresenter.requestNoticeList(tenantId, currentPage, PAGE_SIZE);
        }else if(view.getId() == R.id.sousuo){
            Intent intent = new Intent(PublicNoticeListActivity.this, PublicNoticeSearchActivity.class);
            intent.putExtra("action", 1);
            intent.putExtra("status", false);
            startActivity(intent);

        }
    }

    /**
     * Finishes the indicator matching the request type. A failed load-more keeps the list and its
     * page; a failed refresh swaps to the empty view. Tapping that view retries from page 1.
     */
    public void requestListError(String msg) {
        Toast.makeText(PublicNoticeListActivity.this, msg, Toast.LENGTH_SHORT).show();
        if (isLoadMore) {
            currentPage--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
        }
    }

    public void requestListSuccess(PublicNotice noticeListData) {
        final List<PublicNotice.Notice> noticeList = noticeListData.getAnnouncementList();
        // Maps each cached category's type to its display name; a notice whose type has no entry
        // gets a null type name.
        Map<String, String> classisyList = new HashMap<>();
        if(NoticePublicData.CATEGORY_LIST != null && NoticePublicData.CATEGORY_LIST.size()>0){//处理分类id对应
            for (int i=0;i<NoticePublicData.CATEGORY_LIST.size();i++){
                NoticeClassify.Classify classify = NoticePublicData.CATEGORY_LIST.get(i);
                classisyList.put(classify.getType(),classify.getName());
            }
        }
        if(noticeList!=null) {
           for (int i=0;i<noticeList.size();i++){
               PublicNotice.Notice notice = noticeList.get(i);
               notice.setTypeName(classisyList.get(notice.getType()));
           }
        }
        // A refresh replaces the list; an empty or null page shows the empty view and stores an
        // empty list, so the size check and later appends have a list to work on.
        if (!isLoadMore) {//不是加载更多
            if(noticeList!=null&&noticeList.size()!=0) {
                rlNodata.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                this.noticeList = noticeList;
            }else {
                rlNodata.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                this.noticeList = new ArrayList<>();
            }
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            if(this.noticeList!=null&&noticeList!=null) {
                this.noticeList.addAll(noticeList);
            }
        }
        // Load-more stays on only while fewer rows are held than the server's total. With a total
        // of 45 and pages of 20 it stays on at 20 and 40 rows and turns off at 45.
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
        // Any result carrying data, whatever its request code, reloads from page 1; a result
        // without data leaves the list as it is.
        if(data!=null){
            //从活动返回，刷新
            refreshLayout.autoRefresh();
        }

    }
    public void refresh(){
        refreshLayout.autoRefresh();
    }
    @Override
    public void categorySuccess(List<NoticeClassify.Classify> data) {
        if(data!=null){
           NoticePublicData.CATEGORY_LIST = data;
        }
        refreshLayout.autoRefresh();
    }
    @Override
    public void categoryError(String msg) {
        ToastUtil.showToastInCenter(this,msg);
    }
}
