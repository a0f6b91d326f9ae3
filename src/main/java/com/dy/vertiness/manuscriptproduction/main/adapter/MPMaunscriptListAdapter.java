/*
 * Binds each manuscript row to the item layout and wires up the row's actions. convert fills in
 * the header, creator, column, time, a type icon and label, and a status badge. When the adapter
 * is built with isCensor set, it shows the review state and hides the action buttons. Otherwise it
 * shows the manuscript status and either delete and copy actions or restore and permanent-delete
 * actions. Each confirmed action goes through one shared MPOperateApi whose listener is this
 * adapter, so a success posts an UpdataVertEvent on the default EventBus and a failure shows the
 * returned message as a toast.
 */
package com.dy.vertiness.manuscriptproduction.main.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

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
import com.dy.vertiness.manuscriptproduction.main.api.MPOperateApi;
import com.dy.vertiness.manuscriptproduction.main.info.MPManuscriptListInfo;
import com.dy.vertiness.manuscriptproduction.util.MPDataUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter over MPManuscriptListInfo.DataBean.ListBean rows. It is also the BasicListener for its
 * own operateApi, so every request started from a row reports back here.
 */
public class MPMaunscriptListAdapter extends BaseAdapter<MPManuscriptListInfo.DataBean.ListBean> implements BasicListener {

