/*
 * Binds a list of share entries to rows showing title, time, sharer name and an optional column
 * label, and reports taps as a row position through OnItemClickListener. The adapter holds the
 * caller's list by reference, so the owner changes that list and then notifies the adapter. The
 * row position travels two ways: onBindViewHolder stores it as the item view's tag, which the
 * listener set once in onCreateViewHolder reads back, and it is also captured in a listener on the
 * inner rl layout.
 */
package com.dy.vertiness.report.ui.team;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.model.GetShareListResp;
import com.dy.vertiness.R;

import java.util.List;

public class TeamReportItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GetShareListResp.ShareDetailListBean> list;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Optional; the item-view listener checks it for null before use.
     */
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }


    public TeamReportItemAdapter(Context mContext, List<GetShareListResp.ShareDetailListBean> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View finalView = mInflater.inflate(R.layout.v_item_team_report, parent, false);
        final RecyclerView.ViewHolder viewHolder = new ViewHolder(finalView);
        // Set once per holder; because holders are recycled, the position is read from the tag at
        // click time instead of being captured here.
        finalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((Integer) finalView.getTag());
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The tag must be refreshed on every bind so an item-view click reports the row now shown,
        // not the one the holder first held.
        holder.itemView.setTag(position);
        GetShareListResp.ShareDetailListBean shareDetailListBean = list.get(position);
        if(shareDetailListBean!=null){
            ViewHolder vh = (ViewHolder) holder;
            vh.tv_title.setText(shareDetailListBean.getTitle());
            vh.tv_time.setText(shareDetailListBean.getTime());
            vh.tv_name.setText(shareDetailListBean.getShareUserName());
            // A null or empty column hides both the label and its divider line, so a recycled row
            // does not keep an earlier row's column.
            if(shareDetailListBean.getColumn()!=null&&!shareDetailListBean.getColumn().isEmpty()){
                vh.tv_column.setVisibility(View.VISIBLE);
                vh.view_line.setVisibility(View.VISIBLE);
                vh.tv_column.setText(shareDetailListBean.getColumn());
            }else{
                vh.tv_column.setVisibility(View.GONE);
                vh.view_line.setVisibility(View.GONE);
            }
            // Taps on rl report the position captured at bind time.
            vh.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count follows the owner's changes once it
        // notifies.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        TextView tv_time,tv_name,tv_title,tv_column;
        RelativeLayout rl;
        View view_line;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_column = (TextView) itemView.findViewById(R.id.tv_column);
            view_line = itemView.findViewById(R.id.view_line);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
