/*
 * Binds each article bean to a hot_item_boardarticle row: its news title and a trimmed fetch time.
 */
package com.alnelix.newhotspot.boarddetail.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.boarddetail.info.BoardArticlesInfo;

import java.util.List;

public class BoardArticlesAdapter extends BaseAdapter<BoardArticlesInfo.ResultListBean> {
    public BoardArticlesAdapter(Context context, List<BoardArticlesInfo.ResultListBean> list) {
        super(context, list, R.layout.hot_item_boardarticle);
    }

    @Override
    public void convert(BaseViewHolder holder, BoardArticlesInfo.ResultListBean bean) {
        holder.setText(R.id.title, bean.getNews_title());
        // substring(5,16) needs at least 16 characters. "yyyy-MM-dd HH:mm:ss" becomes "MM-dd
        // HH:mm", then "MM/dd HH:mm". Null or shorter values show empty text rather than throwing.
        if (bean.getNews_fetch_time()!=null&&bean.getNews_fetch_time().length()>=16){
            holder.setText(R.id.time, bean.getNews_fetch_time().substring(5,16).replace("-", "/"));
        }else {
            holder.setText(R.id.time,"");
        }

    }
}
