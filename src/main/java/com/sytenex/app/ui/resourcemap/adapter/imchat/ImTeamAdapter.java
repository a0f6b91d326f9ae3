/*
 * Shows a folding list of discussion groups and their members from a flattened visible index.
 * getItemViewType maps each node's type to a layout resource id, and onCreateViewHolder inflates
 * that id and picks the matching holder. onBindViewHolder hands the node to the holder's setData.
 * Each holder gets this adapter so that a group row can toggle its fold and refresh the list.
 */
package com.sytenex.app.ui.resourcemap.adapter.imchat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.okayj.util.DataNode;
import cn.okayj.util.NodeFlatIndex;

import com.sytenex.app.R;
import com.sytenex.app.ui.resourcemap.adapter.imviewholder.BaseViewHolder;
import com.sytenex.app.ui.resourcemap.adapter.imviewholder.ChildGroupViewHolder;
import com.sytenex.app.ui.resourcemap.adapter.imviewholder.GroupViewHolder;
import com.sytenex.app.ui.resourcemap.model.imbean.GroupNode;
import com.sytenex.app.ui.resourcemap.model.imbean.ItemNode;

/**
 * 加入到IM讨论组中的adapter
 */

public class ImTeamAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    NodeFlatIndex.VisibleFlatIndex index;
    Activity context;

    public ImTeamAdapter(Activity context, NodeFlatIndex.VisibleFlatIndex index) {
        this.index = index;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it can be inflated directly and then
        // matched against each holder's LAYOUT constant.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        switch (viewType) {
            case ChildGroupViewHolder.LAYOUT:
                return new ChildGroupViewHolder(this, context, view);
            case GroupViewHolder.LAYOUT:
                return new GroupViewHolder(this, context, view);
            default:
                throw new IllegalStateException("unchecked view type");
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(index.get(position));
    }

    @Override
    public int getItemCount() {
        // A null index gives an empty list.
        return index == null ? 0 : index.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only ItemNode and GroupNode may appear in the index: members map to the child layout,
        // groups to the group layout, and any other node throws.
        DataNode dataNode = index.get(position);
        if (dataNode instanceof ItemNode) {
            return R.layout.item_imteam_child;
        } else if (dataNode instanceof GroupNode) {
            return R.layout.item_imteam_group;
        } else {
            throw new IllegalStateException("unchecked data type");
        }
    }
}
