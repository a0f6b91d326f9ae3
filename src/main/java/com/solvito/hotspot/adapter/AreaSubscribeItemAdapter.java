/*
 * Binds subscribed-area entries to toggleable labels inflated from item_content_label, with the
 * font sized by show-name length and the style taken from each bean's checked flag. A tap flips
 * isChecked on the bean in the caller's list and restyles that label in place, so the list itself
 * holds the current selection. Recycled rows reuse a ViewHolder kept in the view tag.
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
import com.solvito.hotspot.model.GetSubscribeAreaResp;

import java.util.List;

public class AreaSubscribeItemAdapter extends BaseAdapter {
    /**
     * Stored by reference: taps change isChecked on these beans, and the count follows the list's
     * current size.
     */
    private List<GetSubscribeAreaResp.ResultListBean> list;
    private Context context;

    public AreaSubscribeItemAdapter(Context context, List<GetSubscribeAreaResp.ResultListBean> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A holder is created only for a newly inflated view; a reused convertView returns its
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_content_label, parent, false);
            holder.textView = convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.get(position) != null) {
            if (list.get(position).getShowName() != null && !list.get(position).getShowName().isEmpty()) {
                // Length buckets: below 5 chars gives 14sp, 5 gives 12sp, 6 gives 11sp, 7 gives
                // 10sp, and 8 or more gives 8sp. For example, a 5-char name gets 12sp.
                if (list.get(position).getShowName().length()<5){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }else if (list.get(position).getShowName().length()==5){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                }else if (list.get(position).getShowName().length()==6){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                }else if (list.get(position).getShowName().length()==7){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                }else {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
                }
                holder.textView.setText(list.get(position).getShowName());
            }
            // The text is set here whatever the name holds; for a null or empty name the font size
            // block above is skipped, so the size stays as the recycled view last had it.
            holder.textView.setText(list.get(position).getShowName());
            // Checked entries use color_title_right on shape_radio_checked, and unchecked entries
            // use color_333333 on shape_radio_unchecked.
            holder.textView.setTextColor(list.get(position).isChecked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
            holder.textView.setBackgroundResource(list.get(position).isChecked() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
            final ViewHolder finalHolder = holder;
            // Replaced on each bind; the captured final position ties the listener to the entry
            // this view is showing now.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle first, then restyle from the new value, without a full
                    // notifyDataSetChanged.
                    list.get(position).setChecked(!list.get(position).isChecked());
                    finalHolder.textView.setBackgroundResource(list.get(position).isChecked() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
                    finalHolder.textView.setTextColor(list.get(position).isChecked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
