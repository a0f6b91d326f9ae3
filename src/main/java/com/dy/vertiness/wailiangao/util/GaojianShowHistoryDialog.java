/*
 * Dialog without a title bar that inflates dialog_gaojian_showhistory and exposes that layout's
 * recyclerView so callers can attach an adapter.
 */
package com.dy.vertiness.wailiangao.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.dy.vertiness.R;

//历史稿件
public class GaojianShowHistoryDialog extends Dialog {
    public RecyclerView recyclerView;
    public GaojianShowHistoryDialog(Context context,int theme) {
        super(context,theme);
        // requestWindowFeature has to run before setContentView, because window features can't be
        // requested once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_gaojian_showhistory);
        recyclerView = this.findViewById(R.id.recyclerView);
    }
}
