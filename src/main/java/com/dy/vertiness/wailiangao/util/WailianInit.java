/*
 * Logs the current user in through loginBycas, stores the returned flags, column ids and privilege
 * ids in WailiangaoDataUtil, and then reports to a GetWLInitListener. The caller builds
 * WailianInit with a listener and calls init(). Because the request is enqueued, init() returns at
 * once and the outcome arrives later in one of the two callback methods. The API client is built
 * from WailiangaoDataUtil.getBaseUrl(), so setBaseUrl must run before init(); otherwise the stored
 * default is used. Every listener call is guarded, so with a null listener the result is dropped.
 */
package com.dy.vertiness.wailiangao.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.tonggao.main.info.TonggaoLoginBycasInfo;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WailianInit {

    private GetWLInitListener listener;

    /**
     * Each response ends in exactly one call: initSuccess after an accepted login, or initFail
     * with a message on a rejected response or a transport error.
     */
    public interface GetWLInitListener {
        void initSuccess();

        void initFail(String msg);
    }

    public WailianInit(GetWLInitListener listener) {
        this.listener = listener;
    }

    public void init() {
        loginByCas();
    }

    /**
     * 通过cas登录，保存用户栏目和权限信息
     */
    private void loginByCas() {
        // The user key is the tenant id and the user id joined by an underscore, for example
        // tenant "t1" and user "u9" give "t1_u9". The org code is passed as its own argument.
        NetClient.getInstance()
                .initLocationManager(WailianApiInterf.class, new VertinessHeader1(), WailiangaoDataUtil.getBaseUrl())
                .loginBycas(false, BizInfos.getTenantId() + "_" + BizInfos.getUserId(), BizInfos.getOrgCode())
                .enqueue(new Callback<TonggaoLoginBycasInfo>() {
                    @Override
                    public void onResponse(Call<TonggaoLoginBycasInfo> call, Response<TonggaoLoginBycasInfo> response) {
                        // Success needs all three of these: HTTP 200, a parsed body, and the
                        // body's own status flag. A 200 whose status is false still goes to
                        // initFail.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // A success with null data still calls initSuccess but stores nothing,
                            // so values saved by an earlier login stay in place.
                            if (response.body().getData() != null) {
                                WailiangaoDataUtil.setDistributeSecretFlag(response.body().getData().getDistributeSecretFlag());
                                WailiangaoDataUtil.setDistributeFlag(response.body().getData().getDistributeFlag());
                                WailiangaoDataUtil.setLvFuncFlag(response.body().getData().getLvFuncFlag());
                                boolean hasBigColumn = false;
                                ArrayList<String> privilegeList = new ArrayList<>();
                                ArrayList<MoldInfo> moldInfoList = new ArrayList<>();
                                List<String> columnIds = new ArrayList<>();
                                if (response.body().getData().getColumnList() != null && response.body().getData().getColumnList().size() > 0) {
                                    for (TonggaoLoginBycasInfo.DataBean.ColumnListBean bean : response.body().getData().getColumnList()
                                    ) {
                                        if (TextUtils.equals(bean.getId(), response.body().getData().getBigColumnId())) {
                                            hasBigColumn = true;
                                        }
                                        columnIds.add(bean.getId());
                                        MoldInfo mold = new MoldInfo();
                                        mold.setId(bean.getId());
                                        mold.setName(bean.getName());
                                        moldInfoList.add(mold);
                                    }
                                }
                                // When the user's columns include bigColumnId and allColumnList is
                                // non-empty, the user's columns are replaced by every entry of
                                // allColumnList. For example, own columns [A,B] with bigColumnId B
                                // and all columns [A,B,C,D] end as [A,B,C,D]. Without the big
                                // column this loop adds nothing, and an empty allColumnList keeps
                                // the first pass's lists.
                                if (response.body().getData().getAllColumnList() != null && response.body().getData().getAllColumnList().size() > 0) {
                                    if (hasBigColumn) {
                                        columnIds.clear();
                                        moldInfoList.clear();

                                    }
                                    for (TonggaoLoginBycasInfo.DataBean.AllColumnListBean bean : response.body().getData().getAllColumnList()
                                    ) {
                                        if (hasBigColumn) {
                                            columnIds.add(bean.getId());
                                            MoldInfo mold = new MoldInfo();
                                            mold.setId(bean.getId());
                                            mold.setName(bean.getName());
                                            moldInfoList.add(mold);
                                        }

                                    }
                                }
                                if (response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size() > 0) {
                                    for (TonggaoLoginBycasInfo.DataBean.PrivilegeListBean bean : response.body().getData().getPrivilegeList()
                                    ) {
                                        privilegeList.add(bean.getId());
                                    }
                                }
                                // The ids are saved as a JSON array such as ["A","B"], or [] when
                                // no column came back. All three writes overwrite what was stored
                                // before.
                                WailiangaoDataUtil.setColumnJson(new Gson().toJson(columnIds));
                                WailiangaoDataUtil.setPrivilegeList(privilegeList);
                                WailiangaoDataUtil.setUserColumn(moldInfoList);
                            }
                            if (listener != null) {
                                listener.initSuccess();
                            }
                        } else {
                            if (listener != null) {
                                // Uses the server's msg when the body has a non-empty one, and the
                                // fixed fallback text otherwise.
                                listener.initFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取用户权限组信息失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TonggaoLoginBycasInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network message. Other
                        // errors pass on t.getMessage(), which can be null.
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
}
