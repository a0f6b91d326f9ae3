/*
 * Requests classify lists from two endpoints, plain and ranked, and reports both to one
 * GetClassifyListListener. Each method builds the service from NetClient, queues the request
 * asynchronously and sends the result to the listener when Retrofit calls back. A status of
 * exactly 200 passes the body, which may be null, to requestGetClassifyListCompleted. Any other
 * status, or a transport error, calls requestGetClassifyListFailed. Both methods use the same
 * callbacks, so the listener cannot tell which request a result came from.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;
import com.alnelix.newhotspot.hotnews.listener.GetClassifyListListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取舆情专题数据
 */
public class GetClassifyListApi {

    /**
     * Called without a null check, so the constructor needs a non-null listener.
     */
    private GetClassifyListListener listener;

    /**
     * Public and replaced on each request, so it holds only the service built by the latest call.
     */
    public HotspotApiInterface manager;

    public GetClassifyListApi(GetClassifyListListener listener) {
        this.listener = listener;
    }

    public void getClassifyList(String classifyCode) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getClassifyList(classifyCode).enqueue(new Callback<GetClassifyListResp>() {
            @Override
            public void onResponse(Call<GetClassifyListResp> call, Response<GetClassifyListResp> response) {
                // Only 200 counts as success; other 2xx codes such as 204 go to the failure
                // callback.
                if (response.code() == 200) {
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

    /**
     * 获取排行专题数据
     */
    public void getRankClassifyList(String classifyCode) {
        // Same flow as getClassifyList but against getRankList, and the results arrive at the same
        // listener methods.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getRankList(classifyCode).enqueue(new Callback<GetClassifyListResp>() {
            @Override
            public void onResponse(Call<GetClassifyListResp> call, Response<GetClassifyListResp> response) {
                if (response.code() == 200) {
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
