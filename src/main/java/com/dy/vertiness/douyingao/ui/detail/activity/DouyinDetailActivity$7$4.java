/*
 * Confirm-button handler that turns the channel selections on the detail screen into a
 * distribution request. It walks detail.channelListBeans and converts each checked channel into a
 * BatchDistributeToPlatformReq.ChannelListBean holding its first checked column, category and
 * mould. It also collects the names of checked channels that have columns but none picked.
 * Depending on detail.mainStatu it sends either a batch request through operateApi.batchToPlatform
 * or a submit map through operateApi.submit. When a channel lacks a column, a confirm prompt first
 * defers the send to DouyinDetailActivity$7$4$2 or $7$4$1.
 */
package com.dy.vertiness.douyingao.ui.detail.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class DouyinDetailActivity$7$4 implements View.OnClickListener {
    final DouyinDetailActivity$7 outer;
    /**
     * The full-screen dialog this handler closes on a direct send; the deferred OK handlers reach
     * it through this instance.
     */
    final FullScreenDialog dialog;

    DouyinDetailActivity$7$4(DouyinDetailActivity$7 outer, FullScreenDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Names are space-separated: checked channels A and C without picked columns give "A C ".
        StringBuilder noChecked = new StringBuilder();
        ArrayList<BatchDistributeToPlatformReq.ChannelListBean> channelList = new ArrayList();

        // A null or empty channel list leaves channelList empty, which ends in the toast below.
        if (this.outer.detail.channelListBeans != null && this.outer.detail.channelListBeans.size() != 0) {
            for(Iterator channelIterator = this.outer.detail.channelListBeans.iterator(); channelIterator.hasNext(); ) {
                ChannelsInfo.DataBean.ChannelListBean channel = (ChannelsInfo.DataBean.ChannelListBean)channelIterator.next();
                // Unchecked channels are skipped entirely, so they reach neither the request nor
                // the missing-column list.
                if (channel.isChecked()) {
                    BatchDistributeToPlatformReq.ChannelListBean channelListBean = new BatchDistributeToPlatformReq.ChannelListBean();
                    channelListBean.setChannelName(channel.getChannelName());
                    // channelId becomes a String through string concatenation.
                    channelListBean.setChannelId(channel.getChannelId() + "");
                    channelListBean.setChannelType(channel.getChannelType());
                    // The channel's own distrMould is the default; the first checked entry of
                    // getMoulds() below replaces it.
                    channelListBean.setDistrMould(channel.getDistrMould());
                    // Set when the channel has columns but none of them is selected
                    boolean noColumns = true;
                    Iterator iterator;
                    ChannelsInfo.DataBean.ChannelListBean.ColumnListBean column;
                    // Only the first checked column is used because the loop breaks on it. A
                    // channel with a null or empty column list has nothing to pick and clears the
                    // flag.
                    if (channel.getColumnList() != null && channel.getColumnList().size() != 0) {
                        iterator = channel.getColumnList().iterator();

                        while(iterator.hasNext()) {
                            column = (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean)iterator.next();
                            if (column.isChecked()) {
                                channelListBean.setDistrColumn(column.getColumnId());
                                channelListBean.setDistrColumnName(column.getColumnName());
                                noColumns = false;
                                break;
                            }
                        }
                    } else {
                        noColumns = false;
                    }

                    ChannelsInfo.DataBean.ChannelListBean.CategoryListBean category;
                    // Categories also take the first checked entry, but an unpicked category does
                    // not add the channel to noChecked.
                    if (channel.getCategoryList() != null && channel.getCategoryList().size() != 0) {
                        iterator = channel.getCategoryList().iterator();

                        while(iterator.hasNext()) {
                            category = (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean)iterator.next();
                            if (category.isChecked()) {
                                channelListBean.setDistrCategory(category.getCategoryId());
                                break;
                            }
                        }
                    }

                    ChannelsInfo.DataBean.ChannelListBean.MouldsBean mould;
                    if (channel.getMoulds() != null && channel.getMoulds().size() != 0) {
                        iterator = channel.getMoulds().iterator();

                        while(iterator.hasNext()) {
                            mould = (ChannelsInfo.DataBean.ChannelListBean.MouldsBean)iterator.next();
                            if (mould.isChecked()) {
                                channelListBean.setDistrMould(mould.getId());
                                break;
                            }
                        }
                    }

                    // The bean is added even when no column was picked; a missing column only
                    // triggers the confirm prompt.
                    channelList.add(channelListBean);
                    if (noColumns) {
                        noChecked.append(channel.getChannelName());
                        noChecked.append(" ");
                    }
                }
            }
        }

        // With no checked channel only a toast appears, nothing is sent and the dialog stays open.
        if (channelList.size() == 0) {
            ToastUtils.showToastInCenter(this.outer.detail.activity, "请选择签发目标");
        } else if (this.outer.detail.mainStatu != 0 && this.outer.detail.mainStatu != 3) {
            BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
            req.setChannelList(channelList);
            ArrayList<String> mainGuids = new ArrayList();
            mainGuids.add(this.outer.detail.mainGuid);
            req.setMainGuids(mainGuids);
            // Trimming drops the trailing space and replace joins the names, so "A C " shows as
            // "A,C" in red inside the prompt.
            if (!TextUtils.isEmpty(noChecked.toString().trim())) {
                // Only the OK button gets a listener here, so nothing is sent unless OK is
                // pressed.
                MessageDialog.show(this.outer.detail.activity, "提示", Html.fromHtml("\"<font color='red'>" + noChecked.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消").setOkButton(new DouyinDetailActivity$7$4$2(this, req)).setButtonOrientation(0);
            } else {
                // When every checked channel that has columns has one picked, the dialog closes
                // and the batch request goes out at once.
                this.dialog.doDismiss();
                WaitDialog.show(this.outer.detail.activity, "加载中...");
                this.outer.detail.operateApi.batchToPlatform(req);
            }
        } else {
            // Submit together with the selected channels
            if (this.outer.detail.cstIsNominator != 0 && this.outer.detail.shenherenMoldInfo == null) {
                ToastUtils.showToastInCenter(this.outer.detail.activity, "请选择审核人");
            } else {
                Map<String, Object> map = new HashMap();
                if (this.outer.detail.shenherenMoldInfo != null) {
                    map.put("censorAuditor", this.outer.detail.shenherenMoldInfo.getName());
                    map.put("censorAuditorId", this.outer.detail.shenherenMoldInfo.getId());
                } else {
                    // Without an auditor both auditor keys are still sent, as empty strings.
                    map.put("censorAuditor", "");
                    map.put("censorAuditorId", "");
                }

                map.put("targetSystemIds", "[]");
                map.put("targetSystemNames", "[]");
                // Unlike the batch path, channels travel as a Gson JSON string inside the map,
                // alongside the keys that the auditor-only submit also sends.
                map.put("channelList", (new Gson()).toJson(channelList));
                map.put("mainGuid", this.outer.detail.mainGuid);
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("distributeFlag", DouyinDataUtil.getDistributeFlag());
                if (!TextUtils.isEmpty(noChecked.toString().trim())) {
                    // Same missing-column prompt as the batch path, deferring the prepared map to
                    // DouyinDetailActivity$7$4$1.
                    MessageDialog.show(this.outer.detail.activity, "提示", Html.fromHtml("\"<font color='red'>" + noChecked.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消").setOkButton(new DouyinDetailActivity$7$4$1(this, map)).setButtonOrientation(0);
                } else {
                    this.dialog.doDismiss();
                    WaitDialog.show(this.outer.detail.activity, "加载中...");
                    this.outer.detail.operateApi.submit(map);
                }
            }
        }

    }
}
