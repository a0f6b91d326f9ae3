/*
 * Loads a classify list for a given id through NetClient's hotspot manager and reports to one
 * listener. The two entry points, getClassifyList and getRankClassifyList, differ only in which
 * interface method builds the Call. Both share the response type and the listener callbacks, so
 * the listener cannot tell which request a result came from. No token or base URL is passed here,
 * unlike the classes that call initLocationManager.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetClassifyListListener;
import com.solvito.hotspot.model.GetClassifyListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetClassifyListApi {
    private GetClassifyListListener listener;
    public HotspotApiInterface manager;

    public GetClassifyListApi(GetClassifyListListener listener) {
        this.listener = listener;
    }

    public void getClassifyList(String classifyId){
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetClassifyListResp> call = manager.getClassifyList(classifyId);

        call.enqueue(new Callback<GetClassifyListResp>() {
            @Override
            public void onResponse(Call<GetClassifyListResp> call, Response<GetClassifyListResp> response) {
                // A non-200 status reports failure with no status code or error body passed on.
                if (response.code() == 200){
                    listener.requestGetClassifyListCompleted(response.body());
                } else {
                    listener.requestGetClassifyListFailed();
                }
            }

            @Override
            public void onFailure(Call<GetClassifyListResp> call, Throwable t) {
                listener.requestGetClassifyListFailed();
            }
        });
    }

    public void getRankClassifyList(String classifyId){
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        // Handling is the same as in getClassifyList and only the server method differs, so calls
        // to both can finish in either order on the one listener.
        Call<GetClassifyListResp> call = manager.getRankList(classifyId);

        call.enqueue(new Callback<GetClassifyListResp>() {
            @Override
            public void onResponse(Call<GetClassifyListResp> call, Response<GetClassifyListResp> response) {
                if (response.code() == 200){
                    listener.requestGetClassifyListCompleted(response.body());
                } else {
                    listener.requestGetClassifyListFailed();
                }
            }

            @Override
            public void onFailure(Call<GetClassifyListResp> call, Throwable t) {
                listener.requestGetClassifyListFailed();
            }
        });
    }
}
