package com.alnelix.bizbase.view.dialogfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;

/**
 * One waiting dialog at a time (spinner and message). success/fail close it and show the result
 * as a TipDialog.
 */
public class WaitDialog extends AbstractDefineDialog {
    private static WaitDialog current;
    private final String msg;

    private WaitDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    public static WaitDialog show(Context context, String msg) {
        dismiss();
        WaitDialog d = new WaitDialog(context, msg);
        d.cancelable = false;
        current = d;
        d.show();
        return d;
    }

    public String getMsg() {
        return msg;
    }

    public static void dismiss() {
        if (current != null) {
            current.doDismiss();
            current = null;
        }
    }

    /**
     * Closes the waiting dialog after millis milliseconds.
     */
    public static void dismiss(int millis) {
        final WaitDialog d = current;
        if (d == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                d.doDismiss();
                if (current == d) {
                    current = null;
                }
            }
        }, millis);
    }

    public static TipDialog success(Context context, String msg) {
        dismiss();
        return TipDialog.show(context, msg, TipDialog.TYPE.SUCCESS);
    }

    public static TipDialog fail(Context context, String msg) {
        dismiss();
        return TipDialog.show(context, msg, TipDialog.TYPE.ERROR);
    }

    @Override
    protected View createView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(dp(24), dp(16), dp(24), dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        box.addView(tv);
        return box;
    }
}
