/*
 * Renders a ranked issue list from one item layout that holds three sections, and picks one
 * section per row by position. The first issue gets a large card with an image, the next five get
 * numbered rows with images, and the rest get text-only rows. Clicks report the position stored as
 * the row's tag.
 */
package com.alnelix.newhotspot.hotissue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotissue.model.GetIssueListResp;

import java.util.ArrayList;

public class HotIssueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The same list object the caller passed; getItemCount reads its size, so a null list fails
     * when the RecyclerView asks for the count.
     */
    private ArrayList<GetIssueListResp.ResultBean.ResourcesBean> list;
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public HotIssueAdapter(Context context, ArrayList<GetIssueListResp.ResultBean.ResourcesBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_new_hotissue, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // One listener per created view. It reads the Integer tag set in onBindViewHolder, so the
        // position it reports is the last one bound to that view. Nothing happens while no
        // listener is set.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemClickListener) {
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // Each branch hides the sections it does not use, because a recycled holder may come from
        // a row of another kind. Position 0 uses rl1. Positions 1 to 5 use rl2 and show the rank
        // as position + 1, so position 3 shows 4. Position 6 onward uses rl3, with no image.
        if (position == 0) {
            ((ViewHolder) holder).rl1.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).view1.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).rl2.setVisibility(View.GONE);
            ((ViewHolder) holder).view2.setVisibility(View.GONE);
            ((ViewHolder) holder).rl3.setVisibility(View.GONE);
            ((ViewHolder) holder).view3.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_title1.setText(list.get(0).getTitle().trim());
            ((ViewHolder) holder).tv_hot_num1.setText("热度值 " + list.get(0).getCurrentHeat());
            // The first card passes a different default drawable resource from the numbered rows.
            GlideUtils.setGlideRoundImage(mContext, list.get(0).getBehalfImagePath(), R.drawable.img_hotissue_default, 2, ((ViewHolder) holder).iv_pic1);
        } else if (position > 0 && position < 6) {
            ((ViewHolder) holder).rl1.setVisibility(View.GONE);
            ((ViewHolder) holder).view1.setVisibility(View.GONE);
            ((ViewHolder) holder).rl2.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tv_pos.setText((position + 1) + "");
            ((ViewHolder) holder).rl3.setVisibility(View.GONE);
            ((ViewHolder) holder).view3.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_title2.setText("        " + list.get(position).getTitle().trim());
            ((ViewHolder) holder).tv_hot_num2.setText("热度值 " + list.get(position).getCurrentHeat());
            GlideUtils.setGlideRoundImage(mContext, list.get(position).getBehalfImagePath(), R.drawable.img_hotissue_default1, 2, ((ViewHolder) holder).iv_pic2);
            // Position 5 ends the numbered block, so its divider view2 is hidden and tv_more_rank
            // is shown. Positions 1 to 4 do the opposite, and rows from 6 onward hide
            // tv_more_rank, so a reused holder drops the link.
            if (position == 5) {
                ((ViewHolder) holder).view2.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_more_rank.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).view2.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_more_rank.setVisibility(View.GONE);
            }
        } else if (position >= 6) {
            ((ViewHolder) holder).rl1.setVisibility(View.GONE);
            ((ViewHolder) holder).view1.setVisibility(View.GONE);
            ((ViewHolder) holder).rl2.setVisibility(View.GONE);
            ((ViewHolder) holder).view2.setVisibility(View.GONE);
            ((ViewHolder) holder).rl3.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).view3.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tv_more_rank.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_title3.setText(list.get(position).getTitle().trim());
            ((ViewHolder) holder).tv_hot_num3.setText("热度值 " + list.get(position).getCurrentHeat());
        }
    }

    @Override
    public int getItemCount() {
        // With fewer than six items, no row reaches position 5, so the branch that shows
        // tv_more_rank never runs.
        return list.size();
    }

    /**
     * Looks up the views of all three sections once, so binding can switch a reused holder between
     * layouts by visibility alone.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //第一行
        RelativeLayout rl1;
        View view1;
        TextView tv_title1;
        ImageView iv_pic1;
        TextView tv_hot_num1;

        //第二行
        RelativeLayout rl2;
        View view2;
        TextView tv_pos;
        TextView tv_title2;
        ImageView iv_pic2;
        TextView tv_hot_num2;
        TextView tv_more_rank;

        //第三行
        RelativeLayout rl3;
        View view3;
        TextView tv_title3;
        TextView tv_hot_num3;

        View itemView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            //第一行
            rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
            tv_title1 = (TextView) view.findViewById(R.id.tv_title1);
            iv_pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
            tv_hot_num1 = (TextView) view.findViewById(R.id.tv_hot_num1);
            view1 = view.findViewById(R.id.view1);

            //第二行
            rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
            tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
            iv_pic2 = (ImageView) view.findViewById(R.id.iv_pic2);
            tv_pos = (TextView) view.findViewById(R.id.tv_pos);
            tv_hot_num2 = (TextView) view.findViewById(R.id.tv_hot_num2);
            view2 = view.findViewById(R.id.view2);

            //第三行
            rl3 = (RelativeLayout) view.findViewById(R.id.rl3);
            tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
            tv_hot_num3 = (TextView) view.findViewById(R.id.tv_hot_num3);
            view3 = view.findViewById(R.id.view3);

            // Looked up apart from the three sections; the numbered branch and the text-only
            // branch both set its visibility.
            tv_more_rank = (TextView) view.findViewById(R.id.tv_more_rank);
        }
    }

    /**
     * Receives the position taken from the clicked row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
