/*
 * Sends a schedule update request and reports the outcome to an UpdateCalendarListener. The public
 * method builds an ApiInterface from NetClient with a HeaderInterceptor and the caller's base URL,
 * then queues ApiInterface.updateCalendar asynchronously. A 200 response passes its
 * CalendarModifyBean to updateCalendarSuccess; any other status, or a failed call, invokes
 * updateCalendarFailed.
 */
package com.sytenex.app.ui.calendar.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.calendar.listener.UpdateCalendarListener;
import com.sytenex.app.ui.calendar.model.CalendarModifyBean;
import com.sytenex.app.ui.calendar.model.UpdateCalendarReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCalendarApi {

    public UpdateCalendarListener listener;
    public ApiInterface manager;

    public UpdateCalendarApi(UpdateCalendarListener listener) {
        this.listener=listener;
    }

    /**
     * Despite its name, addCalendar here sends the update request and reports only to
     * UpdateCalendarListener; manager is rebuilt for this BaseUrl each time.
     */
    public void addCalendar(UpdateCalendarReq role,String BaseUrl){
        //初始化网络接口
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(),
                BaseUrl);
        manager.updateCalendar(role).enqueue(new Callback<CalendarModifyBean>() {
            @Override
            public void onResponse(Call<CalendarModifyBean> call, Response<CalendarModifyBean> response) {
                // Only 200 is success; other codes are reported as failure without the response
                // body.
                if(response.code()==200){
                    listener.updateCalendarSuccess(response.body());
                }else {
                    listener.updateCalendarFailed();
                }
            }

            @Override
            public void onFailure(Call<CalendarModifyBean> call, Throwable t) {
                // The error is discarded, so network and conversion failures look alike to the
                // listener.
                listener.updateCalendarFailed();
            }
        });
    }

}
