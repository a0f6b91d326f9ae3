/*
 * Binds each paper entry to one list row. The base adapter supplies the row layout and calls
 * convert for each item.
 */
package com.dy.vertiness.printmedia.main.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.printmedia.main.info.PrintMediaGetPapersInfo;

import java.util.List;

public class PrintMediaListAdapter extends BaseAdapter<PrintMediaGetPapersInfo.DataBean> {
    public PrintMediaListAdapter(Context context, List<PrintMediaGetPapersInfo.DataBean> infos) {
        super(context, infos, R.layout.v_item_printmedia_list);
    }

    @Override
    public void convert(BaseViewHolder holder, PrintMediaGetPapersInfo.DataBean dataBean) {
        // Only the name varies from row to row, and every paper shows the same bundled cover
        // image.
        holder.setText(R.id.tv, dataBean.getName())
                .setImageResource(R.id.iv, R.drawable.v_printmedia_fengmian);
    }
}
