/*
 * Turns a topic's group on or off on the server and reports the outcome to a
 * TopicGroupSwitchListener as a message string. On success or server-side failure, the server's
 * msg is preferred, with a fixed default text used when msg is empty. Network failures are split:
 * timeouts and refused connections get a fixed network-interrupted message, and anything else
 * passes on the exception's own message.
 */
package com.dy.vertiness.topic.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.http.TopicApiInterf;
import com.dy.vertiness.topic.ui.detail.listener.TopicGroupSwitchListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicGroupSwitchApi {
    private TopicGroupSwitchListener listener;

    public TopicGroupSwitchApi(TopicGroupSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * The topicId, need and url values are forwarded unchanged to topicGroupSwitch. The response
     * is read as a raw BaseResultInfo, since only its status flag and msg are used.
     */
    public void switchGroup(String topicId, int need,String url) {
        NetClient.getInstance()
                .initLocationManager(TopicApiInterf.class, new VertinessHeader1(), ReportDataUtil.getBaseUrl())
                .topicGroupSwitch(topicId,need,url)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Failure means a non-200 code, a missing body, or a body whose status is
                        // false. On failure, the body is null-checked again before its msg is
                        // read, because the failure may have come from a null body. For example,
                        // an HTTP 500 with no body yields the default failure text.
                        if(response.code() != 200 || response.body() ==null || !response.body().isStatus()){
                            //返回失败，服务器临时现象
                            listener.switchFail(response.body()!=null && !TextUtils.isEmpty(response.body().getMsg())?
                                    response.body().getMsg():"开启或者关闭选题群组失败！");
                        }else{
                            //返回成功，返回数据正常
                            listener.switchSuccess(!TextUtils.isEmpty(response.body().getMsg())?
                                    response.body().getMsg():"开启或者关闭选题群组成功！");
                        }
                    }

                    // SocketTimeoutException and ConnectException share one fixed message. Any
                    // other Throwable passes t.getMessage(), which can be null. The listener is
                    // null-checked on this path before each call.
                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        //返回失败，网络异常（无信号或没连接上）
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.switchFail("网络中断,请检查您的网络状态");
                            }

                        } else {
                            if (listener != null) {
                                listener.switchFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
