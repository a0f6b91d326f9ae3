/*
 * Shows the detail page for one account, named by the wxBiz intent extra. onCreate reads the
 * extras and the stored token, binds the views, then starts up to four API requests. Results come
 * back through the four listener callbacks this activity implements: the detail callback fills
 * avatar and names, the count callback fills six value/change pairs, the trend callback fills six
 * float series, and the articles callback appends rows to the list the adapter shares. The series
 * only reach the two charts through the radio group listeners, which the trend callback fires by
 * checking a default button. The token and wxBiz fields are shared by every request, including the
 * re-query from the date picker.
 */
package com.alnelix.newhotspot.boarddetail.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.boarddetail.adapter.BoardArticlesAdapter;
import com.alnelix.newhotspot.boarddetail.api.BoardArticlesApi;
import com.alnelix.newhotspot.boarddetail.api.BoardCountApi;
import com.alnelix.newhotspot.boarddetail.api.BoardDetailApi;
import com.alnelix.newhotspot.boarddetail.api.BoardRankTrendApi;
import com.alnelix.newhotspot.boarddetail.info.BoardArticlesInfo;
import com.alnelix.newhotspot.boarddetail.info.BoardCountInfo;
import com.alnelix.newhotspot.boarddetail.info.BoardDetailInfo;
import com.alnelix.newhotspot.boarddetail.info.BoardScopeInfo;
import com.alnelix.newhotspot.boarddetail.listener.BoardArticlesListener;
import com.alnelix.newhotspot.boarddetail.listener.BoardCountListener;
import com.alnelix.newhotspot.boarddetail.listener.BoardDetailListener;
import com.alnelix.newhotspot.boarddetail.listener.BoardRankTrendListener;
import com.alnelix.newhotspot.main.activity.HtmlActivity;
import com.alnelix.newhotspot.widget.CircleImageView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 榜单详情
 */

public class BoardDetailActivity extends BaseActivity implements BoardDetailListener,
        BoardCountListener, BoardRankTrendListener, BoardArticlesListener {

    /**
     * Intent extra key for the account id. When the extra is missing or empty, onCreate makes no
     * request and never shows the loading dialog.
     */
    public static final String WXBIZ = "wxBiz";
    /**
     * Intent extra key for the starting day. Its value goes to getCount in the same string form
     * the date picker hands over, and counts are only requested at startup when this extra is
     * present.
     */
    public static final String TIME = "time";

    //  返回
    private ImageView back;
    //  标题
    private TextView title;
    //  头像
    private CircleImageView cimage;
    //  称呼
    private TextView name;
    //  微信号
    private TextView account;
    //  日期
    private TextView date;
    //  总传播量
    private TextView zongliang;
    //  总传播量变化
    private TextView zongliangcount;
    //  头条传播量
    private TextView toutiaoliang;
    //  头条传播量变化
    private TextView toutiaoliangcount;
    //  平均传播量
    private TextView pingjunliang;
    //  平均传播量变化
    private TextView pingjunliangcount;
    //  点赞量
    private TextView dianzanliang;
    //  点赞量变化
    private TextView dianzanliangcount;
    //  排名
    private TextView paiming;
    //  排名变化
    private TextView paimingcount;
    //  减效用
    private TextView reduliang;
    //  减效用变化
    private TextView reduliangcount;
    //  查询公众号趋势
    //  趋势图表
    private LineChart qushituChart;
    //  总传播量 readnum_all
    private RadioButton zongliangRB;
    //  头条传播量 url_times_readnum
    private RadioButton touliangRB;
    //  平均传播量 readnum_av
    private RadioButton pingjunRB;
    //  点赞量 likenum_all
    private RadioButton dianzhanRB;
    //  趋势RG
    private RadioGroup qushiRG;
    //  查询公众号排名
    //  排名图表
    private LineChart paimingChart;
    //  排名 rowno
    private RadioButton paimingRB;
    //  减效用 wci
    private RadioButton reduRB;
    //  排名RG
    private RadioGroup paimingRG;
    //  查询公众号最近发文列表
    private RecyclerView recyclerView;

    /**
     * Read once in onCreate from the "hotspot_token" preference, falling back to an empty string
     * when unset, and passed unchanged to every request.
     */
    private String token;
    /**
     * Overwritten in onCreate by getStringExtra, which may yield null. The later TextUtils.isEmpty
     * check treats null and empty the same way.
     */
    private String wxBiz = "";

    //    查询公众号详情
    BoardDetailApi detailApi;
    //    查询公众号文章详情
    BoardArticlesApi articlesApi;
    //    查询公众号统计
    BoardCountApi countApi;
    //    查询公众号趋势
    BoardRankTrendApi rankTrendApi;

    /**
     * Built over the same items list object, so appending to items and then calling
     * notifyDataSetChanged is all a refresh needs.
     */
    BoardArticlesAdapter adapter;
    //    加载中框
    private MiniDialog dialog;

    /**
     * Owned by this activity and only ever appended to, so the reference the adapter holds always
     * stays valid.
     */
    List<BoardArticlesInfo.ResultListBean> items = new ArrayList<>();


    //  上升下降标志
    private Drawable up, down;

    /**
     * Layout resource for this screen. Every view id looked up in onCreate must exist in it, or
     * findViewById returns null and the later calls fail.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.hot_activity_boarddetail;
    }


    /**
     * Starting day from the TIME extra. It can be null, in which case the count request is skipped
     * at startup.
     */
    private String time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up only after the superclass has run its own creation.
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            wxBiz = getIntent().getStringExtra(WXBIZ);
            time = getIntent().getStringExtra(TIME);
        }


        // Each API is constructed with this activity, which implements the matching listener whose
        // success and fail methods appear below.
        rankTrendApi = new BoardRankTrendApi(this);

