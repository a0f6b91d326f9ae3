/*
 * Validates the choices in a full-screen distribution dialog and sends one of two requests. When
 * mainStatu is neither 0 nor 3, the checked entries of val$qianfaMoldInfo become a batchDistribute
 * call for the single mainGuid. Otherwise an auditor may be required, and the checked entries are
 * sent through submitManuscript. Each validation failure shows a centered toast and returns early,
 * leaving the dialog open; the dismiss at the end runs only after a request has been sent.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DistributeConfirmAltListener implements View.OnClickListener {
    final WeixinModifyActivity$12 outer;
    final FullScreenDialog dialog;
    DistributeConfirmAltListener(WeixinModifyActivity$12 outer, FullScreenDialog dialog) { this.outer = outer; this.dialog = dialog; }
    public void onClick(View v) {
            // A status of 0 or 3 takes the submit path below; every other value takes batch
            // distribution.
            if (outer.this$0.mainStatu != 0 && outer.this$0.mainStatu != 3) {
                ArrayList<String> ids = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                // The cast to ArrayList<MoldInfo> is unchecked, so an element that is not a
                // MoldInfo throws ClassCastException when the loop assigns it to info.
                for (MoldInfo info : (ArrayList<MoldInfo>) outer.val$qianfaMoldInfo) {
                    if (info.isChecked()) {
                        ids.add(info.getId());
                        // ids and names are filled in step, so index i of both lists describes the
                        // same checked entry.
                        names.add(info.getName());
                    }
                }

                // With no target checked, no request is built.
                if (ids.size() == 0) {
                    ToastUtils.showToastInCenter(outer.this$0.activity, "请选择签发目标");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // The single mainGuid is wrapped in a one-element array, so Gson yields a JSON
                // array such as ["abc"] rather than a bare string.
                map.put("mainGuids", new Gson().toJson(new String[]{outer.this$0.mainGuid}));
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("targetIds", new Gson().toJson(ids));
                map.put("targetNames", new Gson().toJson(names));
                // Batch distribution always sends empty auditor fields, whatever shenherenMoldInfo
                // holds.
                map.put("censorAuditor", "");
                map.put("censorAuditorId", "");
                WaitDialog.show(outer.this$0.activity, "加载中...");
                outer.this$0.operateApi.batchDistribute(map);
            } else {
                // An auditor is required only when cstIsNominator is non-zero. With 0 and no
                // auditor, the request still goes out, carrying empty auditor strings.
                if (outer.this$0.cstIsNominator != 0 && outer.this$0.shenherenMoldInfo == null) {
                    ToastUtils.showToastInCenter(outer.this$0.activity, "请选择审核人");
                    return;
                }
                ArrayList<String> ids2 = new ArrayList<>();
                ArrayList<String> names2 = new ArrayList<>();

                // An empty target list skips this check and submits with "[]" for both target
                // fields. A non-empty list with nothing checked is rejected.
                if (outer.val$qianfaMoldInfo.size() != 0) {
                    for (MoldInfo info : (ArrayList<MoldInfo>) outer.val$qianfaMoldInfo) {
                        if (info.isChecked()) {
                            ids2.add(info.getId());
                            names2.add(info.getName());
                        }
                    }
                    if (ids2.size() == 0) {
                        ToastUtils.showToastInCenter(outer.this$0.activity, "请选择签发目标");
                        return;
                    }
                }

                Map<String, Object> map = new HashMap<>();
                map.put("targetSystemIds", new Gson().toJson(ids2));
                map.put("targetSystemNames", new Gson().toJson(names2));
                if (outer.this$0.shenherenMoldInfo != null) {
                    map.put("censorAuditor", outer.this$0.shenherenMoldInfo.getName());
                    map.put("censorAuditorId", outer.this$0.shenherenMoldInfo.getId());
                } else {
                    map.put("censorAuditor", "");
                    map.put("censorAuditorId", "");
                }
                map.put("mainGuid", outer.this$0.mainGuid);
                map.put("orgCode", BizInfos.getOrgCode());
                // Whatever WeixinDataUtil returns at the moment of the click is sent as
                // distributeFlag.
                map.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
                WaitDialog.show(outer.this$0.activity, "加载中...");
                outer.this$0.operateApi.submitManuscript(map);
            }
            // Reached only after a request was sent; every early return above skips it, so the
            // user can correct the selection.
            dialog.doDismiss();
    }
}
