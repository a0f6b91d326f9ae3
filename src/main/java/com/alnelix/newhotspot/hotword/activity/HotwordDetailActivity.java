/*
 * Shows a trend line chart and a list of related articles for the name passed in the launching
 * intent. onCreate shows a blocking dialog, reads a stored token, sends the tendency request, and
 * wires the list so that its refresh sends the related articles request. Each request's completed
 * and failed callbacks set that request's loaded flag. The dialog is dismissed only when both
 * flags are set, so the two requests may finish in either order. Trend data is drawn by
 * initLineChartData, and article results replace the contents of the list shown by the adapter.
 */
package com.alnelix.newhotspot.hotword.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotword.adapter.HotRelativeArticlesItemAdapter;
import com.alnelix.newhotspot.hotword.api.GetHotRelatedAticlesApi;
import com.alnelix.newhotspot.hotword.api.GetHotTendencyApi;
import com.alnelix.newhotspot.hotword.listener.GetHotRelatedAticlesListener;
import com.alnelix.newhotspot.hotword.listener.GetHotTendencyListener;
import com.solvito.hotspot.model.GetHotRelatedAticlesResp;
import com.alnelix.newhotspot.hotword.model.GetHotTendencyResp;
import com.alnelix.newhotspot.main.activity.HtmlActivity;
import com.alnelix.newhotspot.utils.TimeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own listener for both requests and for the back button, so all results come back to
 * the callbacks below.
 */
public class HotwordDetailActivity extends BaseActivity implements View.OnClickListener, GetHotTendencyListener, GetHotRelatedAticlesListener {

    private NestedScrollView nestedscrollview;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_nodata;
    private LineChart mLineChart;

    private MiniDialog dialog;

    private RelativeLayout backButton;
    /**
     * Set in both the completed and the failed callbacks and never reset, so the dialog waits for
     * one answer of any kind from each request.
     */
    private boolean isHotRelatedAticlesLoaded;
    private boolean isHotTendencyLoaded;

    private String startTime;
    private String endTime;
    private String name;
    private String token;

