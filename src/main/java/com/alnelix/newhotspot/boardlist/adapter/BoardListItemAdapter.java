/*
 * Adapter that renders a list of boards from a list owned by the caller, reading it directly, so
 * the caller must notify after changing it. Binding shows the rank as position+1, the account
 * count and the board name. It then switches between public mode, which shows the creator and
 * hides the add, edit and delete buttons, and own mode, which shows a status label and all three
 * buttons. Clicks on the row and on each button are passed by position to four optional listeners;
 * any listener left null makes that click do nothing.
 */
package com.alnelix.newhotspot.boardlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.boardlist.model.GetBillboardListResp;

import java.util.List;

public class BoardListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied: getItemCount and binding read the caller's current contents.
     */
    private List<GetBillboardListResp.ResultBean.ResourcesBean> list;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private OnItemAddListener mItemAddListener;
    private OnItemEditListener mItemEditListener;
    private OnItemDeleteListener mItemDeleteListener;
    /**
     * Read on every bind. Set it before the list is shown, or call a notify method after changing
     * it, so rows already on screen are redrawn.
     */
    private boolean isPublic;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemAddListener(OnItemAddListener mItemAddListener) {
        this.mItemAddListener = mItemAddListener;
    }

    public void setItemEditListener(OnItemEditListener mItemEditListener) {
        this.mItemEditListener = mItemEditListener;
    }

    public void setItemDeleteListener(OnItemDeleteListener mItemDeleteListener) {
        this.mItemDeleteListener = mItemDeleteListener;
    }

    public BoardListItemAdapter(Context context, List<GetBillboardListResp.ResultBean.ResourcesBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_board, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The row view is tagged with the position it was last bound to.
        holder.itemView.setTag(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Ranks are 1-based, so position 0 shows "1". The "" + turns the numbers into text for
        // setText.
        viewHolder.tv_rank.setText("" + (position + 1));
        viewHolder.tv_num.setText("" + list.get(position).getAccountCount());
        viewHolder.tv_title.setText("" + list.get(position).getBillboardName());
        // Public mode shows the creator's name and hides all per-row actions.
        if (isPublic) {
            viewHolder.tv_name.setVisibility(View.VISIBLE);
            viewHolder.tv_public.setVisibility(View.GONE);
            viewHolder.tv_name.setText("创建人：" + list.get(position).getCreateUserName());
            viewHolder.tv_add.setVisibility(View.GONE);
            viewHolder.tv_edit.setVisibility(View.GONE);
            viewHolder.tv_delete.setVisibility(View.GONE);
        } else {
            viewHolder.tv_name.setVisibility(View.GONE);
            viewHolder.tv_public.setVisibility(View.VISIBLE);
            // isOwn picks the label text together with its colour and background. True selects the
            // color_9DABB9 / bg_item_nopublic style, false the color_FF9B11 / bg_item_public
            // style.
            if(list.get(position).isOwn()){
                viewHolder.tv_public.setText("不公开");
                viewHolder.tv_public.setTextColor(mContext.getResources().getColor(R.color.color_9DABB9));
                viewHolder.tv_public.setBackgroundResource(R.drawable.bg_item_nopublic);
            }else{
                viewHolder.tv_public.setText("公开");
                viewHolder.tv_public.setTextColor(mContext.getResources().getColor(R.color.color_FF9B11));
                viewHolder.tv_public.setBackgroundResource(R.drawable.bg_item_public);
            }
            viewHolder.tv_add.setVisibility(View.VISIBLE);
            viewHolder.tv_edit.setVisibility(View.VISIBLE);
            viewHolder.tv_delete.setVisibility(View.VISIBLE);
        }
        // New click listeners are attached on each bind and capture that bind's position. This
        // lets recycled views report the row they show now.
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        viewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemAddListener != null) {
                    mItemAddListener.onItemAdd(position);
                }
            }
        });
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemEditListener != null) {
                    mItemEditListener.onItemEdit(position);
                }
            }
        });
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemDeleteListener != null) {
                    mItemDeleteListener.onItemDelete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up each child view once when a row is inflated, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView tv_rank, tv_num, tv_title, tv_name,tv_public;
        TextView tv_add, tv_edit, tv_delete;
        RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_public = itemView.findViewById(R.id.tv_public);
            tv_num = itemView.findViewById(R.id.tv_num);
            rl = itemView.findViewById(R.id.rl);
        }
    }


    /**
     * Each callback receives the adapter position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnItemAddListener {
        void onItemAdd(int position);
    }
    public interface OnItemEditListener {
        void onItemEdit(int position);
    }
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
