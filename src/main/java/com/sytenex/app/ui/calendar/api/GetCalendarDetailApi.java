/*
 * Fetches one schedule's details by id and hands the outcome to a GetCalendarDetailListener.
 * getCalendarDetail gets an ApiInterface from NetClient for the given base URL, with a
 * HeaderInterceptor attached, and queues the request. The response callback passes a 200 body to
 * getCalendarDetailSuccess and reports any other status, or a transport failure, through
 * getCalendarDetailFailed.
 */
package com.sytenex.app.ui.calendar.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.calendar.listener.GetCalendarDetailListener;
import com.sytenex.app.ui.calendar.model.GetCalendarDetailResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCalendarDetailApi {

    public GetCalendarDetailListener listener;
    public ApiInterface manager;

    public GetCalendarDetailApi(GetCalendarDetailListener listener) {
        this.listener=listener;
    }

    /**
     * Replaces manager on each call, so the last BaseUrl used is the one held in the field.
     */
    public void getCalendarDetail(String id,String BaseUrl){
        //初始化网络接口
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(),
                BaseUrl);
        manager.getCalendarDetail(id).enqueue(new Callback<GetCalendarDetailResp>() {
            @Override
            public void onResponse(Call<GetCalendarDetailResp> call, Response<GetCalendarDetailResp> response) {
              // Only 200 passes the body on; the body is forwarded exactly as Retrofit parsed it.
              if(response.code()==200){
                  listener.getCalendarDetailSuccess(response.body());
              }else {
                  listener.getCalendarDetailFailed();
              }
            }

            @Override
            public void onFailure(Call<GetCalendarDetailResp> call, Throwable t) {
                // The Throwable is not forwarded, so the listener only learns that the call
                // failed.
                listener.getCalendarDetailFailed();
            }
        });
    }
}
