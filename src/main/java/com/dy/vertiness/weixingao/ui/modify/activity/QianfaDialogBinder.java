/*
 * Binds the content of a full-screen dialog. It always shows the dialog_l_tijiao_qianfa section,
 * conditionally reveals a reviewer picker, fills a list from qianfaMoldInfo and wires the
 * dialog_sure button. The picker, list and button listeners are nested WeixinModifyActivity$12
 * classes that receive this binder, so they reach the owner activity through it.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.weixingao.ui.modify.adapter.WeixinSystemAdapter;

import java.util.ArrayList;

class QianfaDialogBinder implements FullScreenDialog.OnBindView {
    final WeixinModifyActivity owner;
    final ArrayList qianfaMoldInfo;

    QianfaDialogBinder(WeixinModifyActivity weixinModifyActivity, ArrayList arrayList) {
        this.owner = weixinModifyActivity;
        this.qianfaMoldInfo = arrayList;
    }

    @Override
    public void onBind(FullScreenDialog dialog, View dialogView) {
        dialogView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
        // The reviewer row appears only when cstIsNominator is nonzero and mainStatu is 0 or 3.
        // That is the same condition under which QianfaSubmitClickListener demands a chosen
        // reviewer.
        if (this.owner.cstIsNominator != 0 && (this.owner.mainStatu == 0 || this.owner.mainStatu == 3)) {
            dialogView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.view1).setVisibility(View.GONE);
            dialogView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
            // Kept on the owner instead of in a local, so the TextView is reachable after onBind
            // returns.
            this.owner.dialog_shenheren = (TextView) dialogView.findViewById(R.id.dialog_shenheren);
            this.owner.dialog_shenheren.setOnClickListener(new WeixinModifyActivity$12$1(this));
        }
        // qianfaMoldInfo must be non-null; an empty list leaves the RecyclerView without a layout
        // manager or adapter.
        if (this.qianfaMoldInfo.size() != 0) {
            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.dialog_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.owner.activity));
            WeixinSystemAdapter weixinSystemAdapter = new WeixinSystemAdapter(this.owner.activity, this.qianfaMoldInfo);
            recyclerView.setAdapter(weixinSystemAdapter);
            weixinSystemAdapter.setOnItemClickListener(new WeixinModifyActivity$12$2(this, weixinSystemAdapter));
        }
        dialogView.findViewById(R.id.dialog_sure).setOnClickListener(new WeixinModifyActivity$12$3(this, dialog));
    }
}
