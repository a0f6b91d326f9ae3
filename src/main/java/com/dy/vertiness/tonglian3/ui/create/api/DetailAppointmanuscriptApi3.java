/*
 * Requests the detail of one record by id from the server and reports the outcome to a
 * DetailAppointmanuscriptListener3. The call is enqueued, so detailAppointmanuscript returns at
 * once. Later, exactly one of the listener's success or fail methods is called from the Retrofit
 * callback. Each request builds its service through NetClient with TonglianInterceptor3 and the
 * base URL from TLDataUtil3.
 */
package com.dy.vertiness.tonglian3.ui.create.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.ui.create.info.DetailAppointmanuscriptInfo3;
import com.dy.vertiness.tonglian3.ui.create.listener.DetailAppointmanuscriptListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailAppointmanuscriptApi3 {

    /**
     * Receives every result; it must be non-null by the time a reply arrives, since both callbacks
     * call it without a check.
     */
    public DetailAppointmanuscriptListener3 listener;

    public DetailAppointmanuscriptApi3(DetailAppointmanuscriptListener3 listener) {
        this.listener = listener;
    }

    /**
     * The id is sent to the yuegaoDetail endpoint.
     */
    public void detailAppointmanuscript(long id) {
        NetClient
                .getInstance()
                .initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .yuegaoDetail(id)
                .enqueue(new Callback<DetailAppointmanuscriptInfo3>() {
                    @Override
                    public void onResponse(Call<DetailAppointmanuscriptInfo3> call,
                                           Response<DetailAppointmanuscriptInfo3> response) {
                        // Success needs all three: HTTP 200, a body, and a true status in that
                        // body; a 200 reply with status false goes to the fail branch, which
                        // prefers the body's message and falls back to a fixed text when the body
                        // is missing or its message is empty.
                        if (response
                                .code() == 200 && response.body() != null && response.body().isStatus()) {

                            //通知成功
                            listener.detailAppointmanuscriptSuccess(response.body());
                        } else {
                            //通知失败，并返回原因信息
                            listener.detailAppointmanuscriptFail(
                                    response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                            ? response.body().getMsg()
                                            : "查询详情失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<DetailAppointmanuscriptInfo3> call, Throwable t) {
                        // Timeouts and refused connections both report the same network-failure
                        // text.
                        if (t instanceof SocketTimeoutException) {
                            listener.detailAppointmanuscriptFail("网络连接失败");
                        } else if (t instanceof ConnectException) {
                            listener.detailAppointmanuscriptFail("网络连接失败");
                        } else {
                            // Any other error passes its own message, which may be null.
                            listener.detailAppointmanuscriptFail(t.getMessage());
                        }
                    }
                });
    }

}
