/*
 * Feeds a list of ShareNewsBean items to an AdapterView, one row per item, each inflated from
 * item_share_news. getView picks the row icon from the item's type string and shows the item's
 * name as text, reusing recycled rows through a ViewHolder kept in the view tag. The adapter keeps
 * the caller's list reference rather than a copy, so changes to that list appear once
 * notifyDataSetChanged is called.
 */
package com.sytenex.app.ui.discovery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.discovery.Model.ShareNewsBean;

import java.util.List;

public class ShareNewsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller; may be null, which getCount treats as an empty list.
     */
    private List<ShareNewsBean> list;

    public ShareNewsAdapter(Context context, List<ShareNewsBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so the AdapterView asks for no rows and getView and
        // getItem are not reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public ShareNewsBean getItem(int position) {
        // Indexes the list directly: position must lie in 0..getCount()-1, otherwise List.get
        // throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available; inflate passes attachToRoot false
        // because the AdapterView adds the row to parent itself.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_news, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            // Storing the holder in the tag lets later calls for a recycled row skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            // The tag was set when this row was first inflated in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }

        // Types match case-sensitively against literals, so a null type matches nothing without
        // throwing. Paired aliases share an icon. Any other type clears the icon and shows only
        // the name, so a reused view never keeps the previous row's content.
        if ("Tonggao".equals(list.get(position).getType())) {
            holder.img.setImageResource(R.drawable.new_tonggao_icon);
            holder.tv.setText(list.get(position).getName());
        } else if ("Caibian".equals(list.get(position).getType())) {
            holder.img.setImageResource(R.drawable.new_tonggao_icon);
            holder.tv.setText(list.get(position).getName());
        } else if ("Web".equals(list.get(position).getType())) {
            holder.img.setImageResource(R.drawable.new_wangyegao_icon);
            holder.tv.setText(list.get(position).getName());
        } else if ("Weibo".equals(list.get(position).getType())) {
            holder.img.setImageResource(R.drawable.new_weibogao_icon);
            holder.tv.setText(list.get(position).getName());
        } else if ("Sina".equals(list.get(position).getType())) {
            holder.img.setImageResource(R.drawable.new_weibogao_icon);
            holder.tv.setText(list.get(position).getName());
        } else if ("Wechat".equals(list.get(position).getType())) {
            holder.img.setImageResource(R.drawable.new_weixingao_icon);
            holder.tv.setText(list.get(position).getName());
        } else if ("Weixin".equals(list.get(position).getType())) {
            holder.img.setImageResource(R.drawable.new_weixingao_icon);
            holder.tv.setText(list.get(position).getName());
        } else if ("TV".equals(list.get(position).getType())) {
            holder.img.setImageResource(R.drawable.new_dianshigao_icon);
            holder.tv.setText(list.get(position).getName());
        } else if ("Television".equals(list.get(position).getType())) {
            holder.img.setImageResource(R.drawable.new_dianshigao_icon);
            holder.tv.setText(list.get(position).getName());
        } else if ("Report".equals(list.get(position).getType())) {
            holder.img.setImageResource(R.drawable.new_baoti_icon);
            holder.tv.setText(list.get(position).getName());
        } else if ("Topic".equals(list.get(position).getType())) {
            holder.img.setImageResource(R.drawable.new_xuanti_icon);
            holder.tv.setText(list.get(position).getName());
        } else {
            holder.img.setImageDrawable(null);
            holder.tv.setText(list.get(position).getName());
        }


        return convertView;
    }


    /**
     * Inner holder caching the three child views of one row, looked up once per inflated row.
     */
    class ViewHolder {
        ImageView img;
        RelativeLayout rl;
        TextView tv;
    }

}
