/*
 * Fetches paged lists of Weixin manuscripts from six service endpoints and forwards each result to
 * a single WeixinListListener. Three methods cover ordinary manuscripts (list, censor tasks,
 * recycle bin), and three mirror them for combination manuscripts. Every method builds the
 * Retrofit service from NetClient with VertinessHeader1 and WeixinDataUtil's base URL, enqueues
 * the call, and maps the response to getWeixinSuccess or getWeixinListFail by the same rule.
 * Because all six share those two callbacks, the callback itself gives no way to tell which
 * request answered.
 */
package com.dy.vertiness.weixingao.mian.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.mian.info.WeixinListInfo;
import com.dy.vertiness.weixingao.mian.listener.WeixinListListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinListApi {
    /**
     * Held for the object's whole life; null is allowed and turns every result into a no-op.
     */
    private WeixinListListener listener;

    public WeixinListApi(WeixinListListener listener) {
        this.listener = listener;
    }

    /**
     * 获取微信信息
     */
    public void getWeixinList(Map<String, Object> params) {
        // The params map is handed to the service method unchanged; its paging and filter keys
        // come entirely from the caller.
        WeixinApiInterf api = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl());
        api.getManuscriptByPage(params).enqueue(new Callback<WeixinListInfo>() {
            @Override
            public void onResponse(Call<WeixinListInfo> call, Response<WeixinListInfo> response) {
                // Accepted only when the HTTP code is exactly 200, the body parsed to non-null,
                // and its isStatus flag is true. Any other combination, including a 200 with
                // status false, goes to getWeixinListFail.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getWeixinSuccess(response.body());
                } else {
                    if (listener != null)
                        listener.getWeixinListFail();
                }
            }

            @Override
            public void onFailure(Call<WeixinListInfo> call, Throwable throwable) {
                // The Throwable from a transport or parsing failure is dropped here; the listener
                // sees the same failure call as for a rejected response.
                if (listener != null)
                    listener.getWeixinListFail();
            }
        });
    }

    /**
     * 获取微信审核任务信息
     */
    public void getCensorTaskManuscriptByPage(Map<String, Object> params) {
        // Same request and result handling as getWeixinList; only the endpoint differs, and the
        // body still arrives through getWeixinSuccess.
        WeixinApiInterf api = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl());
        api.getCensorTaskManuscriptByPage(params).enqueue(new Callback<WeixinListInfo>() {
            @Override
            public void onResponse(Call<WeixinListInfo> call, Response<WeixinListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getWeixinSuccess(response.body());
                } else {
                    if (listener != null)
                        listener.getWeixinListFail();
                }
            }

            @Override
            public void onFailure(Call<WeixinListInfo> call, Throwable throwable) {
                if (listener != null)
                    listener.getWeixinListFail();
            }
        });
    }

    /**
     * 获取微信回收站信息
     */
    public void getRecycleManuscriptByPage(Map<String, Object> params) {
        // Recycle-bin page, handled exactly like the two methods above.
        WeixinApiInterf api = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl());
        api.getRecycleManuscriptByPage(params).enqueue(new Callback<WeixinListInfo>() {
            @Override
            public void onResponse(Call<WeixinListInfo> call, Response<WeixinListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getWeixinSuccess(response.body());
                } else {
                    if (listener != null)
                        listener.getWeixinListFail();
                }
            }

            @Override
            public void onFailure(Call<WeixinListInfo> call, Throwable throwable) {
                if (listener != null)
                    listener.getWeixinListFail();
            }
        });
    }

    /**
     * ==============================组合稿====================================
     */

    /**
     * 获取组合微信列表
     */
    public void getWcWeixinList(Map<String, Object> params) {
        // Combination counterpart of getWeixinList. It answers through the same listener
        // callbacks, so ordinary and combination results look identical to the listener.
        WeixinApiInterf api = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl());
        api.getWcManuscriptByPage(params).enqueue(new Callback<WeixinListInfo>() {
            @Override
            public void onResponse(Call<WeixinListInfo> call, Response<WeixinListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getWeixinSuccess(response.body());
                } else {
                    if (listener != null)
                        listener.getWeixinListFail();
                }
            }

            @Override
            public void onFailure(Call<WeixinListInfo> call, Throwable throwable) {
                if (listener != null)
                    listener.getWeixinListFail();
            }
        });
    }

    /**
     * 组合稿获取微信审核任务信息
     */
    public void getWcCensorTaskManuscriptByPage(Map<String, Object> params) {
        // Combination counterpart of getCensorTaskManuscriptByPage, with identical success and
        // failure rules.
        WeixinApiInterf api = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl());
        api.getWcCensorTaskManuscriptByPage(params).enqueue(new Callback<WeixinListInfo>() {
            @Override
            public void onResponse(Call<WeixinListInfo> call, Response<WeixinListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getWeixinSuccess(response.body());
                } else {
                    if (listener != null)
                        listener.getWeixinListFail();
                }
            }

            @Override
            public void onFailure(Call<WeixinListInfo> call, Throwable throwable) {
                if (listener != null)
                    listener.getWeixinListFail();
            }
        });
    }

    /**
     * 组合稿获取微信回收站信息
     */
    public void getWcRecycleManuscriptByPage(Map<String, Object> params) {
        // Combination counterpart of getRecycleManuscriptByPage. Like every method here, it
        // returns at once and reports later through the listener.
        WeixinApiInterf api = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl());
        api.getWcRecycleManuscriptByPage(params).enqueue(new Callback<WeixinListInfo>() {
            @Override
            public void onResponse(Call<WeixinListInfo> call, Response<WeixinListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getWeixinSuccess(response.body());
                } else {
                    if (listener != null)
                        listener.getWeixinListFail();
                }
            }

            @Override
            public void onFailure(Call<WeixinListInfo> call, Throwable throwable) {
                if (listener != null)
                    listener.getWeixinListFail();
            }
        });
    }
}
