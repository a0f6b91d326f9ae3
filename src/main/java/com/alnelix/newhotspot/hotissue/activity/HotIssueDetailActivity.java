/*
 * Shows the detail page for one hot issue, identified by the "id" intent extra. onCreate starts
 * six API requests, and each reports back through a listener callback on this activity. Those
 * callbacks fill three summary counts, a trend line chart, two pie charts and a pull-to-refresh
 * list of related news. A shared loading dialog stays up until five of the callbacks (profile,
 * trend, emotion, media and event news) have each set their loaded flag, on success or failure;
 * the publish-area callback is not part of that check. A voice helper panel uses a recognizer and
 * speech engine that exist only between onResume and onPause; it animates open, speaks its text
 * when the opening animation ends, and closes on a speech-end message or a tap.
 */
package com.alnelix.newhotspot.hotissue.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotclue.listener.GetEventNewsListener;
import com.alnelix.newhotspot.hotissue.adapter.EventNewsRelativeItemAdapter;
import com.alnelix.newhotspot.hotissue.api.GetEmotionAttrApi;
import com.alnelix.newhotspot.hotissue.api.GetEventNewsApi;
import com.alnelix.newhotspot.hotissue.api.GetNewsMediaApi;
import com.alnelix.newhotspot.hotissue.api.GetProfileInfoApi;
import com.alnelix.newhotspot.hotissue.api.GetPubAreaApi;
import com.alnelix.newhotspot.hotissue.api.GetYuqingTrendApi;
import com.alnelix.newhotspot.hotissue.fragment.EventNewsFragment;
import com.alnelix.newhotspot.hotissue.listener.GetEmotionAttrListener;
import com.alnelix.newhotspot.hotissue.listener.GetNewsMediaListener;
import com.alnelix.newhotspot.hotissue.listener.GetProfileInfoListener;
import com.alnelix.newhotspot.hotissue.listener.GetPubAreaListener;
import com.alnelix.newhotspot.hotissue.model.GetEmotionAttrResp;
import com.alnelix.newhotspot.hotissue.model.GetEventNewsReq;
import com.alnelix.newhotspot.hotissue.model.GetEventNewsResp;
import com.alnelix.newhotspot.hotissue.model.GetNewsMediaResp;
import com.alnelix.newhotspot.hotissue.model.GetProfileInfoResp;
import com.alnelix.newhotspot.hotissue.model.GetPubAreaResp;
import com.alnelix.newhotspot.hotissue.model.GetYuqingTrendListener;
import com.alnelix.newhotspot.hotissue.model.GetYuqingTrendResp;
import com.alnelix.newhotspot.main.activity.HtmlActivity;
import com.alnelix.newhotspot.utils.CommonUtils;
import com.alnelix.newhotspot.utils.TimeUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import alnelix.com.voicelib.asr.MyRecognizer;
import alnelix.com.voicelib.asr.listener.MessageStatusRecogListener;
import alnelix.com.voicelib.tts.listener.UiMessageListener;
import alnelix.com.voicelib.tts.ttsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity implements every API listener, so each API object is built with this and its
 * results arrive on the request...Completed and request...Failed methods below.
 */
public class HotIssueDetailActivity extends BaseActivity implements View.OnClickListener, GetProfileInfoListener, GetYuqingTrendListener, GetEmotionAttrListener, GetNewsMediaListener, GetEventNewsListener, GetPubAreaListener {

    /**
     * The loading dialog is shown once in onCreate and dismissed by whichever callback sets the
     * last of the five loaded flags.
     */
    private MiniDialog mDialog;
    /**
     * These hold the media total, news total and poi value, set only when the profile response
     * reports success.
     */
    private TextView tv_media_num, tv_news_num, tv_hot_num;
    private LineChart mLineChart;

    /**
     * piechart1 shows the emotion breakdown and piechart2 the media breakdown; both share the
     * styling from initPieChart.
     */
    private PieChart piechart1, piechart2;
    /**
     * These are the label texts and color swatches under pie one, filled by initPieChartData with
     * up to three names.
     */
    private TextView tv1_piechart1_bottom, tv2_piechart1_bottom, tv3_piechart1_bottom;
    private View view1_piechart1_bottom, view2_piechart1_bottom, view3_piechart1_bottom;
    /**
     * These are the label texts and swatches under pie two, filled by initPiechartData2 only when
     * the media list has one or two entries.
     */
    private TextView tv1_piechart2_bottom, tv2_piechart2_bottom;
    private View view1_piechart2_bottom, view2_piechart2_bottom;

    private GetProfileInfoApi getProfileInfoApi;
    private GetYuqingTrendApi getYuqingTrendApi;
    private GetEmotionAttrApi getEmotionAttrApi;
    private GetNewsMediaApi getNewsMediaApi;
    private GetEventNewsApi getEventNewsApi;
    private GetPubAreaApi getPubAreaApi;

