/*
 * Binds a list of revoke-channel rows into a RecyclerView, showing each row's target name and a
 * checked or unchecked icon. The icon comes from an optional IKeyMgr, asked per row with the row's
 * mnt GUID; without one, every row shows unchecked. Taps on a row's container are forwarded by
 * position to an optional click listener. The list is kept by reference, so the caller must call
 * the adapter's notify methods after changing it.
 */
package com.dy.vertiness.wailiangao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.wailiangao.IKeyMgr;
import com.dy.vertiness.wailiangao.info.GetRevokeChannelsResp;

import java.util.List;

/**
 * @Description: 撤签的适配器
 */
public class CheqianItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller, not copied; getItemCount reads its size, so a null list fails there.
     */
    private List<GetRevokeChannelsResp.DataBean> list;

    /**
     * Can be set after construction and takes effect on the next bind, so visible rows need
     * notifyDataSetChanged to show the new state.
     */
    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    private IKeyMgr keyMgr;

    //初始化适配器数据
    public CheqianItemAdapter(Context context, List<GetRevokeChannelsResp.DataBean> data) {
        mContext = context;
        list = data;
        mInflater = LayoutInflater.from(mContext);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_revoke_channel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Stores the bind-time position on the row view.
        holder.itemView.setTag(position);
        // A null keyMgr falls through to the unchecked icon; each bind sets the image in both
        // branches, so a recycled holder never keeps the previous row's icon.
        if (keyMgr != null && keyMgr.hasKey(list.get(position).getMntGuid())) {
            ((ViewHolder) holder).iv_checked.setImageResource(R.drawable.v_yiwancheng);
        } else {
            ((ViewHolder) holder).iv_checked.setImageResource(R.drawable.v_weiwancheng);

        }
        ((ViewHolder) holder).tv_title.setText(list.get(position).getManuscriptTargetName());
//item的点击监听
        ((ViewHolder) holder).rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still gets clicks;
                // the position passed is the one captured when the row was bound.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the row's views once at creation, so binding only reads these fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        RelativeLayout rl;
        TextView tv_title;
        ImageView iv_checked;

        public ViewHolder(View view) {
            super(view);
            itemView = view;

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
            rl = (RelativeLayout) view.findViewById(R.id.rl);


        }
    }
    //item的点击事件
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private OnItemClickListener mItemClickListener;

    //点击事件的接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
