/*
 * Fetches the details of one hot-news item by id, with the token, through Retrofit on a background
 * thread. The result goes to the GetHotnewsDetailsListener given at construction. Status 200
 * passes the body on as it is. Any other status, and any transport error, calls the failure
 * method.
 */
package com.alnelix.newhotspot.hotnews.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotnews.listener.GetHotnewsDetailsListener;
import com.alnelix.newhotspot.hotnews.model.GetHotnewsDetailsResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotnewsDetailApi {
    public HotspotApiInterface manager;
    private GetHotnewsDetailsListener listener;

    public GetHotnewsDetailApi(GetHotnewsDetailsListener listener) {
        this.listener = listener;
    }

    public void getHotnewsDetails(final String token, final String id) {
        // Like the list request, this gets the service interface from NetClient each time it is
        // called.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetHotnewsDetailsResp> call = manager.getHotnewsDetails(token,id);
        call.enqueue(new Callback<GetHotnewsDetailsResp>() {
            @Override
            public void onResponse(Call<GetHotnewsDetailsResp> call, Response<GetHotnewsDetailsResp> response) {
                // The body is handed on unchecked, so the receiver gets null when the response
                // carries none.
                if(response.code()==200){
                    listener.requestGetHotnewsDetailsCompleted(response.body());
                }else {
                    listener.requestGetHotnewsDetailsFailed();
                }
            }

            @Override
            public void onFailure(Call<GetHotnewsDetailsResp> call, Throwable t) {
                // Connection or parsing errors end here, the same way as a non-200 status.
                listener.requestGetHotnewsDetailsFailed();
            }
        });
    }
}
