/*
 * Binds each media record to a row showing its name, formatted upload time, a check icon that
 * mirrors the record's check flag, and a thumbnail. Taps on the check icon go to the
 * OnSelectClickListener, which owns the selection rules; the adapter never changes a record's
 * check state itself.
 */
package com.dy.vertiness.cloudlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.cloudlive.model.CloudliveResp;

import java.util.List;

public class CloudliveAdapter extends BaseAdapter<CloudliveResp.DataBean.RecordsBean> {
    private OnSelectClickListener mOnSelectClickListener;

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        mOnSelectClickListener = onSelectClickListener;
    }

    /**
     * Callback for taps on a row's check icon; it receives the tapped record.
     */
    public interface OnSelectClickListener {
        void select(CloudliveResp.DataBean.RecordsBean bean);
    }

    public CloudliveAdapter(Context context, List<CloudliveResp.DataBean.RecordsBean> data) {
        // Every row is inflated from this one layout.
        super(context, data, R.layout.v_item_choice4);
    }

    @Override
    public void convert(BaseViewHolder holder, CloudliveResp.DataBean.RecordsBean bean) {
        // The upload time is in epoch seconds (an int holds no finer unit), so it is multiplied by
        // 1000 into the milliseconds getTime formats.
        holder.setText(R.id.name, bean.getMediaName()).setText(R.id.time, TimeDiffUtils.getTime(bean.getFileUploadTime() * 1000L))
                .setImageResource(R.id.iv, bean.isCheck() ? com.alnelix.dysourcedata.R.drawable.evias_select : com.alnelix.dysourcedata.R.drawable.evias_select_un);
        // Glide loads the thumbnail with 3-unit rounded corners and shows a placeholder while
        // loading; without a URL the placeholder is set directly, so a recycled row does not keep
        // an earlier image.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            Glide.with(holder.itemView)
                    .load(bean.getImgUrl())
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .apply(new RequestOptions().placeholder(com.alnelix.bizbase.R.drawable.zhanweitu))
                    .transform(new GlideRoundTransform(3))
                    .into((ImageView) holder.getView(R.id.small));
        } else {
            holder.setImageResource(R.id.small, com.alnelix.bizbase.R.drawable.zhanweitu);
        }
        // The listener field is read at tap time, so one set after binding still applies; with
        // none set, taps do nothing.
        holder.setOnClickListener(R.id.iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectClickListener != null) {
                    mOnSelectClickListener.select(bean);
                }
            }
        });
    }
}