    /**
     * Set at construction and never changed. It chooses between the review-state badge with no
     * actions and the status badge with delete, copy or restore actions.
     */
    private boolean isCensor;
    /**
     * Called by BaseAdapter for each row, with the holder for that row. A null bean sets nothing,
     * so the row keeps what it showed from its previous binding. Each listener set here is
     * attached anew on every bind and captures this call's listBean.
     */
    @Override
    public void convert(BaseViewHolder holder, final MPManuscriptListInfo.DataBean.ListBean listBean) {
        ///判断是否是空

        if (listBean != null){
            // The time cell shows TimeDiffUtils.getTime of the creation time. The distributed
            // marker is visible for any nonzero mainIsDistribute, such as 1 or 2, and hidden only
            // for 0.
            holder.setText(R.id.head,listBean.getMainHeader())
                    .setText(R.id.person,listBean.getMainCreateUserName())
                    .setText(R.id.column,listBean.getMainColumnName())
                    .setText(R.id.time,TimeDiffUtils.getTime(listBean.getMainCreateTime()))
                    .setVisible(R.id.yiqian,listBean.getMainIsDistribute()!=0);
            //判断稿件类型
            if (listBean.getMainType()==0){
                // Type codes 0, 1, 2, 4, 5, 12 and 13 each map to an icon and label. Any other
                // code sets neither the image nor the type text.
                holder.setImageResource(R.id.image,R.drawable.v_wangyegao)
                        .setText(R.id.type,"网页稿");
            }else if (listBean.getMainType() == 1){
                holder.setImageResource(R.id.image,R.drawable.v_weixingao)
                        .setText(R.id.type,"微信单稿");
            }else if (listBean.getMainType() == 2){
                // Type 2 is split by mainMbType: 0 gives the short-weibo label and every other
                // value gives the headline-article label. The copy menu below sends the codes 2-0
                // and 2-1 for these same two labels.
                if (listBean.getMainMbType()==0){
                    holder.setImageResource(R.id.image,R.drawable.v_weibogao)
                            .setText(R.id.type,"短微博");
                }else {
                    holder.setImageResource(R.id.image,R.drawable.v_xinwengao)
                            .setText(R.id.type,"头条文章");
                }
            }else if (listBean.getMainType() == 4) {
                holder.setImageResource(R.id.image,R.drawable.v_tonggao)
                        .setText(R.id.type,"通稿");
            }else if (listBean.getMainType() == 5){
                holder.setImageResource(R.id.image,R.drawable.v_shipingao).setText(R.id.type,"视频稿");
            }else if (listBean.getMainType() == 12){
                holder.setImageResource(R.id.image,R.drawable.v_wailiangao).setText(R.id.type,"外链稿");
            }else if (listBean.getMainType() == 13){
                holder.setImageResource(R.id.image,R.drawable.v_weixinzhuhegao).setText(R.id.type,"微信组合稿");
            }
            ///所有审核状态
            if (isCensor){
                // In review mode the copy, restore and delete buttons are all hidden, and this
                // branch sets no click listener on them.
                holder.setGone(R.id.tv_fuzhi)
                        .setGone(R.id.tv_huanyuan)
                        .setGone(R.id.tv_shanchu);
                // Review state 1 is pending and 2 is passed, while 3 and 4 both show the same
                // not-passed badge. Any other value leaves the badge text and colours unchanged.
                if (listBean.getClbCensorState()==1){
                    holder.setText(R.id.statu,"待审核")
                            .setTextColorRes(R.id.statu,R.color.color_manuscript1)
                            .setBackgroundRes(R.id.statu,R.color.color_manuscript1_bg);
                }else if (listBean.getClbCensorState() == 2){
                    holder.setText(R.id.statu,"已通过")
                            .setTextColorRes(R.id.statu,R.color.color_manuscript2)
                            .setBackgroundRes(R.id.statu,R.color.color_manuscript2_bg);
                }else if (listBean.getClbCensorState() == 3 || listBean.getClbCensorState() == 4){
                    holder.setText(R.id.statu,"未通过")
                            .setTextColorRes(R.id.statu,R.color.color_manuscript3)
                            .setBackgroundRes(R.id.statu,R.color.color_manuscript3_bg);
                }
                // A non-empty mainStrReserve1 replaces only the badge text, so the colours chosen
                // above stay. For example, state 2 with reserve text keeps the passed colours but
                // shows that text.
                if (!TextUtils.isEmpty(listBean.getMainStrReserve1())){
                    holder.setText(R.id.statu,listBean.getMainStrReserve1());
                }
            }else {
                ///正常状态
                if (listBean.getMainStatus()==0){
                    // Outside review mode the badge follows mainStatus instead: 0 waiting to
                    // submit, 1 pending, 2 passed, 3 not passed, each with its own text and
                    // background colour pair.
                    holder.setText(R.id.statu,"待提交")
                            .setTextColorRes(R.id.statu,R.color.color_manuscript0)
                            .setBackgroundRes(R.id.statu,R.color.color_manuscript0_bg);
                }else if (listBean.getMainStatus()==1){
                    holder.setText(R.id.statu,"待审核")
                            .setTextColorRes(R.id.statu,R.color.color_manuscript1)
                            .setBackgroundRes(R.id.statu,R.color.color_manuscript1_bg);
                }else if (listBean.getMainStatus()==2){
                    holder.setText(R.id.statu,"已通过")
                            .setTextColorRes(R.id.statu,R.color.color_manuscript2)
                            .setBackgroundRes(R.id.statu,R.color.color_manuscript2_bg);
                }else if (listBean.getMainStatus()==3){
                    holder.setText(R.id.statu,"未通过")
                            .setTextColorRes(R.id.statu,R.color.color_manuscript3)
                            .setBackgroundRes(R.id.statu,R.color.color_manuscript3_bg);
                }
                // Same rule as in review mode: a non-empty mainStrReserve1 wins over the status
                // label but not over its colours.
                if (!TextUtils.isEmpty(listBean.getMainStrReserve1())){
                    holder.setText(R.id.statu,listBean.getMainStrReserve1());
                }
                if (!TextUtils.isEmpty(listBean.getMainStrReserve1())){
                    holder.setText(R.id.statu,listBean.getMainStrReserve1());
                }
                //判断稿件状态
                if (listBean.getMainIsDeleted()==1){
                    //正常状态
                    holder.setVisible(R.id.tv_fuzhi,listBean.getMainType()!=12&&listBean.getMainType()!=13)
                            .setGone(R.id.tv_huanyuan)
                            .setVisible(R.id.tv_shanchu)
                            .setText(R.id.tv_shanchu,"删除")
                            .setOnClickListener(R.id.tv_shanchu, new View.OnClickListener() {
                                // Attached only when mainIsDeleted is 1. That branch shows the
                                // copy button only for types other than 12 and 13 and labels this
                                // button as a plain delete. Any other mainIsDeleted value takes
                                // the recycle-bin branch further down.
                                @Override
                                public void onClick(View view) {
                                    // Delete is allowed in three cases. The first is status 0 or 3
                                    // when the user holds PID_CMEDIT_WRITESCRIPTS and
                                    // BizInfos.getUserId() equals the creator id. The second is
                                    // any status with PID_CMEDIT_DELALLSCRIPTS, and the third is
                                    // status 2 with PID_CMEDIT_DELFINISHSCRIPTS. For example, a
                                    // status 1 manuscript owned by the user who holds only the
                                    // write privilege fails all three.
                                    if (((listBean.getMainStatus()==0||listBean.getMainStatus()==3)&&
                                            MPDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")
                                            &&BizInfos.getUserId().equals(listBean.getMainCreateUserId()))
                                            ||MPDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS")
                                            ||((listBean.getMainStatus()==2)&&MPDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))){
                                        // mContext is cast to AppCompatActivity, so the adapter
                                        // must be given a context of that type, or the cast throws
                                        // ClassCastException when the dialog opens.
                                        MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此稿件?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                                // The guid is sent as a one-element JSON array
                                                // string, so a guid g becomes ["g"]. The outcome
                                                // arrives later through success or fail.
                                                operateApi.deleteManuscript("[\""+listBean.getMainGuid()+"\"]");
                                                return false;
                                            }
                                        }).setButtonOrientation(0);
                                    }else {
                                        // A denied user gets only this centred toast, and no
                                        // request is sent.
                                        ToastUtils.showToastInCenter(mContext,"您没有权限删除此稿件");
                                    }

                                }
                            })
                            .setOnClickListener(R.id.tv_fuzhi, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The branches below match these labels by text, so a label
                                    // changed here must also be changed in its branch, or choosing
                                    // it does nothing.
                                    String[] strings={"通稿","网页稿","短微博","头条文章","微信稿","视频稿"};
                                    // The chosen label and its index come back to the listener,
                                    // but only the label text is used to pick the action.
                                    BottomMenu.show((AppCompatActivity) mContext,"复制",strings,new OnBottomMenuItemClickListener() {
                                        @Override
                                        public void onClick(String text, int index) {
                                            // Each branch picks the API call from the source type
                                            // (4, 0, 2, 1 or 5) and passes the target as a
                                            // one-element JSON array. In menu order, the six
                                            // targets send 4, 0, 2-0, 2-1, 1 and 5. A source type
                                            // outside those five makes no call, and a target equal
                                            // to the source type is sent like any other.
                                            if ("通稿".equals(text)){
                                                if(listBean.getMainType()==4){
                                                    operateApi.formTonggaoCopyManuscriptBatch(listBean.getMainGuid(),"[\"4\"]");
                                                }else if (listBean.getMainType()==0){
                                                    operateApi.formWangyeCopyManuscriptBatch(listBean.getMainGuid(),"[\"4\"]");
                                                }else if (listBean.getMainType()==2){
                                                    operateApi.formWeiboCopyManuscriptBatch(listBean.getMainGuid(),"[\"4\"]");
                                                }else if (listBean.getMainType()==1){
                                                    operateApi.formWeixinCopyManuscriptBatch(listBean.getMainGuid(),"[\"4\"]");
                                                }else if (listBean.getMainType()==5){
                                                    operateApi.formDouyinCopyManuscriptBatch(listBean.getMainGuid(),"[\"4\"]");
                                                }
                                            }else if ("网页稿".equals(text)){
                                                if(listBean.getMainType()==4){
                                                    operateApi.formTonggaoCopyManuscriptBatch(listBean.getMainGuid(),"[\"0\"]");
                                                }else if (listBean.getMainType()==0){
                                                    operateApi.formWangyeCopyManuscriptBatch(listBean.getMainGuid(),"[\"0\"]");
                                                }else if (listBean.getMainType()==2){
                                                    operateApi.formWeiboCopyManuscriptBatch(listBean.getMainGuid(),"[\"0\"]");
                                                }else if (listBean.getMainType()==1){
                                                    operateApi.formWeixinCopyManuscriptBatch(listBean.getMainGuid(),"[\"0\"]");
                                                }else if (listBean.getMainType()==5){
                                                    operateApi.formDouyinCopyManuscriptBatch(listBean.getMainGuid(),"[\"0\"]");
                                                }
                                            }else if ("短微博".equals(text)){
                                                if(listBean.getMainType()==4){
                                                    operateApi.formTonggaoCopyManuscriptBatch(listBean.getMainGuid(),"[\"2-0\"]");
                                                }else if (listBean.getMainType()==0){
                                                    // For example, a type 0 row choosing the short-weibo
                                                    // label reaches this call with its guid and ["2-0"].
                                                    operateApi.formWangyeCopyManuscriptBatch(listBean.getMainGuid(),"[\"2-0\"]");
                                                }else if (listBean.getMainType()==2){
                                                    operateApi.formWeiboCopyManuscriptBatch(listBean.getMainGuid(),"[\"2-0\"]");
                                                }else if (listBean.getMainType()==1){
                                                    operateApi.formWeixinCopyManuscriptBatch(listBean.getMainGuid(),"[\"2-0\"]");
                                                }else if (listBean.getMainType()==5){
                                                    operateApi.formDouyinCopyManuscriptBatch(listBean.getMainGuid(),"[\"2-0\"]");
                                                }
                                            }else  if ("头条文章".equals(text)){
                                                if(listBean.getMainType()==4){
                                                    operateApi.formTonggaoCopyManuscriptBatch(listBean.getMainGuid(),"[\"2-1\"]");
                                                }else if (listBean.getMainType()==0){
                                                    operateApi.formWangyeCopyManuscriptBatch(listBean.getMainGuid(),"[\"2-1\"]");
                                                }else if (listBean.getMainType()==2){
                                                    operateApi.formWeiboCopyManuscriptBatch(listBean.getMainGuid(),"[\"2-1\"]");
                                                }else if (listBean.getMainType()==1){
                                                    operateApi.formWeixinCopyManuscriptBatch(listBean.getMainGuid(),"[\"2-1\"]");
                                                }else if (listBean.getMainType()==5){
                                                    operateApi.formDouyinCopyManuscriptBatch(listBean.getMainGuid(),"[\"2-1\"]");
                                                }
                                            }else if ("微信稿".equals(text)){
                                                if(listBean.getMainType()==4){
                                                    operateApi.formTonggaoCopyManuscriptBatch(listBean.getMainGuid(),"[\"1\"]");
                                                }else if (listBean.getMainType()==0){
                                                    operateApi.formWangyeCopyManuscriptBatch(listBean.getMainGuid(),"[\"1\"]");
                                                }else if (listBean.getMainType()==2){
                                                    operateApi.formWeiboCopyManuscriptBatch(listBean.getMainGuid(),"[\"1\"]");
                                                }else if (listBean.getMainType()==1){
                                                    operateApi.formWeixinCopyManuscriptBatch(listBean.getMainGuid(),"[\"1\"]");
                                                }else if (listBean.getMainType()==5){
                                                    operateApi.formDouyinCopyManuscriptBatch(listBean.getMainGuid(),"[\"1\"]");
                                                }
                                            }else if ("视频稿".equals(text)){
                                                if(listBean.getMainType()==4){
                                                    operateApi.formTonggaoCopyManuscriptBatch(listBean.getMainGuid(),"[\"5\"]");
                                                }else if (listBean.getMainType()==0){
                                                    operateApi.formWangyeCopyManuscriptBatch(listBean.getMainGuid(),"[\"5\"]");
                                                }else if (listBean.getMainType()==2){
                                                    operateApi.formWeiboCopyManuscriptBatch(listBean.getMainGuid(),"[\"5\"]");
                                                }else if (listBean.getMainType()==1){
                                                    operateApi.formWeixinCopyManuscriptBatch(listBean.getMainGuid(),"[\"5\"]");
                                                }else if (listBean.getMainType()==5){
                                                    operateApi.formDouyinCopyManuscriptBatch(listBean.getMainGuid(),"[\"5\"]");
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                }else {
                    //回收站状态
                    holder.setGone(R.id.tv_fuzhi)
                            .setVisible(R.id.tv_huanyuan)
                            .setVisible(R.id.tv_shanchu)
                            .setOnClickListener(R.id.tv_huanyuan, new View.OnClickListener() {
                                // Recycle-bin branch: copy is hidden, restore and delete are
                                // shown, and delete is relabelled as permanent delete. Neither
                                // action in this branch checks privileges before asking for
                                // confirmation.
                                @Override
                                public void onClick(View view) {
                                    MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此稿件?", "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog dialog, View v) {
                                            // Restores by guid, using the same one-element JSON
                                            // array form as delete.
                                            operateApi.restoreManuscript("[\""+listBean.getMainGuid()+"\"]");
                                            return false;
                                        }
                                    }).setButtonOrientation(0);
                                }
                            })
                            .setText(R.id.tv_shanchu,"彻底删除")
                            .setOnClickListener(R.id.tv_shanchu, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog dialog, View v) {
                                            // Permanent delete uses its own API call, separate
                                            // from the soft delete in the normal branch, and runs
                                            // only after the confirmation that warns it cannot be
                                            // undone.
                                            operateApi.deleteManuscriptReal("[\""+listBean.getMainGuid()+"\"]");
                                            return false;
                                        }
                                    }).setButtonOrientation(0);
                                }
                            });
                }
            }

        }
    }


    /**
     * Takes the row list and the review-mode flag. The item layout is always v_item_manuscript_mp.
     */
    public MPMaunscriptListAdapter(Context context, List<MPManuscriptListInfo.DataBean.ListBean> data,boolean isCensor) {
        super(context, data, R.layout.v_item_manuscript_mp);
        this.isCensor = isCensor;
        // Created once per adapter with this adapter as its listener, so all rows share it and
        // every result lands in success or fail.
        operateApi = new MPOperateApi(this);
    }
    /**
     * Package-visible and not final. It is assigned only in the constructor, which runs before any
     * row can be bound or clicked.
     */
    MPOperateApi operateApi;
    @Override
    public void success(String type) {
        // Any successful operation, whatever its type string, only posts UpdataVertEvent. The
        // adapter does not change its own data here, so any refresh depends on subscribers of that
        // event.
        EventBus.getDefault().post(new UpdataVertEvent());
    }

    @Override
    public void fail(String t) {
        // Shows the failure text as a centred toast, using the same mContext that the dialogs cast
        // to an activity.
        ToastUtils.showToastInCenter(mContext,t);
    }
}
