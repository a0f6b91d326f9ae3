/*
 * Binds subscribe-source entries to label views showing each entry's accountName, with the font
 * shrinking for longer names and colours driven by the entry's checked flag. A tap toggles only
 * its own entry and restyles that view directly. Any number of entries can be checked at once, and
 * the adapter is never notified. The checked flags are stored on the beans of the caller's list.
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
import com.solvito.hotspot.model.GetSubscribeSourceResp;

import java.util.List;

public class SourceSubscribeItemAdapter extends BaseAdapter {

    /**
     * The caller's list, read and written in place; setChecked in the click handler changes the
     * caller's beans.
     */
    private List<GetSubscribeSourceResp.ResultListBean> list;
    private Context context;



    public SourceSubscribeItemAdapter(Context context, List<GetSubscribeSourceResp.ResultListBean> list) {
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view reuses the holder from its tag; otherwise the label layout is inflated
        // and its TextView cached.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_content_label, parent, false);
            holder.textView = convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

             // A null entry clears the text and listener and returns the view without binding colour.
             if (null == list.get(position)){
                  holder.textView.setText(null);
                  holder.textView.setOnClickListener(null);
                  return convertView;
              }



            if (list.get(position).getAccountName() != null && !list.get(position).getAccountName().isEmpty()) {
                // Size steps by length: under 5 characters gives 14sp, 5 gives 12sp, 6 gives 11sp,
                // 7 gives 10sp, and longer names 8sp. For example, an eight-character account name
                // renders at 8sp.
                if (list.get(position).getAccountName().length() < 5) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (list.get(position).getAccountName().length() == 5) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else if (list.get(position).getAccountName().length() == 6) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else if (list.get(position).getAccountName().length() == 7) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }

                holder.textView.setText(list.get(position).getAccountName());
            }

            holder.textView.setText(list.get(position).getAccountName());

                // Checked entries get color_title_right on shape_radio_checked, and unchecked ones
                // get color_333333 on shape_radio_unchecked.
                holder.textView.setTextColor(list.get(position).isChecked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
                holder.textView.setBackgroundResource(list.get(position).isChecked() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);

                // The listener captures this holder and position, so it acts on the entry bound at
                // this call; a rebind replaces it with a new listener.
                ViewHolder finalHolder = holder;
                holder.textView.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {

                            // Only this entry flips and the others keep their state. The view is
                            // restyled in place below because no notifyDataSetChanged follows.
                            list.get(position).setChecked(!list.get(position).isChecked());

                        finalHolder.textView.setTextColor(list.get(position).isChecked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));



                        finalHolder.textView.setBackgroundResource(list.get(position).isChecked() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);

                    }
                });


        return convertView;
    }

    class ViewHolder {

        TextView textView;

    }
}
