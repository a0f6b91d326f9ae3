/*
 * Binds the list of event trackers into `item_event_trace` rows. Each row shows the news count,
 * the title, the must-contain words and the creation day. A row whose creation time is more than
 * 30 days old gets a rebuild button, a second background and a second count icon. Clicking the
 * body, rebuild or delete passes the row position, as it was at bind time, to the matching
 * listener if one is set. If no listener is set, the tap is ignored.
 */
package com.alnelix.newhotspot.eventtrace.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.eventtrace.model.EventTraceListResp;
import com.alnelix.newhotspot.utils.TimeUtils;

import java.text.ParseException;
import java.util.List;

/**
 * 事件追踪首页列表的适配器
 */
public class EventTraceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds the caller's list reference, not a copy, so changes the caller makes to it show up
     * after a notify call.
     */
    private List<EventTraceListResp.ResultBean.ResourcesBean> list;
    private boolean isPublic;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * When null, taps on a row body do nothing. The rebuild and delete listeners below follow the
     * same rule.
     */
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemRebuildListener {
        void onItemRebuild(int position);
    }
    private OnItemRebuildListener mItemRebuildListener;

    public void setItemRebuildListener(OnItemRebuildListener listener) {
        mItemRebuildListener = listener;
    }


    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
    private OnItemDeleteListener mItemDeleteListener;

    public void setItemDeleteListener(OnItemDeleteListener listener) {
        mItemDeleteListener = listener;
    }

    public EventTraceItemAdapter(Context context, List<EventTraceListResp.ResultBean.ResourcesBean> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_event_trace, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The row view is tagged with its bound position.
        holder.itemView.setTag(position);
        ((ViewHolder) holder).tv_num.setText("新闻量：" + list.get(position).getEventNewsCount());//新闻量
        ((ViewHolder) holder).tv_title.setText(list.get(position).getTrackerName());//专题标题
        ((ViewHolder) holder).tv_name.setText(list.get(position).getMustContainWords());//必含词
        // Only strings longer than ten characters are shown. The first ten characters are kept and
        // hyphens become slashes. A null time, or one of ten characters or fewer, shows an empty
        // label.
        if (list.get(position).getCreateTime() != null && list.get(position).getCreateTime().length() >10) {
            ((ViewHolder) holder).tv_time.setText(list.get(position).getCreateTime().substring(0, 10).replace("-","/"));
        } else {
            ((ViewHolder) holder).tv_time.setText("");
        }
        try {
            // 2592000000 ms is 30 × 24 × 60 × 60 × 1000. A row more than that older than now gets
            // the rebuild button and the second style.
            if (System.currentTimeMillis() - TimeUtils.dateToStamp(list.get(position).getCreateTime()) > 2592000000L) {//30天的毫秒数
                ((ViewHolder) holder).tv_rebuild.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).fl.setBackgroundResource(R.drawable.bg_list_item2);
                // The icon sits on the left of the news count, and its bounds come from the
                // drawable's own size.
                Drawable nav_up = mContext.getResources().getDrawable(R.drawable.ic_xinwenliang2);
                ((ViewHolder) holder).tv_num.setCompoundDrawablesWithIntrinsicBounds(nav_up,null,null,null);
            } else {
                ((ViewHolder) holder).tv_rebuild.setVisibility(View.GONE);
                ((ViewHolder) holder).fl.setBackgroundResource(R.drawable.bg_list_item);
                Drawable nav_up = mContext.getResources().getDrawable(R.drawable.ic_xinwenliang1);
                ((ViewHolder) holder).tv_num.setCompoundDrawablesWithIntrinsicBounds(nav_up,null,null,null);
            }
        } catch (ParseException e) {
            // If parsing fails, this row gets the newer style. The other fields and
            // listeners are still bound.
            e.printStackTrace();
            ((ViewHolder) holder).tv_rebuild.setVisibility(View.GONE);
            ((ViewHolder) holder).fl.setBackgroundResource(R.drawable.bg_list_item);
            // Same style as the 30-days-or-newer branch, so a time that `dateToStamp` cannot parse
            // never shows the rebuild button.
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.ic_xinwenliang1);
            ((ViewHolder) holder).tv_num.setCompoundDrawablesWithIntrinsicBounds(nav_up,null,null,null);
        }
        ((ViewHolder) holder).tv_delete.setVisibility(View.VISIBLE);
        //专题详情点击响应事件
        ((ViewHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // `position` is fixed when the row is bound, so the listener gets that value
                    // even if the list has shifted since.
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        //重新构建响应事件
        ((ViewHolder) holder).tv_rebuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemRebuildListener != null) {
                    mItemRebuildListener.onItemRebuild(position);
                }
            }
        });
        //删除点击事件
        ((ViewHolder) holder).tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemDeleteListener != null) {
                    mItemDeleteListener.onItemDelete(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per entry, with no header or footer rows.
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row so that binding does not search the tree
     * again. Its `itemView` field refers to the same view that the base class holds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_title,tv_name,tv_time,tv_num,tv_delete,tv_rebuild;
        LinearLayout ll;
        FrameLayout fl;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_rebuild = (TextView) itemView.findViewById(R.id.tv_rebuild);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            fl = (FrameLayout) itemView.findViewById(R.id.fl);
        }
    }
}
