/*
 * Shows the user's billboard list as a pull-to-refresh, paged list. A refresh asks
 * GetBillBoardListApi for offset 0 and replaces the list, while a load-more asks from `start` and
 * appends. Both come back through getBillBoardListCompleted or getBillBoardListFailed, and the
 * isLoadMore flag picks the branch. wechatList is the same list the adapter draws, so every change
 * is followed by notifyDataSetChanged. Item actions open the detail, add and edit screens, or
 * delete through DeleteBoardApi and reload on success. An UploadBoardEvent also reloads; EventBus
 * registration happens in onViewCreated and is undone in onDestroy.
 */
package com.alnelix.newhotspot.boardlist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.board.activity.AcountSearchActivity;
import com.alnelix.newhotspot.board.activity.BoardActivity;
import com.alnelix.newhotspot.boardlist.activity.WeiboRankDetailActivity;
import com.alnelix.newhotspot.boardlist.adapter.BoardListItemAdapter;
import com.alnelix.newhotspot.boardlist.api.DeleteBoardApi;
import com.alnelix.newhotspot.boardlist.api.GetBillBoardListApi;
import com.alnelix.newhotspot.boardlist.event.UploadBoardEvent;
import com.alnelix.newhotspot.boardlist.listener.DeleteBoardListener;
import com.alnelix.newhotspot.boardlist.listener.GetBillBoardListListener;
import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;
import com.alnelix.newhotspot.boardlist.model.GetBillboardListResp;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微博榜单列表
 */
public class WeiboBoardListFragment extends BaseFragment implements GetBillBoardListListener {

    private String scrollId = "";

    /**
     * A page with at least this many items is taken as possibly followed by more: 20 items enables
     * load-more, 19 disables it.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Public and set from outside before refreshData; sent to the API as a string, and any nonzero
     * value switches the adapter and the detail screen to public mode.
     */
    public int weiboPublicType = 0;

    /**
     * Read from the "type" argument and passed unchanged in every list request.
     */
    private String type = "";

    private SwipeRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private RelativeLayout rl_loadmore,rl_nodata;


    private BoardListItemAdapter itemAdapter;

    /**
     * Handed by reference to the adapter, so it must be changed in place and never reassigned.
     */
    private List<GetBillboardListResp.ResultBean.ResourcesBean> wechatList;
    /**
     * Read once from preferences under "hotspot_token", defaulting to an empty string, and reused
     * for list and delete calls.
     */
    private String token;
    // 获取榜单列表
    private GetBillBoardListApi getBillBoardListApi;

    /**
     * Offset for the next load-more, kept equal to the item count after each non-empty page: a
     * 20-item refresh sets 20, and a following 20-item page sets 40.
     */
    private int start = 0;

