/*
 * Fetches one page of comments asynchronously through the shared network client and reports the
 * outcome to a GetCommentByPageListener. Each response ends in exactly one listener call: success
 * with the parsed body, or failure with the server's message when the body has one, else a fixed
 * message.
 */
package com.dy.vertiness.wangyegao.ui.comment.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.comment.listener.GetCommentByPageListener;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebGetCommentByPageApi {

    private GetCommentByPageListener listener;

    public WebGetCommentByPageApi(GetCommentByPageListener listener) {
        this.listener = listener;
    }

    /**
     * The client is set up with WangyeApiInterf, a new VertinessHeader1 and the base URL on every
     * call. The method returns at once, and the result arrives later in the callback.
     */
    public void getCommentByPage(int currentPage, int pageSize, String content) {
        NetClient.getInstance()
                .initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getBaseUrl())
                .getCommentByPage(currentPage, pageSize, content)
                .enqueue(new Callback<CommentInfo>() {
                    @Override
                    public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
                        // Success needs all three: HTTP 200, a non-null body and a true status
                        // flag. A 200 with status false falls through to the message branches.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.getCommenetSuccess(response.body());
                        } else if (response.body() != null && response.body().getMsg() != null) {
                            listener.getCommenetFail(response.body().getMsg());
                        } else {
                            listener.getCommenetFail("获取评论列表失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentInfo> call, Throwable t) {
                        // Transport errors and bodies that cannot be parsed land here. Nothing
                        // from the Throwable is passed on.
                        listener.getCommenetFail("未获取到评论列表");
                    }
                });
    }
}
