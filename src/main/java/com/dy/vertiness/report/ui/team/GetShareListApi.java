/*
 * Fetches one page of a team's share list over Retrofit and reports the outcome to a
 * GetShareListListener. Each getShareList call builds a ReportApiInterf against the given platUrl
 * and enqueues the request asynchronously.
 */
package com.dy.vertiness.report.ui.team;

import com.alnelix.bizbase.model.GetShareListResp;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.report.http.ReportApiInterf;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetShareListApi {
    private ReportApiInterf manager;
    private GetShareListListener listener;

    public GetShareListApi(GetShareListListener listener) {
        this.listener = listener;
    }

    public void getShareList(String teamId, int type, int pageStart, int pageSize, String platUrl) {
        manager = NetClient.getInstance().initLocationManager(ReportApiInterf.class, new HeaderInterceptor(), platUrl);
        manager.getShareList(teamId, type, pageStart, pageSize).enqueue(new Callback<GetShareListResp>() {
            @Override
            public void onResponse(Call<GetShareListResp> call, Response<GetShareListResp> response) {
                // Only HTTP 200 counts as success, and the body is handed on as is, possibly null.
                // Any other status, other 2xx codes included, and network errors all go to
                // getShareListFailed with no detail.
                if (response.code() == 200) {
                    listener.getShareListCompleted(response.body());
                }else{
                    listener.getShareListFailed();
                }
            }

            @Override
            public void onFailure(Call<GetShareListResp> call, Throwable t) {
                listener.getShareListFailed();
            }
        });
    }

}
