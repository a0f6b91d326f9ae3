/*
 * Builds a calendar card: a week-only calendar view limited to the current month and the next two,
 * with days that have calendar entries marked. getView inflates the card, sets its title from the
 * module list and configures the range and click behaviour. It then requests entries from the
 * first day of this month to the last day of the month two ahead. The success callback turns each
 * entry's date into a marked day on the view the callback captured.
 */
package com.sytenex.app.ui.newwork.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.calendar.activity.DYCalendarActivity;
import com.sytenex.app.ui.calendar.api.GetCalendarListApi;
import com.sytenex.app.ui.calendar.listener.GetCalendarListListener;
import com.sytenex.app.ui.calendar.model.GetCalendarListResp;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardCalendarView {
    private static WeakReference<View> calendar_view_weak;
    /**
     * One pattern is used both to parse entry dates and to format the query bounds.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Setup is synchronous and the marks arrive later; the listener holds the local view directly
     * and does not go through the weak reference.
     */
    public static View getView(final Context context) {
        View view = View.inflate(context, R.layout.view_card_rili, null);
        calendar_view_weak = new WeakReference<>(view);

        List<ViewCardInfo> allCardList = CardViewItemUtil.getAllCardList();

        if (allCardList.size() != 0)
            for (ViewCardInfo viewCardInfo : allCardList) {
                if ("SmartCalendar".equals(viewCardInfo.getMoudleId())) {//日历
                    ((TextView) view.findViewById(R.id.name)).setText(viewCardInfo.getMoudleName());
                    break;
                }
            }
        CalendarLayout calendarLayout = view.findViewById(R.id.calendarLayout);
        calendarLayout.setModeOnlyWeekView();
        Calendar calendar = Calendar.getInstance();
        Calendar rangeEnd = (Calendar) calendar.clone();
        // Calendar.MONTH is 0-based, hence the +1. Starting in November, the range runs from day 1
        // of November to the last day of January of the next year.
        rangeEnd.add(Calendar.MONTH, 2);
        ((CalendarView) view.findViewById(R.id.calendarView)).setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                1, rangeEnd.get(Calendar.YEAR), rangeEnd.get(Calendar.MONTH) + 1, rangeEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
        ((CalendarView) view.findViewById(R.id.calendarView)).scrollToCurrent();
        // As in the other cards, cardPage mode shows the add marker and removes the "more"
        // navigation.
        if (CardViewItemUtil.cardPage) {
            view.findViewById(R.id.add).setVisibility(View.VISIBLE);
            view.findViewById(R.id.more).setOnClickListener(null);
        } else {
            view.findViewById(R.id.add).setVisibility(View.GONE);
            view.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.getContext().startActivity(new Intent(view.getContext(), DYCalendarActivity.class));
                }
            });
        }

        Calendar to = Calendar.getInstance();
        // Day 0 of month+3 rolls back to the last day of month+2 at midnight. With month index 10
        // (November), month 13, day 0 gives the last day of January of the next year.
        to.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 3, 0, 0, 0, 0);
        // The query start keeps the first eight characters "yyyy-MM-" of the formatted current
        // time and appends "01 00:00:00", which is the first day of this month. Example:
        // "2024-05-17 10:00:00" becomes "2024-05-01 00:00:00".
        new GetCalendarListApi(new GetCalendarListListener() {
            @Override
            public void getCalendarListSuccess(GetCalendarListResp calendarListResp) {
                // A null or empty response marks nothing and leaves the view unchanged.
                if (calendarListResp != null && calendarListResp.getData() != null && calendarListResp.getData().size() > 0) {

                    // Keys are the marked day's toString, so several entries on the same day
                    // collapse into one mark.
                    Map<String, com.haibin.calendarview.Calendar> weekMap = new HashMap<>();
                    List<GetCalendarListResp.DataBean> datas = calendarListResp.getData();
                    for (int i = 0; i < datas.size(); i++) {
                        String date_str = datas.get(i).getDate();
                        // Entry dates are expected to start with yyyy-MM-dd and have at least 11
                        // characters. The full string must then match the "yyyy-MM-dd HH:mm:ss"
                        // pattern to parse.
                        String[] split = date_str.substring(0, 11).split("-");
                        if (split != null && split.length >= 3) {
                            try {
                                Date date = sdf.parse(date_str);
                                // The deprecated Date getters count years from 1900 and months
                                // from 0, hence the +1900 and +1. Every marked day gets the same
                                // colour and empty text.
                                weekMap.put(getSchemeCalendar(date.getYear() + 1900, date.getMonth() + 1, date.getDate(), 0xFFFF9B11, "").toString(),
                                        getSchemeCalendar(date.getYear() + 1900, date.getMonth() + 1, date.getDate(), 0xFFFF9B11, ""));
                            } catch (ParseException e) {
                                // An entry that fails to parse is skipped, and the remaining
                                // entries are still marked.
                                e.printStackTrace();
                            }
                        }
                    }
                    ((CalendarView) view.findViewById(R.id.calendarView)).setSchemeDate(weekMap);
                }
            }

            // On failure the week view simply stays unmarked.
            @Override
            public void getCalendarListFailed() {

            }
        }).getCalendarList(UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(context, "tenantid", ""), sdf.format(calendar.getTime()).substring(0, 8) + "01 00:00:00", sdf.format(to.getTime()), SPUtils.getString(context, "platUrl", ""));
        return view;
    }

    /**
     * Returns the weekday character for today plus add days. DAY_OF_WEEK runs from 1 (Sunday) to
     * 7, so index i-1 selects from "日" to "六". The lenient Calendar rolls past the end of the
     * year.
     */
    private static String getWeek(int add) {
        String week = "";
        String[] strs = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + add);
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        week = strs[i - 1];

        return week;
    }

    /**
     * Returns the day of month for today plus add days, e.g. add=1 on a month's last day gives
     * "1".
     */
    private static String getDate(int add) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + add);
        int i = calendar.get(Calendar.DAY_OF_MONTH);
        return String.valueOf(i);
    }

    /**
     * Expects a 1-based month, as the caller passes it.
     */
    private static com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }
}
