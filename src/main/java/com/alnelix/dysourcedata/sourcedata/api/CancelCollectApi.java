/*
 * Removes an item from the favorites by sending the document id, schema id, host and token,
 * together with a fixed "1" as the second argument, to the given url. The result goes to the
 * listener: the parsed body on status 200, otherwise a bare failure call.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.CancelCollectListener;
import com.alnelix.dysourcedata.sourcedata.model.CancelCollectResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用于取消收藏
 */
public class CancelCollectApi {
    public ApiInterface manager;
    public CancelCollectListener listener;

    public CancelCollectApi(CancelCollectListener listener) {
        this.listener = listener;
    }


    public void cancelCollect(String docId, String schemaId, String ftsHost, String url, String token) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);

        // Arguments are passed in this order, with the fixed "1" between docId and schemaId.
        Call<CancelCollectResp> call = manager.cancelCollect(docId,
                "1", schemaId, ftsHost, token);

        call.enqueue(new Callback<CancelCollectResp>() {
            @Override
            public void onResponse(Call<CancelCollectResp> call, Response<CancelCollectResp> response) {
                // A 200 passes the body on; any other code, such as 401 or 500, and any request
                // that fails without a response both end in cancelCollectFailed.
                if (response.code() == 200) {
                    listener.cancelCollectCompleted(response.body());
                } else {
                    listener.cancelCollectFailed();
                }
            }

            @Override
            public void onFailure(Call<CancelCollectResp> call, Throwable t) {
                listener.cancelCollectFailed();
            }
        });
    }

}
