/*
 * Shows each draft string as an icon and a label in a list. The type of a draft is the value of
 * the first "&"-separated "key=value" pair in its string. getCount and getItem treat a null list
 * as empty.
 */
package com.sytenex.app.ui.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenex.app.R;

import java.util.List;

public class DraftAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public DraftAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not reached for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A layout is inflated only when there is no recycled view. A recycled view keeps its
            // earlier icon and text when none of the type checks below matches.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_draft, parent, false);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        TextView textView = (TextView) convertView.findViewById(R.id.text);

        // Worked example: "type=Weibo&id=3" splits on "&" into "type=Weibo", then on "=" to the
        // value "Weibo". The first segment of each entry must contain "=". The match is
        // case-sensitive.
        if ("Web".equals(list.get(position).split("&")[0].split("=")[1])) {
            imageView.setImageResource(R.drawable.web);
            textView.setText("网页稿");
        }
        if ("Tonggao".equals(list.get(position).split("&")[0].split("=")[1])) {
            imageView.setImageResource(R.drawable.tonggao);
            textView.setText("通稿");
        }
        if ("Weibo".equals(list.get(position).split("&")[0].split("=")[1])) {
            imageView.setImageResource(R.drawable.weibo);
            textView.setText("微博稿");
        }
        // "Sina" is shown exactly like "Weibo", with the same icon and label.
        if ("Sina".equals(list.get(position).split("&")[0].split("=")[1])) {
            imageView.setImageResource(R.drawable.weibo);
            textView.setText("微博稿");
        }
        if ("Wechat".equals(list.get(position).split("&")[0].split("=")[1])) {
            imageView.setImageResource(R.drawable.wechat);
            textView.setText("微信稿");
        }
        // "Weixin" is shown exactly like "Wechat".
        if ("Weixin".equals(list.get(position).split("&")[0].split("=")[1])) {
            imageView.setImageResource(R.drawable.wechat);
            textView.setText("微信稿");
        }
        // "TV" uses the dianshi drawable and the TV draft label.
        if ("TV".equals(list.get(position).split("&")[0].split("=")[1])) {
            imageView.setImageResource(R.drawable.dianshi);
            textView.setText("电视稿");
        }

        return convertView;
    }
}
