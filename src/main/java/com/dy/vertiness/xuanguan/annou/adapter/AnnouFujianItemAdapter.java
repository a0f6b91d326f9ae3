package com.dy.vertiness.xuanguan.annou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.xuanguan.annou.model.GetAnnouDetailsResp;

import java.util.List;

/**
 * 公告附件列表：附件名，点击打开，点删除移出。列表为调用方的同一实例。
 */
public class AnnouFujianItemAdapter extends RecyclerView.Adapter<AnnouFujianItemAdapter.ViewHolder> {

    private List<GetAnnouDetailsResp.AnnouAttachListBean> list;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private OnItemDeleteListener mItemDeleteListener;

    public AnnouFujianItemAdapter(Context context, List<GetAnnouDetailsResp.AnnouAttachListBean> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.mItemDeleteListener = itemDeleteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.v_item_tonglianfujian, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getAttachName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemDeleteListener != null) {
                    mItemDeleteListener.onItemDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        View delete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
