package com.alnelix.bizbase.view.marquee;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text at a time, flipping upward through a list. A tap on the line tells the
 * listener its position and text view.
 */
public class MarqueeView<T extends CharSequence> extends ViewFlipper {
    private static final int DEFAULT_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    private final List<T> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(DEFAULT_INTERVAL);
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Shows a single fixed line.
     */
    @SuppressWarnings("unchecked")
    public void startWithText(String text) {
        List<T> list = new ArrayList<>();
        list.add((T) text);
        startWithList(list);
    }

    /**
     * Replaces the lines and starts flipping when there is more than one.
     */
    public void startWithList(List<T> list) {
        stopFlipping();
        removeAllViews();
        clearAnimation();
        messages.clear();
        if (list == null) {
            return;
        }
        messages.addAll(list);
        for (int i = 0; i < messages.size(); i++) {
            addView(createTextView(messages.get(i), i));
        }
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    private TextView createTextView(T text, final int position) {
        final TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(text);
        tv.setTextColor(Color.DKGRAY);
        tv.setSingleLine(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, tv);
                }
            }
        });
        return tv;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
