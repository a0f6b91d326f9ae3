/*
 * Lists the annotations of one edition in a SwipeRecyclerView with pull-to-refresh. The edition id
 * and request URL are read from intent extras. Each refresh asks PrintMediaNodeListApi for the
 * notes, and the activity itself receives the result in nodeList. That callback refills the list
 * the adapter shares, then toggles between the list and the "no data" view. Custom slide
 * animations run on entry and exit, and the adapter is released on finish.
 */
package com.dy.vertiness.printmedia.ui.page.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.printmedia.http.PrintMediaFormatUrlBody;
import com.dy.vertiness.printmedia.main.info.PrintMediaNoteListInfo;
import com.dy.vertiness.printmedia.ui.page.adapter.PrintMediaTagsAdatper;
import com.dy.vertiness.printmedia.ui.page.api.PrintMediaNodeListApi;
import com.dy.vertiness.printmedia.ui.page.listener.PrintMediaNodeListListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PrintMediaTagsActivity extends BaseActivity implements PrintMediaNodeListListener {

    public static final String TAGSINFO = "TAGSINFO";
    /**
     * Intent key for the edition id, which defaults to 0 when absent.
     */
    public static final String EDITIONID = "EDITIONID";
    public static final String URL = "URL";

    private PrintMediaNodeListApi mNodeListApi;
    private long mEditionid;
    private ImageView back;
    private TextView title;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    /**
     * The adapter holds this same list instance, so it is changed in place and never reassigned.
     */
    private List<PrintMediaNoteListInfo.DataBean> datas = new ArrayList<>();
    private PrintMediaTagsAdatper mTagsAdatper;
    private String url;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the entry transition uses the push-in animation.
        overridePendingTransition(R.anim.r_push_in, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mEditionid = getIntent().getLongExtra(EDITIONID, 0);
            url = getIntent().getStringExtra(URL);
        }
        // The activity is passed as the listener, so every nodeList request answers through the
        // nodeList method below.
        mNodeListApi = new PrintMediaNodeListApi(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setEnablePureScrollMode(false);
        refresh.setEnableLoadMore(false);
        back.setImageResource(R.drawable.v_cha5);
        title = findViewById(R.id.title);
        title.setText("批注列表");
        srv = findViewById(R.id.srv);
        nodata = findViewById(R.id.nodata);
        srv.setLayoutManager(new LinearLayoutManager(this));
        mTagsAdatper = new PrintMediaTagsAdatper(this, datas);
        srv.setAdapter(mTagsAdatper);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mNodeListApi.nodeList(PrintMediaFormatUrlBody.getEditionidBody(PrintMediaTagsActivity.this, mEditionid), url);
            }
        });
        // Runs the refresh listener immediately, loading the notes on open.
        refresh.autoRefresh();
    }

    @Override
    public void finish() {
        // The adapter is released before the activity finishes, on every exit path that goes
        // through finish.
        mTagsAdatper.release();
        super.finish();
        // Called after super.finish so the push-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.v_anim_no, R.anim.r_push_out);
    }

    @Override
    public void nodeList(PrintMediaNoteListInfo info) {
        // Clearing and refilling the shared list keeps the adapter's reference valid; null or
        // empty data leaves it empty.
        datas.clear();
        if (info != null && info.getData() != null && info.getData().size() != 0)
            datas.addAll(info.getData());
        mTagsAdatper.notifyDataSetChanged();
        refresh.finishRefresh();
        // Visibility follows the final list size, so a failed or empty response shows the
        // placeholder.
        srv.setVisibility(datas.size() == 0 ? View.GONE : View.VISIBLE);
        nodata.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
