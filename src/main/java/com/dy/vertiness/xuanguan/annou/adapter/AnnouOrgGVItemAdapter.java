/*
 * Supplies organization entries to an AdapterView through BaseAdapter, one text cell per entry.
 * Cell views are reused through a holder kept in each view's tag. The text size steps down as a
 * name gets longer, so longer names are drawn smaller.
 */
package com.dy.vertiness.xuanguan.annou.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.xuanguan.annou.model.AnnouOrgResp;

import java.util.ArrayList;

public class AnnouOrgGVItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AnnouOrgResp.OrganizationListBean> list;

    public AnnouOrgGVItemAdapter(Context context, ArrayList<AnnouOrgResp.OrganizationListBean> list) {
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
        // The position doubles as the id, so ids follow list order and change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A freshly inflated cell gets a new holder stored in its tag; a recycled cell already
        // carries one, so the lookup runs only once per view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.v_item_annou_gv, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry sets neither text nor size, so the cell keeps whatever the reused view
        // showed before.
        if (list.get(position) != null) {
            if (list.get(position).getName() != null && !list.get(position).getName().isEmpty()) {
                // Size by name length: fewer than 5 characters gives 15sp, 5 gives 13sp, 6 gives
                // 12sp, 7 gives 11sp and 8 or more gives 10sp. A null or empty name skips this
                // choice and keeps the size the reused cell had.
                if (list.get(position).getName().length()<5){
                    viewHolder.textView.setTextSize( TypedValue.COMPLEX_UNIT_SP,15);
                }else if (list.get(position).getName().length()==5){
                    viewHolder.textView.setTextSize( TypedValue.COMPLEX_UNIT_SP,13);
                }else if (list.get(position).getName().length()==6){
                    viewHolder.textView.setTextSize( TypedValue.COMPLEX_UNIT_SP,12);
                }else if (list.get(position).getName().length()==7){
                    viewHolder.textView.setTextSize( TypedValue.COMPLEX_UNIT_SP,11);
                }else {
                    viewHolder.textView.setTextSize( TypedValue.COMPLEX_UNIT_SP,10);
                }
                viewHolder.textView.setText(list.get(position).getName());

            }
            // Runs for every non-null entry, including those whose name is null or empty.
            viewHolder.textView.setText(list.get(position).getName());
        }

        return convertView;
    }


    /**
     * Caches the single text view of a cell.
     */
    class ViewHolder {
        TextView textView;
    }



}
