/*
 * Shows the clip list of one manuscript, identified by the "mainGuid" intent extra, in a
 * pull-to-refresh list. Each refresh asks TelevisionManuscriptAttachmentAndDetailApi for the
 * attachments. The answer comes back through this activity's listener methods. The success path
 * flattens every detail entry of every attachment into one row, converting mark-in and mark-out
 * counts into time strings. Tapping a row opens the attachment file in the file previewer. The
 * list and the empty view are toggled from the flattened list, and the refresh header is closed on
 * both the success and the failure path.
 */
package com.dy.vertiness.dianshigao.ui.modify.activity;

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
import com.dy.vertiness.dianshigao.ui.modify.adapter.TelevisionAttachmentAdapter;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionManuscriptAttachmentAndDetailApi;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionAttachmentListBean;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptAttachmentAndDetailInfo;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionManuscriptAttachmentAndDetailListener;
import com.dy.vertiness.dianshigao.util.SceToTimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TelevisionManuscriptAttchmentListActivity extends BaseActivity implements TelevisionManuscriptAttachmentAndDetailListener {

    ImageView back;
    TextView title;
    LinearLayout nodata;
    SwipeRecyclerView srv;
    SmartRefreshLayout refresh;

    TelevisionAttachmentAdapter itemAdapter;
    TelevisionManuscriptAttachmentAndDetailApi attachmentAndDetailApi;

    List<TelevisionAttachmentListBean> itemList = new ArrayList<>();
    /**
     * Holds the activity so the anonymous click listener can pass it to FilePreviewUtil, where a
     * bare this would be the listener.
     */
    TelevisionManuscriptAttchmentListActivity activity;
    /**
     * Stays null when the intent lacks the extra; it is passed as is to every getAttachment call.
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
        if (getIntent() != null){
            mainGuid = getIntent().getStringExtra("mainGuid");
        }
        // The activity is the API's listener, so results arrive in getManuscriptAttachmentSuccess
        // or getManuscriptAttachmentFail.
        attachmentAndDetailApi = new TelevisionManuscriptAttachmentAndDetailApi(this);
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
        // Only pull-to-refresh is enabled; load-more is turned off, so the whole list comes from
        // one request.
        refresh.setEnablePureScrollMode(false);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setEnableLoadMore(false);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same itemList instance that the success handler clears and
        // refills.
        itemAdapter = new TelevisionAttachmentAdapter(this, itemList);
        srv.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TelevisionAttachmentListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TelevisionAttachmentListBean data, int position) {
                // Each row carries the parent attachment's path and name, so every detail row of
                // one attachment opens the same file.
                FilePreviewUtil.open(activity, data.getMaFilePath(), data.getMaFileName());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TelevisionAttachmentListBean data, int position) {
                return false;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh, including the automatic first one, re-requests all attachments
                // for mainGuid.
                attachmentAndDetailApi.getAttachment(mainGuid);
            }
        });
        // Starts the first load by triggering the refresh header, which calls onRefresh above.
        refresh.autoRefresh();
    }

    @Override
    public void getManuscriptAttachmentSuccess(TelevisionManuscriptAttachmentAndDetailInfo info) {
        // itemList is cleared on every answer, so an empty attachment list shows the empty view.
        itemList.clear();
        // Any missing level (info, data or attachment list) or an empty list skips the loop and
        // leaves itemList empty.
        if (info != null && info.getData() != null && info.getData().getAttachmentList()!= null && info.getData().getAttachmentList().size()>0) {
            for (TelevisionManuscriptAttachmentAndDetailInfo.DataBean.AttachmentListBean bean : info.getData().getAttachmentList()) {
                // Attachments with no detail entries contribute no rows at all.
                if (bean.getManuscriptAttachmentDetails() != null && bean.getManuscriptAttachmentDetails().size() > 0) {
                    for (TelevisionManuscriptAttachmentAndDetailInfo.DataBean.AttachmentListBean.ManuscriptAttachmentDetailsBean bean1 : bean.getManuscriptAttachmentDetails()) {
                        TelevisionAttachmentListBean bean2 = new TelevisionAttachmentListBean();
                        bean2.setMaFilePath(bean.getMaFilePath());
                        bean2.setMadMarkFile(bean1.getMadMarkFile());
                        bean2.setMadMarkFile(bean1.getMadMarkFile());
                        bean2.setMaFileName(bean.getMaFileName());
                        // The mark count is split by maVideoStandard: the quotient goes to
                        // secToTime and the remainder is padded to two digits. For example, a
                        // count of 3775 with a standard of 25 gives secToTime(151) followed by
                        // ":00", and a remainder of 5 shows as "05".
                        bean2.setMadMarkIn(SceToTimeUtil.secToTime(bean1.getMadMarkIn() / bean.getMaVideoStandard()) +":"+ new DecimalFormat("00").format(bean1.getMadMarkIn() % bean.getMaVideoStandard()));
                        bean2.setMadMarkOut(SceToTimeUtil.secToTime(bean1.getMadMarkOut() / bean.getMaVideoStandard())+":"+ new DecimalFormat("00").format(bean1.getMadMarkOut() % bean.getMaVideoStandard()));
                        itemList.add(bean2);
                    }
                }
            }
        }
        // Visibility is decided from itemList, not from the response.
        if (itemList.size() > 0) {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // Rows are handed to the adapter only when there are any; an empty result just swaps
            // in the empty view.
            itemAdapter.setDatas(itemList);
        }else {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        refresh.finishRefresh();
    }

    @Override
    public void getManuscriptAttachmentFail() {
        // The failure path does not clear itemList; it only hides the list and shows the empty
        // view.
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

}
