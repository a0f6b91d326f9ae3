/*
 * ScrollView subclass whose interception of child touches can be switched off and back on, so a
 * child can receive whole gestures. It also logs down, move, up and cancel touch actions before
 * default handling.
 */
package com.sytenex.app.ui.newwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * False by default; disallowTouchEvent sets it and enallowTouchEvent clears it.
     */
    private boolean disallow = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disallow) {
            // Returning false means the scroll view never takes a gesture away from its children
            // while the flag is set, but events the children leave unconsumed still reach
            // onTouchEvent.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 记录touch事件日志
     * @param event MotionEvent
     * @return super.onTouchEvent 的结果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only these four actions are logged, at error level; other actions pass through without a
        // log line.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("ACTION", "SCROLL: ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("ACTION", "SCROLL: ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Log.e("ACTION", "SCROLL: ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.e("ACTION", "SCROLL: ACTION_CANCEL");
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * 不再拦截touch事件，事件交给子View处理
     */
    public void disallowTouchEvent() {
        // This stays in effect until enallowTouchEvent is called; nothing here resets it when a
        // gesture ends.
        disallow = true;
    }
    /**
     * 恢复ScrollView默认的事件拦截
     */
    public void enallowTouchEvent() {
        disallow = false;
    }
}
