/*
 * Issues three paged manuscript list queries: contributions, audit-task manuscripts and the
 * recycle bin. All use the same request type and send every result to one listener, whose success
 * callback gets the body and whose failure callback gets a message. Each call builds its Retrofit
 * service from NetClient with a fresh interceptor and the base URL, and is enqueued
 * asynchronously. The failure text comes from the server body when it has a message, from a fixed
 * network text for timeouts and refused connections, and from the throwable otherwise.
 */
package com.dy.vertiness.tonglian3.main.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.main.info.GetContributionsByPageInfo3;
import com.dy.vertiness.tonglian3.main.info.GetManuscriptByPageReq3;
import com.dy.vertiness.tonglian3.main.listener.GetContributionsByPageListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetContributionsByPageApi3 {

    private GetContributionsByPageListener3 mListener;

    public GetContributionsByPageApi3(GetContributionsByPageListener3 mListener) {
        this.mListener = mListener;
    }

    /**
     * Returns immediately; the outcome arrives later on one of the listener's two callbacks.
     */
    public void getContributions(GetManuscriptByPageReq3 req) {
        NetClient.getInstance().initLocationManager(
                TonglianApiInterf3.class, new TonglianInterceptor3(),
                TLDataUtil3.getBaseUrl())
                .getContributions(req)
                .enqueue(new Callback<GetContributionsByPageInfo3>() {
                    @Override
                    public void onResponse(Call<GetContributionsByPageInfo3> call, Response<GetContributionsByPageInfo3> response) {
                        // Accepted only when the response is HTTP 200 with a body whose status
                        // flag is true. Otherwise the failure text is the body's message when the
                        // body exists and the message is non-empty, else the fixed fallback text.
                        // For example, a 500 with no parsed body yields the fallback, while a 200
                        // with status false and message "x" yields "x".
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            mListener.getContributionsSuccess(response.body());
                        } else
                            mListener.getContributionsFail(response.body() != null ? !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "查询列表失败" : "查询列表失败");
                    }

                    @Override
                    public void onFailure(Call<GetContributionsByPageInfo3> call, Throwable t) {
                        // Timeouts and connection errors map to the same fixed network-failure
                        // text. Any other throwable passes its own message through, which can be
                        // null for exceptions created without one.
                        if (t instanceof SocketTimeoutException) {//判断超时异常
                            mListener.getContributionsFail("网络连接失败");
                        } else if (t instanceof ConnectException) {//判断连接异常
                            mListener.getContributionsFail("网络连接失败");
                        } else {
                            mListener.getContributionsFail(t.getMessage());
                        }

                    }
                });
    }

    /**
     * 我的审核-查询稿件信息
     *
     * @param req
     */
    public void getCensorTaskManuscriptByPage(GetManuscriptByPageReq3 req) {
        // Same acceptance and failure-text rules as getContributions, sent to the audit-task
        // endpoint. Success and failure reach the same listener methods, so the caller must track
        // which query it issued.
        NetClient.getInstance().initLocationManager(
                TonglianApiInterf3.class, new TonglianInterceptor3(),
                TLDataUtil3.getBaseUrl())
                .getCensorTaskManuscriptByPage(req)
                .enqueue(new Callback<GetContributionsByPageInfo3>() {
                    @Override
                    public void onResponse(Call<GetContributionsByPageInfo3> call, Response<GetContributionsByPageInfo3> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            mListener.getContributionsSuccess(response.body());
                        } else
                            mListener.getContributionsFail(response.body() != null ? !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "查询列表失败" : "查询列表失败");
                    }

                    @Override
                    public void onFailure(Call<GetContributionsByPageInfo3> call, Throwable t) {
                        if (t instanceof SocketTimeoutException) {//判断超时异常
                            mListener.getContributionsFail("网络连接失败");
                        } else if (t instanceof ConnectException) {//判断连接异常
                            mListener.getContributionsFail("网络连接失败");
                        } else {
                            mListener.getContributionsFail(t.getMessage());
                        }

                    }
                });
    }

    /**
     * 查询回收站稿件
     *
     * @param req
     */
    public void getProvideRecycleBin(GetManuscriptByPageReq3 req) {
        // GonggaoListFragment3 calls this instead of getContributions when its isRecycler argument
        // is set. In that case it sends page type 1 and no status or activity filters.
        NetClient.getInstance().initLocationManager(
                TonglianApiInterf3.class, new TonglianInterceptor3(),
                TLDataUtil3.getBaseUrl())
                .getProvideRecycleBin(req)
                .enqueue(new Callback<GetContributionsByPageInfo3>() {
                    @Override
                    public void onResponse(Call<GetContributionsByPageInfo3> call, Response<GetContributionsByPageInfo3> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            mListener.getContributionsSuccess(response.body());
                        } else
                            mListener.getContributionsFail(response.body() != null ? !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "查询列表失败" : "查询列表失败");
                    }

                    @Override
                    public void onFailure(Call<GetContributionsByPageInfo3> call, Throwable t) {
                        // Failure mapping is identical to the other two queries.
                        if (t instanceof SocketTimeoutException) {//判断超时异常
                            mListener.getContributionsFail("网络连接失败");
                        } else if (t instanceof ConnectException) {//判断连接异常
                            mListener.getContributionsFail("网络连接失败");
                        } else {
                            mListener.getContributionsFail(t.getMessage());
                        }

                    }
                });
    }
}
