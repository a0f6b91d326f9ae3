/*
 * Binds group entries into the shared list row, showing every group as a folder with no play or
 * select marker.
 */
package com.alnelix.dysourcedata.evias.main.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.model.LoadGroupResp;

import java.util.List;

public class GroupAdapter extends BaseAdapter<LoadGroupResp.GroupListBean> {

    public GroupAdapter(Context mContext, List<LoadGroupResp.GroupListBean> dataList) {
        super(mContext, dataList, R.layout.item_evias_list);
    }

    @Override
    public void convert(final BaseViewHolder holder, final LoadGroupResp.GroupListBean item) {
        if (item != null) {
            // The time slot shows the creator's user id instead of a date, and the folder drawable
            // is set directly without Glide.
            holder.setText(R.id.name, item.getName())
                    .setGone(R.id.play)
                    .setImageResource(R.id.small, R.drawable.evias_folder)
                    .setText(R.id.time, item.getCreateUserId()).setGone(R.id.iv);
        }
    }
}
