/*
 * Lists organization paths. Each row is a list of units whose names are joined into one label. The
 * only layout rule beyond that is that the last row shows rl3 instead of rl2.
 */
package com.sytenex.app.ui.dyim.contactlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrganizationUnitResp;

import java.util.List;

public class OrgAdapter extends BaseAdapter {

    List<List<GetOrganizationUnitResp.ItemsBean>> list;
    Context context;

    public OrgAdapter(Context context, List list) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_org, parent, false);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rl2 = (RelativeLayout) convertView.findViewById(R.id.rl2);
            viewHolder.rl3 = (RelativeLayout) convertView.findViewById(R.id.rl3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Units whose id is "-" are skipped, and the rest are joined with "-" with no leading
        // separator. For example, ids "-", "a", "b" with names Root, Sales, East give
        // "Sales-East". A row made only of "-" units gives an empty label.
        String name = "";
        for (int i = 0;i < list.get(position).size();i++){
            if(!list.get(position).get(i).getId().equals("-")){
                if(name.isEmpty())  {
                    name = name + list.get(position).get(i).getName();
                }else{
                    name = name + "-" + list.get(position).get(i).getName();
                }
            }

        }
        viewHolder.tv_name.setText(name);

        // Both layouts are set on every bind because recycled views may carry either state. With a
        // single row, that row counts as the last.
        if (position == list.size() - 1) {
            viewHolder.rl3.setVisibility(View.VISIBLE);
            viewHolder.rl2.setVisibility(View.GONE);
        } else {
            viewHolder.rl2.setVisibility(View.VISIBLE);
            viewHolder.rl3.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        RelativeLayout rl2, rl3;
    }

}
