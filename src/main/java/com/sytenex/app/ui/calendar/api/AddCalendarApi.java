/*
 * Sends a create-schedule request and reports the outcome to an AddCalendarListener. addCalendar
 * gets an ApiInterface from NetClient, built with a HeaderInterceptor and the caller's base URL,
 * and queues the request asynchronously through Retrofit. The callback sends an HTTP 200 to
 * addCalendarSuccess with the parsed body; any other status or a transport error goes to
 * addCalendarFailed.
 */
package com.sytenex.app.ui.calendar.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.calendar.listener.AddCalendarListener;
import com.sytenex.app.ui.calendar.model.AddCalendarReq;
import com.sytenex.app.ui.calendar.model.CalendarSuccessBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCalendarApi {
    /**
     * Set once in the constructor; each request produces exactly one success or failure call on
     * it.
     */
    public AddCalendarListener listener;
    public ApiInterface manager;

    public AddCalendarApi(AddCalendarListener listener) {
        this.listener=listener;
    }

    /**
     * manager is rebuilt on every call, so each request goes to the BaseUrl passed with it.
     */
    public void addCalendar(AddCalendarReq role,String BaseUrl){
        //初始化网络接口
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(),
                BaseUrl);
        manager.addCalendar(role).enqueue(new Callback<CalendarSuccessBean>() {
            @Override
            public void onResponse(Call<CalendarSuccessBean> call, Response<CalendarSuccessBean> response) {
                // Only exactly 200 counts as success; 201, 204 and every other code take the
                // failure path, which carries no detail.
                if(response.code()==200){
                listener.addCalendarSuccess(response.body());
                }else {
                    listener.addCalendarFailed();
                }
            }

            @Override
            public void onFailure(Call<CalendarSuccessBean> call, Throwable t) {
                // Network errors and body-conversion errors end here, so the listener cannot tell
                // them from a non-200 status.
                listener.addCalendarFailed();
            }
        });
    }

}
