/*
 * Requests one page of creators from the server and reports the outcome to a
 * MoreManuscriptCreuserListener. getFolder sends the caller's query map through a NetClient-built
 * MoreManuscriptApiInterf, using VertinessHeader1 and the base URL from MoreManuscriptDataUtil.
 * Retrofit's enqueue runs the call asynchronously and delivers the result to the callback below.
 */
package com.dy.vertiness.moremanuscript.ui.creuser.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.creuser.info.MoreManuscriptCreuserInfo;
import com.dy.vertiness.moremanuscript.ui.creuser.listener.MoreManuscriptCreuserListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreManuscriptCreuserApi {

    private MoreManuscriptCreuserListener listener;
    public MoreManuscriptCreuserApi(MoreManuscriptCreuserListener listener){
        this.listener = listener;
    }

    /**
     * 分页获取创建人列表
     */
    public void getFolder(Map<String, Object> queryParam){
        NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class,
                new VertinessHeader1(), MoreManuscriptDataUtil.getBaseUrl())
                .getCreUserListByPage(queryParam)
                .enqueue(new Callback<MoreManuscriptCreuserInfo>() {
                    @Override
                    public void onResponse(Call<MoreManuscriptCreuserInfo> call, Response<MoreManuscriptCreuserInfo> response) {
                        // Success needs HTTP 200, a parsed body and the body's own status flag;
                        // anything else, including 200 with status false, goes to getCreuserFail
                        // with the server message when it is non-empty or a generic one otherwise.
                        if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                            // The listener may be null, in which case results are dropped
                            // silently.
                            if(listener != null){
                                listener.getCreuserSuccess(response.body());
                            }
                        }else{
                            if(listener != null) {
                                listener.getCreuserFail(response.body() != null && !TextUtils.isEmpty( response.body().getMsg()) ?
                                        response.body().getMsg() : "获取列表失败! ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MoreManuscriptCreuserInfo> call, Throwable t) {
                        // Timeouts and refused connections map to a fixed network-interruption
                        // message; other errors pass their own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if(listener != null){
                                listener.getCreuserFail("网络中断,请检查您的网络状态");
                            }
                            return;
                        }
                        if(listener != null){
                            listener.getCreuserFail(t.getMessage());
                        }
                    }
                });
    }
}
