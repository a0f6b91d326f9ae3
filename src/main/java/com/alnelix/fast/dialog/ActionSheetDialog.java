/*
 * Bottom action sheet that lists strings in a RecyclerView through ItemAdapter, with a cancel
 * button. A caller constructs it, then calls builder() to inflate the layout and create the Dialog
 * and adapter. After that it uses show, hide, dismiss or setPosition, all of which dereference
 * objects created in builder(), so builder() must run first. The chosen position goes to the
 * adapter, and selections are reported through OnClickListener.
 */
package com.alnelix.fast.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.adapter.ItemAdapter;

public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView tv_cancel_dialog;
    private RecyclerView lv_dir_list;
    private Display display;
    private ItemAdapter itemAdapter;
    String[] list;
    OnClickListener onClickListener;
    /**
     * Stays -1 when the three-argument constructor is used and is passed unchanged to the adapter.
     */
    private int position = -1;

    /**
     * Leaves context and display unset, yet builder() reads both.
     */
    public ActionSheetDialog() {
    }


    public ActionSheetDialog(Context context, String[] list, OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is captured here so builder() can stretch the sheet to the screen width.
        display = windowManager.getDefaultDisplay();
        this.onClickListener = onClickListener;
    }

    public ActionSheetDialog(Context context, String[] list, OnClickListener onClickListener, int position) {
        this.context = context;
        this.list = list;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.onClickListener = onClickListener;
        this.position = position;
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ActionSheetDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.fast_dialog_item_line, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        lv_dir_list = view.findViewById(R.id.dialog_item_list);
        tv_cancel_dialog = view.findViewById(R.id.tv_cancel_dialog);
        // Cancel hides the dialog rather than dismissing it, so the same instance can be shown
        // again.
        tv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // The adapter receives the listener, this dialog and the initial position together.
        itemAdapter = new ItemAdapter(context, list, onClickListener, this, position);
        lv_dir_list.setLayoutManager(new LinearLayoutManager(context));
        lv_dir_list.setAdapter(itemAdapter);


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle1);
        dialog.setContentView(view);

        // 获取Dialog参数对象
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog为左下角
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With left-bottom gravity, zero offsets pin the sheet to the bottom-left corner of the
        // screen.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }


    public void hide() {
        dialog.hide();
    }


    // 设置选择菜单
    public interface OnClickListener {
        void onSelection(ActionSheetDialog dialog, String Item);
    }

    public void setPosition(int position) {
        // Every row is redrawn after the adapter's position changes, because no single changed row
        // is tracked.
        itemAdapter.setPosition(position);
        itemAdapter.notifyDataSetChanged();
    }

}
