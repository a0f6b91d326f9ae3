/*
 * Fills a pull-to-refresh list with billboards for the platform type given in the arguments, in
 * pages of PAGE_SIZE, and routes row actions to other screens or to a delete request. The refresh
 * listener asks for offset 0 and the load-more listener asks for start. getBillBoardListCompleted
 * then either replaces or extends wechatList and sets start to its new size. wechatPublicType
 * picks private (0) or public data for every request and for the detail screen. Deletes,
 * refreshData and UploadBoardEvent all lead back to autoRefresh.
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
import com.alnelix.newhotspot.boardlist.activity.WechatRankDetailActivity;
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
 * Implements GetBillBoardListListener, so getBillBoardListApi reports list results back to this
 * instance.
 */
public class WechatBoardListFragment extends BaseFragment implements GetBillBoardListListener {

    private RefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;

    /**
     * Backing rows for itemAdapter; the listener callbacks look up entries by adapter position.
     */
    private List<GetBillboardListResp.ResultBean.ResourcesBean> wechatList;

    private GetBillBoardListApi getBillBoardListApi;

    private BoardListItemAdapter itemAdapter;

    private String token;

    private String scrollId = "";

    /**
     * Public; refreshData reads this value, and every request sends it as text.
     */
    public int wechatPublicType = 0;//0-私有，1-公有

    /**
     * The threshold for offering load-more. A page that returns exactly 20 items enables it, while
     * 19 items disable it.
     */
    private static final int PAGE_SIZE = 20;

    private String type = "";//帐号平台类型

    /**
     * Tracks wechatList.size() after each non-empty page. For example, after pages of 20 and 5
     * items it is 25.
     */
    private int start = 0;//起始数据项

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_board_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The platform type comes from the arguments and is passed as is to each list request.
        type = getArguments().getString("type");

        // The guard matters because EventBus rejects a second registration, and this fragment
        // stays registered until onDestroy even if its view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);

        getBillBoardListApi = new GetBillBoardListApi(this);

        wechatList = new ArrayList<>();

        itemAdapter = new BoardListItemAdapter(mActivity, wechatList);
        // Private mode matches the default wechatPublicType of 0.
        itemAdapter.setPublic(false);
        recyclerView.setAdapter(itemAdapter);

        // Read once here, falling back to an empty string. Listing and deleting share this token.
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // Load-more is off until a refresh returns a full page.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts at offset 0 with isLoadMore false, so its result
                // replaces the rows.
                getBillBoardListApi.getBillboardList(token, type, "" + wechatPublicType, 0, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With isLoadMore true, the callback appends the page and advances start.
                getBillBoardListApi.getBillboardList(token, type, "" + wechatPublicType, start, true);
            }
        });
        itemAdapter.setItemClickListener(new BoardListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent _intent = new Intent(mActivity, WechatRankDetailActivity.class);
                // 0 gives false, and any other value gives true.
                _intent.putExtra("isPublic", wechatPublicType == 0 ? false : true);
                _intent.putExtra("id", wechatList.get(position).getUserBillboardId());
                startActivity(_intent);
            }
        });
        itemAdapter.setItemDeleteListener(new BoardListItemAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // A new DeleteBoardApi is made for each delete, using the id of the row tapped.
                new DeleteBoardApi(new DeleteBoardListener() {
                    @Override
                    public void deleteBoardCompleted(DeleteBoardResp resp) {
                        if (resp != null && resp.isSuccess()) {
                            Toast.makeText(mActivity, "删除榜单成功", Toast.LENGTH_SHORT).show();
                            // Reloads from offset 0 so the list no longer shows the deleted board.
                            refreshLayout.autoRefresh();
                        } else {
                            Toast.makeText(mActivity, "删除榜单失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void deleteBoardFailed() {
                        Toast.makeText(mActivity, "删除榜单失败", Toast.LENGTH_SHORT).show();
                    }
                }).deleteBoard(token, wechatList.get(position).getUserBillboardId());
            }
        });
        itemAdapter.setItemAddListener(new BoardListItemAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(int position) {
                startActivity(new Intent(mActivity, AcountSearchActivity.class)
                        .putExtra("type", wechatList.get(position).getBillboardMediaType())
                        .putExtra("id", wechatList.get(position).getUserBillboardId()));
            }
        });
        itemAdapter.setItemEditListener(new BoardListItemAdapter.OnItemEditListener() {
            @Override
            public void onItemEdit(int position) {
                startActivity(new Intent(mActivity, BoardActivity.class)
                        .putExtra("type", wechatList.get(position).getBillboardMediaType())
                        .putExtra("id", wechatList.get(position).getUserBillboardId())
                        .putExtra("name", wechatList.get(position).getBillboardName())
                        .putExtra("own", wechatList.get(position).isOwn()));
            }
        });

        // Starts the first load through the refresh listener.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Call this after changing wechatPublicType; it updates the adapter mode and then reloads the
     * list.
     */
    public void refreshData() {
        if (wechatPublicType==0)
            itemAdapter.setPublic(false);
        else
            itemAdapter.setPublic(true);

        refreshLayout.autoRefresh();
    }

    //获取数据
    @Override
    public void getBillBoardListCompleted(GetBillboardListResp resp, boolean isLoadMore) {
        if (!isLoadMore) {
            // The refresh header or the load-more footer is closed first, depending on which
            // request finished.
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (!isLoadMore) {
            // An empty first page clears wechatList, turns off load-more and shows the no-data
            // view.
            if (resp.getResult() != null && resp.getResult().getResources() != null && resp.getResult().getResources().size() > 0) {
                List<GetBillboardListResp.ResultBean.ResourcesBean> data = resp.getResult().getResources();
                wechatList.clear();
                for (GetBillboardListResp.ResultBean.ResourcesBean bean : data) {
                    wechatList.add(bean);
                }
                // For example, 20 items keep the load-more footer visible, while 4 items hide it.
                if (data.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                // The next load-more request starts at this offset.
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
        } else {
            // An empty load-more page leaves the rows, start and the load-more setting untouched.
            if (resp.getResult() != null && resp.getResult().getResources() != null && resp.getResult().getResources().size() > 0) {
                List<GetBillboardListResp.ResultBean.ResourcesBean> data = resp.getResult().getResources();
                for (GetBillboardListResp.ResultBean.ResourcesBean bean : data) {
                    wechatList.add(bean);
                }
                itemAdapter.notifyDataSetChanged();
                if (data.size() >= PAGE_SIZE) {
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
        // On a failed refresh, the no-data view appears while the current rows stay in wechatList.
        // On a failed load-more, start stays put, so a retry asks for the same offset.
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    //EventBus回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadBoardEvent event) {
        // refreshLayout is only set once onViewCreated has run.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
