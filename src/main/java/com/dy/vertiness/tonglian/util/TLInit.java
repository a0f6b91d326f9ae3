/*
 * Runs a chain of four asynchronous Retrofit calls that loads the user's context and reports a
 * single outcome to a GetTLInitListener. init starts the user-info call, and each success hands
 * over to the next step: privileges, then the organization tree, then the storage address, with
 * each result written into TLDataUtil. A failure in either of the first two steps ends the chain
 * through initFail. The organization and storage steps never report failure, so initSuccess
 * follows whatever they return. Every request uses the base URL from TLDataUtil except the storage
 * request, which derives its own host from the CloudFileBase module.
 */
package com.dy.vertiness.tonglian.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;
import com.dy.vertiness.tonglian.main.info.GetPrivilegeByUserIdInfo;
import com.dy.vertiness.tonglian.main.info.GetUserInfoMessageInfo;
import com.dy.vertiness.tonglian.main.info.StorageAddressInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TLInit {

    /**
     * May be null; every callback checks it before reporting, so with a null listener the chain
     * runs silently.
     */
    private GetTLInitListener listener;


    public TLInit(GetTLInitListener listener) {
        this.listener = listener;
    }

    /**
     * TLDataUtil's base URL must be set first; this returns at once, and the outcome arrives later
     * through the listener.
     */
    public void init() {
        getUserInfoMessage();
    }


    /**
     * Step one, sent with VertinessHeader2. The organization id and name come from the first data
     * entry and are saved only when that entry's id is non-null, but the chain moves on to
     * privileges either way.
     */
    private void getUserInfoMessage() {
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class, new VertinessHeader2(), TLDataUtil.getBaseUrl())
                .getUserInfoMessageInfo()
                .enqueue(new Callback<GetUserInfoMessageInfo>() {
                    @Override
                    public void onResponse(Call<GetUserInfoMessageInfo> call, Response<GetUserInfoMessageInfo> response) {
                        // Success requires HTTP 200, a body and a true status; any other case ends
                        // the chain here.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            //获取成功
                            if (response.body().getData() != null && response.body().getData().size() != 0 && response.body().getData().get(0).getOrganizationId() != null) {
                                TLDataUtil.setOrganizationId(response.body().getData().get(0).getOrganizationId());
                                TLDataUtil.setOrganizationName(response.body().getData().get(0).getOrganizationName());
                            }
                            getPrivilegeByUserId();
                        } else {
                            //获取失败
                            if (listener != null) {
                                // Uses the body's message when it is non-empty, otherwise a fixed
                                // fallback text.
                                listener.initFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取cre用户信息失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserInfoMessageInfo> call, Throwable t) {
                        // Timeouts and refused connections get a network-down message; any other
                        // error passes the throwable's message, which can be null.
                        if ((t instanceof SocketTimeoutException)
                                || (t instanceof ConnectException)) {
                            //网络中断
                            if (listener != null) {
                                listener.initFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            //未知错误
                            if (listener != null) {
                                listener.initFail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 获取用户权限
     */
    private void getPrivilegeByUserId() {
        // Step two, sent with TonglianInterceptor rather than VertinessHeader2; the argument is a
        // fresh random UUID with _PORTAL appended on each call.
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class, new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .getPrivilegeByUserId(UUID.randomUUID().toString() + "_PORTAL")
                .enqueue(new Callback<GetPrivilegeByUserIdInfo>() {
                    @Override
                    public void onResponse(Call<GetPrivilegeByUserIdInfo> call, Response<GetPrivilegeByUserIdInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // A null data object counts as no permission and ends the chain,
                            // whereas data with a null or empty list still stores an empty list
                            // and continues.
                            if (response.body().getData() != null) {
                                /*权限列表*/
                                List<String> privilegeList = new ArrayList<>();
                                if (response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size() != 0) {
                                    // Keeps only the ids, in server order, with duplicates left in
                                    // place.
                                    for (GetPrivilegeByUserIdInfo.DataBean.PrivilegeListBean bean : response.body().getData().getPrivilegeList()) {
                                        privilegeList.add(bean.getId());
                                    }
                                }
                                TLDataUtil.setPrivilegeList(privilegeList);
                                //获取成功
                                getCreOrganization();
                            } else {
                                //获取失败
                                if (listener != null) {
                                    listener.initFail("您无权打开通联协作，请联系管理员!");
                                }
                            }
                        } else {
                            //获取失败
                            if (listener != null) {
                                listener.initFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "模块版本信息查询失败!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPrivilegeByUserIdInfo> call, Throwable t) {
                        if ((t instanceof SocketTimeoutException)
                                || (t instanceof ConnectException)) {
                            //网络中断
                            if (listener != null) {
                                listener.initFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            //未知错误
                            if (listener != null) {
                                listener.initFail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 获取组织结构树
     */
    private void getCreOrganization() {
        // Step three; unlike the first two steps, no outcome here reports a failure.
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class, new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .getCreOrganization("{\"token\":\"" + BizInfos.getToken() + "\",\"organizationIdList\":[]}", false, BizInfos.getTenantId())
                .enqueue(new Callback<GetCreOrganization>() {
                    @Override
                    public void onResponse(Call<GetCreOrganization> call, Response<GetCreOrganization> response) {
                        // Starts empty, so a rejected or empty reply overwrites any earlier stored
                        // list with an empty one.
                        List<GetCreOrganization.DataBean.OrganizationListBean> organizationBeans = new ArrayList<>();
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            //获取成功
                            if (response.body().getData() != null && response.body().getData().getOrganizationList() != null && response.body().getData().getOrganizationList().size() != 0) {
                                organizationBeans.addAll(response.body().getData().getOrganizationList());
                            }
                            TLDataUtil.setOrganizationList(organizationBeans);
                            getStorage();
                        } else {
                            //获取失败
                            TLDataUtil.setOrganizationList(organizationBeans);
                            getStorage();
                        }
                    }

                    // A transport failure skips the save, leaving any earlier organization list in
                    // place, and still moves on to the storage step.
                    @Override
                    public void onFailure(Call<GetCreOrganization> call, Throwable t) {
                        getStorage();
                    }
                });
    }

    /**
     * 获取地址
     */
    private void getStorage() {
        // Derives the storage host from the first module of type CloudFileBase. For example,
        // x/dyportalserver becomes x/dyportalserver/, then x/, and the request below targets
        // x/dyportalserver/ again.
        String addressCURL = "";
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if ("CloudFileBase".equals(moduleInfo.getType())) {
                    addressCURL = moduleInfo.getUrl() == null ? "" : moduleInfo.getUrl();
                    // The slash is added first so that forms with and without a trailing slash
                    // reduce to the same prefix; replace then strips every occurrence of the
                    // segment, not only a trailing one.
                    if (!addressCURL.endsWith("/")) {
                        addressCURL = addressCURL + "/";
                    }
                    if (addressCURL.contains("dyportalserver/")) {
                        addressCURL = addressCURL.replace("dyportalserver/", "");
                    }
                    // Only the first matching module is used.
                    break;
                }
            }
        }

        // The parameters ask for the STORAGE_ADDRESS entry of the current tenant.
        Map<String, String> params = new HashMap<>();
        params.put("storageCode", "STORAGE_ADDRESS");
        params.put("tenantId", BizInfos.getTenantId());
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class, new VertinessHeader2(), addressCURL + "dyportalserver/")
                .getStorage(params)
                .enqueue(new Callback<StorageAddressInfo>() {
                    @Override
                    public void onResponse(Call<StorageAddressInfo> call, Response<StorageAddressInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            //获取成功
                            if (response.body().getData() != null && response.body().getData().size() != 0 && response.body().getData().get(0).getStorageLocal() != null) {
                                TLDataUtil.setUnc(response.body().getData().get(0).getStorageLocal());
                                TLDataUtil.setStorageStream(response.body().getData().get(0).getStorageStream());
                            }
                        }
                        // Reached on every response, good or bad, so storage data is optional for
                        // a successful init.
                        if (listener != null) {
                            listener.initSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<StorageAddressInfo> call, Throwable t) {
                        // A transport failure also counts as success, and earlier unc and
                        // storageStream values stay as they were.
                        if (listener != null) {
                            listener.initSuccess();
                        }
                    }
                });
    }


    /**
     * A run calls exactly one of these, once, whenever every request completes without an
     * exception in its callback.
     */
    public interface GetTLInitListener {
        void initSuccess();

        void initFail(String message);
    }
}
