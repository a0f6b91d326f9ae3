/*
 * Edits an existing calendar event that arrives as the serialized "dataBean" extra: it fills the
 * form from that detail, lets the user change the content, all-day flag, start and end times,
 * location, reminders, repeat days and invitees, then sends an update request. The shared state
 * lives in fields: startTime and endTime strings in "yyyy-MM-dd HH:mm", the remindList and
 * repeatList code lists, the coordinate strings and memberList. Pickers and child screens write
 * these fields, and setStartAndEndTime, updateRemindView and updateRepeatView redraw the labels
 * from them. Child screens report back through onActivityResult, keyed by request codes 1, 17, 18
 * and 19. On finish, onClick validates the form, turns reminder codes into absolute notice times
 * and hands the request to UpdateCalendarApi; a "SUCCESS" reply closes the screen with RESULT_OK.
 */
package com.sytenex.app.ui.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.calendar.api.UpdateCalendarApi;
import com.sytenex.app.ui.calendar.listener.UpdateCalendarListener;
import com.sytenex.app.ui.calendar.model.CalendarModifyBean;
import com.sytenex.app.ui.calendar.model.GetCalendarDetailResp;
import com.sytenex.app.ui.calendar.model.UpdateCalendarReq;
import com.sytenex.app.ui.calendar.utils.TimeUtils;
import com.sytenex.app.ui.dyim.contactselect.activity.ContactSelectActivityCopy;
import com.sytenex.app.ui.dyim.contactselect.activity.NewContactSelectActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 编辑日程
 */
