/*
 * Fetches one page of comments for a news item asynchronously and reports the result to the
 * listener given at construction. NetClient builds a WeiboApiInterf client with VertinessHeader2
 * headers and the weibo base URL, and Retrofit runs the call. The callback then passes the parsed
 * CommentInfo to getCommenetSuccess, or a message to getCommenetFail.
 */
package com.dy.vertiness.weibogao.ui.comment.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.comment.listener.GetCommentByPageListener;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WbGetCommentByPageApi {

    private GetCommentByPageListener listener;

    public WbGetCommentByPageApi(GetCommentByPageListener listener) {
        this.listener = listener;
    }

    /**
     * page 当前页数
     * size 每次请求多少条数据
     * newsId 当前新闻的id
     *
     * @param page
     * @param size
     * @param newsId
     */
    public void getCommentByPage(final int page, final int size, String newsId) {
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl())
                .getCommentByPage(page, size, newsId)
                .enqueue(new Callback<CommentInfo>() {
                    @Override
                    public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
                        // Success needs all three checks: HTTP 200, a parsed body, and the body's
                        // own status flag set to true. A 200 response whose status is false still
                        // goes to the failure branch.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.getCommenetSuccess(response.body());
                        } else {
                            // The server's msg is forwarded when a body carries one. Otherwise,
                            // for example on an error code with no parsed body, a fixed message is
                            // sent.
                            if (response.body() != null && response.body().getMsg() != null) {
                                listener.getCommenetFail(response.body().getMsg());
                            } else {
                                listener.getCommenetFail("获取评论列表失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentInfo> call, Throwable t) {
                        // Network and conversion errors end here. The Throwable is dropped, and
                        // the listener only receives a fixed message.
                        listener.getCommenetFail("未获取到评论列表");
                    }
                });
    }
}
