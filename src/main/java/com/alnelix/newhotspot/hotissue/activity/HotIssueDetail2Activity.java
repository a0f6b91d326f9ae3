/*
 * Shows an analysis dashboard for one event over a window from 15 days before to 15 days after a
 * base time passed in the intent. onCreate builds the views and fires every request at once,
 * tagging the per-channel ones with a code ("wx", "weibo", "web"). Each matching success callback
 * appends its result to a field list and redraws the chart it feeds. The two radio groups redraw
 * the emotion and media charts from those lists. The share button reads the same lists into one
 * HotIssueShareReq, and the share response's URL opens the UM share panel.
 */
package com.alnelix.newhotspot.hotissue.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.alnelix.newhotspot.hotissue.adapter.HotEventVeinAdapter;
import com.alnelix.newhotspot.hotissue.api.HotActivemediaApi;
import com.alnelix.newhotspot.hotissue.api.HotContentTypeApi;
import com.alnelix.newhotspot.hotissue.api.HotEmotionApi;
import com.alnelix.newhotspot.hotissue.api.HotEmotionTrendApi;
import com.alnelix.newhotspot.hotissue.api.HotEventApi;
import com.alnelix.newhotspot.hotissue.api.HotEventVeinApi;
import com.alnelix.newhotspot.hotissue.api.HotIssueShareApi;
import com.alnelix.newhotspot.hotissue.api.HotPubApi;
import com.alnelix.newhotspot.hotissue.api.HotReferApi;
import com.alnelix.newhotspot.hotissue.api.HotTrendApi;
import com.alnelix.newhotspot.hotissue.api.HotTrendInfo;
import com.alnelix.newhotspot.hotissue.api.HotWordsApi;
import com.alnelix.newhotspot.hotissue.listener.HotActivemediaListener;
import com.alnelix.newhotspot.hotissue.listener.HotContentTypeListener;
import com.alnelix.newhotspot.hotissue.listener.HotEmotionListener;
import com.alnelix.newhotspot.hotissue.listener.HotEmotionTrendListener;
import com.alnelix.newhotspot.hotissue.listener.HotEventListener;
import com.alnelix.newhotspot.hotissue.listener.HotEventVeinListener;
import com.alnelix.newhotspot.hotissue.listener.HotPubListener;
import com.alnelix.newhotspot.hotissue.listener.HotReferListener;
import com.alnelix.newhotspot.hotissue.listener.HotShareListener;
import com.alnelix.newhotspot.hotissue.listener.HotTrendListener;
import com.alnelix.newhotspot.hotissue.listener.HotWordsListener;
import com.alnelix.newhotspot.hotissue.model.HotEventReq;
import com.alnelix.newhotspot.hotissue.model.HotEventVeinInfo;
import com.alnelix.newhotspot.hotissue.model.HotIssueInfo;
import com.alnelix.newhotspot.hotissue.model.HotIssueShareReq;
import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;
import com.alnelix.newhotspot.hotissue.model.HotShareInfo;
import com.alnelix.newhotspot.main.activity.HtmlActivity;
import com.alnelix.newhotspot.tracedetail.api.TraceMediaCountApi;
import com.alnelix.newhotspot.tracedetail.listener.TraceMediaCountListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.android.flexbox.FlexboxLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 舆情事件详情
 */

