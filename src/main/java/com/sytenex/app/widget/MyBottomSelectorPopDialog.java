package com.sytenex.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sytenex.app.R;

/**
 * Bottom popup on one's own post: delete (tv_delete) or cancel (tv_cancel_show), both handed to
 * the caller's click listener.
 */
public class MyBottomSelectorPopDialog extends PopupWindow {

    public MyBottomSelectorPopDialog(Context context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_my_bottom_selector, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.tv_delete).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel_show).setOnClickListener(listener);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
