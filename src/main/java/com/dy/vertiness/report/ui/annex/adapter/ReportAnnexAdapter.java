/*
 * Binds each report attachment to a row that shows its title, an icon chosen by resource category
 * and, in edit mode, a delete button. The edit flag is fixed at construction, but the delete
 * callback is read at click time, so it can be set after the adapter is built. Deleting only
 * notifies the listener; removing the item and refreshing the list are left to the listener.
 */
package com.dy.vertiness.report.ui.annex.adapter;

import android.content.Context;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;

import java.util.List;

public class ReportAnnexAdapter extends BaseAdapter<SaveOrCommitReportReq.ResourcesBean> {
    private OnSwipeClickListener listener;

    public void setOnSwipeClickListener(OnSwipeClickListener listener) {
        this.listener = listener;
    }

    private boolean isEdit;

    public ReportAnnexAdapter(Context context, List<SaveOrCommitReportReq.ResourcesBean> list, boolean isedit) {
        super(context, list, R.layout.v_item_annex);

        isEdit = isedit;
    }

    @Override
    public void convert(BaseViewHolder holder, SaveOrCommitReportReq.ResourcesBean resourcesBean) {
        // A null entry leaves the row untouched, including its visibility and any earlier delete
        // handler.
        if (resourcesBean != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv, resourcesBean.getResourceTitle());
            // Putting the constant first means a null category falls through to the unknown icon
            // instead of throwing. Matching is case-sensitive, so "image" also lands there.
            if ("IMAGE".equals(resourcesBean.getResourceCategory())) {
                holder.setImageResource(R.id.small, R.drawable.v_image);
            } else if ("VIDEO".equals(resourcesBean.getResourceCategory())) {
                holder.setImageResource(R.id.small, R.drawable.v_video);
            } else if ("AUDIO".equals(resourcesBean.getResourceCategory())) {
                holder.setImageResource(R.id.small, R.drawable.v_audio);
            } else if ("DOCUMENT".equals(resourcesBean.getResourceCategory())) {
                holder.setImageResource(R.id.small, R.drawable.v_doc);
            } else
                holder.setImageResource(R.id.small, R.drawable.v_unknow);
            if (isEdit) {
                holder.setVisible(R.id.tv_delete);
                // A new handler is attached on every bind and replaces the old one, so a row bound
                // again deletes the entry it now shows.
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.delete(resourcesBean);
                        }
                    }
                });
            } else {
                holder.setGone(R.id.tv_delete);
            }
        }
    }

    public interface OnSwipeClickListener {
        void delete(SaveOrCommitReportReq.ResourcesBean resourcesBean);
    }
}
