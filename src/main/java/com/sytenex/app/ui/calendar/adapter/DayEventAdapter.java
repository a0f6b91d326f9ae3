/*
 * Renders one day's schedule entries in a RecyclerView. The list is owned and mutated by the
 * calendar activity, which calls setDay and notifyDataSetChanged after each change. The day string
 * drives the header text and the time label of each entry. Taps report the bound adapter position
 * through OnItemClickListener.
 */
package com.sytenex.app.ui.calendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.calendar.model.GetCalendarListResp;
import com.sytenex.app.ui.calendar.utils.TimeUtils;

import java.util.List;

public class DayEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the list must never be null.
        return list.size();
    }

    private Context mContext;
    private LayoutInflater mInflater;
    List<GetCalendarListResp.DataBean.ListBean> list;
    /**
     * Date string of the shown day; onBindViewHolder takes substring(5, 10) and substring(0, 16),
     * so it needs at least 16 characters.
     */
    private String day;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public DayEventAdapter(Context context, String day, List<GetCalendarListResp.DataBean.ListBean> list) {
        this.mContext = context;
        this.list = list;
        this.day = day;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dayevent_calendar, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The row's position is read from the tag set in onBindViewHolder, so it follows the last
        // bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        GetCalendarListResp.DataBean.ListBean listBean = list.get(position);
        if (listBean == null) return;

        // The date header appears only above the first row; the else branch hides it again on
        // recycled views.
        if (position == 0) {
            ((ViewHolder) holder).rl_top.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).rl_top.setVisibility(View.GONE);
        }

        // Entries with scType 1 get the orange dot and the extra flag; all others get the green
        // dot and no flag.
        if (listBean.getScType() == 1) {
            ((ViewHolder) holder).iv_pot.setImageResource(R.drawable.bg_orange_pot);
        } else {
            ((ViewHolder) holder).iv_pot.setImageResource(R.drawable.bg_green_pot);
        }

        if (listBean.getScType() == 1) {
            ((ViewHolder) holder).tv_xuanti_flag.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).tv_xuanti_flag.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).tv_date.setText(day.substring(5, 10).replace("-", "月") + "日  " + TimeUtils.getWeek(day.substring(0, 16)));
        ((ViewHolder) holder).tv_title.setText(listBean.getScContent());
        // An entry starting after the day's midnight shows start to end when both fall on the same
        // date, otherwise start to 24:00. An entry that began earlier shows the full-day text,
        // unless it ends within 24 hours of midnight and not at 23:59:59. For example, a run from
        // 10:00 the day before to 15:00 today leaves 15 hours, under 86,400,000 ms, so the label
        // is 00:00 followed by getHours of the end.
        if (TimeUtils.getTimeMills2(day) < (TimeUtils.getTimeMills2(listBean.getStartDate()))) {
            if (listBean.getStartDate().substring(0, 10).equals(listBean.getEndDate().substring(0, 10))) {
                ((ViewHolder) holder).tv_time.setText(TimeUtils.getHours(TimeUtils.getTimeMills2(listBean.getStartDate())) + "-" + TimeUtils.getHours(TimeUtils.getTimeMills2(listBean.getEndDate())));
            } else {
                ((ViewHolder) holder).tv_time.setText(TimeUtils.getHours(TimeUtils.getTimeMills2(listBean.getStartDate())) + "-" + "24:00");
            }
        } else if (TimeUtils.getTimeMills2(day) >= (TimeUtils.getTimeMills2(listBean.getStartDate()))) {
            if ((TimeUtils.getTimeMills2(listBean.getEndDate())) - (TimeUtils.getTimeMills2(day)) >= 24 * 60 * 60 * 1000) {
                ((ViewHolder) holder).tv_time.setText("全天");
            } else {
                if (listBean.getEndDate().endsWith("23:59:59")) {
                    ((ViewHolder) holder).tv_time.setText("全天");
                } else {
                    ((ViewHolder) holder).tv_time.setText("00:00-" + TimeUtils.getHours(TimeUtils.getTimeMills2(listBean.getEndDate())));
                }
            }
        }
        // Visibility is set in both branches because views are recycled between rows.
        if (listBean.getLocation() != null && !listBean.getLocation().isEmpty()) {
            ((ViewHolder) holder).tv_location.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tv_location.setText(listBean.getLocation());
        } else {
            ((ViewHolder) holder).tv_location.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rl_content uses the position captured at bind time, alongside the tag-based
                // listener on the whole row.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });

    }

    /**
     * Caches the row's child views so binding does no further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pot;
        View itemView;
        LinearLayout rl_top;
        TextView tv_title;
        TextView tv_time;
        TextView tv_date;
        TextView tv_location;
        RelativeLayout rl_content;
        TextView tv_xuanti_flag;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_pot = itemView.findViewById(R.id.iv_pot);
            rl_top = itemView.findViewById(R.id.rl_top);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_location = itemView.findViewById(R.id.tv_location);
            rl_content = itemView.findViewById(R.id.rl_content);
            tv_xuanti_flag = itemView.findViewById(R.id.tv_xuanti_flag);
        }
    }

    /**
     * Receives the adapter position of a tapped row; the activity uses it as an index into the
     * shared list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
