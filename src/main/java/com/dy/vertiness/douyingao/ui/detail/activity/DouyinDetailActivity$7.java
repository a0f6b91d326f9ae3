/*
 * Binds the full-screen dialog for the auditor submit flow. It shows the submit-and-distribute and
 * person sections, hides view1 and shows view2, then wires the auditor picker and confirm
 * handlers.
 */
package com.dy.vertiness.douyingao.ui.detail.activity;

import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.dy.vertiness.R;

class DouyinDetailActivity$7 implements FullScreenDialog.OnBindView {
    final DouyinDetailActivity detail;

    DouyinDetailActivity$7(DouyinDetailActivity detail) {
        this.detail = detail;
    }

    public void onBind(FullScreenDialog dialog, View rootView) {
        rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.view1).setVisibility(View.GONE);
        rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);

        // The auditor TextView is stored on the activity field dialog_shenheren; tapping it opens
        // the picker through DouyinDetailActivity$7$1.
        this.detail.dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
        this.detail.dialog_shenheren.setOnClickListener(new DouyinDetailActivity$7$1(this));

        // The confirm button gets DouyinDetailActivity$7$2, which submits with the selected
        // auditor only and sends no channel selections.
        rootView.findViewById(R.id.dialog_sure).setOnClickListener(new DouyinDetailActivity$7$2(this, dialog));
    }
}
