/*
 * Binds classify-list entries to grid cells showing each entry's showName, styled by its clicked
 * flag: bg_hot_grid_item with color_FF9B11 when clicked, and bg_hot_grid_item_default with
 * color_999999 otherwise. The adapter only reads that flag and sets no listener, so selection
 * changes come from whatever code mutates the list and refreshes the adapter.
 */
package com.solvito.hotspot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvito.hotspot.R;
import com.solvito.hotspot.model.GetClassifyListResp;

import java.util.ArrayList;

public class HotIssueTitleAdapter extends BaseAdapter {

    private ArrayList<GetClassifyListResp.ResultListBean> list;
    private Context context;

    public HotIssueTitleAdapter(Context context, ArrayList<GetClassifyListResp.ResultListBean> list) {

        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetClassifyListResp.ResultListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A view is inflated only when none is recycled, and its holder is kept in the view's tag
        // for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
            holder.itemName = convertView.findViewById(R.id.itemName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemName.setText(list.get(position).getShowName());
        // Both branches set background and colour, so a recycled cell never keeps the previous
        // row's style.
        if (list.get(position).isClicked()) {
            holder.itemName.setBackgroundResource(R.drawable.bg_hot_grid_item);
            holder.itemName.setTextColor(context.getResources().getColor(R.color.color_FF9B11));
        } else {
            holder.itemName.setBackgroundResource(R.drawable.bg_hot_grid_item_default);
            holder.itemName.setTextColor(context.getResources().getColor(R.color.color_999999));
        }




        return convertView;
    }

    class ViewHolder {

        TextView itemName;

    }
}
