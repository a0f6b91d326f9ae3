/*
 * Feeds a RecyclerView of hot-news resources, one item_hotnews row per entry, with the text chosen
 * by the mediaType fixed at construction. Row clicks reach the registered OnItemClickListener
 * through the position stored in each row's tag. onCreateViewHolder attaches one listener per
 * created view, and onBindViewHolder refreshes the tag on every bind, so a recycled row reports
 * its current position. Binding also removes em markup from titles and writes the cleaned title
 * back into the list entry.
 */
package com.solvito.hotspot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.solvito.hotspot.R;
import com.solvito.hotspot.model.GetHotNewsListResp;

import java.util.ArrayList;

public class HotNewsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    ArrayList<GetHotNewsListResp.ResultBean.ResourcesBean> list;
    private LayoutInflater mInflater;
    /**
     * Picks the binding branch in onBindViewHolder; the branches handle 0, 1 and 2, and the value
     * is set once in the constructor.
     */
    private int mediaType;



    //　声明接口
    private OnItemClickListener mItemClickListener;

    /**
     * Can be set at any time; while it is null, row clicks do nothing.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int posion);
    }


    public HotNewsItemAdapter(Context context, ArrayList<GetHotNewsListResp.ResultBean.ResourcesBean> list, int mediaType) {
        this.mContext = context;
        this.list = list;
        this.mediaType=mediaType;
        mInflater = LayoutInflater.from(context);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_hotnews, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener reads the position from the view's tag instead of capturing it, because
        // this single listener serves the view through every rebind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This must run on every bind so the click listener reports the current position; the tag
        // holds a boxed Integer that the listener unboxes.
        holder.itemView.setTag(position);

        if (list.get(position) != null) {
            // The cleaned title is stored back, so later binds of the same entry skip the
            // replacement. For example, "a <em>b</em>" becomes "a b".
            if (list.get(position).getTitle().contains("<em>")) {
                list.get(position).setTitle(list.get(position).getTitle().replaceAll("<em>","").replaceAll("</em>",""));
            }
        }

        // Only the first row shows line1, and the else branch hides it again on recycled rows.
        if (position == 0) {
            ((ViewHolder) holder).line1.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).line1.setVisibility(View.GONE);
        }

        ((ViewHolder)holder).tv_hot_num.setText("热度值 "+list.get(position).getCurrentHeat());

        // mediaType 0 shows the title, the publish media name and, when a first image path exists,
        // the image. Type 1 shows contentRaw passed through Html2TextUtil.StripHT with a fixed
        // Weibo source label. Type 2 shows the title with a fixed official-account label. Types 1
        // and 2 hide iv_pic.
        if (mediaType == 0) {

            ((ViewHolder)holder).tv_title.setText(list.get(position).getTitle().trim());
            ((ViewHolder)holder).tv_source.setText("来源：" + list.get(position).getStandardPublishMediaName());
            // A null or empty path hides the image view. Visibility is set in both branches
            // because rows are recycled.
            if (list.get(position).getFirstImagePath() != null && !list.get(position).getFirstImagePath().isEmpty()) {
                ((ViewHolder)holder).iv_pic.setVisibility(View.VISIBLE);
                GlideUtils.setGlideImage(mContext,list.get(position).getFirstImagePath(),R.drawable.zhanweitu,((ViewHolder)holder).iv_pic );
            } else {
                ((ViewHolder)holder).iv_pic.setVisibility(View.GONE);
            }


        } else if (mediaType == 1){

            ((ViewHolder)holder).tv_title.setText(Html2TextUtil.StripHT((list.get(position).getContentRaw())).trim());
            ((ViewHolder)holder).tv_source.setText("来源：微博");
            ((ViewHolder)holder).iv_pic.setVisibility(View.GONE);
        }else if (mediaType == 2) {
            ((ViewHolder)holder).tv_title.setText(list.get(position).getTitle().trim());
            ((ViewHolder)holder).tv_source.setText("来源：公众号");
            ((ViewHolder)holder).iv_pic.setVisibility(View.GONE);

        }



    }
    /**
     * Looks up the row's child views once per created view so that binding avoids findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hot_num;
        TextView tv_title;
        TextView tv_source;
        ImageView iv_pic;
        /**
         * Holds the same view as the inherited itemView field.
         */
        View itemView;
        View line1;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_hot_num = itemView.findViewById(R.id.tv_hot_num);
            tv_source = itemView.findViewById(R.id.tv_source);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            line1 = itemView.findViewById(R.id.line1);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
