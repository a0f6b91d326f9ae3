/*
 * Runs this module's startup as a chain of asynchronous requests, each started from the previous
 * one's callback: a login that stores user flags, column lists and privileges, then four server
 * parameter lookups in fixed order, and finally a success callback. Results go into WangyeDataUtil
 * rather than being returned. Only the login step can end the chain with initFail. A failed or
 * empty parameter lookup keeps the previously stored flag and still moves on, so initSuccess fires
 * whenever the login succeeds.
 */
package com.dy.vertiness.wangyegao.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.main.info.WangyeLoginBycasInfo;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeInit {

    /**
     * Receives the single outcome of init; every callback is skipped when it is null.
     */
    private GetWangyeInitListener listener;

    public WangyeInit(GetWangyeInitListener listener) {
        this.listener = listener;
    }

    /**
     * The rest of the chain starts from callbacks, so this returns before any request completes.
     */
    public void init() {
        loginBycas();
    }

    private void loginBycas() {
        // The login key joins tenant and user ids with an underscore, e.g. tenant t1 and user 42
        // give t1_42. This request uses the stored base URL, while the parameter lookups use the
        // stored URL plus a fixed service path.
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getBaseUrl()).loginBycas(false, BizInfos.getTenantId() + "_" + BizInfos.getUserId(), BizInfos.getOrgCode()).enqueue(new Callback<WangyeLoginBycasInfo>() {
            @Override
            public void onResponse(Call<WangyeLoginBycasInfo> call, Response<WangyeLoginBycasInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    // A successful response with no data stores nothing and keeps the earlier
                    // values, but the chain still continues.
                    if (response.body().getData() != null) {
                        WangyeDataUtil.setDistributeSecretFlag(response.body().getData().getDistributeSecretFlag());
                        WangyeDataUtil.setDistributeFlag(response.body().getData().getDistributeFlag());
                        WangyeDataUtil.setLvFuncFlag(response.body().getData().getLvFuncFlag());
                        boolean isBig = false;
                        List<String> json = new ArrayList<>();
                        List<MoldInfo> column = new ArrayList<>();
                        List<String> jsonChild = new ArrayList<>();
                        // Collects the user's own columns and notes whether any of them is the big
                        // column named in the response.
                        if (response.body().getData().getColumnList() != null && response.body().getData().getColumnList().size() > 0) {
                            for (WangyeLoginBycasInfo.DataBean.ColumnListBean bean : response.body().getData().getColumnList()) {
                                if (TextUtils.equals(bean.getId(), response.body().getData().getBigColumnId()))
                                    isBig = true;
                                jsonChild.add(bean.getId());
                                MoldInfo moldInfo = new MoldInfo();
                                moldInfo.setId(bean.getId());
                                moldInfo.setName(bean.getName());
                                column.add(moldInfo);
                            }
                        }
                        // Holding the big column widens access to every column: the own list is
                        // discarded and replaced by the full list. For example, own columns A and
                        // B with big column B and full list A to D store A, B, C, D; with big
                        // column C they store only A and B. If the full list is null or empty, the
                        // own columns are kept even when isBig is set.
                        if (response.body().getData().getAllColumnList() != null && response.body().getData().getAllColumnList().size() > 0) {
                            if (isBig) {
                                jsonChild.clear();
                                column.clear();
                            }
                            for (WangyeLoginBycasInfo.DataBean.AllColumnListBean bean : response.body().getData().getAllColumnList()) {
                                if (isBig) {
                                    jsonChild.add(bean.getId());
                                    MoldInfo moldInfo = new MoldInfo();
                                    moldInfo.setId(bean.getId());
                                    moldInfo.setName(bean.getName());
                                    column.add(moldInfo);
                                }
                            }
                        }
                        if (response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size() > 0) {
                            for (WangyeLoginBycasInfo.DataBean.PrivilegeListBean bean : response.body().getData().getPrivilegeList()) {
                                json.add(bean.getId());
                            }
                        }
                        // All three values are written even when empty, so a login with no columns
                        // replaces the old column JSON with an empty array.
                        WangyeDataUtil.setColumnJson(new Gson().toJson(jsonChild));
                        WangyeDataUtil.setPrivilegeList(json);
                        WangyeDataUtil.setUserColumn(column);
                    }
                    // Parameter lookups start only after the login data is saved.
                    getCreFlag();
                } else {
                    if (listener != null)
                        listener.initFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取用户权限组信息失败");
                }
            }

            @Override
            public void onFailure(Call<WangyeLoginBycasInfo> call, Throwable t) {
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

    private void getCreFlag() {
        // Each lookup reads only the first returned parameter entry; the value "1" sets the flag
        // true and any other value sets it false.
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getUrl() + "dyportalserver/").getParameter("EDIT_CRE_CBBV_FLAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (response.body().getData() != null && response.body().getData().size() != 0) {
                        WangyeDataUtil.setWuTong(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                    }
                }
                getWebSocket();
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                // Failure is not fatal: the chain moves on with the stored flag unchanged.
                getWebSocket();
            }
        });
    }

    private void getWebSocket() {
        // Second lookup, started from getCreFlag; it hands on to getTimingDistribute the same way
        // whether or not it succeeds.
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getUrl() + "dyportalserver/").getParameter("RABBITMQ_WEBSOCKET_FLAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (response.body().getData() != null && response.body().getData().size() != 0) {
                        WangyeDataUtil.setWebSocket(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                    }
                }
                getTimingDistribute();
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                getTimingDistribute();
            }
        });
    }


    private void getTimingDistribute() {
        // Third lookup; like the others, it leaves the stored flag untouched when the response is
        // unsuccessful or has no entries.
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getUrl() + "dyportalserver/").getParameter("TIMING_EDIT_DISTRIBUTE_FLAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (response.body().getData() != null && response.body().getData().size() != 0) {
                        WangyeDataUtil.setTimingDistribute(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                    }
                }
                getCloudlive();
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                getCloudlive();
            }
        });
    }

    private void getCloudlive() {
        // Last lookup in the chain; both of its callbacks end the sequence.
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getUrl() + "dyportalserver/").getParameter("TENANT_EDIT_DAGUAN_FlAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (response.body().getData() != null && response.body().getData().size() != 0) {
                        WangyeDataUtil.setCloudlive(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                    }
                }
                // The init flag is set just before initSuccess and only when a listener exists, so
                // a run without a listener never marks the module as initialised.
                if (listener != null) {
                    WangyeDataUtil.setInit(true);
                    listener.initSuccess();
                }
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                if (listener != null) {
                    WangyeDataUtil.setInit(true);
                    listener.initSuccess();
                }
            }
        });
    }

    /**
     * initFail comes only from the login step; initSuccess comes once, after the final lookup.
     */
    public interface GetWangyeInitListener {
        void initSuccess();

        void initFail(String msg);
    }
}
