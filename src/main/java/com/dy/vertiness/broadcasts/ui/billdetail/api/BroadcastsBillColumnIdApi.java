/*
 * Looks up the column id for a bill and hands it to the listener's getColumnId, passing an empty
 * string for every non-success outcome.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillColumnIdInfo;
import com.dy.vertiness.broadcasts.ui.billdetail.listener.BroadcastsBillColumnIdListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsBillColumnIdApi {
    private BroadcastsBillColumnIdListener listener;

    public BroadcastsBillColumnIdApi(BroadcastsBillColumnIdListener listener) {
        this.listener = listener;
    }

    public void getColumnId(String billGuid) {
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).getBillColumnByGuid(billGuid).enqueue(new Callback<BroadcastsBillColumnIdInfo>() {
            @Override
            public void onResponse(Call<BroadcastsBillColumnIdInfo> call, Response<BroadcastsBillColumnIdInfo> response) {
                // Every link in the chain is null-checked, from body to data to columnId, so only
                // an id that is present is passed on.
                if (response.code()==200&&response.body()!=null&&response.body().isStatus()&&response.body().getData()!=null&&response.body().getData().getColumnId()!=null){
                    listener.getColumnId(response.body().getData().getColumnId());
                }else listener.getColumnId("");
            }

            @Override
            public void onFailure(Call<BroadcastsBillColumnIdInfo> call, Throwable t) {
                // A network failure gives the same empty string as a missing id, so the caller
                // cannot tell the two apart.
                listener.getColumnId("");
            }
        });
    }

}
