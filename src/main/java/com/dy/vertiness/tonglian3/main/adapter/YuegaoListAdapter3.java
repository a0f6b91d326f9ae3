/*
 * Binds GetAppointmanuscriptByPageInfo3 list items to rows showing a reply button, a deadline, a
 * status badge, file type labels, the publish time and delete or restore actions. Reply taps are
 * not handled here; they are forwarded to an OnReplyListener that the host sets, and only for
 * status 1 items. Delete and restore follow the confirm dialog, then the OperateAppointmentApi3
 * call, with the adapter serving as the API's BasicListener. success shows the message and posts
 * UpdateYuegaoEvent3 so subscribers can reload, while fail only shows the message.
 */
package com.dy.vertiness.tonglian3.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonglian3.main.event.UpdateYuegaoEvent3;
import com.dy.vertiness.tonglian3.main.info.GetAppointmanuscriptByPageInfo3;
import com.dy.vertiness.tonglian3.ui.create.api.OperateAppointmentApi3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YuegaoListAdapter3 extends BaseAdapter<GetAppointmanuscriptByPageInfo3.DataBean.ListBean> implements BasicListener {
    /**
     * There is one API instance per adapter, and it holds the adapter as the callback target for
     * every row's delete and restore calls.
     */
    OperateAppointmentApi3 mOperateAppointmentApi = new OperateAppointmentApi3(this);

    /**
     * The host implements this to act on a reply tap, and it receives the tapped item itself.
     */
    public interface OnReplyListener {
        void onReply(GetAppointmanuscriptByPageInfo3.DataBean.ListBean listBean);
    }

    private OnReplyListener mOnReplyListener;

    /**
     * The listener may be left unset or set to null, in which case taps do nothing. It can be
     * swapped at any time, because the click handler reads the field when the tap happens.
     */
    public void setOnReplyListener(OnReplyListener onReplyListener) {
        mOnReplyListener = onReplyListener;
    }

    public YuegaoListAdapter3(Context context, List<GetAppointmanuscriptByPageInfo3.DataBean.ListBean> data) {
        super(context, data, R.layout.v_item_yuegaolist3);
    }

    @Override
    public void convert(BaseViewHolder holder, final GetAppointmanuscriptByPageInfo3.DataBean.ListBean listBean) {
        // The reply button uses a blue text on a light background for status 1 and grey for every
        // other status.
        int bg;
        int txtColor;
        // replying is only enabled for published items
        if (listBean.getCamStatus() == 1) {
            bg = R.drawable.v_shape_corner12_ecf3fe;
            txtColor = Color.parseColor("#2774F1");
        } else {
            bg = R.drawable.v_shape_corner12_f7f7f7;
            txtColor = Color.parseColor("#C2C2C2");
        }

        holder.setText(R.id.head, listBean.getCamHeader())
                .setText(R.id.column, listBean.getCamColumnName())
                .setText(R.id.person, listBean.getCamCreateUserName())
                .setTextColor(R.id.reply, txtColor)
                .setBackgroundRes(R.id.reply, bg)
                .setOnClickListener(R.id.reply, listBean.getCamStatus()==1?view->{
                    if (mOnReplyListener != null) {
                        mOnReplyListener.onReply(listBean);
                    }
                }:null)
                .setText(R.id.replyCount,listBean.getReplyCount()!=0?"已有"+listBean.getReplyCount()+"条回复":"暂无回复");

        // The deadline gets a fixed prefix and the same trimming as the times: 16 or more
        // characters become MM/dd HH:mm in the current year and yyyy/MM/dd HH:mm otherwise. An
        // empty deadline hides the view and clears its text.
        if (!TextUtils.isEmpty(listBean.getCamFinalDeadline())) {
            holder.setVisible(R.id.deadline);
            if (listBean.getCamFinalDeadline().length()>=16){
                if (TimeDiffUtils.isThisYear(listBean.getCamFinalDeadline())){
                    holder.setText(R.id.deadline, "截止时间: " + listBean.getCamFinalDeadline().substring(5,16).replace("-", "/"));
                }else {
                    holder.setText(R.id.deadline, "截止时间: " + listBean.getCamFinalDeadline().substring(0,16).replace("-", "/"));
                }
            }else {
                holder.setText(R.id.deadline, "截止时间: " + listBean.getCamFinalDeadline().replace("-", "/"));
            }
        } else {
            holder.setGone(R.id.deadline)
                    .setText(R.id.deadline, "");
        }

        // Statuses 0, 1 and 3 make the badge visible with their own label and colors. Any other
        // value, 2 included, hides it, so every branch here sets the badge's visibility.
        if (listBean.getCamStatus()==0){
            holder.setVisible(R.id.statu2)
                    .setText(R.id.statu2, "草稿")
                    .setTextColorRes(R.id.statu2, R.color.color_tl0)
                    .setBackgroundRes(R.id.statu2, R.color.color_tl0_bg);
        }else if (listBean.getCamStatus()==1){
            holder.setVisible(R.id.statu2)
                    .setText(R.id.statu2, "已发布")
                    .setTextColorRes(R.id.statu2, R.color.color_tl1)
                    .setBackgroundRes(R.id.statu2, R.color.color_tl1_bg);
        }else if (listBean.getCamStatus()==3) {
            holder.setVisible(R.id.statu2)
                    .setText(R.id.statu2, "已截止")
                    .setTextColorRes(R.id.statu2, R.color.color_tl2)
                    .setBackgroundRes(R.id.statu2, R.color.color_tl2_bg);
        }else {
            holder.setGone(R.id.statu2);
        }

        // Null, empty or whitespace-only type strings hide the label. Each digit is tested with
        // contains, so order and separators don't matter: "31" and "1,3" both give the text and
        // video labels. trim removes the trailing space, and each remaining space becomes a " | "
        // separator. A non-blank string with none of the three digits shows the label with empty
        // text.
        if (!TextUtils.isEmpty(listBean.getCamFileType()) && !TextUtils.isEmpty(listBean.getCamFileType().trim()) ){
            StringBuilder buffer = new StringBuilder();
            if ( listBean.getCamFileType().contains("1")){
                buffer.append("文字 ");
            }
            if ( listBean.getCamFileType().contains("2")){
                buffer.append("图片 ");
            }
            if ( listBean.getCamFileType().contains("3")){
                buffer.append("视频 ");
            }
            holder.setVisible(R.id.type)
                    .setText(R.id.type,buffer.toString().trim().replace(" "," | "));
        }else {
            holder.setGone(R.id.type);
        }

        // The publish time uses the same trimming, and an empty value clears the field but keeps
        // it visible.
        if (!TextUtils.isEmpty(listBean.getCamPublishTime())) {
            if (listBean.getCamPublishTime().length()>=16){
                if (TimeDiffUtils.isThisYear(listBean.getCamPublishTime())){
                    holder.setText(R.id.time, listBean.getCamPublishTime().substring(5,16).replace("-", "/"));
                }else {
                    holder.setText(R.id.time, listBean.getCamPublishTime().substring(0,16).replace("-", "/"));
                }
            }else {
                holder.setText(R.id.time, listBean.getCamPublishTime().replace("-", "/"));
            }
        } else {
            holder.setText(R.id.time, "");
        }

        // A deleted flag of 0 gets a logical delete guarded by the PID_TongL_delyue privilege,
        // with restore hidden. Any other value gets a permanent delete and a restore, neither of
        // which checks a privilege.
        if (listBean.getCamDeleted() == 0) {
            holder.setGone(R.id.tv_huanyuan);
            holder.setVisible(R.id.tv_shanchu)
                    .setText(R.id.tv_shanchu, "删除")
                    .setOnClickListener(R.id.tv_shanchu, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_delyue")) {
                                // The cast requires the adapter's context to be an
                                // AppCompatActivity; otherwise the tap throws a
                                // ClassCastException.
                                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此稿?", "删除", "取消")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                                                // The item id comes from the final parameter
                                                // captured at bind time, and the results arrive in
                                                // success or fail.
                                                mOperateAppointmentApi.logicDelete(listBean.getCamId());
                                                return false;
                                            }
                                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                            } else {
                                ToastUtils.showToastInCenter(mContext, "暂无删除权限");
                            }
                        }
                    });
        } else {
            holder.setVisible(R.id.tv_shanchu)
                    .setText(R.id.tv_shanchu, "彻底删除")
                    .setOnClickListener(R.id.tv_shanchu, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法还原,是否删除?", "删除", "取消")
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                                            mOperateAppointmentApi.physicalDelete(listBean.getCamId());
                                            return false;
                                        }
                                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                        }
                    });
            holder.setVisible(R.id.tv_huanyuan)
                    .setVisible(R.id.tv_huanyuan)
                    .setOnClickListener(R.id.tv_huanyuan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此稿?", "还原", "取消")
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                                            // Neither the restore nor the deletes change the
                                            // adapter's data. The row changes only after a reload
                                            // triggered by UpdateYuegaoEvent3.
                                            mOperateAppointmentApi.logicRestore(listBean.getCamId());
                                            return false;
                                        }
                                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                        }
                    });
        }
    }

    /**
     * This runs after any successful operation of this adapter's API, and posting the event is the
     * only way the shown code triggers a list refresh.
     */
    @Override
    public void success(String msg) {
        ToastUtils.showToastInCenter(mContext, msg);
        EventBus.getDefault().post(new UpdateYuegaoEvent3());
    }

    @Override
    public void fail(String msg) {
        // A failure just shows the message and posts no event, so the row keeps its current state.
        ToastUtils.showToastInCenter(mContext, msg);
    }
}
