/*
 * RecyclerView adapter for NewsInfo content items with three layouts: text only, one rounded
 * image, or three rounded images. getItemViewType chooses from isHavePic and the number of image
 * URLs, and onCreateViewHolder inflates the layout for that type and attaches a click listener.
 * onBindViewHolder fills the fields and records the position in the view's tag, which the listener
 * passes to the optional OnItemClickListener.
 */
package com.sytenex.app.ui.discovery.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.discovery.Model.NewsInfo;
import com.sytenex.app.utils.Glide.GlideUtils;

import java.util.ArrayList;

/**
 * 新闻Adapter
 */

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mItemClickListener;
    /**
     * Held by reference from the constructor and may be null, which getItemCount treats as empty.
     */
    private ArrayList<NewsInfo.ContentlistItem> list;
    private LayoutInflater mInflater;
    private Context mContext;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 构造方发按顺序添加，list应该与adapter传入相同
     *
     * @param context
     * @param list
     */
    public NewsAdapter(Context context, ArrayList<NewsInfo.ContentlistItem> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        // Only TEXT and IMG are matched by name; every other type gets the three-image layout.
        if (viewType == NewsType.TEXT.ordinal()) {
            itemView = mInflater.inflate(R.layout.news_item, parent, false);
            holder = new TextViewHolder(itemView);
        } else if(viewType == NewsType.IMG.ordinal()){
            itemView = mInflater.inflate(R.layout.news_img_item, parent, false);
            holder = new ImgViewHolder(itemView);
        }else{
            itemView = mInflater.inflate(R.layout.news_mimg_item, parent, false);
            holder = new MImgViewHolder(itemView);
        }
        // The listener is attached once per created view and reads the position tag set during
        // binding, so a recycled view reports the item it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick((Integer) v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder class, fixed by the view type, decides how many image URLs are read: none,
        // index 0, or indexes 0 to 2.
        if (holder instanceof TextViewHolder) {
            TextViewHolder holder1 = (TextViewHolder) holder;
            holder1.itemView.setTag(position);
            holder1.title.setText(list.get(position).getTitle());
            holder1.src.setText(list.get(position).getSource());
            holder1.time.setText(list.get(position).getPubDate());
        } else if (holder instanceof ImgViewHolder) {
            ImgViewHolder holder1 = (ImgViewHolder) holder;
            holder1.itemView.setTag(position);
            holder1.title.setText(list.get(position).getTitle());
            holder1.src.setText(list.get(position).getSource());
            holder1.time.setText(list.get(position).getPubDate());
           // Requires getImageurls() to hold at least one entry whenever isHavePic is true.
           GlideUtils.setGlideRoundImage(mContext,list.get(position).getImageurls().get(0).getUrl(),R.drawable.zhanweitu,5,holder1.img);
        } else if (holder instanceof MImgViewHolder){
            MImgViewHolder holder1 = (MImgViewHolder) holder;
            holder1.itemView.setTag(position);
            holder1.title.setText(list.get(position).getTitle());
            holder1.src.setText(list.get(position).getSource());
            holder1.time.setText(list.get(position).getPubDate());
            // MIMG is only chosen when there are three or more URLs, so indexes 0 to 2 exist; any
            // further URLs are not shown.
            GlideUtils.setGlideRoundImage(mContext,list.get(position).getImageurls().get(0).getUrl(),R.drawable.zhanweitu,5,holder1.img1);
            GlideUtils.setGlideRoundImage(mContext,list.get(position).getImageurls().get(1).getUrl(),R.drawable.zhanweitu,5,holder1.img2);
            GlideUtils.setGlideRoundImage(mContext,list.get(position).getImageurls().get(2).getUrl(),R.drawable.zhanweitu,5,holder1.img3);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list==null ? 0:list.size();
    }


    public class TextViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView title;
        TextView src;
        TextView time;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = (TextView) itemView.findViewById(R.id.news_title);
            src = (TextView) itemView.findViewById(R.id.src_txt);
            time = (TextView) itemView.findViewById(R.id.time_txt);
        }
    }

    public class ImgViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView title;
        TextView src;
        TextView time;
        ImageView img;

        public ImgViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = (TextView) itemView.findViewById(R.id.news_title);
            src = (TextView) itemView.findViewById(R.id.src_txt);
            time = (TextView) itemView.findViewById(R.id.time_txt);
            img = (ImageView) itemView.findViewById(R.id.news_img);
        }
    }

    /**
     * Row holder for items with three or more image URLs, one image view for each of the first
     * three.
     */
    public class MImgViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView title;
        TextView src;
        TextView time;
        ImageView img1;
        ImageView img2;
        ImageView img3;

        public MImgViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = (TextView) itemView.findViewById(R.id.news_title);
            src = (TextView) itemView.findViewById(R.id.src_txt);
            time = (TextView) itemView.findViewById(R.id.time_txt);
            img1 = (ImageView) itemView.findViewById(R.id.news_img1);
            img2 = (ImageView) itemView.findViewById(R.id.news_img2);
            img3 = (ImageView) itemView.findViewById(R.id.news_img3);
        }
    }

    /**
     * getImageurls() is read only when isHavePic is true. Example: isHavePic true with 5 URLs
     * gives MIMG (2), with 1 URL gives IMG (1), and isHavePic false gives TEXT (0) whatever the
     * URL list holds.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if(list.get(position).isHavePic()){
            if(list.get(position).getImageurls().size() >= 3){
                return NewsType.MIMG.ordinal();
            }else{
                return NewsType.IMG.ordinal();
            }
        }else{
            return NewsType.TEXT.ordinal();
        }
    }

    /**
     * The ordinals are the view type ids, so reordering the constants changes the values that
     * getItemViewType and onCreateViewHolder use.
     */
    public enum NewsType {
        TEXT, IMG, MIMG //文字，一图，多图
    }

    /**
     * Receives the adapter position read from the clicked view's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
