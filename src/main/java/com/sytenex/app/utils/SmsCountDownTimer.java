/*
 * Drives a TextView as a countdown button. While counting, it is disabled, grey and shows the
 * whole seconds left. When the count ends, it gets back the color read at construction, is enabled
 * again and shows endStr.
 */
package com.sytenex.app.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 *倒计时控制 text控制器
 * */
public class SmsCountDownTimer extends CountDownTimer {

	private TextView btn;
	private int normalColor = 0;
	private int timingColor = Color.rgb(150, 150, 150);
	private String endStr;
/**

 * CountDownTimer

 * @param countDownInterval 倒计时总时长，毫秒为单位
 * @param countDownInterval_dis 每次回调的间隔，毫秒为单位
 * @param btn 显示倒计时的控件
 * @param endStr 倒计时结束后显示的文字
 */
	public SmsCountDownTimer(long countDownInterval,
			long countDownInterval_dis, TextView btn, String endStr) {
		super(countDownInterval, countDownInterval_dis);
		this.btn = btn;
		this.normalColor = btn.getCurrentTextColor();
		this.endStr = endStr;
	}

	@Override
	public void onFinish() {
		// A captured color of 0 is treated as unset, so in that case the grey stays after
		// finishing.
		if (normalColor != 0)
			btn.setTextColor(normalColor);
		btn.setText(endStr);
		btn.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (timingColor != 0)
			btn.setTextColor(timingColor);
		btn.setEnabled(false);
		// Integer division truncates, so 59500 ms left shows "59s".
		btn.setText(millisUntilFinished / 1000 + "s");
	}

}
