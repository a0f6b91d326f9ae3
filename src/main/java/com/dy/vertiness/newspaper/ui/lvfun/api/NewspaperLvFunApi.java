/*
 * Submits a manuscript for proofreading and reports the created task's id to the listener given at
 * construction. getLvFun builds the NewspaperApiInterf service through the shared NetClient with
 * the VertinessHeader2 header set and the newspaper base URL, then enqueues addDocCorrectTask with
 * the content, source and guid. The answer is routed to exactly one callback: getLvSuccess with
 * the body's data string when the HTTP code is 200, the body exists and its status flag is true,
 * and getLvFail with a message otherwise. The id arrives only through the listener, since getLvFun
 * returns before the call completes.
 */
package com.dy.vertiness.newspaper.ui.lvfun.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.lvfun.listener.NewspaperLvFunListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperLvFunApi {

    /**
     * May be null; each callback checks it first, so a null listener drops the result.
     */
    private NewspaperLvFunListener listener;

    public NewspaperLvFunApi(NewspaperLvFunListener listener) {
        this.listener = listener;
    }


    /**
     * Callers pass non-null strings; the activity replaces missing values with empty strings
     * before calling.
     */
    public void getLvFun(String content,String source,String guid) {
        NetClient.getInstance().initLocationManager(NewspaperApiInterf.class,new VertinessHeader2(), NewspaperDataUtil.getBaseUrl())
                .addDocCorrectTask(content,source,guid)
                .enqueue(new Callback<BaseResultInfo<String>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                        if (200==response.code()&& null != response.body() &&response.body().isStatus()){
                            if (null != listener){
                                // The data string is handed over unchecked and may be null or
                                // empty; the activity treats both as no task created.
                                listener.getLvSuccess(response.body().getData());
                            }
                        }else {
                            if (null != listener){
                                // Prefers a non-empty server message from the body, otherwise
                                // falls back to a fixed proofreading-failed text, so a message is
                                // always supplied.
                                listener.getLvFail((null != response.body() && !TextUtils.isEmpty(response.body().getMsg()))?response.body().getMsg():"稿件校对失败! ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network-interrupted text;
                        // other throwables pass their own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException){
                            if (null != listener){
                                listener.getLvFail("网络中断,请检查您的网络状态");
                            }
                        }else {
                            if (null != listener){
                                listener.getLvFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
