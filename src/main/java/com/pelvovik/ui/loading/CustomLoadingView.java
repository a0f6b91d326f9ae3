package com.pelvovik.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvovik.R;

/**
 * Covers a page while it loads; on an error it shows the message and, when allowed, a reload
 * button. A cancel button is offered unless hidden.
 */
public class CustomLoadingView extends LinearLayout {

    public interface OnCustomLoadingListener {
        /** Starts loading again; false when there is nothing to reload. */
        boolean reloadLoading();

        void onCancel();
    }

    private final ProgressBar mProgress;
    private final TextView mTvMessage;
    private final TextView mBtnReload;
    private final TextView mBtnCancel;
    private OnCustomLoadingListener mListener;
    private boolean mHideCancel;

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mTvMessage = new TextView(context);
        mTvMessage.setText(R.string.loading);
        mBtnReload = new TextView(context);
        mBtnReload.setText(R.string.reload);
        mBtnReload.setVisibility(GONE);
        mBtnCancel = new TextView(context);
        mBtnCancel.setText(R.string.ve_cancel);
        addView(mProgress);
        addView(mTvMessage);
        addView(mBtnReload);
        addView(mBtnCancel);
        mBtnReload.setOnClickListener(v -> {
            if (mListener != null && mListener.reloadLoading()) {
                mProgress.setVisibility(VISIBLE);
                mTvMessage.setText(R.string.loading);
                mBtnReload.setVisibility(GONE);
            }
        });
        mBtnCancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
    }

    public void setListener(OnCustomLoadingListener listener) {
        mListener = listener;
    }

    public void setHideCancel(boolean hide) {
        mHideCancel = hide;
        mBtnCancel.setVisibility(hide ? GONE : VISIBLE);
    }

    /** Covers the page in the colour. */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    public void loadError(String message) {
        loadError(message, true);
    }

    public void loadError(String message, boolean canReload) {
        mProgress.setVisibility(GONE);
        mTvMessage.setText(message);
        mBtnReload.setVisibility(canReload ? VISIBLE : GONE);
        mBtnCancel.setVisibility(mHideCancel ? GONE : VISIBLE);
    }
}
