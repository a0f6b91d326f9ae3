/*
 * Shows toasts through one shared Toast object that every method reuses. The first call builds it
 * from the application context with the requested text and duration. Later calls only replace its
 * text and duration before show, so a new message takes over the one on screen instead of queuing
 * behind it. hideToast cancels it without clearing the field, so the next call reuses the same
 * object.
 */
package com.sytenex.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class T {

	/**
	 * Shared by all six show methods and null until the first of them runs.
	 */
	private static Toast toast;

	/**
	 * 短时间显示Toast
	 *
	 */
	public static void showShort(Context context, CharSequence text)
	{
		if (toast == null)
		{
			toast = Toast.makeText(context.getApplicationContext(), text,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	/**
	 * 短时间显示Toast
	 */
	public static void showShort(Context context, int resId)
	{
		if (toast == null)
		{
			toast = Toast.makeText(context.getApplicationContext(), resId,
					Toast.LENGTH_SHORT);
		} else {
			// setText(int) resolves the id through the toast's own application context, so the
			// context passed to later calls is not used.
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	/**
	 * 长时间显示Toast
	 */
	public static void showLong(Context context, CharSequence text)
	{
		if (toast == null)
		{
			toast = Toast.makeText(context.getApplicationContext(), text,
					Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}

	/**
	 * 长时间显示Toast
	 */
	public static void showLong(Context context, int resId)
	{
		if (toast == null)
		{
			toast = Toast.makeText(context.getApplicationContext(), resId,
					Toast.LENGTH_LONG);
		} else {
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}

	/**
	 * 自定义显示Toast时间
	 *
	 */
	public static void show(Context context, CharSequence text, int duration)
	{
		if (toast == null)
		{
			toast = Toast.makeText(context.getApplicationContext(), text,
					duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}

	/**
	 * 自定义显示Toast时间
	 */
	public static void show(Context context, int resId, int duration)
	{
		if (toast == null)
		{
			toast = Toast.makeText(context.getApplicationContext(), resId,
					duration);
		} else {
			toast.setText(resId);
			toast.setDuration(duration);
		}
		toast.show();
	}

	/**
	 * Hide the toast, if any.
	 */
	public static void hideToast()
	{
		if (toast != null)
			toast.cancel();
	}

}
