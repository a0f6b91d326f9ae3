/*
 * Loads the Douyin module's user settings through a fixed chain of asynchronous Retrofit requests
 * and saves the results through DouyinDataUtil. init starts a login request against the base
 * address, and its success callback stores the flags, columns and privileges. It then starts four
 * parameter lookups, each launched from the previous one's callback, so they run strictly in
 * order: EDIT_CRE_CBBV_FLAG, RABBITMQ_WEBSOCKET_FLAG, TIMING_EDIT_DISTRIBUTE_FLAG,
 * TENANT_EDIT_DAGUAN_FlAG. Only a failed login ends the chain with initFail. A failed lookup just
 * skips storing its flag and moves on, so the last step always reports initSuccess.
 */
package com.dy.vertiness.douyingao.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.mian.info.DouyinLoginBycasInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DouyinInit {
    /**
     * Receives the outcome of init and may be null. In that case results are still stored, but the
     * init flag is never set.
     */
    private GetDouyinInitListener listener;

    /**
     * For a non-null listener, one of these methods is called per init run, asynchronously from a
     * Retrofit callback.
     */
    public interface GetDouyinInitListener {

        /**
         * 初始化成功
         */
        void initSuccess();

        /**
         * 初始化失败
         */
        void initFail(String msg);

    }


    public DouyinInit(GetDouyinInitListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化
     */
    public void init() {
        // Returns at once, since all work happens in enqueued callbacks. Calling init again before
        // the chain finishes starts a second chain that writes the same keys.
        loginBycas();
    }

    /**
     * 登录接口 获取登陆用户相关信息{权限等}
     */
    private void loginBycas() {
        // The user key joins tenant id and user id with an underscore, so tenant 7 and user 42
        // give "7_42".
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader1(), DouyinDataUtil.getBaseUrl())
                .loginBycas(false, BizInfos.getTenantId() + "_" + BizInfos.getUserId(), BizInfos.getOrgCode())
                .enqueue(new Callback<DouyinLoginBycasInfo>() {
                    @Override
                    public void onResponse(Call<DouyinLoginBycasInfo> call, Response<DouyinLoginBycasInfo> response) {
                        // Requires HTTP 200, a body and a true status. Anything else goes to
                        // initFail and stops the chain.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // With null data the earlier stored login values stay untouched, but
                            // the chain still continues to getCreFlag.
                            if (response.body().getData() != null) {
                                DouyinDataUtil.setDistributeSecretFlag(response.body().getData().getDistributeSecretFlag());

                                DouyinDataUtil.setDistributeFlag(response.body().getData().getDistributeFlag());

                                DouyinDataUtil.setLvFuncFlag(response.body().getData().getLvFuncFlag());

                                boolean showColumn = false;
                                List<String> jsonColu = new ArrayList<>();
                                List<MoldInfo> columnList = new ArrayList<>();
                                if (response.body().getData().getColumnList() != null && response.body().getData().getColumnList().size() > 0) {
                                    for (DouyinLoginBycasInfo.DataBean.ColumnListBean list : response.body().getData().getColumnList()) {
                                        // TextUtils.equals also matches two nulls, so a column
                                        // with a null id sets showColumn when the big column id is
                                        // null too.
                                        if (TextUtils.equals(list.getId(), response.body().getData().getBigColumnId())) {
                                            showColumn = true;
                                        }
                                        jsonColu.add(list.getId());

                                        MoldInfo moldInfo = new MoldInfo();
                                        moldInfo.setId(list.getId());
                                        moldInfo.setName(list.getName());

                                        columnList.add(moldInfo);
                                    }
                                }

                                // 拥有大栏目时改用全部栏目列表
                                if (response.body().getData().getAllColumnList() != null && response.body().getData().getAllColumnList().size() > 0) {
                                    // Worked case: with user columns A and B and big column id B,
                                    // showColumn is set, so all columns A, B and C replace them
                                    // and the stored ids become [A,B,C]. With big id X, [A,B]
                                    // stays and this loop adds nothing. If showColumn is set but
                                    // the all-column list is null or empty, the user's own columns
                                    // are kept.
                                    if (showColumn) {
                                        jsonColu.clear();
                                        columnList.clear();
                                    }
                                    for (DouyinLoginBycasInfo.DataBean.AllColumnListBean list : response.body().getData().getAllColumnList()) {
                                        if (showColumn) {
                                            jsonColu.add(list.getId());

                                            MoldInfo moldInfo = new MoldInfo();
                                            moldInfo.setId(list.getId());
                                            moldInfo.setName(list.getName());

                                            columnList.add(moldInfo);
                                        }
                                    }
                                }
                                // Only privilege ids are kept. A null or empty list stores an
                                // empty list, replacing any earlier one.
                                List<String> privilegeList = new ArrayList<>();
                                if (response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size() > 0) {
                                    for (DouyinLoginBycasInfo.DataBean.PrivilegeListBean list : response.body().getData().getPrivilegeList()) {
                                        privilegeList.add(list.getId());
                                    }
                                }

                                // The ids are saved in two shapes: as a JSON string here, and with
                                // names as a MoldInfo list below.
                                DouyinDataUtil.setColumnJson(new Gson().toJson(jsonColu));

                                DouyinDataUtil.setPrivilegeList(privilegeList);

                                DouyinDataUtil.setUserColumn(columnList);
                            }

                            // Runs whether or not data was present, so the flag lookups follow
                            // every successful login.
                            getCreFlag();
                        } else {
                            if (listener != null) {
                                // Retrofit gives no body for a non-2xx response, so the fixed
                                // fallback text is used then. The same text is used when the
                                // body's msg is empty.
                                listener.initFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取用户权限组信息失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DouyinLoginBycasInfo> call, Throwable t) {
                        // Timeouts and connection errors map to a fixed network message. Other
                        // errors pass their own message, which may be null.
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
     * 是否需要交叉组包开关 "1"开启 其他状态为关闭
     */
    private void getCreFlag() {
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader1(), DouyinDataUtil.getUrl() + "dyportalserver/")
                .getParameter("EDIT_CRE_CBBV_FLAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        // A failed status or an empty result leaves the stored flag unchanged
                        // rather than writing false.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {
                            // Stores true only when the first row's value is exactly "1". A null
                            // value gives false.
                            DouyinDataUtil.setWuTong(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                        }
                        // Called on both the success and failure paths, so the chain always
                        // reaches the next lookup.
                        getWebSocket();
                    }

                    @Override
                    public void onFailure(Call<GetParamInfo> call, Throwable t) {
                        getWebSocket();
                    }
                });
    }

    /**
     * 是否使用实时推送 "1"开启 其他状态为关闭
     */
    private void getWebSocket() {
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader1(), DouyinDataUtil.getUrl() + "dyportalserver/")
                .getParameter("RABBITMQ_WEBSOCKET_FLAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        // Follows the same rules as getCreFlag: only "1" stores true, and a
                        // missing row keeps the old value.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                DouyinDataUtil.setWebSocket(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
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

    /**
     * 是否开启发稿定时系统  "1"开启 其他状态为关闭
     */
    private void getTimingDistribute() {
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader1(), DouyinDataUtil.getUrl() + "dyportalserver/")
                .getParameter("TIMING_EDIT_DISTRIBUTE_FLAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        // Any non-200 or false-status reply still moves on to getCloudlive below.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                DouyinDataUtil.setTimingDistribute(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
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

    /**
     * 是否使用云直播  "1"开启 其他状态为关闭
     */
    private void getCloudlive() {
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader1(), DouyinDataUtil.getUrl() + "dyportalserver/")
                .getParameter("TENANT_EDIT_DAGUAN_FlAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                DouyinDataUtil.setCloudlive(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                            }
                        }
                        // The init flag is written only when a listener exists, and before it is
                        // notified, so isInit already returns true inside initSuccess.
                        if (listener != null) {
                            DouyinDataUtil.setInit(true);
                            listener.initSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetParamInfo> call, Throwable t) {
                        // A failed last lookup still counts as success, and the Cloudlive flag
                        // keeps its previously stored value.
                        if (listener != null) {
                            DouyinDataUtil.setInit(true);
                            listener.initSuccess();
                        }
                    }
                });
    }
}
