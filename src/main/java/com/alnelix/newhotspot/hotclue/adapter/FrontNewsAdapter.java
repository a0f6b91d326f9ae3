/*
 * Lists clue news search results in a RecyclerView with two row layouts, one with text only and
 * one with a single image. getItemViewType chooses the layout from each item's first image path,
 * and onCreateViewHolder inflates the matching holder and attaches a click handler.
 * onBindViewHolder fills the holder and stores the position as the row's tag. A tap reads that tag
 * back and reports the position to the listener set by setItemClickListener.
 */
package com.alnelix.newhotspot.hotclue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchResp;

import java.util.ArrayList;

public class FrontNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list;

    /**
     * Image paths containing either of these prefixes count as having no image, so those rows use
     * the text layout.
     */
    private static final String USELESS_PIC1="http://203.0.113.10:7979/static/img/";
    private static final String USELESS_PIC2="http://img.t.sinajs.cn/t4/appstyle/expression/ext/normal";//新浪表情


    public FrontNewsAdapter(Context context, ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> newsList) {
        this.mContext = context;
        this.list = newsList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The ordinals double as RecyclerView view types; getItemViewType returns only TEXT or IMG.
     */
    public enum NewsType{
        TEXT,IMG,MIMG //分别代表无图，单图，多图三种类型
    };

    /**          以下为相关接口      **/
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder;

        // Any view type other than TEXT's ordinal gets the image layout.
        if (viewType == NewsType.TEXT.ordinal()) {
            v = mInflater.inflate(R.layout.clue_news_item, parent, false);
            holder = new TextViewHolder(v);
        } else {
            v = mInflater.inflate(R.layout.clue_news_img_item, parent, false);
            holder = new ImgViewHolder(v);
        }

        // Set once per created view; the position comes from the tag written at bind time, so it
        // follows recycling without registering again. With no listener set, taps do nothing.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemClickListener != null)
                    mItemClickListener.onItemClick((Integer) view.getTag());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
        // For a null item nothing is rebound, so a recycled row keeps its previous text and tag.
        if(list.get(position)==null) return;


        if(holder instanceof TextViewHolder){
            TextViewHolder textViewHolder=(TextViewHolder) holder;
            textViewHolder.itemView.setTag(position);
            textViewHolder.title.setText(list.get(position).getTitle());
            // With a source name, two spaces pad the time so source and time read apart. Without
            // one, the source is cleared, which recycled rows need, and the time is shown
            // unpadded.
            if(list.get(position).getStandardPublishMediaName()!=null  && !list.get(position).getStandardPublishMediaName().isEmpty()){
                textViewHolder.src.setText(list.get(position).getStandardPublishMediaName());
                textViewHolder.time.setText("  "+BizUtils.timeConversion(mContext,list.get(position).getPublishTime()));
            }else{
                textViewHolder.src.setText("");
                textViewHolder.time.setText(BizUtils.timeConversion(mContext,list.get(position).getPublishTime()));
            }



        }else if(holder instanceof ImgViewHolder){
            ImgViewHolder imgViewHolder=(ImgViewHolder)holder;
            imgViewHolder.itemView.setTag(position);
            imgViewHolder.title.setText(list.get(position).getTitle());
            if(list.get(position).getStandardPublishMediaName()!=null  && !list.get(position).getStandardPublishMediaName().isEmpty()){
                // The image row pads both sides of the gap: two trailing spaces on the source and
                // two leading ones on the time.
                imgViewHolder.src.setText(list.get(position).getStandardPublishMediaName()+"  ");
                imgViewHolder.time.setText("  "+BizUtils.timeConversion(mContext,list.get(position).getPublishTime()));
            }else{
                imgViewHolder.src.setText("");
                imgViewHolder.time.setText(BizUtils.timeConversion(mContext,list.get(position).getPublishTime()));
            }

            // Uses the same path getItemViewType checked, so this branch only sees paths that are
            // non-empty and contain neither filtered prefix.
            GlideUtils.setGlideRoundImage(mContext,list.get(position).getFirstImagePath(),R.drawable.zhanweitu,5,imgViewHolder.img);

        }
    }


    /*
     * 设置Item的类型
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);


        // A null item, a null path, an empty path or a path matching a filtered prefix gives
        // TEXT. Anything else gives IMG.
        if(list.get(position)==null || list.get(position).getFirstImagePath()==null){
            return NewsType.TEXT.ordinal();
        }else{
            if(list.get(position).getFirstImagePath().isEmpty()){
                return NewsType.TEXT.ordinal();
            }else{
                if(list.get(position).getFirstImagePath().contains(USELESS_PIC1) || list.get(position).getFirstImagePath().contains(USELESS_PIC2)){
                    return NewsType.TEXT.ordinal();
                }
            }

        }



        return NewsType.IMG.ordinal();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the other methods index the list directly and depend on
        // this count.
        return list == null ? 0 : list.size();
    }


    /**
     * Holder for the text-only layout; the views are looked up once here, so binding does not
     * search the view tree.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder{

        View itemView;
        TextView title,src,time;

        public TextViewHolder(View view) {
            super(view);
            itemView=view;
            title=(TextView)view.findViewById(R.id.news_title);
            src=(TextView)view.findViewById(R.id.src_txt);
            time=(TextView)view.findViewById(R.id.time_txt);
        }
    }


    /**
     * Same fields as TextViewHolder, plus the image view from the image layout.
     */
    public class ImgViewHolder extends RecyclerView.ViewHolder{

        View itemView;
        TextView title,src,time;
        ImageView img;

        public ImgViewHolder(View view) {
            super(view);
            itemView=view;
            title=(TextView)view.findViewById(R.id.news_title);
            src=(TextView)view.findViewById(R.id.src_txt);
            time=(TextView)view.findViewById(R.id.time_txt);

            img=(ImageView)view.findViewById(R.id.news_img);

        }
    }

}
