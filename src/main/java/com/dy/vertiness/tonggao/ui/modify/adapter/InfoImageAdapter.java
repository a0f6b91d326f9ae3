/*
 * Shows a list of image paths in the v_item_image layout. A non-empty path is loaded through Glide
 * with a rounded transform and shows a delete icon, while an empty path shows an add-picture
 * background with no icon. Taps on the delete icon pass the row's path to an optional
 * OnDeleteListener.
 */
package com.dy.vertiness.tonggao.ui.modify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.dy.vertiness.R;

import java.util.List;

public class InfoImageAdapter extends BaseAdapter<String> {

    /**
     * Read at click time, so it may be set after the adapter is attached; while it is null, delete
     * taps do nothing.
     */
    private OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public InfoImageAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.v_item_image);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, final String imagePath) {
        // A null path and an empty string are both treated as the empty add slot.
        if (!TextUtils.isEmpty(imagePath)) {
            viewHolder.setBackgroundRes(R.id.image, R.drawable.v_shape_ea).setVisible(R.id.iv_cha);
            Glide.with(mContext).load(imagePath).transform(new GlideRoundTransform(5)).into((ImageView) viewHolder.getView(R.id.image));
        } else {
            // Any pending load is cancelled and the image cleared so a recycled view does not keep the previous picture.
            Glide.with(mContext).clear((ImageView) viewHolder.getView(R.id.image));
            viewHolder.setBackgroundRes(R.id.image, R.drawable.v_tianjiatupian2).setImageResource(R.id.image, 0).setGone(R.id.iv_cha);
        }
        // Set again on every bind so the captured path matches the row now shown. For an empty
        // slot the icon is gone, so its listener cannot be reached by tapping.
        viewHolder.getView(R.id.iv_cha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(imagePath);
                }
            }
        });
    }

    public interface OnDeleteListener {
        void onDelete(String path);
    }
}