    /**
     * 提供加载布局
     *
     * @return int
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_board_list;
    }

    /**
     * 查找布局中的控件并初始化数据和监听
     *
     * @param view               创建Fragment的布局
     * @param savedInstanceState 状态信息
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.type = this.getArguments().getString("type");
        // The guard avoids a second register when the view is created again, since EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);

        getBillBoardListApi = new GetBillBoardListApi(this);

        wechatList = new ArrayList<>();
        itemAdapter = new BoardListItemAdapter(mActivity, wechatList);
        // Starts in non-public mode; refreshData switches it according to weiboPublicType.
        itemAdapter.setPublic(false);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setItemClickListener(new BoardListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mActivity, WeiboRankDetailActivity.class);
                // Any nonzero weiboPublicType counts as public; 0 gives false.
                intent.putExtra("isPublic", weiboPublicType != 0);
                intent.putExtra("id", wechatList.get(position).getUserBillboardId());
                startActivity(intent);
            }
        });

        token = PreferenceUtils.getPrefString(mActivity,"hotspot_token","");

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // Load-more stays off until a refresh returns a full page.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts at offset 0 with isLoadMore false, so the callback
                // replaces the list.
                getBillBoardListApi.getBillboardList(token, type, weiboPublicType+"", 0, false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Passing start with isLoadMore true makes the callback append the page after the
                // items already held.
                getBillBoardListApi.getBillboardList(token, type, weiboPublicType+"", start, true);
            }
        });

        //条目监听
        itemAdapter.setItemAddListener(new BoardListItemAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(int position) {
                startActivity(new Intent(mActivity, AcountSearchActivity.class)
                        .putExtra("type",wechatList.get(position).getBillboardMediaType())
                        .putExtra("id",wechatList.get(position).getUserBillboardId()));
            }
        });

        itemAdapter.setItemEditListener(new BoardListItemAdapter.OnItemEditListener() {
            @Override
            public void onItemEdit(int position) {
                startActivity(new Intent(mActivity, BoardActivity.class)
                        .putExtra("type",wechatList.get(position).getBillboardMediaType())
                        .putExtra("id", wechatList.get(position).getUserBillboardId())
                        .putExtra("name", wechatList.get(position).getBillboardName())
                        .putExtra("own", wechatList.get(position).isOwn()));
            }
        });

        itemAdapter.setItemDeleteListener(new BoardListItemAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // A new API object is made for each delete, with its own callback.
                DeleteBoardApi deleteBoardApi = new DeleteBoardApi(new DeleteBoardListener() {
                    @Override
                    public void deleteBoardCompleted(DeleteBoardResp resp) {
                        // A null response or one without success is reported as a failure, like
                        // deleteBoardFailed.
                        if(resp != null && resp.isSuccess()){
                            Toast.makeText(mActivity,"删除榜单成功",Toast.LENGTH_SHORT).show();
                            // Reloads from offset 0 so the deleted board disappears and start is
                            // recomputed.
                            refreshLayout.autoRefresh();
                        }
                        else{
                            Toast.makeText(mActivity,"删除榜单失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void deleteBoardFailed() {
                        Toast.makeText(mActivity,"删除榜单失败",Toast.LENGTH_SHORT).show();
                    }
                });
                deleteBoardApi.deleteBoard(token,wechatList.get(position).getUserBillboardId());
            }
        });

        // Triggers the refresh listener, so the first load goes through the same path as a
        // pull-down.
        refreshLayout.autoRefresh();
    }



    @Override
    public void onDestroy() {
        // Unregisters the subscription made in onViewCreated so no events reach a destroyed
        // fragment.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Switches the adapter mode before reloading, so the new rows are drawn for the current
        // weiboPublicType.
        if (weiboPublicType == 0)
            itemAdapter.setPublic(false);
        else
            itemAdapter.setPublic(true);
        refreshLayout.autoRefresh();
    }

    @Override
    public void getBillBoardListCompleted(GetBillboardListResp resp, boolean isLoadMore) {
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            // On a null or empty result, wechatList is cleared, start reset, load-more turned off
            // and the no-data view shown.
            if (resp.getResult() != null && resp.getResult().getResources() != null && resp.getResult().getResources().size() > 0) {
                List<GetBillboardListResp.ResultBean.ResourcesBean> newList = resp.getResult().getResources();
                wechatList.clear();
                for (GetBillboardListResp.ResultBean.ResourcesBean bean : newList) {
                    wechatList.add(bean);
                }
                // Same full-page rule as in load-more: only a page of PAGE_SIZE or more shows the
                // load-more footer.
                if (newList.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                // The list was cleared first, so start equals this page's size.
                start = wechatList.size();

                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                itemAdapter.notifyDataSetChanged();
            } else {
                wechatList.clear();
                start = 0;
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
                itemAdapter.notifyDataSetChanged();
                rl_nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }

        }
        else {
            // An empty load-more page leaves the list, start and the load-more state as they were,
            // so a later pull-up asks for the same offset again.
            refreshLayout.finishLoadMore();
            if (resp.getResult() != null && resp.getResult().getResources() != null && resp.getResult().getResources().size() > 0) {
                List<GetBillboardListResp.ResultBean.ResourcesBean> newList = resp.getResult().getResources();

                for (GetBillboardListResp.ResultBean.ResourcesBean bean : newList) {
                    wechatList.add(bean);
                }
                itemAdapter.notifyDataSetChanged();

                // A short page ends paging: load-more is turned off and the footer hidden.
                if (newList.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                start = wechatList.size();
            }
        }
    }

    @Override
    public void getBillBoardListFailed(boolean isLoadMore) {
        // A failed refresh shows the no-data view but keeps the current items and recycler
        // visibility; a failed load-more only stops its animation.
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);
        }
        else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Delivered on the main thread, so it can drive the refresh layout; the null check covers an
     * event arriving before onViewCreated has set the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadBoardEvent event){
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }
}
