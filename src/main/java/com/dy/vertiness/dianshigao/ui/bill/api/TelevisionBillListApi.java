/*
 * Sends two paged bill-list queries, the general list and the censor tasks, through a Retrofit
 * client built per call, and reports each outcome to one TelevisionBillListListener. Both share
 * the same result handling. Success requires HTTP 200, a non-null body and a true status flag, and
 * anything else, including a network failure, becomes a fail callback that carries no detail.
 */
package com.dy.vertiness.dianshigao.ui.bill.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionBillListInfo;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionBillListReq;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionCensorBillReq;
import com.dy.vertiness.dianshigao.ui.bill.listener.TelevisionBillListListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionBillListApi {

    /**
     * Receives every result from both queries. The callbacks cannot tell which query answered.
     */
    private TelevisionBillListListener listListener;

    public TelevisionBillListApi(TelevisionBillListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * The client is built on each call with VertinessHeader2 headers and the base URL read from
     * TelevisionDataUtil at that moment, so a changed base URL takes effect on the next request.
     */
    public void getTelevisionList(TelevisionBillListReq televisionBillListReq){
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .queryBillPage(televisionBillListReq)
                .enqueue(new Callback<TelevisionBillListInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionBillListInfo> call, Response<TelevisionBillListInfo> response) {
                        // A 200 response whose body reports status false still counts as a
                        // failure.
                        if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                            listListener.getTelevisionBillListSuccess(response.body());
                        }else{
                            listListener.getTelevisionBillListFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisionBillListInfo> call, Throwable t) {
                        listListener.getTelevisionBillListFail();
                    }
                });
    }

    /**
     * Same flow as getTelevisionList but for the censor-task endpoint, and it parses into the same
     * TelevisionBillListInfo type.
     */
    public void getTelevisionCensorBillList(TelevisionCensorBillReq televisionCensorBillReq){
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getBillCensorTaskByPage(televisionCensorBillReq)
                .enqueue(new Callback<TelevisionBillListInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionBillListInfo> call, Response<TelevisionBillListInfo> response) {
                        if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                            listListener.getTelevisionBillListSuccess(response.body());
                        }else{
                            listListener.getTelevisionBillListFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisionBillListInfo> call, Throwable t) {
                        listListener.getTelevisionBillListFail();
                    }
                });
    }
}
