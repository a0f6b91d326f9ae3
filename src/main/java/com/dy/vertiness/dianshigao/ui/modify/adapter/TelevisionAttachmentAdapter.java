/*
 * Binds one clip row: mark-in and mark-out labels, a thumbnail loaded with Picasso, and the file
 * name. Null fields are bound as empty text rather than left as they were.
 */
package com.dy.vertiness.dianshigao.ui.modify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionAttachmentListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TelevisionAttachmentAdapter extends BaseAdapter<TelevisionAttachmentListBean> {

    public TelevisionAttachmentAdapter(Context context, List<TelevisionAttachmentListBean> datas) {
        super(context, datas, R.layout.v_item_televisionattachment);
    }

    @Override
    public void convert(BaseViewHolder holder, TelevisionAttachmentListBean data) {
        // Every field is set on every bind, empty when null, so a recycled view never keeps text
        // from a previous row.
        if (data.getMadMarkIn() != null)
            holder.setText(R.id.markin, "入点：" + data.getMadMarkIn());
        else
            holder.setText(R.id.markin, "");
        if (data.getMadMarkOut() != null)
            holder.setText(R.id.markout, "出点：" + data.getMadMarkOut());
        else
            holder.setText(R.id.markout, "");
        // An empty or null thumbnail path hides the image but keeps its space in the layout.
        if (!TextUtils.isEmpty(data.getMadMarkFile())) {
            holder.setVisible(R.id.image);
            // The string is handed to Picasso as the image source, and the result is loaded
            // straight into the row's ImageView.
            Picasso.with(mContext).load(data.getMadMarkFile()).into((ImageView) holder.getView(R.id.image));
        } else {
            holder.setInVisible(R.id.image);
        }
        if (data.getMaFileName() != null)
            holder.setText(R.id.makename, data.getMaFileName());
        else
            holder.setText(R.id.makename, "");
    }

}
