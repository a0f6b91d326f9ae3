/*
 * Shows the detail screen for one hot issue, identified by the "id" intent extra. onCreate sends
 * requests through six presenters: profile counters, a trend line chart, an emotion pie chart, a
 * media pie chart, the publishing area, and an event-news list driven by pull-to-refresh. Results
 * come back through this activity's Completed/Failed callbacks, which fill the views. Five loaded
 * flags decide when the loading dialog closes. A voice popup uses a recognizer and a tts object
 * that onResume creates on a shared Handler and onPause releases, so they exist only while the
 * screen is resumed.
 */
package com.solvito.hotspot.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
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

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.solvito.hotspot.R;
import com.solvito.hotspot.adapter.EventNewsRelativeItemAdapter;
import com.solvito.hotspot.fragment.EventNewsFragment;
import com.solvito.hotspot.listener.GetEmotionAttrListener;
import com.solvito.hotspot.listener.GetEventNewsListener;
import com.solvito.hotspot.listener.GetNewsMediaListener;
import com.solvito.hotspot.listener.GetProfileInfoListener;
import com.solvito.hotspot.listener.GetPubAreaListener;
import com.solvito.hotspot.listener.GetYuqingTrendListener;
import com.solvito.hotspot.model.GetEmotionAttrResp;
import com.solvito.hotspot.model.GetEventNewsReq;
import com.solvito.hotspot.model.GetEventNewsResp;
import com.solvito.hotspot.model.GetNewsMediaResp;
import com.solvito.hotspot.model.GetProfileInfoResp;
import com.solvito.hotspot.model.GetPubAreaResp;
import com.solvito.hotspot.model.GetYuqingTrendResp;
import com.solvito.hotspot.presenter.GetEmotionAttrPresenter;
import com.solvito.hotspot.presenter.GetEventNewsPresenter;
import com.solvito.hotspot.presenter.GetNewsMediaPresenter;
import com.solvito.hotspot.presenter.GetProfileInfoPresenter;
import com.solvito.hotspot.presenter.GetPubAreaPresenter;
import com.solvito.hotspot.presenter.GetYuqingTrendPresenter;
import com.solvito.hotspot.utils.CommonUtils;
import com.solvito.hotspot.utils.TimeUtils;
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
 * The activity is the listener for every presenter it builds, so each presenter reports through
 * the matching request...Completed or request...Failed method below, on whatever order the
 * responses arrive in.
 */
