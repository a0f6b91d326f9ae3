package com.alnelix.bizbase.view.dialogfragment;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;

/**
 * Dialog made of a caller's layout, placed at the top, centre or bottom of the screen.
 */
public class CustomDialog extends AbstractDefineDialog {
    public enum ALIGN {
        TOP, CENTER, BOTTOM
    }

    private final int layoutId;
    private View contentView;
    private final OnBindView onBindView;
    private ALIGN align = ALIGN.CENTER;

    private CustomDialog(Context context, int layoutId, OnBindView onBindView) {
        super(context);
        this.layoutId = layoutId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(Context context, int layoutId, OnBindView onBindView) {
        return new CustomDialog(context, layoutId, onBindView);
    }

    public static CustomDialog show(Context context, int layoutId, OnBindView onBindView) {
        CustomDialog d = new CustomDialog(context, layoutId, onBindView);
        d.show();
        return d;
    }

    /**
     * Shows a view the caller has already inflated.
     */
    public static CustomDialog show(Context context, View contentView, OnBindView onBindView) {
        CustomDialog d = new CustomDialog(context, 0, onBindView);
        d.contentView = contentView;
        d.show();
        return d;
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        if (dialog != null && dialog.getWindow() != null) {
            onWindow(dialog.getWindow());
        }
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    @Override
    protected View createView() {
        View content = contentView != null ? contentView : LayoutInflater.from(context).inflate(layoutId, null);
        if (onBindView != null) {
            onBindView.onBind(this, content);
        }
        return content;
    }

    @Override
    protected void onWindow(Window window) {
        window.setGravity(align == ALIGN.TOP ? Gravity.TOP : align == ALIGN.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }
}
