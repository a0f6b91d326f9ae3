/*
 * Fetches one page of comments, filtered by search text, through the Weixin API interface that
 * NetClient builds, and reports the outcome to a GetCommentByPageListener. The request is
 * enqueued, so the result only ever arrives through the listener. A response is treated as success
 * only when it has HTTP 200, a body, and a true status flag. Otherwise the server's message is
 * passed on if present, else a fixed message; a transport failure gets a different fixed message.
 */
package com.dy.vertiness.weixingao.ui.comment.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.comment.listener.GetCommentByPageListener;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WxGetCommentByPageApi {
    private GetCommentByPageListener listener;

    public WxGetCommentByPageApi(GetCommentByPageListener listener){
        this.listener = listener;
    }

    /**
     * Returns nothing; the interface is obtained with VertinessHeader1 and the Weixin base URL on
     * each call, and the page number, size and search text are passed through unchanged.
     */
    public void getCommentByPage(int pageNumber,int pageSize,String searchContent) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl()).
                getCommentByPage(pageNumber,pageSize,searchContent).
                enqueue(new Callback<CommentInfo>() {
                    @Override
                    public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
                        // An HTTP 200 whose body reports status false still goes to the failure
                        // branch.
                        if (response.code() == 200 && response.body() != null &&response.body().isStatus()){
                            listener.getCommenetSuccess(response.body());
                        }else {
                            // The server's own message is preferred so the caller can show why the
                            // request was rejected.
                            if (response.body() != null && response.body().getMsg()!= null){
                                listener.getCommenetFail(response.body().getMsg());
                            }else {
                                listener.getCommenetFail("获取评论列表失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentInfo> call, Throwable t) {
                        // Network or parsing errors end here with no response body, so only the
                        // fixed message is available.
                        listener.getCommenetFail("未获取到评论列表");
                    }
                });
    }
}
