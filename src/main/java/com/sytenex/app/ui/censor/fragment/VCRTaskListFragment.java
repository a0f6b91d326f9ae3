/*
 * Shows a paged list of AI result items for one censor task (requested with aiType 0) inside the
 * host CensorDetailActivity, and lets the reviewer add a chosen item to the task's results.
 * onViewCreated reads the task and reviewer ids, builds one reusable request and starts a
 * pull-to-refresh. Refresh and load-more both send that request through GetVCRTaskListApi, and its
 * callbacks rewrite the shared list, currentPage and the visible views. Tapping a row seeks the
 * host's player to the row's mark-in, while the choose action opens a confirm dialog whose OK
 * button posts an InsertCensorReq and, on a true status, asks the host to reload its result list.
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
import com.sytenex.app.ui.censor.adapter.VCRTaskAdapter;
import com.sytenex.app.ui.censor.api.GetVCRTaskListApi;
import com.sytenex.app.ui.censor.api.InsertCensorApi;
import com.sytenex.app.ui.censor.listener.GetVCRTaskListListener;
import com.sytenex.app.ui.censor.listener.InsertCensorListener;
import com.sytenex.app.ui.censor.model.GetVCRTaskListResp;
import com.sytenex.app.ui.censor.model.GetVideoAIListReq;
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

public class VCRTaskListFragment extends BaseFragment implements GetVCRTaskListListener {

    /**
     * Page size sent with every request, and also the threshold for the load-more footer, which is
     * compared against the total rows held rather than the last page.
     */
    private static final int pageSize = 20;//每页显示数量
    private GetVCRTaskListApi getVCRTaskListApi;//获取VCR任务列表接口
    private GetVideoAIListReq getVideoAIListReq;//获取列表请求
    /**
     * The adapter holds this same instance, so it is only cleared and appended in place; assigning
     * a new list would leave the adapter showing stale rows.
     */
    private List<GetVCRTaskListResp.DataBean.AiInfoListBean> list;//数据集合
    private VCRTaskAdapter adapter;//适配器
    private RefreshLayout refreshLayout;//刷新布局
    private RecyclerView recyclerView;//列表
    private RelativeLayout rl_nodata;//无数据布局
    private RelativeLayout rl_loadmore;//加载更多布局

    /**
     * Both ids start empty but become null when the arguments bundle exists and lacks the key,
     * because Bundle.getString returns null then.
     */
    private String taskId = "";//任务id
    private String censorpsonId = "";//审查人id

    private int taskType;
    /**
     * Next page for load-more: refresh resets it to 1, a non-empty refresh sets it to 2, and each
     * non-empty load-more adds 1, so an empty or failed load-more asks for the same page again.
     */
    int currentPage=1;//当前页

    /**
     * Built on first use and reused; its button listeners are rebound on every show so they
     * capture the item just chosen.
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
                    // Refresh always restarts from page 1 on the shared request; the false flag
                    // returns in the callback and selects replace mode.
                    currentPage=1;
                    getVideoAIListReq.setCurrentPage(currentPage);
                    getVCRTaskListApi.getVCRTaskList(getVideoAIListReq,false, CensorData.getInstance(). getUrl());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                    getVideoAIListReq.setCurrentPage(currentPage);
                    getVCRTaskListApi.getVCRTaskList(getVideoAIListReq,true, CensorData.getInstance(). getUrl());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Built once and reused: only currentPage changes between calls, while the task id, page
        // size 20 and aiType 0 stay fixed.
        getVCRTaskListApi = new GetVCRTaskListApi(this);
        getVideoAIListReq = new GetVideoAIListReq();
        getVideoAIListReq.setCensorTaskID(taskId);
        getVideoAIListReq.setPageSize(pageSize);
        getVideoAIListReq.setAiType(0);

        list = new ArrayList<>();
        // The cast requires the host to be CensorDetailActivity; the adapter also reads the host's
        // resultList and canEdit.
        adapter = new VCRTaskAdapter(mActivity, list, ((CensorDetailActivity) mActivity).resultList,((CensorDetailActivity) mActivity).canEdit);
        adapter.setItemClickListener(new VCRTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ((CensorDetailActivity) mActivity).videoPlayer.seekTo(CensorUtils.getPlayTime(list.get(position).getMarkIn()));

            }
        });
        adapter.setItemXuanyongClickListener(new VCRTaskAdapter.OnItemXuanyongClickListener() {
            @Override
            public void onItemXuanyongClick(int position) {
                showConfirmDialog(list.get(position));
            }
        });

        recyclerView.setAdapter(adapter);
        // Called last so the refresh listener finds the API and request objects already built;
        // this loads the first page.
        refreshLayout.autoRefresh();
    }

    /**
     * 显示确认dialog
     */
    private void showConfirmDialog(final GetVCRTaskListResp.DataBean.AiInfoListBean aiInfoListBean)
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
                    // Disabled until the insert answers so repeated taps send nothing more; both
                    // callbacks re-enable it because the dialog is reused.
                    v.setEnabled(false);
                    InsertCensorReq insertCensorReq=new InsertCensorReq();
                    insertCensorReq.setAiresultid(aiInfoListBean.getAiresultID());
                    insertCensorReq.setCensoropinion(aiInfoListBean.getExtraInfo());
                    insertCensorReq.setCensorpsonid(censorpsonId);

                    // Source type picks the detail type: thumbnail gives 11, audio or speech 12,
                    // character 13, anything else 0; getVcrSourceType must be non-null since
                    // equals is called on it.
                    if(aiInfoListBean.getVcrSourceType().equals("thumbnail"))
                    {
                        insertCensorReq.setDetailtype(11);
                    }
                    else if(aiInfoListBean.getVcrSourceType().equals("audio")||aiInfoListBean.getVcrSourceType().equals("speech"))
                    {
                        insertCensorReq.setDetailtype(12);
                    }
                    else if(aiInfoListBean.getVcrSourceType().equals("character"))
                    {
                        insertCensorReq.setDetailtype(13);
                    }
                    else
                    {
                        insertCensorReq.setDetailtype(0);
                    }
                    insertCensorReq.setMarkin(aiInfoListBean.getMarkIn());
                    insertCensorReq.setMarkout(aiInfoListBean.getMarkOut());
                    // A fresh UUID is made on each confirm, so every submission carries its own
                    // detail id.
                    insertCensorReq.setResultdetailid(UUID.randomUUID().toString());

                    new InsertCensorApi(new InsertCensorListener() {
                        @Override
                        public void insertCensorComplete(InsertCensorResp resp) {
                            confirmDialog.okButton.setEnabled(true);
                            confirmDialog.dismiss();
                            // Only a true status makes the host reload its result list; a false
                            // status, like insertCensorFail, just closes the dialog.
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
    public void getVCRTaskListComplete(GetVCRTaskListResp resp, boolean isLoadMore)
    {
        if(isLoadMore)
        {
            refreshLayout.finishLoadMore();
            // An empty or null page on load-more only stops the spinner, leaving currentPage and
            // the rows unchanged.
            if(resp!=null&&resp.getData()!=null&&resp.getData().getAiInfoList()!=null&&resp.getData().getAiInfoList().size()>0)
            {
                currentPage+=1;
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                for(GetVCRTaskListResp.DataBean.AiInfoListBean aiInfoListBean:resp.getData().getAiInfoList())
                    list.add(aiInfoListBean);

                // Uses the running total: after a full first page of 20, adding 7 more gives 27,
                // so the footer stays visible.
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
                // Page 1 has just been loaded, so the next load-more asks for page 2.
                currentPage=2;
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                List<GetVCRTaskListResp.DataBean.AiInfoListBean> subList=resp.getData().getAiInfoList();
                // Cleared only once a non-empty page arrives; an empty refresh keeps the old rows
                // but hides them behind the no-data view.
                list.clear();
                for(GetVCRTaskListResp.DataBean.AiInfoListBean aiInfoListBean:subList)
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
    public void getVCRTaskListFail(boolean isLoadMore) {

        // A failed load-more keeps the rows and the page number; a failed refresh hides the list
        // behind the no-data view without clearing it.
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
        // The null check covers calls made before onViewCreated has built the adapter.
        if(adapter!=null)
        {
            adapter.notifyDataSetChanged();
        }
    }
}
