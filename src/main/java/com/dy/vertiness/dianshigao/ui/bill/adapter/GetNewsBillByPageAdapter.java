/*
 * Binds each bill (串联单) row to the item layout and wires restore and delete buttons, each of which
 * asks for confirmation in a MessageDialog before calling TelevisionOperateApi. The adapter is the
 * operate API's own listener: success posts an UpdataVertEvent and shows the server text, and
 * failure only shows the message. The TYPE given at construction decides which buttons appear. It
 * also decides whether delete is a logical delete, which first passes a privilege check and a lock
 * check, or a physical delete from the recycle bin.
 */
package com.dy.vertiness.dianshigao.ui.bill.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionBillListInfo;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionOperateApi;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 稿单
 */
public class GetNewsBillByPageAdapter extends BaseAdapter<TelevisionBillListInfo.DataBean.ListBean> implements BasicListener {
    /**
     * Fixed at construction. It drives button visibility in convert and which delete call the
     * delete button makes.
     */
    private TYPE type;

    /**
     * Built with this adapter as its listener, so the result of every restore or delete call comes
     * back to success or fail below.
     */
    TelevisionOperateApi operateApi;

    public enum TYPE{
        CENSOR,
        RECYCLE,
        LIST,
    }

    /**
     * type CENSOR:待审核列表  RECYCLE:回收站  LIST:稿单列表
     */
    public GetNewsBillByPageAdapter(Context context, List<TelevisionBillListInfo.DataBean.ListBean> datas,TYPE type) {
        super(context, datas, R.layout.v_item_bill);
        this.type = type;
        operateApi = new TelevisionOperateApi(this);
    }

    @Override
    public void convert(BaseViewHolder holder, final TelevisionBillListInfo.DataBean.ListBean listBean) {
        if(listBean != null){
            // A null field is set to "" explicitly so that a recycled row does not keep text from
            // the bill it showed before.
            if(listBean.getBillTitle() != null)
                holder.setText(R.id.head,listBean.getBillTitle());
            else{
                holder.setText(R.id.head,"");
            }
            if(listBean.getBillColumnName() != null)
                holder.setText(R.id.column,listBean.getBillColumnName());
            else{
                holder.setText(R.id.column,"");
            }
            if(listBean.getBillDate() != null)
                holder.setText(R.id.date,"拟播日期："+listBean.getBillDate());
            else{
                holder.setText(R.id.date,"");
            }
            // The separator view shows only when both column and date are non-empty. For example,
            // column "新闻" with a null date hides it.
            if(!TextUtils.isEmpty(listBean.getBillColumnName()) && !TextUtils.isEmpty(listBean.getBillDate()))
                holder.setVisible(R.id.view);
            else{
                holder.setGone(R.id.view);
            }
            if(listBean.getBillCreaterName() != null)
                holder.setText(R.id.person,listBean.getBillCreaterName());
            else{
                holder.setText(R.id.person,"");
            }
            if(listBean.getBillCreateDate() != null)
                holder.setText(R.id.time,TimeDiffUtils.getTime(listBean.getBillCreateDate()));
            else{
                holder.setText(R.id.time,"");
            }
            // State codes map as 1 待提交, 2 待审核, 3 未通过, 4 已通过, each with its own text and background
            // colour. Any other value only blanks the text.
            if(listBean.getBillState() == 1){
                holder.setText(R.id.statu,"待提交")
                        .setTextColorRes(R.id.statu,R.color.color_manuscript0)
                        .setBackgroundRes(R.id.statu,R.color.color_manuscript0_bg);
            }else if(listBean.getBillState() == 2){
                holder.setText(R.id.statu,"待审核")
                        .setTextColorRes(R.id.statu,R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu,R.color.color_manuscript1_bg);
            }else if(listBean.getBillState() == 4){
                holder.setText(R.id.statu,"已通过")
                        .setTextColorRes(R.id.statu,R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu,R.color.color_manuscript2_bg);
            }else if(listBean.getBillState() == 3){
                holder.setText(R.id.statu,"未通过")
                        .setTextColorRes(R.id.statu,R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu,R.color.color_manuscript3_bg);
            }else {
                holder.setText(R.id.statu,"");
            }

            // CENSOR and LIST show only the delete button. RECYCLE also shows restore and relabels
            // delete as permanent deletion.
            if(type == TYPE.CENSOR){
                holder.setGone(R.id.tv_huanyuan).setVisible(R.id.tv_shanchu);
            }else if(type == TYPE.LIST){
                holder.setGone(R.id.tv_huanyuan).setVisible(R.id.tv_shanchu);
            }else if(type == TYPE.RECYCLE){  //回收站
                holder.setVisible(R.id.tv_huanyuan).setVisible(R.id.tv_shanchu);
                holder.setText(R.id.tv_shanchu,"彻底删除");

            }

            // Listeners are set again on every bind so the click closures capture the bean of the
            // row currently shown.
            holder.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此串联单?", "还原", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            // The GUID is sent as a one-element JSON array string, so GUID abc
                            // becomes ["abc"]. The result arrives in success or fail.
                            operateApi.restoreBill("[\"" + listBean.getBillGuid() + "\"]");
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            });
            holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From the normal and censor lists, delete is logical and goes through two
                    // checks before the dialog.
                    if(type == TYPE.CENSOR || type == TYPE.LIST){
                        // When the bill has a column id, the privilege map must contain that
                        // column and its entry must contain BILL_DELETE, otherwise the toast is
                        // shown. An empty column id skips this check.
                        if(!TextUtils.isEmpty(listBean.getBillColumnId()) && (!TelevisionDataUtil.getTBillPrivilege().containsKey(listBean.getBillColumnId())
                                || !TelevisionDataUtil.getTBillPrivilege().get(listBean.getBillColumnId()).contains("BILL_DELETE"))){
                            ToastUtils.showToastInCenter(mContext,"暂无权限删除该稿件");
                        }else if(listBean.getBillAirLock() == 1 && !BizInfos.getUserId().equals(listBean.getBillAirLockUserid())){
                            ToastUtils.showToastInCenter(mContext,"该串联单被" + listBean.getBillStrReserve3() + "锁定,你不能删除该串联单!");
                        }else{
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "确定删除此串联单?", "删除", "取消")
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                            operateApi.deleteBillLogical("[\"" + listBean.getBillGuid() + "\"]");
                                            return false;
                                        }
                                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                        }
                    }else if(type == TYPE.RECYCLE){
                            // In the recycle bin, delete is physical and uses a stronger warning
                            // that the bill cannot be recovered.
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                            operateApi.deleteBillPhyscial("[\"" + listBean.getBillGuid() + "\"]");
                                            return false;
                                        }
                                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                    }
                }
            });
        }
    }

    @Override
    public void success(String result) {
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext,result);
    }

    @Override
    public void fail(String msg) {
        ToastUtils.showToastInCenter(mContext,msg);
    }
}
