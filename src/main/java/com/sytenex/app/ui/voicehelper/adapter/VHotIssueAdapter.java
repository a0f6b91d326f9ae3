/*
 * Binds hot-issue records from a caller-owned list into rows of the item_hotissue layout for a
 * RecyclerView, showing each one as a title, a heat value and a rounded picture. The constructor
 * keeps the list reference it is given rather than a copy, so the owner edits that list and then
 * calls a notify method; getItemCount and binding read it directly. Each row view gets one click
 * listener when it is created. The position stored as the view's tag at bind time is what the
 * OnItemClickListener receives. The ViewHolder looks up every sub-view once, so binding only sets
 * visibility and content.
 */
package com.sytenex.app.ui.voicehelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.newhotspot.hotissue.model.GetIssueListResp;
import com.sytenex.app.R;
import com.sytenex.app.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 文件描述：　热点标题适配器
 */
public class VHotIssueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Same list object the caller passed in; titles in it are rewritten in place during binding.
     */
    private ArrayList<GetIssueListResp.ResultBean.ResourcesBean> list;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public VHotIssueAdapter(Context context, ArrayList<GetIssueListResp.ResultBean.ResourcesBean> list) {
        this.mContext = context;
        this.list = list;

        // The inflater is built once from the context and reused for every row.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout parameters from
        // the RecyclerView while leaving the attaching to it.
        View view = mInflater.inflate(R.layout.item_hotissue, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is set once per created view and survives recycling, so it reads the
        // position from the tag instead of capturing one; the tag is written in onBindViewHolder
        // before the row is shown.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stored as an Integer so the click listener's (int) cast can unbox it; rebinding a
        // recycled view overwrites it with the new position.
        holder.itemView.setTag(position);
        // Removes the <em> and </em> markers from the title and writes the result back into the
        // list item, so a later bind of the same item finds no "<em>" and skips this step; for
        // example "a <em>b</em>" becomes "a b".
        if (list.get(position) != null && list.get(position).getTitle().contains("<em>")) {
            list.get(position).setTitle(list.get(position).getTitle().replaceAll("<em>", ""));
            list.get(position).setTitle(list.get(position).getTitle().replaceAll("</em>", ""));

        }

        ((ViewHolder) holder).iv_title_image.setVisibility(View.GONE);
        ((ViewHolder) holder).rl1.setVisibility(View.GONE);
        ((ViewHolder) holder).view1.setVisibility(View.GONE);
        ((ViewHolder) holder).rl2.setVisibility(View.VISIBLE);
        ((ViewHolder) holder).rl_pos.setVisibility(View.GONE);
        ((ViewHolder) holder).rl3.setVisibility(View.GONE);
        ((ViewHolder) holder).view3.setVisibility(View.GONE);

        ((ViewHolder) holder).tv_title2.setText(list.get(position).getTitle().trim());
        ((ViewHolder) holder).tv_hot_num2.setText("热度值 " + list.get(position).getCurrentHeat());
        // Before this, every section except rl2 is hidden and rl2 is shown; because views are
        // recycled, each bind resets all of them rather than relying on earlier state. The picture
        // from getBehalfImagePath goes into iv_pic2 through GlideUtils, with img_hotissue_default1
        // passed as the drawable resource.
        GlideUtils.setGlideRoundImage(mContext, list.get(position).getBehalfImagePath()
                ,
                R.drawable.img_hotissue_default1, 2, ((ViewHolder) holder).iv_pic2);
        // view2 gets the fixed height that CommonUtils.dip2px returns for 1.0 and is made visible
        // on every row.
        ViewGroup.LayoutParams layoutParams = ((ViewHolder) holder).view2.getLayoutParams();
        layoutParams.height = CommonUtils.dip2px(1.0F);
        ((ViewHolder) holder).view2.setLayoutParams(layoutParams);
        ((ViewHolder) holder).view2.setVisibility(View.VISIBLE);

        ((ViewHolder) holder).tv_more_rank.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count follows whatever the owner last put in it.
        return list.size();
    }

    /**
     * Holds references to every sub-view of item_hotissue, found once at creation; binding here
     * fills only the rl2 variant and view2 and hides the other sections.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_title_image;

        RelativeLayout rl1;
        /**
         * Has the same name as the superclass's itemView; the constructor sets it to the same row
         * view.
         */
        View itemView;
        TextView tv_title1;
        ImageView iv_pic1;
        TextView tv_hot_num1;

        View view1;

        RelativeLayout rl2;
        TextView tv_title2;
        ImageView iv_pic2;
        TextView tv_hot_num2;
        TextView tv_pos;

        View view2;
        RelativeLayout rl3;
        TextView tv_title3;
        TextView tv_hot_num3;

        View view3;

        TextView tv_more_rank;

        RelativeLayout rl_pos;



        public ViewHolder(View v) {
            super(v);
            itemView = v;



            rl1 = (RelativeLayout) v.findViewById(R.id.rl1);
            tv_title1 = (TextView) v.findViewById(R.id.tv_title1);
            iv_pic1 = (ImageView) v.findViewById(R.id.iv_pic1);
            tv_hot_num1 = (TextView) v.findViewById(R.id.tv_hot_num1);

            view1 = v.findViewById(R.id.view1);


            rl2 = (RelativeLayout) v.findViewById(R.id.rl2);
            tv_title2 = (TextView) v.findViewById(R.id.tv_title2);
            iv_pic2 = (ImageView) v.findViewById(R.id.iv_pic2);


            // Reads through the field just assigned above, which is the same view as v.
            tv_pos = (TextView) this.itemView.findViewById(R.id.tv_pos);

            tv_hot_num2 = (TextView) v.findViewById(R.id.tv_hot_num2);


            view2 = v.findViewById(R.id.view2);


            rl3 = (RelativeLayout) v.findViewById(R.id.rl3);
            tv_title3 = (TextView) v.findViewById(R.id.tv_title3);
            tv_hot_num3 = (TextView) v.findViewById(R.id.tv_hot_num3);

            view3 = v.findViewById(R.id.view3);

            tv_more_rank = (TextView) v.findViewById(R.id.tv_more_rank);

            iv_title_image =  (ImageView) v.findViewById(R.id.iv_title_image);

            rl_pos = (RelativeLayout) v.findViewById(R.id.rl_pos);
        }

    }

    /**
     * Receives the adapter position the clicked row had at its last bind.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
