/*
 * Binds each draft video's cover, name, update time and duration into a ve_item_video row. Taps on
 * the row's more area go to a listener set from outside, and the operate area is hidden for every
 * draft row.
 */
package com.pelvovik.ve;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.ve.utils.SDKUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.List;

/**
 * VE草稿箱适配器
 */
public class VeDraftAdapter extends BaseAdapter<IShortVideoInfo> {

    /**
     * Stays null until setOnMoreClickListener is called; until then, taps on the more area do
     * nothing.
     */
    private OnMoreClickListener mOnMoreClickListener;

    public void setOnMoreClickListener(OnMoreClickListener mOnMoreClickListener) {
        this.mOnMoreClickListener = mOnMoreClickListener;
    }

    public VeDraftAdapter(Context context, List<IShortVideoInfo> datas) {
        super(context, datas, R.layout.ve_item_video);
    }

    /**
     * Runs for each bound row. The click handler captures shortVideo, so each row's handler
     * reports the draft that row was bound with, even after other rows are rebound.
     */
    @Override
    public void convert(BaseViewHolder holder, final IShortVideoInfo shortVideo) {

        // The cover is set only when its file exists. Otherwise the ImageView is cleared.
        if (FileUtils.isExist(shortVideo.getCover())) {
            SDKUtils.setCover((ImageView) holder.getView(R.id.ivCover), shortVideo.getCover());
            Log.d("Cover", shortVideo.getCover() + ";;;;" + shortVideo.getName());
        } else {
            ((ImageView) holder.getView(R.id.ivCover)).setImageDrawable(null);
        }
        holder.setText(R.id.name, shortVideo.getName())
                .setText(R.id.time, "更新于" + DateTimeUtils.getTime(shortVideo.getCreateTime()))
                .setText(R.id.duration, "时长" + DateTimeUtils.stringForTime(shortVideo.getDuration(), true))
                .setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read at click time, so a listener set after rows were bound
                        // still receives their taps.
                        if (mOnMoreClickListener != null)
                            mOnMoreClickListener.onMoreClick(shortVideo);
                    }
                }).setVisible(R.id.ll_operate_area, false);
    }

    /**
     * Gives the host the tapped row's draft so it can offer actions for it.
     */
    public interface OnMoreClickListener {
        void onMoreClick(IShortVideoInfo video);
    }
}
