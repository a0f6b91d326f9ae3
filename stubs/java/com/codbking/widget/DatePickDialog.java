// Stand-in for codbking DatePicker's DatePickDialog (not served by Maven Central): called members only.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with a title, a line showing the picked moment in the message format, a date spinner
 * (years limited to yearLimt either side of the start date), a time spinner for TYPE_YMDHM, and
 * cancel / confirm buttons. Confirm hands the picked date to the sure listener.
 */
public class DatePickDialog extends Dialog {

    private String title;
    private DateType type = DateType.TYPE_YMDHM;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private int yearLimt = 10;
    private Date startDate = new Date();
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private final Calendar selected = Calendar.getInstance();
    private TextView messageView;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String format) {
        this.messageFormat = format;
    }

    public void setYearLimt(int yearLimt) {
        this.yearLimt = yearLimt;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate == null ? new Date() : startDate;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        selected.setTime(startDate);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title == null ? "" : title);
        box.addView(titleView);
        messageView = new TextView(context);
        box.addView(messageView);

        // the holo theme's pickers are spinners, short enough for both and 取消 / 确定 to fit a phone's screen
        Context spinners = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        DatePicker datePicker = new DatePicker(spinners);
        datePicker.setCalendarViewShown(false);
        Calendar min = Calendar.getInstance();
        min.setTime(startDate);
        min.add(Calendar.YEAR, -yearLimt);
        Calendar max = Calendar.getInstance();
        max.setTime(startDate);
        max.add(Calendar.YEAR, yearLimt);
        datePicker.setMinDate(min.getTimeInMillis());
        datePicker.setMaxDate(max.getTimeInMillis());
        datePicker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        selected.set(year, monthOfYear, dayOfMonth);
                        changed();
                    }
                });
        box.addView(datePicker);
        if (type == DateType.TYPE_YMDHM) {
            TimePicker timePicker = new TimePicker(spinners);
            timePicker.setIs24HourView(true);
            timePicker.setHour(selected.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(selected.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    selected.set(Calendar.MINUTE, minute);
                    changed();
                }
            });
            box.addView(timePicker);
        }

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(pickedDate());
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);
        setContentView(box);
        showMessage();
    }

    private Date pickedDate() {
        Calendar c = (Calendar) selected.clone();
        if (type == DateType.TYPE_YMD) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
        }
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private void changed() {
        showMessage();
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(pickedDate());
        }
    }

    private void showMessage() {
        if (messageView != null && messageFormat != null) {
            messageView.setText(new SimpleDateFormat(messageFormat).format(pickedDate()));
        }
    }
}
