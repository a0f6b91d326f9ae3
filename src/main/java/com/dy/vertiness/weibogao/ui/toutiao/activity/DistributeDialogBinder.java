/*
 * Binds the distribution dialog's views for the host activity and handles its confirm button. When
 * cstIsNominator is non-zero and mainStatu is 0 or 3, it reveals the auditor row, and a tap on
 * that row opens the censor-person picker. Target systems from the given list appear in a
 * RecyclerView, where a tap toggles each item's checked flag in place, so the confirm handler
 * reads the same objects. Confirm either submits the manuscript with auditor and target system
 * data or, for any other status, batch distributes it to the checked targets; the dialog is
 * dismissed only after one of these calls.
 */
package com.dy.vertiness.weibogao.ui.toutiao.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.weibogao.ui.censorperson.activity.WeiboCensorPersonActivity;
import com.dy.vertiness.weibogao.ui.modify.adapter.WeiboSystemAdapter;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DistributeDialogBinder implements FullScreenDialog.OnBindView {
    final ToutiaoModifyActivity host;
    /**
     * Target systems shown in the dialog; every element is cast to MoldInfo, so the list must hold
     * only MoldInfo objects.
     */
    final ArrayList qianfaMoldInfo;

    DistributeDialogBinder(ToutiaoModifyActivity host, ArrayList qianfaMoldInfo) {
        this.host = host;
        this.qianfaMoldInfo = qianfaMoldInfo;
    }

    @Override
    public void onBind(final FullScreenDialog dialog, View rootView) {
        // The submit-and-distribute section is always shown for this dialog.
        rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
        // The auditor row appears only when an auditor is required and the status is 0 or 3, which
        // matches the checks in the confirm handler.
        if (host.cstIsNominator != 0 && (host.mainStatu == 0 || host.mainStatu == 3)) {
            rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.view1).setVisibility(View.GONE);
            rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
            // Stored on the host so the host holds a reference to the auditor text view.
            host.dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
            host.dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1111: request code for picking the censor person
                    host.startActivityForResult(new Intent(host.activity, WeiboCensorPersonActivity.class)
                            .putExtra("mainGuid", host.mainGuid)
                            .putExtra("columnId", host.infoFragment.mainColumnId)
                            .putExtra("mold", host.shenherenMoldInfo), 1111);
                }
            });
        }
        // With an empty list the RecyclerView gets no adapter and no targets can be picked.
        if (qianfaMoldInfo.size() != 0) {
            RecyclerView dialog_recycler = (RecyclerView) rootView.findViewById(R.id.dialog_recycler);
            dialog_recycler.setLayoutManager(new LinearLayoutManager(host.activity));
            final WeiboSystemAdapter qianfaAdapter = new WeiboSystemAdapter(host.activity, qianfaMoldInfo);
            dialog_recycler.setAdapter(qianfaAdapter);
            qianfaAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
                @Override
                public void onItemClick(ViewGroup parent, View itemView, MoldInfo moldInfo, int position) {
                    // Flips the flag on the shared MoldInfo, then redraws all rows to show the new
                    // state.
                    moldInfo.setChecked(!moldInfo.isChecked());
                    qianfaAdapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View itemView, MoldInfo moldInfo, int position) {
                    // Long presses are not consumed.
                    return false;
                }
            });
        }

        rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same status split as the channel listener: 0 or 3 submit with auditor fields,
                // and any other value batch distributes.
                if (host.mainStatu == 0 || host.mainStatu == 3) {
                    if (host.cstIsNominator != 0 && host.shenherenMoldInfo == null) {
                        ToastUtils.showToastInCenter(host.activity, "请选择审核人");
                        return;
                    }
                    ArrayList targetSystemIds = new ArrayList();
                    ArrayList targetSystemNames = new ArrayList();
                    // The target check runs only when targets exist; an empty list submits with
                    // "[]" for both ids and names.
                    if (qianfaMoldInfo.size() != 0) {
                        for (int i = 0; i < qianfaMoldInfo.size(); i++) {
                            MoldInfo infoBean = (MoldInfo) qianfaMoldInfo.get(i);
                            if (infoBean.isChecked()) {
                                targetSystemIds.add(infoBean.getId());
                                targetSystemNames.add(infoBean.getName());
                            }
                        }
                        // If targets were offered but none is checked, show "please select a
                        // distribution target" and keep the dialog.
                        if (targetSystemIds.size() == 0) {
                            ToastUtils.showToastInCenter(host.activity, "请选择签发目标");
                            return;
                        }
                    }

                    Map<String, Object> params = new HashMap<>();
                    if (host.shenherenMoldInfo != null) {
                        params.put("censorAuditor", host.shenherenMoldInfo.getName());
                        params.put("censorAuditorId", host.shenherenMoldInfo.getId());
                    } else {
                        params.put("censorAuditor", "");
                        params.put("censorAuditorId", "");
                    }
                    // Ids and names are serialized as parallel JSON arrays in list order, e.g.
                    // ["A","B"].
                    params.put("targetSystemIds", new Gson().toJson(targetSystemIds));
                    params.put("targetSystemNames", new Gson().toJson(targetSystemNames));
                    params.put("mainGuid", host.mainGuid);
                    params.put("orgCode", BizInfos.getOrgCode());
                    params.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
                    WaitDialog.show(host.activity, "加载中...");
                    host.operateApi.submitManuscript(params);

                } else {

                    // Unlike the submit path, an empty target list here always ends in the toast
                    // below, so batch distribution needs at least one checked target.
                    ArrayList targetIds = new ArrayList();
                    ArrayList targetNames = new ArrayList();
                    for (MoldInfo infoBean : (ArrayList<MoldInfo>) qianfaMoldInfo) {
                        if (infoBean.isChecked()) {
                            targetIds.add(infoBean.getId());
                            targetNames.add(infoBean.getName());
                        }
                    }
                    if (targetIds.size() == 0) {
                        ToastUtils.showToastInCenter(host.activity, "请选择签发目标");
                        return;
                    }

                    Map<String, Object> params = new HashMap<>();
                    // The single main guid goes out as a one-element JSON array, e.g. ["abc"].
                    params.put("mainGuids", new Gson().toJson(new String[]{host.mainGuid}));
                    params.put("orgCode", BizInfos.getOrgCode());
                    params.put("targetIds", new Gson().toJson(targetIds));
                    params.put("targetNames", new Gson().toJson(targetNames));
                    // Batch distribution never carries an auditor, so both fields are empty.
                    params.put("censorAuditor", "");
                    params.put("censorAuditorId", "");
                    WaitDialog.show(host.activity, "加载中...");
                    host.operateApi.batchDistribute(params);
                }
                // Reached only after a request was sent; every validation failure returns before
                // this and leaves the dialog open.
                dialog.doDismiss();
            }
        });
    }
}
