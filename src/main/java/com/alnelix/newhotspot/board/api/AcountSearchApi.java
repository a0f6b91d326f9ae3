/*
 * Runs an account search by name and page size through the hotspot service from NetClient, handing
 * the parsed result or a bare failure to the listener given at construction. Results arrive later
 * through the listener, not as a return value.
 */
package com.alnelix.newhotspot.board.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.board.listener.AcountSearchListener;
import com.alnelix.newhotspot.board.model.AcountSearchInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcountSearchApi {
    private AcountSearchListener listener;

    public AcountSearchApi(AcountSearchListener listener) {
        this.listener = listener;
    }

    public void getAccountSearch(String name, int pageSize, String token) {
        NetClient.getInstance()
                .initHotspotManager(HotspotApiInterface.class)
                .accountSearch(name, pageSize, token)
                .enqueue(new Callback<AcountSearchInfo>() {
                    @Override
                    public void onResponse(Call<AcountSearchInfo> call, Response<AcountSearchInfo> response) {
                        // Unlike the add calls, no error code in the body is checked: any 200 with
                        // a body counts as success.
                        if (response.code() == 200 && response.body() != null) {
                            listener.getSearchResultSuccess(response.body());
                        } else {
                            listener.getSearchResultFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<AcountSearchInfo> call, Throwable t) {
                        // Network and parse failures alike give no detail, since the fail callback
                        // takes no argument.
                        listener.getSearchResultFail();
                    }
                });
    }
}
