/*
 * Handles the confirm tap of a full-screen dialog that sends the activity's manuscript onward,
 * reading all state from ToutiaoModifyActivity through parent. It collects the checked entries of
 * parent.val$qianfaMoldInfo into parallel id and name lists, encodes list values as Gson JSON
 * strings in a string-keyed map, shows a wait dialog and calls either operateApi.batchDistribute
 * or operateApi.submitManuscript. Validation failures show a toast and return early, so the dialog
 * stays open; it is dismissed only after a request call.
 */
package com.dy.vertiness.weibogao.ui.toutiao.activity;

import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class ToutiaoDistributeListener implements View.OnClickListener {
    private final FullScreenDialog dialog;
    final ToutiaoModifyActivity$9 parent;
    /**
     * Taken once from parent at construction; its fields such as mainStatu are still read at click
     * time, so they reflect the state when the button is pressed.
     */
    private final ToutiaoModifyActivity modifyActivity;

    ToutiaoDistributeListener(ToutiaoModifyActivity$9 parent, FullScreenDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
        modifyActivity = parent.this$0;
    }

    @Override
    public void onClick(View view)
    {
        // A mainStatu other than 0 or 3 takes the batch path; 0 or 3 falls through to the auditor
        // check below.
        if(modifyActivity.mainStatu != 0 && modifyActivity.mainStatu != 3)
        {
            ArrayList arraylist2 = new ArrayList();
            ArrayList arraylist3 = new ArrayList();
            // Ids and names are appended together, so index i of both lists describes the same
            // entry; for example, checked entries with ids 1 and 3 give ids [1,3] and their two
            // names in that order.
            Iterator iterator1 = parent.val$qianfaMoldInfo.iterator();
            do
            {
                if(!iterator1.hasNext())
                    break;
                MoldInfo moldinfo1 = (MoldInfo)iterator1.next();
                if(moldinfo1.isChecked())
                {
                    arraylist2.add(moldinfo1.getId());
                    arraylist3.add(moldinfo1.getName());
                }
            } while(true);
            // Returning before WaitDialog.show means nothing is sent and the dialog is not
            // dismissed.
            if(arraylist2.size() == 0)
            {
                ToastUtils.showToastInCenter(modifyActivity.activity, "请选择签发目标");
                return;
            }
            Map map1 = new HashMap();
            // The single manuscript guid is wrapped as a one-element JSON array, for example
            // ["g1"].
            map1.put("mainGuids", (new Gson()).toJson(new String[] {
                modifyActivity.mainGuid
            }));
            map1.put("orgCode", BizInfos.getOrgCode());
            map1.put("targetIds", (new Gson()).toJson(arraylist2));
            map1.put("targetNames", (new Gson()).toJson(arraylist3));
            // The batch path always sends empty auditor fields, even when shenherenMoldInfo is
            // set.
            map1.put("censorAuditor", "");
            map1.put("censorAuditorId", "");
            WaitDialog.show(modifyActivity.activity, "加载中...");
            modifyActivity.operateApi.batchDistribute(map1);
        } else
        if(modifyActivity.cstIsNominator == 0 || modifyActivity.shenherenMoldInfo != null)
        {
            ArrayList arraylist = new ArrayList();
            ArrayList arraylist1 = new ArrayList();
            // An empty candidate list skips the check and sends "[]" for both target keys; only a
            // non-empty list with nothing checked is rejected.
            if(parent.val$qianfaMoldInfo.size() != 0)
            {
                Iterator iterator = parent.val$qianfaMoldInfo.iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    MoldInfo moldinfo = (MoldInfo)iterator.next();
                    if(moldinfo.isChecked())
                    {
                        arraylist.add(moldinfo.getId());
                        arraylist1.add(moldinfo.getName());
                    }
                } while(true);
                if(arraylist.size() == 0)
                {
                    ToastUtils.showToastInCenter(modifyActivity.activity, "请选择签发目标");
                    return;
                }
            }
            Map map = new HashMap();
            map.put("targetSystemIds", (new Gson()).toJson(arraylist));
            map.put("targetSystemNames", (new Gson()).toJson(arraylist1));
            if(modifyActivity.shenherenMoldInfo != null)
            {
                map.put("censorAuditor", modifyActivity.shenherenMoldInfo.getName());
                map.put("censorAuditorId", modifyActivity.shenherenMoldInfo.getId());
            } else
            {
                map.put("censorAuditor", "");
                map.put("censorAuditorId", "");
            }
            map.put("mainGuid", modifyActivity.mainGuid);
            map.put("orgCode", BizInfos.getOrgCode());
            map.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
            WaitDialog.show(modifyActivity.activity, "加载中...");
            modifyActivity.operateApi.submitManuscript(map);
        } else
        {
            ToastUtils.showToastInCenter(modifyActivity.activity, "请选择审核人");
            return;
        }
        // Reached only after one of the two requests was issued; every early return skips it.
        dialog.doDismiss();
    }
}
