/*
 * RecyclerView adapter for news search results that shows each item either as a text-only row or
 * as a row with a rounded thumbnail. getItemViewType picks the layout from the item's first image
 * path, and onCreateViewHolder inflates the matching layout and attaches one click listener per
 * view. onBindViewHolder fills the fields and stores the position in the view's tag, which that
 * listener reads to report clicks by position.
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
import com.sytenex.app.ui.discovery.Model.GetClueNewsSearchResp;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.sytenex.app.utils.ValueUtil;

import java.util.ArrayList;

/**
 * 新闻Adapter
 */

public class FrontNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Image paths containing either of these two prefixes are shown as text rows, the same as
     * items with no picture.
     */
    private static final String USELESS_PIC1 = "http://203.0.113.10:7979/static/img/";
    private static final String USELESS_PIC2 = "http://img.t.sinajs.cn/t4/appstyle/expression/ext/normal";
    private OnItemClickListener mItemClickListener;
    /**
     * Held by reference from the constructor and may be null, which getItemCount treats as empty.
     */
    private ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list;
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
    public FrontNewsAdapter(Context context, ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        // Every view type other than TEXT, MIMG included, gets the image layout.
        if (viewType == NewsType.TEXT.ordinal()) {
            itemView = mInflater.inflate(R.layout.news_item, parent, false);
            holder = new TextViewHolder(itemView);
        } else {
            itemView = mInflater.inflate(R.layout.news_img_item, parent, false);
            holder = new ImgViewHolder(itemView);
        }
        // One listener is attached per created view and reads the position from the tag set at
        // bind time, so it reports the item currently bound rather than the one bound when the
        // view was created.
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
        // Both branches set the tag before filling the text, so a click on either kind of row
        // reports its own position.
        if (holder instanceof FrontNewsAdapter.TextViewHolder) {
            FrontNewsAdapter.TextViewHolder holder1 = (FrontNewsAdapter.TextViewHolder) holder;
            holder1.itemView.setTag(position);
            holder1.title.setText(list.get(position).getTitle());
            holder1.src.setText(list.get(position).getStandardPublishMediaName());
            holder1.time.setText(list.get(position).getPublishTime());
        } else if (holder instanceof FrontNewsAdapter.ImgViewHolder) {
            FrontNewsAdapter.ImgViewHolder holder1 = (FrontNewsAdapter.ImgViewHolder) holder;
            holder1.itemView.setTag(position);
            holder1.title.setText(list.get(position).getTitle());
            holder1.src.setText(list.get(position).getStandardPublishMediaName());
            holder1.time.setText(list.get(position).getPublishTime());
            // Only image rows load a picture, and the path here has already passed the empty and
            // prefix checks in getItemViewType.
            GlideUtils.setGlideRoundImage(mContext, list.get(position).getFirstImagePath(), R.drawable.zhanweitu, 5, holder1.img);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before any results
        // arrive.
        return list == null ? 0 : list.size();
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
     * The result depends only on the first image path: e.g. an empty path gives TEXT (0), a path
     * containing USELESS_PIC2 gives TEXT (0), and any other path gives IMG (1).
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (ValueUtil.isEmpty(list.get(position).getFirstImagePath())) {
            return NewsType.TEXT.ordinal();
        } else if (list.get(position).getFirstImagePath().contains(USELESS_PIC1) || list.get(position).getFirstImagePath().contains(USELESS_PIC2)) {
            return NewsType.TEXT.ordinal();
        } else {
            return NewsType.IMG.ordinal();
        }
    }

    /**
     * The ordinals are the view type ids, so reordering the constants changes the values that
     * getItemViewType returns and onCreateViewHolder compares.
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
