/*
 * Runs a four-step asynchronous startup chain in which each step starts the next from its Retrofit
 * callback. loginBycas saves the user's flags, column ids and privilege ids; getCreFlag and
 * getWebSocket read two portal parameters into boolean flags; getAllByCrePlatform filters and
 * orders the platform list and builds the channel type. Every result is persisted through
 * MoreManuscriptDataUtil. A failed login step reports initFail and stops, while the later three
 * steps tolerate failure and move on, ending with setInit(true) and initSuccess. Callers build the
 * object with a listener, which is its only state, and call init().
 */
package com.dy.vertiness.moremanuscript.util;

import android.os.Build;
import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.main.info.GetAllByCrePlatformInfo;
import com.dy.vertiness.moremanuscript.main.info.MoreManuscriptLoginBycasInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreManuscriptInit {
    /**
     * This field may be null. Every callback checks it first, and when it is null the last step
     * also skips setInit(true).
     */
    private GetMoreMaunscriptInitListener listener;

    public MoreManuscriptInit(GetMoreMaunscriptInitListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once, because the outcome arrives only through the listener once the chain
     * finishes.
     */
    public void init() {
        loginBycas();
    }

    /**
     * Logs in against the base URL with the tenant id and user id joined by an underscore, plus
     * the org code. An HTTP 200 response with status true stores the data, if any, and moves on to
     * getCreFlag. Any other response reports the server message, or a fixed fallback when that
     * message is empty.
     */
    private void loginBycas() {
        NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader1
                (), MoreManuscriptDataUtil.getBaseUrl()).loginBycas(false, BizInfos.getTenantId() +
                "_" + BizInfos.getUserId(), BizInfos.getOrgCode()).enqueue(new Callback<MoreManuscriptLoginBycasInfo>() {
            @Override
            public void onResponse(Call<MoreManuscriptLoginBycasInfo> call, Response<MoreManuscriptLoginBycasInfo>
                    response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (response.body().getData() != null) {

                        MoreManuscriptDataUtil.setDistributeSecretFlag(response.body().getData().getDistributeSecretFlag());
                        MoreManuscriptDataUtil.setDistributeFlag(response.body().getData().getDistributeFlag());
                        MoreManuscriptDataUtil.setLvFuncFlag(response.body().getData().getLvFuncFlag());

                        // Becomes true when any of the user's own columns has the id returned as
                        // bigColumnId.
                        boolean isBigColumn = false;

                        List<String> privilegeList = new ArrayList<>();
                        List<MoldInfo> userColumn = new ArrayList<>();
                        List<String> columnIds = new ArrayList<>();

                        // columnIds and userColumn are filled in step so that the saved JSON and
                        // the MoldInfo list hold the same columns in the same order.
                        if (response.body().getData().getColumnList() != null && response.body().getData().getColumnList().size() > 0) {
                            for (MoreManuscriptLoginBycasInfo.DataBean.ColumnListBean columnListBean : response.body().getData().getColumnList()) {
                                if (TextUtils.equals(columnListBean.getId(), response.body().getData().getBigColumnId())) {
                                    isBigColumn = true;
                                }
                                columnIds.add(columnListBean.getId());
                                MoldInfo moldInfo = new MoldInfo();
                                moldInfo.setId(columnListBean.getId());
                                moldInfo.setName(columnListBean.getName());
                                userColumn.add(moldInfo);
                            }
                        }

                        // A user holding the big column gets every column instead of their own list
                        if (response.body().getData().getAllColumnList() != null && response.body().getData().getAllColumnList().size() > 0) {
                            // When allColumnList is null or empty, a big-column user keeps their
                            // own list. For example, own columns A and B with B as the big column,
                            // and an all-columns list of A, B and C, leave both lists as A, B, C.
                            if (isBigColumn) {
                                columnIds.clear();
                                userColumn.clear();
                            }
                            for (MoreManuscriptLoginBycasInfo.DataBean.AllColumnListBean allColumnListBean : response.body().getData().getAllColumnList()) {
                                if (isBigColumn) {
                                    columnIds.add(allColumnListBean.getId());
                                    MoldInfo moldInfo = new MoldInfo();
                                    moldInfo.setId(allColumnListBean.getId());
                                    moldInfo.setName(allColumnListBean.getName());
                                    userColumn.add(moldInfo);
                                }
                            }
                        }

                        if (response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size() > 0) {
                            for (MoreManuscriptLoginBycasInfo.DataBean.PrivilegeListBean privilegeListBean : response.body().getData().getPrivilegeList()) {
                                // Only the ids are kept; the other fields of each privilege are
                                // dropped.
                                privilegeList.add(privilegeListBean.getId());
                            }
                        }

                        // All three are written even when empty, so an empty result replaces
                        // values from an earlier login; for example, no columns gives "[]".
                        MoreManuscriptDataUtil.setColumnJson(new Gson().toJson(columnIds));
                        MoreManuscriptDataUtil.setPrivilegeList(privilegeList);
                        MoreManuscriptDataUtil.setUserColumn(userColumn);
                    }
                    // This call sits outside the data null check, so a successful status without
                    // data still continues and leaves the values from a previous login in place.
                    getCreFlag();
                } else {
                    if (listener != null) {
                        String msg;
                        if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                            msg = response.body().getMsg();
                        } else {
                            msg = "获取用户权限组信息失败";
                        }
                        listener.initFail(msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<MoreManuscriptLoginBycasInfo> call, Throwable throwable) {
                // Timeouts and refused connections get a fixed network message. Other errors pass
                // the throwable's own message, which Throwable allows to be null.
                if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                    if (listener != null) {
                        listener.initFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.initFail(throwable.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Reads the parameter EDIT_CRE_CBBV_FLAG from the portal service under getUrl(). An HTTP
     * error, a false status, empty data or a network failure leaves the stored WuTong flag
     * unchanged and still continues to getWebSocket.
     */
    private void getCreFlag() {
        NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader1(),
                MoreManuscriptDataUtil.getUrl() + "dyportalserver/").getParameter("EDIT_CRE_CBBV_FLAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus() && response.body().getData() != null
                        && response.body().getData().size() != 0) {
                    // Only the first returned entry counts, and only the exact value "1" gives
                    // true.
                    MoreManuscriptDataUtil.setWuTong(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                }
                getWebSocket();
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                getWebSocket();
            }
        });
    }

    private void getWebSocket() {
        // Uses the same pattern as getCreFlag for the parameter RABBITMQ_WEBSOCKET_FLAG, storing
        // the WebSocket flag and always continuing to getAllByCrePlatform.
        NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader1(),
                MoreManuscriptDataUtil.getUrl() + "dyportalserver/").getParameter("RABBITMQ_WEBSOCKET_FLAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus() && response.body().getData() != null
                        && response.body().getData().size() != 0) {
                    MoreManuscriptDataUtil.setWebSocket(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                }
                getAllByCrePlatform();
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                getAllByCrePlatform();
            }
        });
    }

    private void getAllByCrePlatform() {
        // This is the last step of the chain, and it queries the base URL instead of the portal
        // URL.
        NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader1(),
                MoreManuscriptDataUtil.getBaseUrl()).getAllByCrePlatform().enqueue(new Callback<GetAllByCrePlatformInfo>() {
            @Override
            public void onResponse(Call<GetAllByCrePlatformInfo> call, Response<GetAllByCrePlatformInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus() && response.body().getData() != null &&
                        response.body().getData().size() != 0) {
                    List<GetAllByCrePlatformInfo.DataBean> data = new ArrayList<>();
                    String channelType = "";
                    // Keeps only beans whose guid matches one of six recognised values and drops
                    // every other guid. Each kept bean with a non-empty hint adds that hint plus a
                    // trailing space to channelType.
                    for (GetAllByCrePlatformInfo.DataBean bean : response.body().getData()) {
                        String crePlatformHint = bean.getCrePlatformHint();
                        if (TextUtils.equals("nesdaq", bean.getCrePlatformGuid())) {
                            if (!TextUtils.isEmpty(crePlatformHint)) {
                                channelType += crePlatformHint + " ";
                            }
                            data.add(bean);
                        } else if (TextUtils.equals("toutiao", bean.getCrePlatformGuid())) {
                            if (!TextUtils.isEmpty(crePlatformHint)) {
                                channelType += crePlatformHint + " ";
                            }
                            data.add(bean);
                        } else if (TextUtils.equals("baijia", bean.getCrePlatformGuid())) {
                            if (!TextUtils.isEmpty(crePlatformHint)) {
                                channelType += crePlatformHint + " ";
                            }
                            data.add(bean);
                        } else if (TextUtils.equals("wechat", bean.getCrePlatformGuid())) {
                            if (!TextUtils.isEmpty(crePlatformHint)) {
                                channelType += crePlatformHint + " ";
                            }
                            data.add(bean);
                        } else if (TextUtils.equals("microblog", bean.getCrePlatformGuid())) {
                            if (!TextUtils.isEmpty(crePlatformHint)) {
                                channelType += crePlatformHint + " ";
                            }
                            data.add(bean);
                        } else if (TextUtils.equals("penguin", bean.getCrePlatformGuid())) {
                            if (!TextUtils.isEmpty(crePlatformHint)) {
                                channelType += crePlatformHint + " ";
                            }
                            data.add(bean);
                        }
                    }
                    // Suppose the hints collected are "1" and "2" and one kept bean has an empty
                    // hint. This gives "1 2 ", then "1 2" after trim, then "1,2". When no hints
                    // are collected, the empty result is stored as "1,2".
                    MoreManuscriptDataUtil.setChannelType(channelType.trim().replace(" ", ","));
                    // Streams and Comparator.comparing need API level 24. On older devices the
                    // list is saved in response order, unsorted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        MoreManuscriptDataUtil.setAllByCrePlatform(data.stream().sorted(Comparator.comparing(GetAllByCrePlatformInfo.DataBean::getCrePlatformOrder)).
                                collect(Collectors.toList()));
                    } else {
                        MoreManuscriptDataUtil.setAllByCrePlatform(data);
                    }
                }
                // Runs after any response, including an HTTP error or empty data. In those cases
                // the stored platform list and channel type keep their earlier values.
                if (listener != null) {
                    MoreManuscriptDataUtil.setInit(true);
                    listener.initSuccess();
                }
            }

            @Override
            public void onFailure(Call<GetAllByCrePlatformInfo> call, Throwable t) {
                if (listener != null) {
                    MoreManuscriptDataUtil.setInit(true);
                    listener.initSuccess();
                }
            }
        });
    }

    /**
     * initFail is called only from the login step, with either a server message, a fixed message
     * or a throwable's message.
     */
    public interface GetMoreMaunscriptInitListener {
        void initSuccess();

        void initFail(String msg);
    }
}
