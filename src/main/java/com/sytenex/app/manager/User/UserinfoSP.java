package com.sytenex.app.manager.User;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alnelix.bizbase.utils.SPUtils;
import com.google.gson.Gson;
import com.sytenex.app.DyApplication;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.logincopy.model.GetTenantsResp;
import com.sytenex.app.ui.work.Model.WeatherResp;

/**
 * Keeps the logged-in user's info, tenant list and app list. Each is held in memory and stored as
 * JSON in the "DYUSER" preferences, so a restarted app still finds the stored login.
 */
public class UserinfoSP {

    private static final String SP_NAME = "DYUSER";
    private static final String KEY_USERINFO = "userinfo";
    private static final String KEY_APPLIST = "appList";
    private static final String KEY_TENANTS = "tenantsList";
    private static final String KEY_WEATHER = "weatherInfo";

    private Userinfo userinfo;
    private GetAppListsResp appList;
    private GetTenantsResp tenantsList;
    private WeatherResp weatherInfo;

    private UserinfoSP() {
    }

    public static UserinfoSP getInstance() {
        return UserinfoSPHolder.instance;
    }

    private static class UserinfoSPHolder {
        public static UserinfoSP instance = new UserinfoSP();
    }

    /**
     * Null when no user is stored.
     */
    public Userinfo getUserinfo() {
        if (userinfo == null) {
            userinfo = read(KEY_USERINFO, Userinfo.class);
        }
        return userinfo;
    }

    /**
     * Null clears the stored user.
     */
    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
        write(KEY_USERINFO, userinfo);
    }

    public GetAppListsResp getAppList() {
        if (appList == null) {
            appList = read(KEY_APPLIST, GetAppListsResp.class);
        }
        return appList;
    }

    public void setAppList(GetAppListsResp appList) {
        this.appList = appList;
        write(KEY_APPLIST, appList);
        // The content-control service is no tool: the screens read its address by its module id.
        if (appList != null && appList.getItems() != null) {
            for (GetAppListsResp.ItemsBean item : appList.getItems()) {
                if ("ContentControl".equals(item.getModuleId())) {
                    SPUtils.putString(DyApplication.getInstance(), "ContentControl", item.getAppServiceUrl());
                }
            }
        }
    }

    public GetTenantsResp getTenantsList() {
        if (tenantsList == null) {
            tenantsList = read(KEY_TENANTS, GetTenantsResp.class);
        }
        return tenantsList;
    }

    public void setTenantsList(GetTenantsResp tenantsList) {
        this.tenantsList = tenantsList;
        write(KEY_TENANTS, tenantsList);
    }

    /**
     * The last weather shown on the workbench; null before the first one.
     */
    public WeatherResp getWeatherInfo() {
        if (weatherInfo == null) {
            weatherInfo = read(KEY_WEATHER, WeatherResp.class);
        }
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherResp weatherInfo) {
        this.weatherInfo = weatherInfo;
        write(KEY_WEATHER, weatherInfo);
    }

    private SharedPreferences preferences() {
        return DyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Class<T> type) {
        String json = preferences().getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }

    private void write(String key, Object value) {
        preferences().edit().putString(key, value == null ? "" : new Gson().toJson(value)).apply();
    }
}