    private GetHotRelatedAticlesApi getHotRelatedAticlesApi;
    private GetHotTendencyApi getHotTendencyApi;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place and followed
     * by notifyDataSetChanged.
     */
    private ArrayList<GetHotRelatedAticlesResp.ResultListBean> newsLists;
    private HotRelativeArticlesItemAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotword_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        // The dialog is built before any request is sent, so every callback that calls doDismiss
        // finds it non-null.
        if (dialog == null) {
            dialog = MiniDialog.build(this);
        }
        dialog.show();

        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
        }
        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();
        // Read once here and reused by both the tendency request and every refresh of the articles
        // request.
        token = PreferenceUtils.getPrefString(HotwordDetailActivity.this, "hotspot_token", "");

        // Chart settings and the no-data text are applied before the tendency request goes out, so
        // they are in place when the data arrives.
        initLineChart();
        getHotTendencyApi = new GetHotTendencyApi(this);
        getHotTendencyApi.getHotTendency(token, name);

        getHotRelatedAticlesApi = new GetHotRelatedAticlesApi(this);
        // The adapter is attached to the empty newsLists before any articles request runs, so the
        // callback only needs to fill the list and notify.
        recyclerView.setLayoutManager(new LinearLayoutManager(HotwordDetailActivity.this));
        newsLists = new ArrayList<>();
        adapter = new HotRelativeArticlesItemAdapter(this, newsLists);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new HotRelativeArticlesItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(HotwordDetailActivity.this, HtmlActivity.class);
                // The position indexes newsLists, the same list the adapter draws from, so the
                // clicked row and its URL stay aligned.
                intent.putExtra("url", newsLists.get(position).getNews_url());
                startActivity(intent);
            }
        });

        // Load more is disabled because each refresh replaces the whole list instead of appending
        // a page.
        refreshLayout.setEnableLoadMore(false);
        // The articles request is sent only from the refresh listener below, so this auto refresh
        // is what triggers the first load through that listener.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every pull to refresh sends the same request with the fixed argument "30", and
                // the response replaces the list.
                getHotRelatedAticlesApi.getHotRelatedAticles(token, name, "30");
            }
        });
    }

    /**
     * Must run before anything else touches the views. Only the back button is given a click
     * listener, which routes to onClick.
     */
    private void initView() {
        nestedscrollview = (NestedScrollView) findViewById(R.id.nestedscrollview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        mLineChart = (LineChart) findViewById(R.id.lineChart);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);

        backButton.setOnClickListener(this);
    }

    /**
     * Sets only the chart's look and behaviour with no data, so the chart shows its no-data text
     * until initLineChartData supplies points.
     */
    private void initLineChart() {
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        mLineChart.setNoDataText("\u6682\u65e0\u6570\u636e");
        mLineChart.setNoDataTextColor(HotwordDetailActivity.this.getResources().getColor(R.color.color_666666));
        mLineChart.setDrawBorders(false);
        mLineChart.setBorderColor(Color.GRAY); //设置表格边框颜色
        mLineChart.setBorderWidth(1f);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.animateXY(1000, 1000);
        Legend l = mLineChart.getLegend();  //显示图例

        // modify the legend ...
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.CIRCLE);//图例的形状
        l.setWordWrapEnabled(true);//图例过多时是否自动换行显示
    }

    /**
     * Precondition: getCount() is non-null and non-empty, which the caller checks. Collections.max
     * below would throw on an empty list.
     */
    private void initLineChartData(GetHotTendencyResp.ResultBean resultBean) {
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);//是否显示该轴上的值
        xAxis.setDrawAxisLine(false);//是否绘制轴线
        xAxis.setDrawGridLines(false);//由点做垂直于x轴的网格线
        xAxis.setDrawLabels(true);//是否显示标签
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Forcing the label count to the number of points gives one label per point at x values 0
        // to n-1.
        xAxis.setLabelCount(resultBean.getCount().size(), true);//每个数据点一个标签
        xAxis.setLabelRotationAngle(0);//设置X轴文字显示角度，一般结合标签的长度进行设置
        xAxis.setTextColor(Color.parseColor("#A8A8A8"));

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);//是否绘制轴线
        leftAxis.setEnabled(true);//是否显示该轴上的值
        leftAxis.setAxisMinimum(0f);//设置Y轴的最小值最小值
        ArrayList<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < resultBean.getCount().size(); i++) {
            GetHotTendencyResp.ResultBean.CountBean countBean = resultBean.getCount().get(i);
            valueList.add(countBean.getValue());
        }
        // The Y axis is scaled to the largest value. Values of 1000 or less are used as they are.
        int max = Collections.max(valueList);
        // 超过1000时向上取整到1000的倍数
        if (max > 1000) {
            // Integer division rounds up to the next multiple of 1000. For 2300, 2300/1000*1000 is
            // 2000, which is below 2300, so max becomes 3000. For 3000 the product equals max and
            // it stays 3000.
            max = (max / 1000) * 1000 < max ? (max / 1000 + 1) * 1000 : (max / 1000) * 1000;
        }
        leftAxis.setAxisMaximum(max);//设置Y轴的最大值最大值
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(Color.parseColor("#A8A8A8"));

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);//是否绘制轴线
        // The right axis is hidden so only the left axis carries the scale.
        rightAxis.setEnabled(false);//是否显示该轴上的值

        List<Entry> values = new ArrayList<>();
        final List<GetHotTendencyResp.ResultBean.CountBean> countBeanList = resultBean.getCount();
        for (int i = 0; i < countBeanList.size(); i++) {
            GetHotTendencyResp.ResultBean.CountBean countBean = countBeanList.get(i);
            // The x value is the list index, not a time value. The formatter below maps each index
            // back to its field text.
            values.add(new Entry(i, countBean.getValue()));
        }
        // The trailing spaces pad the legend label after the Chinese name.
        LineDataSet mLineDataSet = new LineDataSet(values, resultBean.getName_zh() + "      ");
        mLineDataSet.setColor(Color.parseColor("#1C97F3"));// 设置曲线的颜色
        mLineDataSet.setLineWidth(1f);// 设置线宽
        mLineDataSet.setDrawCircles(true);
        mLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//LINEAR折线图 CUBIC_BEZIER曲线图
        mLineDataSet.setDrawValues(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is truncated to an index. Values outside the list, which the chart can
                // request at its edges, get an empty label.
                value = (int) value;
                if (value < 0 || value >= countBeanList.size()) return "";
                // 日期格式 yyyy-MM-dd 时去掉年份
                if (countBeanList.get((int) value).getField().length() == 10)
                    return countBeanList.get((int) value).getField().substring(5);
                else
                    return countBeanList.get((int) value).getField();
            }
        });

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(mLineDataSet); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // setData replaces any earlier data set, and invalidate forces the redraw.
        mLineChart.setData(data);
        mLineChart.invalidate();
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener, so any other id is ignored.
        if (v.getId() == R.id.backButton) {
            onBackPressed();
        }
    }

    @Override
    public void requestGetHotTendencyListCompleted(GetHotTendencyResp getHotTendencyResp) {
        // The flag is set before the check, so whichever callback runs second sees both flags true
        // and dismisses the dialog.
        isHotTendencyLoaded = true;
        if (true && isHotRelatedAticlesLoaded) {
            dialog.doDismiss();
        }
        // The chart is drawn only for a successful, non-empty result. Otherwise it keeps its
        // no-data text, and initLineChartData never receives an empty list.
        if (getHotTendencyResp != null && getHotTendencyResp.isSuccess()
                && getHotTendencyResp.getResult() != null
                && getHotTendencyResp.getResult().getCount() != null
                && getHotTendencyResp.getResult().getCount().size() > 0) {
            initLineChartData(getHotTendencyResp.getResult());
        }
    }

    @Override
    public void requestGetHotTendencyListFailed() {
        isHotTendencyLoaded = true;
        if (true && isHotRelatedAticlesLoaded) {
            dialog.doDismiss();
        }
    }

    @Override
    public void requestGetHotRelatedAticlesCompleted(GetHotRelatedAticlesResp getHotRelatedAticlesResp) {
        isHotRelatedAticlesLoaded = true;
        // The refresh is finished on every outcome so the spinner never stays running.
        refreshLayout.finishRefresh();
        if (isHotTendencyLoaded && true) {
            dialog.doDismiss();
        }
        if (getHotRelatedAticlesResp != null && getHotRelatedAticlesResp.isSuccess()
                && getHotRelatedAticlesResp.getResultList() != null && getHotRelatedAticlesResp.getResultList().size() > 0) {
            rl_nodata.setVisibility(View.GONE);
            ArrayList<GetHotRelatedAticlesResp.ResultListBean> listBeans = getHotRelatedAticlesResp.getResultList();
            // The list is cleared first so each refresh replaces the shown articles instead of
            // adding to them.
            newsLists.clear();
            for (GetHotRelatedAticlesResp.ResultListBean resultListBean : listBeans) {
                newsLists.add(resultListBean);
            }
            adapter.notifyDataSetChanged();
        } else {
            // An unsuccessful or empty result shows the no-data layout.
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestGetHotRelatedAticlesFailed() {
        // A failure counts as loaded, so the dialog can still close, and the no-data layout is
        // shown.
        isHotRelatedAticlesLoaded = true;
        refreshLayout.finishRefresh();
        if (isHotTendencyLoaded && true) {
            dialog.doDismiss();
        }
        rl_nodata.setVisibility(View.VISIBLE);
    }
}