public class HotIssueDetailActivity extends BaseActivity implements View.OnClickListener,
        GetProfileInfoListener,GetYuqingTrendListener,GetEmotionAttrListener,GetNewsMediaListener,
        GetEventNewsListener,GetPubAreaListener {

    //返回按钮
    private RelativeLayout backButton;
    /**
     * These two tabs choose which media's emotion breakdown fills piechart1; onClick swaps their
     * text colors and backgrounds and re-requests the data when the choice changes.
     */
    private TextView tv_wechat,tv_web;
    private LineChart mLineChart;
    private PieChart piechart1,piechart2;
    /**
     * Media codes passed as the media argument of getEmotionAttr; onCreate's first request uses
     * MEDIA_WEB.
     */
    private static final String MEDIA_WECHAT = "wx",MEDIA_WEB = "web";
    /**
     * Starts false to match the MEDIA_WEB request in onCreate, so tapping the web tab first sends
     * no request and only restyles the tabs.
     */
    private boolean isWXSelected; //用于标记当前的媒体类型是微信（true） 还是新闻（false）

    /**
     * The same list instance is handed to the adapter, so requestGetEventNewsCompleted clears and
     * refills it in place instead of assigning a new list, and item clicks index into it by
     * adapter position.
     */
    private ArrayList<GetEventNewsResp.ResultListBean> newsLists;
    private EventNewsRelativeItemAdapter adapter;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private RelativeLayout rl_loadmore;
    private NestedScrollView nestedscrollview;
    private RelativeLayout rl_nodata;
    private TextView tv_media_num,tv_news_num,tv_hot_num;

    private GetProfileInfoPresenter getProfileInfoPresenter;
    private GetYuqingTrendPresenter getYuqingTrendPresenter;
    private GetEmotionAttrPresenter getEmotionAttrPresenter;
    private GetNewsMediaPresenter getNewsMediaPresenter;
    private GetEventNewsPresenter getEventNewsPresenter;
    /**
     * One request object is reused for every refresh; onRefresh overwrites its page, limit and
     * time window before each call.
     */
    private GetEventNewsReq getEventNewsReq;
    private GetPubAreaPresenter getPubAreaPresenter;
    /**
     * Each Completed/Failed pair sets its own flag and closes mDialog once all five are true; pub
     * area has no flag, so it never holds the dialog open. The flags are never reset, so after the
     * first full load any later callback (tab switch, refresh) also reaches doDismiss.
     */
    private boolean isProfileInfoLoaded,isYuqingTrendLoaded,isEmotionLoaded,isNewsMediaLoaded,isEventNewsLoaded;
    /**
     * startTime and endTime are computed once in onCreate and reused by every request except event
     * news, whose refresh recomputes its own window; token comes from the "hotspot_token"
     * preference with "" as the default.
     */
    private String startTime,endTime,token;
    /**
     * Issue id read from the "id" extra and passed unchanged to every presenter and to
     * EventNewsFragment; it stays null if the extra is absent.
     */
    private String id_2;
    private TextView tv1_piechart1_bottom,tv2_piechart1_bottom,tv3_piechart1_bottom
            ,tv1_piechart2_bottom,tv2_piechart2_bottom;
    private View  view1_piechart2_bottom, view2_piechart2_bottom
            ,view1_piechart1_bottom, view2_piechart1_bottom, view3_piechart1_bottom;
    /**
     * Loading dialog shown in onCreate before any request and closed by the five-flag check in the
     * callbacks.
     */
    private MiniDialog mDialog;


    private RelativeLayout voice_helper_speaking;
    private TextView tv_voice_content;
    private RelativeLayout rl_speak_voice;
    //是否正在播放语音
    private boolean isVoiceBoxShow = false;
    /**
     * Created in onResume and released and nulled in onPause, so code that can run after a pause,
     * such as the popup dismiss and the end of the show animation, checks it for null first.
     */
    protected ttsManager tts;
    protected MyRecognizer myRecognizer;
    /**
     * Replaced on every onResume; both voice listeners post their status messages to it, and it
     * forwards each one to handleMsg.
     */
    protected Handler handler;
    /**
     * Keyed by topic; the speaker button opens the popup only when this map holds at least four
     * keys.
     */
    Map<String, String> contents = new HashMap<String, String>();


    @Override
    protected int setLayoutId() {
        return R.layout.activity_hotissue_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because the chart, list and refresh setup below all use the view fields it
        // fills.
        initView();
        if (mDialog == null) {
            mDialog = MiniDialog.build(this);
        }
        // Shown before any request goes out, so it covers the whole initial load until the five
        // flags are set.
        mDialog.show();
        if (getIntent() != null) {
            id_2 = getIntent().getStringExtra("id");
        }
        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();
        token = PreferenceUtils.getPrefString(this, "hotspot_token","");

        getProfileInfoPresenter = new GetProfileInfoPresenter(this);
        getYuqingTrendPresenter = new GetYuqingTrendPresenter(this);
        getEmotionAttrPresenter = new GetEmotionAttrPresenter(this);
        getNewsMediaPresenter = new GetNewsMediaPresenter(this);
        getPubAreaPresenter = new GetPubAreaPresenter(this);



        // The requests are asynchronous and their callbacks can arrive in any order, which is why
        // loading state is kept as separate flags instead of a fixed sequence.
        getProfileInfoPresenter.getProfileInfo(token, id_2, startTime, endTime);

        // Chart styling is applied before the trend request so the chart is configured by the time
        // initLineChartData receives data.
        initLineChart();
        getYuqingTrendPresenter.getYuqingTrend(token, id_2, startTime, endTime, "day");

        // Both pie charts get the shared styling here; each data callback later fills only its own
        // chart.
        initPieChart(piechart1);
        initPieChart(piechart2);
        // The first emotion request uses MEDIA_WEB, which matches isWXSelected starting false.
        getEmotionAttrPresenter.getEmotionAttr(token, id_2, MEDIA_WEB, startTime, endTime);

        //填充新闻报道
        EventNewsFragment eventNewsFragment = new EventNewsFragment();
        // The fragment receives the issue id through its arguments and is placed into the
        // rl_event_news container.
        Bundle bundle = new Bundle();
        bundle.putString("id", id_2);
        eventNewsFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!eventNewsFragment.isAdded()) {
            ft.add(R.id.rl_event_news, eventNewsFragment).commit();
        }

        getNewsMediaPresenter.getNewsMedia(token, id_2, startTime, endTime);

        // 新闻列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getPubAreaPresenter.getPubArea(token,id_2);
        getEventNewsPresenter = new GetEventNewsPresenter(this);
        getEventNewsReq = new GetEventNewsReq();
        newsLists = new ArrayList<>();
        // The adapter keeps a reference to newsLists, so later in-place changes followed by
        // notifyDataSetChanged show up in the list.
        adapter = new EventNewsRelativeItemAdapter(HotIssueDetailActivity.this, newsLists);

        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new EventNewsRelativeItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //到新闻详情
                Intent intent = new Intent(HotIssueDetailActivity.this,HtmlActivity.class);
                // Opens HtmlActivity with the clicked item's news_url passed as the "url" extra.
                intent.putExtra("url",newsLists.get(position).getNews_url());
                startActivity(intent);
            }
        });

        // The refresh listener below is the only place getEventNews is called, so this auto
        // refresh is what starts the first list load.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh resets to page 1 with 10 items and recomputes the time window from
                // TimeUtils instead of reusing startTime and endTime.
                getEventNewsReq.setLimit(10);
                getEventNewsReq.setPage(1);
                getEventNewsReq.setPosttime_start(TimeUtils.getStartTime());
                getEventNewsReq.setPosttime_end(TimeUtils.getEndTime());


                getEventNewsPresenter.getEventNews(token,id_2,getEventNewsReq);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

    }

    private void initView() {
        // Finds every view field by id and wires the click handlers; it fills fields that onCreate
        // and the callbacks read, so it must run before them.
        nestedscrollview = findViewById(R.id.nestedscrollview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rl_loadmore = findViewById(R.id.rl_loadmore);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        tv_media_num = findViewById(R.id.tv_media_num);
        tv_news_num = findViewById(R.id.tv_news_num);
        tv_hot_num = findViewById(R.id.tv_hot_num);

        mLineChart  = findViewById(R.id.lineChart);
        piechart1 = (PieChart) findViewById(R.id.piechart1);
        tv_wechat = findViewById(R.id.tv_wechat);
        tv_web = findViewById(R.id.tv_web);

        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);

        tv1_piechart1_bottom = (TextView) findViewById(R.id.tv1_piechart1_bottom);
        tv2_piechart1_bottom= (TextView) findViewById(R.id.tv2_piechart1_bottom);
        tv3_piechart1_bottom= (TextView) findViewById(R.id.tv3_piechart1_bottom);
        view1_piechart1_bottom= (View) findViewById(R.id.view1_piechart1_bottom);
        view2_piechart1_bottom= (View) findViewById(R.id.view2_piechart1_bottom);
        view3_piechart1_bottom= (View) findViewById(R.id.view3_piechart1_bottom);

        piechart2 = (PieChart) findViewById(R.id.piechart2);
        tv1_piechart1_bottom = (TextView) findViewById(R.id.tv1_piechart1_bottom);
        tv2_piechart1_bottom= (TextView) findViewById(R.id.tv2_piechart1_bottom);
        tv3_piechart1_bottom= (TextView) findViewById(R.id.tv3_piechart1_bottom);
        view1_piechart1_bottom= (View) findViewById(R.id.view1_piechart1_bottom);
        view2_piechart1_bottom= (View) findViewById(R.id.view2_piechart1_bottom);
        view3_piechart1_bottom= (View) findViewById(R.id.view3_piechart1_bottom);
        view1_piechart2_bottom= (View) findViewById(R.id.view1_piechart2_bottom);
        view2_piechart2_bottom= (View) findViewById(R.id.view2_piechart2_bottom);
        tv1_piechart2_bottom = (TextView) findViewById(R.id.tv1_piechart2_bottom);
        tv2_piechart2_bottom= (TextView) findViewById(R.id.tv2_piechart2_bottom);

        // The load-more row starts hidden.
        rl_loadmore.setVisibility(View.GONE);

        backButton.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        tv_web.setOnClickListener(this);

        //语音助手
        voice_helper_speaking = findViewById(R.id.voice_helper_speaking);
        tv_voice_content = findViewById(R.id.tv_voice_content);
        rl_speak_voice = findViewById(R.id.right_view);
        // The speaker button toggles the voice popup: if it is showing, the button closes it;
        // otherwise it opens it with whatever text tv_voice_content already shows.
        rl_speak_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVoiceBoxShow){
                    voiceHelperSpeakingDismiss();
                }else {
                    // Fewer than four topics in contents means the summary is incomplete, so the
                    // tap only logs and nothing opens.
                    if (contents.keySet().size() < 4) {
                        Log.i("VoiceHelper", "内容加载不全");
                    } else {
                        //开始语音播报
                        voiceHelperSpeakingAppear(tv_voice_content.getText().toString());

                    }
                }
            }
        });
    }

    private void initLineChart(){
        // Styling for the trend chart only, with no data; an empty description text hides the
        // description label, and the no-data text uses the 666666 color resource until
        // initLineChartData sets data.
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(getResources().getColor(R.color.color_666666));

        //是否绘制边线
        mLineChart.setDrawBorders(false);
        //边线颜色
        mLineChart.setBorderColor(Color.GRAY);
        //边线宽度
        mLineChart.setBorderWidth(1f);

        //设置是否可以触摸 如为false，则不能拖动，缩放等
        mLineChart.setTouchEnabled(false);
        //设置是否可以拖拽
        mLineChart.setDragEnabled(false);
        //设置是否可以缩放
        mLineChart.setScaleEnabled(true);
        //设置是否可以双击缩放
        mLineChart.setDoubleTapToZoomEnabled(false);
        //设置动画
        mLineChart.animateXY(1000, 1000);

        // The legend sits top right in a horizontal row with circle markers and wraps long series
        // names onto further lines.
        Legend legend = mLineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setForm(Legend.LegendForm.CIRCLE);
        //标签过长时自动换行
        legend.setWordWrapEnabled(true);

    }

    /**
     * 初始化饼状图 ,只需要做最通用的设置
     * @param pieChart
     */
    private void initPieChart(PieChart pieChart){

        // Shared styling for both pie charts; the data methods supply only the entries, colors and
        // value formatting.
        pieChart.setNoDataText("暂无数据");
        pieChart.setNoDataTextColor(getResources().getColor(R.color.color_666666));

        // Percent mode together with the PercentFormatter set later makes slices show their share
        // of the total: counts 30, 10, 10 display as 60%, 20% and 20%.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        //不显示文字
        pieChart.setDrawSliceText(false);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        // A 70 percent hole turns the pie into a ring, with a white hole and transparent circle.
        pieChart.setHoleRadius(70f);
        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);

        // This is the same Legend object as l above; disabling it at the end leaves the colored
        // views and labels below the chart as the only key.
        Legend l2 = pieChart.getLegend();
        l2.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l2.setFormSize(12f); // set the size of the legend forms/shapes
        l2.setWordWrapEnabled(false);
        l2.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);//左右排列，还是上下排列
        l2.setTextColor(getResources().getColor(R.color.color_666666));
        l2.setForm(Legend.LegendForm.SQUARE);//标签的样式
        l2.setTextSize(12f);
        l2.setEnabled(false);//隐藏掉下面的标签
    }

    private void initLineChartData(ArrayList<GetYuqingTrendResp.ResultListBean> resultList){
        // Precondition: resultList is non-empty, which requestGetYuqingTrendCompleted checks. Only
        // the first two series are drawn, the first blue and the second green, and each series
        // point uses its index as the x value.
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);  //绘制X坐标线
        //是否绘制格子坐标线
        xAxis.setDrawGridLines(false);
        //是否绘制X轴上的文字
        xAxis.setDrawLabels(true);
        //设置X轴显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴文字多少
        xAxis.setLabelCount(resultList.get(0).getCount().size(),true);
        //x轴旋转
        xAxis.setLabelRotationAngle(0f);

        xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        //-----------y-----------
        YAxis leftYAxis1 = mLineChart.getAxisLeft();
        leftYAxis1.setDrawAxisLine(false); //画左侧Y轴的线
        leftYAxis1.setEnabled(true);
        //y轴最小值
        leftYAxis1.setAxisMinimum(0);

        // The values of every series, not only the first two drawn, go into the maximum used for
        // the axis top.
        List<Integer> yValues = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            for (int i1 = 0; i1 < resultList.get(i).getCount().size(); i1++) {
                yValues.add(resultList.get(i).getCount().get(i1).getValue());
            }
        }

        // Above 5, the maximum is rounded up to a multiple of 5: 23 gives 23/5 = 4, 4*5 = 20 < 23,
        // so 5, giving a top of 25; 20 stays 20; a maximum of 3 stays 3.
        int maxValue = Collections.max(yValues);
        if (maxValue>5){
            int maxLimit = maxValue/5;
            if (maxLimit*5<maxValue){
                maxLimit+=1;
            }
            maxValue = 5*maxLimit;
        }

        //y轴最大值
        leftYAxis1.setAxisMaximum(maxValue);
        leftYAxis1.enableGridDashedLine(10f, 10f, 0f);
        //左侧文字颜色
        leftYAxis1.setTextColor(Color.parseColor("#A8A8A8"));

        //右侧y轴
        YAxis rightYAxis = mLineChart.getAxisRight();
        //是否绘制Y轴线
        rightYAxis.setDrawAxisLine(false);
        //是否显示
        rightYAxis.setEnabled(false);

        List<Entry> entries1 = new ArrayList<Entry>();
        // Final so the x-axis formatter below can read it; the labels come from the first series
        // only.
        final List<GetYuqingTrendResp.ResultListBean.CountBean> countBeanList = resultList.get(0).getCount();
        for (int i = 0; i < countBeanList.size(); i++) {
            //具体的每一个点
            GetYuqingTrendResp.ResultListBean.CountBean countBean = countBeanList.get(i);
            // The x value is the list index, so the formatter maps it back to the index's field
            // text.
            entries1.add(new Entry(i,countBean.getValue()));
        }

        //设置曲线的性状和值
        LineDataSet lineDataSet1 = new LineDataSet(entries1, resultList.get(0).getName_zh()+"      ");
        //设置曲线颜色
        lineDataSet1.setColor(Color.parseColor("#1C97F3"));
        // 显示曲线采样的点
        lineDataSet1.setDrawCircles(true);
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // 显示曲线上的数字
        lineDataSet1.setDrawValues(true);

        //设置值显示格式x轴坐标显示
        xAxis.setValueFormatter(
                new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Values outside the first series' index range show no label. A
                        // 10-character field such as yyyy-MM-dd keeps its last five characters
                        // (MM-dd); fields of any other length show in full.
                        int intvalue = (int) value;
                        if (intvalue < 0 || intvalue >= countBeanList.size()) {
                            return "";
                        }
                        if (countBeanList.get(intvalue).getField().length() == 10){
                            return  countBeanList.get(intvalue).getField().substring(5);
                        }else {
                            return  countBeanList.get(intvalue).getField();
                        }
                    }
                });


        // One series is drawn alone; for two or more, only indexes 0 and 1 are plotted, on the
        // same x indexes.
        if (resultList.size() == 1) {
            List<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(lineDataSet1);
            LineData data = new LineData(iLineDataSets);
            mLineChart.setData(data);
            mLineChart.invalidate();
        } else {
            List<Entry> entries2 = new ArrayList<>();
            // The second series is indexed from 0 like the first, so its points share x positions
            // and labels with the first series.
            final List<GetYuqingTrendResp.ResultListBean.CountBean> countBeanList2 = resultList.get(1).getCount();
            for (int i = 0; i < countBeanList2.size(); i++) {
                //具体的每一个点
                GetYuqingTrendResp.ResultListBean.CountBean countBean = countBeanList2.get(i);
                entries2.add(new Entry(i,countBean.getValue()));
            }

            //设置曲线的性状和值
            LineDataSet lineDataSet2 = new LineDataSet(entries2, resultList.get(1).getName_zh()+"    ");
            //设置曲线颜色
            lineDataSet2.setColor(Color.parseColor("#48C14B"));
            // 显示曲线采样的点
            lineDataSet2.setDrawCircles(true);
            // 显示曲线上的数字
            lineDataSet2.setDrawValues(true);
            lineDataSet2.setLineWidth(1f);
            lineDataSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


            List<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(lineDataSet1);
            iLineDataSets.add(lineDataSet2);
            LineData data = new LineData(iLineDataSets);
            mLineChart.setData(data);
            mLineChart.invalidate();
        }

    }

    /**
     * 图1 正面反面和中性
     */
    private void initPieChartData(ArrayList<GetEmotionAttrResp.ResultListBean> resultList){

        // Each result becomes one slice holding its count and Chinese name, in response order.
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        for (int i = 0; i < resultList.size(); i++) {
            PieEntry pieEntry = new PieEntry(resultList.get(i).getCount(),resultList.get(i).getName_zh());
            yValues.add(pieEntry);
        }
        // The three swatches below the chart use color resources named after the first three
        // palette colors below, so swatch i matches slice i.
        view1_piechart1_bottom.setBackgroundResource(R.color.color_1C97F3);
        view2_piechart1_bottom.setBackgroundResource(R.color.color_FF7C69);
        view3_piechart1_bottom.setBackgroundResource(R.color.color_58CD5C);
        // The first name is set without a size check because the caller passes only non-empty
        // lists; names 2 and 3 are set only when present.
        tv1_piechart1_bottom.setText(resultList.get(0).getName_zh());
        if (resultList.size() > 1) {
            tv2_piechart1_bottom.setText(resultList.get(1).getName_zh());
        }
        if (resultList.size() > 2) {
            tv3_piechart1_bottom.setText(resultList.get(2).getName_zh());
        }

        PieDataSet dataSet = new PieDataSet(yValues, "");

        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        Integer[] integers = new Integer[]{Color.parseColor("#1C97F3"),Color.parseColor("#FF7C69"),Color.parseColor("#58CD5C"),Color.parseColor("#5ab1ef"),
                Color.parseColor("#ffb980"),Color.parseColor("#8d98b3")};

        // Slices take colors in order from this list, and slice i uses entry i mod the list size,
        // so a seventh slice would reuse the first color.
        List<Integer> colors = new ArrayList<Integer>();

        for (int c = 0; c < integers.length; c++)
            colors.add(integers[c]);

        dataSet.setValueLineColor(Color.parseColor("#1C97F3"));
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.6f);

        // Values are drawn outside the slices and connected to them by value lines, using the
        // offset and lengths set above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.parseColor("#666666"));

        piechart1.setData(data);

        // undo all highlights
        piechart1.highlightValues(null);
        // Clears any tapped highlight left from earlier data before redrawing.
        piechart1.invalidate();
    }

    /**
     * 图2 新闻和微信
     */
    private void initPiechartData2(List<GetNewsMediaResp.ResultListBean> resultList){

        // Same pipeline as initPieChartData, applied to piechart2 with the media breakdown.
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        for (int i = 0; i < resultList.size(); i++) {
            PieEntry pieEntry = new PieEntry(resultList.get(i).getCount(),resultList.get(i).getName_zh());
            yValues.add(pieEntry);
        }
        // The key below the chart is filled only for one or two entries; with three or more it
        // keeps whatever it showed before.
        if(resultList.size()==1){
            view1_piechart2_bottom.setBackgroundResource(R.color.color_1C97F3);
            tv1_piechart2_bottom.setText(resultList.get(0).getName_zh());

        }else if(resultList.size()==2){
            view1_piechart2_bottom.setBackgroundResource(R.color.color_1C97F3);
            view2_piechart2_bottom.setBackgroundResource(R.color.color_58CD5C);

            tv1_piechart2_bottom.setText(resultList.get(0).getName_zh());
            tv2_piechart2_bottom.setText(resultList.get(1).getName_zh());

        }

        PieDataSet dataSet = new PieDataSet(yValues, "");

        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        Integer[] integers = new Integer[]{Color.parseColor("#1C97F3"),Color.parseColor("#58CD5C"),Color.parseColor("#5ab1ef"),
                Color.parseColor("#ffb980"),Color.parseColor("#8d98b3")};

        // This palette has no red entry, so the second slice is green, matching the color resource
        // used for the second swatch.
        List<Integer> colors = new ArrayList<Integer>();

        for (int c = 0; c < integers.length; c++)
            colors.add(integers[c]);

        dataSet.setValueLineColor(Color.parseColor("#1C97F3"));
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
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
    public void onClick(View v) {
        // Both tab branches restyle the tabs on every tap, but send an emotion request only when
        // the selection actually changes.
        if (v.getId() == R.id.backButton) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_wechat) {
            tv_wechat.setTextColor(getResources().getColor(R.color.g_child_page_bg_color));
            tv_web.setTextColor(getResources().getColor(R.color.color_999999));
            tv_wechat.setBackgroundResource(R.drawable.bg_emotion_attr_selected);
            tv_web.setBackgroundResource(R.drawable.bg_emotion_attr_normal);
            // Guards against repeat taps: a second wechat tap finds isWXSelected already true and
            // sends nothing.
            if (!isWXSelected){
                getEmotionAttrPresenter.getEmotionAttr(token, id_2, MEDIA_WECHAT, startTime, endTime);
                isWXSelected = true;
            }

        } else if (v.getId() == R.id.tv_web) {
            tv_web.setTextColor(getResources().getColor(R.color.g_child_page_bg_color));
            tv_wechat.setTextColor(getResources().getColor(R.color.color_999999));
            tv_web.setBackgroundResource(R.drawable.bg_emotion_attr_selected);
            tv_wechat.setBackgroundResource(R.drawable.bg_emotion_attr_normal);
            if (isWXSelected){
                getEmotionAttrPresenter.getEmotionAttr(token, id_2, MEDIA_WEB, startTime, endTime);
                isWXSelected = false;
            }

        }

    }

    @Override
    public void requestGetProfileInfoCompleted(GetProfileInfoResp getProfileInfoResp) {

        if (getProfileInfoResp != null){
            GetProfileInfoResp.ResultBean result = getProfileInfoResp.getResult();
            if (result != null){
                // Builds a sentence with the media total, news total and poi value for
                // saySearchResult under the "热度" key; this happens whenever result is non-null,
                // even if isSuccess is false.
                String speak = "本篇事件最近媒体量为" + result.getMedia_total()
                        +"; 新闻报导量为"+result.getNews_total()
                        +"; 热度值为"+result.getPoi()+";";
                saySearchResult("热度",speak);
            }

            isProfileInfoLoaded = true;
            // Dismisses only when the other four flags are also set; whichever callback arrives
            // last closes the dialog.
            if (true && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
                mDialog.doDismiss();
            }

            // The three counters are filled only when the response reports success, unlike the
            // speech sentence above.
            if (getProfileInfoResp != null && getProfileInfoResp.isSuccess() && getProfileInfoResp.getResult() != null){
                tv_media_num.setText(getProfileInfoResp.getResult().getMedia_total()+"");
                tv_news_num.setText(getProfileInfoResp.getResult().getNews_total()+"");
                tv_hot_num.setText(getProfileInfoResp.getResult().getPoi()+"");
            }

        }

    }

    @Override
    public void requestGetProfileInfoFailed() {
        // A failure still counts as loaded, so one failed request cannot keep the dialog open.
        isProfileInfoLoaded = true;
        isProfileInfoLoaded = true;
        if (true && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
    }

    @Override
    public void requestGetYuqingTrendCompleted(GetYuqingTrendResp getYuqingTrendResp) {
        Log.i("TestYuqing", getYuqingTrendResp.toString());

        isYuqingTrendLoaded = true;
        if (isProfileInfoLoaded && true && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }

        // The chart is drawn only for a successful, non-empty list, which is the precondition
        // initLineChartData relies on.
        if (getYuqingTrendResp != null && getYuqingTrendResp.isSuccess() && getYuqingTrendResp.getResultList() != null && getYuqingTrendResp.getResultList().size() >0){
            initLineChartData(getYuqingTrendResp.getResultList());
        }

    }

    @Override
    public void requestGetYuqingTrendFailed() {
        isYuqingTrendLoaded = true;
        if (isProfileInfoLoaded && true && isEmotionLoaded && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
    }

    @Override
    public void requestGetEmotionAttrCompleted(GetEmotionAttrResp getEmotionAttrResp) {

        // Counts are matched by Chinese label (正面 positive, 负面 negative, 中性 neutral); labels that
        // are missing leave their count at 0.
        List<GetEmotionAttrResp.ResultListBean> resultListBeans = getEmotionAttrResp.getResultList();
        if (resultListBeans != null){

            int zhengqing=0, naqing=0,neutral = 0;

            for (int i = 0; i < resultListBeans.size(); i++) {
                GetEmotionAttrResp.ResultListBean resultListBean = resultListBeans.get(i);
                if ("正面".equals(resultListBean.getName_zh())){
                    zhengqing = resultListBean.getCount();
                }
                if ("负面".equals(resultListBean.getName_zh())){
                    naqing = resultListBean.getCount();
                }
                if ("中性".equals(resultListBean.getName_zh())){
                    neutral = resultListBean.getCount();
                }

            }
            // The initial "负面" is always overwritten. Example: positive 5, negative 3, neutral 5
            // takes the else branch, and 5 > 5 fails, giving 中性; positive 4, negative 4, neutral 2
            // also takes the else branch and gives 正面.
            String emotionValue = "负面";
            if (zhengqing<naqing){
                if (naqing<neutral){
                    emotionValue = "中性";
                }else {
                    emotionValue = "负面";
                }

            }else {

                if (zhengqing>neutral) {
                    emotionValue = "正面";
                }else {
                    emotionValue = "中性";
                }
            }

            String emotionSpeak = "主要舆情和情感体现为"+emotionValue+";";
            saySearchResult("舆情",emotionSpeak);
        }


        isEmotionLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && true && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }

        // The pie chart is filled only on success with a non-empty list; a media tab switch
        // repeats this path and replaces piechart1's data.
        if (getEmotionAttrResp != null && getEmotionAttrResp.isSuccess() && getEmotionAttrResp.getResultList() != null && getEmotionAttrResp.getResultList().size()>0){

            initPieChartData(getEmotionAttrResp.getResultList());
        }
    }

    @Override
    public void requestGetEmotionAttrFailed() {

        isEmotionLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && true && isNewsMediaLoaded && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
    }

    @Override
    public void requestGetNewsMediaCompleted(GetNewsMediaResp getNewsMediaResp) {

        List<GetNewsMediaResp.ResultListBean> resultListBeans = getNewsMediaResp.getResultList();
        if (resultListBeans != null && resultListBeans.size()>=1){

            // A strict greater-than keeps the first of equal counts: counts 3, 7, 7 pick index 1.
            GetNewsMediaResp.ResultListBean biggestMedia = resultListBeans.get(0);//find the max media
            for (int i = 1; i < resultListBeans.size(); i++) {
                if (resultListBeans.get(i).getCount() > biggestMedia.getCount()){
                    biggestMedia = resultListBeans.get(i);
                }
            }
            //取出在线媒体分布最多的
            String mediaSpeak = "媒体主要分布在"+biggestMedia.getName_zh()+";";
            saySearchResult("媒体",mediaSpeak);
        }

        isNewsMediaLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && true && isEventNewsLoaded) {
            mDialog.doDismiss();
        }

        // Like the other callbacks, the sentence above is built before the success check, while
        // the chart needs a successful, non-empty response.
        if (getNewsMediaResp != null && getNewsMediaResp.isSuccess() && getNewsMediaResp.getResultList() != null && getNewsMediaResp.getResultList().size()>0){
            initPiechartData2(getNewsMediaResp.getResultList());
        }
    }

    @Override
    public void requestGetNewsMediaFailed() {
        isNewsMediaLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && true && isEventNewsLoaded) {
            mDialog.doDismiss();
        }
    }

    @Override
    public void requestGetEventNewsCompleted(GetEventNewsResp getEventNewsResp) {
        // Ends the refresh spinner on both the success and failure paths, so each refresh is
        // closed.
        refreshLayout.finishRefresh();

        isEventNewsLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && true) {
            mDialog.doDismiss();
        }

        if (getEventNewsResp != null && getEventNewsResp.isSuccess() && getEventNewsResp.getResultList() != null
                && getEventNewsResp.getResultList().size()>0){

            rl_nodata.setVisibility(View.GONE);
            // The list is replaced, not appended to, since every refresh asks for page 1.
            ArrayList<GetEventNewsResp.ResultListBean> resultListBeans = getEventNewsResp.getResultList();
            newsLists.clear();
            for (GetEventNewsResp.ResultListBean newsList : resultListBeans) {
                newsLists.add(newsList);
            }
            adapter.notifyDataSetChanged();
        }else {
            // The no-data view is shown for an unsuccessful or empty response; the list keeps any
            // items from an earlier load underneath it.
            rl_nodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void requestGetEventNewsFailed() {
        refreshLayout.finishRefresh();
        isEventNewsLoaded = true;
        if (isProfileInfoLoaded && isYuqingTrendLoaded && isEmotionLoaded && isNewsMediaLoaded && true) {
            mDialog.doDismiss();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases the voice engines on every pause; onResume creates new ones, so they exist only
        // while the screen is resumed.
        myRecognizer.release();
        tts.release();
        myRecognizer = null;
        tts = null;
        // The popup is hidden at once and its dismiss runs with tts already null, so the tts.stop
        // call there is skipped.
        if (isVoiceBoxShow){
            voice_helper_speaking.setVisibility(View.INVISIBLE);
            voiceHelperSpeakingDismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 识别回调
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }

        };
        // Both listeners post to the same handler, so recognizer and tts status messages all
        // arrive in handleMsg.
        final MessageStatusRecogListener listener = new MessageStatusRecogListener(handler);
        myRecognizer = new MyRecognizer(this, listener);

        final UiMessageListener listener1 = new UiMessageListener(handler);
        tts = new ttsManager(this, listener1);
    }

    protected void handleMsg(Message msg) {
        // Status code 0 carries text, and the popup state follows substrings in it: 播放开始回调
        // (playback started) shows the popup, 播放结束回调 (playback ended) and 错误发生 (error occurred)
        // dismiss it, and the error case also shows a toast.
        switch (msg.what) { // 处理MessageStatusRecogListener中的状态回调
            case 0:
                String s = msg.obj == null ? "" : msg.obj.toString();;


                if (s.contains("播放开始回调")){
                    voice_helper_speaking.setVisibility(View.VISIBLE);
                }else if (s.contains("播放结束回调")){
                    //隐藏语音助手
                    voiceHelperSpeakingDismiss();

                    voice_helper_speaking.setVisibility(View.GONE);
                }else if (s.contains("错误发生")){
                    voiceHelperSpeakingDismiss();
                    Toast.makeText(this,"语音合成失败",Toast.LENGTH_SHORT).show();
                }

                break;
            // Code 20 is only logged.
            case 20:
                Log.i("Test",msg.obj.toString());
                break;
        }

    }


    /**
     * 语音助手消失
     */
    public void voiceHelperSpeakingDismiss() {

        // Cleared first so the next speaker tap opens the popup again.
        isVoiceBoxShow = false;
        if (tts != null) {
            tts.stop();
        }

        // Shrinks the popup toward a point 90% across and 10% down its own bounds while fading it
        // out over 500 ms, then leaves it INVISIBLE when the animation ends.
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF,  // 缩放的中心点的X坐标的类型
                0.9f,// 缩放的中心点的X坐标
                Animation.RELATIVE_TO_SELF,// 缩放的中心点的Y坐标的类型
                0.1f// 缩放的中心点的Y坐标
        );

        AlphaAnimation alphaAnimation = new AlphaAnimation(
                1.0f, 0);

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

                voice_helper_speaking.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public  void voiceHelperSpeakingAppear(final String content) {
        // Set before the animation starts, so a tap during the grow-in is treated as a close.
        isVoiceBoxShow = true;

        // A GONE view is not drawn, so its animation would not start; making it INVISIBLE lets the
        // animation run and its onAnimationStart make the view visible.
        if (voice_helper_speaking.getVisibility() != View.VISIBLE) {
            voice_helper_speaking.setVisibility(View.INVISIBLE);
        }
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF,  // 缩放的中心点的X坐标的类型
                0.9f,// 缩放的中心点的X坐标
                Animation.RELATIVE_TO_SELF,// 缩放的中心点的Y坐标的类型
                0.1f// 缩放的中心点的Y坐标
        );

        AlphaAnimation alphaAnimation = new AlphaAnimation(
                0, 1.0f);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(false);
        animationSet.setDuration(500);

        voice_helper_speaking.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                voice_helper_speaking.setVisibility(View.VISIBLE);

                // Height is the text view's height plus the dip2px result for 30 per line: a text
                // 100 px tall with 2 lines, where dip2px returns 60, gives 100 + 120 = 220 px.
                ViewGroup.LayoutParams params = voice_helper_speaking.getLayoutParams();
                int lineCount = tv_voice_content.getLineCount();
                int addHeight = CommonUtils.dip2px(HotIssueDetailActivity.this,30)*lineCount;
                params.height = tv_voice_content.getHeight() + addHeight;

                voice_helper_speaking.setLayoutParams(params);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Speech starts only after the popup has fully grown; tts can be null if the
                // activity paused during the animation.
                if (tts != null){
                    tts.speak(content);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Each data callback passes a topic key and a spoken sentence to this method; its body is
     * empty, so the call does nothing beyond receiving them.
     */
    public void saySearchResult(String name,String content){
    }

    @Override
    public void requestGetPubAreaCompleted(GetPubAreaResp getPubAreaResp) {

        // Unlike the other callbacks, this one sets no loaded flag and draws no view; its only
        // output is the sentence sent to saySearchResult.
        List<GetPubAreaResp.AreaPub> resultListBeans = getPubAreaResp.getResultList();

        if (resultListBeans != null && resultListBeans.size()>0){

            GetPubAreaResp.AreaPub firstArea = resultListBeans.get(0);
            // A strict greater-than keeps the earliest area among equal counts; counts are
            // compared as int values.
            for (int i = 1; i < resultListBeans.size(); i++) {
                GetPubAreaResp.AreaPub currentArea = resultListBeans.get(i);
                if (currentArea.getCount().intValue() > firstArea.getCount().intValue()){
                    firstArea = currentArea;
                }
            }

            // The English name goes into the sentence, unlike the other callbacks, which use
            // Chinese names.
            String areaName = firstArea.getName_en();

            saySearchResult("地域","发布区域最多为"+areaName+";");
        }

    }

    /**
     * A failure is ignored: there is no flag or view tied to this request, so the dialog and the
     * screen are not affected.
     */
    @Override
    public void requestGetPubAreaFailed() {

    }

}
