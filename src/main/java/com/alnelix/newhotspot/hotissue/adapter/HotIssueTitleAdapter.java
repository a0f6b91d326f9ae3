/*
 * Supplies grid cells that each show one classification's showName, styled by its clicked flag. A
 * clicked entry gets one background and text colour pair, and any other entry gets the default
 * pair. The adapter keeps the caller's list, so changing a flag there shows the next time getView
 * runs for that cell.
 */
package com.alnelix.newhotspot.hotissue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;

import java.util.ArrayList;

public class HotIssueTitleAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GetClassifyListResp.ResultListBean> list;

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
        ViewHolder viewHolder;
        // A new cell is inflated only when no view is offered for reuse; the ViewHolder stored in
        // the tag saves repeating findViewById on reused cells.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.itemName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemName.setText(list.get(position).getShowName());
        // Both branches set the background and the text colour, so a reused cell never keeps the
        // style of the entry it showed before.
        if (list.get(position).isClicked()) {
            viewHolder.itemName.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.color_FFFEFE));
        } else {
            viewHolder.itemName.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            viewHolder.itemName.setTextColor(context.getResources().getColor(R.color.color_666666));
        }

        return convertView;
    }

    class ViewHolder {
        TextView itemName;
    }
}
