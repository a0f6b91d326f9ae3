/*
 * Binds topic entries from the self-topic query response to the rows of a ListView. getView reuses
 * a recycled row when the ListView passes one back and reads its cached ViewHolder from the view
 * tag; otherwise it inflates the row layout and stores a new holder in that tag. Each row shows
 * the title, the creator, an optional column string, a formatted creation time, a location with a
 * fallback text, and a coloured status label chosen from the topic status code.
 */
package com.sytenex.app.ui.newwork.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.QueryMyselfTopicResp;

import java.util.List;

public class TopicItemAdapter extends BaseAdapter {

    /**
     * Backing data, kept by reference from the constructor; getCount and getView read it directly,
     * so it must not be null.
     */
    private List<QueryMyselfTopicResp.DataBean.ListBean> list;
    private Context context;
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public TopicItemAdapter(Context context, List<QueryMyselfTopicResp.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count follows the list size at the moment the ListView asks, so an empty list
        // shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes whenever items before it
        // are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A null convertView means no recycled row is available. The holder is then created once
        // per inflated row and kept in the view tag, so later binds of that row skip the
        // findViewById lookups.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tools_baoti, parent, false);
            viewholder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewholder.divider = convertView.findViewById(R.id.view1);
            viewholder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
            viewholder.tv_source = (TextView) convertView.findViewById(R.id.tv_source);
            viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewholder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            viewholder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        viewholder.tv_title.setText(list.get(position).getTopicTitle());
        viewholder.tv_author.setText(list.get(position).getTopicCreator());
        // TextUtils.isEmpty treats null and empty alike. In both cases the source text and its
        // divider become INVISIBLE rather than GONE, so the row keeps their space.
        if (!TextUtils.isEmpty(list.get(position).getPreReportColumnStr())) {
            viewholder.tv_source.setVisibility(View.VISIBLE);
            viewholder.divider.setVisibility(View.VISIBLE);
            viewholder.tv_source.setText(list.get(position).getPreReportColumnStr());
        } else {
            viewholder.tv_source.setVisibility(View.INVISIBLE);
            viewholder.divider.setVisibility(View.INVISIBLE);
        }
        viewholder.tv_time.setText(TimeDiffUtils.getTime(list.get(position).getTopicCreateTime()));
        // A null or empty location falls back to a fixed placeholder text instead of leaving the
        // field blank.
        if (list.get(position).getTopicHapplace() == null || list.get(position).getTopicHapplace().isEmpty()) {
            viewholder.tv_location.setText("暂无位置信息");
        } else {
            viewholder.tv_location.setText(list.get(position).getTopicHapplace());
        }
        // 3 进行中 4 审核中 5 已通过 6 已退回 7 已终止 8 已完成 9 已归档
        if ("3".equals(list.get(position).getTopicStatus())) {
            // Putting the literal on the left of equals keeps a null status from throwing. Each
            // known code sets a text colour and a background with the same RGB but an alpha byte
            // of 0x10; for example #104091F6 is 4091F6 at 16 of 255, roughly 6% opacity.
            viewholder.tv_status.setText("进行中");
            viewholder.tv_status.setTextColor(Color.parseColor("#4091F6"));
            viewholder.tv_status.setBackgroundColor(Color.parseColor("#104091F6"));
        } else if ("4".equals(list.get(position).getTopicStatus())) {
            viewholder.tv_status.setText("审核中");
            viewholder.tv_status.setTextColor(Color.parseColor("#FF9B11"));
            viewholder.tv_status.setBackgroundColor(Color.parseColor("#10FF9B11"));
        } else if ("5".equals(list.get(position).getTopicStatus())) {
            viewholder.tv_status.setText("已通过");
            viewholder.tv_status.setTextColor(Color.parseColor("#46C13A"));
            viewholder.tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
        } else if ("6".equals(list.get(position).getTopicStatus())) {
            viewholder.tv_status.setText("已退回");
            viewholder.tv_status.setTextColor(Color.parseColor("#FA6A68"));
            viewholder.tv_status.setBackgroundColor(Color.parseColor("#10FA6A68"));
        } else if ("7".equals(list.get(position).getTopicStatus())) {
            viewholder.tv_status.setText("已终止");
            viewholder.tv_status.setTextColor(Color.parseColor("#999999"));
            viewholder.tv_status.setBackgroundColor(Color.parseColor("#10999999"));
        } else if ("8".equals(list.get(position).getTopicStatus())) {
            viewholder.tv_status.setText("已完成");
            viewholder.tv_status.setTextColor(Color.parseColor("#666666"));
            viewholder.tv_status.setBackgroundColor(Color.parseColor("#10666666"));
        } else if ("9".equals(list.get(position).getTopicStatus())) {
            viewholder.tv_status.setText("已归档");
            viewholder.tv_status.setTextColor(Color.parseColor("#666666"));
            viewholder.tv_status.setBackgroundColor(Color.parseColor("#10666666"));
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated and reused on every later
     * bind of that row.
     */
    class ViewHolder {
        TextView tv_title;
        View divider;
        TextView tv_author;
        TextView tv_source;
        TextView tv_time;
        TextView tv_location;
        TextView tv_status;
        View view;
    }

    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