//        设置上升下降标志
        up = getResources().getDrawable(R.drawable.ic_shangshen);
        //调用setBounds方法进行绘制区域的设置
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        //下降标志
        down = getResources().getDrawable(R.drawable.ic_xiajiang);
        //调用setBounds方法进行绘制区域的设置
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());

//        加载中框
        dialog = MiniDialog.build(this);

        countApi = new BoardCountApi(this);
        detailApi = new BoardDetailApi(this);
        articlesApi = new BoardArticlesApi(this);

        token = PreferenceUtils.getPrefString(this, "hotspot_token", "");


        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = findViewById(R.id.title);

        cimage = findViewById(R.id.cimage);
        name = findViewById(R.id.name);
        account = findViewById(R.id.account);
        date = findViewById(R.id.date);

        // Opens a picker in yyyy-MM-dd form. The label shows the pick with slashes instead of
        // dashes, and only the counts are re-requested for that day; trend and articles stay as
        // loaded and no loading dialog is shown.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDatePicker.show(BoardDetailActivity.this, new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(String timestamp) {
                        date.setText(timestamp.replace("-", "/"));
                        countApi.getCount(token, wxBiz, timestamp);
                    }
                }, "yyyy-MM-dd", false);
            }
        });

        zongliang = findViewById(R.id.zongliang);
        zongliangcount = findViewById(R.id.zongliangcount);
        toutiaoliang = findViewById(R.id.toutiaoliang);
        toutiaoliangcount = findViewById(R.id.toutiaoliangcount);
        paiming = findViewById(R.id.paiming);
        paimingcount = findViewById(R.id.paimingcount);
        dianzanliang = findViewById(R.id.dianzanliang);
        dianzanliangcount = findViewById(R.id.dianzanliangcount);
        pingjunliang = findViewById(R.id.pingjunliang);
        pingjunliangcount = findViewById(R.id.pingjunliangcount);
        reduliang = findViewById(R.id.reduliang);
        reduliangcount = findViewById(R.id.reduliangcount);


//      查询公众号趋势
        qushituChart = findViewById(R.id.qushituChart);
        zongliangRB = findViewById(R.id.zongliangRB);
        touliangRB = findViewById(R.id.touliangRB);
        pingjunRB = findViewById(R.id.pingjunRB);
        dianzhanRB = findViewById(R.id.dianzhanRB);
        qushiRG = findViewById(R.id.qushiRG);

