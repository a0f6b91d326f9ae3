/*
 * Binds each bill row to its item layout, showing title, column, planned broadcast date, creator,
 * creation time and a colour-coded status label, and sets which action buttons appear for the
 * screen type it was built with. Each restore or delete action first asks for confirmation in a
 * MessageDialog, then calls BroadcastsOperateApi. That API was built with this adapter as its
 * listener, so its outcome comes back to success or fail here. On success the adapter posts an
 * UpdataVertEvent on the default EventBus before showing the message.
 */
package com.dy.vertiness.broadcasts.ui.bill.adapter;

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
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsBillListInfo;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsOperateApi;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetBroadcastsBillByPageAdapter extends BaseAdapter<BroadcastsBillListInfo.DataBean.ListBean> implements BasicListener {
    /**
     * Created once in the constructor with this adapter as its listener, then shared by the click
     * handlers of every row.
     */
    BroadcastsOperateApi operateApi;

    /**
     * Which screen the adapter serves: CENSOR and LIST rows offer a logical delete, and RECYCLE
     * rows offer restore and permanent delete.
     */
    public enum TYPE{
        CENSOR,RECYCLE,LIST
    }

    private TYPE type;


    public GetBroadcastsBillByPageAdapter(Context context, List<BroadcastsBillListInfo.DataBean.ListBean> datas, TYPE type) {
        super(context, datas, R.layout.v_item_bill);
        this.type = type;
        operateApi = new BroadcastsOperateApi(this);
    }

    @Override
    public void convert(BaseViewHolder holder, BroadcastsBillListInfo.DataBean.ListBean item) {
        // Copied to a final local so that the anonymous click listeners below can capture it.
        final BroadcastsBillListInfo.DataBean.ListBean listBean = item;
        if (listBean==null)return;
        // Each text field is set on both branches, so a recycled row view never keeps text from an
        // earlier item when the field is null.
        if (listBean.getBillTitle()!=null){
            holder.setText(R.id.head,listBean.getBillTitle());
        }else{
            holder.setText(R.id.head,"");
        }

        if (listBean.getBillColumnName()!=null){
            holder.setText(R.id.column,listBean.getBillColumnName());
        }else{
            holder.setText(R.id.column,"");
        }

        if (listBean.getBillDate()!=null){
            holder.setText(R.id.date,"拟播日期："+listBean.getBillDate());
        }else{
            holder.setText(R.id.date,"");
        }

        // The separator view shows only when both column name and date are non-empty; null and ""
        // both count as empty here.
        if (!TextUtils.isEmpty(listBean.getBillColumnName())&&
                !TextUtils.isEmpty(listBean.getBillDate())){
            holder.setVisible(R.id.view);
        }else{
            holder.setGone(R.id.view);
        }

        if (listBean.getBillCreaterName()!=null){
            holder.setText(R.id.person,listBean.getBillCreaterName());
        }else{
            holder.setText(R.id.person,"");
        }

        if (listBean.getBillCreateDate()!=null){
            holder.setText(R.id.time, TimeDiffUtils.getTime(listBean.getBillCreateDate()));
        }else{
            holder.setText(R.id.time,"");
        }

        //状态
        if (listBean.getBillState()==1){
            holder.setText(R.id.statu,"待提交")
                    .setTextColorRes(R.id.statu,R.color.color_manuscript0)
                    .setBackgroundRes(R.id.statu,R.color.color_manuscript0_bg);
        }else if (listBean.getBillState()==2){
            holder.setText(R.id.statu,"待审核")
                    .setTextColorRes(R.id.statu, R.color.color_manuscript1)
                    .setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
        }
        else if (listBean.getBillState()==4){
            holder.setText(R.id.statu,"已通过")
                    .setTextColorRes(R.id.statu,R.color.color_manuscript2)
                    .setBackgroundRes(R.id.statu,R.color.color_manuscript2_bg);
        }else if (listBean.getBillState()==3){
            holder.setText(R.id.statu,"未通过")
                    .setTextColorRes(R.id.statu, R.color.color_manuscript3)
                    .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
        }else{
            holder.setText(R.id.statu,"");
        }
        // Restore is visible only in RECYCLE, where the delete button text also becomes a
        // permanent-delete label.
        if (type==TYPE.CENSOR){
            holder.setGone(R.id.tv_huanyuan)
                    .setVisible(R.id.tv_shanchu);
        }else if (type==TYPE.LIST){
            holder.setGone(R.id.tv_huanyuan)
                    .setVisible(R.id.tv_shanchu);
        }else if (type==TYPE.RECYCLE){
            holder.setVisible(R.id.tv_huanyuan)
                    .setVisible(R.id.tv_shanchu);
            holder.setText(R.id.tv_shanchu,"彻底删除");
        }

        // A listener is attached on every bind because rows are reused, and each one captures the
        // current row's listBean.
        holder.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此串联单?", "还原", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                // The GUID is sent as a one-element JSON array string, for example
                                // guid abc becomes ["abc"].
                                operateApi.restoreBill("[\"" + listBean.getBillGuid() + "\"]");
                                return false;
                            }
                        })
                        .setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        });

        holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //审核、列表为逻辑删除，回收站为彻底删除
                if (type==TYPE.CENSOR||type==TYPE.LIST){
                    // The privilege check runs only when the bill has a column id; with an empty
                    // or null id it is skipped and the lock check decides.
                    if (!TextUtils.isEmpty(listBean.getBillColumnId())){
                        // Deletion needs the column id to be a key in the privilege map, with a
                        // value containing BILL_DELETE; a missing key is refused the same way as a
                        // missing right.
                        if (BroadcastsDataUtil.getTBillPrivilege()
                                .containsKey(listBean.getBillColumnId())){
                            String str=BroadcastsDataUtil.getTBillPrivilege().get(listBean.getBillColumnId());
                            if (!str.contains("BILL_DELETE")){
                                ToastUtils.showToastInCenter(mContext,"暂无权限删除该稿件");
                                return;
                            }
                        }else{
                            ToastUtils.showToastInCenter(mContext,"暂无权限删除该稿件");
                            return;
                        }
                    }

                    //串联单锁定后无权限删除
                    if (listBean.getBillAirLock()==1&&
                            !BizInfos.getUserId().equals(listBean.getBillAirLockUserid())){
                        ToastUtils.showToastInCenter(mContext,"该串联单被"+listBean.getBillStrReserve3()+"锁定,你不能删除该串联单!");
                        return;
                    }

                    MessageDialog.show((AppCompatActivity) mContext, "提示", "确定删除此串联单?", "删除", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog dialog, View v) {
                                    // Logical delete for CENSOR and LIST; the ID format is the
                                    // same one-element array as for restore.
                                    operateApi.deleteBillLogical("[\"" + listBean.getBillGuid() + "\"]");
                                    return false;
                                }
                            })
                            .setButtonOrientation(LinearLayout.HORIZONTAL);
                }else if(type==TYPE.RECYCLE){
                    // RECYCLE skips the privilege and lock checks and goes straight to the
                    // permanent-delete confirmation.
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog dialog, View v) {
                                    operateApi.deleteBillPhyscial("[\"" + listBean.getBillGuid() + "\"]");
                                    return false;
                                }
                            })
                            .setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            }
        });
    }

    /**
     * Called by operateApi for restore and both deletes alike, so the event and toast do not say
     * which operation finished.
     */
    @Override
    public void success(String msg) {
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext,msg);
    }

    @Override
    public void fail(String msg) {
        ToastUtils.showToastInCenter(mContext,msg);
    }
}
