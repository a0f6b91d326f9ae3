/*
 * Lets the user compose a calendar event: content, start and end times, an all-day flag, a place,
 * reminder codes, weekday repeat codes and invited members. onCreate reads the caller's extras,
 * derives default times, wires four date pickers and starts a location lookup. startTime, endTime,
 * remindList, repeatList and memberList are shared state: the pickers, the sub-screens opened with
 * startActivityForResult (answered in onActivityResult) and the finish handler in onClick all read
 * or replace them. On finish the event is either posted through AddCalendarApi or, when opened
 * from a topic, serialized to JSON and handed back to the caller unsent.
 */
package com.sytenex.app.ui.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.model.ShareDetailsReq;
import com.alnelix.bizbase.model.ShareDetailsResp;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.topic.share.api.ShareTopicDetailsApi;
import com.dy.vertiness.topic.share.listener.ShareTopicDetailsListener;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.calendar.api.AddCalendarApi;
import com.sytenex.app.ui.calendar.listener.AddCalendarListener;
import com.sytenex.app.ui.calendar.model.AddCalendarReq;
import com.sytenex.app.ui.calendar.model.CalendarSuccessBean;
import com.sytenex.app.ui.calendar.model.GetCalendarDetailResp;
import com.sytenex.app.ui.calendar.utils.TimeUtils;
import com.sytenex.app.ui.dyim.contactselect.activity.ContactSelectActivityCopy;
import com.sytenex.app.ui.dyim.contactselect.activity.NewContactSelectActivity;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 新建日程页面
 */
public class CalendarCreateActivity extends BaseActivity implements View.OnClickListener,ShareTopicDetailsListener {
    private RelativeLayout rl_add_people, rl_location, rl_remind, rl_repeat, backButton;
    private SwitchView alldaySwitch;
    private TextView tv_start_time, tv_end_time, tv_finish, tv_location, tv_remind, tv_repeat, tv_add_people;
    private LinearLayout ll_content;
    private EditText et_content;
    /**
     * Two pickers take date and minute for timed events and two take a bare date for all-day
     * events; onClick chooses between the pairs by the all-day switch's current state.
     */
    private DatePickDialog ymdhmStartDialog, ymdhmEndDialog, ymdStartDialog, ymdEndDialog;

    /**
     * Request codes for the sub-screens; the contact picker uses the literal 1 instead, and
     * onActivityResult dispatches on all five values.
     */
    private static final int BDMAP_CODE = 17, REMIND_CODE = 18, REPEAT_CODE = 19, PERSON_CODE=20;
    //百度地图经纬度
    private String topicLongitude = "";
    /**
     * Coordinates are kept as strings; an empty string means no coordinate is known, and the
     * finish handler then leaves latitude and longitude unset in the request.
     */
    private String topicLatitude = "";
    /**
     * Place name from the automatic location fix or from the map picker; it is shown in
     * tv_location, whose text is what the request sends.
     */
    private String topicHapplace = "";
    /**
     * Read from the intent and used only when building the share request after an IM-originated
     * event is created.
     */
    private String teamId = "" ;

    /**
     * Both times use the "yyyy-MM-dd HH:mm" form (16 characters); setStartAndEndTime slices them
     * by fixed index and the finish handler appends ":00" for seconds.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Set by the switch listener and by a prefilled topic request; the finish handler uses this
     * field, not the switch, to decide the all-day flag and the day bounds.
     */
    private boolean isAllDay;
    /**
     * Reminder codes in the range 1..10 as labelled in the label-building loops, with 0 meaning no
     * reminder; onCreate adds the default 3 before any prefill replaces it.
     */
    private ArrayList<Integer> remindList = new ArrayList<>();
    /**
     * Weekday codes 1..7 (Monday through Sunday by their labels), with 0 meaning the event does
     * not repeat; any change of times that stretches the event past 24 hours resets it to [0].
     */
    private ArrayList<Integer> repeatList = new ArrayList<>();

    ShareTopicDetailsApi shareTopicDetailsApi;
    private LocationClient locationClient;
    /**
     * Every member of the topic, offered to PinyinMoldActivity; their checked flags are rewritten
     * in place before each launch.
     */
    private ArrayList<MoldInfo> persons;

    /**
     * An AddCalendarReq serialized by a previous finish of this screen in topic mode, used to
     * prefill the form.
     */
    private String reqJson;
    /**
     * Members already chosen for the topic; it pre-checks entries in persons, fills memberList,
     * and is returned to the caller in topic mode.
     */
    private ArrayList<MoldInfo> canyurenList;

    private boolean isFromTopic;

    /**
     * Shown while the create request is in flight and dismissed by both API callbacks, so the
     * button cannot leave it stuck on screen.
     */
    private MiniDialog loadingDialog;
    /**
     * A "yyyy-M-d" style date that seeds the default times; when the caller gives none it is built
     * from today, e.g. month 3 day 5 of year Y becomes "Y-3-5" with no zero padding.
     */
    private String pickDate = "";

    GetCalendarDetailResp.DataBean dataBean = null;

    /**
     * When true, success returns an IM attachment and posts a share request instead of a bare
     * RESULT_OK.
     */
    private boolean isFromIM = false;
    /**
     * Names parallel to memberList, passed back to the new contact picker so the previous
     * selection is shown again.
     */
    private ArrayList<String> nameList = new ArrayList<>();
    ArrayList<String> memberList = new ArrayList<>(); //选人之后成员id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the intent is read, because the topic prefill and
        // setStartAndEndTime write straight into them.
        super.onCreate(savedInstanceState);
        // The activity is its own listener for the share request, whose callbacks are empty, so
        // the result of the share is not acted on.
        this.shareTopicDetailsApi = new ShareTopicDetailsApi(this);