//      查询公众号排名
        paimingChart = findViewById(R.id.paimingChart);
        paimingRB = findViewById(R.id.paimingRB);
        reduRB = findViewById(R.id.reduRB);
        paimingRG = findViewById(R.id.paimingRG);

        recyclerView = findViewById(R.id.recyclerView);

        // Maps the checked trend button to its series and redraws qushituChart. If a button is
        // checked before any trend data arrives, initChart sees an empty list and leaves the chart
        // untouched.
        qushiRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.zongliangRB) {
                    initChart(qushituChart, readnum_alls);
                } else if (checkedId == R.id.touliangRB) {
                    initChart(qushituChart, url_times_readnums);
                } else if (checkedId == R.id.pingjunRB) {
                    initChart(qushituChart, readnum_avs);
                } else if (checkedId == R.id.dianzhanRB) {
                    initChart(qushituChart, likenum_alls);
                }
            }
        });

        // Same scheme for the ranking chart: paimingRB draws rownos and reduRB draws wcis.
        paimingRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.paimingRB) {
                    initChart(paimingChart, rownos);
                } else if (checkedId == R.id.reduRB) {
                    initChart(paimingChart, wcis);

                }
            }
        });

        // The list never scrolls by itself, so its rows only move with whatever view contains it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new BoardArticlesAdapter(BoardDetailActivity.this, items);

        // A tap opens HtmlActivity with the article's news URL under the "url" key. A long press
        // returns false, so it is not consumed.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BoardArticlesInfo.ResultListBean>() {
            @Override
            public void onItemClick(final ViewGroup parent, final View view, final BoardArticlesInfo.ResultListBean bean, final int position) {

                startActivity(new Intent(BoardDetailActivity.this, HtmlActivity.class).putExtra("url", bean.getNews_url()));

            }

            @Override
            public boolean onItemLongClick(final ViewGroup parent, final View view, final BoardArticlesInfo.ResultListBean bean, final int position) {
                return false;
            }


        });


        recyclerView.setAdapter(adapter);


        // All requests depend on wxBiz. The dialog shown here is dismissed only by the two article
        // callbacks.
        if (!TextUtils.isEmpty(wxBiz)) {
            dialog.show();
            if (time != null) {
                date.setText(time.replace("-", "/"));
                countApi.getCount(token, wxBiz, time);
            }

            // Asks for the trend from seven days before today up to today, both as yyyy-MM-dd
            // strings.
            rankTrendApi.getRanke(token, wxBiz, getPastDateYMD(7), getPastDateYMD(0));
            detailApi.getDetail(token, wxBiz);
            articlesApi.getArticles(token, wxBiz);
        }
    }

    //    获取特定日期
    //    日期格式 yyyy-MM-dd
    private static String getPastDateYMD(int past) {
        // Moves today back by past days through DAY_OF_YEAR. The default lenient Calendar carries
        // a negative day into the previous year, so day 3 minus 7 lands four days before the first
        // day of the year. The result is formatted as yyyy-MM-dd in the default locale.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(today);
    }

    //    获取特定日期
    //    日期格式 MM/dd
    private static String getPastDateMD(int past) {
        // Same day shift as getPastDateYMD, but formatted as MM/dd for the trend chart's x-axis
        // labels.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        return format.format(today);
    }


    @Override
    public void getDetailFail(String msg) {
        // Shows the server message centred. The avatar and name views keep whatever the layout
        // gave them.
        ToastUtils.showToastInCenter(this, msg);
    }

    @Override
    public void getDetailSuccess(BoardDetailInfo info) {
        // Each field is written only when non-empty, so a blank nickname or account keeps the
        // previous text rather than clearing it.
        if (info != null) {
            if (info.getResult() != null) {
                if (!TextUtils.isEmpty(info.getResult().getWx_logo())) {
                    Glide.with(this).load(info.getResult().getWx_logo()).into(cimage);
                }
                if (!TextUtils.isEmpty(info.getResult().getWx_nickname())) {
                    name.setText(info.getResult().getWx_nickname());
                }
                if (!TextUtils.isEmpty(info.getResult().getWx_name())) {
                    account.setText("微信号: " + info.getResult().getWx_name());
                }
            }
        }
    }

    /**
     * A failed count request changes nothing on screen, so values from an earlier day stay
     * visible.
     */
    @Override
    public void getCountFail(String msg) {

    }

    @Override
    public void getCountSuccess(BoardCountInfo info) {
        // For each of the six metrics, a change above zero gets the up arrow in color_E91E2C, and
        // zero or below gets the down arrow in color_66DD89. For example, a readnum_all_up of 0
        // shows "0" with the down arrow. The same rule applies to rowno_up. The "" + prefix turns
        // the numeric getters into text.
        if (info != null) {
            if (info.getResult() != null) {
                zongliang.setText("" + info.getResult().getReadnum_all());
                if (info.getResult().getReadnum_all_up() > 0) {
                    zongliangcount.setCompoundDrawables(up, null, null, null);
                    zongliangcount.setTextColor(getResources().getColor(R.color.color_E91E2C));
                } else {
                    zongliangcount.setCompoundDrawables(down, null, null, null);
                    zongliangcount.setTextColor(getResources().getColor(R.color.color_66DD89));
                }
                zongliangcount.setText("" + info.getResult().getReadnum_all_up());

                pingjunliang.setText("" + info.getResult().getReadnum_av());
                if (info.getResult().getReadnum_av_up() > 0) {
                    pingjunliangcount.setCompoundDrawables(up, null, null, null);
                    pingjunliangcount.setTextColor(getResources().getColor(R.color.color_E91E2C));
                } else {
                    pingjunliangcount.setCompoundDrawables(down, null, null, null);
                    pingjunliangcount.setTextColor(getResources().getColor(R.color.color_66DD89));
                }
                pingjunliangcount.setText("" + info.getResult().getReadnum_av_up());

                toutiaoliang.setText("" + info.getResult().getUrl_times_readnum());
                if (info.getResult().getUrl_times_readnum_up() > 0) {
                    toutiaoliangcount.setCompoundDrawables(up, null, null, null);
                    toutiaoliangcount.setTextColor(getResources().getColor(R.color.color_E91E2C));
                } else {
                    toutiaoliangcount.setCompoundDrawables(down, null, null, null);
                    toutiaoliangcount.setTextColor(getResources().getColor(R.color.color_66DD89));
                }
                toutiaoliangcount.setText("" + info.getResult().getUrl_times_readnum_up());

                paiming.setText("" + info.getResult().getRowno());
                if (info.getResult().getRowno_up() > 0) {
                    paimingcount.setCompoundDrawables(up, null, null, null);
                    paimingcount.setTextColor(getResources().getColor(R.color.color_E91E2C));
                } else {
                    paimingcount.setCompoundDrawables(down, null, null, null);
                    paimingcount.setTextColor(getResources().getColor(R.color.color_66DD89));
                }
                paimingcount.setText("" + info.getResult().getRowno_up());

                dianzanliang.setText("" + info.getResult().getLikenum_all());
                if (info.getResult().getLikenum_all_up() > 0) {
                    dianzanliangcount.setCompoundDrawables(up, null, null, null);
                    dianzanliangcount.setTextColor(getResources().getColor(R.color.color_E91E2C));
                } else {
                    dianzanliangcount.setCompoundDrawables(down, null, null, null);
                    dianzanliangcount.setTextColor(getResources().getColor(R.color.color_66DD89));
                }
                dianzanliangcount.setText("" + info.getResult().getLikenum_all_up());

                reduliang.setText("" + info.getResult().getWci());
                if (info.getResult().getWci_up() > 0) {
                    reduliangcount.setCompoundDrawables(up, null, null, null);
                    reduliangcount.setTextColor(getResources().getColor(R.color.color_E91E2C));
                } else {
                    reduliangcount.setCompoundDrawables(down, null, null, null);
                    reduliangcount.setTextColor(getResources().getColor(R.color.color_66DD89));
                }
                reduliangcount.setText("" + info.getResult().getWci_up());
            }
        }
    }

    //  readnum_all：阅读总数
    //  url_times_readnum：入口地址平均阅读次数
    //  readnum_av：篇均阅读
    //  likenum_all：点赞总数
    //  rowno（排名） wci（负效用） posttime（时间）

    private ArrayList<Float> readnum_alls = new ArrayList<>();
    /**
     * Six parallel series where index i is the i-th point after sorting by posttime.
     * getRankTrendSuccess fills them by appending, and the radio group listeners read them to draw
     * the charts.
     */
    private ArrayList<Float> url_times_readnums = new ArrayList<>();
    private ArrayList<Float> readnum_avs = new ArrayList<>();
    private ArrayList<Float> likenum_alls = new ArrayList<>();
    private ArrayList<Float> rownos = new ArrayList<>();
    private ArrayList<Float> wcis = new ArrayList<>();

    @Override
    public void getRankTrendSuccess(BoardScopeInfo info) {
        // Empty or null results leave the series and charts as they were and do not check any
        // button.
        if (info != null && info.getResultList() != null && info.getResultList().size() != 0) {
            List<BoardScopeInfo.ResultListBean> list = info.getResultList();
            //按时间升序排序
            Collections.sort(list, new Comparator<BoardScopeInfo.ResultListBean>() {
                @Override
                public int compare(BoardScopeInfo.ResultListBean o1, BoardScopeInfo.ResultListBean o2) {
                    // Ascending order follows posttime's own compareTo. The list from info is
                    // sorted in place, so index 0 becomes the earliest point.
                    return o1.getPosttime().compareTo(o2.getPosttime());
                }
            });

            // Each getter value is boxed as a Float and appended in sorted order, keeping all six
            // lists the same length and aligned by index.
            for (BoardScopeInfo.ResultListBean bean : list) {
//                初始化数组
                readnum_alls.add(Float.valueOf(bean.getReadnum_all()));
                url_times_readnums.add(Float.valueOf(bean.getUrl_times_readnum()));
                readnum_avs.add(Float.valueOf(bean.getReadnum_av()));
                likenum_alls.add(Float.valueOf(bean.getLikenum_all()));
                rownos.add(Float.valueOf(bean.getRowno()));
                wcis.add(Float.valueOf(bean.getWci()));
            }

            // Checking the default buttons fires the group listeners, which draw the total-reads
            // and rank charts. If a button is already checked, no change event fires and its chart
            // is not redrawn here.
            zongliangRB.setChecked(true);
            paimingRB.setChecked(true);
        }
    }

    @Override
    public void getRankTrendFail(String msg) {

    }

    /**
     * Plots list as points (i, value) and records the min and max to pad the Y range by a fifth of
     * the spread on each side. For example, values 10, 20 and 60 give an interval of 10, so the Y
     * axis runs from 0 to 70. When every value is equal, the interval is 0 and the range shrinks
     * to that single value.
     */
    private void initChart(LineChart lineChart, List<Float> list) {
        if (list != null && list.size() != 0) {
            //List<Entry>数据
            List<Entry> entries = new ArrayList<>();

            //List<Entry>数据内的最大值和最小值
            float maxValue = list.get(0);
            float minValue = list.get(0);

            for (int i = 0; i < list.size(); i++) {
                maxValue = Math.max(maxValue, list.get(i));
                minValue = Math.min(minValue, list.get(i));
                entries.add(new Entry(i, list.get(i)));
            }

            LineDataSet dataSet = new LineDataSet(entries, "趋势图");
            LineData data = new LineData(dataSet);
            lineChart.setData(data);

            //关闭所有交互能力(滑动,缩放等)
            lineChart.setTouchEnabled(false);
            lineChart.setDragEnabled(false);
            lineChart.setScaleEnabled(false);
            lineChart.setDoubleTapToZoomEnabled(false);
            //隐藏表格右下角描述文字
            lineChart.getDescription().setEnabled(false);
            //隐藏图例
            lineChart.getLegend().setEnabled(false);

            XAxis xAxis = lineChart.getXAxis();
            //去除X轴虚线辅助线
            xAxis.setDrawGridLines(false);
            //X轴固实线宽度
            xAxis.setAxisLineWidth(2);
            //X轴显示在底部
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            //X轴固实线颜色
            xAxis.setAxisLineColor(getResources().getColor(android.R.color.white));
            // Labels x positions 0 to 6 with the days from seven days before today through
            // yesterday, using MM/dd. For example, x = 3 becomes getPastDateMD(4). Labels come
            // from today's date, not from the points' posttime, and any other position gets an
            // empty label.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (value == 0) {
                        return getPastDateMD(7);
                    } else if (value == 1) {
                        return getPastDateMD(6);
                    } else if (value == 2) {
                        return getPastDateMD(5);
                    } else if (value == 3) {
                        return getPastDateMD(4);
                    } else if (value == 4) {
                        return getPastDateMD(3);
                    } else if (value == 5) {
                        return getPastDateMD(2);
                    } else if (value == 6) {
                        return getPastDateMD(1);
                    } else {
                        return "";
                    }

                }
            });
            //设置X轴绘制最大值,防止看不清最边界的数值
            xAxis.setAxisMaximum(6 + 0.5f);
            //设置X轴绘制最小值,防止看不清最边界的数值
            xAxis.setAxisMinimum(-0.5f);
            //设置X轴显示个数
            xAxis.setLabelCount(7, false);

            //获取左侧Y轴
            YAxis leftAxis = lineChart.getAxisLeft();
            //显示Y轴辅助线
            leftAxis.setDrawGridLines(true);//设置Y轴上的横线
            //Y轴固实线宽度
            leftAxis.setAxisLineWidth(2f);
            //Y轴固实线颜色
            leftAxis.setAxisLineColor(Color.TRANSPARENT);

            //虚线
            leftAxis.enableGridDashedLine(3f, 5f, 3f);

            //间隔差
            float interval = (maxValue - minValue) / 5f;
            //设置Y轴绘制最大值,防止看不清最边界的数值
            leftAxis.setAxisMaximum(maxValue + interval);
            //设置Y轴绘制最小值,防止看不清最边界的数值
            leftAxis.setAxisMinimum(minValue - interval);
            //设置Y轴显示个数
            leftAxis.setLabelCount(5, false);

            //获取右侧Y轴
            YAxis rightAxis = lineChart.getAxisRight();
            //设置不显示
            rightAxis.setEnabled(false);

            // The styling is applied to a data set the chart already holds, so it only takes
            // effect at the redraw below.
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);//贝塞尔曲线
            //折线颜色
            dataSet.setColor(Color.parseColor("#3B7FFF"));
            //折线宽度
            dataSet.setLineWidth(2f);
            //折点是否显示中心圈
            dataSet.setDrawCircleHole(true);
            //折点中心圈半径
            dataSet.setCircleHoleRadius(2f);
            //折点颜色
            dataSet.setCircleColor(Color.parseColor("#3B7FFF"));
            //折点半径
            dataSet.setCircleRadius(4f);

            // The chart is told its data changed before invalidate, so the redraw uses the new
            // entries and axis limits.
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();
        }
    }


    @Override
    public void getArtclesFail(String msg) {
        // The loading dialog is dismissed on failure too, so a failed article request does not
        // leave it open.
        dialog.doDismiss();
    }

    @Override
    public void getArtclesSuccess(BoardArticlesInfo info) {

        // The dialog is dismissed before any checks, so a null or empty result still closes it.
        // New articles are appended after any rows already in items.
        dialog.doDismiss();
        if (info != null && info.getResultList() != null && info.getResultList().size() != 0) {
            items.addAll(info.getResultList());
            adapter.notifyDataSetChanged();

        }
    }
}
