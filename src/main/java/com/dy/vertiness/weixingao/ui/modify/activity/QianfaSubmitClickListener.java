/*
 * Handles the confirm click of the qianfa dialog. It turns the owner's checked channels into
 * BatchDistributeToPlatformReq.ChannelListBean entries, checks the selection, and sends one of two
 * requests through owner.operateApi. For mainStatu 0 or 3 it builds a form map and calls
 * submitManuscript; for any other status it calls batchDistributeToPlatform with the channels and
 * the single mainGuid. In both paths, a checked channel that offers columns but has none chosen
 * triggers a confirmation prompt before sending. The full-screen dialog is dismissed and a wait
 * dialog shown only right before a request goes out.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.BaseDialog;
import com.alnelix.bizbase.view.dialogfragment.base.OnDialogButtonClickListener;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class QianfaSubmitClickListener implements View.OnClickListener {
    final QianfaDialogBinder binder;
    final FullScreenDialog dialog;

    QianfaSubmitClickListener(QianfaDialogBinder qianfaDialogBinder, FullScreenDialog fullScreenDialog) {
        this.binder = qianfaDialogBinder;
        this.dialog = fullScreenDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Space-separated names of flagged channels, later shown in the confirmation prompt.
        StringBuilder weichecked = new StringBuilder();
        ArrayList<BatchDistributeToPlatformReq.ChannelListBean> checkedChannel = new ArrayList<>();
        // A null or empty channel list leaves checkedChannel empty, which ends in the
        // select-a-target toast below.
        if (this.binder.owner.channelListBeans != null && this.binder.owner.channelListBeans.size() != 0) {
            Iterator<ChannelsInfo.DataBean.ChannelListBean> it = this.binder.owner.channelListBeans.iterator();
            while (it.hasNext()) {
                ChannelsInfo.DataBean.ChannelListBean channelListBean = it.next();
                // Unchecked channels are skipped entirely; every checked channel is added below,
                // whether or not a column was picked.
                if (channelListBean.isChecked()) {
                    // flagged only when the channel has columns but none of them is selected
                    boolean isNotChecked = false;
                    BatchDistributeToPlatformReq.ChannelListBean saveChannel = new BatchDistributeToPlatformReq.ChannelListBean();
                    saveChannel.setChannelName(channelListBean.getChannelName());
                    saveChannel.setChannelId(channelListBean.getChannelId() + "");
                    saveChannel.setChannelType(channelListBean.getChannelType());
                    // The channel's own distrMould is a default that a checked entry in
                    // getMoulds() replaces further down.
                    saveChannel.setDistrMould(channelListBean.getDistrMould());
                    if (channelListBean.getColumnList() != null && channelListBean.getColumnList().size() != 0) {
                        // Set before scanning and cleared at the first checked column, so a
                        // channel whose columns are all unchecked stays flagged.
                        isNotChecked = true;
                        Iterator<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> it2 = channelListBean.getColumnList().iterator();
                        // Each of these loops keeps only the first checked entry and stops. With
                        // columns x unchecked and y checked, the channel gets y, and any later
                        // checked column is ignored.
                        while (true) {
                            if (it2.hasNext()) {
                                ChannelsInfo.DataBean.ChannelListBean.ColumnListBean columnListBean = it2.next();
                                if (columnListBean.isChecked()) {
                                    saveChannel.setDistrColumn(columnListBean.getColumnId());
                                    saveChannel.setDistrColumnName(columnListBean.getColumnName());
                                    isNotChecked = false;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    // Category choice is optional: if no category is checked, distrCategory is
                    // left unset and no prompt is raised.
                    if (channelListBean.getCategoryList() != null && channelListBean.getCategoryList().size() != 0) {
                        Iterator<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> it3 = channelListBean.getCategoryList().iterator();
                        while (true) {
                            if (it3.hasNext()) {
                                ChannelsInfo.DataBean.ChannelListBean.CategoryListBean categoryListBean = it3.next();
                                if (categoryListBean.isChecked()) {
                                    saveChannel.setDistrCategory(categoryListBean.getCategoryId());
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (channelListBean.getMoulds() != null && channelListBean.getMoulds().size() != 0) {
                        Iterator<ChannelsInfo.DataBean.ChannelListBean.MouldsBean> it4 = channelListBean.getMoulds().iterator();
                        while (true) {
                            if (it4.hasNext()) {
                                ChannelsInfo.DataBean.ChannelListBean.MouldsBean mouldsBean = it4.next();
                                if (mouldsBean.isChecked()) {
                                    saveChannel.setDistrMould(mouldsBean.getId());
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    checkedChannel.add(saveChannel);
                    // Example: checked channels A with column y chosen, B whose columns are all
                    // unchecked, and C without columns give three entries in checkedChannel and a
                    // weichecked value of "B ".
                    if (isNotChecked) {
                        weichecked.append(channelListBean.getChannelName()).append(" ");
                    }
                }
            }
        }
        // If no channel is checked, only a toast is shown and nothing is dismissed or sent.
        // Otherwise mainStatu 0 or 3 goes through submitManuscript, and every other status goes
        // through batchDistributeToPlatform.
        if (checkedChannel.size() == 0) {
            ToastUtils.showToastInCenter(this.binder.owner.activity, "请选择签发目标");
        } else if (this.binder.owner.mainStatu == 0 || this.binder.owner.mainStatu == 3) {
            // A reviewer is required only when cstIsNominator is nonzero, the same case in which
            // QianfaDialogBinder shows the reviewer picker.
            if (this.binder.owner.cstIsNominator != 0 && this.binder.owner.shenherenMoldInfo == null) {
                ToastUtils.showToastInCenter(this.binder.owner.activity, "请选择审核人");
                return;
            }
            final Map manuscriptAdd = new HashMap<>();
            if (this.binder.owner.shenherenMoldInfo != null) {
                manuscriptAdd.put("censorAuditor", this.binder.owner.shenherenMoldInfo.getName());
                manuscriptAdd.put("censorAuditorId", this.binder.owner.shenherenMoldInfo.getId());
            } else {
                // Without a reviewer, both auditor keys are still sent, as empty strings.
                manuscriptAdd.put("censorAuditor", "");
                manuscriptAdd.put("censorAuditorId", "");
            }
            // The target system fields are sent as the literal JSON text of an empty array, and
            // the channel list is serialized to JSON with Gson.
            manuscriptAdd.put("targetSystemIds", "[]");
            manuscriptAdd.put("targetSystemNames", "[]");
            manuscriptAdd.put("channelList", new Gson().toJson(checkedChannel));
            manuscriptAdd.put("mainGuid", this.binder.owner.mainGuid);
            manuscriptAdd.put("orgCode", BizInfos.getOrgCode());
            manuscriptAdd.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
            // If any channel is flagged, sending waits for the user to confirm; the trimmed names
            // are comma-joined, so "B D " shows in red as B,D.
            if (!TextUtils.isEmpty(weichecked.toString().trim())) {
                MessageDialog.show(this.binder.owner.activity, "提示", Html.fromHtml("\"<font color='red'>" + weichecked.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override // com.alnelix.bizbase.view.dialogfragment.base.OnDialogButtonClickListener
                    public boolean onClick(BaseDialog baseDialog, View v2) {
                        // Only the continue button is wired here, and it runs the same dismiss,
                        // wait dialog and submit steps as the direct path below.
                        dialog.doDismiss();
                        WaitDialog.show(binder.owner.activity, "加载中...");
                        binder.owner.operateApi.submitManuscript(manuscriptAdd);
                        return false;
                    }
                }).setButtonOrientation(0);
                // Returning here keeps the request from also going out at once; it is sent only
                // from the continue callback.
                return;
            }
            this.dialog.doDismiss();
            WaitDialog.show(this.binder.owner.activity, "加载中...");
            this.binder.owner.operateApi.submitManuscript(manuscriptAdd);
        } else {
            // Other statuses distribute directly: the request carries the same channel beans and a
            // one-element mainGuids list, without the reviewer, orgCode or flag fields of the map
            // above.
            final BatchDistributeToPlatformReq batchDistributeToPlatformReq = new BatchDistributeToPlatformReq();
            batchDistributeToPlatformReq.setChannelList(checkedChannel);
            ArrayList<String> mainGuids = new ArrayList<>();
            mainGuids.add(this.binder.owner.mainGuid);
            batchDistributeToPlatformReq.setMainGuids(mainGuids);
            // Same confirmation rule as the submit path, with batchDistributeToPlatform as the
            // deferred call.
            if (!TextUtils.isEmpty(weichecked.toString().trim())) {
                MessageDialog.show(this.binder.owner.activity, "提示", Html.fromHtml("\"<font color='red'>" + weichecked.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override // com.alnelix.bizbase.view.dialogfragment.base.OnDialogButtonClickListener
                    public boolean onClick(BaseDialog baseDialog, View v2) {
                        dialog.doDismiss();
                        WaitDialog.show(binder.owner.activity, "加载中...");
                        binder.owner.operateApi.batchDistributeToPlatform(batchDistributeToPlatformReq);
                        return false;
                    }
                }).setButtonOrientation(0);
                // As above, the return leaves sending to the continue callback.
                return;
            }
            this.dialog.doDismiss();
            WaitDialog.show(this.binder.owner.activity, "加载中...");
            this.binder.owner.operateApi.batchDistributeToPlatform(batchDistributeToPlatformReq);
        }
    }
}
