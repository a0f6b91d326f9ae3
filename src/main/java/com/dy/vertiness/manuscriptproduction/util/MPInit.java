/*
 * Runs the module's startup login and caches what it returns. init() fires an asynchronous CAS
 * login through the network client, built against the base URL from MPDataUtil. The Retrofit
 * callback copies permission flags, privilege IDs and column lists from the response into
 * MPDataUtil, then reports the outcome through GetMPInitListener. The listener is the only state
 * this object holds, and the result arrives later on the callback rather than from init() itself.
 */
package com.dy.vertiness.manuscriptproduction.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.manuscriptproduction.http.MPHttpInterf;
import com.dy.vertiness.manuscriptproduction.main.info.MPLoginByCasInfo;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Desc: 通联协作数据初始化
 */

public class MPInit {

    /**
     * The listener may be null, and every callback path checks it before use.
     */
    private GetMPInitListener listener;

    public MPInit(GetMPInitListener listener) {
        this.listener = listener;
    }

    public void init(){
        loginByCas();
    }

    /**
     * 通过CAS登录
     */
    private void loginByCas(){
        // The user key joins tenant ID and user ID with an underscore, so tenant 7 and user 42
        // give "7_42".
        NetClient.getInstance().initLocationManager(MPHttpInterf.class,new VertinessHeader2(),MPDataUtil.getBaseUrl())
        .loginBycas(true,BizInfos.getTenantId()+"_"+BizInfos.getUserId())
                .enqueue(new Callback<MPLoginByCasInfo>() {
                    @Override
                    public void onResponse(Call<MPLoginByCasInfo> call, Response<MPLoginByCasInfo> response) {
                        // Only HTTP 200 with a non-null body whose status is true counts as
                        // success. Anything else, including a 200 with status false, is reported
                        // as a permission failure.
                        if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                            if(response.body().getData() != null){
                                MPDataUtil.setDistributeSecretFlag(response.body().getData().getDistributeSecretFlag());
                                MPDataUtil.setDistributeFlag(response.body().getData().getDistributeFlag());
                                MPDataUtil.setLvFuncFlag(response.body().getData().getLvFuncFlag());
                                // Records whether the big column ID appears among the user's own
                                // columns.
                                boolean flag = false;
                                List<String> privilegeList = new ArrayList<>();
                                List<MoldInfo> moldInfoList = new ArrayList<>();
                                List<String> columnList = new ArrayList<>();
                                // A null or empty column list leaves both lists empty and flag
                                // false.
                                if(response.body().getData().getColumnList() != null
                                        && response.body().getData().getColumnList().size()>0){
                                    for(MPLoginByCasInfo.DataBean.ColumnListBean columnListBean : response.body().getData().getColumnList()){
                                        if(TextUtils.equals(columnListBean.getId(),response.body().getData().getBigColumnId())){
                                            flag = true;
                                        }
                                        columnList.add(columnListBean.getId());
                                        MoldInfo moldInfo = new MoldInfo();
                                        moldInfo.setId(columnListBean.getId());
                                        moldInfo.setName(columnListBean.getName());
                                        moldInfoList.add(moldInfo);
                                    }
                                }
                                if(response.body().getData().getAllColumnList() != null
                                        && response.body().getData().getAllColumnList().size() > 0){
                                    // For example, with user columns [A,B], big column B and all
                                    // columns [A,B,C], flag is true, so the stored lists become
                                    // [A,B,C]. With big column D, flag stays false, so the user's
                                    // [A,B] are kept and the full list is ignored. With an empty
                                    // full list, [A,B] are kept even when flag is true, because
                                    // the clear sits inside this branch.
                                    if(flag){
                                        columnList.clear();
                                        moldInfoList.clear();
                                    }
                                    for(MPLoginByCasInfo.DataBean.AllColumnListBean columnListBean : response.body().getData().getAllColumnList()){
                                        if(flag){
                                            columnList.add(columnListBean.getId());
                                            MoldInfo moldInfo = new MoldInfo();
                                            moldInfo.setId(columnListBean.getId());
                                            moldInfo.setName(columnListBean.getName());
                                            moldInfoList.add(moldInfo);
                                        }

                                    }
                                }
                                if(response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size()>0){
                                    for(MPLoginByCasInfo.DataBean.PrivilegeListBean privilegeListBean : response.body().getData().getPrivilegeList()){
                                        privilegeList.add(privilegeListBean.getId());
                                    }
                                }
                                // All three keys are overwritten together, so an empty response
                                // list replaces earlier cached values with empty ones.
                                MPDataUtil.setColumnJson(new Gson().toJson(columnList));
                                MPDataUtil.setPrivilegeList(privilegeList);
                                MPDataUtil.setUserColumn(moldInfoList);
                            }
                            // Success is reported even when data is null, and then the values
                            // cached by any earlier login stay in place.
                            if(listener != null){
                                listener.initSuccess();
                            }
                        }else {
                            if(listener != null){
                                listener.initFail("您无权打开通联协作，请联系管理员!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MPLoginByCasInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network message. Other
                        // errors pass on the throwable's own message, which may be null.
                        if(t instanceof SocketTimeoutException
                                || t instanceof ConnectException){
                            if(listener != null){
                                listener.initFail("网络中断,请检查您的网络状态");
                            }
                            return;
                        }
                        if(listener != null){
                            listener.initFail(t.getMessage());
                        }
                    }
                });
    }



    /**
     * Result callback for init(), where initFail carries a message meant for display to the user.
     */
    public interface GetMPInitListener{
        void initSuccess();
        void initFail(String message);
    }
}
