/*
 * Runs a fixed chain of asynchronous requests that loads the user's settings into WeiboDataUtil
 * and then reports the outcome to a GetWeiboInitListener. loginBycas goes to getBaseUrl; on
 * success it stores the distribute flags, columns and privileges. Each step then starts the next
 * only from its own callback, so requests never overlap: getCreFlag, getWebSocket,
 * getTimingDistribute, getCloudlive, each reading one portal parameter under getUrl() plus
 * "dyportalserver/". Only a failed login ends the chain with initFail; a failed parameter lookup
 * keeps the earlier stored flag and moves on, and the last step reports initSuccess.
 */
package com.dy.vertiness.weibogao.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.mian.info.WeiboLoginBycasInfo;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboInit {

    /**
     * May be null; every call to it is guarded, so a null listener lets the chain run without any
     * report.
     */
    private GetWeiboInitListener listener;

    public WeiboInit(GetWeiboInitListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing guards against repeat calls; calling init twice starts two independent chains whose
     * writes to WeiboDataUtil can interleave.
     */
    public void init() {
        loginBycas();
    }

    private void loginBycas() {
        // The user key joins tenant id and user id with "_", so tenant t1 and user 42 give
        // "t1_42".
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader1(), WeiboDataUtil.getBaseUrl())
                .loginBycas(false,
                        BizInfos.getTenantId() + "_" + BizInfos.getUserId(),
                        BizInfos.getOrgCode())
                .enqueue(new Callback<WeiboLoginBycasInfo>() {
                    @Override
                    public void onResponse(Call<WeiboLoginBycasInfo> call,
                                           Response<WeiboLoginBycasInfo> response) {
                        // Success needs HTTP 200, a non-null body and isStatus() true; anything
                        // else goes to initFail.
                        if (response.code() == 200
                                && response.body() != null
                                && response.body().isStatus()) {
                            // With null data nothing is stored and the chain still continues to
                            // getCreFlag.
                            if (response.body().getData() != null) {
                                WeiboDataUtil.setDistributeSecretFlag(
                                        response.body().getData().getDistributeSecretFlag());
                                WeiboDataUtil.setDistributeFlag(
                                        response.body().getData().getDistributeFlag());
                                WeiboDataUtil.setLvFuncFlag(
                                        response.body().getData().getLvFuncFlag());
                                // data and infos collect the same columns as plain ids and as
                                // MoldInfo; stringList collects privilege ids.
                                boolean isBigList = false;
                                List<String> data = new ArrayList<>();
                                List<MoldInfo> infos = new ArrayList<>();
                                List<String> stringList = new ArrayList<>();
                                if (response.body().getData().getColumnList() != null && response.body().getData().getColumnList().size() > 0) {
                                    for (WeiboLoginBycasInfo.DataBean.ColumnListBean info :
                                            response.body().getData().getColumnList()) {
                                        // TextUtils.equals also treats two nulls as equal, so a
                                        // column with a null id matches a null bigColumnId.
                                        if (TextUtils.equals(info.getId(), response.body().getData().getBigColumnId())) {
                                            isBigList = true;
                                        }
                                        data.add(info.getId());
                                        MoldInfo moldInfo = new MoldInfo();
                                        moldInfo.setId(info.getId());
                                        moldInfo.setName(info.getName());
                                        infos.add(moldInfo);
                                    }
                                }
                                if (response.body().getData().getAllColumnList() != null && response.body().getData().getAllColumnList().size() > 0) {
                                    // When any user column matched bigColumnId, both lists are
                                    // replaced by the full column list: user columns [A,B],
                                    // bigColumnId B and all columns [A,B,C] store [A,B,C]; with no
                                    // match the stored list stays [A,B].
                                    if (isBigList) {//有大屏
                                        infos.clear();
                                        data.clear();
                                    }
                                    for (WeiboLoginBycasInfo.DataBean.AllColumnListBean info :
                                            response.body().getData().getAllColumnList()) {
                                        if (isBigList) {//有大屏
                                            data.add(info.getId());
                                            MoldInfo moldInfo = new MoldInfo();
                                            moldInfo.setId(info.getId());
                                            moldInfo.setName(info.getName());
                                            infos.add(moldInfo);
                                        }
                                    }
                                }
                                //privilegeList
                                if (response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size() > 0) {
                                    for (WeiboLoginBycasInfo.DataBean.PrivilegeListBean info :
                                            response.body().getData().getPrivilegeList()) {
                                        stringList.add(info.getId());
                                    }
                                }

                                // All three are written even when empty, replacing whatever an
                                // earlier login stored.
                                WeiboDataUtil.setColumnJson(new Gson().toJson(data));
                                WeiboDataUtil.setPrivilegeList(stringList);
                                WeiboDataUtil.setUserColumn(infos);
                            }
                            // Runs for every successful login, whether or not data was present.
                            getCreFlag();
                        } else {
                            if (listener != null) {
                                // Falls back to a fixed message when there is no body or its
                                // message is empty.
                                listener.initFail((response.body() == null)
                                        || TextUtils.isEmpty(response.body().getMsg()) ? "获取用户权限组信息失败" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiboLoginBycasInfo> call, Throwable t) {
                        // Timeouts and refused connections map to one fixed network message; any
                        // other error passes its own message through.
                        if ((t instanceof SocketTimeoutException)
                                || (t instanceof ConnectException)) {
                            if (listener != null) {
                                listener.initFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.initFail(t.getMessage());
                            }
                        }
                    }
                });
    }

    //获取WuTong参数
    private void getCreFlag() {
        // Parameter lookups use getUrl plus "dyportalserver/", not the login base from getBaseUrl.
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader1(), WeiboDataUtil.getUrl() + "dyportalserver/")
                .getParameter("EDIT_CRE_CBBV_FLAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        if (response.code() == 200
                                && response.body() != null
                                && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {
                            // Only the first entry is read: "1" stores true, any other value,
                            // including null, stores false, and an empty or failed reply leaves
                            // the stored flag as it was.
                            WeiboDataUtil.setWuTong(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                        }
                        // Continues whatever the outcome, including non-200 replies, so one
                        // missing parameter never stops the chain.
                        getWebSocket();
                    }

                    @Override
                    public void onFailure(Call<GetParamInfo> call, Throwable t) {
                        // A network failure also continues, leaving the earlier flag in place.
                        getWebSocket();
                    }
                });
    }

    //获取socket
    private void getWebSocket() {
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader1(), WeiboDataUtil.getUrl() + "dyportalserver/")
                .getParameter("RABBITMQ_WEBSOCKET_FLAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        if (response.code() == 200
                                && response.body() != null
                                && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {
                            // Same rule as the other lookups: true only for "1" in the first
                            // entry.
                            WeiboDataUtil.setWebSocket(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                        }
                        getTimingDistribute();
                    }

                    @Override
                    public void onFailure(Call<GetParamInfo> call, Throwable t) {
                        getTimingDistribute();
                    }
                });
    }

    //定时发文
    private void getTimingDistribute() {
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader1(), WeiboDataUtil.getUrl() + "dyportalserver/")
                .getParameter("TIMING_EDIT_DISTRIBUTE_FLAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        if (response.code() == 200
                                && response.body() != null
                                && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {
                            // Same rule as the other lookups: true only for "1" in the first
                            // entry.
                            WeiboDataUtil.setTimingDistribute(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                        }
                        getCloudlive();
                    }

                    @Override
                    public void onFailure(Call<GetParamInfo> call, Throwable t) {
                        getCloudlive();
                    }
                });
    }

    //获取云直播
    private void getCloudlive() {
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader1(), WeiboDataUtil.getUrl() + "dyportalserver/")
                .getParameter("TENANT_EDIT_DAGUAN_FlAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        if (response.code() == 200
                                && response.body() != null
                                && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {
                            // Same rule as the other lookups: true only for "1" in the first
                            // entry.
                            WeiboDataUtil.setCloudlive(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                        }
                        // End of the chain: success is reported even if some parameter lookups
                        // failed, since each of those steps only skipped its own flag.
                        if (listener != null) {
                            WeiboDataUtil.setInit(true);
                            listener.initSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetParamInfo> call, Throwable t) {
                        if (listener != null) {
                            WeiboDataUtil.setInit(true);
                            listener.initSuccess();
                        }
                    }
                });
    }

    /**
     * For each init call, a non-null listener gets exactly one callback: initFail from the login
     * step, or initSuccess after the last parameter lookup.
     */
    public interface GetWeiboInitListener {
        void initSuccess();

        void initFail(String message);
    }
}
