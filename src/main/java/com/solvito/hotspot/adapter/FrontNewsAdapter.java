/*
 * Shows news search results in a RecyclerView using one of two row layouts per item: a text-only
 * row, or a row with an image on the side. getItemViewType picks the image layout only when the
 * first image path is non-empty and contains neither filtered substring, and onCreateViewHolder
 * builds the matching holder. The click listener is attached once when a view is created and reads
 * the row's position from the view tag that onBindViewHolder writes, then passes it to the
 * registered OnItemClickListener. The source name and publish time are joined with spaces only
 * when a source name exists.
 */
package com.solvito.hotspot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.GlideUtils;
import com.solvito.hotspot.R;
import com.solvito.hotspot.model.GetClueNewsSearchResp;

import java.util.ArrayList;

/**
 * @Description: 热点界面资讯列表adapter
 */
public class FrontNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An image path containing either of these substrings counts as having no picture, and that
     * row falls back to the text layout.
     */
    private static final String USELESS_PIC1 = "http://203.0.113.10:7979/static/img/";
    private static final String USELESS_PIC2 = "http://img.t.sinajs.cn/t4/appstyle/expression/ext/normal";
    private Context mContext;
    /**
     * Stored by reference; getItemCount accepts a null list, but onBindViewHolder and
     * getItemViewType index into it directly.
     */
    private ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list;
    private LayoutInflater mInflater;

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public FrontNewsAdapter(Context mContext, ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * **********************************条目类型规定 枚举******************************************
     */
    public enum NewsType {
        /**
         * The ordinals serve as RecyclerView view types (TEXT 0, IMG 1). getItemViewType returns
         * only these two, and onCreateViewHolder sends any non-TEXT value to the image layout.
         */
        TEXT, IMG, MIMG
    }

    /**
     * **********************************条目类型TextView******************************************
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView, so the binding code can use either one.
         */
        View itemView;
        // 纯文本或者图文左侧文字的控件
        TextView title;
        TextView src;
        TextView time;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.news_title);
            src = itemView.findViewById(R.id.src_txt);
            time = itemView.findViewById(R.id.time_txt);
        }
    }

    /**
     * **********************************单图imageView******************************************
     */
    public class ImgViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        // 图文左侧文字的控件
        TextView title;
        TextView src;
        TextView time;
        ImageView img;


        public ImgViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.news_title);
            src = itemView.findViewById(R.id.src_txt);
            time = itemView.findViewById(R.id.time_txt);
            img = itemView.findViewById(R.id.news_img);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // Any type other than TEXT gets clue_news_img_item and an ImgViewHolder.
        if (viewType == NewsType.TEXT.ordinal()) {
            view = mInflater.inflate(R.layout.clue_news_item, parent, false);
            holder = new TextViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.clue_news_img_item, parent, false);
            holder = new ImgViewHolder(view);
        }
        // Attached once per created view, not on each bind. The listener finds its position from
        // the tag that onBindViewHolder sets, so it stays correct after the holder is rebound to
        // another item.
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
        // A null entry gets no binding at all; getItemViewType has already sent it to the text
        // layout.
        if (list.get(position) == null) {
            return;
        }
        if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.itemView.setTag(position);
            textViewHolder.title.setText(list.get(position).getTitle());

            // With a source name, the time gets two leading spaces to separate it from the source;
            // without one, the source is blanked and the time stands alone. For example, source S
            // and time T render as "S" and "  T".
            if (list.get(position).getStandardPublishMediaName() != null && !list.get(position).getStandardPublishMediaName().isEmpty()) {
                textViewHolder.src.setText(list.get(position).getStandardPublishMediaName());
                textViewHolder.time.setText("  " + BizUtils.timeConversion(mContext, list.get(position).getPublishTime()));
            } else {
                textViewHolder.src.setText("");
                textViewHolder.time.setText(BizUtils.timeConversion(mContext, list.get(position).getPublishTime()));
            }

        } else if (holder instanceof ImgViewHolder) {
            ImgViewHolder imgViewHolder = (ImgViewHolder) holder;
            imgViewHolder.itemView.setTag(position);
            imgViewHolder.title.setText(list.get(position).getTitle());

            if (list.get(position).getStandardPublishMediaName() != null && !list.get(position).getStandardPublishMediaName().isEmpty()) {
                // The image layout pads both sides of the gap, so the source also gets two
                // trailing spaces, giving "S  " and "  T".
                imgViewHolder.src.setText(list.get(position).getStandardPublishMediaName() + "  ");
                imgViewHolder.time.setText("  " + BizUtils.timeConversion(mContext, list.get(position).getPublishTime()));
            } else {
                imgViewHolder.src.setText("");
                imgViewHolder.time.setText(BizUtils.timeConversion(mContext, list.get(position).getPublishTime()));
            }

            // Only reached for positions that getItemViewType judged to have a usable image, so
            // the path here is non-null, non-empty and not filtered.
            GlideUtils.setGlideRoundImage(mContext, list.get(position).getFirstImagePath(), R.drawable.zhanweitu, 5, imgViewHolder.img);

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return null == list ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The base result is discarded; the type depends only on the item's first image path.
        super.getItemViewType(position);
        // Each check that fails returns TEXT: a null item or null path, then an empty path, then a
        // path containing either filtered substring. Only a path that passes all three gets IMG.
        if (list.get(position) == null || list.get(position).getFirstImagePath() == null) {
            return FrontNewsAdapter.NewsType.TEXT.ordinal();
        }
        if (list.get(position).getFirstImagePath().isEmpty()) {
            return FrontNewsAdapter.NewsType.TEXT.ordinal();
        }
        if (list.get(position).getFirstImagePath().contains(USELESS_PIC1) || list.get(position).getFirstImagePath().contains(USELESS_PIC2)) {
            return FrontNewsAdapter.NewsType.TEXT.ordinal();
        }
        return FrontNewsAdapter.NewsType.IMG.ordinal();
    }
}
