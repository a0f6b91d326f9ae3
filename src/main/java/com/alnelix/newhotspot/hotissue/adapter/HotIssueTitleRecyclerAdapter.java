/*
 * Shows each entry of a caller-supplied classify list as a tappable label inflated from
 * gridview_item, with its show name as the text and a selected or unselected style chosen by its
 * clicked flag. The constructor keeps the list reference without copying it, so later edits by the
 * caller are what getItemCount and binding see. A tap on a label passes the bound position to an
 * optional OnItemClickListener. The adapter never changes clicked flags itself, so any change of
 * selection has to happen in that listener, followed by a refresh of the adapter.
 */
package com.alnelix.newhotspot.hotissue.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;

import java.util.ArrayList;

public class HotIssueTitleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * The caller's list object; it must not be null, because getItemCount calls size() on it and
     * binding calls get() on it.
     */
    private ArrayList<GetClassifyListResp.ResultListBean> list;
    /**
     * Stays null until setItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener mItemClickListener;

    public HotIssueTitleRecyclerAdapter(Context context, ArrayList<GetClassifyListResp.ResultListBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gridview_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast; e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px. It reads the system display metrics, not the adapter's context.
     */
    public static int dp2px( float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.itemName.setText(list.get(position).getShowName());
            //处理第一个item的左侧margin
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // New LayoutParams are set on every bind because views are recycled; the else branch
            // resets the margin to zero so a view first bound at position 0 does not carry its
            // left inset to other positions.
            if (position == 0 ) {
                layoutParams.setMargins(dp2px(10), 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
        viewHolder.itemName.setLayoutParams(layoutParams);
        // Both branches set the background and the text colour, so a recycled view never keeps the
        // look of its previous item.
        if (list.get(position).isClicked()) {
            viewHolder.itemName.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.color_FFFEFE));
        } else {
            viewHolder.itemName.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
        // A new click listener is made on each bind, and it reports the position captured at that
        // moment.
        viewHolder.itemName.setOnClickListener(new View.OnClickListener() {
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
        return this.list.size();
    }

    @Override
    public long getItemId(int index) {
        return (long) index;
    }

    /*item*/
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView itemName;
        public RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            itemName = (TextView) itemView.findViewById(R.id.itemName);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }

    }

    /**
     * Receives the position of the tapped label as captured when its view was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
