/*
 * Copies the cached login profile and app module list from UserinfoSP into the static BizInfos
 * holder. CardViewItemUtil and BannerInfoPresenter read user id, org code, platform URL and module
 * types from there.
 */
package com.sytenex.app.ui.newwork.utils;

import android.content.Context;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;

import java.util.ArrayList;
import java.util.List;

public class DataBackupUtil {//将用户信息和模块列表写入BizInfos
    public static void backup(Context context) {
        // User fields, tenant id and both URLs are copied only when a profile exists; otherwise
        // BizInfos keeps its previous values.
        if (UserinfoSP.getInstance().getUserinfo() != null) {
            BizInfos.setWorkNo(UserinfoSP.getInstance().getUserinfo().getWork_no());
            BizInfos.setSub(UserinfoSP.getInstance().getUserinfo().getSub());
            BizInfos.setUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
            BizInfos.setOrgCode(UserinfoSP.getInstance().getUserinfo().getOrg_code());
            BizInfos.setOrgName(UserinfoSP.getInstance().getUserinfo().getOrg_name());
            BizInfos.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
            BizInfos.setToken(UserinfoSP.getInstance().getUserinfo().getAccountId());
            // These three values come from SharedPreferences through SPUtils, each with a default
            // used when its key is absent.
            BizInfos.setTenantId( SPUtils.getString(context,"tenantid",""));
            BizInfos.setAuthUrl( SPUtils.getString(context,"authUrl","http://www/"));
            BizInfos.setPlatUrl( SPUtils.getString(context,"platUrl","http://www/"));
        }

        // A null or empty app list leaves the previous BizInfos module list in place. Otherwise
        // the list is replaced by a fresh one holding one ModuleInfo per item, in the same order.
        if (UserinfoSP.getInstance().getAppList() != null &&UserinfoSP.getInstance().getAppList().getItems() != null&&
                UserinfoSP.getInstance().getAppList().getItems().size()!=0) {
            List<BizInfos.ModuleInfo> moduleInfos = new ArrayList<>();
            for (GetAppListsResp.ItemsBean item : UserinfoSP.getInstance().getAppList().getItems()) {
                BizInfos.ModuleInfo moduleInfo = new BizInfos.ModuleInfo();
                // The module id becomes the type that CardViewItemUtil.getAllCardList matches
                // against its list of allowed cards.
                moduleInfo.setType(item.getModuleId());
                moduleInfo.setName(item.getModuleName());
                moduleInfo.setUrl(item.getAppServiceUrl());
                moduleInfos.add(moduleInfo);
            }
            BizInfos.setModuleInfos(moduleInfos);
        }
    }
}
