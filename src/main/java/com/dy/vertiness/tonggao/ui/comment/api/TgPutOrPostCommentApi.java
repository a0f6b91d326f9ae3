/*
 * Submits a comment, given as a map of request fields, through putOrPostComment and reports to a
 * BasicListener. The service is built the same way as the page query, with VertinessHeader2 and
 * TonggaoDataUtil's base URL, and the call is enqueued. The server's message is never forwarded,
 * because success and both failure paths send fixed strings.
 */
package com.dy.vertiness.tonggao.ui.comment.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TgPutOrPostCommentApi {
    public TgPutOrPostCommentApi(BasicListener listener) {
        this.listener = listener;
    }

    BasicListener listener;

    /**
     * The map is passed through unchanged, so the caller decides which keys the server receives.
     */
    public void comment(Map<String, Object> map) {
        NetClient
                .getInstance()
                .initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .putOrPostComment(map)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Success needs HTTP 200, a body and isStatus() true, and a 200 reply with
                        // a false status goes to fail.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.success("新增comment成功");
                        } else {
                            listener.fail("新增comment失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        listener.fail("新增comment失败");

                    }
                });
    }
}
