/*
 * Sends an add-room-call request to the server and reports the result to the listener given at
 * construction. Each addImRoomCall call builds a fresh ApiInterface from the supplied token and
 * queues the request asynchronously. Exactly one listener callback follows: completed with the
 * parsed body on HTTP 200, failed otherwise.
 */
package com.sytenex.app.ui.resourcemap.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.resourcemap.listener.AddImRoomCallListener;
import com.sytenex.app.ui.resourcemap.model.imbean.AddImRoomCallReq;
import com.sytenex.app.ui.resourcemap.model.imbean.AddImRoomCallResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddImRoomCallApi {

    /**
     * Receives every outcome of this object's requests; it is assigned only in the constructor.
     */
    private AddImRoomCallListener listener;

    public ApiInterface manager;

    public AddImRoomCallApi(AddImRoomCallListener listener) {
        this.listener = listener;
    }

    public void addImRoomCall(AddImRoomCallReq req, String appToken){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), appToken);
        manager.addImRoomCall(req).enqueue(new Callback<AddImRoomCallResp>() {
            @Override
            public void onResponse(Call<AddImRoomCallResp> call, Response<AddImRoomCallResp> response) {
                // Only status 200 counts as success. Any other code, including other 2xx codes
                // such as 201, goes to the failed callback and its body is dropped.
                if (response.code() == 200) {
                    listener.addImRoomCallCompleted(response.body());
                } else {
                    listener.addImRoomCallFailed();

                }
            }

            @Override
            public void onFailure(Call<AddImRoomCallResp> call, Throwable t) {
                t.printStackTrace();
                listener.addImRoomCallFailed();
            }
        });
    }
}
