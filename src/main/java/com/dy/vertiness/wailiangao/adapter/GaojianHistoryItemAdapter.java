/*
 * Shows a manuscript's operation history as a RecyclerView timeline, one row per record with its
 * time and a sentence built from operator, operation type and target. Each row shows at most one
 * of three connector layouts chosen by position: first, middle or last, and none when the list
 * holds a single record. The list passed in is kept by reference, so the caller refreshes the
 * adapter after changing it.
 */
package com.dy.vertiness.wailiangao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.wailiangao.info.GetManuscriptOperateResp;

import java.util.List;

/**
 * @Description: 稿件操作记录的适配器
 */
public class GaojianHistoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller; both the row count and the first/middle/last layout choice read its
     * current size.
     */
    private List<GetManuscriptOperateResp.DataBean> list;


    //初始化适配器数据
    public GaojianHistoryItemAdapter(Context context, List<GetManuscriptOperateResp.DataBean> data) {
        mContext = context;
        list = data;
        mInflater = LayoutInflater.from(mContext);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, since viewType is ignored.
        View view = mInflater.inflate(R.layout.item_gaojian_historyl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Example with 4 records: position 0 shows rl1, positions 1 and 2 show rl2, position 3
        // shows rl3; a single record hides all three. Each branch sets all three visibilities, so
        // a recycled holder never keeps another row's connectors.
        if (list.size() == 1) {
            ((ViewHolder) holder).rl1.setVisibility(View.GONE);
            ((ViewHolder) holder).rl2.setVisibility(View.GONE);
            ((ViewHolder) holder).rl3.setVisibility(View.GONE);

        } else if (position == 0) {
            ((ViewHolder) holder).rl1.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).rl2.setVisibility(View.GONE);
            ((ViewHolder) holder).rl3.setVisibility(View.GONE);
        } else if (position == (list.size() - 1)) {

            ((ViewHolder) holder).rl1.setVisibility(View.GONE);
            ((ViewHolder) holder).rl2.setVisibility(View.GONE);
            ((ViewHolder) holder).rl3.setVisibility(View.VISIBLE);

        } else {
            ((ViewHolder) holder).rl1.setVisibility(View.GONE);
            ((ViewHolder) holder).rl2.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).rl3.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).tv_time.setText(list.get(position).getOperateTime());
        // Operate types are matched by exact string. Only these three types set a description;
        // any other type clears tv_title.
        if ("复制稿件自".equals(list.get(position).getOperateType())) {
            ((ViewHolder) holder).tv_title.setText("被" + list.get(position).getOperateUserName() + "从" + list.get(position).getOperateTargetName() + "复制过来");
        } else if ("签发稿件".equals(list.get(position).getOperateType())) {
            ((ViewHolder) holder).tv_title.setText("被" + list.get(position).getOperateUserName() + "选至" + list.get(position).getOperateTargetName() + "（" + list.get(position).getOperateTargetName() + "是分发目标）");
        } else if ("复制稿件".equals(list.get(position).getOperateType())) {
            ((ViewHolder) holder).tv_title.setText("被" + list.get(position).getOperateUserName() + "选至" + list.get(position).getOperateTargetName());

        } else {
            ((ViewHolder) holder).tv_title.setText("");
        }


    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so the size checks in onBindViewHolder never see size 0.
        return list.size();
    }


    /**
     * Finds the connector layouts and text views once per created row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        RelativeLayout rl1;
        RelativeLayout rl2;
        TextView tv_title;
        RelativeLayout rl3;
        TextView tv_time;
        ImageView iv_rank;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
            rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            rl3 = (RelativeLayout) view.findViewById(R.id.rl3);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    //item的点击事件
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private OnItemClickListener mItemClickListener;

    //点击事件的接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
