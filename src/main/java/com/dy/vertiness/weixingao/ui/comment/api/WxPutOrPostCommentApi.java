/*
 * Submits a comment create-or-update request built entirely by the caller and reports the result
 * to a BasicListener. Success requires HTTP 200, a body, and a true status flag. Every outcome
 * sends a fixed message, so any server-supplied reason is dropped.
 */
package com.dy.vertiness.weixingao.ui.comment.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WxPutOrPostCommentApi {
    BasicListener listener;

    public WxPutOrPostCommentApi(BasicListener listener) {
        this.listener = listener;
    }

    /**
     * The params map is forwarded as-is, so choosing between creating and updating depends on what
     * the caller puts in it.
     */
    public void comment(Map<String, Object> params) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl()).
                putOrPostComment(params).
                enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // A rejected request, a missing body, or a non-200 code all end in the
                        // same failure message.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.success("新增comment成功");
                        } else {
                            listener.fail("新增comment失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Transport failures cannot be told apart from server rejections by the
                        // listener.
                        listener.fail("新增comment失败");
                    }
                });
    }
}