public class CalendarModifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the location picker, reminder screen and repeat screen; the contact picker
     * uses the literal 1, so these must stay distinct from it and from each other.
     */
    private static final int BDMAP_CODE = 17;
    private static final int REMIND_CODE = 18;
    private static final int REPEAT_CODE = 19;

    /**
     * Shown while the update request runs; both API callbacks dismiss it only when isShow is set.
     */
    private MiniDialog loadingDialog;

    /**
     * Coordinates are kept as text so they can be passed straight to the location picker; initData
     * and a location pick overwrite them, and save parses them with Double.parseDouble, so they
     * must hold numeric text by then.
     */
    private String topicLongitude = "", topicLatitude = "";
    /**
     * Name of the last picked place; it is only written here and copied into the location label.
     */
    private String topicHapplace = "";
    private EditText et_content;
    private DatePickDialog ymdhmStartDialog, ymdhmEndDialog, ymdStartDialog, ymdEndDialog;
    /**
     * Start and end as "yyyy-MM-dd HH:mm". Every picker, the label formatter, the 24-hour checks
     * and save read and write these two strings; the date-only pickers store "00:00" for start and
     * "23:59" for end.
     */
    private String startTime = "", endTime = "";
    /**
     * remindList holds reminder type codes 1 to 10, where 0 means no reminder; repeatList holds
     * weekday codes 1 to 7 (Monday to Sunday, per updateRepeatView), where 0 means no repeat. Both
     * go to their child screens, come back replaced, and are sent on save.
     */
    private ArrayList<Integer> remindList = new ArrayList<>(), repeatList = new ArrayList<>();

    private TextView tv_add_people, tv_location, tv_remind, tv_repeat, tv_start_time, tv_end_time, title;
    private SwitchView alldaySwitch;
    private RelativeLayout rl_add_people, rl_location, rl_remind, rl_repeat, backButton;
    private TextView tv_finish;
    private LinearLayout ll_content;

    /**
     * Detail of the event being edited; it stays null when the extra is absent, and then initData
     * is skipped.
     */
    GetCalendarDetailResp.DataBean dataBean = null;
    /**
     * Null until the contact picker returns: the detail names the invitees but carries no ids, so
     * a save without a new pick leaves memberIdList out and the event keeps its invitees.
     */
    List<String> memberList = null;

    /**
     * Order matters here: startTime and endTime must be loaded before setStartAndEndTime, which
     * slices them by index, and before the two time-of-day dialogs are built, because those parse
     * the strings to set their initial position.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = MiniDialog.build(this);

        title = (TextView) findViewById(R.id.title);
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
        tv_add_people = (TextView) findViewById(R.id.tv_add_people);

        title.setText("编辑日程");
        backButton.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        ll_content.setOnClickListener(this);

        if (getIntent() != null && getIntent().getSerializableExtra("dataBean") != null) {
            dataBean = (GetCalendarDetailResp.DataBean) getIntent().getSerializableExtra("dataBean");
            // Keeping the first 16 characters drops the seconds, so the string matches the
            // "yyyy-MM-dd HH:mm" pattern used everywhere else; save appends ":00" again.
            startTime = dataBean.getStartDate().substring(0, 16);
            endTime = dataBean.getEndDate().substring(0, 16);

            // initData may turn the all-day switch on, so it must run before setStartAndEndTime,
            // which chooses its format from the switch state.
            initData();
        }

        setStartAndEndTime();

        // Flipping the all-day switch changes only the display format of the times, not their
        // values. It also replaces every chosen reminder with a single default: code 7 (9:00 on
        // the day) for all-day events and code 3 (15 minutes before) for timed ones.
        alldaySwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch state is set before the labels are redrawn, because
                // setStartAndEndTime reads isOpened().
                alldaySwitch.toggleSwitch(true);
                setStartAndEndTime();
                //切换到全天时，更新，提醒时间
                remindList.clear();
                remindList.add(7);
                tv_remind.setText("当天（9:00），应用内提醒");
            }

            @Override
            public void toggleToOff(SwitchView view) {
                alldaySwitch.toggleSwitch(false);
                setStartAndEndTime();
                //切换到普通日程时，更新，提醒时间
                remindList.clear();
                remindList.add(3);
                tv_remind.setText("15分钟前，应用内提醒");
            }
        });

        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);

        rl_add_people.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        rl_remind.setOnClickListener(this);
        rl_repeat.setOnClickListener(this);

        // The dialogs are built once, after the times are known; later edits to startTime and
        // endTime do not move their initial position.
        initYmdhmStartDialog();
        initYmdhmEndDialog();
        initYmdStartDialog();
        initYmdEndDialog();
    }

    /**
     * Repeat and reminder codes arrive as JSON integer arrays held in strings, for example
     * "[1,3,5]", which Gson parses into a List<Integer>. A null or empty string, or an empty
     * array, leaves the list empty and its label as laid out. The invitee label shows the first
     * member's name and the total count.
     */
    private void initData() {

        et_content.setText(dataBean.getScContent());
        if (dataBean.getLocation() != null) {
            tv_location.setText(dataBean.getLocation());
        }

        // Appending "" turns the detail's coordinates into text for the location picker and for
        // parsing again on save.
        topicLatitude = dataBean.getLatitude() + "";
        topicLongitude = dataBean.getLongitude() + "";
        if (dataBean.getDateCycleListStr() != null && dataBean.getDateCycleListStr().length() > 0) {
            List<Integer> dateCycleList = new Gson().fromJson(dataBean.getDateCycleListStr(), new TypeToken<List<Integer>>() {
            }.getType());
            if (dateCycleList != null && dateCycleList.size() > 0) {
                repeatList.clear();
                repeatList.addAll(dateCycleList);
                if (repeatList.size() == 0) {
                    repeatList.add(0);
                }
                //更新重复内容显示
                updateRepeatView();
            }
        }


        // Only the value 1 turns the switch on; any other value leaves it as laid out.
        if(dataBean.getAllDayFlag()==1){
            alldaySwitch.setOpened(true);
        }

        if (dataBean.getNoticeTimeTypeListStr() != null && dataBean.getNoticeTimeTypeListStr().length() > 0) {
            List<Integer> noticeTimeTypeList = new Gson().fromJson(dataBean.getNoticeTimeTypeListStr(), new TypeToken<List<Integer>>() {
            }.getType());
            if (noticeTimeTypeList != null && noticeTimeTypeList.size() > 0) {
                remindList.clear();
                remindList.addAll(noticeTimeTypeList);
                if (remindList.size() == 0) {
                    remindList.add(0);
                }
                //更新提醒显示内容
                updateRemindView();
            }
        }

        // The label uses the same "邀请 name 等 count 人" format that onActivityResult writes after a
        // new pick.
        if (dataBean.getMemberList() != null && dataBean.getMemberList().size() > 0) {
            tv_add_people.setText("邀请" + dataBean.getMemberList().get(0).getUserName() + "等" + dataBean.getMemberList().size() + "人");
        }
    }

    /**
     * 设置开始、结束时间显示格式
     */
    private void setStartAndEndTime() {
        // Builds each label from fixed character positions in "yyyy-MM-dd HH:mm": 0–10 is the full
        // date, 5–10 is month and day only (used when TimeUtils.isThisYear is true), and 11–16 is
        // the time. A timed event this year shows "MM-dd week" with "HH:mm" on the next line; an
        // all-day event shows only the date and weekday on two lines.
        if (alldaySwitch.isOpened()) {
            //全天日程
            if (TimeUtils.isThisYear(startTime)) {
                tv_start_time.setText(startTime.substring(5, 10) + "\n" + TimeUtils.getWeek(startTime));
            } else {
                tv_start_time.setText(startTime.substring(0, 10) + "\n" + TimeUtils.getWeek(startTime));
            }
            if (TimeUtils.isThisYear(endTime)) {
                tv_end_time.setText(endTime.substring(5, 10) + "\n" + TimeUtils.getWeek(endTime));
            } else {
                tv_end_time.setText(endTime.substring(0, 10) + "\n" + TimeUtils.getWeek(endTime));
            }

        } else {
            //普通日程
            if (TimeUtils.isThisYear(startTime)) {
                tv_start_time.setText(startTime.substring(5, 10) + " " + TimeUtils.getWeek(startTime) + "\n" + startTime.substring(11, 16));
            } else {
                tv_start_time.setText(startTime.substring(0, 10) + " " + TimeUtils.getWeek(startTime) + "\n" + startTime.substring(11, 16));
            }
            if (TimeUtils.isThisYear(endTime)) {
                tv_end_time.setText(endTime.substring(5, 10) + " " + TimeUtils.getWeek(endTime) + "\n" + endTime.substring(11, 16));
            } else {
                tv_end_time.setText(endTime.substring(0, 10) + " " + TimeUtils.getWeek(endTime) + "\n" + endTime.substring(11, 16));
            }
        }
    }

    /**
     * 类型必须是TYPE_YMDHM格式
     */
    private void initYmdhmStartDialog() {
        // Bottom-anchored, full-width picker with hours and minutes, opened for the start of a
        // timed event.
        ymdhmStartDialog = new DatePickDialog(this);
        ymdhmStartDialog.setCanceledOnTouchOutside(true);
        //设置dialog的gravity
        Window window = ymdhmStartDialog.getWindow();
        if (window != null) {
            //底部dialog
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        //dialog宽度充满屏幕
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);

        ymdhmStartDialog.setYearLimt(10);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            // If startTime does not parse, the exception is only printed and date stays null when
            // it is passed to setStartDate.
            date = sdf.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ymdhmStartDialog.setStartDate(date);
        //设置类型
        ymdhmStartDialog.setType(DateType.TYPE_YMDHM);
        //设置消息体的显示格式，日期格式
        ymdhmStartDialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        ymdhmStartDialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        ymdhmStartDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                try {
                    String str = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                    // A start later than the current end is rejected with a toast and startTime is
                    // left unchanged; a start equal to the end is accepted.
                    if (TimeUtils.getTimeMills(str) > TimeUtils.getTimeMills(endTime)) {
                        Toast.makeText(CalendarModifyActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startTime = str;
                    long endMills = TimeUtils.getTimeMills(endTime);
                    long startMills = TimeUtils.getTimeMills(startTime);
                    // If the span now exceeds 24 hours (86,400,000 ms), repeat is reset to code 0
                    // and labelled as not repeating. For example, a start at 10:00 and an end at
                    // 10:01 the next day is 24 h 1 min, so the repeat is cleared. The repeat row
                    // applies the same limit before it opens its screen.
                    if (endMills - startMills > 24 * 60 * 60 * 1000) {
                        //开始、结束时间大于24小时，不再支持重复规则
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
     * 类型必须是TYPE_YMDHM格式
     */
    private void initYmdhmEndDialog() {
        // Same setup as the start picker, but for the end of a timed event, opening at endTime.
        ymdhmEndDialog = new DatePickDialog(this);
        ymdhmEndDialog.setCanceledOnTouchOutside(true);
        //设置dialog的gravity
        Window window = ymdhmEndDialog.getWindow();
        if (window != null) {
            //底部dialog
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        //dialog宽度充满屏幕
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);

        ymdhmEndDialog.setYearLimt(10);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ymdhmEndDialog.setStartDate(date);
        //设置类型
        ymdhmEndDialog.setType(DateType.TYPE_YMDHM);
        //设置消息体的显示格式，日期格式
        ymdhmEndDialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        ymdhmEndDialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        ymdhmEndDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                try {
                    String str = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                    // An end earlier than the start is rejected and endTime is left unchanged; an
                    // end equal to the start is accepted.
                    if (TimeUtils.getTimeMills(str) < TimeUtils.getTimeMills(startTime)) {
                        Toast.makeText(CalendarModifyActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    endTime = str;
                    long endMills = TimeUtils.getTimeMills(endTime);
                    long startMills = TimeUtils.getTimeMills(startTime);
                    if (endMills - startMills > 24 * 60 * 60 * 1000) {
                        //开始、结束时间大于24小时，不再支持重复规则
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
     * 类型必须是TYPE_YMD格式
     */
    private void initYmdStartDialog() {
        // Date-only picker for the start of an all-day event; unlike the time-of-day pickers, it
        // is given no initial date here.
        ymdStartDialog = new DatePickDialog(this);
        ymdStartDialog.setCanceledOnTouchOutside(true);
        //设置dialog的gravity
        Window window = ymdStartDialog.getWindow();
        if (window != null) {
            //底部dialog
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        //dialog宽度充满屏幕
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);

        ymdStartDialog.setYearLimt(10);
        //设置类型
        ymdStartDialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        ymdStartDialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        ymdStartDialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        ymdStartDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                try {
                    String str = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    // The picked day becomes midnight of that day and is compared with endTime.
                    // For example, picking the day after an end at 23:59 puts the start past the
                    // end, so it is rejected.
                    if (TimeUtils.getTimeMills(str + " 00:00") > TimeUtils.getTimeMills(endTime)) {
                        Toast.makeText(CalendarModifyActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startTime = str + " 00:00";

                    long endMills = TimeUtils.getTimeMills(endTime);
                    long startMills = TimeUtils.getTimeMills(startTime);
                    if (endMills - startMills > 24 * 60 * 60 * 1000) {
                        //开始、结束时间大于24小时，不再支持重复规则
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
     * 类型必须是TYPE_YMD格式
     */
    private void initYmdEndDialog() {
        // Date-only picker for the end of an all-day event. It stores 23:59 of the picked day, so
        // a one-day event spans 00:00–23:59 and stays under the 24-hour limit, while two days span
        // 47 h 59 min and clear the repeat.
        ymdEndDialog = new DatePickDialog(this);
        ymdEndDialog.setCanceledOnTouchOutside(true);
        //设置dialog的gravity
        Window window = ymdEndDialog.getWindow();
        if (window != null) {
            //底部dialog
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        //dialog宽度充满屏幕
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);

        ymdEndDialog.setYearLimt(10);
        //设置类型
        ymdEndDialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        ymdEndDialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        ymdEndDialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        ymdEndDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                try {
                    String str = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    // The check uses 23:59 of the picked day, so an end on the same day as the
                    // start passes even if the start holds a later time of day.
                    if (TimeUtils.getTimeMills(str + " 23:59") < TimeUtils.getTimeMills(startTime)) {
                        Toast.makeText(CalendarModifyActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    endTime = str + " 23:59";
                    long endMills = TimeUtils.getTimeMills(endTime);
                    long startMills = TimeUtils.getTimeMills(startTime);
                    if (endMills - startMills > 24 * 60 * 60 * 1000) {
                        //开始、结束时间大于24小时，不再支持重复规则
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

    @Override
    public void onClick(View view) {
        // The start and end rows open the date-only dialog when the all-day switch is on, and the
        // date-and-time dialog otherwise.
        if (view.getId() == R.id.tv_start_time) {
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
        } else if (view.getId() == R.id.rl_add_people) {
            //添加参与人
            if (SPUtils.getBoolean(this, "addressFunction", true)) {
                Intent intent = new Intent(this, NewContactSelectActivity.class);
                intent.putExtra("isMulti", true);
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(this, ContactSelectActivityCopy.class);
                intent.putExtra("isMulti", true);
                intent.putExtra("titleStr", "添加成员");
                startActivityForResult(intent, 1);
            }
        } else if (view.getId() == R.id.rl_location) {
            //地理位置
            BDSelectLocationActivity.startActivity(this, topicLatitude, topicLongitude, BDMAP_CODE);
        } else if (view.getId() == R.id.rl_remind) {
            //提醒
            Intent intent = new Intent(this, CalendarRemindActivity.class);
            // The reminder screen receives the all-day flag and the current codes, and returns the
            // edited list under REMIND_CODE.
            intent.putExtra("isAllDay", alldaySwitch.isOpened());
            intent.putIntegerArrayListExtra("remindList", remindList);
            startActivityForResult(intent, REMIND_CODE);
        } else if (view.getId() == R.id.rl_repeat) {
            //重复
            long endMills = TimeUtils.getTimeMills(endTime);
            long startMills = TimeUtils.getTimeMills(startTime);
            if (endMills - startMills > 24 * 60 * 60 * 1000) {
                //开始、结束时间大于24小时，不再支持重复规则
                Toast.makeText(this, "仅支持时长在24小时内的日程重复", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, CalendarRepeatActivity.class);
            intent.putIntegerArrayListExtra("repeatList", repeatList);
            startActivityForResult(intent, REPEAT_CODE);
        } else if (view.getId() == R.id.ll_content) {
            // Tapping anywhere in the content area focuses the text field and asks for the soft
            // keyboard; the flag 1 is InputMethodManager.SHOW_IMPLICIT.
            et_content.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_content, 1);
        } else if (view.getId() == R.id.backButton) {
            finish();
        } else if (view.getId() == R.id.tv_finish) {
            // The request is built only when the content is non-blank after trimming and the start
            // is not after the end.
            if (et_content.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "日程内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TimeUtils.getTimeMills(startTime) > TimeUtils.getTimeMills(endTime)) {
                Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                return;
            }
            //完成
            final UpdateCalendarApi addCalendarApi = new UpdateCalendarApi(new UpdateCalendarListener() {
                @Override
                public void updateCalendarSuccess(CalendarModifyBean calendarModifyBean) {
                    if (loadingDialog.isShow) {
                        loadingDialog.doDismiss();
                    }
                    if (calendarModifyBean != null && calendarModifyBean.getMessage().equals("SUCCESS")) {
                        Toast.makeText(CalendarModifyActivity.this, "日程创建成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(CalendarModifyActivity.this, "日程创建失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void updateCalendarFailed() {
                    if (loadingDialog.isShow) {
                        loadingDialog.doDismiss();
                    }
                    Toast.makeText(CalendarModifyActivity.this, "日程创建失败", Toast.LENGTH_SHORT).show();
                }
            });
            // The request reuses the detail's creator id and event id, so dataBean must be
            // non-null by this point; the tenant id and platform URL come from SPUtils.
            UpdateCalendarReq addCalendarReq = new UpdateCalendarReq();
            addCalendarReq.setScContent(et_content.getText().toString());
            addCalendarReq.setLocation(tv_location.getText().toString());

            // Both coordinates are parsed from text here, so they must hold numeric strings.
            addCalendarReq.setLatitude(Double.parseDouble(topicLatitude));
            addCalendarReq.setLongitude(Double.parseDouble(topicLongitude));
            // Timed events send the stored minutes with ":00" seconds appended, so "… 09:30" is
            // sent as "… 09:30:00".
            addCalendarReq.setStartDateStr(startTime + ":00");
            addCalendarReq.setEndDateStr(endTime + ":00");
            addCalendarReq.setCreatorId(dataBean.getCreatorId());
            addCalendarReq.setTenantId(SPUtils.getString(this, "tenantid", ""));
            addCalendarReq.setScId(dataBean.getScId());

            // All-day events overwrite the two date strings with whole-day bounds: 00:00:00 on the
            // start date and 23:59:59 on the end date. The date part comes from a round trip
            // through getTimeMills and timeStampToDate2.
            if (alldaySwitch.isOpened()) {
                //全天日程
                addCalendarReq.setAllDayFlag(1);
                addCalendarReq.setStartDateStr(TimeUtils.timeStampToDate2(TimeUtils.getTimeMills(startTime)) + " 00:00:00");
                addCalendarReq.setEndDateStr(TimeUtils.timeStampToDate2(TimeUtils.getTimeMills(endTime)) + " 23:59:59");
            } else {
                addCalendarReq.setAllDayFlag(0);
            }
            // A 0 anywhere in repeatList means no repeat, and it is sent as an empty list rather
            // than as [0].
            if (repeatList.contains(0)) {
                addCalendarReq.setDateCycleList(new ArrayList<Integer>());
            } else {
                addCalendarReq.setDateCycleList(repeatList);
            }

            // A 0 in remindList sends empty notice lists. Otherwise each code becomes an absolute
            // notice time computed from startTime, and the codes are sent alongside. For example,
            // a start at 10:00 with codes [2, 4] gives notice times of 09:55 and 09:30.
            List<String> noticeTimeList = new ArrayList<>();
            if (remindList.contains(0)) {
                addCalendarReq.setNoticeTimeList(noticeTimeList);
                addCalendarReq.setNoticeTimeTypeList(new ArrayList<Integer>());
            } else {
                // Codes 1–6 subtract a fixed offset from the start time. Codes 7–10 instead anchor
                // on 9:00 of the start day: 7 uses that time itself, 8 subtracts one day, 9 two
                // days and 10 seven days. A code outside 1–10 adds no notice time but is still
                // sent in the type list.
                long millsSecond = TimeUtils.getTimeMills(startTime);
                for (int i : remindList) {
                    if (i == 1) {
                        //开始时
                        noticeTimeList.add(TimeUtils.timeStampToDate3(millsSecond));
                    } else if (i == 2) {
                        //5分钟前
                        noticeTimeList.add(TimeUtils.timeStampToDate3(millsSecond - 5 * 60 * 1000));
                    } else if (i == 3) {
                        //15分钟前
                        noticeTimeList.add(TimeUtils.timeStampToDate3(millsSecond - 15 * 60 * 1000));
                    } else if (i == 4) {
                        //30分钟前
                        noticeTimeList.add(TimeUtils.timeStampToDate3(millsSecond - 30 * 60 * 1000));
                    } else if (i == 5) {
                        //1小时前
                        noticeTimeList.add(TimeUtils.timeStampToDate3(millsSecond - 60 * 60 * 1000));
                    } else if (i == 6) {
                        //1天前
                        noticeTimeList.add(TimeUtils.timeStampToDate3(millsSecond - 24 * 60 * 60 * 1000));
                    } else if (i == 7) {
                        //当天（9:00）
                        noticeTimeList.add(TimeUtils.timeStampToDate2(millsSecond) + " 09:00:00");
                    } else if (i == 8) {
                        //一天前（9:00）
                        noticeTimeList.add(TimeUtils.timeStampToDate3(TimeUtils.getTimeMills(TimeUtils.timeStampToDate2(millsSecond) + " 09:00") - 24 * 60 * 60 * 1000));
                    } else if (i == 9) {
                        //两天前（9:00）
                        noticeTimeList.add(TimeUtils.timeStampToDate3(TimeUtils.getTimeMills(TimeUtils.timeStampToDate2(millsSecond) + " 09:00") - 2 * 24 * 60 * 60 * 1000));
                    } else if (i == 10) {
                        //一周前（9:00）
                        noticeTimeList.add(TimeUtils.timeStampToDate3(TimeUtils.getTimeMills(TimeUtils.timeStampToDate2(millsSecond) + " 09:00") - 7 * 24 * 60 * 60 * 1000));
                    }
                }
                addCalendarReq.setNoticeTimeList(noticeTimeList);
                addCalendarReq.setNoticeTimeTypeList(remindList);
            }

            // Sends the ids picked in the contact screen, or null when no pick has been made.
            addCalendarReq.setMemberIdList(memberList);
            // The dialog opens just before the call and is closed by whichever callback runs.
            if (!loadingDialog.isShow) {
                loadingDialog.show();
            }
            addCalendarApi.addCalendar(addCalendarReq, SPUtils.getString(this, "platUrl", ""));
        }
    }

    /**
     * Only RESULT_OK results are applied; a cancelled child screen leaves every field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == BDMAP_CODE && data != null) {
                //选择地理位置
                PoiInfo info = data.getParcelableExtra("poi");
                // A place with no name is ignored, so the previous coordinates and label stay.
                if (info != null && !TextUtils.isEmpty(info.getName())) {
                    topicHapplace = info.getName();
                    //选择的位置经纬度
                    topicLatitude = info.getLocation().latitude + "";
                    topicLongitude = info.getLocation().longitude + "";
                    tv_location.setText(topicHapplace);
                }
            } else if (requestCode == REMIND_CODE && data != null) {
                //更新提醒显示内容
                ArrayList<Integer> ids = data.getIntegerArrayListExtra("remindList");
                if (ids != null) {
                    remindList.clear();
                    remindList.addAll(ids);
                    //更新提醒显示内容
                    updateRemindView();
                }
            } else if (requestCode == REPEAT_CODE && data != null) {
                //更新重复内容显示
                ArrayList<Integer> ids = data.getIntegerArrayListExtra("repeatList");
                if (ids != null) {
                    repeatList.clear();
                    repeatList.addAll(ids);
                    //更新重复内容显示
                    updateRepeatView();
                }
            } else if (requestCode == 1) {
                ArrayList<String> chooseList = data.getStringArrayListExtra("chooseList");
                ArrayList<String> chooseNameList = data.getStringArrayListExtra("chooseNameList");
                // The current user is removed from the ids (matched by getSub) and from the names
                // (matched by getName), so they are neither sent nor counted as an invitee.
                if (chooseList != null && chooseList.contains(UserinfoSP.getInstance().getUserinfo().getSub())) {
                    chooseList.remove(UserinfoSP.getInstance().getUserinfo().getSub());
                }
                if (chooseNameList != null && chooseNameList.contains(UserinfoSP.getInstance().getUserinfo().getName())) {
                    chooseNameList.remove(UserinfoSP.getInstance().getUserinfo().getName());
                }
                // A fresh copy is stored, so later saves send this pick until the user picks
                // again.
                memberList = new ArrayList<>(chooseList);

                // The label shows the first remaining name and the count, or falls back to the
                // hint when nobody is left after the current user is removed.
                if (chooseNameList != null && chooseNameList.size() > 0) {
                    tv_add_people.setText("邀请" + chooseNameList.get(0) + "等" + chooseNameList.size() + "人");
                } else {
                    tv_add_people.setText("");
                    tv_add_people.setHint("邀请参与人");
                }
            }
        }
    }

    /**
     * 更新提醒显示内容
     */
    private void updateRemindView() {
        // Sorts remindList in place, so the order later sent on save is ascending as well. The
        // code labels are joined and end with the in-app suffix; for example, [3, 1] becomes [1,
        // 3] and shows "开始时，15分钟前，应用内提醒".
        if (remindList.contains(0)) {
            tv_remind.setText("无提醒");
        } else {
            Collections.sort(remindList);
            String str = "";
            for (int i : remindList) {
                if (i == 1) {
                    str += "开始时，";
                } else if (i == 2) {
                    str += "5分钟前，";
                } else if (i == 3) {
                    str += "15分钟前，";
                } else if (i == 4) {
                    str += "30分钟前，";
                } else if (i == 5) {
                    str += "1小时前，";
                } else if (i == 6) {
                    str += "1天前，";
                } else if (i == 7) {
                    str += "当天（9:00），";
                } else if (i == 8) {
                    str += "一天前（9:00），";
                } else if (i == 9) {
                    str += "两天前（9:00），";
                } else if (i == 10) {
                    str += "一周前（9:00），";
                }
            }
            str += "应用内提醒";
            tv_remind.setText(str);
        }
    }

    /**
     * 更新重复内容显示
     */
    private void updateRepeatView() {
        // Any 0 shows no repeat, exactly seven entries show every day, and otherwise the weekday
        // names are joined with "、" and followed by "重复". For example, [5, 1] sorts to [1, 5] and
        // shows "周一、周五重复".
        if (repeatList.contains(0)) {
            tv_repeat.setText("不重复");
        } else {
            Collections.sort(repeatList);
            if (repeatList.size() == 7) {
                tv_repeat.setText("每天重复");
            } else {
                String str = "";
                for (int i : repeatList) {
                    if (i == 1) {
                        str += "周一、";
                    } else if (i == 2) {
                        str += "周二、";
                    } else if (i == 3) {
                        str += "周三、";
                    } else if (i == 4) {
                        str += "周四、";
                    } else if (i == 5) {
                        str += "周五、";
                    } else if (i == 6) {
                        str += "周六、";
                    } else if (i == 7) {
                        str += "周日、";
                    }
                }
                // Removes the trailing "、"; the length check skips the cut when no code in 1–7
                // matched and str is still empty.
                if (str.length() > 1) {
                    str = str.substring(0, str.length() - 1);
                }
                str += "重复";
                tv_repeat.setText(str);
            }
        }
    }

    /**
     * Layout id for this screen; onCreate then sets the title to read as editing.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_calendar_new;
    }
}
