/*
 * Screen that first looks up privileges against the Topic module's URL and then fills three areas
 * from the base URL passed in the intent: a line chart of new-topic counts with yesterday's count,
 * the latest annou entries, and the latest topics. onCreate normalises and stores the base URL,
 * finds the Topic module URL, and clears and then possibly sets the PID_Fast_PropaTopic
 * preference. It calls initView only from the privilege callback, so every view field stays null
 * until that callback runs. initView wires adapters over lists owned by the activity and starts
 * three requests, whose callbacks refill those lists or the chart, and the week and month toggles
 * run the chart query again.
 */
package com.dy.vertiness.xuanguan.xuanguanmanage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.xuanguan.annou.activity.AnnouListActivity;
import com.dy.vertiness.xuanguan.annou.activity.EditAnnouActivity;
import com.dy.vertiness.xuanguan.topic.activity.AnnouTopicListActivity;
import com.dy.vertiness.xuanguan.topic.api.LoadPrivilegeListApi;
import com.dy.vertiness.xuanguan.topic.listener.LoadPrivilegeListListener;
import com.dy.vertiness.xuanguan.topic.model.LoadPrivilegeListReq;
import com.dy.vertiness.xuanguan.topic.model.LoadPrivilegeListResp;
import com.dy.vertiness.xuanguan.utils.TimeUtils;
import com.dy.vertiness.xuanguan.xuanguanmanage.adapter.NewAnnouItemAdapter;
import com.dy.vertiness.xuanguan.xuanguanmanage.adapter.NewTopicItemAdapter;
import com.dy.vertiness.xuanguan.xuanguanmanage.api.GetNewAnnouListApi;
import com.dy.vertiness.xuanguan.xuanguanmanage.api.GetNewTopicListApi;
import com.dy.vertiness.xuanguan.xuanguanmanage.api.QueryNewTopicDataApi;
import com.dy.vertiness.xuanguan.xuanguanmanage.listener.GetNewAnnouListListener;
import com.dy.vertiness.xuanguan.xuanguanmanage.listener.GetNewTopicListListener;
import com.dy.vertiness.xuanguan.xuanguanmanage.listener.QueryNewTopicDataListener;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetNewAnnouListResp;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetTopicItemInfo;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.QueryTopicDataResp;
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
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is the listener for its own chart, annou-list and topic-list requests, so each Api
 * is built with this and reports back to the callbacks below.
 */
