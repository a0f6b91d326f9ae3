/*
 * Sends paged manuscript-list requests over Retrofit and reports each outcome to a single
 * WeiboListListener supplied at construction. Each of the six public methods builds a
 * WeiboApiInterf client from NetClient with a fresh VertinessHeader1 and the base URL from
 * WeiboDataUtil. It then calls one endpoint with the caller's query map and enqueues the call
 * asynchronously. All six share the same result handling: a usable body goes to getWeiboSuccess
 * and anything else to getWeiboListFail, so the listener cannot tell which method produced a
 * result.
 */
package com.dy.vertiness.weibogao.mian.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.mian.info.WeiboListInfo;
import com.dy.vertiness.weibogao.mian.listener.WeiboListListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboListApi {

    /**
     * Receives the callbacks of every request; it may be null, in which case requests still run
     * but their results are dropped silently. Because it is shared, overlapping requests from
     * different methods report to the same listener in whatever order their responses arrive.
     */
    private WeiboListListener listener;

    public WeiboListApi(WeiboListListener listener) {
        this.listener = listener;
    }

    /**
     * Requests the plain manuscript page; the map is passed through unchanged as the request
     * parameters, so paging keys and filters are entirely the caller's job. Returns at once, and
     * the result arrives later through the listener.
     */
    public void getWeiboList(Map<String, Object> map) {
        // A new client is built for every request rather than kept in a field, so a header or base
        // URL that changes between calls takes effect on the next request.
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader1(), WeiboDataUtil.getBaseUrl())
                .getManuscriptByPage(map)
                .enqueue(new Callback<WeiboListInfo>() {
                    @Override
                    public void onResponse(Call<WeiboListInfo> call, Response<WeiboListInfo> response) {
                        // Success needs all three checks. The status must be exactly 200, so a 201
                        // or 204 reply counts as failure. The body must be present, and the body's
                        // own isStatus flag must be true, so a 200 reply whose payload reports
                        // failure also goes to getWeiboListFail.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {

                            if (listener != null) {
                                listener.getWeiboSuccess(response.body());
                            }

                        } else {
                            if (listener != null) {
                                // The failure callback takes no arguments, so HTTP errors, empty
                                // bodies and server-reported failures all look the same to the
                                // listener.
                                listener.getWeiboListFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiboListInfo> call, Throwable t) {
                        // Reached on transport problems such as no connection, a timeout or a body
                        // that could not be converted; the Throwable is discarded.
                        if (listener != null) {
                            listener.getWeiboListFail();
                        }
                    }
                });
    }

    /**
     * Same flow as getWeiboList but against the censor-task endpoint, reporting to the same
     * listener callbacks.
     */
    public void getCensorTaskManuscriptByPage(Map<String, Object> map) {
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader1(), WeiboDataUtil.getBaseUrl())
                .getCensorTaskManuscriptByPage(map)
                .enqueue(new Callback<WeiboListInfo>() {
                    @Override
                    public void onResponse(Call<WeiboListInfo> call, Response<WeiboListInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {

                            if (listener != null) {
                                listener.getWeiboSuccess(response.body());
                            }

                        } else {
                            if (listener != null) {
                                listener.getWeiboListFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiboListInfo> call, Throwable t) {
                        if (listener != null) {
                            listener.getWeiboListFail();
                        }
                    }
                });
    }


    /**
     * Same flow against the recycle endpoint.
     */
    public void getRecycleManuscriptByPage(Map<String, Object> map) {
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader1(), WeiboDataUtil.getBaseUrl())
                .getRecycleManuscriptByPage(map)
                .enqueue(new Callback<WeiboListInfo>() {
                    @Override
                    public void onResponse(Call<WeiboListInfo> call, Response<WeiboListInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {

                            if (listener != null) {
                                listener.getWeiboSuccess(response.body());
                            }

                        } else {
                            if (listener != null) {
                                listener.getWeiboListFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiboListInfo> call, Throwable t) {
                        if (listener != null) {
                            listener.getWeiboListFail();
                        }
                    }
                });
    }


    /**
     * Mb counterpart of getWeiboList, calling getMbManuscriptByPage with the same map handling and
     * result checks.
     */
    public void getMbWeiboList(Map<String, Object> map) {
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader1(), WeiboDataUtil.getBaseUrl())
                .getMbManuscriptByPage(map)
                .enqueue(new Callback<WeiboListInfo>() {
                    @Override
                    public void onResponse(Call<WeiboListInfo> call, Response<WeiboListInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {

                            if (listener != null) {
                                listener.getWeiboSuccess(response.body());
                            }

                        } else {
                            if (listener != null) {
                                listener.getWeiboListFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiboListInfo> call, Throwable t) {
                        if (listener != null) {
                            listener.getWeiboListFail();
                        }
                    }
                });
    }


    /**
     * Mb counterpart of getCensorTaskManuscriptByPage.
     */
    public void getMbCensorTaskManuscriptByPage(Map<String, Object> map) {
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader1(), WeiboDataUtil.getBaseUrl())
                .getMbCensorTaskManuscriptByPage(map)
                .enqueue(new Callback<WeiboListInfo>() {
                    @Override
                    public void onResponse(Call<WeiboListInfo> call, Response<WeiboListInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {

                            if (listener != null) {
                                listener.getWeiboSuccess(response.body());
                            }

                        } else {
                            if (listener != null) {
                                listener.getWeiboListFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiboListInfo> call, Throwable t) {
                        if (listener != null) {
                            listener.getWeiboListFail();
                        }
                    }
                });
    }


    /**
     * Mb counterpart of getRecycleManuscriptByPage; like the other five, it reports only through
     * getWeiboSuccess and getWeiboListFail.
     */
    public void getMbRecycleManuscriptByPage(Map<String, Object> map) {
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader1(), WeiboDataUtil.getBaseUrl())
                .getMbRecycleManuscriptByPage(map)
                .enqueue(new Callback<WeiboListInfo>() {
                    @Override
                    public void onResponse(Call<WeiboListInfo> call, Response<WeiboListInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {

                            if (listener != null) {
                                listener.getWeiboSuccess(response.body());
                            }

                        } else {
                            if (listener != null) {
                                listener.getWeiboListFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiboListInfo> call, Throwable t) {
                        if (listener != null) {
                            listener.getWeiboListFail();
                        }
                    }
                });
    }

}
