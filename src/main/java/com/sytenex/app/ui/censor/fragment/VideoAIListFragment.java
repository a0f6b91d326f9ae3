/*
 * Shows a paged list of AI result items for one censor task (requested with aiType 4) inside
 * CensorDetailActivity, and lets the reviewer add a chosen item to the task's results with a fixed
 * detail type of 5. onViewCreated reads the ids, builds one reusable request and triggers a
 * refresh. GetVideoAIListApi answers refresh and load-more through getVideoAIListComplete or
 * getVideoAIListFail, which update the shared list, currentPage and the visible views. A row tap
 * seeks the host's player, and the choose action confirms and then posts an InsertCensorReq whose
 * opinion comes from the item's result content.
 */
package com.sytenex.app.ui.censor.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseFragment;
import com.sytenex.app.R;
import com.sytenex.app.ui.censor.activity.CensorDetailActivity;
import com.sytenex.app.ui.censor.adapter.VideoAIAdapter;
import com.sytenex.app.ui.censor.api.GetVideoAIListApi;
import com.sytenex.app.ui.censor.api.InsertCensorApi;
import com.sytenex.app.ui.censor.listener.GetVideoAIListListener;
import com.sytenex.app.ui.censor.listener.InsertCensorListener;
import com.sytenex.app.ui.censor.model.GetVideoAIListReq;
import com.sytenex.app.ui.censor.model.GetVideoAIListResp;
import com.sytenex.app.ui.censor.model.InsertCensorReq;
import com.sytenex.app.ui.censor.model.InsertCensorResp;
import com.sytenex.app.ui.censor.utils.CensorData;
import com.sytenex.app.ui.censor.utils.CensorUtils;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VideoAIListFragment extends BaseFragment  implements GetVideoAIListListener {

    /**
     * Sent as the page size and reused as the footer threshold against the total number of rows
     * held.
     */
    private static final int pageSize = 20;//每页显示数量
    private GetVideoAIListApi getVideoAIListApi;//获取视频AI列表接口
    private GetVideoAIListReq getVideoAIListReq;//获取视频AI列表请求
    /**
     * Shared by reference with the adapter, so it is changed only in place and followed by
     * notifyDataSetChanged.
     */
    private List<GetVideoAIListResp.DataBean.AiInfoListBean> list;//数据集合
    private VideoAIAdapter adapter;//适配器
    private RefreshLayout refreshLayout;//刷新布局
    private RecyclerView recyclerView;//列表
    private RelativeLayout rl_nodata;//无数据布局
    private RelativeLayout rl_loadmore;//加载更多布局

    /**
     * Null rather than empty when the bundle exists but the key is missing.
     */
    private String taskId = "";//任务id
    private String censorpsonId = "";//审查人id

    /**
     * Set to 2 after a non-empty refresh and raised by 1 after each non-empty load-more; it holds
     * the page the next load-more sends.
     */
    int currentPage=1;//当前页

    /**
     * Reused across shows; its listeners are reset each time to point at the current item.
     */
    CustomizeMsgDialog confirmDialog;//选用该条确认提示窗口

    @Override
    protected int setLayoutId() {

        return R.layout.fragment_censorlist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);

        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            taskId=bundle.getString("taskId");
            censorpsonId=bundle.getString("censorpsonId");
        }

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts paging at 1; the false flag makes the completion callback replace rows
                // instead of appending them.
                currentPage=1;
                getVideoAIListReq.setCurrentPage(currentPage);
                getVideoAIListApi.getVideoAIInfoList(getVideoAIListReq,false, CensorData.getInstance().getUrl());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getVideoAIListReq.setCurrentPage(currentPage);
                getVideoAIListApi.getVideoAIInfoList(getVideoAIListReq,true, CensorData.getInstance().getUrl());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Only currentPage varies on this request; the task id, page size and aiType 4 are set
        // once here.
        getVideoAIListApi = new GetVideoAIListApi(this);
        getVideoAIListReq = new GetVideoAIListReq();
        getVideoAIListReq.setCensorTaskID(taskId);
        getVideoAIListReq.setPageSize(pageSize);
        getVideoAIListReq.setAiType(4);

        list = new ArrayList<>();
        // The casts require a CensorDetailActivity host, whose resultList, canEdit and videoPlayer
        // are used here.
        adapter = new VideoAIAdapter(mActivity, list,((CensorDetailActivity) mActivity).resultList,((CensorDetailActivity) mActivity).canEdit);
        adapter.setItemClickListener(new VideoAIAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ((CensorDetailActivity) mActivity).videoPlayer.seekTo(CensorUtils.getPlayTime(list.get(position).getMarkIn()));

            }
        });
        adapter.setItemXuanyongClickListener(new VideoAIAdapter.OnItemXuanyongClickListener() {
            @Override
            public void onItemXuanyongClick(int position)
            {
                showConfirmDialog(list.get(position));
            }
        });

        recyclerView.setAdapter(adapter);
        // Placed after the request and API are built, because the refresh listener uses both.
        refreshLayout.autoRefresh();
    }

    /**
     * 显示确认dialog
     */
    private void showConfirmDialog(final GetVideoAIListResp.DataBean.AiInfoListBean aiInfoListBean)
    {

        if(aiInfoListBean!=null)
        {
            if (confirmDialog == null) {
                confirmDialog = new CustomizeMsgDialog(mActivity,
                        R.style.MyDialog);

            }
            confirmDialog.tv_title.setText("提示");
            confirmDialog.tv_msg.setText("是否确认添加该条信息");
            confirmDialog.cancelButton.setText(R.string.cancel);
            confirmDialog.okButton.setText(R.string.ok);


            confirmDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.okButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Blocks further taps until either callback answers and re-enables it for the
                    // next use of the dialog.
                    v.setEnabled(false);
                    InsertCensorReq insertCensorReq=new InsertCensorReq();
                    insertCensorReq.setAiresultid(aiInfoListBean.getAiresultID());
                    insertCensorReq.setCensoropinion(aiInfoListBean.getResultContent());
                    insertCensorReq.setCensorpsonid(censorpsonId);
                    // Every item from this list is stored with detail type 5, unlike the VCR list,
                    // which picks it from the source type.
                    insertCensorReq.setDetailtype(5);
                    insertCensorReq.setMarkin(aiInfoListBean.getMarkIn());
                    insertCensorReq.setMarkout(aiInfoListBean.getMarkOut());
                    insertCensorReq.setResultdetailid(UUID.randomUUID().toString());

                    new InsertCensorApi(new InsertCensorListener() {
                        @Override
                        public void insertCensorComplete(InsertCensorResp resp) {
                            confirmDialog.okButton.setEnabled(true);
                            confirmDialog.dismiss();
                            // The host reloads its result list only on a non-null response with a
                            // true status; in every other case the dialog just closes.
                            if(resp!=null&&resp.isStatus())
                            {
                                ((CensorDetailActivity) mActivity).notifyResultList();
                            }
                        }

                        @Override
                        public void insertCensorFail() {
                            confirmDialog.okButton.setEnabled(true);
                            confirmDialog.dismiss();
                        }
                    }).insertCensor(insertCensorReq, CensorData.getInstance().getUrl());

                }
            });
            confirmDialog.show();
        }

    }

    @Override
    public void getVideoAIListComplete(GetVideoAIListResp resp, boolean isLoadMore)
    {
        if(isLoadMore)
        {
            refreshLayout.finishLoadMore();
            // A null or empty load-more page leaves currentPage and the rows as they were, so the
            // same page is requested next time.
            if(resp!=null&&resp.getData()!=null&&resp.getData().getAiInfoList()!=null&&resp.getData().getAiInfoList().size()>0)
            {
                currentPage+=1;
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                for(GetVideoAIListResp.DataBean.AiInfoListBean aiInfoListBean:resp.getData().getAiInfoList())
                    list.add(aiInfoListBean);

                // E.g. pages of 20 and then 5 give 25 rows in total, which is at least 20, so the
                // footer stays shown.
                if (list.size() >= pageSize) {
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    rl_loadmore.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

        }
        else
        {
            refreshLayout.finishRefresh();
            if(resp!=null&&resp.getData()!=null&&resp.getData().getAiInfoList()!=null&&resp.getData().getAiInfoList().size()>0)
            {
                currentPage=2;
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                List<GetVideoAIListResp.DataBean.AiInfoListBean> subList=resp.getData().getAiInfoList();
                // Old rows are dropped only when new ones arrive, so an empty refresh leaves them
                // in the list under the no-data view.
                list.clear();
                for(GetVideoAIListResp.DataBean.AiInfoListBean aiInfoListBean:subList)
                    list.add(aiInfoListBean);

                if (list.size() >= pageSize) {
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    rl_loadmore.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
            else
            {
                rl_nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }

        }

    }

    @Override
    public void getVideoAIListFail(boolean isLoadMore) {
        // A failed load-more keeps the rows and the page; a failed refresh shows the no-data view
        // but leaves the list as it was.
        Toast.makeText(mActivity,"数据加载失败",Toast.LENGTH_SHORT).show();

        if(isLoadMore)
        {
            refreshLayout.finishLoadMore();
        }
        else
        {
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 刷新adapter
     */
    public void notifyAdapter()
    {
        // Skips the redraw when called before onViewCreated has created the adapter.
        if(adapter!=null)
        {
            adapter.notifyDataSetChanged();
        }
    }
}
