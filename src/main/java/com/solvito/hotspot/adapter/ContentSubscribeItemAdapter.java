package com.solvito.hotspot.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvito.hotspot.R;
import com.solvito.hotspot.model.GetSubscribeContentResp;

import java.util.List;

/**
 * List adapter for subscribed content classifications. isChecked() on each item decides colour and
 * background, and a click toggles it.
 */
public class ContentSubscribeItemAdapter extends BaseAdapter {
    private Context context;
    private List<GetSubscribeContentResp.ResultListBean> list;
    public ContentSubscribeItemAdapter(Context context, List<GetSubscribeContentResp.ResultListBean> list) {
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

    /**
     * Ids are positions, so an id changes whenever the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView textView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and keeps its holder in the tag. A recycled row reuses
        // that holder, so each bind must reset every property it shows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_content_label, parent, false);
            holder.textView = convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.get(position) != null){
            if (list.get(position).getContentClassifyName()!=null&&!list.get(position).getContentClassifyName().isEmpty()){
                // Longer names get smaller text. For example, a 4-character name gets 14sp, 7
                // characters 10sp, and 8 or more 8sp.
                if (list.get(position).getContentClassifyName().length()<5){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }else if (list.get(position).getContentClassifyName().length()==5){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                }else if (list.get(position).getContentClassifyName().length()==6){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                }else if (list.get(position).getContentClassifyName().length()==7){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                }else {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
                }
                holder.textView.setText(list.get(position).getContentClassifyName());
            }
            // This runs even for a null or empty name. A null name gives empty text, so a recycled
            // row does not keep the old label.
            holder.textView.setText(list.get(position).getContentClassifyName());
            holder.textView.setTextColor(list.get(position).isChecked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
            holder.textView.setBackgroundResource(list.get(position).isChecked() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
            final ViewHolder finalHolder = holder;
            // Set on every bind so that the captured position matches the row now shown.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written back to the list item, so the choice survives scrolling
                    // and is what later binds read. Colour and background are redrawn from the new
                    // value.
                    list.get(position).setChecked(!list.get(position).isChecked());
                    finalHolder.textView.setTextColor(list.get(position).isChecked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));
                    finalHolder.textView.setBackgroundResource(list.get(position).isChecked() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
                }
            });
        }
        return convertView;
    }
}
