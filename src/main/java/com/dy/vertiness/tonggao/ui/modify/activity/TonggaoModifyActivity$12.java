/*
 * Fills the distribution dialog's view when it is bound. It shows the submit section, the reviewer
 * row when a reviewer applies, a list of target systems when there are any, and it hooks up the
 * confirm button. The activity and the system list are captured at construction.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.modify.adapter.TonggaoSystemAdapter;

import java.util.ArrayList;

class TonggaoModifyActivity$12 implements FullScreenDialog.OnBindView{
    final TonggaoModifyActivity owner;
    final ArrayList qianfaMoldInfo;

    TonggaoModifyActivity$12(TonggaoModifyActivity owner, ArrayList qianfaMoldInfo){
        this.owner = owner;
        this.qianfaMoldInfo = qianfaMoldInfo;
    }

    @Override
    public void onBind(FullScreenDialog dialog, View v) {
        v.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
        // The reviewer row appears only when the nominator flag is non-zero and the status is 0 or
        // 3, which matches the reviewer check made on confirm.
        if(owner.cstIsNominator != 0){
            if((owner.mainStatu == 0 || owner.mainStatu == 3)){
                v.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view1).setVisibility(View.GONE);
                v.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                // The reviewer view is kept on the activity rather than only in this dialog.
                owner.dialog_shenheren = (TextView) v.findViewById(R.id.dialog_shenheren);
                owner.dialog_shenheren.setOnClickListener(new TonggaoModifyActivity$12$1(this));
            }
        }
        // With an empty list the recycler gets no layout manager or adapter.
        if (qianfaMoldInfo.size() != 0) {
            RecyclerView recycler = (RecyclerView) v.findViewById(R.id.dialog_recycler);
            recycler.setLayoutManager(new LinearLayoutManager(owner.activity));
            TonggaoSystemAdapter adapter = new TonggaoSystemAdapter(owner.activity,qianfaMoldInfo);
            recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new TonggaoModifyActivity$12$2(this, adapter));
        }
        // The dialog is passed on so the confirm handler can close it.
        v.findViewById(R.id.dialog_sure).setOnClickListener(new TonggaoModifyActivity$12$3(this, dialog));
    }
}
