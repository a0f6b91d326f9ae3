/*
 * Retrieves the team room list for an account and reports it through the listener passed to the
 * constructor. Each getImTeamRoomList call builds a client from the token, queues the request, and
 * later calls exactly one listener method. The response type is GetImTeamRoomList rather than a
 * separate response class.
 */
package com.sytenex.app.ui.resourcemap.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.resourcemap.listener.GetImTeamRoomListListener;
import com.sytenex.app.ui.resourcemap.model.GetImTeamRoomList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetImTeamRoomListApi {

    private GetImTeamRoomListListener listener;

    public ApiInterface manager;

    public GetImTeamRoomListApi(GetImTeamRoomListListener listener) {
        this.listener = listener;
    }

    public void getImTeamRoomList( String account, String appToken){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), appToken);
        // Only the account goes into this call; appToken is used only when building the client on
        // the line above.
        manager.getImTeamRoomList(account).enqueue(new Callback<GetImTeamRoomList>() {
            @Override
            public void onResponse(Call<GetImTeamRoomList> call, Response<GetImTeamRoomList> response) {
                // HTTP 200 forwards the parsed body; every other status goes to the failed
                // callback.
                if (response.code() == 200) {
                    listener.getImTeamRoomListCompleted(response.body());
                } else {
                    listener.getImTeamRoomListFailed();

                }
            }

            @Override
            public void onFailure(Call<GetImTeamRoomList> call, Throwable t) {
                t.printStackTrace();
                listener.getImTeamRoomListFailed();
            }
        });
    }
}
