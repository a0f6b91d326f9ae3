/*
 * Asks the server whether the given topic can be audited and reports a single boolean to a
 * TopicCanAuditListener. Every path delivers exactly one answer. A null id, a failed or malformed
 * response, and a network error all become false, and only a well-formed response passes its own
 * value through.
 */
package com.dy.vertiness.topic.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.http.TopicApiInterf;
import com.dy.vertiness.topic.ui.detail.listener.TopicCanAuditListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicCanAuditApi {
    private TopicCanAuditListener listener;

    public TopicCanAuditApi(TopicCanAuditListener listener) {
        this.listener = listener;
    }

    /**
     * A null topic id answers false at once, on the calling thread, without sending any request.
     */
    public void canAuditTopic(String topicId){
        if(topicId == null){
            listener.canAudit(false);
            return;
        }
        // The request uses the VertinessHeader1 interceptor and ReportDataUtil.getBaseUrl() as the
        // base URL.
        NetClient.getInstance()
                .initLocationManager(TopicApiInterf.class, new VertinessHeader1(), ReportDataUtil.getBaseUrl())
                .canAuditTopic(topicId)
                .enqueue(new Callback<BaseResultInfo<Boolean>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<Boolean>> call, Response<BaseResultInfo<Boolean>> response) {
                        // A non-200 code, a missing body or a null data field are all reported as
                        // false rather than as an error. Because data is confirmed non-null here,
                        // the else branch can hand it on directly.
                        if(response.code() != 200 || response.body() == null || response.body().getData() == null){
                            //返回失败，服务器临时现象
                            listener.canAudit(false);
                        }else{
                            listener.canAudit(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<Boolean>> call, Throwable t) {
                        //返回失败，网络异常（无信号或没连接上）
                        listener.canAudit(false);
                    }
                });
    }
}
