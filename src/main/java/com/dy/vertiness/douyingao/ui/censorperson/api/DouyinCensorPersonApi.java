/*
 * Fetches the censor person list for one main record over Retrofit and reports the outcome to the
 * DouyinCensorPersonListener given at construction. getCensorPerson enqueues the call and returns
 * at once. Later, one listener method is called, or none when the listener is null.
 */
package com.dy.vertiness.douyingao.ui.censorperson.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.ui.censorperson.info.DouyinCensorPersonInfo;
import com.dy.vertiness.douyingao.ui.censorperson.listener.DouyinCensorPersonListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DouyinCensorPersonApi {
    private DouyinCensorPersonListener listener;

    public DouyinCensorPersonApi(DouyinCensorPersonListener listener){
        this.listener=listener;
    }
    /**
     * mainGuid and operType are passed unchanged to getCensorPersonList, and the service is built
     * from the NetClient singleton, a VertinessHeader2 header and DouyinDataUtil.getBaseUrl().
     */
    public void getCensorPerson(String mainGuid,String operType){
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(),DouyinDataUtil.getBaseUrl())
                .getCensorPersonList(mainGuid,operType).enqueue(new Callback<DouyinCensorPersonInfo>() {
            @Override
            public void onResponse(Call<DouyinCensorPersonInfo> call, Response<DouyinCensorPersonInfo> response) {
                // Success needs all three: HTTP code exactly 200, a non-null body and isStatus()
                // true. A 200 whose status is false goes to the fail branch.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getCensorPersonSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // Uses the server's msg when the body exists and msg is non-empty,
                        // otherwise a fixed fallback text.
                        listener.getCensorPersonFail(response.body()!=null&&!TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"获取审核人员失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<DouyinCensorPersonInfo> call, Throwable t) {
                // Timeouts and refused connections map to a fixed network message. Any other
                // Throwable passes its getMessage(), which can be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getCensorPersonFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.getCensorPersonFail(t.getMessage());
                    }
                }
            }
        });
    }
}
