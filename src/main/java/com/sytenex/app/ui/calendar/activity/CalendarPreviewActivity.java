/*
 * Shows one calendar schedule in read-only form. onCreate reads the schedule id from the launching
 * intent, shows a loading dialog and requests the details. The detail callbacks then fill the
 * views and decide whether the delete, share and edit bar is shown. The fetched record is kept in
 * dataBean, which the delete and edit clicks later read, so both actions depend on a successful
 * load. Editing opens CalendarModifyActivity for a result; a RESULT_OK reply reloads the details
 * and marks the screen as modified, so that leaving returns RESULT_OK to the caller. The creator's
 * avatar is built on a worker thread and handed to the main thread through mHandler.
 */
package com.sytenex.app.ui.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.calendar.api.DeleteCalendarApi;
import com.sytenex.app.ui.calendar.api.GetCalendarDetailApi;
import com.sytenex.app.ui.calendar.listener.DeleteCalendarListener;
import com.sytenex.app.ui.calendar.listener.GetCalendarDetailListener;
import com.sytenex.app.ui.calendar.model.CalendarDeleteBean;
import com.sytenex.app.ui.calendar.model.GetCalendarDetailResp;
import com.sytenex.app.ui.calendar.utils.TimeUtils;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the action views and as the listener that the detail API
 * reports to.
 */
public class CalendarPreviewActivity extends BaseActivity implements View.OnClickListener, GetCalendarDetailListener {

    private RelativeLayout backButton;
    private GetCalendarDetailApi getCalendarDetailApi;
    private MiniDialog loadingDialog;
    /**
     * Starts empty and is overwritten with the "scId" extra; every detail reload in
     * onActivityResult reuses it unchanged.
     */
    private String scId = "";
    private LinearLayout ll_delete, ll_share, ll_edit, ll_bottom;
    private TextView tv_content, tv_location, tv_start_time, tv_end_time, tv_remind,
            tv_repeat, tv_dis ,tv_user,tv_add_people,tv_xuanti;
    private RelativeLayout yaoqingren,xuantiRL;
    private View view_bottom,xuanti_line;
    private ImageView iv_jiantou1, iv_jiantou2, iv_jiantou3, iv_jiantou4, iv_jiantou5;
    private CircleImageView iv_user;
    /**
     * Set only after the edit screen returns RESULT_OK; onBackPressed turns it into this screen's
     * own result.
     */
    private boolean hasModified;
    /**
     * Request code for the edit screen, matched again in onActivityResult.
     */
    private static final int UPATE_VIEW = 20;
    /**
     * Message what value that mHandler treats as an avatar-ready message.
     */
    public static final int SET_ICON = 1;
    /**
     * Last successfully loaded record. It stays null until a detail call returns code 200 with
     * data, and it is what the edit screen receives.
     */
    GetCalendarDetailResp.DataBean dataBean = null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_calendar_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog opens before the request so that it covers the first load; each callback
        // closes it only if isShow says it is still up.
        loadingDialog = MiniDialog.build(this);
        loadingDialog.show();

        if (getIntent() != null) {
            scId = getIntent().getStringExtra("scId");
        }
        xuantiRL = findViewById(R.id.xuantiRL);
        xuanti_line = findViewById(R.id.xuanti_line);
        tv_xuanti = findViewById(R.id.tv_xuanti);

        backButton = findViewById(R.id.backButton);
        ll_delete = findViewById(R.id.ll_delete);
        ll_share = findViewById(R.id.ll_share);
        ll_edit = findViewById(R.id.ll_edit);
        tv_content = findViewById(R.id.tv_content);
        tv_location = findViewById(R.id.tv_location);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_remind = findViewById(R.id.tv_remind);
        tv_repeat = findViewById(R.id.tv_repeat);
        tv_dis = findViewById(R.id.tv_dis);
        ll_bottom = findViewById(R.id.ll_bottom);
        view_bottom = findViewById(R.id.view_bottom);

        iv_jiantou1 = findViewById(R.id.iv_jiantou1);
        iv_jiantou2 = findViewById(R.id.iv_jiantou2);
        iv_jiantou3 = findViewById(R.id.iv_jiantou3);
        iv_jiantou4 = findViewById(R.id.iv_jiantou4);
        iv_jiantou5 = findViewById(R.id.iv_jiantou5);

