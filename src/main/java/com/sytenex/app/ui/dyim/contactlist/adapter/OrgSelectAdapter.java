/*
 * Lists organization paths in a ListView, one row per list of ItemsBean, each row showing that
 * list's names joined by "-". Row views are recycled through a ViewHolder kept in the view's tag.
 */
package com.sytenex.app.ui.dyim.contactlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrganizationUnitResp;

import java.util.List;

public class OrgSelectAdapter  extends BaseAdapter {
    /**
     * Each element is one row; the raw List from the constructor is stored unchecked, so its
     * elements must be lists of ItemsBean.
     */
    List<List<GetOrganizationUnitResp.ItemsBean>> list;
    Context context;

    public OrgSelectAdapter(Context context, List list) {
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_org_select, parent, false);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String s="";
        boolean first=true;
        // Items whose id is "-" are skipped, and every kept name after the first gets a "-"
        // prefix: ids 1, "-", 2 with names A, X, B give "A-B"; a row of only "-" ids shows empty
        // text.
        for (int i=0;i<list.get(position).size();i++){
            if(!list.get(position).get(i).getId().equals("-")){
                if(first){
                  s+=  list.get(position).get(i).getName();
                  first=false;
                }else {
                   s+=  "-"+list.get(position).get(i).getName();
                }
            }

        }
        viewHolder.tv_name.setText(s);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
