/*
 * Supplies ReportStatusItem entries as text cells from item_report_status for a list-style widget,
 * using the convertView and ViewHolder pattern. A cell is inflated only when no recycled view is
 * offered, and its TextView is kept in the view's tag for reuse. Each cell shows the status name
 * at a size chosen by its length, and switches text color and background drawable on the item's
 * checked flag.
 */
package com.dy.vertiness.report.ui.resourcemap.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.report.ui.resourcemap.model.ReportStatusItem;

import java.util.List;

public class ReportStatusItemAdapter extends BaseAdapter {
    private List<ReportStatusItem> list;
    private Context context;

    public ReportStatusItemAdapter(Context context, List<ReportStatusItem> list) {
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
        // The position doubles as the id, so an id stays attached to an item only while the list
        // order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled convertView already carries the ViewHolder tag set in this branch, so the
        // cast in the else branch depends on every view passed back here having been created by
        // this method.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_report_status, parent,
                    false);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReportStatusItem item = list.get(position);
        if (item != null) {
            // shrink the text size as the status name gets longer
            if (list.get(position).getStatusName() != null && !list.get(position).getStatusName().isEmpty()) {
                if (list.get(position).getStatusName().length() < 5) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (list.get(position).getStatusName().length() == 5) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else if (list.get(position).getStatusName().length() == 6) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else if (list.get(position).getStatusName().length() == 7) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }
                holder.textView.setText(list.get(position).getStatusName());
            }
            holder.textView.setText(list.get(position).getStatusName());
            // Both color and background are set on every bind, so a recycled cell always reflects
            // the current item's checked flag rather than the previous one's.
            holder.textView.setTextColor((list.get(position).isChecked()) ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
            holder.textView.setBackgroundResource((list.get(position).isChecked()) ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
        }

        return convertView;
    }

    /**
     * Holds the cell's single TextView and is stored in the convertView tag.
     */
    class ViewHolder{
        TextView textView;
    }
}
