/*
 * Saves a Weixin combination article edit to the server and reports the result through a
 * WeixinCombinationSaveLinstener. It follows the same enqueue flow and result rules as
 * WeixinCombinationOperateApi, but it uses saveSuccess and saveFail in place of success and fail,
 * and its default texts name the add or modify action.
 */
package com.dy.vertiness.weixingao.ui.combination.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationSaveReq;
import com.dy.vertiness.weixingao.ui.combination.listener.WeixinCombinationSaveLinstener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 保存微信组合图文编辑
 */
public class WeixinCombinationSaveApi {
    /**
     * May be null, in which case save still sends the request but the outcome is dropped.
     */
    private WeixinCombinationSaveLinstener listener;

    public WeixinCombinationSaveApi(WeixinCombinationSaveLinstener listener) {
        this.listener = listener;
    }

    /**
     * 保存组合图文
     *
     * @param req
     */
    public void save(WeixinCombinationSaveReq req) {
        // The save endpoint is the same interface method that the operate API calls, here called
        // with a WeixinCombinationSaveReq; the call runs asynchronously.
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WeixinApiInterf.class,
                new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).saveOrUpdateWechatCombination(req);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success needs exactly HTTP 200, a non-null body, and status true; any other
                // reply goes to saveFail, using the server's msg when it is present.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.saveSuccess(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() :
                                "新增/修改微信组合图文成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.saveFail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ?
                                response.body().getMsg() : "新增/修改微信组合图文失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        // Timeouts and connection failures become the fixed network-interruption
                        // text, while other errors pass through getMessage(), which may be null.
                        listener.saveFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.saveFail(t.getMessage());
                    }
                }
            }
        });
    }
}
