/*
 * Shows a paged, pull-to-refresh list of announcement topics, with a side drawer of radio-button
 * filters for column, time range, status and importance plus a search box. onCreate binds the
 * views and requests the column list. It then calls autoRefresh, whose listener fetches page 1.
 * Results come back through getAnnouTopicListCompleted or getAnnouTopicListFailed, which replace
 * or extend the shared list and post adapter and footer updates through MyHandler. currentPage is
 * state shared by all of these: refresh resets it to 1, and only a full page advances it. Both
 * callbacks also read it to tell a refresh apart from a load-more. The filter strings change only
 * when the drawer's confirm button is pressed, and every request reads their current values.
 */
package com.dy.vertiness.xuanguan.topic.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.view.flexbox.FlexRadioGroup;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.report.main.info.EnumeratedInfo;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.xuanguan.topic.adapter.AnnouTopicItemAdapter;
import com.dy.vertiness.xuanguan.topic.api.GetAnnouTopicListApi;
import com.dy.vertiness.xuanguan.topic.api.GetNewsClassApi;
import com.dy.vertiness.xuanguan.topic.listener.GetAnnouTopicListListener;
import com.dy.vertiness.xuanguan.topic.listener.NewClassListener;
import com.dy.vertiness.xuanguan.utils.DensityUtils;
import com.dy.vertiness.xuanguan.utils.TimeUtils;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetTopicItemInfo;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 公告专题列表页
 */
public class AnnouTopicListActivity extends BaseActivity implements View.OnClickListener,GetAnnouTopicListListener,NewClassListener{

    private RelativeLayout backButton;
    private ImageView iv_shaixuan;
    private RelativeLayout rl_nodata;
    private RelativeLayout rl_loadmore;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView tv_out_top_time;
    private LinearLayoutManager layoutmanager; // 布局管理器
    private AnnouTopicItemAdapter adapter;
    private List<GetTopicItemInfo.ListBean> list; // 专题列表数据
    private DrawerLayout drawer_layout;
    private TextView tv_arrange;
    private LinearLayout ll_arrange;
    private Button left;
    private Button right;
    private EditText et_search;
    private FlexRadioGroup f_arrange;
    private FlexRadioGroup f_time;
    private FlexRadioGroup f_status;
    private FlexRadioGroup f_importance;
    private List arrangeList;   //  专栏列表
    private List timeList;  //  时间列表
    private List statusList;    //  状态列表
    private List importanceList;    //  重要程度列表

    private Drawable dropDown;  //  下拉箭头
    private Drawable dropUp;    //  上拉箭头
    /**
     * True while the column group shows all its buttons; flipped only in onClick, when there are
     * more than six column buttons.
     */
    private boolean columnExpend;   //  列表是否展开
    private static final int PAGE_SIZE = 20; // 每次加载公告专题的数目
    /**
     * Starts at 1 and is reset to 1 by each refresh; it advances only after a page comes back with
     * at least PAGE_SIZE items.
     */
    private int currentPage = 1; // 当前请求专题的页数
    /**
     * Set by a group's checked-change listener and cleared by the button's click listener;
     * together they tell a click that changed the selection from a click on a button that was
     * already checked.
     */
    private boolean mProtectFromCheckedChange;

    /**
     * These filter fields are all sent with every list request; an empty string means no filter on
     * that field.
     */
    private String startTime = "";
    private String endTime = "";
    private String topicStatus = "";
    private String topicImportant = "";
    private String topicNewsClass = "";

    private GetAnnouTopicListApi getAnnouTopicListApi; //  根据条件获取指定条目的专题
    private GetNewsClassApi getNewsClassApi;    //  获取专栏
    /**
     * Taken from the launching intent and passed on unchanged when an item is opened.
     */
    private String topicUrl = "";

    /**
     * Posts adapter refreshes and load-more footer changes, so they run after the current callback
     * returns.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * The column names and their keys are filled together in newClassCompleted, so the same index
     * refers to the same column in both lists.
     */
    List<String> newClassNames = new ArrayList<>();
    List<String> newClassIds = new ArrayList<>();

