/*
 * Requests one page of manuscripts from one of three server endpoints and reports the outcome to a
 * single listener. The Retrofit service is rebuilt on every call, and each request is queued
 * asynchronously. All three methods share identical callback logic. A result counts as success
 * only when the HTTP code is 200, the body is present and its status flag is true. Any other
 * response, and any transport failure, becomes the same argument-less failure call, so the
 * listener cannot tell the endpoints or the error causes apart.
 */
package com.dy.vertiness.tonggao.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.main.info.TonggaoListInfo;
import com.dy.vertiness.tonggao.main.listener.TonggaoListListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoListApi {

    /**
     * Receiver of every result; it may be null, in which case each callback checks first and the
     * result is silently dropped.
     */
    private TonggaoListListener listener;

    public TonggaoListApi(TonggaoListListener listener) {
        this.listener = listener;
    }

    /**
     * 获取通稿列表
     */
    public void getTonggaoList(Map<String, Object> params) {
        // A fresh service is built with a new header object and the base URL from TonggaoDataUtil,
        // and the call is enqueued, so this method returns before any response arrives.
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader1(),
                TonggaoDataUtil.getBaseUrl()).getManuscriptByPage(params)
                .enqueue(new Callback<TonggaoListInfo>() {
                    @Override
                    public void onResponse(Call<TonggaoListInfo> call, Response<TonggaoListInfo> response) {
                        // Success requires all three checks; for example, a 200 response whose
                        // body reports status false still goes to getTonggaoListFail.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (null != listener) {
                                listener.getTonggaoListSuccess(response.body());
                            }
                        } else if (null != listener) {
                            listener.getTonggaoListFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<TonggaoListInfo> call, Throwable t) {
                        // Transport errors such as no connection or a timeout end here; the
                        // Throwable is not passed on.
                        if (null != listener) {
                            listener.getTonggaoListFail();
                        }
                    }
                });
    }

    /**
     * 获取统稿待审核列表
     */
    public void getCensorTaskManuscriptByPage(Map<String, Object> params) {
        // Same handling as getTonggaoList but on the pending-review endpoint; results arrive
        // through the same getTonggaoListSuccess and getTonggaoListFail methods.
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader1(),
                TonggaoDataUtil.getBaseUrl()).getCensorTaskManuscriptByPage(params)
                .enqueue(new Callback<TonggaoListInfo>() {
                    @Override
                    public void onResponse(Call<TonggaoListInfo> call, Response<TonggaoListInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (null != listener) {
                                listener.getTonggaoListSuccess(response.body());
                            }
                        } else if (null != listener) {
                            listener.getTonggaoListFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<TonggaoListInfo> call, Throwable t) {
                        if (null != listener) {
                            listener.getTonggaoListFail();
                        }
                    }
                });
    }
    /**
     * 获取回收站
     */
    public void getRecycleManuscriptByPage(Map<String, Object> params) {
        // Recycle-bin endpoint with the same callback logic; callers that need to know which list
        // answered must track it themselves.
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader1(),
                TonggaoDataUtil.getBaseUrl()).getRecycleManuscriptByPage(params)
                .enqueue(new Callback<TonggaoListInfo>() {
                    @Override
                    public void onResponse(Call<TonggaoListInfo> call, Response<TonggaoListInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (null != listener) {
                                listener.getTonggaoListSuccess(response.body());
                            }
                        } else if (null != listener) {
                            listener.getTonggaoListFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<TonggaoListInfo> call, Throwable t) {
                        if (null != listener) {
                            listener.getTonggaoListFail();
                        }
                    }
                });
    }


}
