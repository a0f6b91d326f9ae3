/*
 * Feeds a list of area entries into a list or grid of labels, one TextView per entry inflated from
 * item_content_label. Each bind sizes the font by the length of the show name and styles the label
 * by the entry's subscribe flag. Tapping a label flips that flag on the bean in the list and
 * restyles the same view at once, so the code that passed the list in can read the selection
 * straight from its beans.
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
import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;

import java.util.List;

public class AreaClassifyItemAdapter extends BaseAdapter {
    /**
     * Stored by reference, not copied: the click handler writes into these beans, and getCount
     * reads the current size on every call.
     */
    private List<AllAreaClassifyResp.ResultListBean> list;
    private Context context;

    public AreaClassifyItemAdapter(Context context, List<AllAreaClassifyResp.ResultListBean> list) {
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
        // The position doubles as the id, so an id follows the slot, not the entry, if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated row builds a holder; a recycled convertView already carries its
        // holder in the tag, which saves the findViewById lookup.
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
                // Font steps down by name length: under 5 chars gives 14sp, exactly 5 gives 12sp,
                // 6 gives 11sp, 7 gives 10sp, and 8 or more gives 8sp. For example, a 6-char name
                // is drawn at 11sp. It is set on every bind because a recycled view keeps the last
                // size it was given.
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
            } else {
                // Clears text left over from a recycled row; the font size stays as the previous
                // bind left it.
                holder.textView.setText("");
            }
            // Subscribed entries get color_title_right on shape_radio_checked and the rest get
            // color_333333 on shape_radio_unchecked; the click handler repeats this same mapping.
            holder.textView.setTextColor(list.get(position).isSubscribe() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
            holder.textView.setBackgroundResource(list.get(position).isSubscribe() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
            final ViewHolder finalHolder = holder;
            // Every bind sets a new listener, so a recycled view always acts on the position it
            // now shows.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped first so the two style lines below read the new value;
                    // the view is restyled directly, without notifyDataSetChanged.
                    list.get(position).setSubscribe(!list.get(position).isSubscribe());
                    finalHolder.textView.setTextColor(list.get(position).isSubscribe() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
                    finalHolder.textView.setBackgroundResource(list.get(position).isSubscribe() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
