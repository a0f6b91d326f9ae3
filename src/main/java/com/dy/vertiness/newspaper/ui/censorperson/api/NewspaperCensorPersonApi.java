/*
 * Fetches a list of censor persons for a given number and review flag from the newspaper service
 * and reports the outcome to a listener. getCensorPerson builds the service interface through
 * NetClient with a VertinessHeader2 header and the base URL from NewspaperDataUtil, then enqueues
 * the call asynchronously. The listener is fixed at construction, and when it is null every result
 * is dropped. Success needs HTTP 200, a non-null body and a true status flag. Every other outcome
 * becomes a fail callback carrying a message string.
 */
package com.dy.vertiness.newspaper.ui.censorperson.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.censorperson.info.NewspaperCensorPersonInfo;
import com.dy.vertiness.newspaper.ui.censorperson.listener.NewspaperCensorPersonListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperCensorPersonApi {
    private NewspaperCensorPersonListener listener;
    public NewspaperCensorPersonApi(NewspaperCensorPersonListener listener){
      this.listener=listener;
    }
    public void getCensorPerson(String no, String changeReview) {
        // The interface is built again on every call, so the base URL is read each time a request
        // starts.
        NewspaperApiInterf newspaperApiInterf= NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class, new VertinessHeader2(), NewspaperDataUtil.getBaseUrl());
        newspaperApiInterf.getCensorPersonList(no,changeReview).enqueue(new Callback<NewspaperCensorPersonInfo>() {
            @Override
            public void onResponse(Call<NewspaperCensorPersonInfo> call, Response<NewspaperCensorPersonInfo> response) {
                // For example, a 200 response whose body has status false still goes to the fail
                // branch.
                if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                    if (listener != null) {
                        listener.getCensorPersonSuccess(response.body());
                    }
                }else {
                    if (listener != null) {
                        // The server's msg is used when the body exists and msg is non-empty;
                        // otherwise a fixed fallback text is sent.
                        listener.getCensorPersonFail(response.body()!=null&&!TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"获取审核人员失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<NewspaperCensorPersonInfo> call, Throwable t) {

                // Timeouts and refused connections get a fixed network message, and any other
                // throwable passes on its own message.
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
