/*
 * Binds censor result entries to RecyclerView rows built from item_censor_result. Each row shows
 * the markin–markout range, the opinion text, a flag for the detail type and an indicator while
 * playing. canEdit is set in the constructor and decides whether the edit and delete options row
 * is shown. Three optional listeners get the bound position for a click on the row, on edit or on
 * delete. The opinion goes into an ExpandableTextView together with its position and a
 * SparseBooleanArray that the adapter owns and every row shares.
 */
package com.sytenex.app.ui.censor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.censor.model.GetCensorResultListResp;
import com.sytenex.app.widget.ExpandableTextView;

import java.util.List;

public class CensorResultItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<GetCensorResultListResp.DataBean> list;
    /**
     * Only the constructor sets this. There is no setter, so changing edit mode needs a new
     * adapter.
     */
    private boolean canEdit = false;

    private OnItemClickListener mItemClickListener;
    private OnItemDeleteClickListener mItemDeleteClickListener;
    private OnItemEditClickListener mItemEditClickListener;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Lives as long as the adapter and is passed to every row's ExpandableTextView with that row's
     * position. What it holds is keyed by position, not by bean.
     */
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemDeleteClickListener(OnItemDeleteClickListener mItemDeleteClickListener) {
        this.mItemDeleteClickListener = mItemDeleteClickListener;
    }

    public void setItemEditClickListener(OnItemEditClickListener mItemEditClickListener) {
        this.mItemEditClickListener = mItemEditClickListener;
    }

    public CensorResultItemAdapter(Context context, List<GetCensorResultListResp.DataBean> list, boolean canEdit) {
        this.mContext = context;
        this.list = list;
        this.canEdit = canEdit;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_censor_result, parent, false);
        return new CensorResultItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Tags the row with its bound position before the null check.
        holder.itemView.setTag(Integer.valueOf(position));
        final GetCensorResultListResp.DataBean bean = list.get(position);
        // A null bean returns early and leaves the holder showing what it bound before.
        if (bean == null)
            return;

        ((ViewHolder) holder).tv_time.setText(bean.getMarkin() + " - " + bean.getMarkout());
        ((ViewHolder) holder).tv_time.getPaint().setFakeBoldText(true);

        ((ViewHolder) holder).tv_content.setText(bean.getCensoropinion(),mCollapsedStatus,position);

        ((ViewHolder) holder).rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });

        // Visibility is set on every bind, so a recycled row never keeps the last row's state.
        if (canEdit) {
            ((ViewHolder) holder).ll_option.setVisibility(View.VISIBLE);
        }else{
            ((ViewHolder) holder).ll_option.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the delete and the edit callbacks get the position captured at bind time,
                // and each does nothing while its listener is null.
                if(mItemDeleteClickListener != null) {
                    mItemDeleteClickListener.onItemDeleteClick(position);
                }
            }
        });
        ((ViewHolder) holder).ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemEditClickListener != null) {
                    mItemEditClickListener.onItemEditClick(position);
                }
            }
        });
        ((ViewHolder) holder).rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });

        // Flag label and colour by detail type
        ((ViewHolder) holder).tv_flag.setVisibility(View.VISIBLE);
        // Worked cases: type 13 gives the first label on blue, 12 the second on green, 11 the
        // third on yellow, 5 the fourth on blue again. Any other value, 0 for example, hides the
        // flag, which the line above had made visible.
        if(bean.getDetailtype()==13){
            ((ViewHolder) holder).tv_flag.setText("文");
            ((ViewHolder) holder).tv_flag.setBackgroundResource(R.drawable.bg_vcr_item_blue);
        }else if(bean.getDetailtype()==12){
            ((ViewHolder) holder).tv_flag.setText("音");
            ((ViewHolder) holder).tv_flag.setBackgroundResource(R.drawable.bg_vcr_item_green);
        }else if(bean.getDetailtype()==11){
            ((ViewHolder) holder).tv_flag.setText("画");
            ((ViewHolder) holder).tv_flag.setBackgroundResource(R.drawable.bg_vcr_item_yellow);
        }else if(bean.getDetailtype()==5){
            ((ViewHolder) holder).tv_flag.setText("技");
            ((ViewHolder) holder).tv_flag.setBackgroundResource(R.drawable.bg_vcr_item_blue);
        }else {
            ((ViewHolder) holder).tv_flag.setVisibility(View.GONE);
        }

        // Follows the bean's isPlaying flag each time the row is bound, so the indicator changes
        // only when the row is bound again.
        if(bean.isPlaying()){
            ((ViewHolder) holder).iv_playing.setVisibility(View.VISIBLE);
        }else{
            ((ViewHolder) holder).iv_playing.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Read live from the caller's list.
        return list.size();
    }

    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RelativeLayout rl;
        TextView tv_time,tv_flag;
        ExpandableTextView tv_content;
        View view_sep;
        LinearLayout ll_option;
        LinearLayout ll_edit;
        LinearLayout ll_delete;
        ImageView iv_playing;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_playing = (ImageView) itemView.findViewById(R.id.iv_playing);
            tv_content = (ExpandableTextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_flag = (TextView) itemView.findViewById(R.id.tv_flag);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            ll_option = (LinearLayout) itemView.findViewById(R.id.ll_option);
            ll_edit = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            ll_delete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
        }
    }

    /**
     * Row click, with the position captured when the row was bound.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position);
    }
    /**
     * Delete click. The options row holding it is visible only while canEdit is true.
     */
    public interface OnItemDeleteClickListener{
        public void onItemDeleteClick(int position);
    }
    /**
     * Edit click. Like delete, it can only be reached while canEdit is true.
     */
    public interface OnItemEditClickListener{
        public void onItemEditClick(int position);
    }
}
