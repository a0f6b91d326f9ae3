/*
 * Binds each file or folder entry to a v_item_choice2 row: an icon chosen by virtualfileType, the
 * name, and a right-hand image that is either an arrow or a selection toggle. For types 1, 2 and
 * 4, thumbnails load through Glide from the URL that FastSelectDataUtil.getFileUrl builds from the
 * small icon path. A tap on the toggle is passed to the listener set with
 * setOnSelectClickListener. The adapter never changes the checked flag itself, so the caller must
 * update the item and rebind for the icon to change.
 */
package com.dy.vertiness.fastselect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.fastselect.info.FileAndFileDirInfo;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;

import java.util.List;

public class FileAndFileDirAdapter extends BaseAdapter<FileAndFileDirInfo.DataBean.ListBean> {

    public FileAndFileDirAdapter(Context context, List<FileAndFileDirInfo.DataBean.ListBean> datas) {
        super(context, datas, R.layout.v_item_choice2);
    }

    @Override
    public void convert(BaseViewHolder holder, final FileAndFileDirInfo.DataBean.ListBean item) {
        if (item != null) {
            // Rows are recycled, so any pending Glide load on the reused ImageView is cleared
            // first, or a late thumbnail for an earlier item could land on this row.
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.small));
            // The mapping is: 9 gets v_folder, 1 loads a thumbnail over v_image, 2 and 4 load over
            // v_video, 3 gets v_audio, 5 to 8 get v_doc, and any other value gets v_unknow.
            if (item.getVirtualfileType() == 9) {
                holder.setImageResource(R.id.small, R.drawable.v_folder);
            } else if (item.getVirtualfileType() == 1) {
                // With no small icon path, the static drawable is set directly and no load is
                // started.
                if (!TextUtils.isEmpty(item.getSmallIcon())) {
                    String path = FastSelectDataUtil.getFileUrl(item.getSmallIcon());

                    Glide.with(mContext).load(path).placeholder(R.drawable.v_image).into((ImageView) holder.getView(R.id.small));
                } else {
                    holder.setImageResource(R.id.small, R.drawable.v_image);
                }
            } else if (item.getVirtualfileType() == 2 || item.getVirtualfileType() == 4) {
                if (!TextUtils.isEmpty(item.getSmallIcon())) {
                    String path = FastSelectDataUtil.getFileUrl(item.getSmallIcon());
                    Glide.with(mContext).load(path).placeholder(R.drawable.v_video).into((ImageView) holder.getView(R.id.small));
                } else {
                    holder.setImageResource(R.id.small, R.drawable.v_video);
                }
            } else if (item.getVirtualfileType() == 3) {
                holder.setImageResource(R.id.small, R.drawable.v_audio);
            } else if (item.getVirtualfileType() == 5 || item.getVirtualfileType() == 6 || item.getVirtualfileType() == 7 || item.getVirtualfileType() == 8) {
                holder.setImageResource(R.id.small, R.drawable.v_doc);
            } else {
                holder.setImageResource(R.id.small, R.drawable.v_unknow);
            }

            holder.setText(R.id.tv, item.getVirtualfileName());

            // Type 9 rows show an arrow whose listener is removed and which is made non-clickable,
            // so tapping it never calls select. Both the listener and the clickable state are set
            // again on every bind because views are reused.
            if (item.getVirtualfileType() == 9) {
                holder.setImageResource(R.id.iv, R.drawable.v_arrowright);
                holder.getView(R.id.iv).setOnClickListener(null);
                holder.getView(R.id.iv).setClickable(false);
            } else {
                // The icon shows isChecked as it is at bind time.
                holder.setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
                holder.getView(R.id.iv).setClickable(true);
                holder.getView(R.id.iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while no listener has been set.
                        if (onSelectClickListener != null)
                            onSelectClickListener.select(item);
                    }
                });
            }
        }

    }

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    /**
     * Stays null until setOnSelectClickListener is called.
     */
    private OnSelectClickListener onSelectClickListener;

    public interface OnSelectClickListener {
        void select(FileAndFileDirInfo.DataBean.ListBean item);
    }
}
