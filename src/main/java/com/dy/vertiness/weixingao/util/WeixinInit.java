/*
 * Runs a chain of network calls that loads a user's permissions and server switches into
 * WeixinDataUtil, then reports the result to a listener. init starts a login call against the
 * stored base URL, and the chain goes on only if that call succeeds, storing flags, columns and
 * privileges along the way. Three parameter lookups follow one after another, each started from
 * the callback of the one before, and each writes one boolean flag. A failed login stops the chain
 * with initFail, while a failed parameter lookup is passed over and the chain still ends with
 * initSuccess.
 */
package com.dy.vertiness.weixingao.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.mian.info.WeixinLoginBycasInfo;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinInit {

    /**
     * Receives the single outcome of each init run; it may be null, in which case every report is
     * skipped.
     */
    private GetWeixinInitListener listener;

    public WeixinInit(GetWeixinInitListener listener){
        this.listener = listener;
    }

    /**
     * Returns as soon as the login request is queued; the outcome arrives later through the
     * listener.
     */
    public void init(){
        loginBycas();
    }

    /**
     * The account string joins tenant id and user id with an underscore, so tenant "t1" and user
     * "42" give "t1_42", and the org code is sent with it.
     */
    private void loginBycas() {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl())
                .loginBycas(false, BizInfos.getTenantId() + "_" + BizInfos.getUserId(), BizInfos.getOrgCode())
                .enqueue(new Callback<WeixinLoginBycasInfo>() {
                    @Override
                    public void onResponse(Call<WeixinLoginBycasInfo> call, Response<WeixinLoginBycasInfo> response) {
                        // Success needs HTTP 200, a body and isStatus() true. Anything else goes
                        // to initFail, carrying the server message, or the fixed fallback text
                        // when the body or its message is missing.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // A successful reply without data skips all storing but still goes on
                            // to getCreFlag.
                            if(response.body().getData() != null){
                                WeixinDataUtil.setDistributeSecretFlag(response.body().getData().getDistributeSecretFlag());
                                WeixinDataUtil.setDistributeFlag(response.body().getData().getDistributeFlag());
                                WeixinDataUtil.setLvFuncFlag(response.body().getData().getLvFuncFlag());

                                // isBigColumn becomes true if any of the user's own columns has
                                // the big column id; TextUtils.equals makes that comparison
                                // null-safe.
                                boolean isBigColumn = false;
                                List<String> privilegeList = new ArrayList<>();
                                List<MoldInfo> userList = new ArrayList<>();
                                List<String> columnIds = new ArrayList<>();
                                if(response.body().getData().getColumnList() != null && response.body().getData().getColumnList().size() > 0){
                                    for(WeixinLoginBycasInfo.DataBean.ColumnListBean column : response.body().getData().getColumnList()){
                                        if(TextUtils.equals(column.getId(), response.body().getData().getBigColumnId())){
                                            isBigColumn = true;
                                        }
                                        columnIds.add(column.getId());
                                        MoldInfo info = new MoldInfo();
                                        info.setId(column.getId());
                                        info.setName(column.getName());
                                        userList.add(info);
                                    }
                                }
                                // When isBigColumn holds and the full column list is non-empty,
                                // the full list replaces the user's own columns. Example: own
                                // columns A and B with big column id B and full list A, B, C store
                                // ids [A, B, C]. With big column id Z the stored ids stay [A, B].
                                // With an empty full list they also stay [A, B].
                                if(response.body().getData().getAllColumnList() != null && response.body().getData().getAllColumnList().size() > 0){
                                    if(isBigColumn){
                                        columnIds.clear();
                                        userList.clear();
                                    }
                                    for(WeixinLoginBycasInfo.DataBean.AllColumnListBean column : response.body().getData().getAllColumnList()){
                                        if(isBigColumn){
                                            columnIds.add(column.getId());
                                            MoldInfo info = new MoldInfo();
                                            info.setId(column.getId());
                                            info.setName(column.getName());
                                            userList.add(info);
                                        }
                                    }
                                }
                                // Only the id of each privilege entry is kept.
                                if(response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size()> 0){
                                    for(WeixinLoginBycasInfo.DataBean.PrivilegeListBean privilege:response.body().getData().getPrivilegeList()){
                                        privilegeList.add(privilege.getId());
                                    }
                                }
                                // The three values are written even when the lists are empty;
                                // column ids are stored as a JSON string such as ["A","B"].
                                WeixinDataUtil.setColumnJson(new Gson().toJson(columnIds));
                                WeixinDataUtil.setPrivilegeList(privilegeList);
                                WeixinDataUtil.setUserColumn(userList);
                            }
                            getCreFlag();
                        } else {
                            if (listener != null) {
                                listener.initFail((response.body() == null || TextUtils.isEmpty(response.body().getMsg())) ?
                                        "获取用户权限组信息失败" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeixinLoginBycasInfo> call, Throwable t) {
                        // Timeouts and connection errors report a fixed network message; any other
                        // throwable reports its own message, which Throwable allows to be null.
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
     * Reads the EDIT_CRE_CBBV_FLAG parameter from the stored URL plus "dyportalserver/" and checks
     * only the first entry. A value of "1" stores WuTong as true and any other value stores false.
     * A bad reply or empty data leaves the stored flag unchanged.
     */
    private void getCreFlag(){
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getUrl() + "dyportalserver/")
                .getParameter("EDIT_CRE_CBBV_FLAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        if(response.code() == 200 && response.body()!=null && response.body().isStatus()){
                            if(response.body().getData() != null && response.body().getData().size() != 0){
                                WeixinDataUtil.setWuTong(TextUtils.equals("1",response.body().getData().get(0).getParameterValue()));
                            }
                        }
                        // Runs on every response, good or bad, so one missing parameter never
                        // stops the chain.
                        getTimingDistribute();
                    }

                    @Override
                    public void onFailure(Call<GetParamInfo> call, Throwable t) {
                        getTimingDistribute();
                    }
                });
    }

    /**
     * Follows the same pattern as getCreFlag for TIMING_EDIT_DISTRIBUTE_FLAG, storing the
     * TimingDistribute flag, then calls getWebSocket on success and failure alike.
     */
    private void getTimingDistribute(){
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getUrl() + "dyportalserver/")
                .getParameter("TIMING_EDIT_DISTRIBUTE_FLAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        if(response.code() == 200 && response.body()!=null && response.body().isStatus()){
                            if(response.body().getData() != null && response.body().getData().size() != 0){
                                WeixinDataUtil.setTimingDistribute(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                            }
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
     * This is the last step. It stores the WebSocket flag from RABBITMQ_WEBSOCKET_FLAG, then, on
     * success or failure alike, sets the init flag and calls initSuccess, both only when a
     * listener is present.
     */
    private void getWebSocket(){
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getUrl() + "dyportalserver/")
                .getParameter("RABBITMQ_WEBSOCKET_FLAG")
                .enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        if(response.code() == 200 && response.body()!=null && response.body().isStatus()){
                            if(response.body().getData() != null && response.body().getData().size() != 0){
                                WeixinDataUtil.setWebSocket(TextUtils.equals("1",response.body().getData().get(0).getParameterValue()));
                            }
                        }
                        if(listener != null){
                            WeixinDataUtil.setInit(true);
                            listener.initSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetParamInfo> call, Throwable t) {
                        if(listener != null){
                            WeixinDataUtil.setInit(true);
                            listener.initSuccess();
                        }
                    }
                });
    }

    /**
     * initSuccess comes after the last parameter lookup, and initFail comes with a readable
     * message when login fails.
     */
    public interface GetWeixinInitListener{
        void initSuccess();
        void initFail(String failMsg);
    }
}
