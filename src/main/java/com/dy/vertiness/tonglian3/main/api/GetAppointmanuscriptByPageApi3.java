/*
 * Sends two paged manuscript queries through a Retrofit service obtained from the shared NetClient
 * and reports each outcome to a single listener. Both methods build the service with a new
 * interceptor and the base URL, then enqueue the call asynchronously. Both send results to the
 * same success and failure callbacks, so the listener cannot tell which query answered.
 */
package com.dy.vertiness.tonglian3.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.main.info.GetAppointmanuscriptByPageInfo3;
import com.dy.vertiness.tonglian3.main.info.GetManuscriptByPageReq3;
import com.dy.vertiness.tonglian3.main.listener.GetAppointmanuscriptByPageListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAppointmanuscriptByPageApi3 {

    private GetAppointmanuscriptByPageListener3 listener;

    public GetAppointmanuscriptByPageApi3(GetAppointmanuscriptByPageListener3 listener) {
        this.listener = listener;
    }

    public void getAppointmanuscriptByPage(GetManuscriptByPageReq3 req) {
        // A new service proxy and interceptor are built on every call. The call is enqueued, so
        // this method returns at once and the callbacks run later.
        NetClient.getInstance().initLocationManager(
                TonglianApiInterf3.class, new TonglianInterceptor3(),
                TLDataUtil3.getBaseUrl())
                .getAppointmanuscriptByPage(req)
                .enqueue(new Callback<GetAppointmanuscriptByPageInfo3>() {
                    @Override
                    public void onResponse(Call<GetAppointmanuscriptByPageInfo3> call, Response<GetAppointmanuscriptByPageInfo3> response) {
                        // Success needs HTTP 200, a non-null body and a true status flag. A 200
                        // whose status is false still goes to the failure callback, and no error
                        // text is passed on.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.getAppointmanuscriptByPageSuccess(response.body());
                        } else listener.getAppointmanuscriptByPageFail();
                    }

                    @Override
                    public void onFailure(Call<GetAppointmanuscriptByPageInfo3> call, Throwable t) {
                        // Network errors and other call failures reach the same no-argument
                        // failure callback as a rejected response.
                        listener.getAppointmanuscriptByPageFail();
                    }
                });
    }

    /**
     * 约稿回收站
     *
     * @param req
     */
    public void getAppointmentRecycleBin(GetManuscriptByPageReq3 req) {
        // Same flow and acceptance rule as the paged query, but against the recycle-bin endpoint.
        NetClient.getInstance().initLocationManager(
                TonglianApiInterf3.class, new TonglianInterceptor3(),
                TLDataUtil3.getBaseUrl())
                .getAppointmentRecycleBin(req)
                .enqueue(new Callback<GetAppointmanuscriptByPageInfo3>() {
                    @Override
                    public void onResponse(Call<GetAppointmanuscriptByPageInfo3> call, Response<GetAppointmanuscriptByPageInfo3> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.getAppointmanuscriptByPageSuccess(response.body());
                        } else listener.getAppointmanuscriptByPageFail();
                    }

                    @Override
                    public void onFailure(Call<GetAppointmanuscriptByPageInfo3> call, Throwable t) {
                        listener.getAppointmanuscriptByPageFail();
                    }
                });
    }
}
