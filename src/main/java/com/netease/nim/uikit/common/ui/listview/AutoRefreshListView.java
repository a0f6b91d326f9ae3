package com.netease.nim.uikit.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView that asks its listener for more rows when it is scrolled to the end (or start) it
 * loads from, until a load comes back shorter than asked.
 */
public class AutoRefreshListView extends ListView {

    public enum Mode {
        START, END, BOTH
    }

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    private Mode mode = Mode.START;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean hasMoreStart = true;
    private boolean hasMoreEnd = true;
    private Mode refreshMode;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();

    public AutoRefreshListView(Context context) {
        super(context);
        init();
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener l : scrollListeners) {
                    l.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                for (OnScrollListener l : scrollListeners) {
                    l.onScroll(view, first, visible, total);
                }
                if (listener == null || refreshing || total == 0) {
                    return;
                }
                if (mode != Mode.START && hasMoreEnd && first + visible >= total) {
                    onRefreshStart(Mode.END);
                    listener.onRefreshFromEnd();
                } else if (mode != Mode.END && hasMoreStart && first == 0) {
                    onRefreshStart(Mode.START);
                    listener.onRefreshFromStart();
                }
            }
        });
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void addOnScrollListener(OnScrollListener l) {
        scrollListeners.add(l);
    }

    public void onRefreshStart(Mode mode) {
        refreshing = true;
        refreshMode = mode;
    }

    /**
     * A load ended with count rows out of requestCount asked for; fewer means there is no more.
     * needReset lets the list load from that end again.
     */
    public void onRefreshComplete(int count, int requestCount, boolean needReset) {
        refreshing = false;
        boolean more = count >= requestCount;
        if (mode == Mode.END) {
            hasMoreEnd = more;
        } else if (mode == Mode.START) {
            hasMoreStart = more;
        } else if (needReset) {
            hasMoreEnd = more;
            hasMoreStart = true;
        } else if (refreshMode == Mode.END) {
            hasMoreEnd = more;
        } else if (refreshMode == Mode.START) {
            hasMoreStart = more;
        }
    }
}
