/*
 * Click handler for the confirm button of the distribution dialog. It turns each ticked channel
 * into a request bean, checks that a target and, where one is needed, a reviewer were picked, and
 * then sends the request. Items in status 0 or 3 go through submitManuscript as a flat string map.
 * All other statuses go through batchDistributeToPlatform as a request object holding the channels
 * and this item's mainGuid. If a ticked channel offers columns but none is ticked, a confirmation
 * dialog naming those channels comes first, and the send is handed to its OK listener; otherwise
 * the full-screen dialog closes, a wait dialog appears and the call is made at once.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class TonggaoModifyActivity$12$4 implements View.OnClickListener{
    /**
     * Enclosing dialog binder; the activity's channel list, status, reviewer and API are all
     * reached through its owner.
     */
    final TonggaoModifyActivity$12 bindView;
    /**
     * Full-screen dialog that is dismissed before a direct send.
     */
    final FullScreenDialog dialog;

    TonggaoModifyActivity$12$4(TonggaoModifyActivity$12 bindView, FullScreenDialog dialog){
        this.bindView = bindView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StringBuilder sb = new StringBuilder();
        ArrayList<BatchDistributeToPlatformReq.ChannelListBean> channelList = new ArrayList<>();
        // A null or empty channel list leaves channelList empty, which ends in the toast asking
        // for a target below.
        if(bindView.owner.channelListBeans != null && bindView.owner.channelListBeans.size() != 0){
            for(ChannelsInfo.DataBean.ChannelListBean channelListBean:bindView.owner.channelListBeans){
                // Unticked channels are skipped entirely, and each ticked one yields exactly one
                // bean.
                if(channelListBean.isChecked()) {
                    // set when the channel has columns but none of them is checked
                    boolean hasNoSelect = false;
                    BatchDistributeToPlatformReq.ChannelListBean bean = new BatchDistributeToPlatformReq.ChannelListBean();
                    bean.setChannelName(channelListBean.getChannelName());
                    // The id is sent as a string.
                    bean.setChannelId(channelListBean.getChannelId()+"");
                    bean.setChannelType(channelListBean.getChannelType());
                    // Channel default mould, replaced below if one of its moulds is ticked.
                    bean.setDistrMould(channelListBean.getDistrMould());
                    // Only the first ticked column is used. A channel with no column list never
                    // counts as missing a column.
                    if(channelListBean.getColumnList() != null && channelListBean.getColumnList().size() != 0) {
                        hasNoSelect = true;
                        for(ChannelsInfo.DataBean.ChannelListBean.ColumnListBean columnBean:channelListBean.getColumnList()){
                            if(columnBean.isChecked()){
                                bean.setDistrColumn(columnBean.getColumnId());
                                bean.setDistrColumnName(columnBean.getColumnName());
                                hasNoSelect = false;
                                break;
                            }
                        }
                    }
                    // As with columns, the first ticked category is used; if none is ticked the
                    // category stays unset.
                    if(channelListBean.getCategoryList() != null && channelListBean.getCategoryList().size() != 0) {
                        for(ChannelsInfo.DataBean.ChannelListBean.CategoryListBean categoryListBean:channelListBean.getCategoryList()){
                            if(categoryListBean.isChecked()){
                                bean.setDistrCategory(categoryListBean.getCategoryId());
                                break;
                            }
                        }
                    }
                    if(channelListBean.getMoulds() != null && channelListBean.getMoulds().size() != 0) {
                        for(ChannelsInfo.DataBean.ChannelListBean.MouldsBean mouldsBean:channelListBean.getMoulds()){
                            if(mouldsBean.isChecked()){
                                bean.setDistrMould(mouldsBean.getId());
                                break;
                            }
                        }
                    }
                    // The bean is added even when its column is missing, so the user can still
                    // choose to send it.
                    channelList.add(bean);
                    if(hasNoSelect){
                        // Names are space-separated here and become a comma list in the prompt,
                        // e.g. "A B " turns into "A,B".
                        sb.append(channelListBean.getChannelName()).append(" ");
                    }
                }
            }
        }
        if (channelList.size() == 0) {
            ToastUtils.showToastInCenter(bindView.owner.activity, "请选择签发目标");
            return;
        }else{
            if(bindView.owner.mainStatu == 0 || bindView.owner.mainStatu == 3) {
                // A reviewer is required only when the nominator flag is non-zero.
                if(bindView.owner.cstIsNominator != 0 && bindView.owner.shenherenMoldInfo == null){
                    ToastUtils.showToastInCenter(bindView.owner.activity,"请选择审核人");
                    return;
                }
                Map map = new HashMap<>();
                if(bindView.owner.shenherenMoldInfo != null){
                    map.put("censorAuditor", bindView.owner.shenherenMoldInfo.getName());
                    map.put("censorAuditorId", bindView.owner.shenherenMoldInfo.getId());
                }else{
                    // Without a reviewer both reviewer keys are still sent, as empty strings.
                    map.put("censorAuditor", "");
                    map.put("censorAuditorId", "");
                }
                // Target systems are sent as literal empty JSON arrays, and the channel list is
                // sent as the Gson JSON of the beans built above.
                map.put("targetSystemIds", "[]");
                map.put("targetSystemNames", "[]");
                map.put("channelList", new Gson().toJson(channelList));
                map.put("mainGuid", bindView.owner.mainGuid);
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("distributeFlag", TonggaoDataUtil.getDistributeFlag());

                // Non-blank text means at least one ticked channel lacks a column, so the user
                // must confirm first.
                if(!TextUtils.isEmpty(sb.toString().trim())){
                    MessageDialog.show(bindView.owner.activity, "提示", Html.fromHtml("\"<font color='red'>" + sb.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消")
                            .setOkButton(new TonggaoModifyActivity$12$4$1(this, map)).setButtonOrientation(LinearLayout.HORIZONTAL);
                }else{
                    // Direct send: close the picker, show a wait dialog, then call the API.
                    dialog.doDismiss();
                    WaitDialog.show(bindView.owner.activity, "加载中...");
                    bindView.owner.operateApi.submitManuscript(map);
                }
            }else {
                // Other statuses send only the channels and a one-element mainGuid list, with no
                // reviewer check.
                BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
                req.setChannelList(channelList);
                ArrayList<String> mainguids = new ArrayList<>();
                mainguids.add(bindView.owner.mainGuid);
                req.setMainGuids(mainguids);
                // Same missing-column warning as above, with the request object handed to the OK
                // listener.
                if(!TextUtils.isEmpty(sb.toString().trim())){
                    MessageDialog.show(bindView.owner.activity, "提示", Html.fromHtml("\"<font color='red'>" + sb.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消")
                            .setOkButton(new TonggaoModifyActivity$12$4$2(this, req)).setButtonOrientation(LinearLayout.HORIZONTAL);
                }else{
                    dialog.doDismiss();
                    WaitDialog.show(bindView.owner.activity, "加载中...");
                    bindView.owner.operateApi.batchDistributeToPlatform(req);
                }
            }
        }
    }
}