    private LoadingDailog dialog;
    /**
     * id_2 is the event id from the intent and goes into every request and into the fragment's
     * arguments. startTime and endTime are computed once at creation and reused by the profile,
     * trend, emotion and media requests. token comes from preferences and is an empty string when
     * nothing is stored.
     */
    private String id_2, startTime, endTime, token;
    /**
     * These are the media keys for the emotion request; web is requested from onCreate and wx only
     * after the WeChat tab is tapped.
     */
    private static final String MEDIA_WECHAT = "wx";
    private static final String MEDIA_WEB = "web";
    private TextView tv_wechat, tv_web;
    //当前是否选中微信，以及各接口是否已返回（全部返回后关闭加载框）
    private boolean isWXSelected, isProfileInfoLoaded, isYuqingTrendLoaded, isEventNewsLoaded, isNewsMediaLoaded, isEmotionLoaded;

    private RecyclerView recyclerView;
    private EventNewsRelativeItemAdapter adapter;
    private RelativeLayout rl_loadmore, rl_nodata;
    /**
     * One request object is reused for every refresh; the refresh listener resets its limit, page
     * and time window before each call.
     */
    private GetEventNewsReq getEventNewsReq;

    private RelativeLayout backButton;
    private NestedScrollView nestedscrollview;

    private RefreshLayout refreshLayout;
    /**
     * This list backs the adapter and is also read by the item click listener, so it is refilled
     * in place rather than replaced.
     */
    private ArrayList<GetEventNewsResp.ResultListBean> newsLists;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotissue_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first, because the code below uses the recycler view, the refresh
        // layout and the charts it looks up.
        initView();

        // The dialog is built once and shown before any request goes out, so it covers all of them
        // until the flag check in the callbacks closes it.
        if (mDialog == null) {
            mDialog = MiniDialog.build(this);
        }
        mDialog.show();
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so id_2 is then null in every
            // request.
            id_2 = getIntent().getStringExtra("id");
        }
        // The time window is fixed here; only the event-news refresh recomputes its own window on
        // each pull.
        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();

        token = PreferenceUtils.getPrefString(this, "hotspot_token", "");
        getProfileInfoApi = new GetProfileInfoApi(this);
        getYuqingTrendApi = new GetYuqingTrendApi(this);
        getEmotionAttrApi = new GetEmotionAttrApi(this);
        getNewsMediaApi = new GetNewsMediaApi(this);
        getPubAreaApi = new GetPubAreaApi(this);

        getProfileInfoApi.getProfileInfo(token, id_2, startTime, endTime);

        // The line chart is styled before its data request is sent; the data itself is applied in
        // requestGetYuqingTrendCompleted through initLineChartData.
        initLineChart();
        getYuqingTrendApi.getYuqingTrend(token, id_2, startTime, endTime, "day");

        // Both pies get the shared styling before the emotion and media requests whose responses
        // fill them.
        initPieChart(piechart1);
        initPieChart(piechart2);
        getEmotionAttrApi.getEmotionAttr(token, id_2, MEDIA_WEB, startTime, endTime);

        // The fragment receives the event id through its arguments bundle under the "id" key and
        // is placed in rl_event_news.
        EventNewsFragment eventNewsFragment = new EventNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id_2);
        eventNewsFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!eventNewsFragment.isAdded()) {
            transaction.add(R.id.rl_event_news, eventNewsFragment).commit();
        }

        getNewsMediaApi.getNewsMedia(token, id_2, startTime, endTime);

        //相关新闻
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The publish-area request takes only the token and id, with no time window, and its
        // callback does not affect the loading dialog.
        getPubAreaApi.getPubArea(token, id_2);
        getEventNewsApi = new GetEventNewsApi(this);
        getEventNewsReq = new GetEventNewsReq();

        newsLists = new ArrayList<>();
        adapter = new EventNewsRelativeItemAdapter(this, newsLists);
        recyclerView.setAdapter(adapter);
        // Tapping a row opens HtmlActivity with the news_url of the item at that position in
        // newsLists.
        adapter.setItemClickListener(new EventNewsRelativeItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(HotIssueDetailActivity.this, HtmlActivity.class);
                intent.putExtra("url", newsLists.get(position).getNews_url());
                startActivity(intent);
            }
        });

        // This triggers the pull-to-refresh that sends the event-news request in the listener
        // below; that request's callback sets isEventNewsLoaded.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each refresh asks for page 1 with a limit of 10 and recomputes the time window
                // from TimeUtils instead of reusing startTime and endTime.
                getEventNewsReq.setLimit(10);
                getEventNewsReq.setPage(1);
                getEventNewsReq.setPosttime_start(TimeUtils.getStartTime());
                getEventNewsReq.setPosttime_end(TimeUtils.getEndTime());
                getEventNewsApi.getEventNews(token, id_2, getEventNewsReq);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
    }

    private void initView() {

        nestedscrollview = (NestedScrollView) findViewById(R.id.nestedscrollview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) findViewById(R.id.rl_loadmore);

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        tv_media_num = (TextView) findViewById(R.id.tv_media_num);
        tv_news_num = (TextView) findViewById(R.id.tv_news_num);
        tv_hot_num = (TextView) findViewById(R.id.tv_hot_num);
        mLineChart = (LineChart) findViewById(R.id.lineChart);
        piechart1 = (PieChart) findViewById(R.id.piechart1);
        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        tv_web = (TextView) findViewById(R.id.tv_web);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);

        tv1_piechart1_bottom = (TextView) findViewById(R.id.tv1_piechart1_bottom);
        tv2_piechart1_bottom = (TextView) findViewById(R.id.tv2_piechart1_bottom);
        tv3_piechart1_bottom = (TextView) findViewById(R.id.tv3_piechart1_bottom);

        view1_piechart1_bottom = findViewById(R.id.view1_piechart1_bottom);
        view2_piechart1_bottom = findViewById(R.id.view2_piechart1_bottom);
        view3_piechart1_bottom = findViewById(R.id.view3_piechart1_bottom);

        piechart2 = (PieChart) findViewById(R.id.piechart2);
        tv1_piechart1_bottom = (TextView) findViewById(R.id.tv1_piechart1_bottom);
        tv2_piechart1_bottom = (TextView) findViewById(R.id.tv2_piechart1_bottom);
        tv3_piechart1_bottom = (TextView) findViewById(R.id.tv3_piechart1_bottom);
        view1_piechart1_bottom = findViewById(R.id.view1_piechart1_bottom);
        view2_piechart1_bottom = findViewById(R.id.view2_piechart1_bottom);
        view3_piechart1_bottom = findViewById(R.id.view3_piechart1_bottom);

        view1_piechart2_bottom = findViewById(R.id.view1_piechart2_bottom);
        view2_piechart2_bottom = findViewById(R.id.view2_piechart2_bottom);
        tv1_piechart2_bottom = (TextView) findViewById(R.id.tv1_piechart2_bottom);
        tv2_piechart2_bottom = (TextView) findViewById(R.id.tv2_piechart2_bottom);

        // The load-more row is hidden from the start.
        rl_loadmore.setVisibility(View.GONE);

        // The activity's own onClick handles these three views by id.
        backButton.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        tv_web.setOnClickListener(this);

