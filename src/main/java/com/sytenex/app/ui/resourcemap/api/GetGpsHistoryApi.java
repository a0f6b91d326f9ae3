/*
 * Requests the GPS history for one id and account between two times and passes the reply to the
 * listener. Each getGpsHistory call builds a new ApiInterface with its token and queues the
 * request asynchronously. One listener callback follows: completed on HTTP 200, failed on any
 * other status or on an error.
 */
package com.sytenex.app.ui.resourcemap.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.resourcemap.listener.GetGpsHistoryListener;
import com.sytenex.app.ui.resourcemap.model.GetGpsHistoryResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetGpsHistoryApi {

    private GetGpsHistoryListener listener;

    public ApiInterface manager;

    public GetGpsHistoryApi(GetGpsHistoryListener listener) {
        this.listener = listener;
    }

    public void getGpsHistory(String id, String account,String time1,String time2,String appToken){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), appToken);
        // The caller's strings go through as they are, with the constants "CLOUD" and "0" placed
        // between account and the two times. Nothing parses the times or checks that time1 comes
        // before time2.
        manager.getGpsHistory(id,account,"CLOUD","0",time1,time2).enqueue(new Callback<GetGpsHistoryResp>() {
            @Override
            public void onResponse(Call<GetGpsHistoryResp> call, Response<GetGpsHistoryResp> response) {
                // Only 200 is success; for example a 204 or 500 both reach getGpsHistoryFailed.
                if (response.code() == 200) {
                    listener.getGpsHistoryCompleted(response.body());
                } else {
                    listener.getGpsHistoryFailed();

                }
            }

            @Override
            public void onFailure(Call<GetGpsHistoryResp> call, Throwable t) {
                t.printStackTrace();
                listener.getGpsHistoryFailed();
            }
        });
    }
}
