/*
 * Submits a new comment, given as a field map, to the putOrPostComment endpoint and reports a
 * fixed success or failure text to a BasicListener. The request is built the same way as the page
 * fetch: NetClient creates WeiboApiInterf with VertinessHeader2 and the weibo base URL, and the
 * Retrofit callback decides the outcome.
 */
package com.dy.vertiness.weibogao.ui.comment.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WbPutOrPostCommentApi {
    BasicListener listener;

    public WbPutOrPostCommentApi(BasicListener listener) {
        this.listener = listener;
    }

    /**
     * 评论
     *
     * @param map
     */
    public void comment(Map<String, Object> map) {
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl())
                .putOrPostComment(map)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // As with the page fetch, success needs HTTP 200, a body and a true
                        // status. Server messages are not forwarded, so every failure reaches the
                        // listener with the same text.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.success("新增comment成功");
                        } else {
                            listener.fail("新增comment失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // From the listener's side, transport errors look the same as rejected
                        // responses.
                        listener.fail("新增comment失败");
                    }
                });
    }
}
