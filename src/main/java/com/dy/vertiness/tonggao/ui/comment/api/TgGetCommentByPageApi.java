/*
 * Fetches one page of comments through the Tonggao Retrofit interface and reports the outcome to a
 * GetCommentByPageListener. Each call builds the service from NetClient with a VertinessHeader2
 * header and the base URL from TonggaoDataUtil, then enqueues the request asynchronously. Only
 * HTTP 200 with a non-null body whose isStatus() is true reaches getCommenetSuccess, and
 * everything else reaches getCommenetFail.
 */
package com.dy.vertiness.tonggao.ui.comment.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.comment.listener.GetCommentByPageListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TgGetCommentByPageApi {

    private GetCommentByPageListener listener;

    public TgGetCommentByPageApi(GetCommentByPageListener listener) {
        this.listener = listener;
    }

    public void getCommentByPage(int pageNumber, int pageSize, String searchContent) {
        NetClient.getInstance().initLocationManager(
                TonggaoApiInterf.class,
                new VertinessHeader2(),
                TonggaoDataUtil.getBaseUrl()
        ).getCommentByPage(pageNumber, pageSize, searchContent).enqueue(new Callback<CommentInfo>() {
            @Override
            public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
                // A 200 reply whose status flag is false still counts as a failure.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    listener.getCommenetSuccess(response.body());
                } else {
                    // The server's message is preferred when present. Otherwise a fixed fallback
                    // text is sent, which covers non-2xx replies, since Retrofit leaves the body
                    // null for them.
                    if (response.body() != null && response.body().getMsg() != null) {
                        listener.getCommenetFail(response.body().getMsg());
                    } else {
                        listener.getCommenetFail("获取评论列表失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentInfo> call, Throwable t) {
                // Transport or parsing errors get a different fixed message, and the Throwable
                // itself is not passed on.
                listener.getCommenetFail("未获取到评论列表");
            }
        });
    }
}
