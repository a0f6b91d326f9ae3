/*
 * Sends the two paged manuscript-list requests through the shared NetClient, built against
 * TelevisionApiInterf with VertinessHeader2 headers and the base URL from TelevisionDataUtil. Both
 * methods enqueue asynchronously and report to the same listener methods, so a caller that uses
 * both cannot tell which request a callback answers. A reply counts as success only when the HTTP
 * code is exactly 200 and the body is non-null with isStatus true. Everything else, including
 * transport errors, becomes a fail call that carries no details.
 */
package com.dy.vertiness.dianshigao.ui.manuscript.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionCensorManuscriptReq;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListInfo;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListReq;
import com.dy.vertiness.dianshigao.ui.manuscript.listener.GetNewsManuscriptByPageLinstener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetNewsManuscriptByPageApi {
    /**
     * Set once by the constructor and called from every callback without a null check, so it must
     * not be null.
     */
    private GetNewsManuscriptByPageLinstener linstener;

    public GetNewsManuscriptByPageApi( GetNewsManuscriptByPageLinstener linstener) {
        this.linstener = linstener;
    }

    /**
     * 文稿列表
     * @param taskBean
     */
    public void   getNewsManuscriptByPage(TelevisionManuscriptListReq taskBean){

        // initLocationManager runs again on each request, with a new VertinessHeader2 each time,
        // before getNewsManuscriptByPage builds the call.
        NetClient
                .getInstance()
                .initLocationManager(TelevisionApiInterf.class,new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getNewsManuscriptByPage(taskBean)
                .enqueue(new Callback<TelevisionManuscriptListInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionManuscriptListInfo> call, Response<TelevisionManuscriptListInfo> response) {
                        // Only 200 passes; a 201 or 204 reply, even one with a body, takes the
                        // fail branch below.
                        if (response.code() == 200) {
                            // A 200 reply whose body has isStatus false is reported the same way
                            // as a transport failure.
                            if (response.body()!=null&&response.body().isStatus()) {
                                linstener.getNewsManuscriptByPageSuccess(response.body());
                            }else {
                                linstener.getNewsManuscriptByPageFail();
                            }
                        }else {
                            linstener.getNewsManuscriptByPageFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisionManuscriptListInfo> call, Throwable t) {
                        // Network errors, timeouts and cancellation all end here, and the
                        // Throwable is dropped.
                        linstener.getNewsManuscriptByPageFail();
                    }
                });

    }

    /**
     * 审核文稿列表
     * @param censorManuscriptReq
     */
    public void getCersorManuscript(TelevisionCensorManuscriptReq censorManuscriptReq){
        // Handled like getNewsManuscriptByPage, but the reply from the censor endpoint is
        // delivered through the same getNewsManuscriptByPageSuccess and
        // getNewsManuscriptByPageFail methods.
        NetClient
                .getInstance()
                .initLocationManager(TelevisionApiInterf.class,new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getNewsCensorTaskManuscriptByPage(censorManuscriptReq)
                .enqueue(new Callback<TelevisionManuscriptListInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionManuscriptListInfo> call, Response<TelevisionManuscriptListInfo> response) {
                        if (response.code() == 200) {
                            if (response.body()!=null&&response.body().isStatus()) {
                                linstener.getNewsManuscriptByPageSuccess(response.body());
                            }else {
                                linstener.getNewsManuscriptByPageFail();
                            }
                        }else {
                            linstener.getNewsManuscriptByPageFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisionManuscriptListInfo> call, Throwable t) {
                        linstener.getNewsManuscriptByPageFail();
                    }
                });

    }
}
