/*
 * Shows a centred two-button confirmation dialog whose title, message and click handlers are set
 * through chainable setters. The title and message are only copied into the views in onCreate, so
 * they must be set before the dialog is first shown. The button handlers are looked up on each
 * click, so they can be replaced at any time. A click only forwards to the supplied listener; the
 * dialog itself does not dismiss.
 */
package com.fenrivex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrivex.R;

public class ConfirmDialog extends Dialog {

    private Context mContext;
    private String title;
    private String content;
    private TextView tvTitle, tvContent, tvPositive, tvNegative;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public ConfirmDialog(Context context) {
        this(context,R.style.My_Dialog);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_dialog);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvNegative = findViewById(R.id.tv_negative);
        tvPositive = findViewById(R.id.tv_positive);
        tvTitle.setText(title);
        tvContent.setText(content);
        // The listener is read when the click happens, not when the button is wired, so a null
        // listener simply makes the button do nothing.
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null){
                    negativeListener.onClick(v);
                }
            }
        });
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null){
                    positiveListener.onClick(v);
                }
            }
        });
        // This centres the window on screen whatever gravity the theme sets.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    public ConfirmDialog setContent(String content){
        this.content = content;
        return this;
    }

    /**
     * This overload takes a String and returns this dialog so calls can be chained; it fills the
     * layout's title view rather than the window title.
     */
    public ConfirmDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public ConfirmDialog setPositiveListener(View.OnClickListener positiveListener){
        this.positiveListener = positiveListener;
        return this;
    }

    public ConfirmDialog setNegativeListener(View.OnClickListener negativeListener){
        this.negativeListener = negativeListener;
        return this;
    }

}
