/*
 * Turns the checked channels, each with its chosen column, category and mould, into
 * BatchDistributeToPlatformReq.ChannelListBean entries, then sends them from the full-screen
 * dialog's confirm button. The channels are collected first, along with the names of those whose
 * columns are all unchecked. Then mainStatu picks operateApi.submitManuscript for 0 or 3, and
 * operateApi.batchDistributeToPlatform for any other value. If some channel lacks a column, a
 * MessageDialog asks first, and its continue button passes the ready request to
 * WeiboModifyActivity8SubmitDialogListener or WeiboModifyActivity8DistributeDialogListener.
 * Otherwise the request is sent at once.
 */
package com.dy.vertiness.weibogao.ui.modify.acitivity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认签发到所选渠道
 */
class WeiboModifyActivity8ChannelListener implements View.OnClickListener {
    final WeiboModifyActivity8Listener parent;
    final FullScreenDialog dialog;

    WeiboModifyActivity8ChannelListener(WeiboModifyActivity8Listener o, FullScreenDialog dialog) {
        this.parent = o;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Gathers the names, each followed by a space, of checked channels that offer columns but
        // have none checked.
        StringBuilder builder = new StringBuilder();
        ArrayList<BatchDistributeToPlatformReq.ChannelListBean> saveChannelBeans = new ArrayList<>();
        if (parent.modifyActivity.channelListBeans != null && parent.modifyActivity.channelListBeans.size() != 0) {
            for (ChannelsInfo.DataBean.ChannelListBean channelListBean : parent.modifyActivity.channelListBeans) {
                if (channelListBean.isChecked()) {
                    BatchDistributeToPlatformReq.ChannelListBean newChannelListBean = new BatchDistributeToPlatformReq.ChannelListBean();
                    newChannelListBean.setChannelName(channelListBean.getChannelName());
                    // Appending an empty string stores the channel id as text in the request bean.
                    newChannelListBean.setChannelId(channelListBean.getChannelId() + "");
                    newChannelListBean.setChannelType(channelListBean.getChannelType());
                    // The channel's own distrMould is copied first and stays unless a checked
                    // mould below replaces it.
                    newChannelListBean.setDistrMould(channelListBean.getDistrMould());
                    // 渠道有栏目但一个都没选中时才需要提示
                    boolean isEmpty = true;
                    if (channelListBean.getColumnList() != null && channelListBean.getColumnList().size() != 0) {
                        // Only the first checked column is taken; break keeps any later checked
                        // column from overriding it.
                        for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean columnListBean : channelListBean.getColumnList()) {
                            if (columnListBean.isChecked()) {
                                newChannelListBean.setDistrColumn(columnListBean.getColumnId());
                                newChannelListBean.setDistrColumnName(columnListBean.getColumnName());
                                isEmpty = false;
                                break;
                            }
                        }
                    } else {
                        // A channel with no columns counts as complete, so it never triggers the
                        // warning.
                        isEmpty = false;
                    }
                    if (channelListBean.getCategoryList() != null && channelListBean.getCategoryList().size() != 0) {
                        // As with columns, the first checked category wins. With none checked,
                        // distrCategory is not set here.
                        for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean categoryListBean : channelListBean.getCategoryList()) {
                            if (categoryListBean.isChecked()) {
                                newChannelListBean.setDistrCategory(categoryListBean.getCategoryId());
                                break;
                            }
                        }
                    }
                    if (channelListBean.getMoulds() != null && channelListBean.getMoulds().size() != 0) {
                        for (ChannelsInfo.DataBean.ChannelListBean.MouldsBean mouldsBean : channelListBean.getMoulds()) {
                            if (mouldsBean.isChecked()) {
                                newChannelListBean.setDistrMould(mouldsBean.getId());
                                break;
                            }
                        }
                    }
                    // The channel is kept even when no column was chosen; the warning below lets
                    // the user decide whether to send it that way.
                    saveChannelBeans.add(newChannelListBean);
                    if (isEmpty) {
                        builder.append(channelListBean.getChannelName()).append(" ");
                    }
                }
            }
        }
        // This check covers a null or empty channelListBeans as well as a list with nothing
        // checked.
        if (saveChannelBeans.size() == 0) {
            ToastUtils.showToastInCenter(parent.modifyActivity.activity, "请选择签发目标");
            return;
        }
        // Here the channel check runs before the reviewer check, unlike
        // WeiboModifyActivity8ConfirmListener, so with nothing checked the target toast shows
        // first.
        if (parent.modifyActivity.mainStatu == 0 || parent.modifyActivity.mainStatu == 3) {
            if (parent.modifyActivity.cstIsNominator != 0) {
                if (parent.modifyActivity.shenherenMoldInfo == null) {
                    ToastUtils.showToastInCenter(parent.modifyActivity.activity, "请选择审核人");
                    return;
                }
            }
            Map<String, Object> submitMap = new HashMap<>();
            if (parent.modifyActivity.shenherenMoldInfo != null) {
                submitMap.put("censorAuditor", parent.modifyActivity.shenherenMoldInfo.getName());
                submitMap.put("censorAuditorId", parent.modifyActivity.shenherenMoldInfo.getId());
            } else {
                submitMap.put("censorAuditor", "");
                submitMap.put("censorAuditorId", "");
            }
            // Targets travel in channelList as JSON, so the system target lists are the literal
            // "[]".
            submitMap.put("targetSystemIds", "[]");
            submitMap.put("targetSystemNames", "[]");
            submitMap.put("channelList", new Gson().toJson(saveChannelBeans));
            submitMap.put("mainGuid", parent.modifyActivity.mainGuid);
            submitMap.put("orgCode", BizInfos.getOrgCode());
            submitMap.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
            if (!TextUtils.isEmpty(builder.toString().trim())) {
                // The red name list comes from trimming and turning spaces into commas: "A B "
                // becomes "A,B". Only the continue button gets a listener that sends the request,
                // and nothing on this path dismisses the full-screen dialog before that listener
                // runs.
                MessageDialog.show(parent.modifyActivity.activity, "提示", Html.fromHtml("\"<font color='red'>" + builder.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"),
                        "继续", "取消").setOkButton(new WeiboModifyActivity8SubmitDialogListener(this, submitMap)).setButtonOrientation(0);
            } else {
                // The full-screen dialog is dismissed before the wait dialog is shown, the same
                // order the two dialog listeners use.
                dialog.doDismiss();
                WaitDialog.show(parent.modifyActivity.activity, "加载中...");
                parent.modifyActivity.operateApi.submitManuscript(submitMap);
            }
        } else {
            // The platform request carries the bean list directly, with a one-element mainGuids
            // list, instead of JSON strings in a map.
            BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
            req.setChannelList(saveChannelBeans);
            ArrayList<String> mainGuids = new ArrayList<>();
            mainGuids.add(parent.modifyActivity.mainGuid);
            req.setMainGuids(mainGuids);
            if (!TextUtils.isEmpty(builder.toString().trim())) {
                MessageDialog.show(parent.modifyActivity.activity, "提示", Html.fromHtml("\"<font color='red'>" + builder.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"),
                        "继续", "取消").setOkButton(new WeiboModifyActivity8DistributeDialogListener(this, req)).setButtonOrientation(0);
            } else {
                dialog.doDismiss();
                WaitDialog.show(parent.modifyActivity.activity, "加载中...");
                parent.modifyActivity.operateApi.batchDistributeToPlatform(req);
            }
        }
    }
}
