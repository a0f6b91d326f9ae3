/*
 * Binds each page record to one list row: a zero-padded page number, the name behind a fixed
 * prefix, a shortened timestamp, and a status badge whose text and colours follow a numeric status
 * code. The constructor passes the data and row layout to the base adapter, which calls convert
 * once for every row it binds.
 */
package com.dy.vertiness.printmedia.ui.page.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.printmedia.ui.page.info.PrintMediaPageInfo;

import java.util.Calendar;
import java.util.List;

public class PrintMediaPageAdatper extends BaseAdapter<PrintMediaPageInfo> {
    public PrintMediaPageAdatper(Context context,
                                 List<PrintMediaPageInfo> data) {
        super(context, data, R.layout.v_item_printmedia_page);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PrintMediaPageInfo manuscriptListPageInfo) {
        // The number is the zero-based index plus one, padded below 10, so index 0 shows "01" and
        // index 9 shows "10". The time keeps at most its first 16 characters, drops the current
        // year plus a dash wherever it appears and turns the remaining dashes into slashes; with
        // current year Y, "Y-03-05 14:30:59" shows as "03/05 14:30".
        baseViewHolder.setText(R.id.head1, manuscriptListPageInfo.getIndex() + 1 < 10 ? "0" + (manuscriptListPageInfo.getIndex() + 1) : (manuscriptListPageInfo.getIndex() + 1) + "")
                .setText(R.id.head2, "/版：" + manuscriptListPageInfo.getName())
                .setText(R.id.time, manuscriptListPageInfo.getTime().length() > 16 ?
                        manuscriptListPageInfo.getTime().subSequence(0, 16).toString().replace(Calendar.getInstance().get(Calendar.YEAR) + "-", "").replace("-", "/") :
                        manuscriptListPageInfo.getTime().replace(Calendar.getInstance().get(Calendar.YEAR) + "-", "").replace("-", "/"));

        // Codes 2 and 3 share one colour pair, while 1, 4 and 5 each have their own; any other
        // code leaves the badge as the row last showed it.
        if (manuscriptListPageInfo.getStatus() == 2) {
            baseViewHolder.setText(R.id.action, "正在组版")
                    .setTextColorRes(R.id.action, R.color.color_manuscript0)
                    .setBackgroundRes(R.id.action, R.color.color_manuscript0_bg);
        } else if (manuscriptListPageInfo.getStatus() == 3) {
            baseViewHolder.setText(R.id.action, "已经组版")
                    .setTextColorRes(R.id.action, R.color.color_manuscript0)
                    .setBackgroundRes(R.id.action, R.color.color_manuscript0_bg);
        } else if (manuscriptListPageInfo.getStatus() == 1) {
            baseViewHolder.setText(R.id.action, "大样签发")
                    .setTextColorRes(R.id.action, R.color.color_manuscript1)
                    .setBackgroundRes(R.id.action, R.color.color_manuscript1_bg);
        } else if (manuscriptListPageInfo.getStatus() == 4) {
            baseViewHolder.setText(R.id.action, "组版完毕")
                    .setTextColorRes(R.id.action, R.color.color_manuscript2)
                    .setBackgroundRes(R.id.action, R.color.color_manuscript2_bg);
        } else if (manuscriptListPageInfo.getStatus() == 5) {
            baseViewHolder.setText(R.id.action, "大样撤签")
                    .setTextColorRes(R.id.action, R.color.color_manuscript3)
                    .setBackgroundRes(R.id.action, R.color.color_manuscript3_bg);
        }
    }
}
