/*
 * Renders classify result beans as single-select text labels, reusing each row's `ViewHolder` from
 * the view's tag. `getView` sizes the text by the length of the show name and paints its colour
 * and background from the bean's clicked flag. A tap flips that flag and clears it on every other
 * bean. It then calls `notifyDataSetChanged`, so `getView` runs again and repaints every visible
 * row from the list. Selection lives only in the beans of the list the caller passed in.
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
import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;

import java.util.List;

public class HotContentItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so clicked flags written here are seen by the list's owner, and
     * `getCount` reads its size on each call.
     */
    private List<GetClassifyListResp.ResultListBean> list;

    public HotContentItemAdapter(Context context, List<GetClassifyListResp.ResultListBean> list) {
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
        // Row ids are plain positions, so they shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and has its `TextView` looked up; a recycled row already
        // carries its holder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_content_label, parent, false);
            viewHolder.textView = convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (list.get(position) != null) {
            // Shrink the text size as the label gets longer
            if (list.get(position).getShowName() != null && !list.get(position).getShowName().isEmpty()) {
                // Lengths count UTF-16 chars. A 4-char name gets 14sp, 5 gets 12sp, 6 gets 11sp, 7
                // gets 10sp, and 8 or more get 8sp. A null or empty name keeps whatever size the
                // view last had.
                if (list.get(position).getShowName().length() < 5) {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (list.get(position).getShowName().length() == 5) {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else if (list.get(position).getShowName().length() == 6) {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else if (list.get(position).getShowName().length() == 7) {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }
                viewHolder.textView.setText(list.get(position).getShowName());
            }

            viewHolder.textView.setText(list.get(position).getShowName());
            viewHolder.textView.setTextColor(list.get(position).isClicked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
            viewHolder.textView.setBackgroundResource(list.get(position).isClicked() ? R.drawable.hot_radio_checked : R.drawable.hot_radio_unchecked);
            final ViewHolder finalHolder = viewHolder;
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping rather than setting means a tap on the selected label unselects it,
                    // leaving no bean clicked. The position is the one captured when this listener
                    // was set on the current bind.
                    list.get(position).setClicked(!list.get(position).isClicked());
                    finalHolder.textView.setBackgroundResource(list.get(position).isClicked() ? R.drawable.hot_radio_checked : R.drawable.hot_radio_unchecked);
                    finalHolder.textView.setTextColor(list.get(position).isClicked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
                    // Single selection: clear every other item
                    for (int i = 0; i < list.size(); i++) {
                        if (i != position) {
                            list.get(i).setClicked(false);
                        }
                    }
                    // Redraws the other visible rows so their cleared flags show; this row was
                    // already repainted just above.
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
