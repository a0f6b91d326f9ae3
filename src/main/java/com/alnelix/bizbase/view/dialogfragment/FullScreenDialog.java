package com.alnelix.bizbase.view.dialogfragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;

/**
 * Sheet from the bottom holding a caller's layout under a bar with a cancel button and a title.
 * With a ratio, that share of the screen height stays uncovered at the top.
 */
public class FullScreenDialog extends AbstractDefineDialog {
    private final int layoutId;
    private final double topRatio;
    private final OnBindView onBindView;
    private String title;
    private String cancelText;
    private OnDialogButtonClickListener onCancelButtonClickListener;
    private TextView titleView;
    private Button cancelButton;

    private FullScreenDialog(Context context, int layoutId, double topRatio, OnBindView onBindView) {
        super(context);
        this.layoutId = layoutId;
        this.topRatio = topRatio;
        this.onBindView = onBindView;
    }

    public static FullScreenDialog show(Context context, int layoutId, OnBindView onBindView) {
        return show(context, layoutId, 0, onBindView);
    }

    public static FullScreenDialog show(Context context, int layoutId, double topRatio, OnBindView onBindView) {
        FullScreenDialog d = new FullScreenDialog(context, layoutId, topRatio, onBindView);
        d.show();
        return d;
    }

    public FullScreenDialog setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public FullScreenDialog setCancelButton(String cancelText) {
        this.cancelText = cancelText;
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public FullScreenDialog setCancelButton(String cancelText, OnDialogButtonClickListener listener) {
        this.onCancelButtonClickListener = listener;
        return setCancelButton(cancelText);
    }

    @Override
    protected View createView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        FrameLayout bar = new FrameLayout(context);
        cancelButton = button(cancelText == null ? "" : cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelButtonClickListener == null || !onCancelButtonClickListener.onClick(FullScreenDialog.this, v)) {
                    doDismiss();
                }
            }
        });
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        bar.addView(cancelButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = text(title, 17, true);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        box.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        View content = LayoutInflater.from(context).inflate(layoutId, box, false);
        box.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (onBindView != null) {
            onBindView.onBind(this, content);
        }
        return box;
    }

    @Override
    protected void onWindow(Window window) {
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int height = (int) (screenHeight * (1 - topRatio));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
    }

    public interface OnBindView {
        void onBind(FullScreenDialog dialog, View rootView);
    }
}
