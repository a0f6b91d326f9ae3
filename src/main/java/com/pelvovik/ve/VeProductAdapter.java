/*
 * Binds saved products into the same ve_item_video row layout used for drafts: cover, name, update
 * time and duration. Two listeners set from outside receive the tapped row's VeProductInfo. One
 * handles the more button, the other the operate area.
 */
package com.pelvovik.ve;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.pelvovik.R;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.ve.utils.SDKUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.List;

/**
 * VE数据适配器
 */
public class VeProductAdapter extends BaseAdapter<VeProductInfo> {

    private OnMoreClickListener mOnMoreClickListener;
    private OnItemOperateListener onItemOperateListener;

    public void setOnMoreClickListener(OnMoreClickListener mOnMoreClickListener) {
        this.mOnMoreClickListener = mOnMoreClickListener;
    }

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.onItemOperateListener = onItemOperateListener;
    }

    public VeProductAdapter(Context context, List<VeProductInfo> datas) {
        super(context, datas, R.layout.ve_item_video);
    }

    @Override
    public void convert(BaseViewHolder holder, final VeProductInfo shortVideo) {

        // Holders are kept out of reuse. The cover is never cleared when its file is missing, so
        // without this a reused row could still show another item's image.
        holder.setIsRecyclable(false);
        if (FileUtils.isExist(shortVideo.getCover())) {
            // Only an existing cover file is loaded. Otherwise the view keeps whatever the freshly
            // inflated layout shows.
            SDKUtils.setCover((ImageView) holder.getView(R.id.ivCover), shortVideo.getCover());
        }
        holder.setText(R.id.name, shortVideo.getName())
                .setText(R.id.time, "更新于" + DateTimeUtils.getTime(shortVideo.getCreateTime())) //文件时间的格式化
                .setText(R.id.duration, "时长" + DateTimeUtils.stringForTime(shortVideo.getDuration(), true)) //文件时间的格式化
                .setOnClickListener(R.id.more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both listeners are read at click time, so either can be set after
                        // binding. A null listener makes the tap do nothing.
                        if (mOnMoreClickListener != null)
                            mOnMoreClickListener.onMoreClick(shortVideo);
                    }
                })
                .setOnClickListener(R.id.ll_operate_area, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemOperateListener != null)
                            onItemOperateListener.writeGj(shortVideo);
                    }
                });
    }

    public interface OnMoreClickListener {
        void onMoreClick(VeProductInfo video);
    }

    /**
     * Receives the product whose operate area was tapped.
     */
    public interface OnItemOperateListener {
        void writeGj(VeProductInfo video);
    }

}
