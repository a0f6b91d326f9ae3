/*
 * Handles the confirm tap of the channel distribution dialog. It walks the host's channel list and
 * turns each checked channel into a request bean carrying its first checked column, category and
 * mould. It also collects the names of checked channels whose columns were all left unchecked. The
 * flow then splits on the host's mainStatu: for 0 or 3 it submits the manuscript with auditor
 * fields and the channels as JSON, and otherwise it sends a batch distribute request for this one
 * main guid. If any channel lacks a column, a confirm dialog must be accepted before the
 * full-screen dialog is dismissed and the request is sent.
 */
package com.dy.vertiness.weibogao.ui.toutiao.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DistributeClickListener implements View.OnClickListener {
    /**
     * Gives access to the host activity, whose channel list, status, auditor choice and API are
     * read here.
     */
    final DistributeDialogBinder binder;
    /**
     * The full-screen distribution dialog, dismissed only once a request is actually sent.
     */
    final FullScreenDialog dialog;

    DistributeClickListener(DistributeDialogBinder binder, FullScreenDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Collects space-separated names of channels that were checked but have no checked column,
        // e.g. "A B ".
        StringBuilder builder = new StringBuilder();
        final ArrayList<BatchDistributeToPlatformReq.ChannelListBean> params = new ArrayList<>();
        // A null or empty channel list leaves params empty and ends at the "please select a
        // distribution target" toast below.
        if (binder.host.channelListBeans != null && binder.host.channelListBeans.size() != 0) {
            for (ChannelsInfo.DataBean.ChannelListBean data : binder.host.channelListBeans) {
                if (!data.isChecked()) {
                    continue;
                }
                // stays false only when the channel has columns but none of them is checked
                boolean selectCloum = true;
                BatchDistributeToPlatformReq.ChannelListBean channel = new BatchDistributeToPlatformReq.ChannelListBean();
                channel.setChannelName(data.getChannelName());
                channel.setChannelId(data.getChannelId() + "");
                channel.setChannelType(data.getChannelType());
                // Starts from the channel's own mould; a checked entry in the mould list below
                // replaces it.
                channel.setDistrMould(data.getDistrMould());
                // Only the first checked column is used; a channel with no column list counts as
                // having a column.
                if (data.getColumnList() != null && data.getColumnList().size() != 0) {
                    selectCloum = false;
                    for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean clumn : data.getColumnList()) {
                        if (clumn.isChecked()) {
                            selectCloum = true;
                            channel.setDistrColumn(clumn.getColumnId());
                            channel.setDistrColumnName(clumn.getColumnName());
                            break;
                        }
                    }
                }
                // As with columns, only the first checked category is kept; if none is checked the
                // category stays unset, with no warning.
                if (data.getCategoryList() != null && data.getCategoryList().size() != 0) {
                    for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean category : data.getCategoryList()) {
                        if (category.isChecked()) {
                            channel.setDistrCategory(category.getCategoryId());
                            break;
                        }
                    }
                }
                if (data.getMoulds() != null && data.getMoulds().size() != 0) {
                    for (ChannelsInfo.DataBean.ChannelListBean.MouldsBean mouldsBean : data.getMoulds()) {
                        if (mouldsBean.isChecked()) {
                            channel.setDistrMould(mouldsBean.getId());
                            break;
                        }
                    }
                }
                // The channel is sent even when no column was chosen; that case only adds its name
                // to the warning.
                params.add(channel);
                if (!selectCloum) {
                    builder.append(data.getChannelName());
                    builder.append(" ");
                }
            }
        }
        // If nothing is checked at all, show "please select a distribution target" and keep the
        // dialog open.
        if (params.size() == 0) {
            ToastUtils.showToastInCenter(binder.host.activity, "请选择签发目标");
            return;
        }

        // For mainStatu 0 or 3 the manuscript is submitted with auditor data; any other status
        // goes to batch distribution.
        if (binder.host.mainStatu == 0 || binder.host.mainStatu == 3) {
            // A non-zero cstIsNominator makes choosing an auditor mandatory, so without one the
            // tap is rejected.
            if (binder.host.cstIsNominator != 0 && binder.host.shenherenMoldInfo == null) {
                ToastUtils.showToastInCenter(binder.host.activity, "请选择审核人");
                return;
            }
            // Final so the confirm dialog's callback can read it later.
            final Map<String, Object> newParam = new HashMap<>();
            if (binder.host.shenherenMoldInfo != null) {
                newParam.put("censorAuditor", binder.host.shenherenMoldInfo.getName());
                newParam.put("censorAuditorId", binder.host.shenherenMoldInfo.getId());
            } else {
                // Without a chosen auditor, both fields are sent as empty strings.
                newParam.put("censorAuditor", "");
                newParam.put("censorAuditorId", "");
            }
            // This path sends no target systems, only channels, so both lists are the empty JSON
            // array.
            newParam.put("targetSystemIds", "[]");
            newParam.put("targetSystemNames", "[]");
            // Gson serializes the request beans into a JSON array string for the form field.
            newParam.put("channelList", new Gson().toJson(params));
            newParam.put("mainGuid", binder.host.mainGuid);
            newParam.put("orgCode", BizInfos.getOrgCode());
            newParam.put("distributeFlag", WeiboDataUtil.getDistributeFlag());

            // Example: the names "A B " trim to "A B" and become "A,B", shown in red inside the
            // "no column selected, continue distributing?" prompt.
            if (!TextUtils.isEmpty(builder.toString().trim())) {
                MessageDialog.show(binder.host.activity, "提示", Html.fromHtml("\"<font color='red'>" + builder.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"),
                        "继续", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // The dialog is dismissed and the request sent only after "continue";
                        // cancelling leaves everything open.
                        dialog.doDismiss();
                        WaitDialog.show(binder.host.activity, "加载中...");
                        binder.host.operateApi.submitManuscript(newParam);
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                // Every checked channel has a column, so the manuscript is submitted without
                // asking.
                dialog.doDismiss();
                WaitDialog.show(binder.host.activity, "加载中...");
                binder.host.operateApi.submitManuscript(newParam);
            }
        } else {
            // Wraps the same channel beans with a one-element main guid list, so only this
            // manuscript is sent.
            final BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
            req.setChannelList(params);
            ArrayList<String> mianguids = new ArrayList<>();
            mianguids.add(binder.host.mainGuid);
            req.setMainGuids(mianguids);
            // Same missing-column confirmation as the submit path, but for the batch request.
            if (!TextUtils.isEmpty(builder.toString().trim())) {
                MessageDialog.show(binder.host.activity, "提示", Html.fromHtml("\"<font color='red'>" + builder.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"),
                        "继续", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        dialog.doDismiss();
                        WaitDialog.show(binder.host.activity, "加载中...");
                        binder.host.operateApi.batchDistributeToPlatform(req);
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                dialog.doDismiss();
                WaitDialog.show(binder.host.activity, "加载中...");
                binder.host.operateApi.batchDistributeToPlatform(req);
            }
        }
    }
}
