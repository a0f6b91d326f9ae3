/*
 * Shows the detail screen for one hotword whose name arrives in the "name" intent extra: a trend
 * line chart above a refreshable list of related articles that open in HtmlActivity when tapped.
 * onCreate wires the views, shows a loading dialog, styles the empty chart, sends the trend
 * request at once and leaves the article request to the refresh listener. Each presenter reports
 * back through the listener methods at the end of the class. The two loaded flags are shared by
 * these callbacks, so the dialog is dismissed once both requests have answered, whether they
 * succeeded or failed.
 */
package com.solvito.hotspot.activity;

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
import com.solvito.hotspot.R;
import com.solvito.hotspot.adapter.HotRelativeArticlesItemAdapter;
import com.solvito.hotspot.listener.GetHotRelatedAticlesListener;
import com.solvito.hotspot.listener.GetHotTendencyListener;
import com.solvito.hotspot.model.GetHotRelatedAticlesResp;
import com.solvito.hotspot.model.GetHotTendencyResp;
import com.solvito.hotspot.presenter.GetHotRelatedAticlesPresenter;
import com.solvito.hotspot.presenter.GetHotTendencyPresenter;
import com.solvito.hotspot.utils.TimeUtils;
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

public class HotwordDetailActivity extends BaseActivity implements View.OnClickListener ,GetHotTendencyListener ,GetHotRelatedAticlesListener{

    private NestedScrollView nestedscrollview;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout backButton;
    private LineChart mLineChart;
    private GetHotRelatedAticlesPresenter getHotRelatedAticlesPresenter;
    private GetHotTendencyPresenter getHotTendencyPresenter;
    private MiniDialog dialog;
    private boolean isHotTendencyLoaded;
    private boolean  isHotRelatedAticlesLoaded;
    private String startTime;
    private String endTime;
    private String token;
    private String name;

    private HotRelativeArticlesItemAdapter adapter;
    private ArrayList<GetHotRelatedAticlesResp.ResultListBean> newsLists;
    private RelativeLayout rl_nodata;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotword_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The dialog is built once and shown before any request goes out; only the callbacks below
        // dismiss it.
        if (dialog == null) {
            dialog = MiniDialog.build(this);
        }
        dialog.show();
        // If the extra is missing, name stays null and is passed on to both requests as it is.
        if (getIntent()!=null){
            name =getIntent().getStringExtra("name");
        }
        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();
        token = PreferenceUtils.getPrefString(this, "hotspot_token", "");
        // The chart is styled before any data exists, so its no-data text shows until the trend
        // data arrives.
        initLineChart();