        iv_user = findViewById(R.id.iv_user);
        tv_user = findViewById(R.id.tv_user);
        tv_add_people = findViewById(R.id.tv_add_people);
        yaoqingren = findViewById(R.id.yaoqingren);

        backButton.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_edit.setOnClickListener(this);

        getCalendarDetailApi = new GetCalendarDetailApi(this);
        // platUrl is read from shared preferences with an empty default and is passed along with
        // the id on every detail and delete request.
        getCalendarDetailApi.getCalendarDetail(scId, SPUtils.getString(this, "platUrl", ""));


    }

    @Override
    public void onBackPressed() {
        // The toolbar back button also comes through here, so both ways of leaving report the same
        // result.
        if (hasModified) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_delete) {
            // A new listener is created on each click; both of its callbacks close the loading
            // dialog before showing a toast.
            DeleteCalendarApi deleteCalendarApi = new DeleteCalendarApi(new DeleteCalendarListener() {
                @Override
                public void deleteCalendarSuccess(CalendarDeleteBean dataBean) {
                    if (loadingDialog.isShow){
                        loadingDialog.doDismiss();
                    }

                    // Only a response whose message is exactly SUCCESS counts. The screen then
                    // sets RESULT_OK and closes; anything else shows a delete-failure toast.
                    if (dataBean != null&&dataBean.getMessage().equals("SUCCESS")) {
                        Toast.makeText(CalendarPreviewActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(CalendarPreviewActivity.this, "删除日程失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void deleteCalendarFailed() {
                    if (loadingDialog.isShow){
                        loadingDialog.doDismiss();
                    }
                    Toast.makeText(CalendarPreviewActivity.this, "删除日程失败", Toast.LENGTH_SHORT).show();
                }
            });
            // Uses the id from the loaded record, not scId, and shows the dialog after the request
            // is issued if it is not already showing.
            deleteCalendarApi.deleteCalendar(dataBean.getScId(), SPUtils.getString(this, "platUrl", ""));
            if (!loadingDialog.isShow)
                loadingDialog.show();
        } else if (v.getId() == R.id.ll_edit) {
            // Edit does nothing until the details have loaded; the record goes to the edit screen
            // as an extra under the key dataBean.
            if (dataBean != null) {
                Intent intent = new Intent(CalendarPreviewActivity.this, CalendarModifyActivity.class);
                intent.putExtra("dataBean", dataBean);
                startActivityForResult(intent, UPATE_VIEW);
            }
        }
    }


    @Override
    public void getCalendarDetailSuccess(GetCalendarDetailResp getCalendarDetailResp) {
        // The arrow icons are hidden on every success callback, whatever the response code turns
        // out to be.
        if (loadingDialog.isShow)
            loadingDialog.doDismiss();
        iv_jiantou1.setVisibility(View.GONE);
        iv_jiantou2.setVisibility(View.GONE);
        iv_jiantou3.setVisibility(View.GONE);
        iv_jiantou4.setVisibility(View.GONE);
        iv_jiantou5.setVisibility(View.GONE);
        // A response counts as loaded only with code 200 and non-null data; anything else hides
        // the action bar and shows a load-failure toast.
        if (getCalendarDetailResp != null && getCalendarDetailResp.getCode() == 200 && getCalendarDetailResp.getData() != null) {
            dataBean = getCalendarDetailResp.getData();
            initViewData(getCalendarDetailResp.getData());
            // scType 1 records show the topic row when topic info exists, with empty text if the
            // title is null. Tapping the row opens TopicMainActivity with the topic's URL and id.
            if (dataBean.getScType() == 1) {
                if (dataBean.getTopicInfo() != null){
                    xuanti_line.setVisibility(View.VISIBLE);
                    xuantiRL.setVisibility(View.VISIBLE);
                    tv_xuanti.setText(dataBean.getTopicInfo().getTopicTitle() != null? "选题："+dataBean.getTopicInfo().getTopicTitle() : "");
                    xuantiRL.setOnClickListener((v)->{
                        TopicMainActivity.enterGuid(CalendarPreviewActivity.this,dataBean.getTopicInfo().getTopicUrl(),dataBean.getTopicInfo().getTopicId());
                    });
                }
            }
            // The action bar is shown only for a record whose scType is not 1, and only when its
            // creatorId is non-null and equal to the sub of the stored user info.
            if (dataBean.getScType() == 1) {
                ll_bottom.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);

            } else if (getCalendarDetailResp.getData().getCreatorId()!=null&&getCalendarDetailResp.getData().getCreatorId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {
                ll_bottom.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.VISIBLE);

            } else {
                ll_bottom.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);

            }
        } else {
            ll_bottom.setVisibility(View.GONE);
            view_bottom.setVisibility(View.GONE);
            Toast.makeText(this, "获取日程详情失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the detail views from one record. Text parsing and the start and end labels sit inside
     * a try, so a malformed JSON list or a date string shorter than 16 characters stops those
     * steps and is logged. The duration, creator and member views below are still attempted.
     */
    private void initViewData(GetCalendarDetailResp.DataBean dataBean) {

        int allDayFlag = dataBean.getAllDayFlag();  //1：全天事件
        try {
            if (dataBean.getScContent() != null) {
                tv_content.setText(dataBean.getScContent());
            }
            if (dataBean.getLocation() != null) {
                tv_location.setText(dataBean.getLocation());
            }
            String noticeJsonList = dataBean.getNoticeTimeTypeListStr();    //提醒时间
            // The reminder field is a JSON array of integer codes parsed with Gson; a null or
            // empty string skips parsing and shows the no-reminder text instead.
            if (noticeJsonList != null && noticeJsonList.length() > 0) {
                Gson gson = new Gson();
                List<Integer> noticeList = gson.fromJson(noticeJsonList, new TypeToken<List<Integer>>() {
                }.getType());
                if (noticeList != null && noticeList.size() > 0) {

                    // All-day records use codes 100 to 103 (same day, one day, two days or one
                    // week before, each at 09:00); timed records use codes 1 to 6. Codes outside
                    // the set for the current mode are skipped, and if none match, tv_remind is
                    // left unchanged.
                    if (allDayFlag == 1) {
                        String text = "";
                        for (Integer integer : noticeList) {
                            if (integer == 100) {
                                text += "当天（09:00），";
                            } else if (integer == 101) {
                                text += "一天前（09:00），";
                            } else if (integer == 102) {
                                text += "两天前（09:00），";
                            } else if (integer == 103) {
                                text += "一周前（09:00），";
                            }
                        }
                        if (!text.isEmpty()){
                            tv_remind.setText(text + "应用内提醒");
                        }
                    } else {
                        // Each label keeps its trailing comma before the in-app suffix, e.g. codes
                        // [1, 2] give 开始时，5分钟前，应用内提醒.
                        String str = "";
                        for (Integer integer : noticeList) {
                            if (integer == 1) {
                                str += "开始时，";
                            } else if (integer == 2) {
                                str += "5分钟前，";
                            } else if (integer == 3) {
                                str += "15分钟前，";
                            } else if (integer == 4) {
                                str += "30分钟前，";
                            } else if (integer == 5) {
                                str += "1小时前，";
                            } else if (integer == 6) {
                                str += "1天前，";
                            }
                        }
                        if (!str.isEmpty()){
                            tv_remind.setText(str + "应用内提醒");
                        }
                    }
                } else {
                    tv_remind.setText("无提醒");
                }

                // Repeat days are parsed only inside this branch, so when the reminder string is
                // empty, tv_repeat is not set here at all.
                String repeatList = dataBean.getDateCycleListStr();
                if (repeatList != null && repeatList.length() > 0) {
                    List<Integer> noticeRepeatList = gson.fromJson(repeatList, new TypeToken<List<Integer>>() {
                    }.getType());
                    if (noticeRepeatList != null && noticeRepeatList.size() > 0) {
                        String repeat = "";
                        // Codes 1 to 7 map to the Monday through Sunday labels joined by 、; e.g.
                        // [1, 3] builds 周一、周三、, and the trailing separator is cut before 重复 is
                        // appended. A list with no codes from 1 to 7 leaves repeat empty, so only
                        // 重复 is shown.
                        for (int repeatInt : noticeRepeatList) {
                            if (repeatInt == 1) {
                                repeat += "周一、";
                            }else if (repeatInt == 2) {
                                repeat += "周二、";
                            }else if (repeatInt == 3) {
                                repeat += "周三、";
                            }else if (repeatInt == 4) {
                                repeat += "周四、";
                            }else if (repeatInt == 5) {
                                repeat += "周五、";
                            }else if (repeatInt == 6) {
                                repeat += "周六、";
                            }else if (repeatInt == 7) {
                                repeat += "周日、";
                            }
                        }
                        if (repeat.length()>1){
                            repeat = repeat.substring(0, repeat.length() - 1);
                        }
                        tv_repeat.setText(repeat+"重复");
                    } else {
                        tv_repeat.setText("不重复");
                    }
                } else {
                    tv_repeat.setText("不重复");
                }
            } else {
                tv_remind.setText("无提醒");
            }

            // The first 16 characters hold the date in positions 0 to 9 and the time in positions
            // 11 to 15, which is the layout setStartAndEndTime slices.
            String timeStart = dataBean.getStartDate().substring(0, 16);
            String timeEnd = dataBean.getEndDate().substring(0, 16);

            setStartAndEndTime(allDayFlag, timeStart, timeEnd);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // startMillis holds the end time and endMillis the start time, so timeMillis is end minus
        // start.
        long startMillis = TimeUtils.getTimeMills2(dataBean.getEndDate());
        long endMillis = TimeUtils.getTimeMills2(dataBean.getStartDate());
        long timeMillis = startMillis-endMillis;
        if (allDayFlag == 1) {
            // One minute is added before whole-day division so that an all-day range ending a
            // minute short of a day boundary still counts that day, e.g. 23h59m gives (86,340,000
            // + 60,000) / 86,400,000 = 1 day.
            int dis1 = (int) ((timeMillis+60000) / (24 * 60 * 60 * 1000));
            tv_dis.setText(dis1 + "天");
        } else {
            //一天的毫秒数
            long millisDay = 24 * 60 * 60 * 1000;
            //一小时的毫秒数
            long millisHour = 60 * 60 * 1000;
            //一分钟的毫秒数
            long millisMinute = 60 * 1000;

            // Splits the span into whole days, remaining hours and remaining minutes; the integer
            // divisions drop any seconds.
            long dayC = timeMillis / (millisDay);
            long dayCH = 24 * dayC * 60 * 60 * 1000;

            long hourC = (timeMillis - dayCH) / millisHour;
            long hourCH =  hourC * 60 * 60 * 1000;

            long minuteC = (timeMillis - dayCH - hourCH) / millisMinute;

            String fenzhongStr = "";
            if (minuteC>0){
                fenzhongStr = minuteC+"分钟";
            }
            // When there are days, minutes are never shown: 26h30m gives dayC 1, hourC 2, minuteC
            // 30 and so 1天2小时, and exactly 48h gives 2天.
            String dis2 = dayC == 0 ? hourC + "小时" + fenzhongStr :
                    ( hourC == 0 ?dayC+"天" : dayC+"天"+hourC+"小时");
            // With no whole days the text is rebuilt: 45 minutes gives hourC 0 and so 45分钟, 2h05m
            // gives 2小时5分钟, and exactly 2h gives 2小时 because fenzhongStr stays empty.
            if (dayC==0){
                dis2 = hourC == 0?minuteC+"分钟" : hourC + "小时" + fenzhongStr;
            }
            tv_dis.setText(dis2);
        }
        // The creator's name and avatar are set only when a creator object is present.
        if (dataBean.getCreator() != null) {
            tv_user.setText(dataBean.getCreator().getUserName());
            setUserHeader(dataBean.getCreator().getPicture(),dataBean.getCreator().getUserName(),iv_user);
        }
        // The invite row appears only for a non-empty member list; it names the first member and
        // the total count, e.g. three members starting with A read 邀请A等3人.
        if (dataBean.getMemberList() != null && dataBean.getMemberList().size() > 0) {
            yaoqingren.setVisibility(View.VISIBLE);
            tv_add_people.setText("邀请"+dataBean.getMemberList().get(0).getUserName()+"等"+dataBean.getMemberList().size()+"人");
        }
    }

    /**
     * Builds the two time labels. Dates that TimeUtils.isThisYear places in the current year drop
     * the year and keep characters 5 to 9; other dates keep characters 0 to 9. The weekday from
     * TimeUtils.getWeek follows on a new line. Timed records also add characters 11 to 15: after
     * the weekday on a second line for this-year dates, and on the weekday's line otherwise.
     */
    private void setStartAndEndTime(int allDayFlag, String timeStart, String timeEnd) {
        if (allDayFlag == 1) {
            boolean isTY = TimeUtils.isThisYear(timeStart);
            if (isTY) {
                tv_start_time.setText(timeStart.substring(5, 10)+"\n"+TimeUtils.getWeek(timeStart));
            } else {
                tv_start_time.setText(timeStart.substring(0, 10)+"\n"+TimeUtils.getWeek(timeStart));
            }

            boolean isTYEnd = TimeUtils.isThisYear(timeEnd);
            if (isTYEnd) {
                tv_end_time.setText(timeEnd.substring(5, 10)+"\n"+TimeUtils.getWeek(timeEnd));
            } else {
                tv_end_time.setText(timeEnd.substring(0, 10)+"\n"+TimeUtils.getWeek(timeEnd));
            }

        } else {
            boolean isTY = TimeUtils.isThisYear(timeStart);
            if (isTY) {
                tv_start_time.setText(timeStart.substring(5, 10)+" "+TimeUtils.getWeek(timeStart)+"\n"+timeStart.substring(11, 16));
            } else {
                tv_start_time.setText(timeStart.substring(0, 10)+"\n"+TimeUtils.getWeek(timeStart)+" "+timeStart.substring(11, 16));
            }

            boolean isTYEnd = TimeUtils.isThisYear(timeEnd);
            if (isTYEnd) {
                tv_end_time.setText(timeEnd.substring(5, 10)+" "+TimeUtils.getWeek(timeEnd)+"\n"+timeEnd.substring(11, 16));
            } else {
                tv_end_time.setText(timeEnd.substring(0, 10)+"\n"+TimeUtils.getWeek(timeEnd)+" "+timeEnd.substring(11, 16));
            }
        }
    }


    @Override
    public void getCalendarDetailFailed() {
        // A failed request closes the dialog and hides the action bar; dataBean keeps whatever an
        // earlier load stored.
        if (loadingDialog.isShow)
            loadingDialog.doDismiss();
        ll_bottom.setVisibility(View.GONE);
        Toast.makeText(this, "获取日程详情失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the edit screen triggers a reload; the same scId is fetched
        // again, and getCalendarDetailSuccess repaints every view.
        if (requestCode == UPATE_VIEW && resultCode == Activity.RESULT_OK) {
            hasModified = true;
            if (loadingDialog != null && !loadingDialog.isShow) {
                loadingDialog.show();
            }
            getCalendarDetailApi.getCalendarDetail(scId, SPUtils.getString(this, "platUrl", ""));
        }
    }
    /**
     * AvatarUtils builds a 45 dp text avatar from the user name on a new thread. The URL (empty
     * when null), the bitmap and the target view are packed into a map and posted to mHandler,
     * because views may only be touched on the main thread.
     */
    public void setUserHeader(final String pic, final String userName, final ImageView headView) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                String userTitle = AvatarUtils.getIMHeadText(userName);
                Bitmap bitmap = AvatarUtils.getTextPic(userTitle, AvatarUtils.dp2px(45.0F), AvatarUtils.dp2px(45.0F));
                Map<String, Object> map = new HashMap<>();
                map.put("imageUrl", pic == null ? "" : pic);
                map.put("imageBitmap", bitmap);
                map.put("imageView", headView);
                mHandler.obtainMessage(SET_ICON, map).sendToTarget();
            }
        }).start();
    }
    /**
     * 在主线程中加载头像图片
     */
    Handler mHandler = new Handler() {
        // The handler is created in a field initializer with the no-argument constructor, which
        // binds it to the looper of the thread that builds the activity; messages other than
        // SET_ICON are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                String imageUrl = (String) map.get("imageUrl");
                Bitmap imageBitmap = (Bitmap) map.get("imageBitmap");
                ImageView iv = (ImageView) map.get("imageView");
                // Hands both the remote URL and the generated bitmap to GlideUtils, together with
                // the target view taken from the map.
                GlideUtils.setGlideImage(CalendarPreviewActivity.this, imageUrl, imageBitmap, iv);
            }
        }
    };
}
