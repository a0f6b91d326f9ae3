/*
 * Binds a list of classify-list entries to label views. Each label shows the entry's showName,
 * with the font shrinking for longer names, and is coloured by the entry's clicked flag. Tapping a
 * label toggles that entry's flag, clears the flag on every other entry, then notifies the adapter
 * so all visible labels redraw, so after a tap at most one entry is clicked. The clicked flags
 * live on the beans of the supplied list, so the caller's list holds the selection state.
 */
package com.solvito.hotspot.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvito.hotspot.R;
import com.solvito.hotspot.model.GetClassifyListResp;

import java.util.List;

public class HotContentItemAdapter extends BaseAdapter {

    /**
     * The caller's list, used directly. getCount, getItem and the click handler all read or write
     * it, so changes the caller makes appear after the next notifyDataSetChanged.
     */
    private List<GetClassifyListResp.ResultListBean> list;
    private Context context;

    public HotContentItemAdapter(Context context, List<GetClassifyListResp.ResultListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The label layout is inflated only when no recycled view is passed in. The holder is
        // stored as the view's tag so a recycled view skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_content_label, parent, false);
            holder.textView = convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Null entries are not bound; the view is returned as it was last bound.
        if (null != list.get(position)) {

            if (list.get(position).getShowName() != null && !list.get(position).getShowName().isEmpty()) {
                // Font size steps down with name length: under 5 characters gives 14sp, 5 gives
                // 12sp, 6 gives 11sp, 7 gives 10sp, and 8 or more gives 8sp. For example, a
                // six-character name renders at 11sp.
                if (list.get(position).getShowName().length() < 5) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (list.get(position).getShowName().length() == 5) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else if (list.get(position).getShowName().length() == 6) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else if (list.get(position).getShowName().length() == 7) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }

                holder.textView.setText(list.get(position).getShowName());
            }

            holder.textView.setText(list.get(position).getShowName());

            // Clicked entries get color_title_right on hot_radio_checked, others color_333333 on
            // hot_radio_unchecked. The click handler applies the same pairs.
            holder.textView.setTextColor(list.get(position).isClicked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
            holder.textView.setBackgroundResource(list.get(position).isClicked() ? R.drawable.hot_radio_checked : R.drawable.hot_radio_unchecked);

            // This effectively-final copy, like the captured position, lets the anonymous listener
            // act on the row and entry bound at this call.
            ViewHolder finalHolder = holder;
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Because the flag toggles, a second tap on the selected label deselects it
                    // and leaves no entry clicked.
                    list.get(position).setClicked(!list.get(position).isClicked());


                    finalHolder.textView.setBackgroundResource(list.get(position).isClicked() ? R.drawable.hot_radio_checked : R.drawable.hot_radio_unchecked);

                    finalHolder.textView.setTextColor(list.get(position).isClicked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));


                    // Clearing every other entry enforces single selection. notifyDataSetChanged
                    // then rebinds the visible rows so a previously selected label loses its
                    // checked look.
                    for (int i = 0; i < list.size(); i++) {
                        if (i != position) {
                            list.get(i).setClicked(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }


        return convertView;
    }

    class ViewHolder {

        TextView textView;

    }
}
