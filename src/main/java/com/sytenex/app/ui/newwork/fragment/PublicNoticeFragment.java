/*
 * Lists public notices page by page and opens the notice create or view screen from a row or from
 * the empty-state view. On creation it needs notice categories: if the shared
 * NoticePublicData.CATEGORY_LIST is already filled it loads page 1 at once, otherwise it fetches
 * categories and loads page 1 from categorySuccess or categoryError. Each page result gets
 * category names filled in from that list, then either replaces the shown list or is appended for
 * load-more, and load-more stays enabled while the server's total exceeds the shown count.
 * Returning from the screen with result code 105 and data reloads from page 1.
 */
package com.sytenex.app.ui.newwork.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.publicnotice.adapter.NoticeAdapter;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.NoticeClassify;
import com.alnelix.publicnotice.model.PublicNotice;
import com.alnelix.publicnotice.presenter.NoticeCategoryPresenter;
import com.alnelix.publicnotice.ui.CreatePublicNoticeActivity;
import com.alnelix.publicnotice.utils.UserinfoSP;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.listener.QueryNoticeListener;
import com.sytenex.app.ui.newwork.presenter.QueryNoticePresenter;
import com.alnelix.newhotspot.widget.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicNoticeFragment extends BaseFragment implements QueryNoticeListener, NoticeCategoryPresenter.CategoryListener,View.OnClickListener{

    private RecyclerView recyclerView;
    private NoticeAdapter noticeAdapter;
    private String baseUrl;
    private String tenantId;
    private MiniDialog rotateDialog;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rlNoData;
    private QueryNoticePresenter queryNoticePresenter;
    private NoticeCategoryPresenter categoryPresenter;
    public final static int pageSize = 6;
    private int totalCount = 0;
    /**
     * Page number sent with each request, starting at 1; load-more increments it and a failed
     * load-more decrements it.
     */
    private int currentPage = 1;
    /**
     * Decides whether an arriving page replaces mData or is appended, and whether an error keeps
     * the current list.
     */
    private boolean isLoadMore = false;
    private boolean isVisible = false;
    /**
     * Empty and error state view; tapping it opens the create screen in edit mode.
     */
    RelativeLayout rlTryNew;
    MyLinearLayoutManager linearLayoutManager;
    /**
     * After a full load this refers to the response's own list, so later load-more pages are
     * appended to that list.
     */
    List<PublicNotice.Notice> mData = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.g_recycler_view;
    }

    @SuppressLint("ValidFragment")
    public PublicNoticeFragment(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public PublicNoticeFragment() {

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);

        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        rlNoData = (RelativeLayout)view.findViewById(R.id.rl_nodata);

        noticeAdapter = new NoticeAdapter(getActivity(), R.layout.item_public_notice);

        linearLayoutManager = new MyLinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(noticeAdapter);

        tenantId = SPUtils.getString(getActivity(), "tenantid", "");

        queryNoticePresenter = new QueryNoticePresenter(getActivity(), this);
        categoryPresenter = new NoticeCategoryPresenter(this);

        // Only pull-down refresh is turned off here; requestNoticeSuccess switches load-more on
        // and off from the total count.
        refreshLayout.setEnableRefresh(false);
        rlTryNew = (RelativeLayout)view.findViewById(R.id.rl_try_new);
        rlTryNew.setOnClickListener(this);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // currentPage advances before the request; requestNoticeErr moves it back.
                currentPage++;
                isLoadMore = true;
                requestNoticeInfo();
            }
        });

        noticeAdapter.setOnItemClickListener(new NoticeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Fills the shared NoticePublicData user fields before the screen starts.
                initNoticePublicData();
                Intent intent = new Intent(mActivity, CreatePublicNoticeActivity.class);
                // Opens the tapped notice by id with edit false; request code 105 routes the
                // result back to onActivityResult.
                intent.putExtra("guid", mData.get(position).getId());
                intent.putExtra("edit", false);
                startActivityForResult(intent, 105);
            }
        });

        // Category names label the rows, so with no cached categories the first load waits for the
        // category request, whose success and error paths both call refreshNoticeList.
        if (NoticePublicData.CATEGORY_LIST != null && NoticePublicData.CATEGORY_LIST.size() > 0) {
            refreshNoticeList();
        } else {
            categoryPresenter.getCategory();
        }
        return view;
    }

    /**
     * Page-1 reload that clears mData, which the adapter may be showing, tells the adapter, and
     * builds a new dialog each call. baseUrl is whatever setNoticeParam last set.
     */
    public void refreshNoticeList() {
        isLoadMore = false;
        currentPage = 1;
        mData.clear();
        if (noticeAdapter != null)
            noticeAdapter.setList(mData);
        rotateDialog = MiniDialog.build((AppCompatActivity)mActivity);
        if (isVisible) {
            rotateDialog.show();
        }
        // The page size is passed as the literal 6, the same value as pageSize.
        queryNoticePresenter.requestNoticeList(baseUrl,currentPage,6, tenantId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        }else {
            isVisible = false;
        }
    }

    /**
     * Requests currentPage without touching the dialog or mData; callers set currentPage and
     * isLoadMore first.
     */
    public void requestNoticeInfo() {
        if (queryNoticePresenter != null) {
            queryNoticePresenter.requestNoticeList(baseUrl,currentPage,6,tenantId);
        }
    }

    @Override
    public void requestNoticeSuccess(PublicNotice publicNotice) {
        refreshLayout.finishLoadMore();
        rotateDialog.doDismiss();
        List<PublicNotice.Notice> list = publicNotice.getAnnouncementList();

        if (list != null) {
            // Builds a type-to-name map from the cached categories and writes each notice's type
            // name; a type missing from the map gets null.
            Map<String, String> objectBeanMap = new HashMap<>();
            for (int i = 0; i < NoticePublicData.CATEGORY_LIST.size(); i++) {
                NoticeClassify.Classify bean = NoticePublicData.CATEGORY_LIST.get(i);
                objectBeanMap.put(bean.getType(), bean.getName());
            }
            for (int i = 0; i < list.size(); i++) {
                PublicNotice.Notice noticeBean = list.get(i);
                noticeBean.setTypeName(objectBeanMap.get(noticeBean.getType()));
            }
        }

        // Full load: a null or empty page shows rlTryNew, otherwise the page becomes mData.
        if (!isLoadMore) {
            if (list == null || list.size() == 0) {
                rlTryNew.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else{
                refreshLayout.setVisibility(View.VISIBLE);
                rlTryNew.setVisibility(View.GONE);
                mData = list;
            }

        } else {

            refreshLayout.finishLoadMore();
            // Load-more appends to mData; for example 6 shown plus 6 new makes 12.
            mData.addAll(list);
        }

        // Example: totalCount 14 with 12 shown keeps load-more on; with 14 shown it turns off.
        if (publicNotice.getTotalCount() > mData.size()) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        noticeAdapter.setList(mData);
    }

    @Override
    public void requestNoticeErr(String message) {
        refreshLayout.finishLoadMore();
        if (rotateDialog != null) {
            rotateDialog.doDismiss();
        }
        // A failed load-more keeps the list and its page.
        if (isLoadMore) {
            currentPage--;
            return;
        }
        // A failed full load hides the list and shows the empty-state view instead.
        refreshLayout.setVisibility(View.GONE);
        rlTryNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void needRefresh() {
        super.needRefresh();
        if (refreshLayout != null) {
            // A page-1 reload that neither clears mData nor shows the dialog; because isLoadMore
            // is false, the success handler replaces mData.
            currentPage = 1;
            isLoadMore = false;
            requestNoticeInfo();
        }
    }

    @Override
    public void enableScroll(boolean isEnable) {
        if (linearLayoutManager != null) {
            //调接口
            linearLayoutManager.enableScrollVertical(isEnable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Checks resultCode, not requestCode, for 105, and only when the screen returned data.
            if (resultCode == 105) {
                refreshNoticeList();
            }
        }
    }

    @Override
    public void categorySuccess(List<NoticeClassify.Classify> list) {
        if (list != null) {
            // Stores the categories in the shared static so later instances skip the request; a
            // null list leaves them unset and loads nothing.
            NoticePublicData.CATEGORY_LIST = list;
            refreshNoticeList();
        }
    }

    @Override
    public void categoryError(String message) {
        // Notices are loaded even when the category request fails.
        refreshNoticeList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        categoryPresenter.unRegister();
        queryNoticePresenter.unRegister();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_try_new:
                initNoticePublicData();
                Intent intent = new Intent(mActivity, CreatePublicNoticeActivity.class);
                // Edit true and no guid, unlike the row click, which passes a guid and edit false.
                intent.putExtra("edit", true);
                startActivityForResult(intent, 105);
                break;
        }
    }

    private void initNoticePublicData() {
        // Copies the logged-in user's id, account id, tenant and name into NoticePublicData
        // statics; with no stored user info nothing is changed.
        Map<String, Object> mUserInfoMap = UserinfoSP.getUserInfo(mActivity, null);
        if (mUserInfoMap != null) {
            // ID comes from the app's User singleton, not from this map.
            NoticePublicData.ID = "" + com.sytenex.app.manager.User.UserinfoSP.getInstance().getUserinfo().getSub();
            NoticePublicData.TOKEN = "" + mUserInfoMap.get("accountId");
            NoticePublicData.tenantId = SPUtils.getString(mActivity, "tenantid", "");

            try {
                // USER_NAME holds the UTF-8 URL-encoded name and NAME the raw one; a missing name
                // becomes the string "null" through the concatenation.
                NoticePublicData.USER_NAME = URLEncoder.encode("" + mUserInfoMap.get("name"), "utf-8");
                NoticePublicData.NAME = "" + mUserInfoMap.get("name");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void setNoticeParam(String realPlatUrl) {
        // Sets both the shared source URL and the base URL sent by every notice request; the first
        // load uses whatever was set before onCreateView runs.
        NoticePublicData.SOURCE_URL = realPlatUrl;
        baseUrl = NoticePublicData.SOURCE_URL;
    }
}