    /**
     * Holds the activity only through a weak reference, so a queued message does not keep a
     * finished activity alive. what 0 refreshes the adapter, 1 shows the load-more footer, and 2
     * hides it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AnnouTopicListActivity> mfragment;

        public MyHandler(AnnouTopicListActivity fragment) {
            mfragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AnnouTopicListActivity activity = mfragment.get();
            // Once the activity has been collected, the message is handed to the base Handler and
            // nothing in the UI is touched.
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 0:
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    activity.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    activity.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_annou_topic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent has no "topicUrl" extra, getStringExtra returns null, and null is what
        // later reaches TopicMainActivity.enterGuid.
        if (getIntent() != null){
            topicUrl = getIntent().getStringExtra("topicUrl");
        }
        backButton = findViewById(R.id.backButton);
        iv_shaixuan = findViewById(R.id.iv_shaixuan);
        rl_nodata = findViewById(R.id.rl_nodata);
        rl_loadmore = findViewById(R.id.rl_loadmore);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        tv_out_top_time = findViewById(R.id.tv_out_top_time);
        tv_arrange = findViewById(R.id.tv_arrange);
        ll_arrange = findViewById(R.id.ll_arrange);
        drawer_layout = findViewById(R.id.drawer_layout);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        et_search = findViewById(R.id.et_search);
        f_arrange = findViewById(R.id.f_arrange);
        f_time = findViewById(R.id.f_time);
        f_status = findViewById(R.id.f_status);
        f_importance = findViewById(R.id.f_importance);
        f_arrange.setOnClickListener(this);
        tv_arrange.setOnClickListener(this);
        backButton.setOnClickListener(this);
        iv_shaixuan.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        getNewsClassApi = new GetNewsClassApi(this);
        // The column request URL is the stored "xuanguanUrl" base with "dyportalserver/" appended;
        // if the preference is missing, only the suffix is sent.
        getNewsClassApi.getNewsClass(PreferenceUtils.getPrefString(this,"xuanguanUrl","") + "dyportalserver/");
        getAnnouTopicListApi = new GetAnnouTopicListApi(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to page 1 makes getAnnouTopicListCompleted take its replace branch
                // rather than append.
                currentPage = 1;
                // The search text is read at request time, unlike the other filters, which keep
                // the values set at the last confirm.
                getAnnouTopicListApi.getAnnouTopicList(currentPage,PAGE_SIZE,startTime,endTime,topicStatus,topicImportant,et_search.getText().toString(),topicNewsClass,
                        PreferenceUtils.getPrefString(AnnouTopicListActivity.this,"xuanguanUrl",""));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // currentPage was already advanced by the previous full page, so this asks for the
                // next page and needs no increment here.
                getAnnouTopicListApi.getAnnouTopicList(currentPage,PAGE_SIZE,startTime,endTime,topicStatus,topicImportant,et_search.getText().toString(),topicNewsClass,
                        PreferenceUtils.getPrefString(AnnouTopicListActivity.this,"xuanguanUrl",""));
            }
        });
        layoutmanager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutmanager);
        list = new ArrayList<>();
        adapter = new AnnouTopicItemAdapter(this,list);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Shows the first ten characters of the create time of the first visible item, as
                // a floating date above the list.
                int item = layoutmanager.findFirstVisibleItemPosition();
                tv_out_top_time.setText(list.get(item).getTopicCreateTime().substring(0, 10));
            }
        });
        // Called after the list and adapter exist, because the completion callback fills and
        // notifies them.
        refreshLayout.autoRefresh();
        adapter.setItemClickListener(new AnnouTopicItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // propaType is 1 when the "PID_Fast_PropaTopic" preference is true, and 2
                // otherwise, including when the preference is unset.
                int propaType = PreferenceUtils.getPrefBoolean(AnnouTopicListActivity.this, "PID_Fast_PropaTopic", false) ? 1 : 2;
                TopicMainActivity.enterGuid(AnnouTopicListActivity.this,topicUrl,list.get(position).getTopicGuid(),propaType);
            }
        });
        initDrawer();
    }

    /**
     * Fills the time, status and importance groups from fixed labels; the column group is filled
     * later, in newClassCompleted, once the column request succeeds.
     */
    private void initDrawer() {
        // 设置抽屉内容
        arrangeList = new ArrayList<>();
        timeList = new ArrayList<>();
        // These labels are compared by text in onClick's confirm branch, so changing one here
        // needs the same change there.
        timeList.add("全部");
        timeList.add("今天");
        timeList.add("近一周");
        timeList.add("近一年");
        createRadioButton(timeList,f_time);
        statusList = new ArrayList<>();
        statusList.add("全部");
        statusList.add("进行中");
        statusList.add("审核中");
        statusList.add("审核通过");
        statusList.add("审核打回");
        statusList.add("终止");
        statusList.add("已发布");
        createRadioButton(statusList,f_status);
        importanceList = new ArrayList<>();
        importanceList.add("全部");
        importanceList.add("高");
        importanceList.add("中");
        importanceList.add("低");
        createRadioButton(importanceList,f_importance);
    }

