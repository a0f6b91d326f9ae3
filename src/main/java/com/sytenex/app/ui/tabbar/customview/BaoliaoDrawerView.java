/*
 * Drawer panel for filtering a list: one radio group picks a category, a second picks a preset
 * time range, and two text fields hold a custom start and end date chosen through
 * CustomDatePicker. A preset and a custom range exclude each other, since checking a preset clears
 * both dates and setting a date clears the preset. rightClick turns the current selection into
 * indices and posts them with the dates as an UpdateBaoliaoListEvent on the default EventBus;
 * initData later puts the saved selection back on screen, and leftClick resets the panel to its
 * defaults.
 */
package com.sytenex.app.ui.tabbar.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.newhotspot.baoliao.model.OpenBaoliaoDrawerEvent;
import com.alnelix.newhotspot.baoliao.model.UpdateBaoliaoListEvent;
import com.sytenex.app.R;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class BaoliaoDrawerView extends LinearLayout implements View.OnClickListener {

    private RadioGroup baoliaoRG, baoliaoTimeRG;
    private TextView baoliaoKS, baoliaoJS;
    private String baoliaoStart, baoliaoEnd;
    /**
     * Last applied selection as child indices; baoliaoTime is -1 when a custom date range was
     * applied instead of a preset.
     */
    private int baoliaoRadio = 0, baoliaoTime = 1;
    private boolean isMediaRankExpanded;
    Drawable dropDown, dropUp;
    private int hotPosition = 0;
    TabActivity activity;

    public BaoliaoDrawerView(Context context) {
        super(context);
        // The context must be a TabActivity, or this cast throws; the activity is used to show the
        // date picker and the toasts.
        activity = (TabActivity) context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_baoliao, this, false);
        baoliaoRG = view.findViewById(R.id.baoliaoRG);
        baoliaoTimeRG = view.findViewById(R.id.baoliaoTimeRG);
        baoliaoKS = view.findViewById(R.id.baoliaoKS);
        baoliaoJS = view.findViewById(R.id.baoliaoJS);
        // clearCheck also fires this listener with -1, which matches no case, so clearing the
        // preset after a date pick keeps the dates.
        baoliaoTimeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.baoliaoTodayRB:
                    case R.id.baoliaoWeekRB:
                    case R.id.baoliaoMonthRB:
                        baoliaoKS.setText("");
                        baoliaoJS.setText("");
                        break;
                }
            }
        });
        baoliaoKS.setOnClickListener(this::onClick);
        baoliaoJS.setOnClickListener(this::onClick);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.baoliaoKS) {
            CustomDatePicker.show(activity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    // The new start is checked against the end currently shown; an empty end
                    // always passes.
                    boolean fit = timeFit(time, baoliaoJS.getText().toString().trim());
                    if (fit) {
                        // Clearing the preset before showing the date marks the range as custom,
                        // which rightClick reads as baoliaoTime -1.
                        baoliaoTimeRG.clearCheck();
                        baoliaoKS.setText(time);
                    } else {
                        ToastUtils.showToastInCenter(activity, "开始时间必须小于结束时间");
                    }
                }
            }, "yyyy-MM-dd");
        } else if (v.getId() == R.id.baoliaoJS) {
            CustomDatePicker.show(activity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    boolean fit = timeFit(baoliaoKS.getText().toString().trim(), time);
                    if (fit) {
                        baoliaoTimeRG.clearCheck();
                        baoliaoJS.setText(time);
                    } else {
                        ToastUtils.showToastInCenter(activity, "结束时间必须大于开始时间");
                    }
                }
            }, "yyyy-MM-dd");
        }
    }

    /**
     * Empty input, or text that fails to parse, counts as fitting, so only two readable dates can
     * be rejected. The end must be strictly later: choosing the same day for both gives a
     * difference of 0 and is refused.
     */
    private static boolean timeFit(String start, String end) {
        //开始时间小于结束时间
        boolean fit = true;
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return true;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            long startT = Objects.requireNonNull(sdf.parse(start)).getTime();
            long endT = Objects.requireNonNull(sdf.parse(end)).getTime();
            long result = endT - startT;
            if (result <= 0) {
                fit = false;
            }
        } catch (Throwable e) {
            return true;
        }
        return fit;
    }

    public void leftClick() {
        // Category index 0 and time index 1 match the field defaults; checking a preset also fires
        // the listener that clears the dates.
        baoliaoRG.check(baoliaoRG.getChildAt(0).getId());
        baoliaoTimeRG.check(baoliaoTimeRG.getChildAt(1).getId());
        baoliaoKS.setText("");
        baoliaoJS.setText("");
    }

    public void rightClick() {
        // If no category is checked, baoliaoRadio keeps its previous value; if no time preset is
        // checked, baoliaoTime becomes -1.
        if (baoliaoRG.getCheckedRadioButtonId() == R.id.baoliaozxRB) {
            baoliaoRadio = 0;
        } else if (baoliaoRG.getCheckedRadioButtonId() == R.id.baoliaoxyRB) {
            baoliaoRadio = 1;
        } else if (baoliaoRG.getCheckedRadioButtonId() == R.id.baoliaowdRB) {
            baoliaoRadio = 2;
        }
        if (baoliaoTimeRG.getCheckedRadioButtonId() == R.id.baoliaoTodayRB) {
            baoliaoTime = 0;
        } else if (baoliaoTimeRG.getCheckedRadioButtonId() == R.id.baoliaoWeekRB) {
            baoliaoTime = 1;
        } else if (baoliaoTimeRG.getCheckedRadioButtonId() == R.id.baoliaoMonthRB) {
            baoliaoTime = 2;
        } else {
            baoliaoTime = -1;
        }
        baoliaoStart = baoliaoKS.getText().toString().trim();
        baoliaoEnd = baoliaoJS.getText().toString().trim();
        EventBus.getDefault().post(new UpdateBaoliaoListEvent(baoliaoRadio, baoliaoTime, baoliaoStart, baoliaoEnd));
    }

    public void initData(OpenBaoliaoDrawerEvent Event) {
        // Indices are used as child positions, so the groups' children must stay in the order
        // rightClick assigns them.
        baoliaoRG.check(baoliaoRG.getChildAt(baoliaoRadio).getId());
        if (baoliaoTime != -1) {
            baoliaoTimeRG.check(baoliaoTimeRG.getChildAt(baoliaoTime).getId());
        } else {
            baoliaoTimeRG.clearCheck();
            // Saved dates are written back only when non-empty, so an empty saved value leaves the
            // field's current text in place.
            if (!TextUtils.isEmpty(baoliaoStart)) {
                baoliaoKS.setText(baoliaoStart);
            }
            if (!TextUtils.isEmpty(baoliaoEnd)) {
                baoliaoJS.setText(baoliaoEnd);
            }
        }
    }

}
