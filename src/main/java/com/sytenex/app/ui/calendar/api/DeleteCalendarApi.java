/*
 * Sends a delete request for one schedule id and reports the result to a DeleteCalendarListener.
 * deleteCalendar builds the ApiInterface from NetClient with a HeaderInterceptor and the given
 * base URL, then queues the call asynchronously. A 200 response passes its body to
 * deleteCalendarSuccess; any other status, or a failed call, triggers deleteCalendarFailed.
 */
package com.sytenex.app.ui.calendar.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.calendar.listener.DeleteCalendarListener;
import com.sytenex.app.ui.calendar.model.CalendarDeleteBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteCalendarApi {

    public DeleteCalendarListener listener;
    public ApiInterface manager;

    public DeleteCalendarApi(DeleteCalendarListener listener) {
        this.listener=listener;
    }

    /**
     * id goes to ApiInterface.deleteCalendar unchanged; a fresh manager is built for this BaseUrl
     * on every call.
     */
    public void deleteCalendar(String id, String BaseUrl){
        //初始化网络接口
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(),
                BaseUrl);
        manager.deleteCalendar(id).enqueue(new Callback<CalendarDeleteBean>() {
            @Override
            public void onResponse(Call<CalendarDeleteBean> call, Response<CalendarDeleteBean> response) {
                // A status other than 200, even another 2xx, is reported as a failure.
                if(response.code()==200){
                    listener.deleteCalendarSuccess(response.body());
                }else {
                    listener.deleteCalendarFailed();
                }
            }

            @Override
            public void onFailure(Call<CalendarDeleteBean> call, Throwable t) {
                // Reached on I/O or conversion errors; the Throwable is dropped, so the listener
                // gets no cause.
                listener.deleteCalendarFailed();
            }
        });
    }
}
