/*
 * Loads the current user's column and privilege setup and four feature switches from the server,
 * and saves them through TonggaoDataUtil. init starts a chain of asynchronous Retrofit calls, each
 * started from the previous call's callback: login first, then the parameters EDIT_CRE_CBBV_FLAG,
 * RABBITMQ_WEBSOCKET_FLAG, TIMING_EDIT_DISTRIBUTE_FLAG and TENANT_EDIT_DAGUAN_FlAG, in that order.
 * Only the login step can end the chain with initFail; a failed parameter query leaves its stored
 * switch unchanged and the chain moves on. The last step sets the init flag and reports
 * initSuccess.
 */
package com.dy.vertiness.tonggao.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.tonggao.main.info.TonggaoLoginBycasInfo;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoInit {
    /**
     * May be null. Every callback checks it before reporting, and without it the chain still runs
     * and stores its results, though the init flag is not set.
     */
    private GetTonggaoInitListener listener;

    public TonggaoInit(GetTonggaoInitListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once; the outcome arrives later through the listener.
     */
    public void init() {
        loginBycas();
    }

    /**
     * 获取用户列配置信息
     */
    private void loginBycas() {
        // Logs in against the base URL with a user key built as tenantId_userId plus the org code;
        // for example, tenant 7 and user 42 give 7_42.
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader1(), TonggaoDataUtil.getBaseUrl())
                .loginBycas(true, BizInfos.getTenantId() + "_" + BizInfos.getUserId(), BizInfos.getOrgCode())
                .enqueue(new Callback<TonggaoLoginBycasInfo>() {
                    @Override
                    public void onResponse(Call<TonggaoLoginBycasInfo> call, Response<TonggaoLoginBycasInfo> response) {
                        // Success needs HTTP 200, a body and a true status; anything else reports
                        // initFail and stops the chain.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // With no data nothing is stored, yet the chain still moves on to the
                            // parameter queries.
                            if (response.body().getData() != null) {
                                TonggaoDataUtil.setDistributeSecretFlag(response.body().getData().getDistributeSecretFlag());
                                TonggaoDataUtil.setDistributeFlag(response.body().getData().getDistributeFlag());
                                TonggaoDataUtil.setLvFuncFlag(response.body().getData().getLvFuncFlag());
                                // Set when any of the user's own columns has the big column ID; it
                                // switches the stored columns to the full list below.
                                boolean isBigColumnId = false;
                                List<String> memberIdList = new ArrayList<>();
                                List<MoldInfo> memberMoldInfoList = new ArrayList<>();
                                List<String> privilegeIdList = new ArrayList<>();
                                if (response.body().getData().getColumnList() != null &&
                                        response.body().getData().getColumnList().size() > 0)
                                    for (TonggaoLoginBycasInfo.DataBean.ColumnListBean info : response.body().getData().getColumnList()) {
                                        if (TextUtils.equals(info.getId(), response.body().getData().getBigColumnId()))
                                            isBigColumnId = true;
                                        memberIdList.add(info.getId());
                                        MoldInfo moldInfo = new MoldInfo();
                                        moldInfo.setId(info.getId());
                                        moldInfo.setName(info.getName());
                                        memberMoldInfoList.add(moldInfo);
                                    }
                                // Example: own columns A and B, big column ID B, and all columns A
                                // to D store A, B, C and D; with big column ID Z, only A and B are
                                // kept. If the full list is empty or null, the own columns are
                                // kept even when the flag is set.
                                if (response.body().getData().getAllColumnList() != null &&
                                        response.body().getData().getAllColumnList().size() > 0) {
                                    if (isBigColumnId) {
                                        memberIdList.clear();
                                        memberMoldInfoList.clear();
                                    }
                                    for (TonggaoLoginBycasInfo.DataBean.AllColumnListBean info : response.body().getData().getAllColumnList()) {
                                        if (isBigColumnId) {
                                            memberIdList.add(info.getId());
                                            MoldInfo moldInfo = new MoldInfo();
                                            moldInfo.setId(info.getId());
                                            moldInfo.setName(info.getName());
                                            memberMoldInfoList.add(moldInfo);
                                        }
                                    }
                                }
                                // Only each privilege's ID is kept.
                                if (response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size() > 0)
                                    for (TonggaoLoginBycasInfo.DataBean.PrivilegeListBean privilegeListBean : response.body().getData().getPrivilegeList()) {
                                        privilegeIdList.add(privilegeListBean.getId());
                                    }
                                // All three are written even when empty, replacing whatever the
                                // previous login stored.
                                TonggaoDataUtil.setColumnJson(new Gson().toJson(memberIdList));
                                TonggaoDataUtil.setPrivilegeList(privilegeIdList);
                                TonggaoDataUtil.setUserColumn(memberMoldInfoList);
                            }
                            getCreFlag();
                        } else {
                            // Falls back to a fixed message when there is no body or its message
                            // is empty.
                            if (listener != null)
                                listener.initFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "获取用户权限组信息失败" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<TonggaoLoginBycasInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network message; other
                        // errors pass through their own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.initFail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.initFail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Each parameter step calls the portal server under getUrl plus dyportalserver/ and reads only
     * the first returned entry. It stores true only when that entry's value is exactly 1. A failed
     * or empty reply keeps the earlier stored value.
     */
    private void getCreFlag() {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader1(), TonggaoDataUtil.getUrl() + "dyportalserver/").getParameter("EDIT_CRE_CBBV_FLAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus() &&
                        response.body().getData() != null && response.body().getData().size() != 0)
                    TonggaoDataUtil.setWuTong("1".equals(response.body().getData().get(0).getParameterValue()));
                // Runs on success and on failure alike, so one missing switch does not halt the
                // chain.
                getWebSocket();
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                getWebSocket();
            }
        });
    }

    /**
     * Same pattern for the WebSocket switch, then continues to the TimingDistribute query.
     */
    private void getWebSocket() {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader1(), TonggaoDataUtil.getUrl() + "dyportalserver/").getParameter("RABBITMQ_WEBSOCKET_FLAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus() &&
                        response.body().getData() != null && response.body().getData().size() != 0)
                    TonggaoDataUtil.setWebSocket("1".equals(response.body().getData().get(0).getParameterValue()));
                getTimingDistribute();
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                getTimingDistribute();
            }
        });
    }

    /**
     * Same pattern for the TimingDistribute switch, then continues to the last query.
     */
    private void getTimingDistribute() {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader1(), TonggaoDataUtil.getUrl() + "dyportalserver/").getParameter("TIMING_EDIT_DISTRIBUTE_FLAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus() &&
                        response.body().getData() != null && response.body().getData().size() != 0)
                    TonggaoDataUtil.setTimingDistribute("1".equals(response.body().getData().get(0).getParameterValue()));
                getCloudlive();
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                getCloudlive();
            }
        });
    }

    /**
     * Final step: stores the Cloudlive switch and completes initialization.
     */
    private void getCloudlive() {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader1(), TonggaoDataUtil.getUrl() + "dyportalserver/").getParameter("TENANT_EDIT_DAGUAN_FlAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus() &&
                        response.body().getData() != null && response.body().getData().size() != 0)
                    TonggaoDataUtil.setCloudlive("1".equals(response.body().getData().get(0).getParameterValue()));
                // The init flag is written only inside this check, so a run without a listener
                // leaves it unset.
                if (listener != null) {
                    TonggaoDataUtil.setInit(true);
                    listener.initSuccess();
                }
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                // A failed last query still counts as success; the switch keeps its earlier value.
                if (listener != null) {
                    TonggaoDataUtil.setInit(true);
                    listener.initSuccess();
                }
            }
        });
    }

    /**
     * initFail comes only from the login step, and initSuccess comes only from the last parameter
     * step. Since each Retrofit call ends in exactly one callback, at most one of them fires per
     * init call.
     */
    public interface GetTonggaoInitListener {
        void initSuccess();

        void initFail(String msg);
    }
}
