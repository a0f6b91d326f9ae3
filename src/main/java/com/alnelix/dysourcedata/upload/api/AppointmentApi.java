/*
 * Posts an appointment request asynchronously through a fresh ApiInterface built with the shared
 * HeaderInterceptor rather than the upload one. The result goes to the listener passed to the
 * constructor: appointmentCompleted receives the body on HTTP 200, and appointmentFailed covers
 * every other outcome.
 */
package com.alnelix.dysourcedata.upload.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.upload.listener.AppointmentListener;
import com.alnelix.dysourcedata.upload.model.AppoinmentReq;
import com.alnelix.dysourcedata.upload.model.AppoinmentResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 预约
 */
public class AppointmentApi {
    public ApiInterface manager;
    /**
     * This is public and read only at callback time, so assigning a new listener before the
     * response arrives changes who is told.
     */
    public AppointmentListener listener;

    public AppointmentApi(AppointmentListener listener) {
        this.listener = listener;
    }

    public void appoinment(AppoinmentReq req,String requestUrl) {
        // A new interface is made for each call because requestUrl may differ between calls.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(),requestUrl);
        Call<AppoinmentResp> call = manager.appoinment(req);
        call.enqueue(new Callback<AppoinmentResp>() {
            @Override
            public void onResponse(Call<AppoinmentResp> call, Response<AppoinmentResp> response) {
                // Any code other than exactly 200 is treated as failure, including other 2xx
                // codes.
                if (response.code() == 200) {
                    listener.appointmentCompleted(response.body());
                } else {
                    listener.appointmentFailed();
                }
            }

            @Override
            public void onFailure(Call<AppoinmentResp> call, Throwable t) {
                // This is reached for transport or conversion errors; the listener gets no detail
                // about the cause.
                listener.appointmentFailed();
            }
        });
    }
}
