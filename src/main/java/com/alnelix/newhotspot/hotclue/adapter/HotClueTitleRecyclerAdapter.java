/*
 * Shows channel names as selectable items in a RecyclerView. Each item's isClicked flag picks the
 * highlighted or default background and text colour, and the first item gets an extra left margin.
 * Taps report the bound position to the listener set by setItemClickListener. The adapter never
 * changes isClicked itself, so the caller must update the list and notify the adapter.
 */
package com.alnelix.newhotspot.hotclue.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.main.model.NewsChannel;

import java.util.ArrayList;

/**
 * 热点线索Grid适配器
 */

public class HotClueTitleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<NewsChannel> list;

    private LayoutInflater mInflater;
    private Context context;

    public HotClueTitleRecyclerAdapter(Context context, ArrayList<NewsChannel> dataList) {
        this.list = dataList;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }
    /**
     인터페이스
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.gridview_item, parent, false);
        RecyclerView.ViewHolder holder= new ViewHolder(v);

        return holder;
    }

    /**
     * Converts dp to pixels with the system display density, rounding to nearest by adding 0.5
     * before truncating: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemName.setText(list.get(position).getChannelName());

        // New layout params on every bind, so a view that held the first item loses that margin
        // when rebound at another position.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(position==0){
            params.setMargins(dp2px(10), 0, 0, 0);
        }else{
            params.setMargins(0, 0, 0, 0);
        }
        viewHolder.itemName.setLayoutParams(params);

        // Each branch sets both background and text colour, so a recycled view never keeps the
        // other state's look.
        if(list.get(position).isClicked()){
            viewHolder.itemName.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.color_FFFEFE));
        }else{
            viewHolder.itemName.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.color_666666));
        }


        // The final position is captured at bind time; a new listener on each bind keeps it
        // matched to the row's current item.
        viewHolder.itemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemClickListener != null)
                    mItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * The list must be non-null here.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The item id is just the position.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName;
        public RelativeLayout rl;
        public ViewHolder(final View view) {
            super(view);
            itemName=(TextView) view.findViewById(R.id.itemName);
            rl=(RelativeLayout)view.findViewById(R.id.rl);




        }
    }
}
