/*
 * Renders subscribe-source beans as multi-select text labels, reusing each row's `ViewHolder` from
 * the view's tag. `getView` sizes the text by the account name's length and paints its colour and
 * background from the bean's checked flag. A tap flips only that bean's flag and repaints its own
 * row directly, without `notifyDataSetChanged`. Because of this, any number of sources can be
 * checked at once. Checked state lives in the beans of the caller's list.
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
import com.alnelix.newhotspot.hotclue.model.GetSubscribeSourceResp;

import java.util.List;

public class SourceSubscribeItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared by reference with the caller, who can read the checked flags after the user taps.
     */
    private List<GetSubscribeSourceResp.ResultListBean> list;

    public SourceSubscribeItemAdapter(Context context, List<GetSubscribeSourceResp.ResultListBean> list) {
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
        // Ids equal positions and do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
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
            if (list.get(position).getAccountName() != null && !list.get(position).getAccountName().isEmpty()) {
                // For example, a 6-char account name gets 11sp, and 8 or more chars drop to 8sp. A
                // null or empty name leaves the size from the view's last use.
                if (list.get(position).getAccountName().length() < 5) {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (list.get(position).getAccountName().length() == 5) {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else if (list.get(position).getAccountName().length() == 6) {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else if (list.get(position).getAccountName().length() == 7) {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }
                viewHolder.textView.setText(list.get(position).getAccountName());
            }

            viewHolder.textView.setText(list.get(position).getAccountName());
            viewHolder.textView.setTextColor(list.get(position).isChecked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
            viewHolder.textView.setBackgroundResource(list.get(position).isChecked() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
            final ViewHolder finalHolder = viewHolder;
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this bean toggles and the other rows keep their state, which is why
                    // this row is repainted here instead of through `notifyDataSetChanged`.
                    list.get(position).setChecked(!list.get(position).isChecked());
                    finalHolder.textView.setTextColor(list.get(position).isChecked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
                    finalHolder.textView.setBackgroundResource(list.get(position).isChecked() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
                }
            });
        } else {
            // A null bean blanks the recycled row and drops its listener, so the row neither shows
            // nor toggles the bean that last used this view.
            viewHolder.textView.setText(null);
            viewHolder.textView.setOnClickListener(null);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
