/*
 * Shows hot-news entries as rows built from the item_new_hotnews layout. The mediaType fixed in
 * the constructor chooses which fields fill the title and source rows, and whether the image is
 * shown. The adapter holds the caller's list itself, not a copy, so the caller changes it and then
 * notifies. Each row's position is stored as the view tag. The click listener, made once per
 * created view, reads that tag and passes the current position to the OnItemClickListener.
 */
package com.alnelix.newhotspot.hotnews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotnews.model.GetHotNewsListResp;

import java.util.ArrayList;

public class HotNewsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list, held by reference. getItemCount and every bind read it directly, so the
     * rows follow whatever the owner puts into it.
     */
    ArrayList<GetHotNewsListResp.ResultBean.ResourcesBean> list;
    /**
     * Picks a branch in onBindViewHolder. Values other than 0, 1 or 2 match no branch, so the
     * title, source and image keep whatever a recycled view last showed.
     */
    private int mediaType;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public HotNewsItemAdapter(Context context, ArrayList<GetHotNewsListResp.ResultBean.ResourcesBean> list,int mediaType) {
        this.mContext = context;
        this.list = list;
        this.mediaType=mediaType;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View view = mInflater.inflate(R.layout.item_new_hotnews, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The listener is set once per view, not per bind. It reads the tag when clicked, so a
        // recycled view reports the position it was last bound to.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener!=null)
                mItemClickListener.onItemClick((int) v.getTag());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This tag is the position the click listener reads.
        holder.itemView.setTag(position);
        // Removes the <em> and </em> markers from the entry's stored title, in place. For example,
        // "a <em>b</em>" becomes "a b", so later binds find no markers.
        if(list.get(position)!=null&&list.get(position).getTitle().contains("<em>")){
            list.get(position).setTitle(list.get(position).getTitle().replaceAll("<em>","").replaceAll("</em>",""));
        }
        // The top divider is shown only on the first row. It must be hidden explicitly elsewhere
        // because views are recycled.
        if(position==0){
            ((ViewHolder)holder).line1.setVisibility(View.VISIBLE);
        }else {
            ((ViewHolder)holder).line1.setVisibility(View.GONE);
        }
        ((ViewHolder)holder).tv_hot_num.setText("热度值 "+list.get(position).getCurrentHeat());
        // Type 0 uses the trimmed title and the publishing media name, and shows the image only
        // when a path exists.
        if(mediaType==0){
            ((ViewHolder)holder).tv_title.setText(list.get(position).getTitle().trim());
            ((ViewHolder)holder).tv_source.setText("来源："+list.get(position).getStandardPublishMediaName());
            // A null or empty path hides the image view, so a recycled row does not keep a picture
            // from another entry.
            if(list.get(position).getFirstImagePath()!=null&&!list.get(position).getFirstImagePath().isEmpty()){
                ((ViewHolder)holder).iv_pic.setVisibility(View.VISIBLE);
                // The path, the zhanweitu drawable and the target view are all passed to
                // GlideUtils, which loads the image.
                GlideUtils.setGlideImage(mContext,list.get(position).getFirstImagePath(),R.drawable.zhanweitu,((ViewHolder)holder).iv_pic);
            }else {
                ((ViewHolder)holder).iv_pic.setVisibility(View.GONE);
            }
        }else if (mediaType==1){
            ((ViewHolder)holder).tv_title.setText(Html2TextUtil.StripHT(list.get(position).getContentRaw()).trim());
            // Type 1 takes its title from the raw content with HTML stripped. If the media name is
            // empty, the source row falls back to a fixed label.
            if(TextUtils.isEmpty(list.get(position).getStandardPublishMediaName())){
                ((ViewHolder)holder).tv_source.setText("来源：微博");
            }else {
                ((ViewHolder)holder).tv_source.setText("来源："+list.get(position).getStandardPublishMediaName());
            }
            ((ViewHolder)holder).iv_pic.setVisibility(View.GONE);
        }else if (mediaType==2){
            ((ViewHolder)holder).tv_title.setText(list.get(position).getTitle().trim());
            // Type 2 uses the title like type 0, but falls back to its own fixed source label and
            // never shows an image.
            if(TextUtils.isEmpty(list.get(position).getStandardPublishMediaName())){
                ((ViewHolder)holder).tv_source.setText("来源：公众号");
            }else {
                ((ViewHolder)holder).tv_source.setText("来源："+list.get(position).getStandardPublishMediaName());
            }
            ((ViewHolder)holder).iv_pic.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // This is the size of the shared list, so the list must not be null.
        return list.size();
    }

    /**
     * Looks up the row's child views once, so binding only sets values on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_hot_num,tv_source;
        View line1;
        ImageView iv_pic;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_hot_num=itemView.findViewById(R.id.tv_hot_num);
            tv_source=itemView.findViewById(R.id.tv_source);
            iv_pic=itemView.findViewById(R.id.iv_pic);
            line1=itemView.findViewById(R.id.line1);
        }
    }

    /**
     * Receives the position taken from the clicked view's tag.
     */
    public interface  OnItemClickListener{
        void onItemClick(int position);
    }
}
