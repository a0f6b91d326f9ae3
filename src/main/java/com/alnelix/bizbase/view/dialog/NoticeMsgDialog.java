package com.alnelix.bizbase.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Notice with a title, a message and one button; the caller fills the texts and sets what the
 * button does.
 */
public class NoticeMsgDialog extends Dialog {
    public TextView tv_title;
    public TextView tv_msg;
    public Button okButton;

    public NoticeMsgDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad / 2);
        tv_title = new TextView(context);
        tv_title.setTextColor(Color.BLACK);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        box.addView(tv_title);
        tv_msg = new TextView(context);
        tv_msg.setTextColor(Color.DKGRAY);
        tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_msg.setPadding(0, pad / 2, 0, pad / 2);
        box.addView(tv_msg);
        okButton = new Button(context);
        okButton.setText("确定");
        box.addView(okButton);
        setContentView(box);
    }
}
