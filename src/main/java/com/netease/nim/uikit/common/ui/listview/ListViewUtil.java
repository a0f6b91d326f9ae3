package com.netease.nim.uikit.common.ui.listview;

import android.view.View;
import android.widget.ListView;

public class ListViewUtil {

    public static void scrollToPosition(ListView listView, int position, int offset) {
        listView.setSelectionFromTop(position, offset);
    }

    /** The row holder (the row view's tag) of a shown row, or null when the row is off screen. */
    public static Object getViewHolderByIndex(ListView listView, int index) {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (index < first || index > last) {
            return null;
        }
        View view = listView.getChildAt(index - first);
        return view == null ? null : view.getTag();
    }
}