        getHotTendencyPresenter = new GetHotTendencyPresenter(this);
        // The trend request is sent directly, while the related-articles request is made only from
        // the refresh listener registered below.
        getHotTendencyPresenter.getHotTendency(token, name);
        getHotRelatedAticlesPresenter = new GetHotRelatedAticlesPresenter(this);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This same list object is handed to the adapter and is never reassigned, only cleared and
        // refilled, so notifyDataSetChanged sees the new items.
        newsLists = new ArrayList<>();
        adapter = new HotRelativeArticlesItemAdapter(this, newsLists);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new HotRelativeArticlesItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes newsLists, which is the list the adapter draws from.
                Intent intent = new Intent(HotwordDetailActivity.this, HtmlActivity.class);
                intent.putExtra("url", newsLists.get(position).getNews_url());
                startActivity(intent);
            }
        });
        // With load-more off, the list only ever holds the single batch returned by the latest
        // refresh. The first article load relies on this auto refresh reaching the listener set
        // next.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each refresh asks for "30" articles and replaces the whole list in
                // requestGetHotRelatedAticlesCompleted.
                getHotRelatedAticlesPresenter.getHotRelatedAticles(token, name, "30");
            }
        });
    }

    private void initView() {
        nestedscrollview = findViewById(R.id.nestedscrollview);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        backButton = findViewById(R.id.backButton);
        mLineChart = findViewById(R.id.lineChart);
        rl_nodata = findViewById(R.id.rl_nodata);

        // onClick only reacts to this button.
        backButton.setOnClickListener(this);

    }

    /**
     * 初始化走势折线图
     */
    private void initLineChart() {
        // An empty description text keeps the chart from drawing a description label.
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(getResources().getColor(R.color.color_666666));

        mLineChart.setDrawBorders(false);//是否在折线图上添加边框
        mLineChart.setBorderColor(Color.GRAY);
        mLineChart.setBorderWidth(1f);
        //启用拖拽图表
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        //可以缩放、拖拽
        mLineChart.setScaleEnabled(true);
        //禁止双击缩放
        mLineChart.setDoubleTapToZoomEnabled(false);
        // The animation is started here, before data is set.
        mLineChart. animateXY(1000, 1000);//设置在 XY 方向的 动画效果。
        Legend mLegend = mLineChart.getLegend(); //设置比例图标
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//比例图标水平方向分布
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setWordWrapEnabled(true);
    }

    /**
     * 初始化折线图的数据
     */
    private void initLineChartData(GetHotTendencyResp.ResultBean resultBean) {
        //x轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Forcing the label count to the number of points gives each point exactly one x label.
        xAxis.setLabelCount(resultBean.getCount().size(), true);
        xAxis.setLabelRotationAngle(0);
        xAxis.setTextColor(Color.parseColor("#A8A8A8"));

        //左侧y轴
        YAxis axisLeft = mLineChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setEnabled(true);
        axisLeft.setAxisMinimum(0);
        // The caller only passes results with at least one count, so Collections.max below never
        // sees an empty list.
        ArrayList<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < resultBean.getCount().size(); i++) {
            valueList.add(resultBean.getCount().get(i).getValue());
        }
        int maxValue = Collections.max(valueList);
        // Maxima above 1000 are rounded up to the next thousand. For 2300, integer is 2, and 2000
        // < 2300 bumps it to 3, so the axis top becomes 3000. An exact 4000 stays 4000. Values of
        // 1000 or less are used unchanged, so the highest point touches the top.
        if (maxValue > 1000) {
            int integer = maxValue / 1000;
            if (integer * 1000 < maxValue) {
                integer = integer + 1;
            }
            maxValue = integer * 1000;
        }

        axisLeft.setAxisMaximum(maxValue);
        axisLeft.enableGridDashedLine(10, 10, 0);
        axisLeft.setTextColor(Color.parseColor("#A8A8A8"));

        // 右侧
        YAxis axisRight = mLineChart.getAxisRight();
        axisRight.setDrawAxisLine(false);
        // Only the left axis is drawn.
        axisRight.setEnabled(false);

        //绑定数据源
        List<Entry> yValue = new ArrayList<>();
        final List<GetHotTendencyResp.ResultBean.CountBean> countBeanList = resultBean.getCount();
        for (int i = 0; i < countBeanList.size(); i++) {
            GetHotTendencyResp.ResultBean.CountBean countBean = countBeanList.get(i);
            // The x value is the point's index, not a time; the formatter below maps the index
            // back to the field text.
            Entry point = new Entry(i, countBean.getValue());
            yValue.add(point);
        }

        // The legend entry is the Chinese name followed by six spaces.
        LineDataSet dataSet = new LineDataSet(yValue, resultBean.getName_zh()+"      ");
        dataSet.setColor(Color.parseColor("#1C97F3"));
        dataSet.setLineWidth(1F);
        dataSet.setDrawCircles(true);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawValues(true);

        //设置X轴对应的数据
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Casting truncates the axis value to an index. Indexes outside the data get an
                // empty label instead of throwing.
                int i = (int) value;
                if (i < 0 || i >= countBeanList.size()) {
                    return "";
                }
                // A 10-character field such as "yyyy-MM-dd" is shortened to "MM-dd" by dropping
                // its first five characters. Other lengths are shown whole.
                if (countBeanList.get(i).getField().length() == 10) {
                    return countBeanList.get(i).getField().substring(5);
                }
                return countBeanList.get(i).getField();
            }
        });


        List<ILineDataSet> lineDataSets = new ArrayList<>();
        //放入数据源
        lineDataSets.add(dataSet);

        //创建LineData
        LineData lineData = new LineData(lineDataSets);

        //设置数据
        mLineChart.setData(lineData);
        //刷新图表
        mLineChart.invalidate();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {
            onBackPressed();
        }
    }

    @Override
    public void requestGetHotTendencyListCompleted(GetHotTendencyResp resp) {
        // Whichever callback arrives second finds both flags true and dismisses the dialog. After
        // that, every later article refresh calls doDismiss again.
        isHotTendencyLoaded = true;
        if (isHotTendencyLoaded && isHotRelatedAticlesLoaded) {
            dialog.doDismiss();
        }
        // The chart is only filled when the response is successful and has at least one count.
        // Otherwise it keeps its no-data text.
        if (resp != null && resp.isSuccess() && resp.getResult() != null && resp.getResult().getCount() != null && resp.getResult().getCount().size()>0) {
            GetHotTendencyResp.ResultBean resultBean = resp.getResult();
            initLineChartData(resultBean);
        }
    }

    @Override
    public void requestGetHotTendencyListFailed() {
        // A failure still counts as loaded, so the dialog is not left waiting for this request.
        isHotTendencyLoaded = true;
        if (isHotTendencyLoaded && isHotRelatedAticlesLoaded) {
            dialog.doDismiss();
        }
    }

    @Override
    public void requestGetHotRelatedAticlesCompleted(GetHotRelatedAticlesResp resp) {
        // The refresh indicator is stopped on both success and failure.
        refreshLayout.finishRefresh();
        isHotRelatedAticlesLoaded = true;
        if (isHotTendencyLoaded && isHotRelatedAticlesLoaded) {
            dialog.doDismiss();
        }
        // The old items are cleared and the new ones copied in, in the response order.
        if (resp != null && resp.isSuccess() && resp.getResultList() != null && resp.getResultList().size() > 0) {
            rl_nodata.setVisibility(RelativeLayout.GONE);
            ArrayList<GetHotRelatedAticlesResp.ResultListBean> resultListBeans = resp.getResultList();
            newsLists.clear();
            for (GetHotRelatedAticlesResp.ResultListBean resultListBean : resultListBeans) {
                newsLists.add(resultListBean);
            }
            adapter.notifyDataSetChanged();
        } else {
            // A failed or empty response shows the no-data panel without clearing newsLists.
            rl_nodata.setVisibility(RelativeLayout.VISIBLE);
        }
    }

    @Override
    public void requestGetHotRelatedAticlesFailed() {
        refreshLayout.finishRefresh();
        // Marked loaded even on failure, so the dialog can still be dismissed once the trend
        // request has answered.
        isHotRelatedAticlesLoaded = true;
        if (isHotTendencyLoaded && isHotRelatedAticlesLoaded) {
            dialog.doDismiss();
        }
        rl_nodata.setVisibility(RelativeLayout.VISIBLE);
    }
}
