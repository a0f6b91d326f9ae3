/*
 * Provides a drawer for choosing a start date, an end date and a tab, and reports the choice as an
 * UpdateSpeedBoardEvent on the default EventBus. initData fills the tab grid and both date labels
 * from an OpenSpeedDrawerEvent. Clicking either label opens a yyyy-MM-dd date picker, and the
 * picked date is kept only if timeFit agrees that the start is not after the end. leftClick clears
 * both labels, and rightClick reads the dates back from them, so the labels hold the current
 * choice.
 */
package com.sytenex.app.ui.tabbar.customview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.newhotspot.main.adapter.SpeedBoardItemAdapter;
import com.alnelix.newhotspot.speedboard.event.OpenSpeedDrawerEvent;
import com.alnelix.newhotspot.speedboard.event.UpdateSpeedBoardEvent;
import com.alnelix.newhotspot.speedboard.model.SpeedBoardTabInfo;
import com.sytenex.app.R;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.utils.ToastUtils;
import com.alnelix.newhotspot.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SpeedBoardDrawerView extends LinearLayout implements View.OnClickListener {
    TabActivity activity;
    private TextView ks;
    private TextView js;
    private MyGridView gridView;
    /**
     * The adapter built in init shares this list. initData changes its contents in place and then
     * notifies the adapter.
     */
    private List<SpeedBoardTabInfo> list = new ArrayList<>();
    private SpeedBoardItemAdapter adapter;
    private String startTime;
    private String endTime;

    public SpeedBoardDrawerView(Context context) {
        super(context);
        // Requires a TabActivity context; any other context throws ClassCastException here.
        activity = (TabActivity) context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_speedboard, this, false);
        ks = (TextView) view.findViewById(R.id.ks);
        js = (TextView) view.findViewById(R.id.js);
        gridView = (MyGridView) view.findViewById(R.id.gridView);

        adapter = new SpeedBoardItemAdapter(getContext(), list);
        gridView.setAdapter(adapter);
        ks.setOnClickListener(this::onClick);
        js.setOnClickListener(this::onClick);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ks) {
            Boolean hasTime = false;
            // 日期格式为yyyy-MM-dd
            CustomDatePicker.show(activity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time_is) {
                    // The new start date is checked against the current js text. If that end label
                    // is empty, the date is accepted.
                    if (timeFit(time_is, js.getText().toString().trim())) {
                        ks.setText(time_is);
                    } else {
                        ToastUtils.showToastInCenter(activity, "开始时间必须小于结束时间");
                    }
                }
            }, "yyyy-MM-dd", hasTime);
        } else if (view.getId() == R.id.js) {
            Boolean hasTime = false;
            // 日期格式为yyyy-MM-dd
            CustomDatePicker.show(activity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time_is) {
                    // The new end date is checked against the current ks text. If that start label
                    // is empty, the date is accepted.
                    if (timeFit(ks.getText().toString().trim(), time_is)) {
                        js.setText(time_is);
                    } else {
                        ToastUtils.showToastInCenter(activity, "结束时间必须大于开始时间");
                    }
                }
            }, "yyyy-MM-dd", hasTime);
        }
    }

    /**
     * Returns false only when both strings parse and the end is strictly before the start. Empty
     * input or a string that fails to parse gives true, and so does the same day, where the
     * difference is 0. Example: a start one day after the end gives -86,400,000 ms, so the result
     * is false.
     */
    private static boolean timeFit(String startTime, String endTime) {
        boolean flag = true;
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return flag;
        }
        // 注意：SimpleDateFormat构造函数的样式与time条的样式必须相符
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long currentTime = Objects.requireNonNull(dateFormat.parse(startTime)).getTime();
            long selectTime = Objects.requireNonNull(dateFormat.parse(endTime)).getTime();
            //在此判断起始时间与结束是否符合预期
            if (selectTime - currentTime < 0) {
                flag = false;
            }
        } catch (Throwable ignored) {
        }
        return flag;
    }

    // 重置
    public void leftClick() {
        ks.setText("");
        js.setText("");
    }

    // 确定
    public void rightClick() {
        // The dates are taken from the labels, so a cleared label sends an empty string.
        startTime = ks.getText().toString().trim();
        endTime = js.getText().toString().trim();
        // The index of the first checked tab is sent. If no tab is checked, index 0 is sent.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                index = i;
                break;
            }
        }
        UpdateSpeedBoardEvent updateSpeedBoardEvent = new UpdateSpeedBoardEvent(index, startTime, endTime);
        EventBus.getDefault().post(updateSpeedBoardEvent);
    }

    public void initData(OpenSpeedDrawerEvent event) {
        startTime = event.getStartTime();
        endTime = event.getEndTime();
        List<SpeedBoardTabInfo> tabs = event.getTabs();
        list.clear();
        // A null or empty tab list leaves the grid empty.
        if (tabs != null && !tabs.isEmpty()) {
            list.addAll(tabs);
        }
        adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(startTime)) {
            ks.setText(startTime);
        } else {
            ks.setText("");
        }
        if (!TextUtils.isEmpty(endTime)) {
            js.setText(endTime);
        } else {
            js.setText("");
        }
    }
}
