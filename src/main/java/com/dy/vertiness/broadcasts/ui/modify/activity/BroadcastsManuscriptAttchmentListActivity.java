/*
 * Shows the clip attachments of one manuscript, identified by the "mainGuid" intent extra, in a
 * pull-to-refresh list. On creation, the activity wires its views and an adapter over the shared
 * itemList, then calls autoRefresh. That refresh runs onRefresh, which asks
 * BroadcastsManuscriptAttachmentAndDetailApi for the attachments. The API answers through this
 * activity's listener methods. Success rebuilds itemList with formatted mark-in and mark-out times
 * and toggles between the list and the empty view. Both outcomes call finishRefresh so the header
 * spinner stops. Tapping a row opens the attachment file in a previewer.
 */
package com.dy.vertiness.broadcasts.ui.modify.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.broadcasts.ui.modify.adapter.BroadcastsAttachmentAdapter;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsManuscriptAttachmentAndDetailApi;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsAttachmentListBean;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptAttachmentAndDetailInfo;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsManuscriptAttachmentAndDetailListener;
import com.dy.vertiness.dianshigao.util.SceToTimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 稿件剪辑附件列表
 */
public class BroadcastsManuscriptAttchmentListActivity extends BaseActivity implements BroadcastsManuscriptAttachmentAndDetailListener {

    /**
     * Holds this activity so the anonymous click listener can pass it as the Context for file
     * preview.
     */
    BroadcastsManuscriptAttchmentListActivity activity;
    ImageView back;
    TextView title;
    LinearLayout nodata;
    SmartRefreshLayout refresh;
    com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView srv;
    BroadcastsAttachmentAdapter itemAdapter;
    /**
     * The same list instance is handed to the adapter and later refilled in place, so the adapter
     * always sees the current rows.
     */
    List<BroadcastsAttachmentListBean> itemList = new ArrayList<>();
    BroadcastsManuscriptAttachmentAndDetailApi attachmentAndDetailApi;
    /**
     * Stays null when the intent lacks the extra; the API then reports failure at once, without a
     * network call.
     */
    String mainGuid;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_list2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra("mainGuid");
        }
        // Created with this activity as its listener, so results come back to
        // getManuscriptAttachmentSuccess or getManuscriptAttachmentFail.
        attachmentAndDetailApi = new BroadcastsManuscriptAttachmentAndDetailApi(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("剪辑列表");
        nodata = (LinearLayout) findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnablePureScrollMode(false);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        // Only pull-down refresh is used, because the whole attachment list arrives in one
        // response.
        refresh.setEnableLoadMore(false);//禁止上拉加载
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new BroadcastsAttachmentAdapter(this, itemList);
        srv.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BroadcastsAttachmentListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BroadcastsAttachmentListBean item, int position) {
                FilePreviewUtil.open(activity, item.getMaFilePath(), item.getMaFileName());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, BroadcastsAttachmentListBean item, int position) {
                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Each pull re-requests all attachments for the same mainGuid.
                attachmentAndDetailApi.getAttachment(mainGuid);
            }
        });
        // Starts the first load by running the refresh listener above, with the header shown.
        refresh.autoRefresh();
    }

    @Override
    public void getManuscriptAttachmentSuccess(BroadcastsManuscriptAttachmentAndDetailInfo info) {
        // Cleared first so a repeated refresh replaces the rows instead of appending duplicates.
        itemList.clear();
        if (info != null && info.getData() != null && info.getData().getAttachmentList() != null && info.getData().getAttachmentList().size() > 0) {
            for (BroadcastsManuscriptAttachmentAndDetailInfo.DataBean.AttachmentListBean attach : info.getData().getAttachmentList()) {
                if (attach != null) {
                    BroadcastsAttachmentListBean bean = new BroadcastsAttachmentListBean();
                    bean.setMaFilePath(attach.getMaFilePath());
                    bean.setMadMarkFile(attach.getMadMarkFile());
                    bean.setMaFileName(attach.getMaFileName());
                    // The mark-in value is split by the video standard: the quotient goes through
                    // secToTime and the remainder is padded to two digits. For example, with whole
                    // numbers, a mark-in of 130 and a standard of 25 give secToTime(5) followed by
                    // ":05".
                    bean.setMadMarkIn(SceToTimeUtil.secToTime(attach.getMadMarkIn() / attach.getMaVideoStandard()) + ":" + new DecimalFormat("00").format(attach.getMadMarkIn() % attach.getMaVideoStandard()));
                    bean.setMadMarkOut(SceToTimeUtil.secToTime(attach.getMadMarkOut() / attach.getMaVideoStandard()) + ":" + new DecimalFormat("00").format(attach.getMadMarkOut() % attach.getMaVideoStandard()));
                    itemList.add(bean);
                }
            }
        }

        // A null body, missing data or an empty attachment list leaves itemList empty, so the
        // empty view is shown instead.
        if (itemList.size() > 0) {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            itemAdapter.setDatas(itemList);
        } else {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // Ends the refresh started by autoRefresh or by a pull, whichever path was taken above.
        refresh.finishRefresh();
    }

    @Override
    public void getManuscriptAttachmentFail() {
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }
}
