/*
 * Wraps three requests for the censor workflow: looking up a user's privilege ids, fetching the
 * rule list for a module and column, and creating a censor task. The class holds no state. Each
 * method builds an ApiInterface for its url, enqueues one call, and reports through the listener
 * passed to that call. That listener may be null, since every callback checks it before use. The
 * three nested interfaces define the success and failure shapes of each request.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.model.GenerateCensorTaskParam;
import com.alnelix.dysourcedata.sourcedata.model.GenerateCensorTaskResp;
import com.alnelix.dysourcedata.sourcedata.model.GetPrivilegeByUserIdInfo;
import com.alnelix.dysourcedata.sourcedata.model.RuleItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenerateCensorTaskApi {


    public void getPrivilegeByUserId(String url, String navigation,String userId, String columncode, String tenantId, final GetPrivilegeListener mListener){
        ApiInterface mApi = NetClient
                .getInstance()
                .initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);
        // The last argument is true only when navigation is exactly "1"; any other value, null
        // included, sends false.
        mApi.getPrivilegeByUserId(userId,tenantId,columncode,navigation,"1".equals(navigation)).enqueue(new Callback<GetPrivilegeByUserIdInfo>() {
            @Override
            public void onResponse(Call<GetPrivilegeByUserIdInfo> call, Response<GetPrivilegeByUserIdInfo> response) {
                // This needs status 200 and a body. A missing item list also counts as failure,
                // while an empty list succeeds with an empty privilege list.
                if (response.code() == 200 && response.body() != null){
                    if (response.body().getItemList() != null){
                        List<String> privilegeList = new ArrayList<>();
                        if (response.body().getItemList() != null && response.body().getItemList().size() != 0){
                            // Keeps one privilege id per item, in the order the server returned
                            // them, duplicates included.
                            for (GetPrivilegeByUserIdInfo.PrivilegeItem item : response.body().getItemList()){
                                privilegeList.add(item.getPrivilegeid());
                            }
                        }
                        if (mListener != null){
                            mListener.success(privilegeList);
                        }
                    }else {
                        if (mListener != null){
                            // The same fixed message is sent on every failure path of this
                            // request, so the listener cannot tell them apart.
                            mListener.fail("获取权限失败");
                        }
                    }
                }else{
                    if (mListener != null){
                        mListener.fail("获取权限失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<GetPrivilegeByUserIdInfo> call, Throwable t) {
                if (mListener != null){
                    mListener.fail("获取权限失败");
                }
            }
        });
    }


    /**
     * 获取规则列表
     * @param url
     * @param moduleId
     * @param columnCode
     */
    public void getCensorRuleList(String url, String moduleId, String columnCode,final GetRuleListListener mListener){
        ApiInterface mApi = NetClient
                .getInstance()
                .initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);
        mApi.getCensorRuleList(moduleId,columnCode).enqueue(new Callback<RuleItem>() {
            @Override
            public void onResponse(Call<RuleItem> call, Response<RuleItem> response) {
                // Unlike the privilege request, any 2xx status is accepted here. The body's own
                // success flag then decides between success and fail.
                if (response.isSuccessful() && response.body() != null){
                    RuleItem item = response.body();
                    if (item.isSuccess()){
                        if (mListener != null){
                            mListener.success(item);
                        }
                    }else{
                        if (mListener != null){
                            // response.message() is the HTTP status reason phrase, not text taken
                            // from the body.
                            mListener.fail(response.message());
                        }
                    }
                }else {
                    if (mListener != null){
                        mListener.fail("获取审核规则失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<RuleItem> call, Throwable t) {
                if (mListener != null){
                    mListener.fail("获取审核规则失败");
                }
            }
        });
    }

    /**
     * 生成审核任务
     * @param url
     * @param columnCode 栏目编码
     * @param columnName 栏目名称
     * @param ruleCode 规则编码
     */
    public void generateCensorTask(String url, String columnCode, String columnName, RuleItem.Item item, String ruleCode, final GenerateCensorTaskListener mListener){
        ApiInterface mApi = NetClient
                .getInstance()
                .initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);
        // item must not be null, because its getters are called before the request is built. The
        // parameter takes item's column code, column name and rule code first, then ruleCode,
        // columnCode and columnName, so any change must keep this order in step with the
        // constructor.
        mApi.generateCensorTask(new GenerateCensorTaskParam(item.getColumncode(), item.getColumnname(), item.getRulecode(), ruleCode, columnCode, columnName))
                .enqueue(new Callback<GenerateCensorTaskResp>() {
                    @Override
                    public void onResponse(Call<GenerateCensorTaskResp> call, Response<GenerateCensorTaskResp> response) {
                        // As with the rule list, this needs a 2xx status with a body, and the
                        // body's success flag decides the outcome. The listener gets no detail on
                        // failure.
                        if (response.isSuccessful() && response.body() != null){
                            GenerateCensorTaskResp resp = response.body();
                            if (resp.isSuccess()){
                                if (mListener != null){
                                    mListener.success();
                                }
                            }else{
                                if (mListener != null){
                                    mListener.fail();
                                }
                            }
                        }else {
                            if (mListener != null){
                                mListener.fail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GenerateCensorTaskResp> call, Throwable t) {
                        if (mListener != null){
                            mListener.fail();
                        }
                    }
                });
    }

    /**
     * Result of getCensorRuleList: the whole RuleItem on success, or a message on failure.
     */
    public interface GetRuleListListener{
        void success(RuleItem ruleItem);
        void fail(String msg);
    }

    /**
     * Result of getPrivilegeByUserId: the list of privilege ids on success, or a message on
     * failure.
     */
    public interface GetPrivilegeListener{
        void success(List<String> privilegeList);
        void fail(String msg);
    }
    /**
     * Result of generateCensorTask, which carries no data either way.
     */
    public interface GenerateCensorTaskListener{
        void success();
        void fail();
    }
}
