package com.alnelix.bizbase.view.dialogfragment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;

import java.util.Arrays;
import java.util.List;

/**
 * List of entries at the bottom of the screen with a cancel entry; picking an entry closes the
 * menu and tells the listener its text and index.
 */
public class BottomMenu extends AbstractDefineDialog {
    private String title;
    private final List<String> items;
    private final OnBottomMenuItemClickListener listener;

    private BottomMenu(Context context, List<String> items, OnBottomMenuItemClickListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    public static BottomMenu show(Context context, List<String> items, OnBottomMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context, items, listener);
        menu.show();
        return menu;
    }

    /**
     * The same menu under a title line.
     */
    public static BottomMenu show(Context context, String title, List<String> items, OnBottomMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context, items, listener);
        menu.title = title;
        menu.show();
        return menu;
    }

    public static BottomMenu show(Context context, String[] items, OnBottomMenuItemClickListener listener) {
        return show(context, Arrays.asList(items), listener);
    }

    public static BottomMenu show(Context context, String title, String[] items, OnBottomMenuItemClickListener listener) {
        return show(context, title, Arrays.asList(items), listener);
    }

    @Override
    protected View createView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView head = row(title);
            head.setTextColor(Color.GRAY);
            box.addView(head);
        }
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final String label = items.get(i);
            TextView item = row(label);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDismiss();
                    if (listener != null) {
                        listener.onClick(label, index);
                    }
                }
            });
            box.addView(item);
        }
        TextView cancel = row("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismiss();
            }
        });
        box.addView(cancel);
        return box;
    }

    private TextView row(String label) {
        TextView tv = text(label, 16, false);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(14), 0, dp(14));
        return tv;
    }

    @Override
    protected void onWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
