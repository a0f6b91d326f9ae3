/*
 * Shows a month calendar with the schedule entries of the selected day listed underneath. onCreate
 * wires the views and records today as the selected date, then initData builds the API client and
 * the adapter and requests the current month's entries. Each response replaces dataBeansList,
 * which holds one DataBean per date, and refills the shared list with the entries whose date
 * equals currentDate. Selecting a day refilters the cached month and requests a new month when the
 * selection crosses into one; returning with RESULT_OK from the create or preview screens requests
 * the same range again.
 */
package com.sytenex.app.ui.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.calendar.adapter.DayEventAdapter;
import com.sytenex.app.ui.calendar.api.GetCalendarListApi;
import com.sytenex.app.ui.calendar.listener.GetCalendarListListener;
import com.sytenex.app.ui.calendar.model.GetCalendarListResp;
import com.sytenex.app.ui.calendar.utils.TimeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

public class DYCalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, View.OnClickListener,
        GetCalendarListListener {
    /**
     * Request codes for the create and preview screens; onActivityResult reloads the month for
     * either of them.
     */
    public static final int CREATE_CALENDAR = 17;
    public static final int UPDATE_CALENDAR = 18;
    private TextView mTextMonthDay;

    private TextView mTextYear;

    private TextView mTextLunar;

    private TextView mTextCurrentDay;

    private CalendarView mCalendarView;

    private RelativeLayout mRelativeTool;

    private CalendarLayout mCalendarLayout;

    private GetCalendarListApi getCalendarListApi;

    private ImageView iv_new, iv_more;

    private RelativeLayout backButton;

    private RecyclerView recyclerView;

    private TextView title;

    private DayEventAdapter dayEventAdapter;

    /**
     * Year handed to showYearSelectLayout; it follows the selected day.
     */
    private int mYear;

    /**
     * Selected date, seeded with today in onCreate and updated on each selection; iv_new passes it
     * on as pickDate.
     */
    private int year, month, day;

    /**
     * Bounds of the month last requested, kept so onActivityResult can request the same range
     * again.
     */
    private String startDateStr = "";

    private String endDateStr = "";

    /**
     * Year plus TimeUtils.getCurrentMonth(month), compared with the first six characters of
     * Calendar.toString() to detect a month change; an empty value makes the next selection
     * refetch.
     */
    private String currentYearMonth = "";

    /**
     * Key matched by exact string equality against DataBean.getDate(), so its format must equal
     * the server's date strings.
     */
    private String currentDate = "";

    /**
     * Whole-month cache from the last successful response, used to refilter locally when the day
     * changes within the month.
     */
    private List<GetCalendarListResp.DataBean> dataBeansList = new ArrayList();

    /**
     * The same instance is given to the adapter and is only cleared and refilled afterwards, so
     * notifyDataSetChanged shows the new contents.
     */
    private List<GetCalendarListResp.DataBean.ListBean> list;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mTextYear = (TextView) findViewById(R.id.tv_year);
        mTextLunar = (TextView) findViewById(R.id.tv_lunar);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        iv_new = (ImageView) findViewById(R.id.iv_new);
        title = (TextView) findViewById(R.id.title);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        // Toggles the year picker: opening it expands the layout first and titles the screen with
        // the year; closing it restores the year-and-month title.
        iv_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!DYCalendarActivity.this.mCalendarView.isYearSelectLayoutVisible()) {
                    if (!DYCalendarActivity.this.mCalendarLayout.isExpand()) {
                        DYCalendarActivity.this.mCalendarLayout.expand();
                    }

                    DYCalendarActivity.this.mCalendarView.showYearSelectLayout(DYCalendarActivity.this.mYear);
                    DYCalendarActivity.this.title.setText(DYCalendarActivity.this.mYear + "年");
                } else {
                    DYCalendarActivity.this.mCalendarView.closeYearSelectLayout();
                    if (DYCalendarActivity.this.year != 0 && DYCalendarActivity.this.month != 0) {
                        DYCalendarActivity.this.title.setText(DYCalendarActivity.this.year + "年" + DYCalendarActivity.this.month + "月");
                    } else {
                        DYCalendarActivity.this.title.setText(DYCalendarActivity.this.mCalendarView.getCurYear() + "年" + DYCalendarActivity.this.mCalendarView.getCurMonth() + "月");
                    }
                }

            }
        });
        iv_new.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Jumps back to today, but only while the year picker is hidden.
        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!DYCalendarActivity.this.mCalendarView.isYearSelectLayoutVisible()) {
                    DYCalendarActivity.this.mCalendarView.scrollToCurrent();
                }

            }
        });
        this.mCalendarLayout = (CalendarLayout) this.findViewById(R.id.calendarLayout);
        this.mCalendarView.setOnCalendarSelectListener(this);
        this.mCalendarView.setOnYearChangeListener(this);
        this.mTextYear.setText(String.valueOf(this.mCalendarView.getCurYear()));
        this.mYear = this.mCalendarView.getCurYear();
        this.mTextMonthDay.setText(this.mCalendarView.getCurMonth() + "月" + this.mCalendarView.getCurDay() + "日");
        this.mTextLunar.setText("今日");
        this.mTextCurrentDay.setText(String.valueOf(this.mCalendarView.getCurDay()));
        this.mCalendarView.setFixMode();
        title.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        year = mCalendarView.getCurYear();
        month = mCalendarView.getCurMonth();
        day = mCalendarView.getCurDay();
        // Seeded with the month initData requests, so a selection inside this month does not fetch
        // it again.
        currentYearMonth = year + TimeUtils.getCurrentMonth(month);
        this.initData();
    }

    protected int setLayoutId() {
        return R.layout.activity_dycalendar;
    }


    protected void initData() {
        this.getCalendarListApi = new GetCalendarListApi(this);
        int currentYear = this.mCalendarView.getCurYear();
        int currentMonth = this.mCalendarView.getCurMonth();
        list = new ArrayList<GetCalendarListResp.DataBean.ListBean>();

        // Range covers the first to the last day of today's month, each with a midnight time
        // suffix.
        startDateStr = currentYear + "-" + TimeUtils.getFirstDayOfMonth(currentMonth) + " 00:00:00";
        endDateStr = currentYear + "-" + TimeUtils.getLastDayOfMonth(currentMonth) + " 00:00:00";

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list starts on today's entries.
        currentDate = TimeUtils.getCurrentDay() + " 00:00:00";

        dayEventAdapter = new DayEventAdapter(this, currentDate, list);
        recyclerView.setAdapter(dayEventAdapter);
        // Opens the preview for the tapped entry's scId; the UPDATE_CALENDAR code makes a
        // RESULT_OK return reload the month.
        dayEventAdapter.setItemClickListener(new DayEventAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(DYCalendarActivity.this, CalendarPreviewActivity.class);
                intent.putExtra("scId", list.get(position).getScId());
                startActivityForResult(intent, UPDATE_CALENDAR);
            }
        });

        // User sub, tenantid and platUrl come from stored preferences, defaulting to an empty
        // string; the answer arrives through getCalendarListSuccess or getCalendarListFailed on
        // this listener.
        getCalendarListApi.getCalendarList(UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(this, "tenantid", ""), startDateStr, endDateStr,
                SPUtils.getString(this, "platUrl", ""));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.iv_new) {
            Intent intent = new Intent(this, CalendarCreateActivity.class);
            intent.putExtra("pickDate", TimeUtils.getDate(year, month, day));
            startActivityForResult(intent, CREATE_CALENDAR);
        } else if (v.getId() == R.id.backButton) {
            finish();
        }

    }

    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0);
        return calendar;
    }

    public void onCalendarOutOfRange(Calendar calendar) {
    }

    /**
     * Updates the header, rebuilds the day list from the cached month, then fetches the month if
     * it changed, in that order.
     */
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        this.mTextLunar.setVisibility(View.VISIBLE);
        this.mTextYear.setVisibility(View.VISIBLE);
        this.mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        this.mTextYear.setText(String.valueOf(calendar.getYear()));
        this.mTextLunar.setText(calendar.getLunar());
        this.mYear = calendar.getYear();
        year = calendar.getYear();
        month = calendar.getMonth();
        day = calendar.getDay();
        // The day goes through the same helper as the month, so both parts of the key are
        // formatted alike.
        currentDate = year + "-" + TimeUtils.getCurrentMonth(month) + "-" + TimeUtils.getCurrentMonth(day) + " 00:00:00";
        // With an empty cache the list is left as it was; otherwise it is refilled from the first
        // DataBean whose date matches, or left empty if none matches.
        if (dataBeansList.size() > 0) {
            list.clear();
            for (GetCalendarListResp.DataBean dataBean : dataBeansList) {
                if (dataBean.getDate().equals(currentDate)) {
                    list.addAll(dataBean.getList());
                    break;
                }
            }
            dayEventAdapter.setDay(currentDate);
            dayEventAdapter.notifyDataSetChanged();
        }

        // When the month changed, the local refilter above ran against the old month's cache; the
        // success callback filters again once the new month arrives. currentYearMonth is updated
        // right after sending, and a failure resets it.
        String calendarYearMonthStr = calendar.toString().substring(0, 6);
        if (!currentYearMonth.equals(calendarYearMonthStr)) {
            startDateStr = year + "-" + TimeUtils.getFirstDayOfMonth(month) + " 00:00:00";
            endDateStr = year + "-" + TimeUtils.getLastDayOfMonth(month) + " 00:00:00";
            getCalendarListApi.getCalendarList(UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(this, "tenantid", ""), startDateStr, endDateStr,
                    SPUtils.getString(this, "platUrl", ""));
            currentYearMonth = calendarYearMonthStr;
        }
        title.setText(year + "年" + month + "月");
    }

    /**
     * Only the year picker's title follows the year change; the normal title is set on selection.
     */
    public void onYearChange(int year) {
        if (this.mCalendarView.isYearSelectLayoutVisible()) {
            this.title.setText(String.valueOf(year) + "年");
        }

    }

    @Override
    public void getCalendarListSuccess(GetCalendarListResp data) {
        // A non-empty response replaces the cache and collects every DataBean matching
        // currentDate; a null or empty response clears both lists.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            dataBeansList.clear();
            dataBeansList.addAll(data.getData());
            list.clear();
            for (GetCalendarListResp.DataBean dataBean : data.getData()) {
                if (dataBean.getDate().equals(currentDate)) {
                    list.addAll(dataBean.getList());
                    dayEventAdapter.setDay(currentDate);
                }
            }
            dayEventAdapter.notifyDataSetChanged();
        } else {
            dataBeansList.clear();
            list.clear();
            dayEventAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCalendarListFailed() {
        // Cached data stays, but clearing the month key makes any next selection request its month
        // again.
        currentYearMonth = "";
    }

    /**
     * 处理ActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //重新获取一遍列表
        if (resultCode == Activity.RESULT_OK) {
            // Reloads the range in startDateStr and endDateStr, which is the month of the last
            // request.
            if (requestCode == CREATE_CALENDAR || requestCode == UPDATE_CALENDAR) {
                getCalendarListApi.getCalendarList(UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(this, "tenantid", ""), startDateStr, endDateStr,
                        SPUtils.getString(this, "platUrl", ""));
            }
        }
    }
}