public class HotIssueDetail2Activity extends BaseActivity implements HotEventListener, HotTrendListener,
        HotContentTypeListener, HotWordsListener, HotReferListener, HotPubListener, HotEmotionListener,
        HotEmotionTrendListener, HotEventVeinListener, TraceMediaCountListener, HotActivemediaListener,HotShareListener {
    private TextView title;
    private ImageView back;
    /**
     * One api object per data source, each created in onCreate with this activity as its listener,
     * so every response arrives on the matching *Success or *Fail method below.
     */
    HotWordsApi hotWordsApi;
    HotContentTypeApi contentTypeApi;
    HotEmotionTrendApi emotionTrendApi;
    HotEventApi hotEventApi;
    HotReferApi referApi;
    HotPubApi pubApi;
    HotEmotionApi emotionApi;
    HotTrendApi trendApi;
    HotActivemediaApi activemediaApi;
    HotIssueShareApi shareApi;
    HotEventVeinApi veinApi;
    /**
     * Base time from the TIME extra, parsed as "yyyy-MM-dd HH:mm:ss" by the date helpers. The
     * request window, the chart axis labels and the share x-axis dates are all day offsets from
     * it; if it cannot be parsed, the helpers fall back to the current time.
     */
    private String timeStr = "";
    /**
     * Intent extra keys a caller must use when starting this activity; only EVENTID is required
     * for any data to load.
     */
    public static final String EVENTID = "eventid";
    public static final String TIME = "time";
    public static final String IMAGEURL = "imageurl";
    /**
     * Thumbnail for the shared link; when it is empty, hotshareSuccess uses a fixed default icon
     * instead.
     */
    private String imageUrl = "";
    /**
     * eventId comes from the EVENTID extra and token from the "hotspot_token" preference (default
     * ""); both are passed to every request.
     */
    private String eventId = "", token;
    private ImageView fenxiang;
    private HorizontalBarChart tijidiyu,fabudiyu;
    private TextView meitiliang, xinwenliang, reduzhi, biaoti, time;
    private LineChart trendChart,qingganChart;
    private RadarChart contentanalyse;
    private FlexboxLayout wenziqiang;
    private RadioGroup meitiRG,qingganRG;
    private RadioButton webRB, wechatRB, weiboRB,webMediaRB;
    private RecyclerView shijianrecycler;
    private PieChart qingganPie,meitiPie;
    private BarChart meitiBar;
    /**
     * The adapter is given veinItems itself, so eventVeinSuccess only has to append to that list
     * and call notifyDataSetChanged.
     */
    HotEventVeinAdapter veinAdapter;
    List<HotEventVeinInfo.ResultBean.NewsListBean> veinItems = new ArrayList<>();

    /**
     * Shown just before the requests start and dismissed only by the vein callbacks, so the vein
     * request alone decides when the loading dialog goes away.
     */
    MiniDialog dialog;
    /**
     * Kept so anonymous listeners can pass the activity as a Context without qualifying this.
     */
    private HotIssueDetail2Activity activity;
    /**
     * biaotiStr, media_total, news_total and poi are filled by hotEventSuccess and read again by
     * the share builder; until that response arrives they hold "" and zero.
     */
    private String biaotiStr = "";
    private int media_total;
    private int news_total;
    private double poi;
    /**
     * Daily trend values per channel, in the order produced by sorting on each count's field. A
     * value's position in its list becomes its x index in trendChart.
     */
    private List<Float> weibos = new ArrayList<>();
    private List<Float> webs = new ArrayList<>();
    private List<Float> weixins = new ArrayList<>();
    /**
     * Content-type counts per channel. They feed the radar chart and the radar part of the share
     * data; the same position in each list is the same radar spoke.
     */
    private List<HotParamerInfo.ResultListBean> webContents = new ArrayList<>();
    private List<HotParamerInfo.ResultListBean> wxContensts = new ArrayList<>();
    /**
     * Hot words list; hotwords() sorts it by count and then shuffles it in place, so the share
     * builder later reads it in shuffled order.
     */
    private List<HotParamerInfo.ResultListBean> hotwords = new ArrayList<>();
    //转载地区
    private List<HotParamerInfo.ResultListBean> referarea = new ArrayList<>();
    //发布地区
    private List<HotParamerInfo.ResultListBean> pubarea = new ArrayList<>();
    //微博饼状图、网站饼状图、微信饼状图集合
    private List<HotParamerInfo.ResultListBean> weiboPies = new ArrayList<>();
    /**
     * Each emotion list is appended by hotEmotionSuccess according to the request code and drawn
     * by pie() when its radio button is chosen.
     */
    private List<HotParamerInfo.ResultListBean> webPies = new ArrayList<>();
    private List<HotParamerInfo.ResultListBean> wxPies = new ArrayList<>();

    /**
     * Per-channel emotion trend series; each element is one sentiment (positive, negative or
     * neutral) with its own list of daily counts.
     */
    private List<HotTrendInfo.ResultListBean> wxEmotionTrends = new ArrayList<>(), weiboEmotionTrends = new ArrayList<>(), webEmotionTrends = new ArrayList<>();

    /**
     * Counts per media type, drawn as the media pie chart and copied into the share data.
     */
    private List<HotParamerInfo.ResultListBean> mediaCount = new ArrayList<>();
    /**
     * Active-media rankings per channel; meitiRG's listener picks which one meidiaBar draws.
     */
    private List<HotParamerInfo.ResultListBean> wxMedias = new ArrayList<>();
    private List<HotParamerInfo.ResultListBean> webMedias = new ArrayList<>();
    private List<HotParamerInfo.ResultListBean> weiboMedias = new ArrayList<>();
    TraceMediaCountApi mediaCountApi;
    // 基准时间前15天，基准时间后15天
    private String    posttime_start, posttime_end;
    /**
     * These point at the sorted count lists taken from the trend response, so the share series
     * follow that sorted order. Each stays null until a trend response contains that channel,
     * which is why the share builder checks for null.
     */
    private List<HotTrendInfo.ResultListBean.CountBean> webTrends, weiboTrends, wxTrends;

    @Override
    protected int setLayoutId() {
        return R.layout.hot_activity_hotissue;
    }

    /**
     * Reads the extras, binds the views, wires the radio groups and list click, fires all data
     * requests when an event id is present, sets up the share button and requests runtime
     * permissions. Views must be bound before the requests start, since the callbacks draw into
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Any extra that is missing leaves its field null rather than the "" default, because
        // getStringExtra replaces the initial value.
        if (getIntent() != null) {
            eventId = getIntent().getStringExtra(EVENTID);
            timeStr = getIntent().getStringExtra(TIME);
            imageUrl = getIntent().getStringExtra(IMAGEURL);
        }
        dialog = MiniDialog.build(this);
        // An empty token is still sent; no check stops the requests when no token is stored.
        token = PreferenceUtils.getPrefString(HotIssueDetail2Activity.this, "hotspot_token", "");
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotIssueDetail2Activity.this.finish();
            }
        });
        title = findViewById(R.id.title);
        biaoti = findViewById(R.id.biaoti);
        time = findViewById(R.id.time);
        veinApi = new HotEventVeinApi(this);
        hotWordsApi = new HotWordsApi(this);
        contentTypeApi = new HotContentTypeApi(this);
        emotionTrendApi = new HotEmotionTrendApi(this);
        hotEventApi = new HotEventApi(this);
        referApi = new HotReferApi(this);
        pubApi = new HotPubApi(this);
        trendApi = new HotTrendApi(this);
        emotionApi = new HotEmotionApi(this);
        mediaCountApi = new TraceMediaCountApi(this);
        activemediaApi = new HotActivemediaApi(this);
        shareApi = new HotIssueShareApi(this);
        meitiliang = findViewById(R.id.meitiliang);
        xinwenliang = findViewById(R.id.xinwenliang);
        reduzhi = findViewById(R.id.reduzhi);
        trendChart = findViewById(R.id.trendChart);
        contentanalyse = findViewById(R.id.contentanalyse);
        wenziqiang = findViewById(R.id.wenziqiang);
        tijidiyu = findViewById(R.id.tijidiyu);
        fabudiyu = findViewById(R.id.fabudiyu);
        webRB = findViewById(R.id.webRB);
        wechatRB = findViewById(R.id.wechatRB);
        weiboRB = findViewById(R.id.weiboRB);
        qingganRG = findViewById(R.id.qingganRG);
        qingganPie = findViewById(R.id.qingganPie);
        qingganChart = findViewById(R.id.qingganChart);
        // The web button is checked before the listener is attached, so this call does not fire
        // onCheckedChanged. For that reason the web emotion callbacks draw their charts directly.
        webRB.setChecked(true);
        // Redraws both the emotion pie and the emotion trend from the lists already held for the
        // chosen channel; a channel whose response has not arrived yet makes pie() and
        // emotionTrend() return without changing the charts.
        qingganRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.webRB) {
                    pie(webPies);
                    emotionTrend(webEmotionTrends);
                } else if (i == R.id.wechatRB) {
                    pie(wxPies);
                    emotionTrend(wxEmotionTrends);
                } else if (i == R.id.weiboRB) {
                    pie(weiboPies);
                    emotionTrend(weiboEmotionTrends);
                }
            }
        });
        shijianrecycler = findViewById(R.id.shijianrecycler);
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll by
        // itself.
        shijianrecycler.setLayoutManager(new LinearLayoutManager(HotIssueDetail2Activity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        veinAdapter = new HotEventVeinAdapter(this, veinItems);
        shijianrecycler.setAdapter(veinAdapter);
        meitiPie = findViewById(R.id.meitiPie);
        webMediaRB = findViewById(R.id.webMediaRB);
        meitiRG = findViewById(R.id.meitiRG);
        meitiBar = findViewById(R.id.meitiBar);
        fenxiang = findViewById(R.id.fenxiang);
        // Redraws the media bar chart from the chosen channel's ranking; meidiaBar returns early
        // for a channel with no data, leaving the previous bars on screen.
        meitiRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.wechatMediaRB) {
                    meidiaBar(wxMedias);
                } else if (i == R.id.webMediaRB) {
                    meidiaBar(webMedias);
                } else if (i == R.id.weiboMediaRB) {
                    meidiaBar(weiboMedias);
                }
            }
        });
        // Tapping a news item opens HtmlActivity with the item's origin URL in the "url" extra;
        // long-press is not consumed.
        veinAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<HotEventVeinInfo.ResultBean.NewsListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, HotEventVeinInfo.ResultBean.NewsListBean item, int position) {
                startActivity(new Intent(activity, HtmlActivity.class).putExtra("url", item.getOriginUrl()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, HotEventVeinInfo.ResultBean.NewsListBean item, int position) {
                return false;
            }
        });
        // With no event id, no request is sent, the dialog is never shown and
        // posttime_start/posttime_end stay null.
        if (!TextUtils.isEmpty(eventId)) {
            dialog.show();
            // getPastTime subtracts num days, so 15 gives the start 15 days before the base time
            // and -15 gives the end 15 days after it; both keep the base time of day.
            posttime_start = getPastTime(timeStr, 15);
            posttime_end = getPastTime(timeStr, -15);
            // Keeps only the date part before the first space and turns "-" into "/", so the
            // window shows as start and end dates in slash form joined by "到".
            time.setText(posttime_start.split(" ")[0].replace("-", "/") + "到" + posttime_end.split(" ")[0].replace("-", "/"));
            hotWordsApi.hotwords(token, eventId, posttime_start, posttime_end);
            mediaCountApi.mediacount(token, eventId, posttime_start, posttime_end);
            // Requests the overall trend at "day" granularity, which matches the one-point-per-day
            // x axis used in trendChart.
            trendApi.trend(token, eventId, posttime_start, posttime_end, "day");
            //内容类型分析
            contentTypeApi.hotcontent(token, eventId, posttime_start, posttime_end, "wx");
            // The two content requests share one listener; contentTypeSuccess tells them apart by
            // the code passed here.
            contentTypeApi.hotcontent(token, eventId, posttime_start, posttime_end, "web");
            referApi.refer(token, eventId, posttime_start, posttime_end);
            pubApi.pub(token, eventId, posttime_start, posttime_end);
            //饼状图情感分布
            emotionApi.emotion(token, eventId, posttime_start, posttime_end, "wx");
            // Emotion, emotion-trend and active-media requests are each sent once per channel
            // code, and their callbacks store each result by that code.
            emotionApi.emotion(token, eventId, posttime_start, posttime_end, "weibo");
            emotionApi.emotion(token, eventId, posttime_start, posttime_end, "web");
            emotionTrendApi.trend(token, eventId, posttime_start, posttime_end, "wx");
            emotionTrendApi.trend(token, eventId, posttime_start, posttime_end, "weibo");
            emotionTrendApi.trend(token, eventId, posttime_start, posttime_end, "web");
            activemediaApi.activemedia(token, eventId, posttime_start, posttime_end, "web");
            activemediaApi.activemedia(token, eventId, posttime_start, posttime_end, "weibo");
            activemediaApi.activemedia(token, eventId, posttime_start, posttime_end, "wx");
            // The header request; its callback fills the title and the three summary numbers.
            hotEventApi.hotevent(token, eventId, posttime_start, posttime_end);
            // Only the first page of at most 100 news items is requested for the timeline; no
            // later page is fetched from this screen.
            HotEventReq hotEventReq = new HotEventReq();
            hotEventReq.setPage(1);
            hotEventReq.setLimit(100);
            hotEventReq.setPublishTimeEnd(posttime_end);
            hotEventReq.setPublishTimeStart(posttime_start);
            veinApi.vein(token, eventId, hotEventReq);
        }

        // Builds the share payload from whatever has already arrived. Sections whose responses are
        // still pending are sent as empty lists or unset beans, and the request goes to shareApi,
        // whose success opens the share panel.
        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotIssueShareReq shareReq = new HotIssueShareReq();
                shareReq.setId(eventId);
                shareReq.setType("event_detail");
                HotIssueShareReq.DataBean dataBean = new HotIssueShareReq.DataBean();
                HotIssueShareReq.DataBean.H5HeaderDataBean h5HeaderData = new HotIssueShareReq.DataBean.H5HeaderDataBean();
                h5HeaderData.setTitle(biaotiStr);
                h5HeaderData.setBeginTime(posttime_start);
                h5HeaderData.setEndTime(posttime_end);
                h5HeaderData.setEid(eventId);
                dataBean.setH5HeaderData(h5HeaderData);

                HotIssueShareReq.DataBean.H5SurveyDataBean h5SurveyData = new HotIssueShareReq.DataBean.H5SurveyDataBean();
                h5SurveyData.setMedia_total(media_total);
                h5SurveyData.setNews_total(news_total);
                h5SurveyData.setPoi(poi);
                HotIssueShareReq.DataBean.H5SurveyDataBean.HotTrendOptionBean hotTrendOption = new HotIssueShareReq.DataBean.H5SurveyDataBean.HotTrendOptionBean();
                // 31 date labels from the base day minus 15 to plus 15: i = 0 gives num 15, 15
                // days back; i = 30 gives num -15, 15 days ahead.
                ArrayList<String> dates = new ArrayList<>();
                for (int i = 0; i <= 30; i++) {
                    dates.add(getPastTimeYMD(timeStr, 15 - i));
                }
                hotTrendOption.setXAxisData(dates);
                ArrayList<HotIssueShareReq.DataBean.H5SurveyDataBean.HotTrendOptionBean.SeriesBean> seriesBeans = new ArrayList<>();
                // A series is added only for a channel with trend data, in the order wx, weibo,
                // web. Values are truncated to int, so a count of 12.9 is sent as 12.
                if (wxTrends != null && wxTrends.size() != 0) {
                    HotIssueShareReq.DataBean.H5SurveyDataBean.HotTrendOptionBean.SeriesBean seriesBean = new HotIssueShareReq.DataBean.H5SurveyDataBean.HotTrendOptionBean.SeriesBean();
                    seriesBean.setName("微信");
                    seriesBean.setType("line");
                    seriesBean.setSmooth(0.3);
                    List<Integer> data = new ArrayList<>();
                    for (HotTrendInfo.ResultListBean.CountBean bean : wxTrends) {
                        data.add((int) bean.getValue());
                    }
                    seriesBean.setData(data);
                    seriesBeans.add(seriesBean);
                }
                if (weiboTrends != null && weiboTrends.size() != 0) {
                    HotIssueShareReq.DataBean.H5SurveyDataBean.HotTrendOptionBean.SeriesBean seriesBean = new HotIssueShareReq.DataBean.H5SurveyDataBean.HotTrendOptionBean.SeriesBean();
                    seriesBean.setName("微博");
                    seriesBean.setType("line");
                    seriesBean.setSmooth(0.3);
                    List<Integer> data = new ArrayList<>();
                    for (HotTrendInfo.ResultListBean.CountBean bean : weiboTrends) {
                        data.add((int) bean.getValue());
                    }
                    seriesBean.setData(data);
                    seriesBeans.add(seriesBean);
                }
                if (webTrends != null && webTrends.size() != 0) {
                    HotIssueShareReq.DataBean.H5SurveyDataBean.HotTrendOptionBean.SeriesBean seriesBean = new HotIssueShareReq.DataBean.H5SurveyDataBean.HotTrendOptionBean.SeriesBean();
                    seriesBean.setName("网站");
                    seriesBean.setType("line");
                    seriesBean.setSmooth(0.3);
                    List<Integer> data = new ArrayList<>();
                    for (HotTrendInfo.ResultListBean.CountBean bean : webTrends) {
                        data.add((int) bean.getValue());
                    }
                    seriesBean.setData(data);
                    seriesBeans.add(seriesBean);
                }
                hotTrendOption.setSeries(seriesBeans);
                h5SurveyData.setHotTrendOption(hotTrendOption);
                dataBean.setH5SurveyData(h5SurveyData);
                HotIssueShareReq.DataBean.H5ContentDataBean h5ContentData = new HotIssueShareReq.DataBean.H5ContentDataBean();
                HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean contentOption1 = new HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean();
                List<HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean.RadarIndicatorBean> radarIndicatorBeans = new ArrayList<>();
                List<HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean.SeriesDataBean> seriesDataBeans = new ArrayList<>();
                // One shared maximum over both content lists. The loop for each non-empty list
                // raises it, so every radar indicator gets the same max; for example, wx counts 4
                // and 9 with web counts 7 and 3 give max 9.
                int max = 0;
                if (wxContensts != null && wxContensts.size() != 0) {
                    HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean.SeriesDataBean seriesDataBean = new HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean.SeriesDataBean();
                    seriesDataBean.setName("微信");
                    List<Integer> value = new ArrayList<>();
                    for (HotParamerInfo.ResultListBean bean : wxContensts) {
                        max = Math.max(max, (int) bean.getCount());
                        value.add((int) bean.getCount());
                    }
                    seriesDataBean.setValue(value);
                    seriesDataBeans.add(seriesDataBean);
                }
                if (webContents != null && webContents.size() != 0) {
                    HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean.SeriesDataBean seriesDataBean = new HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean.SeriesDataBean();
                    seriesDataBean.setName("网站");
                    List<Integer> value = new ArrayList<>();
                    for (HotParamerInfo.ResultListBean bean : webContents) {
                        max = Math.max(max, (int) bean.getCount());
                        value.add((int) bean.getCount());
                    }
                    seriesDataBean.setValue(value);
                    seriesDataBeans.add(seriesDataBean);
                }
                // Indicator names come from the wx list when it has entries, otherwise from the
                // web list. This matches the labels contentanalyse shows on screen, where the wx
                // labels overwrite the web ones.
                if (wxContensts != null && wxContensts.size() != 0) {
                    for (HotParamerInfo.ResultListBean bean : wxContensts) {
                        HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean.RadarIndicatorBean indicatorBean = new HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean.RadarIndicatorBean();
                        indicatorBean.setMax(max);
                        indicatorBean.setName(bean.getName_zh());
                        radarIndicatorBeans.add(indicatorBean);
                    }
                } else if (webContents != null && webContents.size() != 0) {
                    for (HotParamerInfo.ResultListBean bean : webContents) {
                        HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean.RadarIndicatorBean indicatorBean = new HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption1Bean.RadarIndicatorBean();
                        indicatorBean.setMax(max);
                        indicatorBean.setName(bean.getName_zh());
                        radarIndicatorBeans.add(indicatorBean);
                    }
                }
                contentOption1.setSeriesData(seriesDataBeans);
                contentOption1.setRadarIndicator(radarIndicatorBeans);
                h5ContentData.setContentOption1(contentOption1);
                HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption2Bean contentOption2 = new HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption2Bean();
                List<HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption2Bean.SeriesDataBeanX> seriesDataBeanXES = new ArrayList<>();
                // Word-cloud entries keep their raw count as the value; their order is whatever
                // hotwords() left, which is shuffled.
                if (hotwords != null && hotwords.size() != 0) {
                    for (HotParamerInfo.ResultListBean bean : hotwords) {
                        HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption2Bean.SeriesDataBeanX seriesDataBeanX = new HotIssueShareReq.DataBean.H5ContentDataBean.ContentOption2Bean.SeriesDataBeanX();
                        seriesDataBeanX.setName(bean.getName_zh());
                        seriesDataBeanX.setValue(bean.getCount());
                        seriesDataBeanXES.add(seriesDataBeanX);
                    }
                }
                contentOption2.setSeriesData(seriesDataBeanXES);
                h5ContentData.setContentOption2(contentOption2);
                dataBean.setH5ContentData(h5ContentData);
                HotIssueShareReq.DataBean.H5AreaDataBean h5AreaData = new HotIssueShareReq.DataBean.H5AreaDataBean();
                List<HotIssueShareReq.DataBean.H5AreaDataBean.ReferHotAreaBean> referHotAreaBeans = new ArrayList<>();
                // These lists already hold at most five entries, the top ones by count, kept by
                // the refer and pub callbacks.
                if (referarea != null && referarea.size() != 0) {
                    for (HotParamerInfo.ResultListBean bean : referarea) {
                        HotIssueShareReq.DataBean.H5AreaDataBean.ReferHotAreaBean hotAreaBean = new HotIssueShareReq.DataBean.H5AreaDataBean.ReferHotAreaBean();
                        hotAreaBean.setName_en(bean.getName_en());
                        hotAreaBean.setCount((int) bean.getCount());
                        referHotAreaBeans.add(hotAreaBean);
                    }
                }
                List<HotIssueShareReq.DataBean.H5AreaDataBean.PubHotAreaBean> pubHotAreaBeans = new ArrayList<>();
                if (pubarea != null && pubarea.size() != 0) {
                    for (HotParamerInfo.ResultListBean bean : pubarea) {
                        HotIssueShareReq.DataBean.H5AreaDataBean.PubHotAreaBean pubHotAreaBean = new HotIssueShareReq.DataBean.H5AreaDataBean.PubHotAreaBean();
                        pubHotAreaBean.setName_en(bean.getName_en());
                        pubHotAreaBean.setCount((int) bean.getCount());
                        pubHotAreaBeans.add(pubHotAreaBean);
                    }
                }
                h5AreaData.setPubHotArea(pubHotAreaBeans);
                h5AreaData.setReferHotArea(referHotAreaBeans);
                dataBean.setH5AreaData(h5AreaData);
                // Weibo emotion pie slices. Each sentiment gets its own hex colour for the web
                // page, a set separate from the on-screen pie colours.
                HotIssueShareReq.DataBean.H5EmotionDataBean h5EmotionData = new HotIssueShareReq.DataBean.H5EmotionDataBean();
                HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean weibo = new HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean();
                HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption1BeanXX emotionOption1BeanXX = new HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption1BeanXX();
                List<HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption1BeanXX.SeriesDataBeanXXXX> seriesDataBeanXXXXES = new ArrayList<>();
                if (weiboPies != null && weiboPies.size() != 0) {
                    for (HotParamerInfo.ResultListBean bean : weiboPies) {
                        HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption1BeanXX.SeriesDataBeanXXXX seriesDataBeanXXXX = new HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption1BeanXX.SeriesDataBeanXXXX();
                        // Matching on name_en decides both the colour and whether name and value
                        // are set at all.
                        if ("positive".equals(bean.getName_en())) {
                            seriesDataBeanXXXX.setName(bean.getName_zh());
                            seriesDataBeanXXXX.setValue((int) bean.getCount());
                            HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption1BeanXX.SeriesDataBeanXXXX.ItemStyleBeanXX itemStyle = new HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption1BeanXX.SeriesDataBeanXXXX.ItemStyleBeanXX();
                            itemStyle.setColor("#347fff");
                            seriesDataBeanXXXX.setItemStyle(itemStyle);
                        } else if ("negative".equals(bean.getName_en())) {
                            seriesDataBeanXXXX.setName(bean.getName_zh());
                            seriesDataBeanXXXX.setValue((int) bean.getCount());
                            HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption1BeanXX.SeriesDataBeanXXXX.ItemStyleBeanXX itemStyle = new HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption1BeanXX.SeriesDataBeanXXXX.ItemStyleBeanXX();
                            itemStyle.setColor("#ef6678");
                            seriesDataBeanXXXX.setItemStyle(itemStyle);
                        } else if ("neutral".equals(bean.getName_en())) {
                            seriesDataBeanXXXX.setName(bean.getName_zh());
                            seriesDataBeanXXXX.setValue((int) bean.getCount());
                            HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption1BeanXX.SeriesDataBeanXXXX.ItemStyleBeanXX itemStyle = new HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption1BeanXX.SeriesDataBeanXXXX.ItemStyleBeanXX();
                            itemStyle.setColor("#fad765");
                            seriesDataBeanXXXX.setItemStyle(itemStyle);
                        }
                        // An entry whose name_en is none of the three is still added, with no
                        // name, value or style set.
                        seriesDataBeanXXXXES.add(seriesDataBeanXXXX);
                    }
                }

                emotionOption1BeanXX.setSeriesData(seriesDataBeanXXXXES);
                weibo.setEmotionOption1(emotionOption1BeanXX);
                HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption2BeanXX emotionOption2BeanXX = new HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption2BeanXX();
                // The weibo emotion trend section is filled only when that channel has data;
                // otherwise emotionOption2BeanXX is sent with no axis or series.
                if (weiboEmotionTrends != null && weiboEmotionTrends.size() != 0) {
                    List<String> xStrs = new ArrayList<>();
                    for (int i = 0; i <= 30; i++) {
                        xStrs.add(getPastTimeYMD(timeStr, 15 - i));
                    }
                    emotionOption2BeanXX.setXAxisData(xStrs);
                    List<HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption2BeanXX.SeriesBeanXXX> seriesBeanXXXES = new ArrayList<>();
                    for (HotTrendInfo.ResultListBean bean : weiboEmotionTrends) {
                        HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption2BeanXX.SeriesBeanXXX seriesBeanXXX = new HotIssueShareReq.DataBean.H5EmotionDataBean.WeiboBean.EmotionOption2BeanXX.SeriesBeanXXX();
                        List<Integer> value = new ArrayList<>();
                        // A sentiment with no counts still yields a series with an empty data
                        // list, named after that sentiment.
                        if (bean.getCount() != null && bean.getCount().size() != 0) {
                            for (HotTrendInfo.ResultListBean.CountBean countBean : bean.getCount()) {
                                value.add((int) countBean.getValue());
                            }
                        }
                        seriesBeanXXX.setData(value);
                        seriesBeanXXX.setName(bean.getName_zh());
                        seriesBeanXXX.setType("line");
                        seriesBeanXXX.setSmooth(0.3);
                        seriesBeanXXXES.add(seriesBeanXXX);
                    }
                    emotionOption2BeanXX.setSeries(seriesBeanXXXES);
                }
                weibo.setEmotionOption2(emotionOption2BeanXX);
                h5EmotionData.setWeibo(weibo);


                // The wx emotion block repeats the weibo one with the wx lists and the X-suffixed
                // bean types; the colours and rules match.
                HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean wechat = new HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean();
                HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption1BeanX emotionOption1BeanX = new HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption1BeanX();
                List<HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption1BeanX.SeriesDataBeanXXX> seriesDataBeanXXXES = new ArrayList<>();
                if (wxPies != null && wxPies.size() != 0) {
                    for (HotParamerInfo.ResultListBean bean : wxPies) {
                        HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption1BeanX.SeriesDataBeanXXX seriesDataBeanXXX = new HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption1BeanX.SeriesDataBeanXXX();
                        if ("positive".equals(bean.getName_en())) {
                            seriesDataBeanXXX.setName(bean.getName_zh());
                            seriesDataBeanXXX.setValue((int) bean.getCount());
                            HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption1BeanX.SeriesDataBeanXXX.ItemStyleBeanX itemStyle = new HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption1BeanX.SeriesDataBeanXXX.ItemStyleBeanX();
                            itemStyle.setColor("#347fff");
                            seriesDataBeanXXX.setItemStyle(itemStyle);
                        } else if ("negative".equals(bean.getName_en())) {
                            seriesDataBeanXXX.setName(bean.getName_zh());
                            seriesDataBeanXXX.setValue((int) bean.getCount());
                            HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption1BeanX.SeriesDataBeanXXX.ItemStyleBeanX itemStyle = new HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption1BeanX.SeriesDataBeanXXX.ItemStyleBeanX();
                            itemStyle.setColor("#ef6678");
                            seriesDataBeanXXX.setItemStyle(itemStyle);
                        } else if ("neutral".equals(bean.getName_en())) {
                            seriesDataBeanXXX.setName(bean.getName_zh());
                            seriesDataBeanXXX.setValue((int) bean.getCount());
                            HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption1BeanX.SeriesDataBeanXXX.ItemStyleBeanX itemStyle = new HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption1BeanX.SeriesDataBeanXXX.ItemStyleBeanX();
                            itemStyle.setColor("#fad765");
                            seriesDataBeanXXX.setItemStyle(itemStyle);
                        }
                        seriesDataBeanXXXES.add(seriesDataBeanXXX);
                    }
                }
                emotionOption1BeanX.setSeriesData(seriesDataBeanXXXES);
                wechat.setEmotionOption1(emotionOption1BeanX);
                HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption2BeanX emotionOption2BeanX = new HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption2BeanX();
                if (wxEmotionTrends != null && wxEmotionTrends.size() != 0) {
                    List<String> xStrs = new ArrayList<>();
                    for (int i = 0; i <= 30; i++) {
                        xStrs.add(getPastTimeYMD(timeStr, 15 - i));
                    }
                    emotionOption2BeanX.setXAxisData(xStrs);
                    List<HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption2BeanX.SeriesBeanXX> seriesBeanXXES = new ArrayList<>();
                    for (HotTrendInfo.ResultListBean bean : wxEmotionTrends) {
                        HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption2BeanX.SeriesBeanXX seriesBeanXX = new HotIssueShareReq.DataBean.H5EmotionDataBean.WechatBean.EmotionOption2BeanX.SeriesBeanXX();
                        List<Integer> value = new ArrayList<>();
                        if (bean.getCount() != null && bean.getCount().size() != 0) {
                            for (HotTrendInfo.ResultListBean.CountBean countBean : bean.getCount()) {
                                value.add((int) countBean.getValue());
                            }
                        }
                        seriesBeanXX.setData(value);
                        seriesBeanXX.setName(bean.getName_zh());
                        seriesBeanXX.setType("line");
                        seriesBeanXX.setSmooth(0.3);
                        seriesBeanXXES.add(seriesBeanXX);
                    }
                    emotionOption2BeanX.setSeries(seriesBeanXXES);
                }
                wechat.setEmotionOption2(emotionOption2BeanX);
                h5EmotionData.setWechat(wechat);
                // The web emotion block repeats the same steps with the web lists and bean types.
                HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean web = new HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean();
                HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption1Bean emotionOption1Bean = new HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption1Bean();
                List<HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption1Bean.SeriesDataBeanXX> seriesDataBeanXXES = new ArrayList<>();
                if (webPies != null && webPies.size() != 0) {
                    for (HotParamerInfo.ResultListBean bean : webPies) {
                        HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption1Bean.SeriesDataBeanXX seriesDataBeanXX = new HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption1Bean.SeriesDataBeanXX();
                        if ("positive".equals(bean.getName_en())) {
                            seriesDataBeanXX.setName(bean.getName_zh());
                            seriesDataBeanXX.setValue((int) bean.getCount());
                            HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption1Bean.SeriesDataBeanXX.ItemStyleBean itemStyle = new HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption1Bean.SeriesDataBeanXX.ItemStyleBean();
                            itemStyle.setColor("#347fff");
                            seriesDataBeanXX.setItemStyle(itemStyle);
                        } else if ("negative".equals(bean.getName_en())) {
                            seriesDataBeanXX.setName(bean.getName_zh());
                            seriesDataBeanXX.setValue((int) bean.getCount());
                            HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption1Bean.SeriesDataBeanXX.ItemStyleBean itemStyle = new HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption1Bean.SeriesDataBeanXX.ItemStyleBean();
                            itemStyle.setColor("#ef6678");
                            seriesDataBeanXX.setItemStyle(itemStyle);
                        } else if ("neutral".equals(bean.getName_en())) {
                            seriesDataBeanXX.setName(bean.getName_zh());
                            seriesDataBeanXX.setValue((int) bean.getCount());
                            HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption1Bean.SeriesDataBeanXX.ItemStyleBean itemStyle = new HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption1Bean.SeriesDataBeanXX.ItemStyleBean();
                            itemStyle.setColor("#fad765");
                            seriesDataBeanXX.setItemStyle(itemStyle);
                        }
                        seriesDataBeanXXES.add(seriesDataBeanXX);
                    }
                }
                emotionOption1Bean.setSeriesData(seriesDataBeanXXES);
                web.setEmotionOption1(emotionOption1Bean);
                HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption2Bean emotionOption2Bean = new HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption2Bean();
                if (webEmotionTrends != null && webEmotionTrends.size() != 0) {
                    List<String> xStrs = new ArrayList<>();
                    for (int i = 0; i <= 30; i++) {
                        xStrs.add(getPastTimeYMD(timeStr, 15 - i));
                    }
                    emotionOption2Bean.setXAxisData(xStrs);
                    List<HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption2Bean.SeriesBeanX> seriesBeanXES = new ArrayList<>();
                    for (HotTrendInfo.ResultListBean bean : webEmotionTrends) {
                        HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption2Bean.SeriesBeanX seriesBeanX = new HotIssueShareReq.DataBean.H5EmotionDataBean.WebBean.EmotionOption2Bean.SeriesBeanX();
                        List<Integer> value = new ArrayList<>();
                        if (bean.getCount() != null && bean.getCount().size() != 0) {
                            for (HotTrendInfo.ResultListBean.CountBean countBean : bean.getCount()) {
                                value.add((int) countBean.getValue());
                            }
                        }
                        seriesBeanX.setData(value);
                        seriesBeanX.setName(bean.getName_zh());
                        seriesBeanX.setType("line");
                        seriesBeanX.setSmooth(0.3);
                        seriesBeanXES.add(seriesBeanX);
                    }
                    emotionOption2Bean.setSeries(seriesBeanXES);
                }
                web.setEmotionOption2(emotionOption2Bean);
                h5EmotionData.setWeb(web);
                dataBean.setH5EmotionData(h5EmotionData);

                HotIssueShareReq.DataBean.H5MediaDataBean h5MediaData = new HotIssueShareReq.DataBean.H5MediaDataBean();
                HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption1Bean mediaOption1 = new HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption1Bean();
                List<HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption1Bean.SeriesDataBeanXXXXX> seriesDataBeanXXXXXES = new ArrayList<>();
                // The media pie section sends each media type's Chinese name and its count
                // truncated to int.
                if (mediaCount != null && mediaCount.size() != 0) {
                    for (HotParamerInfo.ResultListBean bean : mediaCount) {
                        HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption1Bean.SeriesDataBeanXXXXX seriesDataBeanXXXXX = new HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption1Bean.SeriesDataBeanXXXXX();
                        seriesDataBeanXXXXX.setName(bean.getName_zh());
                        seriesDataBeanXXXXX.setValue((int) bean.getCount());
                        seriesDataBeanXXXXXES.add(seriesDataBeanXXXXX);
                    }
                }
                mediaOption1.setSeriesData(seriesDataBeanXXXXXES);
                h5MediaData.setMediaOption1(mediaOption1);
                HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption2Bean mediaOption2 = new HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption2Bean();
                // The per-channel media bars are sent as two parallel lists, names and values,
                // where index i of one matches index i of the other; a channel with no data leaves
                // its bean empty.
                HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption2Bean.WeiboBeanX weibo1 = new HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption2Bean.WeiboBeanX();
                if (weiboMedias != null && weiboMedias.size() != 0) {
                    List<Integer> value = new ArrayList<>();
                    List<String> name = new ArrayList<>();
                    for (HotParamerInfo.ResultListBean bean : weiboMedias) {
                        name.add(bean.getName_zh());
                        value.add((int) bean.getCount());
                    }
                    weibo1.setSeriesData(value);
                    weibo1.setXAxisData(name);
                }
                mediaOption2.setWeibo(weibo1);
                HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption2Bean.WechatBeanX wechatBeanX = new HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption2Bean.WechatBeanX();
                if (wxMedias != null && wxMedias.size() != 0) {
                    List<Integer> value = new ArrayList<>();
                    List<String> name = new ArrayList<>();
                    for (HotParamerInfo.ResultListBean bean : wxMedias) {
                        name.add(bean.getName_zh());
                        value.add((int) bean.getCount());
                    }
                    wechatBeanX.setSeriesData(value);
                    wechatBeanX.setXAxisData(name);
                }
                mediaOption2.setWechat(wechatBeanX);
                HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption2Bean.WebBeanX webBeanX = new HotIssueShareReq.DataBean.H5MediaDataBean.MediaOption2Bean.WebBeanX();
                if (webMedias != null && webMedias.size() != 0) {
                    List<Integer> value = new ArrayList<>();
                    List<String> name = new ArrayList<>();
                    for (HotParamerInfo.ResultListBean bean : webMedias) {
                        name.add(bean.getName_zh());
                        value.add((int) bean.getCount());
                    }
                    webBeanX.setSeriesData(value);
                    webBeanX.setXAxisData(name);
                }
                mediaOption2.setWeb(webBeanX);
                h5MediaData.setMediaOption2(mediaOption2);
                dataBean.setH5MediaData(h5MediaData);
                List<HotIssueShareReq.DataBean.H5VienDataBean> h5VienData = new ArrayList<>();
                // Copies the timeline items currently shown, which are at most the 100 from the
                // single vein page.
                if (veinItems != null && veinItems.size() != 0) {
                    for (HotEventVeinInfo.ResultBean.NewsListBean bean : veinItems) {
                        HotIssueShareReq.DataBean.H5VienDataBean h5VienDataBean = new HotIssueShareReq.DataBean.H5VienDataBean();
                        h5VienDataBean.setOriginUrl(bean.getOriginUrl());
                        h5VienDataBean.setTitle(bean.getTitle());
                        h5VienDataBean.setPublishTime(bean.getPublishTime());
                        h5VienDataBean.setStandardPublishMediaName(bean.getStandardPublishMediaName());
                        h5VienData.add(h5VienDataBean);
                    }
                }
                dataBean.setH5VienData(h5VienData);
                shareReq.setData(dataBean);
                // The response arrives in hotshareSuccess or hotshareFail.
                shareApi.share(token,shareReq);
            }
        });

        // On API 23 and later, asks at runtime for the listed permissions under request code 123;
        // this class does not read the grant result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }

    }

    /**
     * Shifts the base time back by num days (forward when num is negative) and returns only the
     * date as "yyyy-MM-dd". The share builder uses it to build its 31 x-axis dates.
     */
    private String getPastTimeYMD(String timeStr, int num) {
        //定义一个Calendar实例
        Calendar cal1 = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = simpleDateFormat.parse(timeStr);
            if (date != null) {
                cal1.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //如果转换失败，就是使用当前的日期作为基准
        }
        //基准日期往前推 num 天（num 为负数时往后推）
        cal1.set(Calendar.DAY_OF_YEAR, cal1.get(Calendar.DAY_OF_YEAR) - (num));
        // Calendar is lenient by default, so a day-of-year that falls outside the year is carried
        // into the next or previous year when read: day 10 minus 15 gives -5, which resolves to
        // late in the previous year.
        Date queryDate = cal1.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(queryDate);
    }

    /**
     * Same day shift as getPastTimeYMD, but keeps the full "yyyy-MM-dd HH:mm:ss" form, which is
     * the format the request window parameters are sent in.
     */
    private String getPastTime(String timeStr, int num) {
        //定义一个Calendar实例
        Calendar cal1 = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = simpleDateFormat.parse(timeStr);
            if (date != null) {
                cal1.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //如果转换失败，就是使用当前的日期作为基准
        }
        //基准日期往前推 num 天（num 为负数时往后推）
        cal1.set(Calendar.DAY_OF_YEAR, cal1.get(Calendar.DAY_OF_YEAR) - (num));
        Date queryDate = cal1.getTime();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(queryDate);
    }

    /**
     * Fills the header. The title changes only when non-null, while the media count, news count
     * and heat value are always written and kept for the share payload.
     */
    @Override
    public void hotEventSuccess(HotIssueInfo info) {
        if (info == null || info.getResult() == null) {
            return;
        }
        if (info.getResult().getTitle() != null) {
            biaotiStr = info.getResult().getTitle();
            biaoti.setText(biaotiStr);
        }
        media_total = info.getResult().getMedia_total();
        meitiliang.setText(media_total + "");
        news_total = info.getResult().getNews_total();
        xinwenliang.setText(news_total + "");
        poi = info.getResult().getPoi();
        reduzhi.setText(poi + "");
    }

    /**
     * Failure leaves the header views as they are.
     */
    @Override
    public void hotEventFail() {

    }

    /**
     * Sorts each channel's daily counts by field, appends the values to webs, weixins or weibos,
     * and keeps the sorted list for sharing. It then redraws once, and also calls trendChart on an
     * empty response, which returns early if no channel has data yet.
     */
    @Override
    public void hotTrendSuccess(HotTrendInfo info) {
        if (info == null || info.getResultList() == null || info.getResultList().size() == 0) {
            trendChart();
            return;
        }
        List<HotTrendInfo.ResultListBean> list = info.getResultList();
        for (HotTrendInfo.ResultListBean b : list) {
            if ("web".equals(b.getName_en())) {
                if (b.getCount() != null && b.getCount().size() != 0) {
                    webTrends = b.getCount();
                    // Sorting happens in place on the response's own list, so webTrends and the
                    // values copied into webs share one order.
                    Collections.sort(webTrends, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                        @Override
                        public int compare(HotTrendInfo.ResultListBean.CountBean countBean, HotTrendInfo.ResultListBean.CountBean t1) {
                            return countBean.getField().compareTo(t1.getField());
                        }
                    });
                    for (HotTrendInfo.ResultListBean.CountBean cb : webTrends) {
                        webs.add(cb.getValue());
                    }
                }
            } else if ("wx".equals(b.getName_en())) {
                if (b.getCount() != null && b.getCount().size() != 0) {
                    wxTrends = b.getCount();
                    Collections.sort(wxTrends, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                        @Override
                        public int compare(HotTrendInfo.ResultListBean.CountBean countBean, HotTrendInfo.ResultListBean.CountBean t1) {
                            return countBean.getField().compareTo(t1.getField());
                        }
                    });
                    for (HotTrendInfo.ResultListBean.CountBean cb : wxTrends) {
                        weixins.add(cb.getValue());
                    }
                }
            } else if ("weibo".equals(b.getName_en())) {
                if (b.getCount() != null && b.getCount().size() != 0) {
                    weiboTrends = b.getCount();
                    Collections.sort(weiboTrends, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                        @Override
                        public int compare(HotTrendInfo.ResultListBean.CountBean countBean, HotTrendInfo.ResultListBean.CountBean t1) {
                            return countBean.getField().compareTo(t1.getField());
                        }
                    });
                    for (HotTrendInfo.ResultListBean.CountBean cb : weiboTrends) {
                        weibos.add(cb.getValue());
                    }
                }
            }
        }
        trendChart();
    }

    /**
     * Draws up to three cubic lines on one chart, one per channel that has data, with x as the
     * position in its list. All lines share one padded y range taken from the smallest and largest
     * value across every channel.
     */
    private void trendChart() {

        if (webs.size() == 0 && weibos.size() == 0 && weixins.size() == 0) {
            return;
        }
        float max;
        float min;
        // Seeds max and min from the first value of the first non-empty list; the loops below scan
        // every list, so which list seeds them does not change the result.
        if (webs.size() != 0) {
            max = webs.get(0);
            min = webs.get(0);
        } else if (weixins.size() != 0) {
            max = weixins.get(0);
            min = weixins.get(0);
        } else {
            max = weibos.get(0);
            min = weibos.get(0);
        }
        List<Entry> webEntry = new ArrayList<>();
        List<Entry> weiboEntry = new ArrayList<>();
        List<Entry> weixinEntry = new ArrayList<>();
        if (webs.size() != 0) {
            for (int i = 0; i < webs.size(); i++) {
                max = Math.max(max, webs.get(i));
                min = Math.min(min, webs.get(i));
                webEntry.add(new Entry(i, webs.get(i)));
            }
        }
        if (weibos.size() != 0) {
            for (int i = 0; i < weibos.size(); i++) {
                max = Math.max(max, weibos.get(i));
                min = Math.min(min, weibos.get(i));
                weiboEntry.add(new Entry(i, weibos.get(i)));
            }
        }
        if (weixins.size() != 0) {
            for (int i = 0; i < weixins.size(); i++) {
                max = Math.max(max, weixins.get(i));
                min = Math.min(min, weixins.get(i));
                weixinEntry.add(new Entry(i, weixins.get(i)));
            }
        }

        // A channel with no entries gets no dataset, so its legend item is absent too.
        LineData dianzanLD = new LineData();

        if (webEntry.size() != 0) {
            LineDataSet dianzan = new LineDataSet(webEntry, "网站");
            dianzan.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dianzan.setColor(Color.parseColor("#3B7FFF"));
            dianzan.setLineWidth(2f);
            dianzan.setDrawCircleHole(false);
            dianzan.setCircleColor(Color.parseColor("#3B7FFF"));
            dianzan.setCircleRadius(1f);
            dianzan.setDrawValues(false);
            dianzan.setValueTextColor(Color.TRANSPARENT);
            dianzanLD.addDataSet(dianzan);
        }
        if (weiboEntry.size() != 0) {
            LineDataSet zhuanfa = new LineDataSet(weiboEntry, "微博");
            zhuanfa.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            zhuanfa.setColor(Color.parseColor("#EB5B72"));
            zhuanfa.setLineWidth(2f);
            zhuanfa.setCircleColor(Color.parseColor("#EB5B72"));
            zhuanfa.setCircleRadius(1f);
            zhuanfa.setDrawValues(false);
            dianzanLD.addDataSet(zhuanfa);
        }

        if (weixinEntry.size() != 0) {
            LineDataSet pinglun = new LineDataSet(weixinEntry, "微信");
            pinglun.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            pinglun.setColor(Color.parseColor("#59C469"));
            pinglun.setLineWidth(2f);
            pinglun.setCircleColor(Color.parseColor("#59C469"));
            pinglun.setCircleRadius(1f);
            pinglun.setDrawValues(false);
            dianzanLD.addDataSet(pinglun);
        }

        trendChart.setData(dianzanLD);
        trendChart.setTouchEnabled(false);
        trendChart.setDragEnabled(false);
        trendChart.setScaleEnabled(false);
        trendChart.setDoubleTapToZoomEnabled(false);
        trendChart.getDescription().setEnabled(false);
        trendChart.getLegend().setEnabled(true);

        XAxis xAxis = trendChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(2f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(android.R.color.white));
        // Only positions 0, 5, 10, ... 30 get a label, the base date offset by 15, 10, 5, 0, -5,
        // -10 and -15 days; for example, x = 20 shows the date 5 days after the base time. Any
        // other position shows "".
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value == 0) {
                    return getPastDateMD(timeStr, 15);
                } else if (value == 5) {
                    return getPastDateMD(timeStr, 10);
                } else if (value == 10) {
                    return getPastDateMD(timeStr, 5);
                } else if (value == 15) {
                    return getPastDateMD(timeStr, 0);
                } else if (value == 20) {
                    return getPastDateMD(timeStr, -5);
                } else if (value == 25) {
                    return getPastDateMD(timeStr, -10);
                } else if (value == 30) {
                    return getPastDateMD(timeStr, -15);
                }
                return "";
            }
        });
        //X轴覆盖前后15天共31个点
        xAxis.setAxisMaximum(30.5f);
        // Together with the maximum of 30.5, this leaves half a slot of space beside the first and
        // last day points.
        xAxis.setAxisMinimum(-0.5f);

        // Requests up to 30 non-forced labels; the formatter blanks all but the multiples of 5.
        xAxis.setLabelCount(30, false);
        /**************左侧Y轴**************/
        YAxis leftAxis = trendChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.enableGridDashedLine(3f, 5f, 3f);
        // Pads the range by a fifth of its span on each side: min 10 and max 60 give a span of 50,
        // padding 10 and an axis from 0 to 70. When every value is equal, the padding is zero and
        // both bounds equal that value.
        leftAxis.setAxisMaximum(max + (max - min) / 5);
        leftAxis.setAxisMinimum(min - (max - min) / 5);
        leftAxis.setLabelCount(5, false);
        /**************右侧Y轴**************/
        YAxis rightAxis = trendChart.getAxisRight();
        rightAxis.setEnabled(false);
        // Tells the chart its data changed before redrawing, so new datasets and axis limits take
        // effect.
        trendChart.notifyDataSetChanged();
        trendChart.invalidate();
    }

    /**
     * Same day shift as the other date helpers, formatted as "MM/dd" for the trend axis labels; it
     * is static because it reads no instance state.
     */
    private static String getPastDateMD(String timeStr, int num) {
        //定义一个Calendar实例
        Calendar cal1 = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = simpleDateFormat.parse(timeStr);
            if (date != null) {
                cal1.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //如果转换失败，就是使用当前的日期作为基准
        }
        //基准日期往前推 num 天（num 为负数时往后推）
        cal1.set(Calendar.DAY_OF_YEAR, cal1.get(Calendar.DAY_OF_YEAR) - (num));

        Date queryDate = cal1.getTime();
        return new SimpleDateFormat("MM/dd").format(queryDate);
    }

    @Override
    public void hotTrendFail() {

    }

    /**
     * Appends the result to the list for its code ("web" or "wx"; any other code is ignored) and
     * redraws the radar with every list held so far. The first response draws one dataset and the
     * second redraws with both.
     */
    @Override
    public void contentTypeSuccess(String code, HotParamerInfo info) {
        if (info == null || info.getResultList() == null || info.getResultList().size() == 0) {
            return;
        }
        if ("web".equals(code)) {
            webContents.addAll(info.getResultList());
        } else if ("wx".equals(code)) {
            wxContensts.addAll(info.getResultList());
        }
        contentanalyse();
    }

    /**
     * Builds one radar dataset per channel with data, where entry i is spoke i. Spoke labels come
     * from tags, which hold the names of the last list processed.
     */
    private void contentanalyse() {
        if (webContents.size() == 0 && wxContensts.size() == 0) {
            return;
        }
        final List<String> tags = new ArrayList<>();
        List<IRadarDataSet> dataSets = new ArrayList<>();
        if (webContents.size() != 0) {
            // Clearing tags before each list means the wx names replace the web names when both
            // exist; the spokes assume both lists give the content types in the same order.
            tags.clear();
            List<RadarEntry> entries1 = new ArrayList<>();
            for (HotParamerInfo.ResultListBean b : webContents) {
                entries1.add(new RadarEntry(b.getCount()));
                tags.add(b.getName_zh());
            }
            RadarDataSet dataSet1 = new RadarDataSet(entries1, "网站");
            dataSet1.setColor(Color.parseColor("#3B7FFF"));
            dataSet1.setFillColor(Color.parseColor("#3B7FFF"));
            dataSet1.setFillAlpha(70);
            dataSet1.setDrawValues(false);
            dataSets.add(dataSet1);
        }
        if (wxContensts.size() != 0) {
            tags.clear();
            List<RadarEntry> entries2 = new ArrayList<>();
            for (HotParamerInfo.ResultListBean b : wxContensts) {
                entries2.add(new RadarEntry(b.getCount()));
                tags.add(b.getName_zh());
            }
            RadarDataSet dataSet2 = new RadarDataSet(entries2, "微信");
            dataSet2.setColor(Color.parseColor("#59C469"));
            dataSet2.setFillColor(Color.parseColor("#59C469"));
            dataSet2.setFillAlpha(70);
            dataSet2.setDrawValues(false);
            dataSets.add(dataSet2);
        }
        RadarData radarData = new RadarData(dataSets);
        contentanalyse.setData(radarData);
        XAxis xAxis = contentanalyse.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Maps a spoke index back to its name; indexes beyond the label list show "".
                if (value < tags.size()) {
                    return tags.get((int) value);
                } else {
                    return "";
                }
            }
        });
        YAxis yAxis = contentanalyse.getYAxis();
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(8f);
        // The value scale is hidden; only the shape and the spoke names are shown.
        yAxis.setDrawLabels(false);
        contentanalyse.getDescription().setEnabled(false);
        contentanalyse.setTouchEnabled(false);
        contentanalyse.invalidate();
    }

    @Override
    public void contentFail() {

    }

    /**
     * Appends the words to the shared list and rebuilds the word views.
     */
    @Override
    public void hotwordsSuccess(HotParamerInfo info) {
        if (info == null || info.getResultList() == null || info.getResultList().size() == 0) {
            return;
        }
        hotwords.addAll(info.getResultList());
        hotwords();
    }

    /**
     * Ranks the words by count, sets a text size that falls with rank, then shuffles the list so
     * the flex layout places big and small words in mixed order. Each word becomes a bold TextView
     * with a colour picked at random.
     */
    private void hotwords() {
        if (hotwords.size() == 0) {
            return;
        }
        float max = hotwords.get(0).getCount();
        float min = hotwords.get(0).getCount();
        //按出现次数从高到低排序
        Collections.sort(hotwords, new Comparator<HotParamerInfo.ResultListBean>() {
            @Override
            public int compare(HotParamerInfo.ResultListBean resultListBean, HotParamerInfo.ResultListBean t1) {
                return (int) (t1.getCount() - resultListBean.getCount());
            }
        });

        //字号从25开始按排名递减
        float per = 15f / hotwords.size();
        // per is 15 divided by the word count, so sizes fall evenly from 25: with 10 words, per is
        // 1.5 and the sizes run 25, 23.5, ... down to 11.5, and the last size stays above 10 for
        // any count.
        for (int i = 0; i < hotwords.size(); i++) {
            hotwords.get(i).setTextSize(25 - i * per);
        }
        int[] colors = {
                Color.parseColor("#E67A5F"),
                Color.parseColor("#D75ECA"),
                Color.parseColor("#64D3CD"),
                Color.parseColor("#D75ECA"),
                Color.parseColor("#7AC6FC"),
                Color.parseColor("#4B7DFF")
        };

        // Shuffling happens after the sizes are set on the beans, so each word keeps its ranked
        // size while its position in the layout is random.
        Collections.shuffle(hotwords);
        for (HotParamerInfo.ResultListBean hotbean : hotwords) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置文字内容
            textView.setText(hotbean.getName_zh());
            // Math.random() * 6 is below 6, so the cast index is always 0 to 5, inside the colour
            // array.
            textView.setTextSize(hotbean.getTextSize());
            //设置随机字体颜色
            textView.setTextColor(colors[(int) (Math.random() * 6)]);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setPadding(5, 5, 5, 5);
            wenziqiang.addView(textView);
        }
    }

    @Override
    public void hotwordsFail() {

    }

    /**
     * Sorts the reposting-region counts from high to low and keeps the first five in referarea
     * before drawing; fewer than five regions keeps them all.
     */
    @Override
    public void hotReferSuccess(HotParamerInfo info) {
        if (info == null || info.getResultList() == null || info.getResultList().size() == 0) {
            return;
        }
        List<HotParamerInfo.ResultListBean> infos = info.getResultList();
        Collections.sort(infos, new Comparator<HotParamerInfo.ResultListBean>() {
            @Override
            public int compare(HotParamerInfo.ResultListBean resultListBean, HotParamerInfo.ResultListBean t1) {
                return (int) (t1.getCount() - resultListBean.getCount());
            }
        });
        for (int i = 0; i < infos.size(); i++) {
            if (i < 5) {
                referarea.add(infos.get(i));
            }
        }
        diyu(tijidiyu, referarea);
    }

    @Override
    public void hotReferFail() {

    }

    /**
     * Same top-five steps as hotReferSuccess, applied to publishing regions and drawn on the
     * second horizontal bar chart.
     */
    @Override
    public void hotpubSuccess(HotParamerInfo info) {
        if (info == null || info.getResultList() == null ||
                info.getResultList().size() == 0) {
            return;
        }
        List<HotParamerInfo.ResultListBean> infos = info.getResultList();
        Collections.sort(infos, new Comparator<HotParamerInfo.ResultListBean>() {
            @Override
            public int compare(HotParamerInfo.ResultListBean resultListBean, HotParamerInfo.ResultListBean t1) {
                return (int) (t1.getCount() - resultListBean.getCount());
            }
        });
        for (int i = 0; i < infos.size(); i++) {
            if (i < 5) {
                pubarea.add(infos.get(i));
            }
        }
        diyu(fabudiyu, pubarea);
    }

    @Override
    public void hotpubFail() {

    }

    /**
     * Draws a horizontal bar per region from a reversed copy, so the list passed in keeps its
     * high-to-low order for the share data. Each bar is labelled by its index in the reversed
     * copy.
     */
    private void diyu(HorizontalBarChart chart, final List<HotParamerInfo.ResultListBean> names) {
        if (names == null || names.size() == 0) {
            return;
        }
        List<HotParamerInfo.ResultListBean> infos = new ArrayList<>(names);
        // Reversing puts the highest count at the last index, flipping the chart's order against
        // the ranking; only the copy is reversed.
        Collections.reverse(infos);
        final List<String> names_zhs = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            // Labels use name_en, unlike the media bars, which use name_zh.
            names_zhs.add(infos.get(i).getName_en());
            entries.add(new BarEntry(i, infos.get(i).getCount()));
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#51AEFA"));
        BarData data = new BarData(dataSet);
        chart.setData(data);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisRight().setDrawAxisLine(false);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setDrawGridLines(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);//相邻之间的距离,默认为1即可
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With n bars, the axis runs from -0.5 to n - 0.5, so every bar at integer x is centred in
        // its slot; five regions give -0.5 to 4.5.
        xAxis.setAxisMaximum((float) (infos.size() - 0.5));
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setLabelCount(infos.size(), false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < names_zhs.size()) {
                    return names_zhs.get((int) value);
                } else {
                    return "";
                }
            }
        });
        chart.setExtraLeftOffset(10f);
        chart.getLegend().setEnabled(false);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        xAxis.setAxisLineColor(Color.TRANSPARENT);

        chart.invalidate();
    }

    /**
     * Stores the emotion distribution by code; only "web" is drawn at once, since web is the
     * default emotion button and checking it in onCreate did not fire the listener.
     */
    @Override
    public void hotEmotionSuccess(String code, HotParamerInfo info) {
        if (info == null || info.getResultList() == null || info.getResultList().size() == 0) {
            return;
        }
        if ("wx".equals(code)) {
            wxPies.addAll(info.getResultList());
        } else if ("weibo".equals(code)) {
            weiboPies.addAll(info.getResultList());
        } else if ("web".equals(code)) {
            webPies.addAll(info.getResultList());
            pie(webPies);
        }
    }

    /**
     * Turns counts into percentages of their total and draws them on the emotion pie, with colours
     * chosen by name_en and values shown outside the slices.
     */
    private void pie(List<HotParamerInfo.ResultListBean> pies) {
        if (pies == null || pies.size() == 0) {
            return;
        }
        List<PieEntry> list = new ArrayList<>();
        float all = 0;
        for (HotParamerInfo.ResultListBean bean : pies) {
            all += bean.getCount();
        }
        ArrayList<Integer> colorList = new ArrayList<>();
        for (HotParamerInfo.ResultListBean bean : pies) {
            if ("positive".equals(bean.getName_en())) {
                colorList.add(Color.parseColor("#3B7FFF"));
            } else if ("negative".equals(bean.getName_en())) {
                colorList.add(Color.parseColor("#EC6678"));
            } else if ("neutral".equals(bean.getName_en())) {
                colorList.add(Color.parseColor("#F8D765"));
            }
            // Each slice is its count divided by the sum times 100: counts 30, 50 and 20 give a
            // total of 100 and slices of 30, 50 and 20.
            float per = bean.getCount() / all * 100;
            list.add(new PieEntry(per, bean.getName_zh()));
        }
        PieDataSet dataSet = new PieDataSet(list, "");
        // colorList grows by one only for a known sentiment name, so its colours line up with the
        // slices only when every name_en is one of the three.
        dataSet.setColors(colorList);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLineColor(Color.LTGRAY);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setSliceSpace(2f);
        dataSet.setHighlightEnabled(true);
        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        qingganPie.getDescription().setEnabled(false);
        qingganPie.setData(data);
        qingganPie.setTouchEnabled(false);
        qingganPie.setTransparentCircleRadius(0);
        qingganPie.setDrawCenterText(false);
        qingganPie.setDrawEntryLabels(false);
        qingganPie.invalidate();
    }

    @Override
    public void hotEmotionFail() {

    }

    /**
     * Stores emotion trends by code and draws only the web series at once, for the same reason as
     * hotEmotionSuccess.
     */
    @Override
    public void hotEmotionTrendSuccess(String code, HotTrendInfo info) {
        if (info == null || info.getResultList() == null || info.getResultList().size() == 0) {
            return;
        }
        if ("wx".equals(code)) {
            wxEmotionTrends.addAll(info.getResultList());
        } else if ("weibo".equals(code)) {
            weiboEmotionTrends.addAll(info.getResultList());
        } else if ("web".equals(code)) {
            webEmotionTrends.addAll(info.getResultList());
            emotionTrend(webEmotionTrends);
        }
    }

    /**
     * Splits one channel's emotion trend into positive, negative and neutral daily series, each
     * sorted by field. They are drawn as cubic lines on the emotion chart with the same axis
     * layout and y padding as trendChart.
     */
    private void emotionTrend(List<HotTrendInfo.ResultListBean> emotions) {
        if (emotions.size() == 0) {
            return;
        }
        List<Float> negatives = new ArrayList<>();
        List<Float> positives = new ArrayList<>();
        List<Float> neutrals = new ArrayList<>();
        for (HotTrendInfo.ResultListBean b : emotions) {
            if ("positive".equals(b.getName_en())) {
                if (b.getCount() != null && b.getCount().size() != 0) {
                    List<HotTrendInfo.ResultListBean.CountBean> beans = b.getCount();
                    // Sorting is in place on the stored response lists, so the share builder later
                    // reads these counts in sorted order too.
                    Collections.sort(beans, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                        @Override
                        public int compare(HotTrendInfo.ResultListBean.CountBean countBean, HotTrendInfo.ResultListBean.CountBean t1) {
                            return countBean.getField().compareTo(t1.getField());
                        }
                    });
                    for (HotTrendInfo.ResultListBean.CountBean cb : beans) {
                        positives.add(cb.getValue());
                    }
                }
            } else if ("negative".equals(b.getName_en())) {
                if (b.getCount() != null && b.getCount().size() != 0) {
                    List<HotTrendInfo.ResultListBean.CountBean> beans = b.getCount();
                    Collections.sort(beans, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                        @Override
                        public int compare(HotTrendInfo.ResultListBean.CountBean countBean, HotTrendInfo.ResultListBean.CountBean t1) {
                            return countBean.getField().compareTo(t1.getField());
                        }
                    });
                    for (HotTrendInfo.ResultListBean.CountBean cb : beans) {
                        negatives.add(cb.getValue());
                    }
                }
            } else if ("neutral".equals(b.getName_en())) {
                if (b.getCount() != null && b.getCount().size() != 0) {
                    List<HotTrendInfo.ResultListBean.CountBean> beans = b.getCount();
                    Collections.sort(beans, new Comparator<HotTrendInfo.ResultListBean.CountBean>() {
                        @Override
                        public int compare(HotTrendInfo.ResultListBean.CountBean countBean, HotTrendInfo.ResultListBean.CountBean t1) {
                            return countBean.getField().compareTo(t1.getField());
                        }
                    });
                    for (HotTrendInfo.ResultListBean.CountBean cb : beans) {
                        neutrals.add(cb.getValue());
                    }
                }
            }
        }

        // Returns without touching the chart when no sentiment has counts, so the chart keeps
        // whatever it last showed.
        if (positives.size() == 0 && negatives.size() == 0 && neutrals.size() == 0) {
            return;
        }
        float max;
        float min;
        if (positives.size() != 0) {
            max = positives.get(0);
            min = positives.get(0);
        } else if (negatives.size() != 0) {
            max = negatives.get(0);
            min = negatives.get(0);
        } else {
            max = neutrals.get(0);
            min = neutrals.get(0);
        }
        List<Entry> positiveEntry = new ArrayList<>();
        List<Entry> negativeEntry = new ArrayList<>();
        List<Entry> neutralEntry = new ArrayList<>();
        if (positives.size() != 0) {
            for (int i = 0; i < positives.size(); i++) {
                max = Math.max(max, positives.get(i));
                min = Math.min(min, positives.get(i));
                positiveEntry.add(new Entry(i, positives.get(i)));
            }
        }
        if (negatives.size() != 0) {
            for (int i = 0; i < negatives.size(); i++) {
                max = Math.max(max, negatives.get(i));
                min = Math.min(min, negatives.get(i));
                negativeEntry.add(new Entry(i, negatives.get(i)));
            }
        }
        if (neutrals.size() != 0) {
            for (int i = 0; i < neutrals.size(); i++) {
                max = Math.max(max, neutrals.get(i));
                min = Math.min(min, neutrals.get(i));
                neutralEntry.add(new Entry(i, neutrals.get(i)));
            }
        }

        LineData dianzanLD = new LineData();

        if (positiveEntry.size() != 0) {
            LineDataSet dianzan = new LineDataSet(positiveEntry, "正面");
            dianzan.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dianzan.setColor(Color.parseColor("#3B7FFF"));
            dianzan.setLineWidth(2f);
            dianzan.setDrawCircleHole(false);
            dianzan.setCircleColor(Color.parseColor("#3B7FFF"));
            dianzan.setCircleRadius(1f);
            dianzan.setDrawValues(false);
            dianzan.setValueTextColor(Color.TRANSPARENT);
            dianzanLD.addDataSet(dianzan);
        }
        if (negativeEntry.size() != 0) {
            LineDataSet zhuanfa = new LineDataSet(negativeEntry, "负面");
            zhuanfa.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            zhuanfa.setColor(Color.parseColor("#EC6678"));
            zhuanfa.setLineWidth(2f);
            zhuanfa.setCircleColor(Color.parseColor("#EC6678"));
            zhuanfa.setCircleRadius(1f);
            zhuanfa.setDrawValues(false);
            dianzanLD.addDataSet(zhuanfa);
        }

        if (neutralEntry.size() != 0) {
            LineDataSet pinglun = new LineDataSet(neutralEntry, "中性");
            pinglun.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            pinglun.setColor(Color.parseColor("#F8D765"));
            pinglun.setLineWidth(2f);
            pinglun.setCircleColor(Color.parseColor("#F8D765"));
            pinglun.setCircleRadius(1f);
            pinglun.setDrawValues(false);
            dianzanLD.addDataSet(pinglun);
        }

        qingganChart.setData(dianzanLD);
        qingganChart.setTouchEnabled(false);
        qingganChart.setDragEnabled(false);
        qingganChart.setScaleEnabled(false);
        qingganChart.setDoubleTapToZoomEnabled(false);
        qingganChart.getDescription().setEnabled(false);
        qingganChart.getLegend().setEnabled(true);

        XAxis xAxis = qingganChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(2f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(android.R.color.white));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value == 0) {
                    return getPastDateMD(timeStr, 15);
                } else if (value == 5) {
                    return getPastDateMD(timeStr, 10);
                } else if (value == 10) {
                    return getPastDateMD(timeStr, 5);
                } else if (value == 15) {
                    return getPastDateMD(timeStr, 0);
                } else if (value == 20) {
                    return getPastDateMD(timeStr, -5);
                } else if (value == 25) {
                    return getPastDateMD(timeStr, -10);
                } else if (value == 30) {
                    return getPastDateMD(timeStr, -15);
                }
                return "";
            }
        });
        //X轴覆盖前后15天共31个点
        xAxis.setAxisMaximum(30.5f);
        xAxis.setAxisMinimum(-0.5f);

        xAxis.setLabelCount(30, false);
        /**************左侧Y轴**************/
        YAxis leftAxis = qingganChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.enableGridDashedLine(3f, 5f, 3f);
        // Same fifth-of-span padding as the trend chart: values from 2 to 22 give a span of 20,
        // padding 4 and an axis from -2 to 26.
        leftAxis.setAxisMaximum(max + (max - min) / 5);
        leftAxis.setAxisMinimum(min - (max - min) / 5);
        leftAxis.setLabelCount(5, false);
        /**************右侧Y轴**************/
        YAxis rightAxis = qingganChart.getAxisRight();
        rightAxis.setEnabled(false);
        qingganChart.notifyDataSetChanged();
        qingganChart.invalidate();
    }

    @Override
    public void hotEmotionTrendFail() {

    }

    /**
     * Dismisses the loading dialog first, so it closes even on an empty result, then appends the
     * news items to the adapter's list and refreshes it.
     */
    @Override
    public void eventVeinSuccess(HotEventVeinInfo info) {

        dialog.doDismiss();
        if (info == null || info.getResult() == null || info.getResult().getNewsList() == null || info.getResult().getNewsList().size() == 0) {
            return;
        }
        veinItems.addAll(info.getResult().getNewsList());
        veinAdapter.notifyDataSetChanged();
    }

    @Override
    public void eventVeinFail() {
        // A failed vein request still closes the loading dialog, since no other callback dismisses
        // it.
        dialog.doDismiss();
    }

    /**
     * Appends the media-type counts and draws the media pie.
     */
    @Override
    public void mediacountSuccess(HotParamerInfo info) {
        if (info == null || info.getResultList() == null || info.getResultList().size() == 0) {
            return;
        }
        mediaCount.addAll(info.getResultList());
        pieMeiti(mediaCount);

    }

    /**
     * Same percentage pie as pie(), drawn on the media pie, with colours chosen by the media type
     * codes WEI_XIN, WEI_BO and WEB_SITE.
     */
    private void pieMeiti(List<HotParamerInfo.ResultListBean> pies) {
        if (pies == null || pies.size() == 0) {
            return;
        }
        List<PieEntry> list = new ArrayList<>();
        float all = 0;
        for (HotParamerInfo.ResultListBean bean : pies) {
            all += bean.getCount();
        }
        ArrayList<Integer> colorList = new ArrayList<>();
        for (HotParamerInfo.ResultListBean bean : pies) {
            if ("WEI_XIN".equals(bean.getName_en())) {
                colorList.add(Color.parseColor("#59C469"));
            } else if ("WEI_BO".equals(bean.getName_en())) {
                colorList.add(Color.parseColor("#EB5B72"));
            } else if ("WEB_SITE".equals(bean.getName_en())) {
                colorList.add(Color.parseColor("#3B7FFF"));
            }
            float per = bean.getCount() / all * 100;
            list.add(new PieEntry(per, bean.getName_zh()));
        }
        PieDataSet dataSet = new PieDataSet(list, "");
        dataSet.setColors(colorList);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLineColor(Color.LTGRAY);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setSliceSpace(2f);
        dataSet.setHighlightEnabled(true);
        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        meitiPie.getDescription().setEnabled(false);
        meitiPie.setData(data);
        meitiPie.setTouchEnabled(false);
        meitiPie.setTransparentCircleRadius(0);
        meitiPie.setDrawCenterText(false);
        meitiPie.setDrawEntryLabels(false);
        meitiPie.invalidate();
    }

    @Override
    public void mediacountFail() {

    }

    /**
     * Stores each channel's active-media ranking by code. For "web" it checks the web media
     * button, relying on meitiRG's change listener to draw webMedias when this changes the
     * selection.
     */
    @Override
    public void activemediaSuccess(String code, HotParamerInfo info) {
        if (info == null || info.getResultList() == null || info.getResultList().size() == 0) {
            return;
        }
        if ("wx".equals(code)) {
            wxMedias.addAll(info.getResultList());
        } else if ("weibo".equals(code)) {
            weiboMedias.addAll(info.getResultList());
        } else if ("web".equals(code)) {
            webMedias.addAll(info.getResultList());
            webMediaRB.setChecked(true);
        }

    }

    /**
     * Draws one vertical bar per active media in the order received, labelled with its Chinese
     * name.
     */
    private void meidiaBar(List<HotParamerInfo.ResultListBean> beans) {
        if (beans == null || beans.size() == 0) {
            return;
        }
        final List<String> names_zhs = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            names_zhs.add(beans.get(i).getName_zh());
            entries.add(new BarEntry(i, beans.get(i).getCount()));
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#51AEFA"));
        BarData data = new BarData(dataSet);
        meitiBar.setData(data);
        // The extra bottom space leaves room for the x labels, which are rotated 45 degrees.
        meitiBar.setExtraBottomOffset(50f);
        meitiBar.getDescription().setEnabled(false);
        meitiBar.setTouchEnabled(false);
        meitiBar.setDragEnabled(false);
        meitiBar.setScaleEnabled(false);
        meitiBar.setDoubleTapToZoomEnabled(false);
        meitiBar.getAxisLeft().setDrawAxisLine(false);
        meitiBar.getAxisRight().setDrawAxisLine(false);
        meitiBar.getXAxis().setDrawAxisLine(false);
        meitiBar.getXAxis().setDrawGridLines(false);
        YAxis leftAxis = meitiBar.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(true);
        XAxis xAxis = meitiBar.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);//相邻之间的距离,默认为1即可
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Same half-slot padding as diyu: with n bars, the axis spans -0.5 to n - 0.5.
        xAxis.setAxisMaximum((float) (beans.size() - 0.5));
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setLabelRotationAngle(45);
        xAxis.setLabelCount(beans.size(), false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < names_zhs.size()) {
                    return names_zhs.get((int) value);
                } else {
                    return "";
                }
            }
        });

        meitiBar.setExtraLeftOffset(10f);
        meitiBar.getLegend().setEnabled(false);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        xAxis.setAxisLineColor(Color.TRANSPARENT);

        meitiBar.invalidate();
    }

    @Override
    public void activemediaFail() {

    }

    /**
     * Wraps the returned share URL as a web link with the event title as both title and
     * description. The thumbnail is the IMAGEURL extra, or a default icon when it is empty, and
     * the UM share panel opens on the listed targets.
     */
    @Override
    public void hotshareSuccess(HotShareInfo info) {

        UMWeb web = new UMWeb(info.getResult().getUrl());
        web.setTitle(biaotiStr);
        if(TextUtils.isEmpty(imageUrl)){
            UMImage image = new UMImage(this, "http://cdn.example/common/icon.png");
            web.setThumb(image);
        }else {
            UMImage image = new UMImage(this, imageUrl);
            web.setThumb(image);
        }
        web.setDescription(biaotiStr);
        new ShareAction(this).setDisplayList(SHARE_MEDIA.DINGTALK,SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withMedia(web).open();
    }

    @Override
    public void hotshareFail(String msg) {

    }

    /**
     * Passes the result on to UMShareAPI so the share library can finish a share that returned
     * through another app's activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
