package com.sytenex.app.ui.mediaqualification.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.mediaqualification.model.GetFaceInfoResp;

import java.util.List;

/**
 * Sensitive faces of an asset: name and its in / out time; the clicked row is highlighted.
 */
public class SensitiveItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<GetFaceInfoResp.ItemsBean> list;
    private OnItemClickListener mItemClickListener;

    public SensitiveItemAdapter(Context context, List<GetFaceInfoResp.ItemsBean> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_sensitive_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GetFaceInfoResp.ItemsBean bean = list.get(position);
        viewHolder.tv_name.setText(bean.getName());
        // Points count frames of 40 ms.
        viewHolder.tv_time.setText(formatTime(bean.getInPoint() * 40L) + " - " + formatTime(bean.getOutPoint() * 40L));
        int color = mContext.getResources().getColor(bean.isClick() ? R.color.color_title_right : R.color.color_333333);
        viewHolder.tv_name.setTextColor(color);
        viewHolder.tv_time.setTextColor(color);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
