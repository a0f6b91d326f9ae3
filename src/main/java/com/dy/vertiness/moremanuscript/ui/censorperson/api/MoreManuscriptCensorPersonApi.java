/*
 * Loads the reviewer candidates for a main guid and column over Retrofit and reports the outcome
 * to one listener. The call is built through NetClient with the module's header and base URL, then
 * queued asynchronously. A reply counts as success only when the HTTP code is 200, a body was
 * parsed and its status flag is true. Every other case goes to the failure callback with a message
 * taken from the server, the network layer or a fixed default.
 */
package com.dy.vertiness.moremanuscript.ui.censorperson.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.censorperson.info.MoreManuscriptCensorPersonInfo;
import com.dy.vertiness.moremanuscript.ui.censorperson.listener.MoreManuscriptCensorPersonListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreManuscriptCensorPersonApi {
    private MoreManuscriptCensorPersonListener listener;

    /**
     * The listener may be null; every callback below checks it, so a missing listener just drops
     * the result.
     */
    public MoreManuscriptCensorPersonApi(MoreManuscriptCensorPersonListener listener) {
        this.listener = listener;
    }

    public void getCensorPerson(String mainGuid,String columnId){
        Call<MoreManuscriptCensorPersonInfo> call = NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class,new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl()).getCensorPersonList(mainGuid,columnId);
        call.enqueue(new Callback<MoreManuscriptCensorPersonInfo>() {
            @Override
            public void onResponse(Call<MoreManuscriptCensorPersonInfo> call, Response<MoreManuscriptCensorPersonInfo> response) {
                // A 200 response whose body has a false status is still treated as a failure.
                if (response.code()==200&&response.body()!=null&&response.body().isStatus()){
                    if (listener!=null){
                        listener.getCensorPersonSuccess(response.body());
                    }
                }else{
                    if (listener!=null){
                        // Uses the server's msg when the body has a non-empty one; otherwise, for
                        // example on a 500 with no body, it falls back to the fixed error text.
                        listener.getCensorPersonFail(response.body()!=null&&!TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"获取审核人员失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<MoreManuscriptCensorPersonInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed network message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getCensorPersonFail( "网络中断,请检查您的网络状态");
                    }
                }else{
                    if (listener!=null){
                        // Any other throwable passes its own message, which can be null.
                        listener.getCensorPersonFail(t.getMessage());
                    }
                }
            }
        });
    }
}
