/*
 * Fetches the list of censor persons for a search key and a category code over Retrofit, and
 * reports the outcome to the listener given at construction. getCensorPerson builds the client
 * from the base URL currently stored in WangyeDataUtil, so it uses whatever value was last set
 * there, for example by WyCommentActivity.startActivity. The call runs asynchronously, and its
 * callback sends a valid response to getCensorPersonSuccess and every other outcome to
 * getCensorPersonFail.
 */
package com.dy.vertiness.wangyegao.ui.censorperson.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.censorperson.info.WangyeCensorPersonInfo;
import com.dy.vertiness.wangyegao.ui.censorperson.listener.WangyeCensorPersonListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeCensorPersonApi {

    /**
     * May be null; each callback branch checks it before use, so a null listener drops the result
     * without error.
     */
    private WangyeCensorPersonListener listener;

    public WangyeCensorPersonApi(WangyeCensorPersonListener l) {
        this.listener = l;
    }

    /**
     * @task：根据审核人员类别（Code）获取审核人员列表
     */
    public void getCensorPerson(String searchkey,String code) {
        NetClient.getInstance()
                .initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .getCensorPersonList(searchkey ,code)
                .enqueue(new Callback<WangyeCensorPersonInfo>() {
                    @Override
                    public void onResponse(Call<WangyeCensorPersonInfo> call, Response<WangyeCensorPersonInfo> response) {
                        // Success needs all three checks: HTTP 200, a non-null body, and a true
                        // status flag in that body. For example, a 200 response whose status flag
                        // is false goes to the failure branch.
                        if (response.code() ==200 && response.body()!= null && response.body().isStatus()){
                            if(listener != null){
                                listener.getCensorPersonSuccess(response.body());
                            }
                        }else{
                            if (listener != null) {
                                // Uses the server's msg when the body has a non-empty one, and
                                // falls back to a fixed failure text otherwise, including when the
                                // body is null.
                                listener.getCensorPersonFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() :"获取审核人员失败！");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<WangyeCensorPersonInfo> call, Throwable throwable) {
                        // Timeouts and refused connections get a fixed network-interrupted
                        // message. Any other throwable passes its own message, which can be null.
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            if(listener != null){
                                listener.getCensorPersonFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.getCensorPersonFail(throwable.getMessage());
                            }
                        }
                    }
                });
    }

}
