package com.alnelix.bizbase.view.dialogfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;

/**
 * Short notice with a mark for its kind (success, warning, error); closes by itself after 1.5 s.
 */
public class TipDialog extends AbstractDefineDialog {
    public enum TYPE {
        SUCCESS, WARNING, ERROR
    }

    private static final long SHOW_TIME = 1500;
    private final String message;
    private final TYPE type;

    private TipDialog(Context context, String message, TYPE type) {
        super(context);
        this.message = message;
        this.type = type;
    }

    public static TipDialog show(Context context, String message, TYPE type) {
        final TipDialog d = new TipDialog(context, message, type);
        d.cancelable = false;
        d.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                d.doDismiss();
            }
        }, SHOW_TIME);
        return d;
    }

    @Override
    protected View createView() {
        TextView tv = new TextView(context);
        String mark = type == TYPE.SUCCESS ? "✓ " : type == TYPE.ERROR ? "✕ " : "! ";
        tv.setText(mark + (message == null ? "" : message));
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(24), dp(16), dp(24), dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        tv.setBackground(bg);
        return tv;
    }
}
