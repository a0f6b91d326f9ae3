/*
 * Requests the list of schedules for a range and filters and reports the outcome to a
 * GetCalendarListListener. getCalendarList builds an ApiInterface from NetClient with a
 * HeaderInterceptor and the given base URL. It then passes start, end, moduleCode and keyword to
 * ApiInterface.getCalendarList in that order and queues the call. A 200 response goes to
 * getCalendarListSuccess; any other status or failure goes to getCalendarListFailed.
 */
package com.sytenex.app.ui.calendar.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.calendar.listener.GetCalendarListListener;
import com.sytenex.app.ui.calendar.model.GetCalendarListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCalendarListApi {

    public GetCalendarListListener listener;
    public ApiInterface manager;

    public GetCalendarListApi(GetCalendarListListener listener) {
        this.listener=listener;
    }

    /**
     * The four query values are forwarded as given, with no formatting or null checks here.
     */
    public void getCalendarList(String start, String end,
                                String moduleCode, String keyword, String BaseUrl){
        //初始化网络接口
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(),
                BaseUrl);
        manager.getCalendarList(start, end, moduleCode, keyword).enqueue(new Callback<GetCalendarListResp>() {
            @Override
            public void onResponse(Call<GetCalendarListResp> call, Response<GetCalendarListResp> response) {
               // Any status other than 200 ends in getCalendarListFailed, with no body or code
               // passed on.
               if(response.code()==200){
                   listener.getCalendarListSuccess(response.body());
               }else {
                   listener.getCalendarListFailed();
               }
            }

            @Override
            public void onFailure(Call<GetCalendarListResp> call, Throwable t) {
                // Connection and parsing errors both land here without their cause.
                listener.getCalendarListFailed();
            }
        });
    }
}
