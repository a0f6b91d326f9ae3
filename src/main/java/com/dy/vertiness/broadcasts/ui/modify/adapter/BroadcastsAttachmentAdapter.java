/*
 * Binds one attachment row: mark-in and mark-out labels, a thumbnail loaded with Picasso from the
 * mark-file address, and the file name. Each field falls back to blank text, or an invisible
 * image, when its value is missing. Because rows are reused, every branch writes its view, so no
 * value from an earlier item is left behind.
 */
package com.dy.vertiness.broadcasts.ui.modify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsAttachmentListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BroadcastsAttachmentAdapter extends BaseAdapter<BroadcastsAttachmentListBean> {

    public BroadcastsAttachmentAdapter(Context context, List<BroadcastsAttachmentListBean> datas) {
        super(context, datas, R.layout.v_item_televisionattachment);
    }

    @Override
    public void convert(BaseViewHolder holder, BroadcastsAttachmentListBean item) {
        // The times arrive already formatted by the list activity; only the label prefix is added
        // here.
        if (item.getMadMarkIn() != null) {
            holder.setText(R.id.markin, "入点：" + item.getMadMarkIn());
        } else {
            holder.setText(R.id.markin, "");
        }

        if (item.getMadMarkOut() != null) {
            holder.setText(R.id.markout, "出点：" + item.getMadMarkOut());
        } else {
            holder.setText(R.id.markout, "");
        }

        // An empty or null address hides the image instead of sending Picasso a request.
        if (!TextUtils.isEmpty(item.getMadMarkFile())) {
            holder.setVisible(R.id.image);
            Picasso.with(mContext).load(item.getMadMarkFile()).into((ImageView) holder.getView(R.id.image));
        } else {
            // setInVisible is used rather than removal, so the row layout keeps the image's space.
            holder.setInVisible(R.id.image);
        }
        if (item.getMaFileName() != null) {
            holder.setText(R.id.makename, item.getMaFileName());
        } else {
            holder.setText(R.id.makename, "");
        }
    }
}
