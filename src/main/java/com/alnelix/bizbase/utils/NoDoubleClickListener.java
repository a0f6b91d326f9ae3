/*
 * Passes a click to onNoDoubleClick only if more than MIN_CLICK_DELAY_TIME ms have passed since
 * the last accepted click; dropped clicks do not reset the timer.
 */
package com.alnelix.bizbase.utils;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
	/**
	 * 最小单击时间间隔(单位ms)
	 */
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// Strictly greater: after a click accepted at time t, one at t+1000 is dropped and one at
		// t+1001 passes.
		if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDoubleClick(v);
		}
	}

	public abstract void onNoDoubleClick(View v);
}
