/*
 * Binds relation entries, each wrapping a manuscript, into list rows. The first row fills the rl0
 * block and the other rows fill the ll1 block. A delete button on every row opens a confirmation
 * dialog, and confirming asks operateApi to drop that relation. operateApi reports back through
 * this adapter's success and fail methods. On success the adapter posts an UpdataVertEvent on the
 * default EventBus and shows the returned message.
 */
package com.dy.vertiness.weixingao.ui.combination.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.weixingao.ui.combination.api.WeixinCombinationOperateApi;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationDetailInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeixinCombinationMatterAdapter extends BaseAdapter<WeixinCombinationDetailInfo.DataBean.RelationListBean> implements BasicListener {
    /**
     * Created in the field initializer with this adapter as its listener, so results of
     * unQuoteRelation arrive in success and fail below.
     */
    WeixinCombinationOperateApi operateApi=new WeixinCombinationOperateApi(this);
    public WeixinCombinationMatterAdapter(Context context, List<WeixinCombinationDetailInfo.DataBean.RelationListBean> mDatas) {
        super(context, mDatas, R.layout.v_item_combinationmatter);
    }

    /**
     * Position 0 shows rl0 and hides ll1, and every other position does the reverse, so a recycled
     * view is always reset to one block. Both branches read the manuscript without a check, so
     * getWechatManuscript() must be non-null for every entry.
     */
    @Override
    public void convert(BaseViewHolder holder, WeixinCombinationDetailInfo.DataBean.RelationListBean relationListBean) {
        if (holder.getItemPosition()==0){
            holder.setGone(R.id.ll1)
                    .setVisible(R.id.rl0)
                    .setText(R.id.head0,relationListBean.getWechatManuscript().getMainHeader())
                    .setText(R.id.person0,relationListBean.getWechatManuscript().getMainCreateUserName())
                    .setText(R.id.time0, TimeDiffUtils.getTime(relationListBean.getWechatManuscript().getMainCreateTime()));
            // Only the first comma-separated URL is loaded: for "a.jpg,b.jpg" the row shows a.jpg,
            // with corners rounded by GlideRoundTransform(5).
            if (!TextUtils.isEmpty(relationListBean.getWechatManuscript().getWcLowImage())){
                Glide.with(mContext).load(relationListBean.getWechatManuscript().getWcLowImage().split(",")[0]).transform(new GlideRoundTransform(5)).into((ImageView) holder.getView(R.id.pic0));
            }else{
                // With no image, both the pending Glide request and the drawable are cleared, so a
                // recycled view does not keep an earlier row's picture.
                Glide.with(mContext).clear((ImageView) holder.getView(R.id.pic0));
                holder.setImageResource(R.id.pic0,0);
            }
        }else {
            // view1 is shown only on the last row. With a single item that row is position 0 and
            // takes the branch above, so view1 is left untouched there.
            if (holder.getItemPosition()==mDatas.size()-1){
                holder.setVisible(R.id.view1);
            }else{
                holder.setGone(R.id.view1);
            }
            holder.setGone(R.id.rl0)
                    .setVisible(R.id.ll1)
                    .setText(R.id.head,relationListBean.getWechatManuscript().getMainHeader())
                    .setText(R.id.person,relationListBean.getWechatManuscript().getMainCreateUserName())
                    .setText(R.id.time, TimeDiffUtils.getTime(relationListBean.getWechatManuscript().getMainCreateTime()));
            if (!TextUtils.isEmpty(relationListBean.getWechatManuscript().getWcLowImage())){
                Glide.with(mContext).load(relationListBean.getWechatManuscript().getWcLowImage().split(",")[0]).transform(new GlideRoundTransform(5)).into((ImageView) holder.getView(R.id.image));
            }else{
                Glide.with(mContext).clear((ImageView) holder.getView(R.id.image));
                holder.setImageResource(R.id.image,0);
            }
        }
        holder.setVisible(R.id.tv_shanchu);
        // The listener is replaced on every bind and captures the entry bound now, so a recycled
        // holder never acts on an older entry.
        holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an AppCompatActivity here, or the cast throws
                // ClassCastException; the confirm button carries the first label and the other
                // button the second.
                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否取消引用此稿件?", "还原", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // The request is asynchronous and the row is not removed here; the outcome
                        // arrives later in success or fail.
                        operateApi.unQuoteRelation(relationListBean.getWcCtGuid(),relationListBean.getWcCtrGuid());
                        return false;
                    }
                }).setButtonOrientation(0);
            }
        });
    }

    @Override
    public void success(String message) {
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext, message);
    }

    /**
     * Errors only show a toast and post no event.
     */
    @Override
    public void fail(String error) {
        ToastUtils.showToastInCenter(mContext, error);
    }
}
