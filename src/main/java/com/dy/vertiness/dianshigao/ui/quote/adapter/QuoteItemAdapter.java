/*
 * Supplies the column filter grid in the quote activity's drawer, with one text cell per MoldInfo.
 * It stores the caller's list reference rather than a copy, so the activity's setChecked changes
 * followed by notifyDataSetChanged are what redraw the selection. getView inflates
 * R.layout.v_item_annou_gv once per recycled cell and caches its TextView in the view tag. It then
 * sets the text's size, color and background from the name's length and the checked flag.
 */
package com.dy.vertiness.dianshigao.ui.quote.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class QuoteItemAdapter extends BaseAdapter {
    private Context context;
    private List<MoldInfo> list;

    public QuoteItemAdapter(Context context, List<MoldInfo> list) {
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
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and tagged only once; a recycled convertView reuses its cached
        // TextView.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.v_item_annou_gv, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.get(position) != null) {
            if (list.get(position).getName() != null && !list.get(position).getName().isEmpty()) {
                //设置字体大小
                if(list.get(position).getName().length()<5){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }else if(list.get(position).getName().length()==5){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }else if(list.get(position).getName().length()==6){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }else if(list.get(position).getName().length()==7){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                }else{
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                }

                holder.textView.setText(list.get(position).getName());
                // Checked cells get the highlight color and the checked shape, and the others get
                // the normal pair. Only one entry shows as checked because the activity's click
                // handler unchecks all the rest.
                holder.textView.setTextColor(list.get(position).isChecked() ? context.getResources().getColor(R.color.color_FF9B11) : context.getResources().getColor(R.color.color_333333));
                holder.textView.setBackgroundResource(list.get(position).isChecked() ? R.drawable.v_shape_radiobutton2_checked : R.drawable.v_shape_radiobutton2_normal);
            }
            holder.textView.setText(list.get(position).getName());
        }
        return convertView;
    }

    /**
     * Holds the single TextView looked up for each inflated cell.
     */
    class ViewHolder {
        TextView textView;
    }

}
