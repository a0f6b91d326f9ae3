/*
 * Sends access records for app modules to the platform server, gated by a flag read from the
 * server. isFrequency picks a module base URL from the module list in BizInfos, asks that server
 * for the PUB_COLLECTION_FLAG parameter, and stores the result in BizInfos. frequency checks the
 * stored flag and, when it is on, sends a request describing the opened module, built from a fixed
 * table of index ids. Both calls are asynchronous and ignore failures, so frequency sends nothing
 * while the flag in BizInfos is false.
 */
package com.sytenex.app.ui.newwork.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.report.main.info.ParameterInfo;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.newwork.model.FrequencyReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrequencyApi {
    /**
     * A client built once against the platform URL with HeaderInterceptor. frequency sends through
     * it, while isFrequency builds a separate client on each call.
     */
    public ApiInterface manager;

    private FrequencyApi() {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), BizInfos.getPlatUrl());
    }

    /**
     * The holder class is initialised only on the first getInstance call, so the JVM creates the
     * single instance, and its client, lazily and just once.
     */
    private static class SingletonHolder {
        private static final FrequencyApi sInstance = new FrequencyApi();
    }

    public static FrequencyApi getInstance() {
        return SingletonHolder.sInstance;
    }

    public void isFrequency() {
        // With no module list there is no base URL to query, so the stored flag stays as it was.
        if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().isEmpty()) {
            return;
        }
        String url = "";
        // Takes the URL of the first module, in list order, whose type is in the fixed set below;
        // later matches are ignored.
        for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
            if ("Tonglian".equals(moduleInfo.getType()) || "Tonggao".equals(moduleInfo.getType())
                    || "Educationedit".equals(moduleInfo.getType()) || "Douyin".equals(moduleInfo.getType())
                    || "Web".equals(moduleInfo.getType()) || "Broadcasts".equals(moduleInfo.getType())
                    || "Wechat".equals(moduleInfo.getType()) || "Weixin".equals(moduleInfo.getType())
                    || "Sina".equals(moduleInfo.getType()) || "Weibo".equals(moduleInfo.getType())
                    || "CeHuaDan".equals(moduleInfo.getType()) || "Topic".equals(moduleInfo.getType())
                    || "Report".equals(moduleInfo.getType()) || "Television".equals(moduleInfo.getType())
                    || "CensorVideo".equals(moduleInfo.getType()) || "GongGao".equals(moduleInfo.getType())
                    || "CloudFileBase".equals(moduleInfo.getType()) || "Caibian".equals(moduleInfo.getType())
                    || "Cydelix".equals(moduleInfo.getType())) {
                url = moduleInfo.getUrl();
                break;
            }
        }
        // No request is made when the URL is null or empty, which covers both no matching module
        // and a matching module without a URL.
        if (!TextUtils.isEmpty(url)) {
            // Normalises the base so that it ends in dyportalserver/. For example, abc becomes
            // abc/ and then abc/dyportalserver/, while a base already ending in dyportalserver/ is
            // used unchanged.
            if (!url.endsWith("/")) {
                url += "/";
            }
            if (!url.endsWith("dyportalserver/")) {
                url += "dyportalserver/";
            }
            // A new client with VertinessHeader1 is built for this base on each call and asked for
            // the PUB_COLLECTION_FLAG parameter.
            NetClient.getInstance().initLocationManager(ApiInterface.class, new VertinessHeader1(), url).getParameter("PUB_COLLECTION_FLAG").enqueue(new Callback<ParameterInfo>() {
                @Override
                public void onResponse(Call<ParameterInfo> call, Response<ParameterInfo> response) {
                    // The flag changes only when the response is HTTP 200 with a body, a true
                    // status and a non-empty first value. It becomes true just when that value is
                    // 1, so any other text turns it off. Every other outcome, including onFailure,
                    // leaves the flag as it was.
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body().isStatus() && response.body().getData() != null
                                && response.body().getData().size() != 0 && !TextUtils.isEmpty(response.body().getData().get(0).getParameterValue())) {
                            BizInfos.setFrequency("1".equals(response.body().getData().get(0).getParameterValue()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ParameterInfo> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Sends one access record for the module with the given index id, but only while the flag in
     * BizInfos is on; the reply and any failure are ignored.
     */
    public void frequency(String indexId) {
        if (!BizInfos.isFrequency()) {
            return;
        }
        FrequencyReq req = new FrequencyReq();
        req.setDataFrom(2);
        req.setTenantId(BizInfos.getTenantId());
        req.setUserId(BizInfos.getUserId());
        req.setIndexId(indexId);
        // Each known index id maps to a module name, a parent module name and a parent id, where
        // the parent id is the first two dot-separated parts; for example 2.3.4 has parent 2.3,
        // and 2.11.1 has parent 2.11. An unknown id is still sent, carrying only the fields set
        // above this chain.
        if ("2.2.1".equals(indexId)) {
            req.setModuleName("报题列表");
            req.setParentModuleName("选题");
            req.setParentIndexId("2.2");
        } else if ("2.2.2".equals(indexId)) {
            req.setModuleName("选题列表");
            req.setParentModuleName("选题");
            req.setParentIndexId("2.2");
        } else if ("2.2.3".equals(indexId)) {
            req.setModuleName("策划");
            req.setParentModuleName("选题");
            req.setParentIndexId("2.2");
        } else if ("2.2.4".equals(indexId)) {
            req.setModuleName("地图");
            req.setParentModuleName("选题");
            req.setParentIndexId("2.2");
        } else if ("2.2.5".equals(indexId)) {
            req.setModuleName("会议");
            req.setParentModuleName("选题");
            req.setParentIndexId("2.2");
        } else if ("2.3.0".equals(indexId)) {
            req.setModuleName("稿件生产");
            req.setParentModuleName("全媒体稿件");
            req.setParentIndexId("2.3");
        } else if ("2.3.1".equals(indexId)) {
            req.setModuleName("通稿");
            req.setParentModuleName("全媒体稿件");
            req.setParentIndexId("2.3");
        } else if ("2.3.2".equals(indexId)) {
            req.setModuleName("网页");
            req.setParentModuleName("全媒体稿件");
            req.setParentIndexId("2.3");
        } else if ("2.3.3".equals(indexId)) {
            req.setModuleName("微博");
            req.setParentModuleName("全媒体稿件");
            req.setParentIndexId("2.3");
        } else if ("2.3.4".equals(indexId)) {
            req.setModuleName("微信");
            req.setParentModuleName("全媒体稿件");
            req.setParentIndexId("2.3");
        } else if ("2.3.5".equals(indexId)) {
            req.setModuleName("视频");
            req.setParentModuleName("全媒体稿件");
            req.setParentIndexId("2.3");
        } else if ("2.3.6".equals(indexId)) {
            req.setModuleName("图集稿");
            req.setParentModuleName("全媒体稿件");
            req.setParentIndexId("2.3");
        } else if ("2.5.1".equals(indexId)) {
            req.setModuleName("约稿");
            req.setParentModuleName("通联");
            req.setParentIndexId("2.5");
        } else if ("2.5.2".equals(indexId)) {
            req.setModuleName("约稿");
            req.setParentModuleName("通联");
            req.setParentIndexId("2.5");
        } else if ("2.6.1".equals(indexId)) {
            req.setModuleName("待审任务");
            req.setParentModuleName("审片");
            req.setParentIndexId("2.6");
        } else if ("2.7.1".equals(indexId)) {
            req.setModuleName("稿件");
            req.setParentModuleName("电视稿件");
            req.setParentIndexId("2.7");
        } else if ("2.7.2".equals(indexId)) {
            req.setModuleName("串联单");
            req.setParentModuleName("电视稿件");
            req.setParentIndexId("2.7");
        } else if ("2.8.1".equals(indexId)) {
            req.setModuleName("广播稿");
            req.setParentModuleName("广播稿");
            req.setParentIndexId("2.8");
        } else if ("2.9.1".equals(indexId)) {
            req.setModuleName("宣传公告");
            req.setParentModuleName("宣传管理");
            req.setParentIndexId("2.9");
        } else if ("2.9.2".equals(indexId)) {
            req.setModuleName("选题汇聚");
            req.setParentModuleName("宣传管理");
            req.setParentIndexId("2.9");
        } else if ("2.9.3".equals(indexId)) {
            req.setModuleName("公告管理");
            req.setParentModuleName("宣传管理");
            req.setParentIndexId("2.9");
        } else if ("2.11.1".equals(indexId)) {
            req.setModuleName("文件库");
            req.setParentModuleName("文件库");
            req.setParentIndexId("2.11");
        } else if ("3.1.1".equals(indexId)) {
            req.setModuleName("CRE资源库");
            req.setParentModuleName("CRE资源库");
            req.setParentIndexId("3.1");
        } else if ("3.2.1".equals(indexId)) {
            req.setModuleName("梧桐资源库");
            req.setParentModuleName("梧桐资源库");
            req.setParentIndexId("3.2");
        } else if ("3.3.1".equals(indexId)) {
            req.setModuleName("evias");
            req.setParentModuleName("evias");
            req.setParentIndexId("3.3");
        }
        // Sent through the shared client. Both callbacks are empty, so the outcome is not
        // observed.
        manager.accessFrequency(req).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }
}
