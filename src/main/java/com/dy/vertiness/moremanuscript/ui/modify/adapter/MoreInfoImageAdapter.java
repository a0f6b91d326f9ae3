/*
 * Binds image entries to the rows of an image list. An entry with a URL shows that picture
 * together with a delete marker, and an entry without one shows a placeholder. Taps on the marker
 * go to an optional delete listener. That listener can be set at any time, because it is read only
 * when a tap happens.
 */
package com.dy.vertiness.moremanuscript.ui.modify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.dy.vertiness.R;
import com.dy.vertiness.moremanuscript.ui.modify.info.MainImgSignBean;

import java.util.List;

public class MoreInfoImageAdapter extends BaseAdapter<MainImgSignBean> {
    private OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener deleleListener) {
        this.deleteListener = deleleListener;
    }

    public MoreInfoImageAdapter(Context context, List<MainImgSignBean> datas) {
        super(context, datas, R.layout.v_item_image);

    }


    @Override
    public void convert(BaseViewHolder holder, final MainImgSignBean bean) {

        if (!TextUtils.isEmpty(bean.getIconUrl())) {
            holder.setBackgroundRes(R.id.image, R.drawable.v_shape_ea).setVisible(R.id.iv_cha);

            // Glide loads the URL into the row's image view, passing it through a
            // GlideRoundTransform built with 5.
            Glide.with(mContext).load(bean.getIconUrl()).transform(new GlideRoundTransform(5)).into((ImageView) holder.getView(R.id.image));

        } else {
            // Placeholder branch: passes resource 0 to clear any picture left from an earlier bind
            // of this row, and hides the delete marker so a placeholder cannot be deleted.
            holder.setBackgroundRes(R.id.image, R.drawable.v_tianjiatupian2).setImageResource(R.id.image, 0).setGone(R.id.iv_cha);
        }
        // The click handler is attached on every bind, even while the marker is hidden, and it
        // captures this row's bean so a tap deletes the right entry.
        holder.getView(R.id.iv_cha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter be used without ever setting a listener; taps
                // then do nothing.
                if (deleteListener != null) {
                    deleteListener.onDelete(bean);
                }
            }
        });
    }

    public interface OnDeleteListener {
        void onDelete(MainImgSignBean imgSignBean);
    }


}
