/*
 * Fetches one page of announcements without blocking and reports the outcome to the
 * GetNewAnnouListListener given to the constructor. Each getNewAnnouList call gets an
 * AnnouHttpInterface from NetClient for the given dls and enqueues the request. The listener then
 * hears once: getNewAnnouListCompleted with the body, or getNewAnnouListFailed.
 */
package com.dy.vertiness.xuanguan.xuanguanmanage.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;
import com.dy.vertiness.xuanguan.xuanguanmanage.listener.GetNewAnnouListListener;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetNewAnnouListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetNewAnnouListApi {
    /**
     * The callbacks read this public field only when the reply arrives, so replacing it before
     * then sends that result to the new listener.
     */
    public GetNewAnnouListListener listener;
    /**
     * Overwritten on every call; it holds only the most recently built interface, while each
     * enqueued request keeps its own.
     */
    public AnnouHttpInterface manager;

    public GetNewAnnouListApi(GetNewAnnouListListener listener) {
        this.listener = listener;
    }

    /**
     * All six query values go to the interface unchanged and in this order; nothing is checked
     * here.
     */
    public void getNewAnnouList(int currentPage, int pageSize,
                                String scopeAnnou,
                                String sortParam,
                                String sortRule,
                                String searchParam,
                                String dls) {
        manager = NetClient.getInstance().initLocationManager(AnnouHttpInterface.class,
                new VertinessHeader1(), dls);
        Call<BaseResultInfo<GetNewAnnouListResp>> call =
                manager.getNewAnnouList(currentPage, pageSize,
                        scopeAnnou,
                        sortParam,
                        sortRule,
                        searchParam);
        // enqueue returns at once, so this method ends before either callback runs.
        call.enqueue(new Callback<BaseResultInfo<GetNewAnnouListResp>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<GetNewAnnouListResp>> call, Response<BaseResultInfo<GetNewAnnouListResp>> response) {
                // Only a status of exactly 200 counts as success; any other, such as 204 or 500,
                // reaches getNewAnnouListFailed with no code attached.
                if (response.code() == 200) {
                    listener.getNewAnnouListCompleted(response.body());
                } else {
                    listener.getNewAnnouListFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<GetNewAnnouListResp>> call, Throwable t) {
                // The Throwable is dropped, so the listener cannot tell a transport error from a
                // bad status.
                listener.getNewAnnouListFailed();
            }
        });
    }
}