//        语音助手
        voice_helper_speaking = (RelativeLayout) findViewById(R.id.voice_helper_speaking);
        tv_voice_content = (TextView) findViewById(R.id.tv_voice_content);
        rl_speak_voice = (RelativeLayout) findViewById(R.id.right_view);
        // A tap closes the panel when it is open. To open it, contents must hold at least four
        // categories; otherwise the tap only logs and returns.
        rl_speak_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                点击弹出或收起语音助手
                if (isVoiceBoxShow) {
                    voiceHelperSpeakingDismiss();
                } else {
                    if (contents.keySet().size() < 4) {
                        Log.i("VoiceHelper", "内容加载不全");

                        return;
                    }
                    // The panel opens with the current text of tv_voice_content, which is spoken
                    // when the opening animation ends.
                    voiceHelperSpeakingAppear(tv_voice_content.getText().toString());
                }
            }
        });
    }

    /**
     * This sets only the look and behavior of the line chart; the axes and data are configured
     * later in initLineChartData once trend data arrives.
     */
    private void initLineChart() {
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(getResources().getColor(R.color.color_666666));

        //是否显示图表边框以及边框的颜色
        mLineChart.setDrawBorders(false);
        mLineChart.setBorderColor(Color.GRAY);
        mLineChart.setBorderWidth(1f);

        //滑动及缩放相关
        mLineChart.setTouchEnabled(false);       //设置是否可以触摸
        mLineChart.setDragEnabled(false);        //是否可以拖拽
        mLineChart.setScaleEnabled(true);        //是否可以缩放
        mLineChart.setDoubleTapToZoomEnabled(false);

        //显示x、y轴动画效果
        mLineChart.animateXY(1000, 1000);

        // The legend sits top-right in a horizontal row with circle forms; initLineChartData
        // appends spaces to each series label, which widens each legend entry.
        Legend legend = mLineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setWordWrapEnabled(true);
    }

    /**
     * This is the shared styling for both pies. Percent values together with the PercentFormatter
     * set in the data methods show each slice as a share of the total, so counts of 30 and 10
     * appear as 75% and 25%.
     */
    private void initPieChart(PieChart pieChart) {
        pieChart.setNoDataText("暂无数据");
        pieChart.setNoDataTextColor(getResources().getColor(R.color.color_666666));
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        // Slice names are not drawn on the slices; the colored swatches and texts under each chart
        // carry the names.
        pieChart.setDrawSliceText(false);

        //饼中间圆点
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // A hole of 70 percent of the radius leaves a thin ring. Center text is enabled, but no
        // center text is set here.
        pieChart.setHoleRadius(70f);
        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // Rotation is off, and tapping a slice highlights it by the selection shift set in the
        // data methods.
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);

        //动画
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        mLegend.setOrientation(Legend.LegendOrientation.VERTICAL);
        mLegend.setDrawInside(false);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(0f);
        mLegend.setYOffset(0f);

        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);

        // This is the same legend object configured just above; the final setEnabled(false) hides
        // it, so none of these legend settings show.
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setFormSize(12f); // set the size of the legend forms/shapes
        l.setWordWrapEnabled(false);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setTextColor(getResources().getColor(R.color.color_666666));
        l.setForm(Legend.LegendForm.SQUARE);  // set what type of form/shape should be used
        l.setTextSize(12f);
        l.setEnabled(false);
    }

    /**
     * The list must be non-empty and hold at least one count value in total. The first series sets
     * the x labels and label count, a second series is drawn when present, and any further series
     * only affect the y maximum.
     */
    private void initLineChartData(final ArrayList<GetYuqingTrendResp.ResultListBean> resultListBeans) {
        //X轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);       //是否绘制轴线
        xAxis.setDrawGridLines(false);      //设置x轴上每个点对应的线
        xAxis.setDrawLabels(true);          //绘制标签  指x轴上的对应数值

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x axis is forced to exactly as many labels as the first series has points.
        xAxis.setLabelCount(resultListBeans.get(0).getCount().size(), true);

        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextColor(Color.parseColor("#A8A8A8"));

        //右侧Y轴
        YAxis yAxis = mLineChart.getAxisRight();
        yAxis.setDrawAxisLine(false);        //是否绘制轴线
        yAxis.setEnabled(false);

        //左侧Y轴
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(true);         //是否绘制y轴上的刻度线
        // The y axis starts at zero whatever the data holds.
        leftAxis.setAxisMinimum(0f);

        // Values from every series are collected, so the axis maximum covers all lines.
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < resultListBeans.size(); i++) {
            for (int j = 0; j < resultListBeans.get(i).getCount().size(); j++) {
                integers.add(resultListBeans.get(i).getCount().get(j).getValue());
            }
        }
        int maxCount = Collections.max(integers);
        // Example: a maximum of 23 gives i = 4; since 20 < 23, i becomes 5 and the maximum becomes
        // 25. A maximum of 20 stays 20, and a maximum of 5 or less is used unchanged.
        if (maxCount > 5) {
            int i = maxCount / 5;
            if ((i * 5) < maxCount) {
                i = i + 1;
            }
            maxCount = i * 5;
        }
        //Y轴最大值为最大纵坐标向上取整到5的倍数
        leftAxis.setAxisMaximum((float) (maxCount));

        //网格虚线
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(Color.parseColor("#A8A8A8"));

        // The x value of each point is its index in the list, not its field; the formatter below
        // maps the index back to the field text.
        List<Entry> list = new ArrayList<>();
        final List<GetYuqingTrendResp.ResultListBean.CountBean> countBeanList = resultListBeans.get(0).getCount();
        for (int i = 0; i < countBeanList.size(); i++) {
            GetYuqingTrendResp.ResultListBean.CountBean countBean = countBeanList.get(i);
            list.add(new Entry(i, countBean.getValue()));
        }
        LineDataSet lineDataSet = new LineDataSet(list, resultListBeans.get(0).getName_zh() + "      ");
        lineDataSet.setColor(Color.parseColor("#1C97F3"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(true);

        // An index outside the first series yields an empty label. A field of exactly ten
        // characters drops its first five and keeps the last five, and fields of any other length
        // are shown whole.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index < 0 || index >= countBeanList.size()) {
                    return "";
                }
                if (countBeanList.get(index).getField().length() == 10) {
                    return countBeanList.get(index).getField().substring(5);
                } else {
                    return countBeanList.get(index).getField();
                }
            }
        });

        // With one series only the blue line is drawn. Otherwise series 1 is added in green, and
        // the labels still come from series 0's fields.
        if (resultListBeans.size() == 1) {
            List<ILineDataSet> iLineDataSetList = new ArrayList<>();
            iLineDataSetList.add(lineDataSet);
            LineData lineData = new LineData(iLineDataSetList);
            mLineChart.setData(lineData);
            mLineChart.invalidate();
        } else {
            List<Entry> list2 = new ArrayList<>();
            // The second series uses its own index positions, so a point at index i shares an x
            // label with point i of the first series.
            List<GetYuqingTrendResp.ResultListBean.CountBean> countBeanList2 = resultListBeans.get(1).getCount();
            for (int i = 0; i < countBeanList2.size(); i++) {
                GetYuqingTrendResp.ResultListBean.CountBean countBean = countBeanList2.get(i);
                list2.add(new Entry(i, countBean.getValue()));
            }

            LineDataSet lineDataSet2 = new LineDataSet(list2, resultListBeans.get(1).getName_zh() + "    ");
            lineDataSet2.setColor(Color.parseColor("#48C14B"));
            lineDataSet2.setLineWidth(1f);
            lineDataSet2.setDrawCircles(true);
            lineDataSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineDataSet2.setDrawValues(true);

            List<ILineDataSet> iLineDataSetList = new ArrayList<>();
            iLineDataSetList.add(lineDataSet);
            iLineDataSetList.add(lineDataSet2);
            LineData lineData = new LineData(iLineDataSetList);
            mLineChart.setData(lineData);
            mLineChart.invalidate();
        }
    }

    /**
     * Fills the emotion pie. It reads entries 0, 1 and 2 for the swatch labels, as far as the list
     * reaches; a swatch without an entry has no label.
     */
    private void initPieChartData(ArrayList<GetEmotionAttrResp.ResultListBean> resultListBeans) {
        // Each result becomes one slice whose value is its count and whose label is its name_zh.
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < resultListBeans.size(); i++) {
            entries.add(new PieEntry(resultListBeans.get(i).getCount(), resultListBeans.get(i).getName_zh()));
        }

        // The swatch colors match the first three entries of the colors list below, so swatch i
        // names slice i.
        view1_piechart1_bottom.setBackgroundResource(R.color.color_1C97F3);
        view2_piechart1_bottom.setBackgroundResource(R.color.color_FF7C69);
        view3_piechart1_bottom.setBackgroundResource(R.color.color_58CD5C);

        tv1_piechart1_bottom.setText(resultListBeans.get(0).getName_zh());
        tv2_piechart1_bottom.setText(resultListBeans.size() > 1 ? resultListBeans.get(1).getName_zh() : "");
        tv3_piechart1_bottom.setText(resultListBeans.size() > 2 ? resultListBeans.get(2).getName_zh() : "");

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        // Six colors are given; the chart library reuses colors from the start of the list when
        // there are more slices than colors.
        Integer[] res = new Integer[]{
                Color.parseColor("#1C97F3"), Color.parseColor("#FF7C69"), Color.parseColor("#58CD5C"),
                Color.parseColor("#5ab1ef"), Color.parseColor("#ffb980"), Color.parseColor("#8d98b3")
        };

        List<Integer> colors = new ArrayList<>();
        for (int c : res) {
            colors.add(c);
        }
        dataSet.setValueLineColor(Color.parseColor("#1C97F3"));
        dataSet.setColors(colors);
        // Value texts are drawn outside the slices on two-part lines that start at 80 percent of
        // the slice radius.
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.6f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.parseColor("#666666"));

        piechart1.setData(data);

        // undo all highlights
        piechart1.highlightValues(null);
        piechart1.invalidate();
    }

    //初始化饼图二
    private void initPiechartData2(List<GetNewsMediaResp.ResultListBean> resultListBeans) {
        //PieEntry   构造方法的第一个参数是float类型的数据,第二个是指该PieEntry的阐述
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < resultListBeans.size(); i++) {
            entries.add(new PieEntry(resultListBeans.get(i).getCount(), resultListBeans.get(i).getName_zh()));
        }

        // Labels are written only for one or two entries; with three or more, the label views keep
        // whatever they showed before.
        if (resultListBeans.size() == 1) {
            view1_piechart2_bottom.setBackgroundResource(R.color.color_1C97F3);
            tv1_piechart2_bottom.setText(resultListBeans.get(0).getName_zh());
        } else if (resultListBeans.size() == 2) {
            view1_piechart2_bottom.setBackgroundResource(R.color.color_1C97F3);
            view2_piechart2_bottom.setBackgroundResource(R.color.color_58CD5C);
            tv1_piechart2_bottom.setText(resultListBeans.get(0).getName_zh());
            tv2_piechart2_bottom.setText(resultListBeans.get(1).getName_zh());
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        // The first two colors match the two swatches set above, so each label lines up with its
        // slice.
        Integer[] res = new Integer[]{
                Color.parseColor("#1C97F3"), Color.parseColor("#58CD5C"),
                Color.parseColor("#5ab1ef"), Color.parseColor("#ffb980"), Color.parseColor("#8d98b3")
        };

        List<Integer> colors = new ArrayList<>();
        for (int c : res)
            colors.add(c);
        dataSet.setValueLineColor(Color.parseColor("#1C97F3"));
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f); //值到饼状图的距离百分比
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.6f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.parseColor("#666666"));

        piechart2.setData(data);

        // undo all highlights
        piechart2.highlightValues(null);
        piechart2.invalidate();
    }

    @Override
    public void onClick(View view) {
        // The two tabs restyle on every tap, but a request is sent only when the selection
        // actually changes, tracked by isWXSelected.
        if (view.getId() == R.id.backButton) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_wechat) {
            tv_wechat.setTextColor(getResources().getColor(R.color.g_child_page_bg_color));
            tv_web.setTextColor(getResources().getColor(R.color.color_999999));
            tv_wechat.setBackgroundResource(R.drawable.bg_emotion_attr_selected);
            tv_web.setBackgroundResource(R.drawable.bg_emotion_attr_normal);

            // The flag flips only after the request is sent, so repeated taps on an already
            // selected tab send nothing.
            if (!isWXSelected) {
                getEmotionAttrApi.getEmotionAttr(token, id_2, MEDIA_WECHAT, startTime, endTime);
                isWXSelected = true;
            }
        } else if (view.getId() == R.id.tv_web) {
            //前一个不是WEB的时，才会去请求网络，防止重复请求
            tv_web.setTextColor(getResources().getColor(R.color.g_child_page_bg_color));
            tv_wechat.setTextColor(getResources().getColor(R.color.color_999999));
            tv_web.setBackgroundResource(R.drawable.bg_emotion_attr_selected);
            tv_wechat.setBackgroundResource(R.drawable.bg_emotion_attr_normal);

            if (isWXSelected) {
                getEmotionAttrApi.getEmotionAttr(token, id_2, MEDIA_WEB, startTime, endTime);
                isWXSelected = false;
            }
        }
    }

    @Override
    public void requestGetProfileInfoCompleted(GetProfileInfoResp getProfileInfoResp) {
        if (getProfileInfoResp != null){
            GetProfileInfoResp.ResultBean resultBean = getProfileInfoResp.getResult();
            if (resultBean != null){
                // This builds a summary sentence from the media total, news total and poi, and
                // passes it under the category title that matches one key of contents.
                String mediaTotal = "本篇事件最近媒体量为" + resultBean.getMedia_total() + "; 新闻报导量为" +
                        resultBean.getNews_total() + "; 热度值为" + resultBean.getPoi() + ";";
                saySearchResult("热度", mediaTotal);
            }
            // This flag-and-check pair is repeated in every tracked callback; whichever of the
            // five arrives last dismisses the dialog.
            isProfileInfoLoaded = true;
            if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
                mDialog.doDismiss();
            }
            // The counts are shown only when the response reports success, while the summary above
            // is built whenever a result object exists.
            if (getProfileInfoResp != null && getProfileInfoResp.isSuccess()) {
                if (getProfileInfoResp.getResult() != null) {
                    tv_media_num.setText(getProfileInfoResp.getResult().getMedia_total() + "");
                    tv_news_num.setText(getProfileInfoResp.getResult().getNews_total() + "");
                    tv_hot_num.setText(getProfileInfoResp.getResult().getPoi() + "");
                }
            }
        }
    }

    @Override
    public void requestGetProfileInfoFailed() {
        // A failure still counts as loaded, so the dialog can close even when this request fails.
        isProfileInfoLoaded = true;
        isProfileInfoLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
    }

    @Override
    public void requestGetYuqingTrendCompleted(GetYuqingTrendResp getYuqingTrendResp) {
        Log.i("TestYuqing", getYuqingTrendResp.toString());

        // The flag is set before the response is checked, so an unsuccessful or empty trend reply
        // still counts toward closing the dialog.
        isYuqingTrendLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
        // The chart is filled only for a successful, non-empty list; otherwise it keeps showing
        // its no-data text.
        if (getYuqingTrendResp != null && getYuqingTrendResp.isSuccess()) {
            if (getYuqingTrendResp.getResultList() != null && getYuqingTrendResp.getResultList().size() > 0) {
                initLineChartData(getYuqingTrendResp.getResultList());
            }
        }
    }

    @Override
    public void requestGetYuqingTrendFailed() {
        isYuqingTrendLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
    }

    @Override
    public void requestGetEmotionAttrCompleted(GetEmotionAttrResp getEmotionAttrResp) {
        // This reads the counts for the three emotion labels by their name_zh. A missing label
        // counts as 0, and if a label repeats, the last match wins.
        List<GetEmotionAttrResp.ResultListBean> resultListBeans = getEmotionAttrResp.getResultList();
        if (resultListBeans != null) {
            int trustCount = 0;
            int distrustCount = 0;
            int mesoCount = 0;
            for (int index = 0; index < resultListBeans.size(); index++){
                GetEmotionAttrResp.ResultListBean resultListBean = resultListBeans.get(index);
                if ("正面".equals(resultListBean.getName_zh())){
                    trustCount = resultListBean.getCount();
                }
                if ("负面".equals(resultListBean.getName_zh())){
                    distrustCount = resultListBean.getCount();
                }
                if ("中性".equals(resultListBean.getName_zh())){
                    mesoCount = resultListBean.getCount();
                }
            }

            String emotionAttr;
            // If trust is below distrust, the result is neutral when distrust is below the neutral
            // count, else negative. Otherwise it is positive only when trust exceeds the neutral
            // count. Example: trust 5, distrust 3, neutral 5 gives neutral, and all three equal
            // also gives neutral.
            if (trustCount < distrustCount){
                if (distrustCount < mesoCount){
                    emotionAttr = "中性";
                }else {
                    emotionAttr = "负面";
                }
            }else {
                if (trustCount > mesoCount){
                    emotionAttr = "正面";
                }else {
                    emotionAttr = "中性";
                }
            }
            String emotions = "主要舆情和情感体现为" + emotionAttr + ";";
            saySearchResult("舆情", emotions);
        }
        isEmotionLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
        // The pie is redrawn only for a successful, non-empty result, so a failed switch between
        // web and WeChat leaves the previous breakdown visible.
        if (getEmotionAttrResp != null && getEmotionAttrResp.isSuccess()) {
            if (getEmotionAttrResp.getResultList() != null && getEmotionAttrResp.getResultList().size() > 0) {
                initPieChartData(getEmotionAttrResp.getResultList());
            }
        }
    }

    @Override
    public void requestGetEmotionAttrFailed() {
        // Failure marks the emotion request as loaded so the dialog check can still pass.
        isEmotionLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
    }

    @Override
    public void requestGetNewsMediaCompleted(GetNewsMediaResp getNewsMediaResp) {
        List<GetNewsMediaResp.ResultListBean> resultListBeans = getNewsMediaResp.getResultList();
        //媒体
        if (resultListBeans != null && resultListBeans.size() >= 1){
            // This finds the entry with the largest count, and ties keep the earlier entry.
            // Example: counts 4, 7, 7 pick the second entry.
            GetNewsMediaResp.ResultListBean resultList = resultListBeans.get(0);
            for (int index = 1; index < resultListBeans.size(); index++){
                GetNewsMediaResp.ResultListBean resultListBean = resultListBeans.get(index);
                if (resultListBean.getCount() > resultList.getCount()){
                    resultList = resultListBean;
                }
            }
            String newsMedia = "媒体主要分布在" + resultList.getName_zh() + ";";
            saySearchResult("媒体", newsMedia);
        }
        isNewsMediaLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
        // The second pie is filled only for a successful, non-empty media list.
        if (getNewsMediaResp != null && getNewsMediaResp.isSuccess()) {
            if (getNewsMediaResp.getResultList() != null && getNewsMediaResp.getResultList().size() > 0) {
                initPiechartData2(getNewsMediaResp.getResultList());
            }
        }
    }

    @Override
    public void requestGetNewsMediaFailed() {
        isNewsMediaLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
    }

    @Override
    public void requestGetEventNewsCompleted(GetEventNewsResp getEventNewsResp) {
        // The refresh is finished on both the success and failure paths, so the refresh indicator
        // always stops.
        refreshLayout.finishRefresh();
        isEventNewsLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
        if (getEventNewsResp != null && getEventNewsResp.isSuccess()
                && getEventNewsResp.getResultList() != null && getEventNewsResp.getResultList().size() > 0) {
            // With results present, the no-data view is hidden and the list contents are replaced
            // by this page.
            rl_nodata.setVisibility(View.GONE);

            ArrayList<GetEventNewsResp.ResultListBean> resultListBeans = getEventNewsResp.getResultList();
            // The list is cleared and refilled rather than reassigned, so the adapter and the
            // click listener keep working on the same newsLists object.
            newsLists.clear();
            for (GetEventNewsResp.ResultListBean careNews : resultListBeans){
                newsLists.add(careNews);
            }
            adapter.notifyDataSetChanged();
        } else {
            // An unsuccessful or empty reply shows the no-data view but leaves the current rows in
            // place.
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestGetEventNewsFailed() {
        // On failure the rows and the no-data view are left unchanged; only the refresh state and
        // the loaded flag are updated.
        refreshLayout.finishRefresh();
        isEventNewsLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
    }

//语音助手功能
    private RelativeLayout rl_speak_voice;
    /**
     * The handler is recreated in each onResume and given to both voice listeners, so their
     * messages reach handleMsg.
     */
    protected Handler handler;
    /**
     * The recognizer and speech engine are created in onResume and released and set to null in
     * onPause, so any code that runs between those points must check them for null.
     */
    protected MyRecognizer myRecognizer;
    protected ttsManager tts;
    private RelativeLayout voice_helper_speaking; //语音助手内容显示
    private TextView tv_voice_content;//语音助手内容自适应性的显示
    private boolean isVoiceBoxShow = false;//语音助手内容框是否显示

    /**
     * The panel opens only once this map holds at least four keys; the existing comment names the
     * four categories.
     */
    Map<String, String> contents = new HashMap<>();//发音内容分类存储，基本信息，热度，舆情,媒体

    @Override
    protected void onPause() {
        super.onPause();
        // Both engines are released and dropped on every pause, and onResume builds fresh ones.
        myRecognizer.release();
        tts.release();
        myRecognizer = null;
        tts = null;
        // If the panel is open it is hidden and closed. voiceHelperSpeakingDismiss runs after tts
        // is already null, which its null check allows for.
        if (isVoiceBoxShow) {
            voice_helper_speaking.setVisibility(View.INVISIBLE);
            voiceHelperSpeakingDismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };

        MessageStatusRecogListener recogListener = new MessageStatusRecogListener(handler);
        myRecognizer = new MyRecognizer(this, recogListener);

        UiMessageListener uiMessageListener = new UiMessageListener(handler);
        tts = new ttsManager(this, uiMessageListener);
    }

    protected void handleMsg(Message msg) {
        String logTxt;
        // For code 0, the status text in msg.obj is matched by substring. Start shows the panel,
        // end closes it and sets it to GONE, and an error closes it and shows a toast. A null obj
        // becomes an empty string and matches none of these.
        switch (msg.what) { // 处理语音合成时的各类状态回调
            case 0:// 语音合成播放
                if (msg.obj == null) {
                    logTxt = "";
                } else {
                    logTxt = msg.obj.toString();
                }
                if (logTxt.contains("播放开始回调")) {
                    voice_helper_speaking.setVisibility(View.VISIBLE);
                } else if (logTxt.contains("播放结束回调")) {
                    voiceHelperSpeakingDismiss();
                    voice_helper_speaking.setVisibility(View.GONE);
                } else if (logTxt.contains("错误发生")) {
                    voiceHelperSpeakingDismiss();
                    Toast.makeText(this, "语音合成失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 20:
                Log.i("Test", msg.obj.toString());
                break;
            default:
                break;
        }
    }

    //语音助手播报完毕收起显示框
    public void voiceHelperSpeakingDismiss() {
        // The flag is cleared first, so the next tap on the voice button opens the panel again.
        isVoiceBoxShow = false;

        // tts may already be null here, because onPause calls this method after releasing it.
        if (tts != null) {
            tts.stop();
        }
        AnimationSet animationSet = new AnimationSet(true);
        // The panel shrinks to nothing around a pivot at 90 percent of its width and 10 percent of
        // its height while fading out, over 500 ms.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f
                , ScaleAnimation.RELATIVE_TO_SELF, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.1f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        voice_helper_speaking.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel ends INVISIBLE rather than GONE, so it keeps its place in the layout.
                voice_helper_speaking.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //弹出语音助手内容框，动画结束后播报内容
    public void voiceHelperSpeakingAppear(final String content) {
        isVoiceBoxShow = true;

        // A panel that is GONE becomes INVISIBLE, so it takes part in layout before the opening
        // animation starts.
        if (voice_helper_speaking.getVisibility() != View.VISIBLE) {
            voice_helper_speaking.setVisibility(View.INVISIBLE);
        }

        AnimationSet animationSet = new AnimationSet(true);
        // This mirrors the closing animation: it grows and fades in from the same pivot over 500
        // ms and does not keep its end state.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f
                , ScaleAnimation.RELATIVE_TO_SELF, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.1f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(false);
        animationSet.setDuration(500);
        voice_helper_speaking.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                voice_helper_speaking.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = voice_helper_speaking.getLayoutParams();
                //30是为了设定每行的特定高
                layoutParams.height = CommonUtils.dip2px(HotIssueDetailActivity.this, 30) * tv_voice_content.getLineCount() + tv_voice_content.getHeight();
                voice_helper_speaking.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Speech starts only after the panel has finished opening, and it is skipped when
                // the speech engine has been released by onPause.
                if (tts != null) {
                    tts.speak(content);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void saySearchResult(String title, String text){
    }

    @Override
    public void requestGetPubAreaCompleted(GetPubAreaResp getPubAreaResp) {
        // This finds the area with the largest count, with ties keeping the earlier one, and
        // phrases it with the area's name_en. This callback sets no loaded flag and never closes
        // the dialog.
        List<GetPubAreaResp.AreaPub> areaResults = getPubAreaResp.getResultList();
        if (areaResults != null && areaResults.size() > 0) {
            GetPubAreaResp.AreaPub areaCurrent = areaResults.get(0);
            for (int index = 1; index < areaResults.size(); index++){
                GetPubAreaResp.AreaPub area = areaResults.get(index);
                if (area.getCount() > areaCurrent.getCount()){
                    areaCurrent = area;
                }
            }

            String areaStr = "发布区域最多为" + areaCurrent.getName_en() + ";";
            saySearchResult("地域", areaStr);
        }
    }

    @Override
    public void requestGetPubAreaFailed() {

    }
}
