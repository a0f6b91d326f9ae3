package com.alnelix.bizbase.view.dialogfragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;

/**
 * Small busy spinner that stays until doDismiss.
 */
public class MiniDialog extends AbstractDefineDialog {

    private MiniDialog(Context context) {
        super(context);
        cancelable = false;
    }

    public static MiniDialog build(Context context) {
        return new MiniDialog(context);
    }

    @Override
    protected View createView() {
        FrameLayout box = new FrameLayout(context);
        box.setPadding(dp(16), dp(16), dp(16), dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        return box;
    }
}
