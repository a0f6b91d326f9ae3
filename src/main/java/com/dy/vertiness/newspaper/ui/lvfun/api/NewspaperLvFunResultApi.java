/*
 * Fetches the result of one proofreading task by id and reports it to the listener given at
 * construction. getResult builds the NewspaperApiInterf service through the shared NetClient with
 * the VertinessHeader2 header set and the newspaper base URL, then enqueues
 * getManuscriptDocCorrectResult. A 200 response with a body whose status flag is true passes the
 * data string to getLvResultSuccess, and every other outcome goes to getLvResultFail with a
 * message. The activity can call it several times for the same id while a result is not ready.
 * Each call is independent and keeps no state of its own.
 */
package com.dy.vertiness.newspaper.ui.lvfun.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.lvfun.listener.NewspaperLvFunResultListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperLvFunResultApi {

    /**
     * May be null; each callback checks it first, so a null listener drops the result.
     */
    private NewspaperLvFunResultListener listener;

    public NewspaperLvFunResultApi(NewspaperLvFunResultListener listener) {
        this.listener = listener;
    }


    /**
     * The id is sent as given, so it must be the task id returned by the submission step.
     */
    public void getResult(String ids) {
        NetClient.getInstance().initLocationManager(NewspaperApiInterf.class,new VertinessHeader2(),NewspaperDataUtil.getBaseUrl())
                .getManuscriptDocCorrectResult(ids)
                .enqueue(new Callback<BaseResultInfo<String>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                        if (200==response.code()&& null != response.body() &&response.body().isStatus()){
                            if (null != listener){
                                // Data is passed on even when null; the activity reads null as not
                                // ready yet and polls again, so this branch also drives the retry
                                // loop.
                                listener.getLvResultSuccess(response.body().getData());
                            }
                        }else {
                            if (null != listener){
                                // Uses the body's message when present and non-empty, otherwise a
                                // fixed proofreading-failed text; this ends polling in the
                                // activity.
                                listener.getLvResultFail((null != response.body() && !TextUtils.isEmpty(response.body().getMsg()))?response.body().getMsg():"稿件校对失败! ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                        // Timeouts and refused connections become a fixed network-interrupted
                        // text; any other throwable passes its own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException){
                            if (null != listener){
                                listener.getLvResultFail("网络中断,请检查您的网络状态");
                            }
                        }else {
                            if (null != listener){
                                listener.getLvResultFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
