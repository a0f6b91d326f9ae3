/*
 * Loads paged broadcast bill lists from the server for two queries: the general bill page and the
 * bill censor-task page. Each call builds a BroadcastsApiInterf client through NetClient with a
 * VertinessHeader2 header and the base URL from BroadcastsDataUtil, then enqueues the request
 * asynchronously. Both queries report to the same pair of listener callbacks, so the listener
 * cannot tell which query produced a result.
 */
package com.dy.vertiness.broadcasts.ui.bill.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsBillListInfo;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsBillListReq;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsCensorBillReq;
import com.dy.vertiness.broadcasts.ui.bill.listener.BroadcastsBillListListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsBillListApi {
    /**
     * Receives every outcome of both queries; it is set once in the constructor.
     */
    private BroadcastsBillListListener listListener;
    public BroadcastsBillListApi(BroadcastsBillListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * The client is rebuilt on each call, so a base URL changed in BroadcastsDataUtil between
     * calls is used for the next request.
     */
    public void getBroadcastsList(BroadcastsBillListReq req){
        NetClient.getInstance()
                .initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .queryBillPage(req)
                .enqueue(new Callback<BroadcastsBillListInfo>() {
                    @Override
                    public void onResponse(Call<BroadcastsBillListInfo> call, Response<BroadcastsBillListInfo> response) {
                        // Success needs HTTP 200, a non-null body and a true isStatus flag; for
                        // example, a 200 whose body has status false is reported as a failure.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listListener.getBroadcastsBillListSuccess(response.body());
                        } else {
                            listListener.getBroadcastsBillListFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<BroadcastsBillListInfo> call, Throwable t) {
                        // Network errors and conversion failures end up here, and the failure
                        // callback carries no message or cause.
                        listListener.getBroadcastsBillListFail();
                    }
                });
    }

    /**
     * Same flow as getBroadcastsList, but calls getBillCensorTaskByPage with a
     * BroadcastsCensorBillReq; the response type and the success test are identical.
     */
    public void getBroadcastsCensorBillList(BroadcastsCensorBillReq req){
        NetClient.getInstance()
                .initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .getBillCensorTaskByPage(req)
                .enqueue(new Callback<BroadcastsBillListInfo>() {
                    @Override
                    public void onResponse(Call<BroadcastsBillListInfo> call, Response<BroadcastsBillListInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listListener.getBroadcastsBillListSuccess(response.body());
                        } else {
                            listListener.getBroadcastsBillListFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<BroadcastsBillListInfo> call, Throwable t) {
                        listListener.getBroadcastsBillListFail();
                    }
                });
    }
}
