/*
 * Shows a list of manuscripts in a RecyclerView and opens a type-specific detail screen when a row
 * is tapped. onCreateView wires the views, reads the tenant and user ids from preferences, and
 * starts the first load. The presenter later calls requestManuscriptSuccess or
 * requestManuscriptErr, which dismiss the loading dialog and switch between the list and the
 * no-data view. Reloads also come from a "manuscript" string event on EventBus and from
 * needRefresh. The keyword set by setManuscriptParam is sent with each query and passed to each
 * screen opened from the list.
 */
package com.sytenex.app.ui.newwork.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.publicnotice.utils.UserinfoSP;
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.adapter.ManuscriptAdapter;
import com.sytenex.app.ui.newwork.listener.QueryManuscriptListener;
import com.sytenex.app.ui.newwork.model.HomeManuscriptResp;
import com.sytenex.app.ui.newwork.presenter.QueryHomeManuscriptPresenter;
import com.alnelix.newhotspot.widget.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManuscriptFragment extends BaseFragment implements QueryManuscriptListener {

    private RecyclerView recyclerView;
    private ManuscriptAdapter manuscriptAdapter;
    private String baseUrl;
    private String userId;
    private MiniDialog rotateDialog;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rlNoData;
    private QueryHomeManuscriptPresenter mPresenter;
    private String tenantId;
    public final static int pageSize = 6;
    /**
     * Empty until setManuscriptParam is called; sent as the last query argument and handed to
     * every detail screen opened from the list.
     */
    private String manuscriptParam = "";
    private int totalCount = 0;
    private int currentPage = 1;
    private boolean isLoadMore = false;
    /**
     * Mirrors the user-visible hint; requestManuscriptList shows the loading dialog only while
     * this is true.
     */
    private boolean isVisible = false;
    MyLinearLayoutManager linearLayoutManager;
    /**
     * Filtered list given to the adapter; click positions index into it, so it must stay in step
     * with the rows shown.
     */
    List<HomeManuscriptResp.HomeManuscriptInfo> mData = new ArrayList<>();

    /**
     * Stores the activity in the inherited mActivity, which the dialog builder and the
     * detail-screen launches use; the no-argument constructor does not set it here.
     */
    @SuppressLint("ValidFragment")
    public ManuscriptFragment(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public ManuscriptFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so String events posted while the fragment
        // exists reach needRefresh(String).
        EventBus.getDefault().register(this);//注册
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an instance that is not
        // registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接受消息，在主线程中调用
     * @param type
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void needRefresh(String type) {
        // The subscriber receives every String posted on the bus; only the exact value
        // "manuscript" reloads, and anything else is ignored.
        if("manuscript".equals(type)){
            requestManuscriptList();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.g_recycler_view;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);

        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        rlNoData = (RelativeLayout)view.findViewById(R.id.rl_nodata);

        manuscriptAdapter = new ManuscriptAdapter(getActivity());

        linearLayoutManager = new MyLinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(manuscriptAdapter);

        baseUrl = SPUtils.getString(getActivity(), "platUrl", "");
        tenantId = SPUtils.getString(getActivity(), "tenantid", "");
        userId = UserinfoSP.getUserId(getActivity(), "");

        mPresenter = new QueryHomeManuscriptPresenter(getActivity(), this);


        // Pull-to-refresh and load-more both start disabled, and this class never enables them.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                currentPage++;
                isLoadMore = true;
                requestManuscriptList();
            }
        });



        manuscriptAdapter.setOnItemClickListener(new ManuscriptAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes mData, the same filtered list handed to the adapter, so it
                // matches the tapped row.
                HomeManuscriptResp.HomeManuscriptInfo homeManuscriptInfo = mData.get(position);

                // Each manuscript type opens its own screen with the current keyword and the
                // manuscript id; for example type 3 opens TelevisionMainActivity. A type with no
                // case does nothing.
                switch (homeManuscriptInfo.getManuscripttype()) {
                    case 0:
                        //网页
                        WangyeMainActivity.enterGuid(mActivity, manuscriptParam, homeManuscriptInfo.getManuscriptid());
                        break;
                    case 1:
                        WeixinMainActivity.enterGuid(mActivity, manuscriptParam, homeManuscriptInfo.getManuscriptid());
                        break;
                    case 2:
                        WeiboMainActivity.enterGuid(mActivity, manuscriptParam, homeManuscriptInfo.getManuscriptid());
                        break;
                    case 3:
                        TelevisionMainActivity.enterGuid(mActivity, manuscriptParam, homeManuscriptInfo.getManuscriptid());
                        break;
                    case 4:
                        TonggaoMainActivity.enterGuid(mActivity, manuscriptParam, homeManuscriptInfo.getManuscriptid());
                        break;
                    case 8:
                        BroadcastsMainActivity.enterGuid(mActivity, manuscriptParam, homeManuscriptInfo.getManuscriptid());
                        break;
                    case 15:
                        MoreManuscriptActivity.enterGuid(mActivity, manuscriptParam, homeManuscriptInfo.getManuscriptid());
                        break;
                }

            }
        });

        // The first load runs as soon as the views exist; its result arrives through
        // requestManuscriptSuccess or requestManuscriptErr.
        requestManuscriptList();
        return view;
    }



    /**
     * Full reload: page 1, and mData, which the adapter shows, is cleared when the result arrives,
     * so the result replaces the old list instead of adding to it. The dialog is built once and
     * shown only while the fragment is visible to the user.
     */
    public void requestManuscriptList() {
        isLoadMore = false;
        currentPage = 1;
        if (rotateDialog == null) {
            rotateDialog = MiniDialog.build((AppCompatActivity)mActivity);
        }
        if (isVisible) {
            rotateDialog.show();
        }

        // The third argument is always an empty string here; userId and tenantId are the values
        // read in onCreateView.
        mPresenter.queryHomeManuscript(userId,tenantId,"",manuscriptParam);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back rather than using the argument, keeping isVisible equal to what the
        // superclass recorded.
        if (getUserVisibleHint()) {
            isVisible = true;
        }else {
            isVisible = false;
        }
    }

    public void setManuscriptParam(String keyWord) {
        manuscriptParam = keyWord;
    }

    @Override
    public void needRefresh() {
        super.needRefresh();
        // refreshLayout is set only in onCreateView, so this guard skips the reload until the
        // views exist.
        if (refreshLayout != null) {
            currentPage = 1;
            isLoadMore = false;
            requestManuscriptList();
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
    public void requestManuscriptSuccess(List<HomeManuscriptResp.HomeManuscriptInfo> list) {
        rotateDialog.doDismiss();
        // A null or empty list shows the no-data view; mData and the adapter keep their previous
        // contents in that case.
        if (list != null && list.size() != 0) {

            refreshLayout.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);

            // Clearing first makes each result replace the list rather than extend it.
            mData.clear();
            for (int i = 0; i<list.size();i++) {
                int m_type = list.get(i).getManuscripttype();
                // Only types 0 to 4 are kept; for example a result with types [1, 8, 3] leaves two
                // rows, and if every item is dropped the list view stays visible with no rows.
                if (m_type == 0 || m_type ==1 || m_type == 2 || m_type ==3 || m_type ==4) {
                    mData.add(list.get(i));
                }
            }
            manuscriptAdapter.setList(mData);

        } else{
            refreshLayout.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestManuscriptErr() {
        // The null check covers an error arriving before a dialog was built; unlike the success
        // path, mData is left as it was.
        if (rotateDialog != null) {
            rotateDialog.doDismiss();
        }
        refreshLayout.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
    }
}
