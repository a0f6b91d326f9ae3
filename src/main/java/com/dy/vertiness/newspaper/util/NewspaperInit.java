/*
 * Runs the newspaper start-up sequence as a chain of asynchronous Retrofit requests, each started
 * from the previous one's callback: a login against the stored base URL, then two parameter
 * lookups against the stored URL plus "dyportalserver/". The login response is turned into stored
 * flags, a column list and privilege ids through NewspaperDataUtil, and the two lookups store
 * on/off switches. Only a failed or rejected login ends the chain with initFail; the two lookups
 * fall through on any error, so initSuccess is reported even when they leave the stored switches
 * unchanged. The listener may be null, in which case results are only stored.
 */
package com.dy.vertiness.newspaper.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.main.info.NewspaperLoginBycasInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 初始化
 */
public class NewspaperInit {

    /**
     * Receives one outcome per init() call: initFail from the login step or initSuccess from the
     * last lookup.
     */
    private GetNewspaperInitListener listener;

    public NewspaperInit(GetNewspaperInitListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化
     */
    public void init() {
        loginBycas();
    }

    private void loginBycas() {
        // The login key is tenant id and user id joined by an underscore, e.g. tenant "t1" and
        // user "u9" give "t1_u9"; the org code is sent alongside.
        NetClient.getInstance().initLocationManager(NewspaperApiInterf.class, new VertinessHeader1(),
                NewspaperDataUtil.getBaseUrl()).loginBycas(false, BizInfos.getTenantId() + "_" + BizInfos.getUserId(), BizInfos.getOrgCode())
                .enqueue(new Callback<NewspaperLoginBycasInfo>() {
                    @Override
                    public void onResponse(Call<NewspaperLoginBycasInfo> call, Response<NewspaperLoginBycasInfo> response) {
                        // Success needs HTTP 200, a body and a true status; anything else goes to
                        // initFail with the server message, or a fixed message when the body or
                        // its message is empty.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // With a null data object the stored values are left untouched, but
                            // the chain still continues to the parameter lookups.
                            if (response.body().getData() != null) {
                                NewspaperDataUtil.setDistributeSecretFlag(response.body().getData().getDistributeSecretFlag());
                                NewspaperDataUtil.setDistributeFlag(response.body().getData().getDistributeFlag());
                                NewspaperDataUtil.setLvFuncFlag(response.body().getData().getLvFuncFlag());
                                boolean isPrimitive = false;
                                List<String> columns = new ArrayList<>();
                                List<MoldInfo> moldInfoList = new ArrayList<>();
                                List columnJson = new ArrayList<>();
                                // Collects the user's own columns and notes whether any has the
                                // big column's id; TextUtils.equals treats two nulls as equal, so
                                // a column with no id matches a missing big column id.
                                if (response.body().getData().getColumnList() != null && response.body().getData().getColumnList().size() > 0) {
                                    for (NewspaperLoginBycasInfo.DataBean.ColumnListBean columnListBean : response.body().getData().getColumnList()) {
                                        if (TextUtils.equals(columnListBean.getId(), response.body().getData().getBigColumnId())) {
                                            isPrimitive = true;
                                        }
                                        columns.add(columnListBean.getId());
                                        MoldInfo moldInfo = new MoldInfo();
                                        moldInfo.setId(columnListBean.getId());
                                        moldInfo.setName(columnListBean.getName());
                                        moldInfoList.add(moldInfo);
                                    }
                                }
                                // Example: columns A and B with big column id B and all columns A,
                                // B, C, D store A, B, C, D; with big column id X they stay A and
                                // B. When isPrimitive holds but the full list is null or empty,
                                // the user's own columns are kept.
                                if (response.body().getData().getAllColumnList() != null && response.body().getData().getAllColumnList().size() > 0) {
                                    //拥有大栏目权限时，改用全部栏目
                                    if (isPrimitive) {
                                        columns.clear();
                                        moldInfoList.clear();
                                    }
                                    for (NewspaperLoginBycasInfo.DataBean.AllColumnListBean allColumnListBean : response.body().getData().getAllColumnList()) {
                                        if (isPrimitive) {
                                            columns.add(allColumnListBean.getId());
                                            MoldInfo moldInfo = new MoldInfo();
                                            moldInfo.setId(allColumnListBean.getId());
                                            moldInfo.setName(allColumnListBean.getName());
                                            moldInfoList.add(moldInfo);
                                        }
                                    }
                                }
                                // Privilege ids are gathered in the list named columnJson, which
                                // is stored under the privilege list key, not the column JSON key.
                                if (response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size() > 0) {
                                    for (NewspaperLoginBycasInfo.DataBean.PrivilegeListBean privilegeListBean : response.body().getData().getPrivilegeList()) {
                                        columnJson.add(privilegeListBean.getId());
                                    }
                                }
                                // All three values are written even when empty, so an account
                                // without columns or privileges overwrites earlier data with empty
                                // lists and "[]".
                                NewspaperDataUtil.setColumnJson(new Gson().toJson(columns));
                                NewspaperDataUtil.setPrivilegeList(columnJson);
                                NewspaperDataUtil.setUserColumn(moldInfoList);
                            }
                            getCreFlag();
                        } else {
                            if (listener != null) {
                                listener.initFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "获取用户权限组信息失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NewspaperLoginBycasInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network message; any other
                        // error passes its own message, which Throwable allows to be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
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

    /**
     * Looks up EDIT_CRE_CBBV_FLAG and stores WuTong as true only when the first returned value is
     * exactly "1"; an empty result, an error status or a network failure keeps the old value and
     * still moves on to getWebSocket.
     */
    private void getCreFlag() {
        NetClient.getInstance().initLocationManager(NewspaperApiInterf.class, new VertinessHeader1(),
                NewspaperDataUtil.getUrl() + "dyportalserver/").getParameter("EDIT_CRE_CBBV_FLAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {
                            NewspaperDataUtil.setWuTong(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                        }
                        getWebSocket();
                    }

                    @Override
                    public void onFailure(Call<GetParamInfo> call, Throwable t) {
                        getWebSocket();
                    }
                });
    }

    /**
     * Final step: stores the RABBITMQ_WEBSOCKET_FLAG switch the same way, then reports initSuccess
     * whether or not this lookup worked.
     */
    private void getWebSocket() {
        NetClient.getInstance().initLocationManager(NewspaperApiInterf.class, new VertinessHeader1(),
                NewspaperDataUtil.getUrl() + "dyportalserver/").getParameter("RABBITMQ_WEBSOCKET_FLAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {
                            NewspaperDataUtil.setWebSocket(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                        }
                        if (listener != null) {
                            listener.initSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetParamInfo> call, Throwable t) {
                        if (listener != null) {
                            listener.initSuccess();
                        }
                    }
                });
    }

    /**
     * Callback for the outcome of init(); initFail carries the server, network or error message
     * text.
     */
    public interface GetNewspaperInitListener {
        void initSuccess();

        void initFail(String msg);
    }
}
