/*
 * Binds related news articles into RecyclerView rows that show a title, a shortened post time, the
 * media source and a rounded thumbnail. Each bind stores the row's position as the view tag. The
 * single click handler set when the row is created reads that tag, so a recycled row reports the
 * position it was last bound to. Taps go to an optional OnItemClickListener.
 */
package com.alnelix.newhotspot.hotword.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.newhotspot.R;
import com.solvito.hotspot.model.GetHotRelatedAticlesResp;

import java.util.ArrayList;

public class HotRelativeArticlesItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    /**
     * Indexed straight by adapter position, with no header offset, unlike the hot rank list.
     */
    ArrayList<GetHotRelatedAticlesResp.ResultListBean> list;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private OnItemClickListener mItemClickListener;


    public HotRelativeArticlesItemAdapter(Context context, ArrayList<GetHotRelatedAticlesResp.ResultListBean> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.item_eventnews_relative, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Attached once per created row rather than per bind; the position comes from the tag that
        // onBindViewHolder sets first.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        ((ViewHolder) holder).tv_title.setText(list.get(position).getNews_title().trim());
        // A time longer than ten characters loses its first five, so a 19-character value shows
        // its last 14. A null or shorter value is shown as is.
        if (list.get(position).getNews_posttime() != null && list.get(position).getNews_posttime().length() > 10) {
            ((ViewHolder) holder).tv_hot_num.setText(list.get(position).getNews_posttime().substring(5));
        } else {
            ((ViewHolder) holder).tv_hot_num.setText(list.get(position).getNews_posttime());
        }
        ((ViewHolder) holder).tv_source.setText("来源：" + list.get(position).getMedia_name());
        // Hands the image address, a drawable resource and the value 2 to GlideUtils for the
        // rounded picture in iv_pic.
        GlideUtils.setGlideRoundImage(mContext, list.get(position).getNews_img(), R.drawable.zhanweitu,2,((ViewHolder) holder).iv_pic);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_title, tv_source, tv_hot_num;
        ImageView iv_pic;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_hot_num = itemView.findViewById(R.id.tv_hot_num);
            tv_source = itemView.findViewById(R.id.tv_source);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
