package com.sytenex.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sytenex.app.R;

/**
 * Bottom popup listing the report reasons of a post (tv0..tv4) and a cancel entry
 * (tv_cancel_show). Every entry is handed to the caller's click listener.
 */
public class BottomSelectorPopDialog extends PopupWindow {

    public BottomSelectorPopDialog(Context context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_bottom_selector, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        int[] ids = {R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv_cancel_show};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(listener);
        }
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
