/*
 * Shows server manuscript list items in the shared item layout and wires each row's delete,
 * permanent-delete, copy and restore actions. The isCensor flag set at construction selects the
 * field that drives the status badge and the set of buttons shown. Every action goes through one
 * TonggaoOperateApi built with this adapter as its BasicListener, so all results come back to
 * success or fail. A success result posts UpdataVertEvent so subscribers can reload the list, and
 * both results show the server's message as a centred toast.
 */
package com.dy.vertiness.tonggao.main.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonggao.main.info.TonggaoListInfo;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoOperateApi;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TonggaoListAdapter extends BaseAdapter<TonggaoListInfo.DataBean.ListBean> implements BasicListener {
    /**
     * Fixed for the adapter's lifetime: true means the badge shows clbCensorState and the menu
     * offers only delete.
     */
    private boolean isCensor;
    /**
     * This instance is shared by all rows' handlers; its callbacks do not identify which row or
     * which operation they belong to.
     */
    TonggaoOperateApi operateApi;

    public TonggaoListAdapter(Context context, List<TonggaoListInfo.DataBean.ListBean> data, boolean isCensor) {
        super(context, data, R.layout.v_item_manuscript2);
        this.isCensor = isCensor;
        operateApi=new TonggaoOperateApi(this);
    }

    @Override
    public void convert(BaseViewHolder holder, final TonggaoListInfo.DataBean.ListBean listBean) {
        // The avatar is a 40dp text bitmap of the author name, hidden but still taking up space
        // when there is no author.
        if (!TextUtils.isEmpty(listBean.getMainCreateUserName())){
            //设置文字头像
            ((ImageView)holder.getView(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(listBean.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
            ((ImageView)holder.getView(R.id.cimge)).setVisibility(View.VISIBLE);
        }else {
            //无作者时隐藏头像
            ((ImageView)holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
        }
        //设置标题 栏目 作者 时间 是否转发前面箭头
        holder.setText(R.id.head,listBean.getMainHeader())
                .setText(R.id.column,TextUtils.isEmpty(listBean.getMainColumnName())?"":"栏目:"+listBean.getMainColumnName())
                .setText(R.id.person,listBean.getMainCreateUserName())
                .setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()))
                .setVisible(R.id.yiqian,listBean.getMainIsDistribute()!=0);

        //设置状态
        if (isCensor){
            // Review states 1 and 2 get the pending and passed badges; states 3 and 4 share the
            // rejected badge.
            if(listBean.getClbCensorState()==1){
                holder.setText(R.id.statu,"待审核") .setTextColorRes(R.id.statu,R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu,R.color.color_manuscript1_bg);
            }else if(listBean.getClbCensorState()==2) {
                holder.setText(R.id.statu, "已通过").setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            }else if(listBean.getClbCensorState()==3||listBean.getClbCensorState()==4) {
                holder.setText(R.id.statu, "未通过").setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            }
        }else {
            // mainStatus 0 to 3 maps in order to awaiting submission, pending review, passed and
            // rejected, each with its matching colour pair.
            if (listBean.getMainStatus()==0){
                holder.setText(R.id.statu,"待提交").setTextColorRes(R.id.statu,R.color.color_manuscript0)
                        .setBackgroundRes(R.id.statu,R.color.color_manuscript0_bg);
            }else if(listBean.getMainStatus()==1){
                holder.setText(R.id.statu,"待审核") .setTextColorRes(R.id.statu,R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu,R.color.color_manuscript1_bg);
            }else if(listBean.getMainStatus()==2) {
                holder.setText(R.id.statu, "已通过").setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            }else if(listBean.getMainStatus()==3) {
                holder.setText(R.id.statu, "未通过").setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            }
        }
        //有自定义状态文字时覆盖显示
        if (!TextUtils.isEmpty(listBean.getMainStrReserve1())){
            // This runs after the state branch, so a non-empty reserve string replaces only the
            // badge text while the colours from that branch stay.
            holder.setText(R.id.statu,listBean.getMainStrReserve1());
        }
        //根据是否是审核页面及是否删除状态 设置不同的菜单选项
        if (isCensor){
            // On the review list only delete is offered, but its click handler still branches on
            // mainIsDeleted below.
            holder.setGone(R.id.tv_huanyuan)
                    .setVisible(R.id.tv_shanchu)
                    .setGone(R.id.tv_fuzhi);
        }else {
            // A mainIsDeleted of 1 shows delete and copy; any other value shows restore and
            // relabels delete as "彻底删除", and the delete handler branches on the same value.
            if (listBean.getMainIsDeleted()==1) {
                //底稿页面:删除 复制
                holder.setGone(R.id.tv_huanyuan).setVisible(R.id.tv_shanchu).setVisible(R.id.tv_fuzhi);
            }else {
                //回收站页面:还原 彻底删除
                holder.setVisible(R.id.tv_huanyuan).setVisible(R.id.tv_shanchu).setGone(R.id.tv_fuzhi);
                holder.setText(R.id.tv_shanchu,"彻底删除");
            }
        }
        holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 1 takes the normal delete path; any other value calls the permanent
                // delete endpoint.
                if (listBean.getMainIsDeleted()==1){
                    // Deleting is allowed if any one of three conditions holds: the item is in
                    // status 0 or 3, the user has WRITESCRIPTS and is its creator; the user has
                    // DELALLSCRIPTS; or the item is in status 2 and the user has DELFINISHSCRIPTS.
                    // Example: status 2 with only WRITESCRIPTS passes none of them, so the toast
                    // shows and no dialog opens.
                    if (!((listBean.getMainStatus()==0||listBean.getMainStatus()==3)&& TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")&& BizInfos.getUserId().equals(listBean.getMainCreateUserId()))
                            &&!TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS")&&!(listBean.getMainStatus()==2&&TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))){
                        ToastUtils.showToastInCenter(mContext,"您没有权限删除此稿件");
                        return;
                    }
                    // The guid is sent as a one-element JSON array string, e.g. ["abc"], and the
                    // result arrives in success or fail.
                    MessageDialog.show((AppCompatActivity) mContext,"提示","是否删除此稿件?","删除","取消").setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            //底稿删除
                            operateApi.deleteManuscript("[\""+listBean.getMainGuid()+"\"]");
                            return false;
                        }
                        //按钮横向排列
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }else {
                    // No permission check is made on this path; the dialog warns that the item
                    // cannot be recovered before calling the permanent delete.
                    MessageDialog.show((AppCompatActivity) mContext,"提示","彻底删除后无法恢复,确定删除?","删除","取消").setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            //回收站删除
                            operateApi.deleteManuscriptReal( "[\""+listBean.getMainGuid()+"\"]");
                            return false;
                        }
                        //按钮横向排列
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            }
        });


        holder.getView(R.id.tv_fuzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no module infos loaded the tap does nothing, not even open an empty menu.
                if (BizInfos.getModuleInfos()==null||BizInfos.getModuleInfos().size()==0){
                    return;
                }
                // Menu labels come from module types in module order. Sina adds two labels,
                // Wechat/Weixin and Television/TV are aliases, and unknown types add nothing.
                // Having both Weibo and Sina puts "微博稿" in the list twice.
                ArrayList<String> tonggaoTypeList = new ArrayList<>();
                for (BizInfos.ModuleInfo moduleinfo : BizInfos.getModuleInfos()) {
                    if (TextUtils.equals("Tonggao",moduleinfo.getType())){
                        tonggaoTypeList.add("通稿");
                    }else if(TextUtils.equals("Web",moduleinfo.getType())){
                        tonggaoTypeList.add("网页稿");
                    }else if(TextUtils.equals("Weibo",moduleinfo.getType())){
                        tonggaoTypeList.add("微博稿");
                    }else if(TextUtils.equals("Sina",moduleinfo.getType())){
                        tonggaoTypeList.add("微博稿");
                        tonggaoTypeList.add("头条文章");
                    }else if(TextUtils.equals("Wechat",moduleinfo.getType())||TextUtils.equals("Weixin",moduleinfo.getType())){
                        tonggaoTypeList.add("微信稿");
                    }else if(TextUtils.equals("Television",moduleinfo.getType())||TextUtils.equals("TV",moduleinfo.getType())){
                        tonggaoTypeList.add("电视稿");
                    }else if(TextUtils.equals("Douyin",moduleinfo.getType())){
                        tonggaoTypeList.add("视频稿");
                    }
                }
                //弹出类型选择弹出框
                BottomMenu.show((AppCompatActivity) mContext, "复制",tonggaoTypeList, new OnBottomMenuItemClickListener() {
                    @Override
                    public void onClick(String tonggaoType, int index) {
                        // The choice is matched by label text, not by index, so menu order and
                        // duplicate labels do not matter; each label maps to one fixed code string
                        // sent with the source guid.
                        if ("通稿".equals(tonggaoType)){
                            //通稿
                            operateApi.copyManuscriptBatch(listBean.getMainGuid(),"[\"4\"]");
                        }else if("网页稿".equals(tonggaoType)){
                            //网页稿
                            operateApi.copyManuscriptBatch(listBean.getMainGuid(),"[\"0\"]");
                        }else if("微博稿".equals(tonggaoType)){
                            //微博稿
                            operateApi.copyManuscriptBatch(listBean.getMainGuid(),"[\"2-0\"]");
                        }else if("头条文章".equals(tonggaoType)){
                            //头条文章
                            operateApi.copyManuscriptBatch(listBean.getMainGuid(),"[\"2-1\"]");
                        }else if("微信稿".equals(tonggaoType)){
                            //微信稿
                            operateApi.copyManuscriptBatch(listBean.getMainGuid(),"[\"1\"]");
                        }else if("电视稿".equals(tonggaoType)){
                            //电视稿
                            operateApi.copyManuscriptBatch(listBean.getMainGuid(),"[\"3\"]");
                        }else if("视频稿".equals(tonggaoType)){
                            //视频稿
                            operateApi.copyManuscriptBatch(listBean.getMainGuid(),"[\"5\"]");
                        }
                    }
                });
            }
        });
        //还原稿件
        holder.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore also sends the guid as a one-element JSON array string after
                // confirmation.
                MessageDialog.show((AppCompatActivity) mContext,"提示","是否还原此稿件?","还原","取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        //回收站稿件还原
                        operateApi.restoreManuscript("[\""+listBean.getMainGuid()+"\"]");
                        return false;
                    }
                    //按钮横向排列
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        });
    }

    @Override
    public void success(String message) {
        // Shared by delete, permanent delete, copy and restore: the event asks subscribers to
        // reload, since the adapter's list is not edited here.
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext,message);
    }

    @Override
    public void fail(String message) {
        // A failure only shows the message; the list is left unchanged and no event is posted.
        ToastUtils.showToastInCenter(mContext,message);
    }
}
