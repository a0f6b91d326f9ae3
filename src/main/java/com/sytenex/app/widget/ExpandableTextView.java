package com.sytenex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Post text that shows a few lines and expands on a tap. The collapsed state of each list
 * position is kept in the SparseBooleanArray handed to setText, so recycled rows keep it.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 5;

    private final TextView mTv;
    private final TextView mButton;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        mButton = new TextView(context);
        addView(mTv);
        addView(mButton);
        mButton.setOnClickListener(this);
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus.get(position, true);
        mTv.setText(text);
        apply();
    }

    private void apply() {
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        mButton.setText(mCollapsed ? "全文" : "收起");
        // The toggle is only offered when the text is long enough to be cut.
        mButton.setVisibility(mTv.getText().length() > 100 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (mButton.getVisibility() != VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        apply();
    }
}
