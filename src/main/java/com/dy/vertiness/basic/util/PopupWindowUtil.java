package com.dy.vertiness.basic.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a menu view in a popup dropped below its anchor (the "more" button of a screen).
 */
public class PopupWindowUtil {

    /**
     * Opens contentView under anchor; touching outside closes it. The window is returned so the
     * caller can dismiss it when one of its items is clicked.
     */
    public static PopupWindow showPopuDown(Context context, View contentView, View anchor) {
        return showPopuDown(context, contentView, anchor, 0, 0);
    }

    /**
     * As above, moved by xoff/yoff pixels from the anchor's bottom-left corner.
     */
    public static PopupWindow showPopuDown(Context context, View contentView, View anchor, int xoff, int yoff) {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        return popupWindow;
    }
}