public class XuanguanManageActivity extends BaseActivity
        implements QueryNewTopicDataListener, View.OnClickListener, GetNewTopicListListener, GetNewAnnouListListener {

    private LineChart mLineChart;
    private TextView tv_week;
    private TextView tv_month;
    private TextView tv_num_yesterday;//昨日新增主题
    private RelativeLayout backButton;
    private RecyclerView rv_annou;
    private RecyclerView rv_topic;

    private RelativeLayout rl_annou_nodata;
    private RelativeLayout rl_topic_nodata;

    //宣传
    private RelativeLayout rl_annou_button;//宣传点击事件
    private List<GetNewAnnouListResp.ListBean> annouList;
    private NewAnnouItemAdapter annouItemAdapter;
    private GetNewAnnouListApi getNewAnnouListApi;
    //主题
    private RelativeLayout rl_topic_button;//主题点击事件
    private List<GetTopicItemInfo.ListBean> topicList;
    private NewTopicItemAdapter topicItemAdapter;
    private GetNewTopicListApi getNewTopicListApi;
    private NestedScrollView nestedscrollview;

    /**
     * Overwritten in onCreate, and from then on it always ends with a slash.
     */
    private String baseUrl = "";
    /**
     * Stays empty when no module of type Topic exists; the same value goes to the privilege call,
     * the topic click and the topic list screen.
     */
    private String topicUrl = ""; //主题模块地址
    private QueryNewTopicDataApi queryNewTopicDataApi;//新增主题

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_xuanguanmanage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches store the final value under xuanguanUrl, so the stored form always has a
        // trailing slash; a value ending in api becomes api/.
        baseUrl = getIntent().getStringExtra("baseUrl");
        if (baseUrl.endsWith("/")) {
            PreferenceUtils.setPrefString(this,"xuanguanUrl",baseUrl);
        } else {
            baseUrl = baseUrl + "/";
            PreferenceUtils.setPrefString(this,"xuanguanUrl",baseUrl);
        }
        // Only the first module whose type is Topic is used; with no modules or no match, topicUrl
        // keeps its empty value.
        List<BizInfos.ModuleInfo> moduleInfoList = BizInfos.getModuleInfos();
        if(moduleInfoList != null && moduleInfoList.size() != 0) {
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if("Topic".equals(moduleInfo.getType())) {
                    topicUrl = moduleInfo.getUrl();
                    break;
                }
            }

        }
        // Requests every privilege with the PID_Fast prefix, and the token field is filled with
        // the user id just like the user id field.
        LoadPrivilegeListReq req = new LoadPrivilegeListReq();
        req.setPrivilegePrefix("PID_Fast");
        req.setTenantId(BizInfos.getTenantId());
        req.setToken(BizInfos.getUserId());
        req.setUserId(BizInfos.getUserId());
        // Reset before the request, so a true left by an earlier visit cannot survive a failed
        // call or a response that lacks the privilege.
        PreferenceUtils.setPrefBoolean(this, "PID_Fast_PropaTopic", false);
        LoadPrivilegeListApi api = new LoadPrivilegeListApi(new LoadPrivilegeListListener() {
            @Override
            public void loadPrivilegeListCompleted(LoadPrivilegeListResp resp) {
                // The flag turns true only when the status is true and some returned id equals
                // PID_Fast_PropaTopic.
                if (resp != null && resp.isStatus()) {
                    if(resp.getData() != null) {
                        for(LoadPrivilegeListResp.DataBean dataBean : resp.getData()) {
                            if(dataBean.getId().equals("PID_Fast_PropaTopic")) {
                                PreferenceUtils.setPrefBoolean(XuanguanManageActivity.this, "PID_Fast_PropaTopic", true);
                                break;
                            }
                        }
                    }
                }
                // initView runs on both outcomes, so the screen is built whether or not the lookup
                // succeeds, but only after it has answered.
                initView();
            }

            @Override
            public void loadPrivilegeListFailed() {
                initView();
            }
        });
        // topicUrl, not baseUrl, is passed to this call.
        api.loadPrivilegeList(req, topicUrl);
    }


    /**
     * Binds views, builds both adapters over new lists, wires clicks, styles the chart, and then
     * sends the week chart query and the two list requests. A second call would replace the lists
     * and adapters that the callbacks and click handlers use.
     */
    private void initView() {
        mLineChart = (LineChart) findViewById(R.id.lineChart);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_num_yesterday = (TextView) findViewById(R.id.tv_num_yesterday);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        rv_annou = (RecyclerView) findViewById(R.id.rv_annou);
        rv_topic = (RecyclerView) findViewById(R.id.rv_topic);

        rl_annou_nodata = findViewById(R.id.rl_annou_nodata);
        rl_topic_nodata = findViewById(R.id.rl_topic_nodata);
        rl_topic_button = findViewById(R.id.rl_topic_button);
        rl_annou_button = findViewById(R.id.rl_annou_button);
        nestedscrollview = findViewById(R.id.nestedscrollview);

        rv_annou.setLayoutManager(new LinearLayoutManager(this));
        // These list objects are the ones the completion callbacks later clear and refill, so the
        // click handlers index the same contents the adapters were given.
        annouList = new ArrayList<>();
        annouItemAdapter = new NewAnnouItemAdapter(this, annouList);
        rv_annou.setAdapter(annouItemAdapter);
        rv_topic.setLayoutManager(new LinearLayoutManager(this));
        topicList = new ArrayList<>();
        topicItemAdapter = new NewTopicItemAdapter(this, topicList);
        topicItemAdapter.setItemClickListener(new NewTopicItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The role is read at click time: 1 when the PID_Fast_PropaTopic preference is
                // true, otherwise 2.
                int role = PreferenceUtils.getPrefBoolean(XuanguanManageActivity.this, "PID_Fast_PropaTopic", false) ? 1 : 2;
                TopicMainActivity.enterGuid(XuanguanManageActivity.this, topicUrl, topicList.get(position).getTopicGuid(), role);
            }
        });
        rv_topic.setAdapter(topicItemAdapter);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rl_topic_button.setOnClickListener(this);
        rl_annou_button.setOnClickListener(this);
        // 初始化表格
        initLineChart();
        // The chart is styled before the first query is sent; this first query covers getWeekTime
        // to getEndTime, the same range the week toggle requests.
        queryNewTopicDataApi = new QueryNewTopicDataApi(this);
        queryNewTopicDataApi.queryNewTopicData(TimeUtils.getWeekTime(),TimeUtils.getEndTime(),baseUrl);

        //获取最新宣传列表
        getNewAnnouListApi = new GetNewAnnouListApi(this);
        getNewTopicListApi = new GetNewTopicListApi(this);

        // The values 1, 5, "2" and three empty strings go to the Api as they stand, together with
        // the normalised base URL.
        getNewAnnouListApi.getNewAnnouList(1,5,"2","",
                "","", baseUrl);
        getNewTopicListApi.getNewTopicList(baseUrl);

        // The position indexes annouList, which getNewAnnouListCompleted keeps in step with the
        // rows shown.
        annouItemAdapter.setItemClickListener(new NewAnnouItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(XuanguanManageActivity.this, EditAnnouActivity.class);
                intent.putExtra("annouGuid",annouList.get(position).getAnnouGuid());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化表格
     */
    private void initLineChart() {
        Description description = new Description();
        description.setText(""); //清空默认的描述文本
        mLineChart.setDescription(description);
        mLineChart.setNoDataText("暂无数据");// 没有数据时显示的文字
        mLineChart.setNoDataTextColor(getResources().getColor(R.color.color_666666));//没有数据时显示文字的颜色
        mLineChart.setDrawBorders(false);  //不绘制边框
        // Border colour and width only take effect if setDrawBorders is switched to true.
        mLineChart.setBorderColor(Color.GRAY);
        mLineChart.setBorderWidth(1);
        // With touch off, the drag, scale and double-tap flags below have no gestures to act on.
        mLineChart.setTouchEnabled(false); //设置是否可以触摸
        mLineChart.setDragEnabled(false);//是否可以拖拽
        mLineChart.setScaleEnabled(true);//是否可以缩放
        mLineChart.setDoubleTapToZoomEnabled(false);//禁止双击缩放
        mLineChart.animateXY(1000,1000); // 设置动画
        Legend legend = mLineChart.getLegend();
        // The data set label is empty and the legend form is NONE, so no legend marker is drawn.
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.parseColor("#ffffff"));
        legend.setWordWrapEnabled(true);
    }

    /**
     * 设置表格数据
     *
     * @param resultLists
     */
    private void initLineChartData(List<QueryTopicDataResp> resultLists) {
        // Rebuilds the axes and the single line from the counts, and each call replaces the
        // chart's data. The list must not be empty, because Collections.max throws
        // NoSuchElementException on an empty list; the caller returns early in that case.
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴在底部，默认是顶部
        //防止横坐标字显示不全
        if (resultLists.size() >8) {
            xAxis.setLabelCount(resultLists.size() / 4, true);
        } else {
            xAxis.setLabelCount(resultLists.size(), true);
        }
        xAxis.setLabelRotationAngle(0);//X轴上的字不旋转
        xAxis.setTextColor(Color.parseColor("#A8A8A8"));

        YAxis axisLeft = mLineChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setEnabled(true);
        axisLeft.setAxisMinimum(0f);//Y轴的数据最小值
        axisLeft.setGranularity(1f);

        // Counts arrive as strings and are parsed here and again for the entries; a non-numeric
        // count throws NumberFormatException.
        List<Integer> max = new ArrayList<>();
        for (int i = 0; i < resultLists.size(); i++) {
            max.add(Integer.valueOf(resultLists.get(i).getCount()));
        }
        // Values above 5 are rounded up to the next multiple of 5. For 23, 23/5 = 4 and 4*5 = 20 <
        // 23, so rounding becomes 5 and the top is 25; a value of 20 stays 20. Values from 1 to 5
        // are kept, and 0 becomes 1 so the axis still has a range.
        int temp = Collections.max(max);
        if(temp > 5){
            int rounding = (temp / 5);
            if(rounding * 5 < temp){
                rounding = rounding + 1;
            }
            temp = 5*rounding;
        }
        if (temp == 0) {
            temp = 1;
        }
        //设置Y轴的数据最大值
        axisLeft.setAxisMaximum(temp);
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        axisLeft.setTextColor(Color.parseColor("#A8A8A8"));

        YAxis axisRight = mLineChart.getAxisRight();
        axisRight.setDrawAxisLine(false);
        axisRight.setEnabled(false);

        // The x positions are the list indexes 0, 1, 2 and so on, which the axis formatter below
        // relies on to look the dates back up.
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < resultLists.size(); i++) {
            entries.add(new Entry(i, Integer.parseInt(resultLists.get(i).getCount())));
        }

        //每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setColor(Color.parseColor("#1C97F3"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//折线圆滑
        lineDataSet.setDrawValues(true);
        // Point labels are drawn with no fraction digits.
        lineDataSet.setValueFormatter(new MyValueFormatter());
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cast back to an index into resultLists. Dates of ten or more
                // characters show only characters 5 to 9, and shorter dates are shown whole.
                int number = (int) value;
                if (resultLists.get(number).getDate().length() >= 10) {
                    return resultLists.get(number).getDate().substring(5,10);
                } else {
                    return resultLists.get(number).getDate();
                }
            }
        });

        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(lineDataSet);

        LineData lineData = new LineData(iLineDataSets);
        // setData replaces any earlier line, and invalidate redraws the chart with it.
        mLineChart.setData(lineData);
        mLineChart.invalidate();
    }


    @Override
    public void queryNewTopicDataCompleted(BaseResultInfo<List<QueryTopicDataResp>> resp) {
        // Scrolls the page back to the top on every answer, including empty ones.
        nestedscrollview.smoothScrollTo(0,0);
        // Empty or missing data returns before the chart is touched, so the previous range's line
        // and yesterday's count stay on screen.
        if (resp == null || resp.getData() == null || resp.getData().size() <= 0) {
            return;
        }
        initLineChartData(resp.getData());
        // The entry dated yesterday has its count written to the yesterday field and the loop
        // then exits.
        for (QueryTopicDataResp queryTopicDataResp : resp.getData()) {
            // If no entry matches, tv_num_yesterday keeps whatever text it had before.
            if (queryTopicDataResp.getDate().equals(TimeUtils.getYesterdayTime())) {
                tv_num_yesterday.setText(queryTopicDataResp.getCount());
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The two toggles swap text colour and background so that one looks selected, then query
        // again with the matching start time. Both ranges end at getEndTime, and the result
        // arrives in queryNewTopicDataCompleted.
        if (v.getId() == R.id.tv_week) {
            tv_week.setTextColor(getResources().getColor(R.color.white));
            tv_week.setBackgroundResource(R.drawable.v_bg_xuanguan_data_l_selected);
            tv_month.setTextColor(getResources().getColor(R.color.color_3385FF));
            tv_month.setBackgroundResource(R.drawable.v_bg_xuanguan_data_r_normal);
            queryNewTopicDataApi.queryNewTopicData(TimeUtils.getWeekTime(),TimeUtils.getEndTime(),baseUrl);
        } else if (v.getId() == R.id.tv_month) {
            tv_week.setTextColor(getResources().getColor(R.color.color_3385FF));
            tv_week.setBackgroundResource(R.drawable.v_bg_xuanguan_data_l_normal);
            tv_month.setTextColor(getResources().getColor(R.color.white));
            tv_month.setBackgroundResource(R.drawable.v_bg_xuanguan_data_r_selected);
            queryNewTopicDataApi.queryNewTopicData(TimeUtils.getMonthTime(),TimeUtils.getEndTime(),baseUrl);
        } else if (v.getId() == R.id.backButton) {
            finish();
        } else if (v.getId() == R.id.rl_annou_button) {//宣传
            startActivity(new Intent(this, AnnouListActivity.class));
        } else if (v.getId() == R.id.rl_topic_button) {//主题
            // The topic list screen gets topicUrl as an extra, while the annou list screen gets no
            // extra.
            startActivity(new Intent(this, AnnouTopicListActivity.class).putExtra("topicUrl",topicUrl));
        }
    }

    /**
     * A failure leaves the chart and yesterday's count untouched.
     */
    @Override
    public void queryNewTopicDataFailed() {
        //暂无数据
    }



    /**
     * Formats point labels as whole numbers, so 3.0 is shown as 3.
     */
    class MyValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
           return new DecimalFormat("#").format(value) ;
        }
    }

    //获取最新宣传列表
    @Override
    public void getNewAnnouListCompleted(BaseResultInfo<GetNewAnnouListResp> resp) {
        nestedscrollview.smoothScrollTo(0,0);
        // Non-empty data replaces the contents of annouList in place and hides the placeholder.
        // Anything else, including an empty list, shows the placeholder and hides the list without
        // clearing annouList.
        if (resp != null && resp.getData() != null
                && resp.getData().getList() != null
                && resp.getData().getList().size() > 0) {
            rl_annou_nodata.setVisibility(View.GONE);
            rv_annou.setVisibility(View.VISIBLE);
            annouList.clear();
            annouList.addAll(resp.getData().getList());
            annouItemAdapter.notifyDataSetChanged();
        } else {
            rl_annou_nodata.setVisibility(View.VISIBLE);
            rv_annou.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNewAnnouListFailed() {
        // The placeholder is shown, and annouList keeps its earlier entries.
        rl_annou_nodata.setVisibility(View.VISIBLE);
        rv_annou.setVisibility(View.GONE);
    }

    //获取最新主题列表
    @Override
    public void getNewTopicListCompleted(BaseResultInfo<GetTopicItemInfo> resp) {
        nestedscrollview.smoothScrollTo(0,0);
        // Same pattern as the annou list: topicList is refilled in place, so the position used by
        // the topic click handler indexes the rows now shown.
        if (resp != null && resp.getData() != null
                && resp.getData().getList() != null
                && resp.getData().getList().size() > 0) {
            rl_topic_nodata.setVisibility(View.GONE);
            rv_topic.setVisibility(View.VISIBLE);
            topicList.clear();
            topicList.addAll(resp.getData().getList());
            topicItemAdapter.notifyDataSetChanged();
        } else {
            rl_topic_nodata.setVisibility(View.VISIBLE);
            rv_topic.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNewTopicListFailed() {
        // As with an empty answer, topicList is left as it was.
        rl_topic_nodata.setVisibility(View.VISIBLE);
        rv_topic.setVisibility(View.GONE);
    }


}
