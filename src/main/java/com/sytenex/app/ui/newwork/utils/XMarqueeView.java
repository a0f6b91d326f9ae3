package com.sytenex.app.ui.newwork.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * A one-line vertical marquee: shows the adapter's rows one after another, flipping every few
 * seconds while there is more than one.
 */
public class XMarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;

    private XMarqueeViewAdapter<?> adapter;

    public XMarqueeView(Context context) {
        super(context);
        setFlipInterval(FLIP_INTERVAL);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        refresh();
    }

    void refresh() {
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View itemView = adapter.onCreateView(this);
            adapter.onBindView(this, itemView, i);
            addView(itemView);
        }
        if (adapter.getItemCount() > 1) {
            startFlipping();
        }
    }
}
