/*
 * Binds a list of mission items to RecyclerView rows, each showing a name, a created value cut to
 * ten characters, and a cancel option that appears only for status 0. Taps on the cancel view and
 * on the row layout are passed on as the bound position to two optional callbacks set through the
 * setters; while a callback is unset, its taps do nothing. The list given to the constructor is
 * kept by reference, not copied, so getItemCount follows its current size.
 */
package com.alnelix.dysourcedata.sourcedata.adapter.mission;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionResp;

import java.util.ArrayList;

/**
 * 任务列表adapter
 */
public class SourceMissionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<GetSourceMissionResp.ItemsBean> list;
    private OnItemCancelListener mItemCancelListener;
    private OnItemClickListener mItemClickListener;

    public SourceMissionItemAdapter(Context context, ArrayList<GetSourceMissionResp.ItemsBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public interface OnItemCancelListener {
        void onItemCancel(int position);
    }

    public void setItemCancelListener(OnItemCancelListener itemCancelListener) {
        this.mItemCancelListener = itemCancelListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.dyitem_source_mission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Stores the bind-time position as the row view's tag.
        holder.itemView.setTag(position);

        final GetSourceMissionResp.ItemsBean bean = list.get(position);

        ViewHolder hold = (ViewHolder) holder;

        hold.tv_title.setText(bean.getName());
        // A value longer than ten characters is cut to its first ten, so a 19-character value
        // shows characters 0 to 9, and a value of ten or fewer is shown whole; null sets empty
        // text so a recycled row does not keep the previous item's value.
        if (bean.getCreated() != null) {
            if (bean.getCreated().length() > 10) {
                hold.tv_time.setText(bean.getCreated().substring(0, 10));
            }else{
                hold.tv_time.setText(bean.getCreated());
            }
        } else {
            hold.tv_time.setText("");
        }
        //状态为0时才显示取消
        if (bean.getStatus() == 0) {
            hold.ll_option.setVisibility(View.VISIBLE);
        } else {
            // Hiding it explicitly matters because row views are recycled and may still show the
            // option from an earlier item whose status was 0.
            hold.ll_option.setVisibility(View.GONE);
        }

        // Each bind sets a new listener that replaces the one from the row's previous item and
        // captures this bind's position, which is the value the callback receives.
        hold.tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemCancelListener != null) {
                    mItemCancelListener.onItemCancel(position);
                }
            }
        });

        hold.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Finds the row's child views once so binding does not search the layout again; its own
     * itemView field holds the same view as the base class's field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_option;
        RelativeLayout rl;
        TextView tv_quxiao;
        TextView tv_time;
        TextView tv_title;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.ll_option = (LinearLayout) itemView.findViewById(R.id.ll_option);
            this.tv_quxiao = (TextView) itemView.findViewById(R.id.tv_quxiao);
            this.rl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
}
