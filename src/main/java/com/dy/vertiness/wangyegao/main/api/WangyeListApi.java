/*
 * Fetches one page of manuscripts from one of three server lists: the regular list, the censor
 * task list or the recycle list. Each method builds the Retrofit service through NetClient with
 * the VertinessHeader1 header and the base URL from WangyeDataUtil. It passes the caller's
 * parameter map on unchanged and enqueues the call asynchronously. All three methods report to the
 * same WangyeListListener, through getWangyeSuccess with the parsed body or getWangyeListFail with
 * no detail.
 */
package com.dy.vertiness.wangyegao.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.main.info.WangyeListInfo;
import com.dy.vertiness.wangyegao.main.listener.WangyeListListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeListApi {
    /**
     * May be null; every callback checks it before use, so a null listener just drops results.
     */
    private WangyeListListener listener;

    public WangyeListApi(WangyeListListener listener) {
        this.listener = listener;
    }

    /**
     * The service is built again on every call rather than kept in a field.
     */
    public void getWangyeList(Map<String, Object> parms) {
        NetClient.getInstance()
                .initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getBaseUrl())
                .getManuscriptByPage(parms)
                .enqueue(new Callback<WangyeListInfo>() {
                    @Override
                    public void onResponse(Call<WangyeListInfo> call, Response<WangyeListInfo> response) {
                        // Success needs all three conditions: HTTP 200, a parsed body and a true
                        // status flag in that body. A 200 whose body reports status false still
                        // goes to getWangyeListFail, the same as a 500.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getWangyeSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                listener.getWangyeListFail();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<WangyeListInfo> call, Throwable t) {
                        // Transport errors, such as having no network, end here and are reported
                        // the same way as a rejected response, so the listener cannot tell them
                        // apart.
                        if (listener != null) {
                            listener.getWangyeListFail();
                        }
                    }
                });
    }


    /**
     * Same flow as getWangyeList, against the censor task endpoint. Both deliver into
     * getWangyeSuccess, so a listener serving both must track which one it requested.
     */
    public void getCensorTaskManuscriptByPage(Map<String, Object> parms) {
        NetClient.getInstance()
                .initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getBaseUrl())
                .getCensorTaskManuscriptByPage(parms)
                .enqueue(new Callback<WangyeListInfo>() {
                    @Override
                    public void onResponse(Call<WangyeListInfo> call, Response<WangyeListInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getWangyeSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                listener.getWangyeListFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WangyeListInfo> call, Throwable t) {
                        if (listener != null) {
                            listener.getWangyeListFail();
                        }
                    }
                });
    }

    /**
     * Recycle list variant, with the same success and failure handling.
     */
    public void getRecycleManuscriptByPage(Map<String, Object> parms) {
        NetClient.getInstance()
                .initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getBaseUrl())
                .getRecycleManuscriptByPage(parms)
                .enqueue(new Callback<WangyeListInfo>() {
                    @Override
                    public void onResponse(Call<WangyeListInfo> call, Response<WangyeListInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getWangyeSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                listener.getWangyeListFail();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<WangyeListInfo> call, Throwable t) {
                        if (listener != null) {
                            listener.getWangyeListFail();
                        }
                    }
                });
    }
}
