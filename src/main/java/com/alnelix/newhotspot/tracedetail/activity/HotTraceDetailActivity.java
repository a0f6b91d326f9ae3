/*
 * Shows an event-tracking report for one trace, built from four server requests whose results land
 * in listener callbacks. Article list, media counts, daily trend and sentiment each fill fields,
 * lists and charts. Every callback then calls gaikuang, which counts down from four and writes the
 * four summary texts once all have answered. The share button packs the texts, lists and chart
 * data into a TraceShareReq and opens a share panel with the link returned to hotshareSuccess. The
 * speaker icons read a summary aloud, and the article titles are read in queued chunks that the
 * synthesizer callback plays one after another.
 */
package com.alnelix.newhotspot.tracedetail.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotissue.api.HotEmotionApi;
import com.alnelix.newhotspot.hotissue.api.HotTrendApi;
import com.alnelix.newhotspot.hotissue.api.HotTrendInfo;
import com.alnelix.newhotspot.hotissue.listener.HotEmotionListener;
import com.alnelix.newhotspot.hotissue.listener.HotShareListener;
import com.alnelix.newhotspot.hotissue.listener.HotTrendListener;
import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;
import com.alnelix.newhotspot.hotissue.model.HotShareInfo;
import com.alnelix.newhotspot.main.activity.HtmlActivity;
import com.alnelix.newhotspot.tracedetail.adapter.TraceWenzhangAdapter;
import com.alnelix.newhotspot.tracedetail.api.TraceMediaCountApi;
import com.alnelix.newhotspot.tracedetail.api.TraceShareApi;
import com.alnelix.newhotspot.tracedetail.api.TraceWenzhangApi;
import com.alnelix.newhotspot.tracedetail.info.TraceShareReq;
import com.alnelix.newhotspot.tracedetail.info.TraceWenzhangInfo;
import com.alnelix.newhotspot.tracedetail.listener.TraceMediaCountListener;
import com.alnelix.newhotspot.tracedetail.listener.TraceWenzhangListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import alnelix.com.voicelib.NlsSynthesizerCallBack;
import alnelix.com.voicelib.NlsVoiceHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * One activity acts as listener for all four data APIs, the share API and the speaker-icon clicks,
 * so every response and tap comes back through the methods below and shares the fields of this
 * instance.
 */
public class HotTraceDetailActivity extends BaseActivity implements TraceMediaCountListener, TraceWenzhangListener, HotTrendListener, HotEmotionListener, HotShareListener, View.OnClickListener {

    /**
     * Keys of the extras read in onCreate; the TIME value must match the pattern "yyyy-MM-dd
     * HH:mm:ss", because every date helper here parses it that way and falls back to the current
     * time when parsing fails.
     */
    public static final String TRACEID = "tracdid";
    public static final String TIME = "time";
    public static final String TITLE = "title";
    /**
     * Kept so the anonymous item-click listener can start the web page activity from this
     * activity.
     */
    HotTraceDetailActivity activity;
    /**
     * Loading dialog shown when the requests are sent and dismissed by gaikuang only after the
     * fourth response has arrived.
     */
    MiniDialog dialog;
    private ImageView back;
    /**
     * Starts empty but is overwritten by getStringExtra, which yields null when the extra is
     * absent; TextUtils.isEmpty in onCreate covers both cases.
     */
    private String traceId = "";
    private String timeStr = "";
    private String titleStr = "";
    /**
     * Bounds of the report window: seven days before and seven days after the trace time, in
     * "yyyy-MM-dd HH:mm:ss" form, sent with three of the requests and in the share header.
     */
    private String posttime_start;
    private String posttime_end;
    private ImageView fenxiang;
    private TextView gaikuangTv;
    private TextView zoushiTv;
    private TextView meitiTv;
    private TextView qingganTV;
    private TextView biaoti;
    private TextView time;
    private RecyclerView wenzhangrecycler;
    /**
     * Assigned in onResume rather than onCreate, so it is set before any speaker icon can be
     * tapped.
     */
    private NlsVoiceHelper voiceHelper;

    private TextView wenzhangliang;
    private TextView baodaoliang;
    private PieChart meitiPie;
    private RadioButton webRB;
    private RadioGroup zoushiRG;
    private LineChart zoushiChart;
    private ImageView ivBobaoShuju;
    private ImageView ivBobaoMeiti;
    private ImageView ivBobaoShijian;
    private ImageView ivBobaoQinggan;
    private ImageView ivBobaoTop10;
    /**
     * One callback shared by every reading; on success it advances through topQueue, so the
     * article titles play chunk after chunk, while single-summary readings leave the queue empty
     * and simply end.
     */
    private final NlsSynthesizerCallBack nlsSynthesizerCallBack = new NlsSynthesizerCallBack() {
        @Override
        public void start() {

        }

        @Override
        public void success() {
            // The helper is stopped before the next chunk is handed to it, so each chunk starts
            // from a stopped state just as the onClick readings do.
            voiceHelper.stop();
            // Continue with the next queued part of the reading
            if (topQueue.size() > 0) {
                Object obj = topQueue.poll();
                voiceHelper.startSynthesizer(obj.toString(), nlsSynthesizerCallBack);
            }
        }

        @Override
        public void error(String s) {
            Log.e("VoiceHelper", s);
            // An error ends the chain: remaining queued chunks are not started, and isPlaying is
            // cleared.
            isPlaying = false;
        }
    };
    /**
     * Total article count reported by the server, not the size of wenzhangItems; it is shown in
     * the header and sent as the news count when sharing.
     */
    private int numFound;
    private PieChart qingganPie;