        loadingDialog = MiniDialog.build(this);

        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);

        alldaySwitch = (SwitchView) findViewById(R.id.alldaySwitch);

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        et_content = (EditText) findViewById(R.id.et_content);

        rl_add_people = (RelativeLayout) findViewById(R.id.rl_add_people);
        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        tv_location = (TextView) findViewById(R.id.tv_location);
        rl_remind = (RelativeLayout) findViewById(R.id.rl_remind);
        tv_remind = (TextView) findViewById(R.id.tv_remind);
        rl_repeat = (RelativeLayout) findViewById(R.id.rl_repeat);
        tv_repeat = (TextView) findViewById(R.id.tv_repeat);

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_add_people = findViewById(R.id.tv_add_people);
        backButton.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        ll_content.setOnClickListener(this);

        if (getIntent() != null) {
            pickDate = getIntent().getStringExtra("pickDate");
            isFromIM = getIntent().getBooleanExtra("isFromIm",false);  //判断是否从IM跳转过来
            teamId = getIntent().getStringExtra("teamId");
            // No date from the caller means today is used as the base day for the default times.
            if (TextUtils.isEmpty(pickDate)) {
                String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
                int i1 = Calendar.getInstance().get(Calendar.MONTH) + 1;
                String currentMonth = String.valueOf(i1);
                String currentDay = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                pickDate = currentYear + "-" + currentMonth + "-" + currentDay;
            }
            // Must run after pickDate is settled and before the ymdhm pickers are built, since
            // those parse startTime and endTime once at build time.
            initOriginalData();

            // The extra key is spelled "formTopic"; a caller using any other spelling leaves topic
            // mode off.
            isFromTopic = getIntent().getBooleanExtra("formTopic", false);
            if (isFromTopic) {//大队活动
                // Enter animation for topic mode; the overridden finish plays the matching exit
                // animation.
                overridePendingTransition(R.anim.r_push_in, R.anim.v_anim_no);
                ((ImageView) findViewById(R.id.ivBack)).setImageResource(R.drawable.v_cha5);
                this.reqJson = getIntent().getStringExtra("reqJson");
                // Both lists arrive as Parcelable MoldInfo lists and either may be null when the
                // caller omits them.
                this.persons = getIntent().getParcelableArrayListExtra("persons");//大队activity全部，选人
                canyurenList = getIntent().getParcelableArrayListExtra("canyurenList");//已经参与此活动的人员，不能从list中过滤，可根据此列表标记选中人


            }

        }


        // First render of the default times, using the switch's initial state rather than
        // isAllDay.
        setStartAndEndTime();

        // Turning all-day on or off redraws the times in the other format and replaces any custom
        // reminders with a single default: 7 (same day at 9:00) for all-day, 3 (15 minutes before)
        // otherwise; startTime and endTime themselves are left unchanged.
        alldaySwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The listener applies the new state itself by calling toggleSwitch before
                // redrawing, since setStartAndEndTime reads isOpened().
                alldaySwitch.toggleSwitch(true);
                setStartAndEndTime();
                remindList.clear();
                remindList.add(7);
                isAllDay = true;
                tv_remind.setText("当天（9:00），应用内提醒");

            }

            @Override
            public void toggleToOff(SwitchView view) {
                alldaySwitch.toggleSwitch(false);
                setStartAndEndTime();
                remindList.clear();
                remindList.add(3);
                isAllDay = false;
                tv_remind.setText("15分钟前，应用内提醒");
            }
        });


        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        rl_add_people.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        rl_remind.setOnClickListener(this);
        rl_repeat.setOnClickListener(this);


        // Built after initOriginalData so the date-and-minute pickers open on the default start
        // and end.
        initYmdhmStartDialog();
        initYmdhmEndDialog();

        initYmdStartDialog();
        initYmdEndDialog();

        // The lookup runs asynchronously; its callback later writes the place and coordinates
        // whenever a fix arrives.
        getLocation();

        //默认提醒为15分钟前，默认不重复
        remindList.add(3);
        // Defaults: one reminder 15 minutes before and no repeat; the topic prefill below replaces
        // them when the caller supplies lists.
        repeatList.add(0);
        //不为空，初始化dayProgramReq数据
        if (isFromTopic) {

            //初始化数据
            if (!TextUtils.isEmpty(reqJson)) {
                // Prefill only happens in topic mode with a non-empty reqJson; a null parse result
                // leaves every default in place.
                AddCalendarReq req = new Gson().fromJson(reqJson, AddCalendarReq.class);
                if (req != null) {

                    if (!TextUtils.isEmpty(req.getScContent())) {
                        et_content.setText(req.getScContent());
                    }

                    if (!TextUtils.isEmpty(req.getLocation())) {
                        tv_location.setText(req.getLocation());
                        // Coordinates are turned back into strings so they round-trip through
                        // Double.parseDouble in the finish handler.
                        topicLongitude = req.getLongitude() + "";
                        topicLatitude = req.getLatitude() + "";
                    }
                    // 1 is the value the finish handler writes for all-day, so a round-tripped
                    // request restores the same switch state.
                    isAllDay = req.getAllDayFlag() == 1;
                    alldaySwitch.setOpened(isAllDay);

                    //这儿的开始和结束时间为具体时分
                    if (!TextUtils.isEmpty(req.getStartDateStr()) && req.getStartDateStr().length() >= 16) {
                        // The stored request carries seconds ("yyyy-MM-dd HH:mm:ss"); keeping the
                        // first 16 characters returns to the field format, e.g. "… 09:30:00"
                        // becomes "… 09:30".
                        startTime = req.getStartDateStr().substring(0, 16);
                    }

                    if (!TextUtils.isEmpty(req.getEndDateStr()) && req.getEndDateStr().length() >= 16) {
                        endTime = req.getEndDateStr().substring(0, 16);
                    }

                    // Redraw because startTime, endTime and the switch may all have just changed.
                    setStartAndEndTime();

                    //初始化重复提醒
                    if ((req.getDateCycleList() != null) && (req.getDateCycleList().size() != 0)) {
                        // Label rule: a 0 anywhere means no repeat, all seven codes mean every
                        // day, otherwise sorted weekday labels are joined with "、"; e.g. [3, 1]
                        // sorts to [1, 3] and shows "周一、周三重复".
                        repeatList.clear();
                        repeatList.addAll(req.getDateCycleList());
                        if (repeatList.contains(0)) {
                            tv_repeat.setText("不重复");
                        } else {
                            Collections.sort(repeatList);
                            if (repeatList.size() == 7) {
                                tv_repeat.setText("每天重复");
                            } else {
                                String result = "";
                                for (int repeat : repeatList) {
                                    if (repeat == 1) {
                                        result = result + "周一、";
                                    } else if (repeat == 2) {
                                        result = result + "周二、";
                                    } else if (repeat == 3) {
                                        result = result + "周三、";
                                    } else if (repeat == 4) {
                                        result = result + "周四、";
                                    } else if (repeat == 5) {
                                        result = result + "周五、";
                                    } else if (repeat == 6) {
                                        result = result + "周六、";
                                    } else if (repeat == 7) {
                                        result = result + "周日、";
                                    }
                                }

                                //截取、

                                if (result.length() > 1) {
                                    // Drops the trailing "、"; if no code matched a label the
                                    // result stays empty and only "重复" is shown.
                                    result = result.substring(0, result.length() - 1);
                                }

                                tv_repeat.setText(result + "重复");

                            }
                        }
                    }

                    //初始化提醒
                    if (getIntent() != null) {
                        // The reminder codes come from the separate "remindList" extra that the
                        // finish handler returns beside reqJson, not from the request JSON.
                        ArrayList<Integer> integerArrayList = getIntent().getIntegerArrayListExtra("remindList");
                        if ((integerArrayList != null) && (integerArrayList.size() != 0)) {
                            remindList.clear();
                            remindList.addAll(integerArrayList);
                            // Same rule as the repeat label: 0 means none; otherwise labels follow
                            // ascending code order and each keeps its trailing "，" before the
                            // suffix, e.g. [3, 1] shows "开始时，15分钟前，应用内提醒".
                            if (remindList.contains(0)) {
                                tv_remind.setText("无提醒");
                            } else {
                                Collections.sort(remindList);
                                String remindSelected = "";
                                for (int remind : remindList) {
                                    if (remind == 1) {
                                        remindSelected = remindSelected + "开始时，";
                                    } else if (remind == 2) {
                                        remindSelected = remindSelected + "5分钟前，";
                                    } else if (remind == 3) {
                                        remindSelected = remindSelected + "15分钟前，";
                                    } else if (remind == 4) {
                                        remindSelected = remindSelected + "30分钟前，";
                                    } else if (remind == 5) {
                                        remindSelected = remindSelected + "1小时前，";
                                    } else if (remind == 6) {
                                        remindSelected = remindSelected + "1天前，";
                                    } else if (remind == 7) {
                                        remindSelected = remindSelected + "当天（9:00），";
                                    } else if (remind == 8) {
                                        remindSelected = remindSelected + "一天前（9:00），";
                                    } else if (remind == 9) {
                                        remindSelected = remindSelected + "两天前（9:00），";
                                    } else if (remind == 10) {
                                        remindSelected = remindSelected + "一周前（9:00），";
                                    }
                                }

                                tv_remind.setText(remindSelected + "应用内提醒");
                            }
                        }
                    }

                    //添加参与人员
                    if ((canyurenList != null) && (canyurenList.size() != 0)) {

                        for (MoldInfo moldInfo : canyurenList) {
                            // memberList is still empty here, so it ends up holding exactly the
                            // ids of canyurenList.
                            memberList.add(moldInfo.getId());
                        }

                        // The summary names only the first participant and the total count, e.g.
                        // three people starting with A show "邀请A等3人".
                        tv_add_people.setText("邀请" + canyurenList.get(0).getName() + "等" +
                                canyurenList.size() + "人");
                    } else {
                        tv_add_people.setText("");
                        tv_add_people.setHint("邀请参与人");
                    }

                }
            }
        }


    }

    /**
     * Takes the current hour on pickDate, adds one hour for the start and one more for the end,
     * then keeps the first 13 characters (date and hour) and appends ":00"; e.g. at hour 14 on day
     * D this gives "D 15:00" and "D 16:00", and at hour 23 the start rolls onto the next day
     * because the hour is added in milliseconds.
     */
    private void initOriginalData() {
        //获取当前时分，将时分+1作为开始时间，+2作为结束时间，分钟置为0

        long startMills = TimeUtils.getTimeMills(pickDate + " " + TimeUtils.getCurrentHours()) + 60 * 60 * 1000;
        long endMills = startMills + 60 * 60 * 1000;

        startTime = TimeUtils.timeStampToDate(startMills).substring(0, 13) + ":00";
        endTime = TimeUtils.timeStampToDate(endMills).substring(0, 13) + ":00";

    }

    /**
     * 重置开始时间和结束时间的显示
     */
    private void setStartAndEndTime() {
        // All-day shows the date and weekday on two lines; timed events put the weekday after the
        // date and the clock time on the second line. Times in the current year drop the year,
        // since substring(5, 10) keeps "MM-dd" and substring(11, 16) keeps "HH:mm".
        if (alldaySwitch.isOpened()) {
            if (TimeUtils.isThisYear(startTime)) {
                if (startTime.length() >= 10) {
                    tv_start_time.setText(startTime.substring(5, 10) + "\n" + TimeUtils.getWeek(startTime));
                }
            } else {
                if (startTime.length() >= 10) {
                    tv_start_time.setText(startTime.substring(0, 10) + "\n" + TimeUtils.getWeek(startTime));
                }
            }
            if (TimeUtils.isThisYear(endTime)) {
                if (endTime.length() >= 10) {
                    tv_end_time.setText(endTime.substring(5, 10) + "\n" + TimeUtils.getWeek(endTime));
                }
            } else {
                if (endTime.length() >= 10) {
                    tv_end_time.setText(endTime.substring(0, 10) + "\n" + TimeUtils.getWeek(endTime));
                }
            }
        } else {
            if (TimeUtils.isThisYear(startTime)) {
                if (startTime.length() >= 10) {
                    tv_start_time.setText(startTime.substring(5, 10) + " " + TimeUtils.getWeek(startTime) + "\n" + startTime.substring(11, 16));
                }
            } else {
                if (startTime.length() >= 10) {
                    tv_start_time.setText(startTime.substring(0, 10) + " " + TimeUtils.getWeek(startTime) + "\n" + startTime.substring(11, 16));
                }
            }
            if (TimeUtils.isThisYear(endTime)) {
                if (endTime.length() >= 10) {
                    tv_end_time.setText(endTime.substring(5, 10) + " " + TimeUtils.getWeek(endTime) + "\n" + endTime.substring(11, 16));
                }
            } else {
                if (endTime.length() >= 10) {
                    tv_end_time.setText(endTime.substring(0, 10) + " " + TimeUtils.getWeek(endTime) + "\n" + endTime.substring(11, 16));
                }
            }
        }
    }

    /**
     * Bottom-aligned, full-width picker for a timed start, limited to a 10-year range and opened
     * on the startTime parsed at build time; a parse failure leaves the initial date null.
     */
    private void initYmdhmStartDialog() {

        ymdhmStartDialog = new DatePickDialog(this);

        ymdhmStartDialog.setCanceledOnTouchOutside(true);
        Window window = ymdhmStartDialog.getWindow();
        if (window != null) {
            //底部显示
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        //设置可以显示的年份范围
        ymdhmStartDialog.setYearLimt(10);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date startDate = null;
        try {
            startDate = dateFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ymdhmStartDialog.setStartDate(startDate);
        ymdhmStartDialog.setType(DateType.TYPE_YMDHM);
        ymdhmStartDialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置日期变更改变监听
        ymdhmStartDialog.setOnChangeLisener(null);
        //设置确认按钮点击确认监听
        ymdhmStartDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                //这儿就回调时间了
                try {
                    // Formats the pick into the field format so it can be compared to endTime
                    // through TimeUtils.getTimeMills.
                    String startStr = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(date);
                    // A start later than the end is refused and startTime keeps its old value; a
                    // start equal to the end is accepted.
                    if (TimeUtils.getTimeMills(startStr) > TimeUtils.getTimeMills(endTime)) {
                        Toast.makeText(CalendarCreateActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    startTime = startStr;
                    // Events longer than 24 hours (86,400,000 ms) cannot repeat, the same limit
                    // the repeat row enforces, so repeat is forced back to none; e.g. 09:00 to
                    // 09:01 the next day is 86,460,000 ms and resets it.
                    if ((TimeUtils.getTimeMills(endTime) - TimeUtils.getTimeMills(startTime)) > (24 * 60 * 60 * 1000)) {
                        tv_repeat.setText("不重复");
                        repeatList.clear();
                        repeatList.add(0);
                    }

                    setStartAndEndTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Mirror of the start picker for a timed end, opened on endTime, refusing an end earlier than
     * startTime and applying the same 24-hour repeat reset.
     */
    private void initYmdhmEndDialog() {
        ymdhmEndDialog = new DatePickDialog(this);

        ymdhmEndDialog.setCanceledOnTouchOutside(true);
        Window window = ymdhmEndDialog.getWindow();
        if (window != null) {
            //底部显示
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        //设置可以显示的年份范围
        ymdhmEndDialog.setYearLimt(10);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date startDate = null;
        try {
            startDate = dateFormat.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ymdhmEndDialog.setStartDate(startDate);
        ymdhmEndDialog.setType(DateType.TYPE_YMDHM);
        ymdhmEndDialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置日期变更改变监听
        ymdhmEndDialog.setOnChangeLisener(null);
        //设置确认按钮点击确认监听
        ymdhmEndDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                try {
                    String endStr = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(date);

                    // Equal start and end pass this check, matching the start picker.
                    if (TimeUtils.getTimeMills(endStr) < TimeUtils.getTimeMills(startTime)) {
                        Toast.makeText(CalendarCreateActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    endTime = endStr;

                    if ((TimeUtils.getTimeMills(endTime) - TimeUtils.getTimeMills(startTime)) > (24 * 60 * 60 * 1000)) {
                        tv_repeat.setText("不重复");
                        repeatList.clear();
                        repeatList.add(0);
                    }
                    setStartAndEndTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Picker for an all-day start; no initial date is set, and the chosen day is stored as that
     * day at 00:00.
     */
    private void initYmdStartDialog() {

        ymdStartDialog = new DatePickDialog(this);

        ymdStartDialog.setCanceledOnTouchOutside(true);
        Window window = ymdStartDialog.getWindow();
        if (window != null) {
            //底部显示
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        //设置可以显示的年份范围
        ymdStartDialog.setYearLimt(10);

        // 类型
        ymdStartDialog.setType(DateType.TYPE_YMD);
        //设置日期显示格式
        ymdStartDialog.setMessageFormat("yyyy-MM-dd");

        //设置日期变更改变监听
        ymdStartDialog.setOnChangeLisener(null);
        //设置确认按钮点击确认监听
        ymdStartDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {

                try {
                    String startStrYMD = new SimpleDateFormat("yyyy-MM-dd")
                            .format(date);

                    // The candidate start is compared as midnight of the picked day, so picking
                    // the same day as the end is always accepted.
                    if (TimeUtils.getTimeMills(startStrYMD + " 00:00") > TimeUtils.getTimeMills(endTime)) {
                        Toast.makeText(CalendarCreateActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    startTime = startStrYMD + " 00:00";

                    // Example: start at D 00:00 with end at D+1 23:59 spans 47h59m, so repeat
                    // resets to none.
                    if ((TimeUtils.getTimeMills(endTime) - TimeUtils.getTimeMills(startTime)) > (24 * 60 * 60 * 1000)) {
                        tv_repeat.setText("不重复");
                        repeatList.clear();
                        repeatList.add(0);
                    }

                    setStartAndEndTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Picker for an all-day end; the chosen day is stored as that day at 23:59 so the whole day is
     * covered.
     */
    private void initYmdEndDialog() {
        ymdEndDialog = new DatePickDialog(this);

        ymdEndDialog.setCanceledOnTouchOutside(true);
        Window window = ymdEndDialog.getWindow();
        if (window != null) {
            //底部显示
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        //设置可以显示的年份范围
        ymdEndDialog.setYearLimt(10);

        ymdEndDialog.setType(DateType.TYPE_YMD);
        ymdEndDialog.setMessageFormat("yyyy-MM-dd");
        //设置日期变更改变监听
        ymdEndDialog.setOnChangeLisener(null);
        //设置确认按钮点击确认监听
        ymdEndDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                try {
                    String endStrYMD = new SimpleDateFormat("yyyy-MM-dd")
                            .format(date);

                    // Compared as 23:59 of the picked day, so an end on the start's own day is
                    // accepted.
                    if (TimeUtils.getTimeMills(endStrYMD + " 23:59") < TimeUtils.getTimeMills(startTime)) {
                        Toast.makeText(CalendarCreateActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    endTime = endStrYMD + " 23:59";

                    // Start D 00:00 and end D 23:59 span 86,340,000 ms, under the 24-hour limit,
                    // so a single all-day event keeps its repeat.
                    if ((TimeUtils.getTimeMills(endTime) - TimeUtils.getTimeMills(startTime)) > (24 * 60 * 60 * 1000)) {
                        tv_repeat.setText("不重复");
                        repeatList.clear();
                        repeatList.add(0);
                    }
                    setStartAndEndTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Starts a one-shot location lookup that fills the place label and coordinates; the listener
     * is registered and options set before start so the first fix already includes address and POI
     * data.
     */
    private void getLocation() {

        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();

        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A latitude of Double.MIN_VALUE is taken as no fix. The client keeps running
                // until a usable fix arrives or the page is destroyed.
                if (location == null) return;
                // The place name is taken from the first non-empty of: POI region name, first POI
                // address, address string, location description.
                if (Double.MIN_VALUE != location.getLatitude()) {


                    if ((location.getPoiRegion() != null) && !TextUtils.isEmpty(location.getPoiRegion().getName())) {
                        topicHapplace = location.getPoiRegion().getName();
                    } else if ((location.getPoiList() != null) && (location.getPoiList().size() != 0) && !TextUtils.isEmpty(location.getPoiList().get(0).getAddr())) {
                        topicHapplace = location.getPoiList().get(0).getAddr();
                    } else if (!TextUtils.isEmpty(location.getAddrStr())) {
                        topicHapplace = location.getAddrStr();
                    } else if (!TextUtils.isEmpty(location.getLocationDescribe())) {
                        topicHapplace = location.getLocationDescribe();
                    }

                    // Coordinates are stored only when a name was found, so the label and the
                    // coordinates stay in step.
                    if (!TextUtils.isEmpty(topicHapplace)) {
                        tv_location.setText(topicHapplace);
                        //                获取手机当前定位经纬度和城市
                        topicLatitude = location.getLatitude() + "";
                        topicLongitude = location.getLongitude() + "";
                    }


                    // Stops after the first usable fix even when no name could be derived;
                    // onDestroy stops the client in every other case.
                    locationClient.stop();
                }
            }

        });

        option.setCoorType("bd09ll");//这个地图的方法获取的经纬度为百度经纬度，可以直接使用，无需转换，如果需要更改最好和地图一致
        option.setIsNeedAddress(true);//返回当前位置的详细信息
        option.setIsNeedLocationPoiList(true);//返回位置的poi列表
        option.setIsNeedLocationDescribe(true);//是否需要当地信息
        option.setIsNeedAltitude(true);//是否需要海拔
        locationClient.setLocOption(option);
        // Must follow setLocOption so the address and POI options are in force.
        locationClient.start();
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_start_time) {
            // The switch, not isAllDay, picks the picker type, so an all-day start is always
            // snapped to midnight.
            if (alldaySwitch.isOpened()) {
                ymdStartDialog.show();
            } else {
                ymdhmStartDialog.show();
            }
        } else if (view.getId() == R.id.tv_end_time) {
            if (alldaySwitch.isOpened()) {
                ymdEndDialog.show();
            } else {
                ymdhmEndDialog.show();
            }
        } else if (view.getId() == R.id.rl_add_people) {//选人

            // Topic mode picks only from the topic's own members; otherwise the app's contact
            // pickers are used.
            if (isFromTopic) {
                if ((persons != null) && (persons.size() != 0)) {

                    //把所有的人标记状态
                    for (MoldInfo moldInfo : persons) {
                        //初始化moldinfo#isSelected
                        moldInfo.setChecked(false);
                        //是参与人员，标记为true
                        if ((this.canyurenList != null) && (this.canyurenList.size() != 0)) {
                            // Each person is first cleared and then checked if its id appears
                            // among current participants, so marks from an earlier pick do not
                            // linger; the comparison is by id and costs persons × participants
                            // steps.
                            for (MoldInfo personChecked : canyurenList) {
                                if (personChecked.getId().equals(moldInfo.getId())) {
                                    moldInfo.setChecked(true);
                                }
                            }
                        }
                    }

                    //                注意，传多选参数，personAdapter需要
                    Intent intent = new Intent(this, PinyinMoldActivity.class)
                            .putExtra("single", false)
                            .putParcelableArrayListExtra("mold", persons);
                    // The picker receives persons with its checked flags and returns its selection
                    // under "mold", handled in the PERSON_CODE branch.
                    startActivityForResult(intent, PERSON_CODE);
                }else {
                    ToastUtils.showToastInCenter(this, "该选题没有参与人，不能选择人员");
                }
            }else {
                // A stored "addressFunction" flag, true when unset, selects the newer contact
                // picker; both use request code 1 and return "chooseList" and "chooseNameList".
                if(SPUtils.getBoolean(this,"addressFunction",true)){
                    Intent intent = new Intent(this, NewContactSelectActivity.class);
                    //                多选
                    intent.putExtra("isMulti", true);
                    intent.putExtra("rename",false);
                    // The previous selection is passed only when there is one, so a first pick
                    // opens with nothing preselected.
                    if (memberList != null && memberList.size() > 0) {
                        intent.putStringArrayListExtra("selected", memberList);
                        intent.putStringArrayListExtra("selectedName", nameList);
                    }
                    startActivityForResult(intent, 1);
                }else {
                    Intent intent = new Intent(this, ContactSelectActivityCopy.class);
                    intent.putExtra("isMulti", true);
                    intent.putExtra("isFromDucp", true);
                    intent.putExtra("titleStr", "添加成员");
                    startActivityForResult(intent, 1);
                }

            }

        } else if (view.getId() == R.id.rl_location) {
            // The map picker opens at the current coordinates and returns a PoiInfo under "poi".
            BDSelectLocationActivity.startActivity(this, topicLatitude, topicLongitude, BDMAP_CODE);
        }
        else if (view.getId() == R.id.rl_remind) {
            Intent intent_remind = new Intent(this, CalendarRemindActivity.class);
            // isAllDay is passed so the reminder screen knows which set of reminder options
            // applies, alongside the current codes.
            intent_remind.putExtra("isAllDay", isAllDay);
            intent_remind.putIntegerArrayListExtra("remindList", remindList);
            startActivityForResult(intent_remind, REMIND_CODE);
        } else if (view.getId() == R.id.rl_repeat) {
            // Repeat is only offered for events of at most 24 hours, the same threshold the
            // pickers use when they reset repeat.
            if ((TimeUtils.getTimeMills(endTime) - TimeUtils.getTimeMills(startTime)) > (24 * 60 * 60 * 1000)) {
                Toast.makeText(this, "仅支持时长在24小时内的日程重复", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent_repeat = new Intent(this, CalendarRepeatActivity.class);
            intent_repeat.putIntegerArrayListExtra("repeatList", repeatList);
            startActivityForResult(intent_repeat, REPEAT_CODE);
        } else if (view.getId() == R.id.ll_content) {
            et_content.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Tapping anywhere in the content block focuses the editor and asks for the keyboard;
            // 1 is InputMethodManager.SHOW_IMPLICIT.
            inputManager.showSoftInput(et_content, 1);
        } else if (view.getId() == R.id.backButton) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_finish) {  // 创建sc
            // Only blank content is refused; the text is sent untrimmed.
            if (et_content.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "日程内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // The times are checked once more here before the request is built.
            if (TimeUtils.getTimeMills(startTime) > TimeUtils.getTimeMills(endTime)) {
                Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                return;
            }

            // The listener is created up front but is only called if the network path below is
            // taken; topic mode finishes without calling the API.
            AddCalendarApi addCalendarApi = new AddCalendarApi(new AddCalendarListener() {
                @Override
                public void addCalendarSuccess(CalendarSuccessBean message) {
                    if (loadingDialog.isShow) {
                        loadingDialog.doDismiss();
                    }
                    // Anything other than a "SUCCESS" message is reported as a failure and the
                    // screen stays open for another try.
                    if ((message != null) && message.getMessage().equals("SUCCESS")) {
                        Toast.makeText(CalendarCreateActivity.this, "日程创建成功", Toast.LENGTH_SHORT).show();

                        //通知上一页更新日程
                        if (!isFromIM) {
                            // Non-IM callers only need to know that an event was created so they
                            // can reload their list.
                            setResult(RESULT_OK);
                        } else {//如果是IM跳转过来的，分享者还需要创建S2icThreadShare的消息

                            // The IM caller receives the attachment to send into the chat, while a
                            // share request with the same fields is posted to the server; its
                            // outcome is ignored and finish does not wait for it.
                            Intent intent1 = new Intent();//创建返回intent
                            DefaultCustomAttachment customAttachment = getIMCustomAttachment(message);
                            intent1.putExtra("attachment", customAttachment);

                            ShareDetailsReq req = new ShareDetailsReq();
                            req.setTeamId(teamId);
                            req.setCustomType(customAttachment.getCustomType());
                            req.setWorkId(customAttachment.getWorkId());
                            req.setTitle(customAttachment.getTitle());
                            req.setContent(customAttachment.getContent());
                            req.setWorkBaseUrl(customAttachment.getWorkBaseUrl());
                            req.setWorkType(customAttachment.getWorkType());
                            // The column field carries the event location taken from the server
                            // response.
                            req.setColumn(message.getData().getLocation());//地点，IM应用已定义
                            req.setShareUserName(BizInfos.getUserName());// 分享者笔名
                            req.setTime(customAttachment.getTime());
                            //发送请求S2icThreadShare消息
                            shareTopicDetailsApi.shareTopicDetails(req, SPUtils.getString(CalendarCreateActivity.this,
                                    "platUrl", ""));
                            setResult(RESULT_OK, intent1);//返回上一页需要操作，打开IM
                        }
                        // Finishing here also triggers the topic exit animation through the
                        // overridden finish when isFromTopic is set.
                        finish();//返回上页
                    } else {
                        Toast.makeText(CalendarCreateActivity.this, "日程创建失败", Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void addCalendarFailed() {
                    if (loadingDialog.isShow) {
                        loadingDialog.doDismiss();
                    }
                    Toast.makeText(CalendarCreateActivity.this, "日程创建失败", Toast.LENGTH_SHORT).show();
                }
            });


            // Builds the request from the form state; tv_location's text is sent even when no
            // coordinates are known.
            AddCalendarReq calendarReq = new AddCalendarReq();
            calendarReq.setScContent(et_content.getText().toString());
            calendarReq.setLocation(tv_location.getText().toString());

            // Empty coordinates are skipped so Double.parseDouble never sees an empty string.
            if (!TextUtils.isEmpty(topicLatitude)) {
                calendarReq.setLatitude(Double.parseDouble(topicLatitude));
            }
            if (!TextUtils.isEmpty(topicLongitude)) {
                calendarReq.setLongitude(Double.parseDouble(topicLongitude));
            }
            // Appends seconds to reach "yyyy-MM-dd HH:mm:ss"; the all-day branch below replaces
            // both values.
            calendarReq.setStartDateStr(startTime + ":00");
            calendarReq.setEndDateStr(endTime + ":00");

            calendarReq.setCreatorId(UserinfoSP.getInstance().getUserinfo().getSub());
            calendarReq.setTenantId(SPUtils.getString(this, "tenantid", ""));

            if (isAllDay) {
                // All-day events are widened to whole days, re-deriving the dates from startTime
                // and endTime through timeStampToDate2 and appending 00:00:00 and 23:59:59.
                calendarReq.setAllDayFlag(1);

                calendarReq.setStartDateStr(TimeUtils.timeStampToDate2(TimeUtils.getTimeMills(startTime)) + " " + "00:00:00");
                calendarReq.setEndDateStr(TimeUtils.timeStampToDate2(TimeUtils.getTimeMills(endTime)) + " " + "23:59:59");
            } else {
                calendarReq.setAllDayFlag(0);
            }

            // The "no repeat" code 0 is never sent; it becomes an empty cycle list.
            if (repeatList.contains(0)) {
                calendarReq.setDateCycleList(new ArrayList<Integer>());
            } else {
                calendarReq.setDateCycleList(repeatList);
            }

            List<String> noticeTimeList = new ArrayList<>();

            // No reminder is sent as two empty lists.
            if (remindList.contains(0)) {
                calendarReq.setNoticeTimeList(noticeTimeList);
                calendarReq.setNoticeTimeTypeList(new ArrayList<Integer>());
            } else {

                // Every reminder is computed from the start time in milliseconds, so the fixed
                // offsets subtract whole minutes or days.
                long originalTime = TimeUtils.getTimeMills(startTime);

                // The type list and the time list are built from remindList in the same order.
                calendarReq.setNoticeTimeTypeList(remindList);

                // Worked example for a start of D 10:00: code 2 gives D 09:55, code 6 gives D-1
                // 10:00, code 7 gives D 09:00, code 8 takes D 09:00 minus 24 hours to give D-1
                // 09:00, code 10 gives D-7 09:00.
                for (int remind : remindList) {
                    if (remind == 1) {// 开始时
                        noticeTimeList.add(TimeUtils.timeStampToDate3(originalTime));
                    } else if (remind == 2) {//5分钟前
                        noticeTimeList.add(TimeUtils.timeStampToDate3(originalTime - 5 * 60 * 1000));
                    } else if (remind == 3) {
                        noticeTimeList.add(TimeUtils.timeStampToDate3(originalTime - 15 * 60 * 1000));
                    } else if (remind == 4) {
                        noticeTimeList.add(TimeUtils.timeStampToDate3(originalTime - 30 * 60 * 1000));
                    } else if (remind == 5) {
                        noticeTimeList.add(TimeUtils.timeStampToDate3(originalTime - 60 * 60 * 1000));
                    } else if (remind == 6) {
                        noticeTimeList.add(TimeUtils.timeStampToDate3(originalTime - 24 * 60 * 60 * 1000));
                    } else if (remind == 7) {// 当天
                        // Same-day reminders use 09:00 of the start day regardless of the start
                        // hour, so a start before 9:00 gets a reminder after it begins.
                        noticeTimeList.add(TimeUtils.timeStampToDate2(originalTime) + " " + "09:00:00");
                    } else if (remind == 8) {// 一天前
                        noticeTimeList.add(TimeUtils.timeStampToDate3(
                                TimeUtils.getTimeMills(TimeUtils.timeStampToDate2(originalTime) + " " + "09:00") -
                        24 * 60 * 60 * 1000));
                    } else if (remind == 9 ) {// 两天前
                        noticeTimeList.add(TimeUtils.timeStampToDate3(
                                TimeUtils.getTimeMills(TimeUtils.timeStampToDate2(originalTime) + " " + "09:00") -
                                        2 * 24 * 60 * 60 * 1000));
                    } else if (remind == 10) {// 一周前
                        noticeTimeList.add(TimeUtils.timeStampToDate3(
                                TimeUtils.getTimeMills(TimeUtils.timeStampToDate2(originalTime) + " " + "09:00") -
                                        7 * 24 * 60 * 60 * 1000));
                    }
                }
                calendarReq.setNoticeTimeList(noticeTimeList);
            }

            // In topic mode these are the topic participants' ids; otherwise they are the contact
            // picker's ids without the current user.
            calendarReq.setMemberIdList(memberList);

//            发送创建成功回上页
            if (isFromTopic) {
                // Topic mode returns the request as JSON with the reminder codes and participants
                // instead of posting it, and the same extras prefill this screen when it is opened
                // again.
                String dayProgramReqJson = new Gson().toJson(calendarReq);
                setResult(RESULT_OK, new Intent()
                        .putExtra("reqJson", dayProgramReqJson)
                        .putIntegerArrayListExtra("remindList", remindList)
                        .putParcelableArrayListExtra("canyurenList", canyurenList));

                finish();

            } else {
                // The dialog is shown only when not already visible, and both API callbacks
                // dismiss it.
                if (!loadingDialog.isShow) {
                    loadingDialog.show();
                }
                addCalendarApi.addCalendar(calendarReq, SPUtils.getString(this, "platUrl", ""));
            }

        }
    }

    //    创建成功后，S2icThreadShare消息
    private DefaultCustomAttachment getIMCustomAttachment(CalendarSuccessBean message) {
        // Builds the chat attachment from the server's reply: the event id as work id, its content
        // as title, an empty summary, the creator's name, and start and end joined by a comma as
        // the time.
        DefaultCustomAttachment share = new DefaultCustomAttachment();
        share.setCustomType(50);
        share.setWorkId(message.getData().getScId());
        share.setTitle(message.getData().getScContent());
        share.setContent("");//简介

        share.setName(message.getData().getCreator().getUserName());//笔名
        share.setTime(message.getData().getStartDate() + "," + message.getData().getEndDate());
        return share;
    }


    /**
     * Only RESULT_OK results are applied; a cancelled sub-screen leaves every field and label as
     * it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if ((requestCode == BDMAP_CODE) && (data != null)) {
                // A pick without a name is ignored, so the place label and the coordinates are
                // replaced together or not at all.
                PoiInfo poiInfo = data.getParcelableExtra("poi");
                if ((poiInfo != null) && (!TextUtils.isEmpty(poiInfo.getName()))) {
                    topicHapplace = poiInfo.getName();
                    topicLatitude = poiInfo.getLocation().latitude+"";
                    topicLongitude = poiInfo.getLocation().longitude+"";
                    tv_location.setText(topicHapplace);
                }
            } else if ((requestCode == REMIND_CODE) && (data!= null)){
                // The returned codes replace the list, and the label is rebuilt with the same rule
                // onCreate uses.
                ArrayList<Integer> remindList1 = data.getIntegerArrayListExtra("remindList");
                if (remindList1 != null) {
                    remindList.clear();
                    remindList.addAll(remindList1);
                    if (remindList.contains(0)) {
                        tv_remind.setText("无提醒");
                    } else {
                        Collections.sort(remindList);
                        String remindSelected = "";
                        for (int remind : remindList) {
                            if (remind == 1) {
                                remindSelected = remindSelected + "开始时，";
                            } else if (remind == 2) {
                                remindSelected = remindSelected + "5分钟前，";
                            } else if (remind == 3) {
                                remindSelected = remindSelected + "15分钟前，";
                            } else if (remind == 4) {
                                remindSelected = remindSelected + "30分钟前，";
                            } else if (remind == 5) {
                                remindSelected = remindSelected + "1小时前，";
                            } else if (remind == 6) {
                                remindSelected = remindSelected + "1天前，";
                            } else if (remind == 7) {
                                remindSelected = remindSelected + "当天（9:00），";
                            } else if (remind == 8) {
                                remindSelected = remindSelected + "一天前（9:00），";
                            } else if (remind == 9) {
                                remindSelected = remindSelected + "两天前（9:00），";
                            } else if (remind == 10) {
                                remindSelected = remindSelected + "一周前（9:00），";
                            }

                        }
                        tv_remind.setText(remindSelected + "应用内提醒");
                    }
                }
            } else if ((requestCode == REPEAT_CODE) && (data != null)) {
                // The returned codes replace the list, and the label is rebuilt with the same rule
                // onCreate uses.
                ArrayList<Integer> repeatList1 = data.getIntegerArrayListExtra("repeatList");
                if (repeatList1 != null) {
                    repeatList.clear();
                    repeatList.addAll(repeatList1);
                    if (repeatList.contains(0)) {
                        tv_repeat.setText("不重复");
                    } else {
                        Collections.sort(repeatList);
                        if (repeatList.size() == 7) {
                            tv_repeat.setText("每天重复");
                        } else {
                            String result = "";
                            for (int repeat : repeatList) {
                                if (repeat == 1) {
                                    result = result + "周一、";
                                } else if (repeat == 2) {
                                    result = result + "周二、";
                                } else if (repeat == 3) {
                                    result = result + "周三、";
                                } else if (repeat == 4) {
                                    result = result + "周四、";
                                } else if (repeat == 5) {
                                    result = result + "周五、";
                                } else if (repeat == 6) {
                                    result = result + "周六、";
                                } else if (repeat == 7) {
                                    result = result + "周日、";
                                }
                            }
                            //去除、
                            if (result.length() > 1) {
                                result = result.substring(0, result.length() - 1);
                            }
                            tv_repeat.setText(result + "重复");
                        }
                    }
                }
            } else if (requestCode == 1) {//选人
                // The current user is removed by id from the ids and by name from the names, so
                // the creator is never sent as an invited member.
                ArrayList<String> list = data.getStringArrayListExtra("chooseList");
                ArrayList<String> listName = data.getStringArrayListExtra("chooseNameList");
                if (list != null && list.contains(UserinfoSP.getInstance().getUserinfo().getSub())) {
                    list.remove(UserinfoSP.getInstance().getUserinfo().getSub());
                }
                if (listName != null && listName.contains(UserinfoSP.getInstance().getUserinfo().getName())) {
                    listName.remove(UserinfoSP.getInstance().getUserinfo().getName());
                }
                // The new selection replaces the old one outright rather than merging with it.
                memberList.clear();
                memberList.addAll(list);
                nameList.clear();
                nameList.addAll(listName);
                if (listName != null && listName.size() > 0) {
                    tv_add_people.setText("邀请" + listName.get(0) + "等" + listName.size() + "人");
                }else{
                    tv_add_people.setText("");
                    tv_add_people.setHint("邀请参与人");
                }


            }  else if ((requestCode == PERSON_CODE) && (data != null)) {//回调数据处理

                // The picker's returned list becomes the participant list and memberList is
                // rebuilt from its ids, so the two stay in step.
                canyurenList = data.getParcelableArrayListExtra("mold");

                memberList.clear();
                if ((canyurenList != null) && (canyurenList.size() != 0)) {
                    for (MoldInfo moldInfo : canyurenList) {
                        memberList.add(moldInfo.getId());
                    }
                    tv_add_people.setText("邀请" + canyurenList.get(0).getName() + "等" +
                            canyurenList.size() + "人");
                }else {
                    tv_add_people.setText("");
                    tv_add_people.setHint("邀请参与人");
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // The client otherwise stops only after a usable fix, so it is stopped here in case none
        // arrived.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        // BaseActivity inflates this layout, which must contain every view id bound in onCreate.
        return R.layout.activity_calendar_new;
    }

    /**
     * The share result is not used; the screen has usually already finished by the time it
     * arrives.
     */
    @Override
    public void shareTopicDetailsSuccess(ShareDetailsResp message) {

    }

    @Override
    public void shareTopicDetailsFail() {

    }

    /**
     * 从大队活动进入时，关闭页面使用右侧滑出动画
     */
    @Override
    public void finish() {
        // The exit animation is set right after super.finish so it replaces the default transition
        // in topic mode.
        super.finish();
        if(isFromTopic)
            overridePendingTransition(R.anim.v_anim_no, R.anim.r_push_out);
    }
}
