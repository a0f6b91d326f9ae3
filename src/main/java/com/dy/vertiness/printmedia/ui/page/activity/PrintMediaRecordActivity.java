/*
 * Shows the operation history of one edition as a timeline. The edition id, its index, its display
 * name and the request URL come from intent extras. Each pull-to-refresh, plus one automatic
 * refresh on open, calls PrintMediaRecordApi with a body built from the edition id. The listener
 * callback rebuilds the container from scratch: one header card holds one row per record, or the
 * "no data" view is shown instead. The refresh spinner is stopped in both branches.
 */
package com.dy.vertiness.printmedia.ui.page.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.dy.vertiness.R;
import com.dy.vertiness.printmedia.http.PrintMediaFormatUrlBody;
import com.dy.vertiness.printmedia.main.info.PrintMediaLayoutFlowRecordInfo;
import com.dy.vertiness.printmedia.ui.page.api.PrintMediaRecordApi;
import com.dy.vertiness.printmedia.ui.page.listener.PrintMediaRecordListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Calendar;

public class PrintMediaRecordActivity extends BaseActivity {

    /**
     * Defaults to 0 when the extra is missing, and is the only value put into the request body.
     */
    private long editionid;
    /**
     * Zero-based position of the edition; the header shows it one-based and padded to two digits.
     */
    private int index;
    private String name;
    private ImageView back;
    private TextView title;
    private LinearLayout container;
    private LinearLayout nodata;
    /**
     * Read from the "URL" extra and passed to the record call unchanged with every refresh.
     */
    private String url;
    SmartRefreshLayout refresh;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_list3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            editionid = getIntent().getLongExtra("editionid", 0);
            index = getIntent().getIntExtra("index", 0);
            name = getIntent().getStringExtra("name");
            url = getIntent().getStringExtra("URL");
        }

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh = findViewById(R.id.refresh);
        // Pull-down refresh only; load-more is off because the whole history arrives in one
        // response.
        refresh.setEnablePureScrollMode(false);
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        title = findViewById(R.id.title);
        title.setText("操作记录");
        container = findViewById(R.id.container);
        nodata = findViewById(R.id.nodata);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new PrintMediaRecordApi(new PrintMediaRecordListener() {
                    @Override
                    public void record(PrintMediaLayoutFlowRecordInfo record) {
                        // Clearing first keeps repeated refreshes from stacking duplicate cards,
                        // and also empties the view before the empty case shows the placeholder.
                        container.removeAllViews();
                        // A null response, null data or an empty list all fall into the "no data"
                        // branch.
                        if (record != null && record.getData() != null && record.getData().size() != 0) {
                            container.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            View v = View.inflate(PrintMediaRecordActivity.this, R.layout.v_item_printmedia_record1, null);
                            TextView head = v.findViewById(R.id.head);
                            LinearLayout child = v.findViewById(R.id.child);
                            // Numbers below 10 get a leading zero: index 0 gives "01版：" followed
                            // by the name, and index 9 gives "10版：".
                            head.setText((index + 1 < 10 ? "0" + (index+1) : (index + 1)) + "版：" + name);
                            for (int i = 0; i < record.getData().size(); i++) {
                                View vv = View.inflate(PrintMediaRecordActivity.this, R.layout.v_item_printmedia_record2, null);
                                ImageView iv = vv.findViewById(R.id.iv);
                                TextView action = vv.findViewById(R.id.action);
                                TextView person = vv.findViewById(R.id.person);
                                TextView time = vv.findViewById(R.id.time);
                                // Each text field is set only when non-null, so a missing value
                                // leaves the inflated layout's default text in place.
                                if (record.getData().get(i).getAction() != null)
                                    action.setText(record.getData().get(i).getAction());
                                if (record.getData().get(i).getAccount() != null)
                                    person.setText(record.getData().get(i).getAccount());
                                if (record.getData().get(i).getTime() != null) {
                                    String datetime = record.getData().get(i).getTime();
                                    // Keeps the first 16 characters, which for a "yyyy-MM-dd
                                    // HH:mm:ss" string drops the seconds.
                                    if (datetime.length() > 16)
                                        datetime = datetime.substring(0, 16);
                                    // Strips the current year together with its dash, then turns
                                    // the remaining dashes into slashes. Same-year entries
                                    // therefore show as "MM/dd HH:mm", and entries from other
                                    // years keep their year as "yyyy/MM/dd HH:mm".
                                    time.setText(datetime.replace(Calendar.getInstance().get(Calendar.YEAR) + "-", "").replace("-", "/"));
                                }
                                // The last row gets a plain dot and every earlier row a dot with a
                                // line, so the timeline's connector ends at the final entry.
                                if (i == record.getData().size() - 1)
                                    iv.setImageResource(R.drawable.v_dot);
                                else
                                    iv.setImageResource(R.drawable.v_dot_line);
                                child.addView(vv);
                            }
                            container.addView(v);
                        } else {
                            container.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                        // Reached on both branches, so the header stops spinning whether or not
                        // data arrived.
                        refresh.finishRefresh();
                    }
                }).record(PrintMediaFormatUrlBody.getEditionidBody(PrintMediaRecordActivity.this, editionid), url);
            }
        });
        // Triggers the listener above at once, so the history loads when the screen opens without
        // a manual pull.
        refresh.autoRefresh();
    }
}
