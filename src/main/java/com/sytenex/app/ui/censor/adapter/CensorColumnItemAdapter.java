/*
 * Shows column entries as labels that the user can toggle on and off, for a list or grid
 * AdapterView. getView inflates a row or reuses one, and sizes the text by the length of the
 * column name. It colours the label from the entry's checked flag. A click flips that flag on the
 * list entry itself and repaints only that label. The caller keeps the list and reads the
 * selection back from the same beans, because no notify call is made.
 */
package com.sytenex.app.ui.censor.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.censor.model.GetCensorColumnListResp;

import java.util.List;

public class CensorColumnItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and not copied, so each toggle writes into the caller's beans. getCount
     * calls size(), so this must not be null.
     */
    private List<GetCensorColumnListResp.DataBean> list;

    public CensorColumnItemAdapter(Context context, List<GetCensorColumnListResp.DataBean> list) {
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
        // The position is used as the id, so an id names a slot in the list and not a particular
        // column.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when no recycled view is passed in. The holder is stored as the
        // view's tag, so a reused row skips findViewById.
        if (convertView==null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_content_label, parent, false);
            holder.textView = (TextView)convertView.findViewById(R.id.textView);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // A null entry skips all binding, so the row keeps whatever the last entry bound to it
        // set.
        if (list.get(position) != null) {
            // Shrink the label text as the column name gets longer
            if(list.get(position).getColumnname()!=null&&!list.get(position).getColumnname().isEmpty()){
                // Sizes by length: "abcd" (4 chars) gets 14sp, 5 chars 12sp, 6 chars 11sp, 7 chars
                // 10sp, and 8 or more 8sp.
                if(list.get(position).getColumnname().length()<5){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }else if(list.get(position).getColumnname().length()==5){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }else if(list.get(position).getColumnname().length()==6){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                }else if(list.get(position).getColumnname().length()==7){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                }else{
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }
                holder.textView.setText(list.get(position).getColumnname());
            }
            holder.textView.setText(list.get(position).getColumnname());
            // A checked entry gets color_title_right with shape_radio_checked. An unchecked one
            // gets color_333333 with shape_radio_unchecked.
            holder.textView.setTextColor(list.get(position).isChecked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
            holder.textView.setBackgroundResource(list.get(position).isChecked() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);


            // Set again on every bind so the listener holds the current position and holder.
            // Otherwise a recycled row would toggle the entry it showed before.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    list.get(position).setChecked(!list.get(position).isChecked());
                    holder.textView.setTextColor(list.get(position).isChecked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
                    holder.textView.setBackgroundResource(list.get(position).isChecked() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
                }
            });
        }
        return convertView;
    }

    class ViewHolder{
        TextView textView;
    }
}
