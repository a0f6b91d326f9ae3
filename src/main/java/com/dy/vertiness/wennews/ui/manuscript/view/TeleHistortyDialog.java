/*
 * Builds and shows a dialog that lists history records. It inflates a layout, binds the records to
 * a vertically scrolling RecyclerView through TeleHistoryAdapter, and wires the close icon to
 * dismiss the dialog. The single static method keeps no state between calls, so each call creates
 * a fresh view, adapter and dialog.
 */
package com.dy.vertiness.wennews.ui.manuscript.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.wennews.main.info.AuthorHistoryInfo;
import com.dy.vertiness.wennews.ui.manuscript.adapter.TeleHistoryAdapter;

import java.util.List;

public class TeleHistortyDialog {

    /**
     * 显示操作记录
     * @param mContext
     * @param historyInfos
     */
    public static void show(Context mContext, List<AuthorHistoryInfo> historyInfos){
        // A null or empty list shows nothing at all, so callers need no emptiness check of their
        // own.
        if(historyInfos == null || historyInfos.size() == 0) {
            return;
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.v_view_history, null);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        ImageView iv_cha = v.findViewById(R.id.iv_cha);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the caller's list object directly, so it must not be changed while
        // the dialog is showing.
        recyclerView.setAdapter(new TeleHistoryAdapter(mContext, historyInfos));

        final Dialog dialog = new BaseDialog(mContext);
        dialog.setContentView(v);
        dialog.setCancelable(true);

        // The back key still cancels because setCancelable is true, but taps outside the window do
        // not; the close icon is the on-screen way out.
        dialog.setCanceledOnTouchOutside(false);

        iv_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        
    }
}
