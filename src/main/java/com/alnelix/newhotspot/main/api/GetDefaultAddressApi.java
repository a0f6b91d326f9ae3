/*
 * Fetches the default address with a token through an asynchronous Retrofit call and reports the
 * outcome to the listener. Every outcome goes to the same listener method: the response body on
 * success, null in every other case.
 */
package com.alnelix.newhotspot.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.main.listener.GetAdressListener;
import com.alnelix.newhotspot.main.model.GetAddressResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取默认地址  写在fragment中
 */

public class GetDefaultAddressApi {
    private GetAdressListener mListener;

    public GetDefaultAddressApi(GetAdressListener listener) {
        this.mListener = listener;
    }

    public void getDefaultAddress(String token) {
        HotspotApiInterface mManager = NetClient.getInstance().
                initHotspotManager(HotspotApiInterface.class);

        Call<GetAddressResp> call = mManager.getAddress(token);
        call.enqueue(new Callback<GetAddressResp>() {
            @Override
            public void onResponse(Call<GetAddressResp> call, Response<GetAddressResp> response) {
                // Success needs HTTP 200, a non-null body and the body's own isSuccess flag. A
                // non-200 status, a failed flag or a transport failure below all pass null, so the
                // listener must handle null.
                if (response.code() == 200 && response.body() != null && response.body().isSuccess())
                    mListener.getDefaultAdress(response.body());
                else {
                    mListener.getDefaultAdress(null);
                }

            }

            @Override
            public void onFailure(Call<GetAddressResp> call, Throwable t) {

                mListener.getDefaultAdress(null);
            }
        });
    }
}
