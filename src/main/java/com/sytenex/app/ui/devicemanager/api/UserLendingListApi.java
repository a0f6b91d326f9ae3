/*
 * Fetches the devices lent to a work number from DeviceHttpApi at the given url and hands the
 * parsed body to its listener. Only the success callback carries data.
 */
package com.sytenex.app.ui.devicemanager.api;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.ui.devicemanager.http.DeviceHeader;
import com.sytenex.app.ui.devicemanager.http.DeviceHttpApi;
import com.sytenex.app.ui.devicemanager.listener.UserLendingListListener;
import com.sytenex.app.ui.devicemanager.model.LendingListInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLendingListApi {

    private UserLendingListListener listener;

    public UserLendingListApi(UserLendingListListener listener){
        this.listener = listener;
    }

    public void userLendingList(String workNo,String url){
        // A new service is built through NetClient on each call, and the result arrives
        // asynchronously through the callback.
        NetClient.getInstance().initLocationManager(DeviceHttpApi.class, new DeviceHeader(), url).userLendingList(workNo).enqueue(new Callback<LendingListInfo>() {
            @Override
            public void onResponse(Call<LendingListInfo> call, Response<LendingListInfo> response) {
                // The body reaches listSuccess only with HTTP 200, a non-null body and a true
                // status flag. Every other response goes to listFail.
                if(response.code() == 200&&response.body()!=null&&response.body().isStatus()){
                    listener.listSuccess(response.body());
                }else{
                    listener.listFail();
                }
            }

            @Override
            public void onFailure(Call<LendingListInfo> call, Throwable t) {
                // Network errors carry no detail to the listener, so the screen can only show its
                // no-data view.
                listener.listFail();
            }
        });
    }
}
