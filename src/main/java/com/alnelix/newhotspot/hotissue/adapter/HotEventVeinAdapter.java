package com.alnelix.newhotspot.hotissue.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotissue.model.HotEventVeinInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * News timeline. An item shows a date header only when its day differs from the day of the item
 * just before it in the list.
 */
public class HotEventVeinAdapter extends BaseAdapter<HotEventVeinInfo.ResultBean.NewsListBean> {
    private String date;

    public HotEventVeinAdapter(Context context, List<HotEventVeinInfo.ResultBean.NewsListBean> datas) {

        super(context, datas, R.layout.hot_item_shijianmailuo);
    }

    @Override
    public void convert(BaseViewHolder holder, HotEventVeinInfo.ResultBean.NewsListBean item) {
        holder
                .setText(R.id.name, item.getTitle())
                .setText(R.id.time, item.getPublishTime() + " 来自：" + item.getStandardPublishMediaName());
        // The header depends on the day of the previous item in the list, not on bind order.
        int position = holder.getItemPosition();
        String previousDate = position > 0 && position <= mDatas.size()
                ? getDate(mDatas.get(position - 1).getPublishTime()) : null;
        if (!TextUtils.equals(previousDate, getDate(item.getPublishTime()))) {
            date = getDate(item.getPublishTime());
            holder.setVisible(R.id.ll);
            holder.setText(R.id.jiedian, date);
        } else {
            holder.setGone(R.id.ll);
        }
        // The last item hides its image but keeps the space, because it uses invisible rather than
        // gone.
        if (holder.getItemPosition() == mDatas.size() - 1) {
            holder.setInVisible(R.id.image);
        } else {
            holder.setVisible(R.id.image);
        }
    }

    // Falls back to the current date when the time cannot be parsed
    private String getDate(String time) {
        Calendar calendar = Calendar.getInstance();
        // Input must match yyyy-MM-dd HH:mm:ss. A parse failure is printed and then ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(time);
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String current_date;
        // The output keeps only month and day, so the same day in different years yields the same
        // header.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        Date date = calendar.getTime();
        current_date = simpleDateFormat.format(date);
        return current_date;
    }
}
