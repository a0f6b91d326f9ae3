package com.sytenex.app.ui.calendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.calendar.model.CalendarRemindBean;
import com.sytenex.app.ui.calendar.utils.IKeyMgr;

import java.util.List;

/**
 * Choice list of the remind and repeat screens: one row per option, ticked when the key manager
 * (the screen's chosen ids) holds the option's id.
 */
public class CalendarRemindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CalendarRemindBean> list;
    private IKeyMgr keyMgr;
    private OnItemClickListener mItemClickListener;

    public CalendarRemindAdapter(Context context, List<CalendarRemindBean> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_calendar_remind, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        CalendarRemindBean bean = list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(bean.getRemindStr());
        boolean chosen = keyMgr != null && keyMgr.hasKey(bean.getId());
        viewHolder.tv_name.setTextColor(mContext.getResources().getColor(chosen ? R.color.color_title_right : R.color.color_333333));
        viewHolder.iv_check.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_check;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
