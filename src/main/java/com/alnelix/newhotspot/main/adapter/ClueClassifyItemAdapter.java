/*
 * Binds category entries to toggleable label views and shows each entry's showName. Its state flag
 * is the subscribe flag rather than a checked flag. A tap flips subscribe on the entry in the list
 * passed to the constructor and restyles only that label, so the chosen categories can be read
 * back from that same list.
 */
package com.alnelix.newhotspot.main.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotclue.model.ClueAllContentClassifyResp;

import java.util.List;

/**
* 手动订阅类目条目 adapter
*/
public class ClueClassifyItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; taps write the subscribe flag straight into these entries.
     */
    private List<ClueAllContentClassifyResp.ResultListBean> list;

    public ClueClassifyItemAdapter(Context context, List<ClueAllContentClassifyResp.ResultListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflates and tags a holder only when no recycled view is given; otherwise it takes the
        // holder from the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_content_label, viewGroup, false);
            holder.textView = (TextView) view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Null entries bind nothing, so a recycled view keeps its previous text and style.
        if (list.get(i)!=null) {
            if (list.get(i).getShowName() != null && !list.get(i).getShowName().isEmpty()) {
                // Font size steps down with name length: under 5 chars 14sp, 5 gives 12sp, 6 gives
                // 11sp, 7 gives 10sp, 8 or more 8sp; a 9-char name gets 8sp. An empty or null name
                // leaves the size unchanged.
                if (list.get(i).getShowName().length() < 5) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                } else if (list.get(i).getShowName().length() == 5) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                } else if (list.get(i).getShowName().length() == 6) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                } else if (list.get(i).getShowName().length() == 7) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                } else {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
                }
                holder.textView.setText(list.get(i).getShowName());
            }
            holder.textView.setText(list.get(i).getShowName());
            // Subscribed entries get the accent color and checked shape; others get the plain
            // color and unchecked shape.
            holder.textView.setTextColor(list.get(i).isSubscribe() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
            holder.textView.setBackgroundResource(list.get(i).isSubscribe() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
            // Rebinding replaces the listener, so a recycled view always toggles the entry at its
            // current position; only this label is restyled, with no adapter notification.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    list.get(i).setSubscribe(!list.get(i).isSubscribe());
                    holder.textView.setTextColor(list.get(i).isSubscribe() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
                    holder.textView.setBackgroundResource(list.get(i).isSubscribe() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
                }
            });
        }

        return view;
    }

    class ViewHolder {
        TextView textView;
    }
}
