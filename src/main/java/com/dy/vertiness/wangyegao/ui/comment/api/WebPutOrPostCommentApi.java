/*
 * Submits a comment as a parameter map through the shared network client and tells a BasicListener
 * whether it worked. Only fixed messages reach the listener; any message in the server's
 * BaseResultInfo is dropped.
 */
package com.dy.vertiness.wangyegao.ui.comment.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebPutOrPostCommentApi {


    BasicListener listener;


    public WebPutOrPostCommentApi(BasicListener listener) {
        this.listener = listener;
    }


    /**
     * The map is passed to putOrPostComment as given, so the caller decides its keys. The call is
     * asynchronous and returns before the listener hears back.
     */
    public void comment(Map<String, Object> params) {
        NetClient.getInstance()
                .initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getBaseUrl())
                .putOrPostComment(params)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Success needs HTTP 200, a non-null body and a true status. Every other
                        // response is reported as failure, including a 200 whose status is false.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.success("新增comment成功");
                        } else {
                            listener.fail("新增comment失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Transport and parse failures give the same message as a rejected
                        // response, so the listener cannot tell them apart.
                        listener.fail("新增comment失败");
                    }
                });
    }


}
