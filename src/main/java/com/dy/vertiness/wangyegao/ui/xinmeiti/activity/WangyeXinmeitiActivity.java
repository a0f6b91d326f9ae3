/*
 * Shows a selectable tree of columns and returns the user's pick to the caller. onCreate reads the
 * preselected column id from the intent, wires the views and starts an automatic refresh, whose
 * listener asks WangyeXinmeitApi for the columns. The API answers on this activity through
 * getXinmeitiSuccess or getXinmeitiFail. Success turns each returned bean into a tree Node,
 * pre-checking the one with the preselected id, and builds the adapter. The confirm button later
 * takes the first checked node from that adapter and finishes with it as a MoldInfo result.
 */
package com.dy.vertiness.wangyegao.ui.xinmeiti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.treelist.Node;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.wangyegao.ui.xinmeiti.adapter.WangyeXinmeitiAdpater;
import com.dy.vertiness.wangyegao.ui.xinmeiti.api.WangyeXinmeitApi;
import com.dy.vertiness.wangyegao.ui.xinmeiti.info.WangyeXinmeitiInfo;
import com.dy.vertiness.wangyegao.ui.xinmeiti.listener.WangyeXinmeitiListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WangyeXinmeitiActivity extends BaseActivity implements WangyeXinmeitiListener {
    private ImageView back;
    private TextView title;
    private TextView confirm;
    private ListView listview;
    private SmartRefreshLayout refresh;
    private LinearLayout nodata;
    /**
     * The same key serves the incoming preselected column id and the MoldInfo placed in the
     * result.
     */
    public static final String MOLD = "id";

    WangyeXinmeitApi api;

    private String columnId;

    /**
     * Stays null until a non-empty response arrives; the confirm handler checks for that before
     * reading nodes.
     */
    public WangyeXinmeitiAdpater adpater;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_treelist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null)
            columnId = getIntent().getStringExtra(MOLD);
        back = findViewById(R.id.back);
        api = new WangyeXinmeitApi(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = findViewById(R.id.title);
        title.setText("新媒体栏目");
        confirm = findViewById(R.id.confirm);
        listview = findViewById(R.id.listview);
        nodata = findViewById(R.id.nodata);
        refresh = findViewById(R.id.refresh); //刷新
        // Pure scroll mode is off so the automatic refresh below can run; both response handlers
        // turn it back on once the load ends.
        refresh.setEnablePureScrollMode(false);//下拉刷新开关
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setEnableLoadMore(false);//上啦加载开关
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                api.getXimeiti();
            }
        });
        // Fires the refresh listener at once, so the first request goes out as soon as the screen
        // opens rather than waiting for a pull.
        refresh.autoRefresh();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoldInfo mold = new MoldInfo();
                // The first checked node in getAllNodes order wins; if none is checked, or no data
                // loaded, the result is still RESULT_OK with an empty MoldInfo.
                if (adpater != null && adpater.getAllNodes() != null && adpater.getAllNodes().size() != 0) {
                    for (Node<WangyeXinmeitiInfo.DataBean> node : adpater.getAllNodes()) {
                        if (node.isChecked()) {
                            mold.setId((String) node.getId());
                            mold.setName(node.getName());
                            break;
                        }
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(MOLD, mold));
                finish();
            }
        });
    }

    @Override
    public void getXinmeitiSuccess(WangyeXinmeitiInfo info) {
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            List<Node<WangyeXinmeitiInfo.DataBean>> list = new ArrayList<>();
            for (WangyeXinmeitiInfo.DataBean bean : info.getData()) {
                // TextUtils.equals also treats two null ids as equal, so a missing intent extra
                // pre-checks beans that have no column id.
                if (TextUtils.equals(columnId, bean.getColumnId()))
                    list.add(new Node<WangyeXinmeitiInfo.DataBean>(bean.getColumnId(), bean.getFatherId(), bean.getColumnName(), true, bean));
                else
                    list.add(new Node<WangyeXinmeitiInfo.DataBean>(bean.getColumnId(), bean.getFatherId(), bean.getColumnName(), false, bean));
            }
            // Rows of this tree are drawn by WangyeXinmeitiAdpater.getConvertView.
            adpater = new WangyeXinmeitiAdpater(listview, list, true, 10);
        } else {
            listview.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // Both outcomes stop the spinner and re-enable pure scroll mode, so the list is fetched
        // once per screen and later pulls no longer trigger a refresh.
        refresh.finishRefresh();
        refresh.setEnablePureScrollMode(true);
    }

    @Override
    public void getXinmeitiFail(String msg) {
        refresh.finishRefresh();
        refresh.setEnablePureScrollMode(true);
        listview.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }
}