    /**
     * Inflates one radio button per label into the given group, sized so that three fit per row.
     * Font size shrinks with label length: under 5 characters gives 14sp, 5 gives 12sp, 6 gives
     * 11sp, 7 gives 10sp and longer gives 8sp. For example, "审核通过" has four characters and gets
     * 14sp.
     */
    private void createRadioButton(List<String> list, final FlexRadioGroup group){
        float textSpace = DensityUtils.dp2px(this, 85);
        float width = DensityUtils.getWidth(this);
        for (int i = 0; i < list.size(); i++) {
            final RadioButton baseRadioButton = (RadioButton) getLayoutInflater().inflate(R.layout.v_view_radiobutton, null);
            if (list.get(i).length() < 5){
                baseRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (list.get(i).length() == 5){
                baseRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (list.get(i).length() == 6){
                baseRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (list.get(i).length() == 7){
                baseRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                baseRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            baseRadioButton.setText(list.get(i));
            // Buttons from index 6 onward start hidden in whichever group is being filled; onClick
            // shows them again only for f_arrange.
            if (i >= 6){
                baseRadioButton.setVisibility(View.GONE);
            }
            // The width is (screen width − 85dp) / 3 − 17 px, with the int cast applied before the
            // division. On a 1080 px screen at density 3, this gives (1080 − 255) / 3 − 17 = 258
            // px, plus 8 px margins on each side, so three buttons take 822 of the 825 px.
            FlexboxLayout.LayoutParams baseLayoutParams = new FlexboxLayout.LayoutParams(((int) (width - textSpace) / 3 - 17), ViewGroup.LayoutParams.WRAP_CONTENT);
            baseLayoutParams.setMargins(8, 8, 8, 8);
            baseRadioButton.setLayoutParams(baseLayoutParams);

            group.addView(baseRadioButton);
            // This is set again on each pass of the loop; every version only raises the shared
            // flag, so whichever is set last has the same effect.
            group.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkedId) {
                    mProtectFromCheckedChange = true;
                }
            });
            baseRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A RadioButton toggles, and its group reports the change, before its click
                    // listener runs. A click that selects a new button therefore arrives with the
                    // flag set and keeps its selection. A click on the already-checked button
                    // causes no change, so the flag is false and the group is cleared, which
                    // deselects it.
                    if (!mProtectFromCheckedChange && ((RadioButton) view).isChecked()) {
                        group.clearCheck();
                    }
                    mProtectFromCheckedChange = false;
                }
            });
        }
    }

    /**
     * With currentPage at 1, the result replaces the list; otherwise it is appended. A page with
     * at least PAGE_SIZE items advances currentPage and keeps load-more on. For example, 20 items
     * move the page from 1 to 2. A page of 13 leaves currentPage as it is and turns load-more off.
     */
    @Override
    public void getAnnouTopicListCompleted(BaseResultInfo<GetTopicItemInfo> info) {
        if (currentPage == 1) {
            refreshLayout.finishRefresh();
            // A null, data-less or empty first page empties the list and shows the no-data view in
            // place of the list and date header.
            if (info == null || info.getData() == null || info.getData().getList() == null || info.getData().getList().size() <= 0) {
                list.clear();
                tv_out_top_time.setVisibility(View.GONE);
                rl_nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                List<GetTopicItemInfo.ListBean> total_list = info.getData().getList();
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tv_out_top_time.setVisibility(View.VISIBLE);
                list.clear();
                for (GetTopicItemInfo.ListBean topicInfo : total_list) {
                    list.add(topicInfo);
                }
                // A full page suggests more may follow. A short page is treated as the last one,
                // so load-more is disabled and the footer hidden.
                if (total_list.size() >= PAGE_SIZE) {
                    currentPage++;
                    refreshLayout.setEnableLoadMore(true);
                    mHandler.sendEmptyMessage(1);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
                // Queued after the footer message, so the adapter refresh runs after the footer
                // change once this callback returns.
                mHandler.sendEmptyMessage(0);
                // The list was just filled from a non-empty page, so index 0 exists here.
                tv_out_top_time.setText(list.get(0).getTopicCreateTime().substring(0, 10));
            }
        } else {
            // For a load-more, an empty or missing page keeps the items already shown and only
            // stops further loading.
            refreshLayout.finishLoadMore();
            if (info == null || info.getData() == null || info.getData().getList() == null || info.getData().getList().size() <= 0) {
                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(2);
            } else {
                List<GetTopicItemInfo.ListBean> total_list = info.getData().getList();
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                for (GetTopicItemInfo.ListBean topicInfo : total_list) {
                    list.add(topicInfo);
                }
                if (total_list.size() >= PAGE_SIZE) {
                    currentPage++;
                    refreshLayout.setEnableLoadMore(true);
                    mHandler.sendEmptyMessage(1);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void getAnnouTopicListFailed() {
        // A failed first page shows the no-data view; a failed later page only ends the load-more
        // animation, so the user can try again.
        if (currentPage == 1) {
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {
            finish();
        } else if (view.getId() == R.id.iv_shaixuan) {
            drawer_layout.openDrawer(Gravity.END);
        } else if (view.getId() == R.id.f_arrange || view.getId() == R.id.tv_arrange) {    //  是否展开所有
            if (f_arrange.getChildCount() > 6){
                if (columnExpend){
                    if (dropDown == null){
                        dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
                        dropDown.setBounds(0,0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
                    }
                    tv_arrange.setCompoundDrawables(null,null,dropDown,null);
                    // Hides the same buttons, from index 6 on, that createRadioButton hid at
                    // first.
                    for (int i = 6; i < f_arrange.getChildCount(); i++) {
                        f_arrange.getChildAt(i).setVisibility(View.GONE);
                    }
                } else {
                    if (dropUp == null){
                        dropUp = getResources().getDrawable(R.drawable.v_arrowtop);
                        dropUp.setBounds(0,0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
                    }
                    tv_arrange.setCompoundDrawables(null,null,dropUp,null);
                    for (int i = 6; i < f_arrange.getChildCount(); i++) {
                        f_arrange.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
                // The flag is flipped after the new state is applied, so the next click takes the
                // other branch.
                columnExpend = !columnExpend;
            }
        } else if (view.getId() == R.id.left) {
            // Reset clears the selections, the search text and the filter fields but sends no
            // request; the list keeps its contents until confirm.
            f_arrange.clearCheck();
            f_time.clearCheck();
            f_importance.clearCheck();
            f_status.clearCheck();
            et_search.setText("");
            startTime = "";
            endTime = "";
            topicStatus = "";
            topicImportant = "";
            topicNewsClass = "";
        } else if (view.getId() == R.id.right) {
            // Confirm reads the checked button in each group, maps its label to a filter value,
            // then refreshes from page 1.
            drawer_layout.closeDrawers();
            RadioButton arrangeButton = null;
            RadioButton timeButton = null;
            RadioButton statusButton = null;
            RadioButton importanceButton = null;
            // -1 is the group's value when no button is checked; that group's filter then becomes
            // empty.
            if (f_arrange.getCheckedRadioButtonId() != -1) {
                arrangeButton = f_arrange.findViewById(f_arrange.getCheckedRadioButtonId());
            }
            if (f_time.getCheckedRadioButtonId() != -1) {
                timeButton = f_time.findViewById(f_time.getCheckedRadioButtonId());
            }
            if (f_status.getCheckedRadioButtonId() != -1) {
                statusButton = f_status.findViewById(f_status.getCheckedRadioButtonId());
            }
            if (f_importance.getCheckedRadioButtonId() != -1) {
                importanceButton = f_importance.findViewById(f_importance.getCheckedRadioButtonId());
            }
            if (arrangeButton != null){
                String arrangeStr = arrangeButton.getText().toString();
                if (arrangeStr != null) {
                    // "全部" means no filter; any other column label is sent as its display text,
                    // not as its key.
                    if (arrangeStr.equals("全部")) {
                        topicNewsClass = "";
                    } else {
                        topicNewsClass = arrangeStr;
                    }
                } else {
                    topicNewsClass = "";
                }
            } else {
                topicNewsClass = "";
            }
            if (timeButton != null) {
                String timeStr = timeButton.getText().toString();
                if (timeStr != null) {
                    if (timeStr.equals("全部")) {
                        startTime = "";
                        endTime = "";
                    } else if (timeStr.equals("今天")) {
                        startTime = TimeUtils.getEndTime() + "00:00:00";
                        endTime = TimeUtils.getEndTimeAll();
                    } else if (timeStr.equals("近一周")) {
                        startTime = TimeUtils.getWeekTimeAll();
                        endTime = TimeUtils.getEndTimeAll();
                    } else if (timeStr.equals("近一年")) {
                        startTime = TimeUtils.getYearTimeAll();
                        endTime = TimeUtils.getEndTimeAll();
                    }
                } else {
                    startTime = "";
                    endTime = "";
                }
            } else {
                startTime = "";
                endTime = "";
            }
            if (statusButton != null) {
                String statusStr = statusButton.getText().toString();
                if (statusStr != null) {
                    if (statusStr.equals("全部")) {
                        topicStatus = "";
                    } else {
                        topicStatus = statusStr;
                    }
                } else {
                    topicStatus = "";
                }
            } else {
                topicStatus = "";
            }
            if (importanceButton != null) {
                String importantStr = importanceButton.getText().toString();
                if (importantStr != null) {
                    if (importantStr.equals("全部")) {
                        topicImportant = "";
                    } else {
                        topicImportant = importantStr;
                    }
                } else {
                    topicImportant = "";
                }
            } else {
                topicImportant = "";
            }
            // autoRefresh runs the refresh listener, which resets currentPage to 1 and requests
            // with the new filters.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * On a non-empty result, builds the column labels as "全部" followed by each enumerated value,
     * in the order given, and adds them as buttons to f_arrange. The down arrow is shown when
     * there are more than six labels, the same limit onClick uses to allow expanding.
     */
    @Override
    public void newClassCompleted(EnumeratedInfo info) {
        if (null != info && null != info.getData() && info.getData().size() > 0) {
            ll_arrange.setVisibility(View.VISIBLE);
            arrangeList.clear();
            newClassNames.clear();
            newClassIds.clear();
            arrangeList = new ArrayList<>();
            arrangeList.add("全部");
            for (EnumeratedInfo.DataBean dataBean : info.getData()) {
                newClassNames.add(dataBean.getEnumeratedValue());
                newClassIds.add(dataBean.getEnumeratedKey());
            }
            if (newClassNames.size() > 0){
                arrangeList.addAll(newClassNames);
            }
            if (arrangeList.size() > 6){
                if (dropDown == null){
                    dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
                    dropDown.setBounds(0,0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
                }
                tv_arrange.setCompoundDrawables(null,null,dropDown,null);
            }
            createRadioButton(arrangeList, f_arrange);
        } else {
            // With no columns returned, the whole column filter section is hidden, so f_arrange
            // stays empty.
            ll_arrange.setVisibility(View.GONE);
        }
    }

    @Override
    public void newClassFailed() {
        // On failure, the column section is hidden, as it is when the result is empty.
        ll_arrange.setVisibility(View.GONE);
    }
}