    @Override
    protected int setLayoutId() {
        return R.layout.hot_activity_hottrace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (getIntent() != null) {
            traceId = getIntent().getStringExtra(TRACEID);
            timeStr = getIntent().getStringExtra(TIME);
            titleStr = getIntent().getStringExtra(TITLE);
        }
        dialog = MiniDialog.build(this);
        // Token stored in preferences under "hotspot_token", empty when missing; it is passed
        // unchanged to every API call.
        token = PreferenceUtils.getPrefString(this, "hotspot_token", "");
        // Each API gets this activity as its listener, so its results come back through the
        // matching success or fail method below.
        traceShareApi = new TraceShareApi(this);
        mediaCountApi = new TraceMediaCountApi(this);
        wenzhangApi = new TraceWenzhangApi(this);
        emotionApi = new HotEmotionApi(this);
        trendApi = new HotTrendApi(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gaikuangTv = findViewById(R.id.gaikuangTv);
        zoushiTv = findViewById(R.id.zoushiTv);
        fenxiang = findViewById(R.id.fenxiang);
        meitiTv = findViewById(R.id.meitiTv);
        qingganTV = findViewById(R.id.qingganTV);
        biaoti = findViewById(R.id.biaoti);
        time = findViewById(R.id.time);
        wenzhangrecycler = findViewById(R.id.wenzhangrecycler);
        // Vertical scrolling is turned off for the article list itself, so the list does not take
        // scroll gestures.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wenzhangrecycler.setLayoutManager(layoutmanager);
        // The adapter is built on the same wenzhangItems list that wenzhangSuccess appends to, so
        // notifyDataSetChanged there is enough to show the new rows.
        wenzhangAdapter = new TraceWenzhangAdapter(this, wenzhangItems);
        wenzhangrecycler.setAdapter(wenzhangAdapter);

        wenzhangliang = (TextView) findViewById(R.id.wenzhangliang);
        baodaoliang = (TextView) findViewById(R.id.baodaoliang);
        webRB = findViewById(R.id.webRB);
        zoushiRG = findViewById(R.id.zoushiRG);

        zoushiChart = findViewById(R.id.zoushiChart);
        // Each radio button redraws the one trend chart from that platform's list filled in
        // hotTrendSuccess; initChart skips an empty list, so the chart keeps its previous series
        // if that platform had no data.
        zoushiRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.webRB) {
                    initChart(zoushiChart, webTrends);
                } else if (checkedId == R.id.weiboRB) {
                    initChart(zoushiChart, weiboTrends);
                } else if (checkedId == R.id.wxRB) {
                    initChart(zoushiChart, wxTrends);
                } else if (checkedId == R.id.luntanRB) {
                    initChart(zoushiChart, luntanTrends);
                } else if (checkedId == R.id.clientRB) {
                    initChart(zoushiChart, clientTrends);
                } else if (checkedId == R.id.baokanRB) {
                    initChart(zoushiChart, baokanTrends);
                }
            }
        });
        // Tapping an article opens the page activity with the article's news URL under the "url"
        // extra; long presses are not consumed.
        wenzhangAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TraceWenzhangInfo.ResultBean.NewsListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, final View view, TraceWenzhangInfo.ResultBean.NewsListBean item, int position) {
                activity.startActivity(new Intent(activity, HtmlActivity.class).putExtra("url", item.getNews_url()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TraceWenzhangInfo.ResultBean.NewsListBean item, int position) {
                return false;
            }
        });
        meitiPie = findViewById(R.id.meitiPie);
        qingganPie = findViewById(R.id.qingganPie);
        // Requests are only sent when a trace id arrived; without one the dialog is not shown, the
        // countdown in gaikuang never runs and the summary texts stay as the layout left them.
        if (!TextUtils.isEmpty(traceId)) {
            dialog.show();
            // Positive days move back and negative days move forward, so start is seven days
            // before timeStr and end is seven days after, a fifteen-day window centred on the
            // trace time.
            posttime_start = getPastTime(timeStr, 7);
            posttime_end = getPastTime(timeStr, -7);
            biaoti.setText("\"" + titleStr + "\"事件跟踪报告");
            // Only the date part before the space is shown, with dashes replaced by slashes,
            // joined into a "start to end" range.
            time.setText(posttime_start.split(" ")[0].replace("-", "/") + "到" + posttime_end.split(" ")[0].replace("-", "/"));
            // Four requests go out together; whichever order they answer in, each success or fail
            // method ends by calling gaikuang, which decrements the shared count.
            wenzhangApi.wenzhang(token, traceId, 10, 1);
            mediaCountApi.mediacount(token, traceId, posttime_start, posttime_end);
            trendApi.trend(token, traceId, posttime_start, posttime_end, "day");
            emotionApi.emotion(token, traceId, posttime_start, posttime_end, "web");
        }


        // The share payload is built from whatever is on screen and in the lists at tap time;
        // tapping before all responses arrive sends empty texts and shorter lists.
        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceShareReq req = new TraceShareReq();
                req.setId(traceId);
                req.setType("event_tracker");
                TraceShareReq.DataBean mDataBean = new TraceShareReq.DataBean();

                TraceShareReq.DataBean.H5HeaderDataBean h5HeaderDataBean = new TraceShareReq.DataBean.H5HeaderDataBean();
                h5HeaderDataBean.setTitle(titleStr);
                h5HeaderDataBean.setBeginTime(posttime_start);
                h5HeaderDataBean.setEndTime(posttime_end);
                h5HeaderDataBean.setEid(traceId);
                mDataBean.setH5HeaderData(h5HeaderDataBean);

                TraceShareReq.DataBean.H5SurveyDataBean h5SurveyDataBean = new TraceShareReq.DataBean.H5SurveyDataBean();
                // The summary texts begin with full-width spaces added by gaikuang as an indent;
                // they are removed here before the text goes into the payload, and the same is
                // done for the other three texts.
                String gaikuang = gaikuangTv.getText().toString().replace("　", "");
                h5SurveyDataBean.setInfo(gaikuang);
                h5SurveyDataBean.setNewsCount(numFound);
                // mediatotal is the float sum from mediacountSuccess, cast to long for the payload
                // and zero if that request failed.
                h5SurveyDataBean.setMediaCount((long) mediatotal);
                mDataBean.setH5SurveyData(h5SurveyDataBean);

                TraceShareReq.DataBean.H5TrendDataBean h5TrendDataBean = new TraceShareReq.DataBean.H5TrendDataBean();
                String zoushi = zoushiTv.getText().toString().replace("　", "");
                h5TrendDataBean.setInfo(zoushi);

                TraceShareReq.DataBean.H5TrendDataBean.OptionBean optionBean = new TraceShareReq.DataBean.H5TrendDataBean.OptionBean();
                List<String> XAxisData = new ArrayList<>();
                // Fifteen date labels, offsets 7 down to -7: index 0 is seven days before timeStr,
                // index 7 is its own day and index 14 is seven days after, matching the x axis of
                // the on-screen chart.
                for (int i = 0; i <= 14; i++) {
                    XAxisData.add(getPastTimeYMD(timeStr, 7 - i));
                }
                optionBean.setXAxisData(XAxisData);


                List<TraceShareReq.DataBean.H5TrendDataBean.OptionBean.SeriesBean> mSeries = new ArrayList<>();
                // The beans in trendList are the same objects hotTrendSuccess sorted, so each
                // series' values are sent in ascending date order, truncated to whole numbers by
                // the int cast.
                if (trendList != null && trendList.size() != 0) {
                    for (HotTrendInfo.ResultListBean mTrend : trendList) {
                        TraceShareReq.DataBean.H5TrendDataBean.OptionBean.SeriesBean seriesBean = new TraceShareReq.DataBean.H5TrendDataBean.OptionBean.SeriesBean();
                        seriesBean.setName(mTrend.getName_zh());
                        // Smoothing factor and chart type are fixed option values sent with every
                        // series.
                        seriesBean.setSmooth(0.3);
                        seriesBean.setType("line");

                        List<Integer> list = new ArrayList<>();
                        if (mTrend.getCount() != null && mTrend.getCount().size() != 0) {
                            for (HotTrendInfo.ResultListBean.CountBean count : mTrend.getCount()) {
                                list.add((int) count.getValue());
                            }
                        }
                        seriesBean.setData(list);
                        mSeries.add(seriesBean);
                    }
                }
                optionBean.setSeries(mSeries);
                h5TrendDataBean.setOption(optionBean);
                mDataBean.setH5TrendData(h5TrendDataBean);


                TraceShareReq.DataBean.H5MediaDataBean h5MediaDataBean = new TraceShareReq.DataBean.H5MediaDataBean();
                String meitis = meitiTv.getText().toString().replace("　", "");
                h5MediaDataBean.setInfo(meitis);

                TraceShareReq.DataBean.H5MediaDataBean.OptionBeanX mOptionMedia = new TraceShareReq.DataBean.H5MediaDataBean.OptionBeanX();
                List<TraceShareReq.DataBean.H5MediaDataBean.OptionBeanX.SeriesDataBean> mSeriesData = new ArrayList<>();
                // One name/value pair per media result; counts are cast to int, and the list stays
                // empty if the media request failed.
                if (mediaCount != null && mediaCount.size() != 0) {
                    for (HotParamerInfo.ResultListBean HotParamer : mediaCount) {
                        TraceShareReq.DataBean.H5MediaDataBean.OptionBeanX.SeriesDataBean mSeriesDataBean = new TraceShareReq.DataBean.H5MediaDataBean.OptionBeanX.SeriesDataBean();
                        mSeriesDataBean.setName(HotParamer.getName_zh());
                        mSeriesDataBean.setValue((int) HotParamer.getCount());
                        mSeriesData.add(mSeriesDataBean);
                    }
                }
                mOptionMedia.setSeriesData(mSeriesData);
                h5MediaDataBean.setOption(mOptionMedia);
                mDataBean.setH5MediaData(h5MediaDataBean);


                TraceShareReq.DataBean.H5EmotionDataBean h5EmotionDataBean = new TraceShareReq.DataBean.H5EmotionDataBean();
                String qingganS = qingganTV.getText().toString().replace("　", "");
                h5EmotionDataBean.setInfo(qingganS);

                TraceShareReq.DataBean.H5EmotionDataBean.OptionBeanXX mOptionBeanXX = new TraceShareReq.DataBean.H5EmotionDataBean.OptionBeanXX();
                List<TraceShareReq.DataBean.H5EmotionDataBean.OptionBeanXX.SeriesDataBeanX> mSeriesDataX = new ArrayList<>();
                // Same shape for sentiment, taken from the qinggan list filled by
                // hotEmotionSuccess.
                if (qinggan != null && qinggan.size() != 0) {
                    for (HotParamerInfo.ResultListBean HotParamer : qinggan) {
                        TraceShareReq.DataBean.H5EmotionDataBean.OptionBeanXX.SeriesDataBeanX mSeriesDataBean = new TraceShareReq.DataBean.H5EmotionDataBean.OptionBeanXX.SeriesDataBeanX();
                        mSeriesDataBean.setName(HotParamer.getName_zh());
                        mSeriesDataBean.setValue((int) HotParamer.getCount());
                        mSeriesDataX.add(mSeriesDataBean);
                    }
                }
                mOptionBeanXX.setSeriesData(mSeriesDataX);
                h5EmotionDataBean.setOption(mOptionBeanXX);
                mDataBean.setH5EmotionData(h5EmotionDataBean);

                List<TraceShareReq.DataBean.H5ArticleDataBean> mH5ArticleDataBeans = new ArrayList<>();
                // Only title and URL of each loaded article go into the share payload.
                if (wenzhangItems != null && wenzhangItems.size() != 0) {
                    for (TraceWenzhangInfo.ResultBean.NewsListBean wenzhang : wenzhangItems) {
                        TraceShareReq.DataBean.H5ArticleDataBean mH5ArticleDataBean = new TraceShareReq.DataBean.H5ArticleDataBean();
                        mH5ArticleDataBean.setNews_title(wenzhang.getNews_title());
                        mH5ArticleDataBean.setNews_url(wenzhang.getNews_url());
                        mH5ArticleDataBeans.add(mH5ArticleDataBean);
                    }
                }
                mDataBean.setH5ArticleData(mH5ArticleDataBeans);

                req.setData(mDataBean);
                // The server's answer comes back through hotshareSuccess, which opens the share
                // panel; hotshareFail does nothing.
                traceShareApi.share(token, req);
            }
        });
        // Wires the speaker icons; it runs after the requests are sent, but the icons only read
        // what gaikuang has written by tap time.
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The helper is fetched again on each resume, pairing with the stop in onPause.
        voiceHelper = NlsVoiceHelper.getInstance(getApplicationContext());
    }

    /**
     * Moves the parsed time back by days and formats it with the same pattern; for example a
     * day-of-year of 100 with days 7 gives 93, and days -7 gives 107. An unparsable input leaves
     * the calendar at the current time.
     */
    private String getPastTime(String time, int days) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdfDefault = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdfDefault.parse(time);
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calendar.getInstance is lenient by default, so a day-of-year below 1 or past the year's
        // end rolls into the neighbouring year instead of failing; for example day 3 minus 7 lands
        // in the previous year's last days.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - days);
        Date pastDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(pastDate);
    }

    /**
     * Same date shift as getPastTime but formatted as "yyyy-MM-dd"; used only for the share
     * payload's x-axis labels.
     */
    private String getPastTimeYMD(String time, int days) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdfDefault = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdfDefault.parse(time);
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - days);
        Date pastDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(pastDate);
    }

    TraceMediaCountApi mediaCountApi;
    private String token;
    /**
     * Filled by addAll in mediacountSuccess and read by the pie chart and the share payload.
     */
    private List<HotParamerInfo.ResultListBean> mediaCount = new ArrayList<>();
    private float wxliang;
    private float weiboliang;
    private float webliang;
    private float clientliang;
    private float luntanliang;
    private float baokanliang;
    /**
     * Label and percentage of the largest media share, written by mediacountSuccess and shown in
     * the overview text; they stay empty and zero if that request fails.
     */
    private String maxMeitiZh = "";
    float maxMeitiRatio = 0;
    private float mediatotal;
    private TraceShareApi traceShareApi;
    TraceWenzhangApi wenzhangApi;
    TraceWenzhangAdapter wenzhangAdapter;

    /**
     * Sums the counts, then stores each known platform's count and percentage in its own fields by
     * name_en and tracks the largest share; names other than the six listed are counted in the
     * total but get no fields.
     */
    @Override
    public void mediacountSuccess(HotParamerInfo hotParamerInfo) {
        if (hotParamerInfo != null && hotParamerInfo.getResultList() != null && hotParamerInfo.getResultList().size() != 0) {
            mediaCount.addAll(hotParamerInfo.getResultList());


            // Reset before summing so the total covers only this response; for example counts 60,
            // 30 and 10 give 100.
            mediatotal = 0;
            for (HotParamerInfo.ResultListBean bean : hotParamerInfo.getResultList()) {
                mediatotal = mediatotal + bean.getCount();
            }
            baodaoliang.setText((int) mediatotal + "");
            for (HotParamerInfo.ResultListBean bean : hotParamerInfo.getResultList()) {
                // Percentage of the total: with the counts above, 60 becomes 60.0, 30 becomes 30.0
                // and 10 becomes 10.0.
                float ratio = bean.getCount() / mediatotal * 100;
                if ("wx".equals(bean.getName_en())) {
                    wxliang = bean.getCount();
                    wxRatio = ratio;
                    // Strict comparison, so on a tie the platform seen first in the response keeps
                    // the maximum; with the example above "网站" wins with 60.0.
                    if (maxMeitiRatio < ratio) {
                        maxMeitiRatio = ratio;
                        maxMeitiZh = "微信";
                    }
                } else if ("weibo".equals(bean.getName_en())) {
                    weiboliang = bean.getCount();
                    weiboRatio = ratio;
                    if (maxMeitiRatio < ratio) {
                        maxMeitiRatio = ratio;
                        maxMeitiZh = "微博";
                    }
                } else if ("web".equals(bean.getName_en())) {
                    webliang = bean.getCount();
                    webRatio = ratio;
                    if (maxMeitiRatio < ratio) {
                        maxMeitiRatio = ratio;
                        maxMeitiZh = "网站";
                    }
                } else if ("app".equals(bean.getName_en())) {
                    clientRatio = ratio;
                    clientliang = bean.getCount();
                    if (maxMeitiRatio < ratio) {
                        maxMeitiRatio = ratio;
                        maxMeitiZh = "客户端";
                    }
                } else if ("forum".equals(bean.getName_en())) {
                    luntanRatio = ratio;
                    luntanliang = bean.getCount();
                    if (maxMeitiRatio < ratio) {
                        maxMeitiRatio = ratio;
                        maxMeitiZh = "论坛";
                    }
                } else if ("journal".equals(bean.getName_en())) {
                    baokanRatio = ratio;
                    baokanliang = bean.getCount();
                    if (maxMeitiRatio < ratio) {
                        maxMeitiRatio = ratio;
                        maxMeitiZh = "报刊";
                    }
                }
            }
            // The pie is drawn from the accumulated mediaCount list, which after one response
            // holds the same beans as this result.
            pieMeiti(mediaCount);
        }
        // Called whether or not the result had data, so the countdown advances even for an empty
        // response.
        gaikuang();
    }

    @Override
    public void mediacountFail() {
        gaikuang();
    }

    /**
     * Shared with the adapter; holds every article added by wenzhangSuccess and is read by the
     * title reading and the share payload.
     */
    private List<TraceWenzhangInfo.ResultBean.NewsListBean> wenzhangItems = new ArrayList<>();

    /**
     * Stores the total count and appends the returned page of articles; a response without a
     * result skips both and leaves numFound at zero.
     */
    @Override
    public void wenzhangSuccess(TraceWenzhangInfo traceWenzhangInfo) {
        if (traceWenzhangInfo != null && traceWenzhangInfo.getResult() != null) {
            numFound = traceWenzhangInfo.getResult().getNumFound();
            wenzhangliang.setText(numFound + "");
            if (traceWenzhangInfo.getResult().getNewsList() != null && traceWenzhangInfo.getResult().getNewsList().size() != 0) {
                wenzhangItems.addAll(traceWenzhangInfo.getResult().getNewsList());
                wenzhangAdapter.notifyDataSetChanged();
            }
        }
        gaikuang();
    }

    @Override
    public void wenzhangFail() {
        gaikuang();
    }

    /**
     * Dates of the highest point, the lowest point and the second highest value of the trend, as
     * formatted by getDate; they remain empty if the trend request fails.
     */
    private String bofengDate = "";
    private String boguDate = "";
    private String cibofengDate = "";
    private String maxbodongZh = "";
    /**
     * Holds the raw trend beans for the share payload; the per-platform float lists below feed the
     * on-screen chart for each radio button.
     */
    private List<HotTrendInfo.ResultListBean> trendList = new ArrayList<>();
    private List<Float> wxTrends = new ArrayList<>();
    private List<Float> weiboTrends = new ArrayList<>();
    private List<Float> webTrends = new ArrayList<>();
    private List<Float> clientTrends = new ArrayList<>();
    private List<Float> baokanTrends = new ArrayList<>();
    private List<Float> luntanTrends = new ArrayList<>();
    HotTrendApi trendApi;

    /**
     * First pass sorts each known platform's counts by date, copies the values into that
     * platform's list and finds the single highest value over all platforms; second pass looks
     * only at the platform holding that peak to find its second highest value and its lowest
     * value.
     */
    @Override
    public void hotTrendSuccess(HotTrendInfo hotTrendInfo) {
        if (hotTrendInfo != null && hotTrendInfo.getResultList() != null && hotTrendInfo.getResultList().size() != 0) {
            trendList.addAll(hotTrendInfo.getResultList());
            // bofengValue is shared by all platforms, so the peak is the overall maximum;
            // cibofengValue starts at zero for the second pass.
            float bofengValue = 0;
            float cibofengValue = 0;
            for (HotTrendInfo.ResultListBean trend : hotTrendInfo.getResultList()) {
                if ("微信".equals(trend.getName_zh())) {
                    if (trend.getCount() != null && trend.getCount().size() != 0) {
                        List<HotTrendInfo.ResultListBean.CountBean> counts = trend.getCount();
                        // Sorts the bean's own list in place by its field string; for zero-padded
                        // "yyyy-MM-dd" strings, string order equals date order, so the values
                        // enter wxTrends oldest first.
                        Collections.sort(counts, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                            @Override
                            public int compare(HotTrendInfo.ResultListBean.CountBean o1, HotTrendInfo.ResultListBean.CountBean o2) {
                                return o1.getField().compareTo(o2.getField());
                            }
                        });
                        for (HotTrendInfo.ResultListBean.CountBean count : counts) {
                            wxTrends.add(count.getValue());
                            // Strict comparison, so a later value equal to the current peak does
                            // not replace it; the earliest date on the earliest platform in the
                            // response keeps the peak.
                            if (bofengValue < count.getValue()) {
                                bofengValue = count.getValue();
                                bofengDate = getDate(count.getField());
                                maxbodongZh = "微信";
                            }
                        }
                    }
                } else if ("微博".equals(trend.getName_zh())) {
                    if (trend.getCount() != null && trend.getCount().size() != 0) {
                        List<HotTrendInfo.ResultListBean.CountBean> counts = trend.getCount();
                        Collections.sort(counts, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                            @Override
                            public int compare(HotTrendInfo.ResultListBean.CountBean o1, HotTrendInfo.ResultListBean.CountBean o2) {
                                return o1.getField().compareTo(o2.getField());
                            }
                        });
                        for (HotTrendInfo.ResultListBean.CountBean count : counts) {
                            weiboTrends.add(count.getValue());
                            if (bofengValue < count.getValue()) {
                                bofengValue = count.getValue();
                                bofengDate = getDate(count.getField());
                                maxbodongZh = "微博";
                            }
                        }
                    }
                } else if ("客户端".equals(trend.getName_zh())) {
                    if (trend.getCount() != null && trend.getCount().size() != 0) {
                        List<HotTrendInfo.ResultListBean.CountBean> counts = trend.getCount();
                        Collections.sort(counts, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                            @Override
                            public int compare(HotTrendInfo.ResultListBean.CountBean o1, HotTrendInfo.ResultListBean.CountBean o2) {
                                return o1.getField().compareTo(o2.getField());
                            }
                        });
                        for (HotTrendInfo.ResultListBean.CountBean count : counts) {
                            clientTrends.add(count.getValue());
                            if (bofengValue < count.getValue()) {
                                bofengValue = count.getValue();
                                bofengDate = getDate(count.getField());
                                maxbodongZh = "客户端";
                            }
                        }
                    }
                } else if ("网站".equals(trend.getName_zh())) {
                    if (trend.getCount() != null && trend.getCount().size() != 0) {
                        List<HotTrendInfo.ResultListBean.CountBean> counts = trend.getCount();
                        Collections.sort(counts, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                            @Override
                            public int compare(HotTrendInfo.ResultListBean.CountBean o1, HotTrendInfo.ResultListBean.CountBean o2) {
                                return o1.getField().compareTo(o2.getField());
                            }
                        });
                        for (HotTrendInfo.ResultListBean.CountBean count : counts) {
                            webTrends.add(count.getValue());
                            if (bofengValue < count.getValue()) {
                                bofengValue = count.getValue();
                                bofengDate = getDate(count.getField());
                                maxbodongZh = "网站";
                            }
                        }
                    }
                    // Checking the web button fires the radio group listener, which draws
                    // webTrends; this runs after the web list was filled in the branch above, so
                    // the default chart shows the web series.
                    webRB.setChecked(true);
                } else if ("论坛".equals(trend.getName_zh())) {
                    if (trend.getCount() != null && trend.getCount().size() != 0) {
                        List<HotTrendInfo.ResultListBean.CountBean> counts = trend.getCount();
                        Collections.sort(counts, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                            @Override
                            public int compare(HotTrendInfo.ResultListBean.CountBean o1, HotTrendInfo.ResultListBean.CountBean o2) {
                                return o1.getField().compareTo(o2.getField());
                            }
                        });
                        for (HotTrendInfo.ResultListBean.CountBean count : counts) {
                            luntanTrends.add(count.getValue());
                            if (bofengValue < count.getValue()) {
                                bofengValue = count.getValue();
                                bofengDate = getDate(count.getField());
                                maxbodongZh = "论坛";
                            }
                        }
                    }
                } else if ("报刊".equals(trend.getName_zh())) {
                    if (trend.getCount() != null && trend.getCount().size() != 0) {
                        List<HotTrendInfo.ResultListBean.CountBean> counts = trend.getCount();
                        Collections.sort(counts, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                            @Override
                            public int compare(HotTrendInfo.ResultListBean.CountBean o1, HotTrendInfo.ResultListBean.CountBean o2) {
                                return o1.getField().compareTo(o2.getField());
                            }
                        });
                        for (HotTrendInfo.ResultListBean.CountBean count : counts) {
                            baokanTrends.add(count.getValue());
                            if (bofengValue < count.getValue()) {
                                bofengValue = count.getValue();
                                bofengDate = getDate(count.getField());
                                maxbodongZh = "报刊";
                            }
                        }
                    }
                }
            }
            // Second peak and trough are taken from the platform with the highest peak
            for (HotTrendInfo.ResultListBean trend : hotTrendInfo.getResultList()) {
                // maxbodongZh holds the platform that produced the peak, so this matches at most
                // that platform and stops at break; when no value above zero was found the label
                // is still empty and the loop does nothing.
                if (maxbodongZh.equals(trend.getName_zh())) {
                    List<HotTrendInfo.ResultListBean.CountBean> counts = trend.getCount();
                    Collections.sort(counts, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                        @Override
                        public int compare(HotTrendInfo.ResultListBean.CountBean o1, HotTrendInfo.ResultListBean.CountBean o2) {
                            return o1.getField().compareTo(o2.getField());
                        }
                    });
                    // The trough search starts from the earliest date's value, so boguDate has a
                    // value even when the first point is already the lowest.
                    float firstValue = counts.get(0).getValue();
                    boguDate = getDate(counts.get(0).getField());
                    for (HotTrendInfo.ResultListBean.CountBean count : counts) {
                        // Second peak is the largest value different from the peak, with later
                        // dates winning ties; for values 5, 20, 12, 20, 3 with peak 20 the
                        // candidates are 5, 12, 3, so 12 is chosen.
                        if (count.getValue() != bofengValue && cibofengValue <= count.getValue()) {
                            cibofengValue = count.getValue();
                            cibofengDate = getDate(count.getField());
                        }
                        // Strict comparison keeps the earliest of equal lows; with the values
                        // above the trough is 3.
                        if (firstValue > count.getValue()) {
                            firstValue = count.getValue();
                            boguDate = getDate(count.getField());
                        }
                    }
                    break;
                }
            }
        }
        gaikuang();
    }

    @Override
    public void hotTrendFail() {
        gaikuang();
    }

    /**
     * Sentiment counts and percentages written by hotEmotionSuccess and read by gaikuang; they
     * stay zero if that request fails or a name is missing.
     */
    private float postitiveliang;
    private float negativeliang;
    private float neutralliang;
    private float postitiveRatio;
    private float negativeRatio;
    private float neutralRatio;

    private float wxRatio;
    private float weiboRatio;
    private float webRatio;
    private float clientRatio;
    private float luntanRatio;
    private float baokanRatio;

    HotEmotionApi emotionApi;
    private List<HotParamerInfo.ResultListBean> qinggan = new ArrayList<>();

    /**
     * Totals all sentiment counts, then records count and percentage for the three known name_en
     * values and draws the sentiment pie.
     */
    @Override
    public void hotEmotionSuccess(String s, HotParamerInfo hotParamerInfo) {
        if (hotParamerInfo != null && hotParamerInfo.getResultList() != null && hotParamerInfo.getResultList().size() != 0) {
            qinggan.addAll(hotParamerInfo.getResultList());
            float all = 0;
            for (HotParamerInfo.ResultListBean bean : hotParamerInfo.getResultList()) {
                all = all + bean.getCount();
            }
            for (HotParamerInfo.ResultListBean bean : hotParamerInfo.getResultList()) {
                if ("positive".equals(bean.getName_en())) {
                    postitiveliang = bean.getCount();
                    // Each percentage is the count over the sum of all returned counts; for
                    // example counts 30, 10 and 60 give 30.0, 10.0 and 60.0.
                    postitiveRatio = bean.getCount() / all * 100;
                } else if ("negative".equals(bean.getName_en())) {
                    negativeliang = bean.getCount();
                    negativeRatio = bean.getCount() / all * 100;
                } else if ("neutral".equals(bean.getName_en())) {
                    neutralliang = bean.getCount();
                    neutralRatio = bean.getCount() / all * 100;
                }
            }
            pieEmotion(qinggan);
        }
        gaikuang();
    }

    @Override
    public void hotEmotionFail() {
        gaikuang();
    }

    /**
     * Plots one platform's values at x positions 0, 1, 2 … and fixes both axis ranges; touch and
     * zoom are turned off, so the chart only displays.
     */
    private void initChart(LineChart lineChart, List<Float> data) {
        if (data != null && data.size() != 0) {

            List<Entry> yVals1 = new ArrayList<>();
            // Minimum and maximum are found in the same loop that builds the entries, and set the
            // y-axis range further down.
            float max = data.get(0);
            float min = data.get(0);
            for (int i = 0; i < data.size(); i++) {
                max = Math.max(max, data.get(i));
                min = Math.min(min, data.get(i));
                yVals1.add(new Entry(i, data.get(i)));
            }
            LineDataSet set1 = new LineDataSet(yVals1, "趋势图");
            LineData lineData = new LineData(set1);
            lineChart.setData(lineData);
            lineChart.setTouchEnabled(false);
            lineChart.setDragEnabled(false);
            lineChart.setScaleEnabled(false);
            lineChart.setDoubleTapToZoomEnabled(false);
            lineChart.getDescription().setEnabled(false);
            lineChart.getLegend().setEnabled(false);

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setAxisLineWidth(2);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setAxisLineColor(getResources().getColor(android.R.color.white));
            // Labels only even positions from 0 to 14 as dates, 0 being seven days before timeStr
            // and 14 seven days after; odd positions get an empty label, so this assumes a value
            // list laid out by day over the fifteen-day window.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (value == 0) {
                        return getPastDateMD(timeStr, 7);
                    } else if (value == 2) {
                        return getPastDateMD(timeStr, 5);
                    } else if (value == 4) {
                        return getPastDateMD(timeStr, 3);
                    } else if (value == 6) {
                        return getPastDateMD(timeStr, 1);
                    } else if (value == 8) {
                        return getPastDateMD(timeStr, -1);
                    } else if (value == 10) {
                        return getPastDateMD(timeStr, -3);
                    } else if (value == 12) {
                        return getPastDateMD(timeStr, -5);
                    } else if (value == 14) {
                        return getPastDateMD(timeStr, -7);
                    } else {
                        return "";
                    }
                }
            });
            // Half a unit of margin on each side keeps the first and last points off the chart
            // edges.
            xAxis.setAxisMaximum(14 + 0.5f);
            xAxis.setAxisMinimum(0 - 0.5f);
            xAxis.setLabelCount(7, false);
            YAxis left = lineChart.getAxisLeft();
            left.setDrawGridLines(true);
            left.setAxisLineWidth(2);
            left.setAxisLineColor(Color.TRANSPARENT);
            left.enableGridDashedLine(3f, 5f, 3f);
            // Pads the y range by one fifth of the data spread on both sides; for example max 50
            // and min 10 give a step of 8 and an axis from 2 to 58.
            float step = (max - min) / 5;
            left.setAxisMaximum(max + step);
            left.setAxisMinimum(min - step);
            left.setLabelCount(5, false);
            YAxis right = lineChart.getAxisRight();
            right.setEnabled(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setColor(Color.parseColor("#3B7FFF"));
            set1.setLineWidth(2);
            set1.setDrawCircleHole(true);
            set1.setCircleHoleRadius(2);
            set1.setCircleColor(Color.parseColor("#3B7FFF"));
            set1.setCircleRadius(4);
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();


        }
    }

    /**
     * Static variant of the date shift used for the chart's x-axis labels, formatted as month/day;
     * like the others it falls back to the current time when the input does not parse.
     */
    private static String getPastDateMD(String time, int days) {
        SimpleDateFormat sdfDefault = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = sdfDefault.parse(time);

            if (date != null) {
                calendar.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - days);

        Date pastDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        return sdf.format(pastDate);
    }

    /**
     * Converts a "yyyy-MM-dd" trend field into the year-month-day form used in the summary texts;
     * a field that does not parse yields today's date.
     */
    private String getDate(String time) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdfDefault = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdfDefault.parse(time);
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date parsedDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(parsedDate);
    }

    /**
     * Draws the sentiment pie with each slice as a percentage of the total and a fixed color per
     * known sentiment; labels sit outside the slices, and touch is turned off.
     */
    private void pieEmotion(List<HotParamerInfo.ResultListBean> listBeans) {
        if (listBeans != null && listBeans.size() != 0) {
            List<PieEntry> listPieIssueAnalyse = new ArrayList<>();
            float all = 0;
            for (HotParamerInfo.ResultListBean bean : listBeans) {
                all = all + bean.getCount();
            }
            // Colors are appended in the same order as the entries, so each known sentiment's
            // slice gets its own color.
            ArrayList<Integer> colors = new ArrayList<>();
            for (HotParamerInfo.ResultListBean bean : listBeans) {
                if ("positive".equals(bean.getName_en())) {
                    colors.add(Color.parseColor("#3B7FFF"));
                } else if ("negative".equals(bean.getName_en())) {
                    colors.add(Color.parseColor("#EC6678"));
                } else if ("neutral".equals(bean.getName_en())) {
                    colors.add(Color.parseColor("#F8D765"));
                }
                // The entry value is a percentage, so the drawn value reads as a share; for
                // example 25 out of 100 is drawn as 25.0.
                listPieIssueAnalyse.add(new PieEntry(bean.getCount() / all * 100, bean.getName_zh()));
            }
            PieDataSet pieDataSet = new PieDataSet(listPieIssueAnalyse, "");
            pieDataSet.setColors(colors);
            pieDataSet.setValueLinePart1OffsetPercentage(80);
            pieDataSet.setValueLineColor(Color.LTGRAY);
            pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            pieDataSet.setSliceSpace(2f);
            pieDataSet.setHighlightEnabled(true);
            final PieData pieData = new PieData(pieDataSet);
            pieData.setDrawValues(true);
            qingganPie.setDrawHoleEnabled(false);
            qingganPie.getDescription().setEnabled(false);
            qingganPie.setData(pieData);
            qingganPie.setTouchEnabled(false);
            qingganPie.setTransparentCircleRadius(0);
            qingganPie.setDrawCenterText(false);
            qingganPie.setDrawEntryLabels(false);
            qingganPie.invalidate();
        }
    }

    /**
     * Draws the media pie the same way as pieEmotion, with a fixed color for each of the six known
     * platforms.
     */
    private void pieMeiti(List<HotParamerInfo.ResultListBean> listBeans) {
        if (listBeans != null && listBeans.size() != 0) {
            List<PieEntry> listPieIssueAnalyse = new ArrayList<>();
            float all = 0;
            for (HotParamerInfo.ResultListBean bean : listBeans) {
                all = all + bean.getCount();
            }
            ArrayList<Integer> colors = new ArrayList<>();
            for (HotParamerInfo.ResultListBean bean : listBeans) {
                if ("wx".equals(bean.getName_en())) {
                    colors.add(Color.parseColor("#59C469"));
                } else if ("weibo".equals(bean.getName_en())) {
                    colors.add(Color.parseColor("#EB5B72"));
                } else if ("web".equals(bean.getName_en())) {
                    colors.add(Color.parseColor("#3B7FFF"));
                } else if ("app".equals(bean.getName_en())) {
                    colors.add(Color.parseColor("#6ABDFF"));
                } else if ("forum".equals(bean.getName_en())) {
                    colors.add(Color.parseColor("#BF7CFF"));
                } else if ("journal".equals(bean.getName_en())) {
                    colors.add(Color.parseColor("#F4D851"));
                }
                listPieIssueAnalyse.add(new PieEntry(bean.getCount() / all * 100, bean.getName_zh()));
            }
            PieDataSet pieDataSet = new PieDataSet(listPieIssueAnalyse, "");
            pieDataSet.setColors(colors);
            pieDataSet.setValueLinePart1OffsetPercentage(80);
            pieDataSet.setValueLineColor(Color.LTGRAY);
            pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            pieDataSet.setSliceSpace(2f);
            pieDataSet.setHighlightEnabled(true);
            final PieData pieData = new PieData(pieDataSet);
            pieData.setDrawValues(true);
            meitiPie.getDescription().setEnabled(false);
            meitiPie.setData(pieData);
            meitiPie.setTouchEnabled(false);
            meitiPie.setTransparentCircleRadius(0);
            meitiPie.setDrawCenterText(false);
            meitiPie.setDrawEntryLabels(false);
            meitiPie.invalidate();
        }
    }

    /**
     * Number of responses still awaited; each of the four request results, success or failure,
     * takes one off in gaikuang.
     */
    private int count = 4;

    // Fills in the summaries once all four requests have returned
    private void gaikuang() {
        // Only the call that brings the count to zero writes the texts, so they are composed once,
        // from the fields all four callbacks have set by then.
        count--;
        if (count == 0) {
            dialog.doDismiss();
            // Two decimal places for every percentage; for example 33.333 becomes "33.33".
            DecimalFormat df = new DecimalFormat("0.00");
            // Fields not set by a failed request appear as zero or as an empty string in this
            // text.
            gaikuangTv.setText("　　从" + getDateYMDHMS(timeStr, 0) + "创建事件跟踪，截至当前日期共监测到该事件相关的文章" + numFound + "条；" +
                    "其中热度趋势在" + bofengDate + "点达到最大值；该事件媒体报道中" + maxMeitiZh + "占比最大，占整体报道" + df.format(maxMeitiRatio) + "%；" +
                    "正负面占比中，正面占" + df.format(postitiveRatio) + "%，负面占" + df.format(negativeRatio) + "%，中性占" + df.format(neutralRatio) + "%");
            zoushiTv.setText("　　据下图可知，" + maxbodongZh + "信息热度波动最大，在" + bofengDate + "到达波峰，" +
                    "在" + cibofengDate + "到达次波峰，在" + boguDate + "到达波谷。" + maxbodongZh + "平台的舆情信息热度高于其他平台。");
            // Start of the "since" phrase is seven days before timeStr; each platform's count is
            // truncated to int before printing.
            meitiTv.setText("　　据下图可知，" + getDateYMDHMS(timeStr, 7) + "至今；微信舆情信息" + (int) wxliang + "条，占比" + df.format(wxRatio) + "%；微博舆情信息" + (int) weiboliang + "条，占比" + df.format(weiboRatio) + "%；客户端舆情信息" + (int) clientliang + "条，占比" + df.format(clientRatio) + "%；网站舆情信息" + (int) webliang + "条，占比" + df.format(webRatio) + "%；论坛舆情信息" + (int) luntanliang + "条，占比" + df.format(luntanRatio) + "%；报刊舆情信息" + (int) baokanliang + "条，占比" + df.format(baokanRatio) + "%。");
            qingganTV.setText("　　据下图可知，" + getDateYMDHMS(timeStr, 7) + "至今；正面舆情信息" + (int) postitiveliang + "条，占比" + df.format(postitiveRatio) + "%；负面舆情信息" + (int) negativeliang + "条，占比" + df.format(negativeRatio) + "%；中性舆情信息" + (int) neutralliang + "条，占比" + df.format(neutralRatio) + "%。");
        }
    }

    /**
     * Shifts the parsed time back by subt days and formats it with year-month-day markers and the
     * time of day; subt 0 gives the trace time itself.
     */
    private String getDateYMDHMS(String dateStr, int subt) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdfDefault = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdfDefault.parse(dateStr);
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - subt);

        Date date_all = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(date_all);
    }

    /**
     * Takes the URL from the share response, titles the link with the report heading, and opens
     * the share panel restricted to the listed platforms.
     */
    @Override
    public void hotshareSuccess(HotShareInfo hotShareInfo) {
        UMWeb web = new UMWeb(hotShareInfo.getResult().getUrl());
        web.setTitle(biaoti.getText().toString());
        web.setThumb(new UMImage(this, "http://cdn.bigdata.example/common/icon.png"));
        web.setDescription(biaoti.getText().toString());
        new ShareAction(this).setDisplayList(SHARE_MEDIA.DINGTALK, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withMedia(web)
                .open();

    }


    @Override
    public void hotshareFail(String msg) {

    }

    /**
     * Forwards the result to the share library so it can finish sharing started from this
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(HotTraceDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds the five speaker icons, all handled by this activity's onClick.
     */
    private void initView() {
        ivBobaoShuju = findViewById(R.id.iv_bobao_shuju);

        ivBobaoMeiti = findViewById(R.id.iv_bobao_meiti);

        ivBobaoShijian = findViewById(R.id.iv_bobao_shijian);

        ivBobaoQinggan = findViewById(R.id.iv_bobao_qinggan);

        ivBobaoTop10 = findViewById(R.id.iv_bobao_top10);
        ivBobaoShuju.setOnClickListener(this);
        ivBobaoMeiti.setOnClickListener(this);
        ivBobaoShijian.setOnClickListener(this);
        ivBobaoQinggan.setOnClickListener(this);
        ivBobaoTop10.setOnClickListener(this);
    }

    /**
     * Every tap clears topQueue first, so chunks left from an earlier title reading are not
     * continued after a new reading starts.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        topQueue.clear();
        if (id == R.id.iv_bobao_meiti) {
            // Stops the current reading before a summary text is handed to the synthesizer, so a
            // new tap replaces what is playing.
            voiceHelper.stop();
            String str = meitiTv.getText().toString();
            isPlaying = true;
            voiceHelper.startSynthesizer(str, nlsSynthesizerCallBack);
        } else if (id == R.id.iv_bobao_shijian) {
            voiceHelper.stop();
            String str = zoushiTv.getText().toString();
            isPlaying = true;
            voiceHelper.startSynthesizer(str, nlsSynthesizerCallBack);
        } else if (id == R.id.iv_bobao_shuju) {
            voiceHelper.stop();
            String str = gaikuangTv.getText().toString();
            isPlaying = true;
            voiceHelper.startSynthesizer(str, nlsSynthesizerCallBack);
        } else if (id == R.id.iv_bobao_qinggan) {
            voiceHelper.stop();
            String str = qingganTV.getText().toString();
            isPlaying = true;
            voiceHelper.startSynthesizer(str, nlsSynthesizerCallBack);
        } else if (id == R.id.iv_bobao_top10) {
            voiceHelper.stop();
            // The buffer gathers the heading and numbered titles until a chunk is full, then is
            // emptied after the chunk is queued.
            StringBuffer stringBuffer = new StringBuffer();
            if (wenzhangItems != null && wenzhangItems.size() > 0) {
                stringBuffer.append("最新文章top10如下：");
                // Titles are read in chunks queued after the 3rd, 6th and 10th item
                for (int i = 0; i < wenzhangItems.size(); i++) {
                    // Indices 0 to 10 are read; chunks close after indices 2, 5 and 9, so with
                    // eleven articles the queue holds heading plus titles 1–3, then 4–6, then
                    // 7–10, then 11.
                    if (i <= 10) {
                        stringBuffer.append((i + 1) + "、" + wenzhangItems.get(i).getNews_title() + ";");
                        if (i == 2) {
                            String part = stringBuffer.toString();
                            topQueue.offer(part);
                            stringBuffer.delete(0, stringBuffer.length());
                        } else if (i == 5) {
                            String part = stringBuffer.toString();
                            topQueue.offer(part);
                            stringBuffer.delete(0, stringBuffer.length());
                        } else if (i == 9) {
                            String part = stringBuffer.toString();
                            topQueue.offer(part);
                            stringBuffer.delete(0, stringBuffer.length());
                        }
                    }
                }
                // Queues what is left after the last full chunk; with only two articles nothing
                // was flushed, so the heading and both titles form one chunk.
                if (stringBuffer.length() > 0) {
                    topQueue.offer(stringBuffer.toString());
                }
            } else {
                // With no articles the queue stays empty and this text is spoken directly by the
                // else branch below.
                stringBuffer.append("数据为空");
            }
            isPlaying = true;
            // Only the first chunk is started here; the callback's success method plays the rest
            // in queue order.
            if (topQueue.size() > 0) {
                Object obj = topQueue.poll();
                voiceHelper.startSynthesizer(obj.toString(), nlsSynthesizerCallBack);
            } else {
                voiceHelper.startSynthesizer(stringBuffer.toString(), nlsSynthesizerCallBack);
            }
        }
    }

    /**
     * Set when a reading starts and cleared by the synthesizer error callback.
     */
    boolean isPlaying = false;
    /**
     * Pending title chunks, filled by onClick and drained by the callback's success method.
     */
    private Queue<String> topQueue = new LinkedList<>();

    /**
     * Stops any reading when the screen leaves the foreground; voiceHelper is null only if
     * onResume has not yet run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (voiceHelper != null) {
            voiceHelper.stop();
        }

    }
}
