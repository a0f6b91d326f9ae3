/*
 * Logs the user in, then caches lookup lists into TeleData through a chain of asynchronous
 * Retrofit calls, and reports the outcome to a GetTeleInitListener. Each callback starts the next
 * request, so the order is fixed: login, tags, own columns, news types, bill columns, board type,
 * news sources, news level, display setting. Only login can stop the chain with initFail. Every
 * later step moves on whether it succeeded or not, so initSuccess fires after the last call even
 * if some lists kept older cached values. queryUserInfoByToken resolves a user id from the stored
 * app id and team token, then calls dologin.
 */
package com.dy.vertiness.wennews.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.wennews.http.TeleApiInterf;
import com.dy.vertiness.wennews.main.info.AppverifyReq;
import com.dy.vertiness.wennews.main.info.BillColumnInfo;
import com.dy.vertiness.wennews.main.info.ColumnsInfo;
import com.dy.vertiness.wennews.main.info.LoginInfo;
import com.dy.vertiness.wennews.main.info.NewsTypeInfo;
import com.dy.vertiness.wennews.main.info.TagsInfo;
import com.dy.vertiness.wennews.main.info.UserInfo;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleInit {
    /**
     * Read in every callback to report the single outcome of a run. It may be null, and then each
     * report is skipped.
     */
    private GetTeleInitListener listener;

    public TeleInit(GetTeleInitListener initListener){
        this.listener = initListener;
    }


    /**
     * 初始化
     */
    public void init(){
        // Starts directly at login without the token lookup, so TeleData must already hold the
        // work number and the base URL.
        dologin();
    }

    /**
     * 根据 token 获取用户id
     */
    private void queryUserInfoByToken(){
        // The request is built only from values already saved in TeleData; empty strings are sent
        // if they were never set.
        AppverifyReq appverifyReq = new AppverifyReq();
        appverifyReq.setAppId(TeleData.getAppId());
        appverifyReq.setTeamToken(TeleData.getTeamToken());

        // This call goes to a fixed verify host instead of the stored base URL that the other
        // steps use.
        NetClient.getInstance().initLocationManager(TeleApiInterf.class, "http://verify.example/")
                .queryUserInfoByToken(appverifyReq).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // Three gates must all pass: HTTP 200, a non-null body, and the body's own status
                // flag. Anything else goes to the failure branch.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                    // Checks the nested response one level at a time, so missing data, an empty
                    // list or a null work number reports failure instead of throwing. Only the
                    // first entry of each list is used.
                    if(response.body().getData() == null || response.body().getData().size() == 0 ||
                            response.body().getData().get(0)==null ||
                            response.body().getData().get(0).getUserInfo() == null ||
                            response.body().getData().get(0).getUserInfo().getUserList() == null ||
                            response.body().getData().get(0).getUserInfo().getUserList().size() == 0 ||
                            response.body().getData().get(0).getUserInfo().getUserList().get(0).getWorkNo() == null){
                        if(listener != null){
                            listener.initFail("未获取到用户ID");
                        }
                    }else{
                        TeleData.setUserID(response.body().getData().get(0).getUserInfo().getUserList().get(0).getWorkNo());
                        // Login starts only after the user id has been saved, which keeps the two
                        // calls in sequence.
                        dologin();
                    }
                }else{
                    if(listener != null){
                        // Uses the server's description when there is one; a null body or an empty
                        // description falls back to a generic message.
                        listener.initFail(response.body() == null || TextUtils.isEmpty(response.body().getDescription())?"获取用户信息失败":response.body().getDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                // Timeouts and refused connections get a network-interruption message. Any other
                // throwable passes on its own message, which can be null.
                if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                    if(listener != null){
                        listener.initFail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if(listener != null){
                        listener.initFail(t.getMessage());
                    }
                }
            }
        });

    }

    /**
     * 登陆
     */
    private void dologin(){
        // The login body always carries userId from the stored work number, even an empty one.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", TeleData.getWorkNo());
        // bizGuid is added only when a non-empty value is stored, so the server never receives an
        // empty bizGuid.
        if (!TextUtils.isEmpty(TeleData.getBizGuid())) {
            map.put("bizGuid", TeleData.getBizGuid());
        }

        // "DLogin" is passed as the action name along with the parameter map.
        NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl())
                .dlogin("DLogin",map).enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                // Success needs HTTP 200, a body, and a body code of 0. A non-zero code counts as
                // failure even under HTTP 200.
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0){
                    TeleData.setDepartId(response.body().getDepartId());
                    TeleData.setDepartName(response.body().getDepartName());
                    TeleData.setName(response.body().getName());
                    // The login guid replaces the stored user id, and every lookup below sends
                    // that value.
                    TeleData.setUserID(response.body().getGuid());
                    // The lookup chain starts only after the login data is stored, because each
                    // lookup reads the user id back from TeleData.
                    getTag();
                }else{
                    if(listener != null){
                        // A failed login ends the run here: no lookups run and initSuccess is
                        // never called.
                        listener.initFail("获取登陆信息失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                // Same mapping as the token lookup: connection problems get a fixed message, and
                // other errors pass on their own message.
                if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                    if(listener != null){
                        listener.initFail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if(listener != null){
                        listener.initFail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取标签
     */
    private void getTag(){
        // First lookup. It and every step after it call the next step on every outcome, so none of
        // them can end the run early.
        NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl())
                .getTags("GetTags",TeleData.getUserID()).enqueue(new Callback<TagsInfo>() {
            @Override
            public void onResponse(Call<TagsInfo> call, Response<TagsInfo> response) {
                // The list is saved only when the body is usable and the tags string is non-null;
                // otherwise the previously cached tags stay.
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 && response.body().getTags() != null){
                    // split drops trailing empty strings. For example, "a;b;;c;" gives [a, b, "",
                    // c], an empty string gives one empty element, and ";;" gives a zero-length
                    // array, which saves an empty list.
                    String[] tagArray = response.body().getTags().split(";");
                    List<String> tagList = new ArrayList<>();
                    if(tagArray.length != 0){
                        tagList.addAll(Arrays.asList(tagArray));
                    }
                    TeleData.setTags(tagList);
                }

                // Runs whatever happened above, so a bad tags response never stops the chain.
                getColumn();
            }

            @Override
            public void onFailure(Call<TagsInfo> call, Throwable t) {
                // A network failure also advances, and the cached tags stay unchanged.
                getColumn();
            }
        });
    }

    /**
     * 获取自有栏目
     */
    private void getColumn(){
        NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl())
                .getOwncolumn("GetOwncolumn",TeleData.getUserID()).enqueue(new Callback<ColumnsInfo>() {
            @Override
            public void onResponse(Call<ColumnsInfo> call, Response<ColumnsInfo> response) {
                // The columns string is also read through getTags(); it uses the same split and
                // keep-old-on-failure rules as tags.
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 && response.body().getTags() != null){
                    String[] columnArray = response.body().getTags().split(";");
                    List<String> columnList = new ArrayList<>();
                    if(columnArray.length != 0){
                        columnList.addAll(Arrays.asList(columnArray));
                    }
                    TeleData.setColumns(columnList);
                }

                // Continues to news types regardless of the outcome here.
                getNewsTypes();
            }

            @Override
            public void onFailure(Call<ColumnsInfo> call, Throwable t) {
                getNewsTypes();
            }
        });
    }

    /**
     * 稿件类型
     */
    private void getNewsTypes(){
        NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl())
                .getNewstype("GetNewstype",TeleData.getUserID()).enqueue(new Callback<NewsTypeInfo>() {
            @Override
            public void onResponse(Call<NewsTypeInfo> call, Response<NewsTypeInfo> response) {
                // News types use the same parse, and the same rule that a rejected response leaves
                // the stored list untouched.
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 && response.body().getTags() != null){
                    String[] newstypeArray = response.body().getTags().split(";");
                    List<String> newsColumnList = new ArrayList<>();
                    if(newstypeArray.length != 0){
                        newsColumnList.addAll(Arrays.asList(newstypeArray));
                    }
                    TeleData.setNewsTypes(newsColumnList);
                }

                getBillColumn();
            }

            @Override
            public void onFailure(Call<NewsTypeInfo> call, Throwable t) {
                getBillColumn();
            }
        });
    }

    /**
     * 统计栏目
     */
    private void getBillColumn(){
        NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl())
                .getBillcolumn("GetBillcolumn",TeleData.getUserID()).enqueue(new Callback<BillColumnInfo>() {
            @Override
            public void onResponse(Call<BillColumnInfo> call, Response<BillColumnInfo> response) {
                // Bill columns likewise; success writes the list, anything else keeps the old one.
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 && response.body().getTags() != null){
                    String[] billColumnArray = response.body().getTags().split(";");
                    List<String> billColumnList = new ArrayList<>();
                    if(billColumnArray.length != 0){
                        billColumnList.addAll(Arrays.asList(billColumnArray));
                    }
                    TeleData.setBillColumns(billColumnList);
                }

                getBoradType();
            }

            @Override
            public void onFailure(Call<BillColumnInfo> call, Throwable t) {
                getBoradType();
            }
        });
    }

    /**
     * 获取报种类型
     */
    private void getBoradType(){

        // This step asks for a raw ResponseBody rather than a parsed object, and stores the body
        // text as it arrives.
        NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl())
                .getBroadType("GetBroadType",TeleData.getUserID()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // There is no body code check here: any HTTP 200 response with a body is accepted,
                // whatever its content.
                if(response.code() == 200 && response.body() != null){
                    try {
                        // string() reads the whole body. If reading throws an IOException, the old
                        // stored value stays and the chain still continues.
                        TeleData.setBoradType(response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Placed after the try block, so the chain continues on both the success and the
                // exception path.
                getNewsSource();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getNewsSource();
            }
        });

    }

    /**
     * 获取稿件来源
     */
    private void getNewsSource(){
        // Sources reuse TagsInfo as the response type and are split on ';' the same way as tags.
        NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl())
                .getNewsSource("GetNewsSource",TeleData.getUserID()).enqueue(new Callback<TagsInfo>() {
            @Override
            public void onResponse(Call<TagsInfo> call, Response<TagsInfo> response) {
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 && response.body().getTags() != null){
                    String[] newssourceArray = response.body().getTags().split(";");
                    List<String> newssourceList = new ArrayList<>();
                    if(newssourceArray.length != 0){
                        newssourceList.addAll(Arrays.asList(newssourceArray));
                    }
                    TeleData.setNewsSources(newssourceList);
                }

                getNewsLevel();
            }

            @Override
            public void onFailure(Call<TagsInfo> call, Throwable t) {
                getNewsLevel();
            }
        });
    }

    /**
     * 获取稿件等级
     */
    private void getNewsLevel(){
        NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl())
                .getNewsLevel("GetNewsLevel",TeleData.getUserID()).enqueue(new Callback<TagsInfo>() {
            @Override
            public void onResponse(Call<TagsInfo> call, Response<TagsInfo> response) {
                // News levels follow the same success gate and split rule before they are stored.
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 && response.body().getTags() != null){
                    String[] newslevelArray = response.body().getTags().split(";");
                    List<String> newslevelList = new ArrayList<>();
                    if(newslevelArray.length != 0){
                        newslevelList.addAll(Arrays.asList(newslevelArray));
                    }
                    TeleData.setNewsLevel(newslevelList);
                }

                // Continues to the final step, display setting, on every outcome.
                getDisplaySetting();
            }

            @Override
            public void onFailure(Call<TagsInfo> call, Throwable t) {
                getDisplaySetting();
            }
        });
    }

    /**
     * 获取排版设置
     */
    private void getDisplaySetting(){
        // Last step of the chain; both of its callbacks end the run.
        NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl())
                .getDisplaySetting("GetDisplaySetting",TeleData.getUserID()).enqueue(new Callback<TagsInfo>() {
            @Override
            public void onResponse(Call<TagsInfo> call, Response<TagsInfo> response) {
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 && response.body().getTags() != null){
                    // Stored as the unsplit string, unlike the list steps.
                    TeleData.setDisplaySetting(response.body().getTags());
                }

                // Success is reported whatever this last call returned, so initSuccess means the
                // login worked, not that every list was refreshed.
                if(listener != null){
                    listener.initSuccess();
                }
            }

            @Override
            public void onFailure(Call<TagsInfo> call, Throwable t) {
                // A failed final call still reports success, which keeps the outcome tied to login
                // alone.
                if(listener != null){
                    listener.initSuccess();
                }
            }
        });
    }



    /**
     * Within a run started by init, each path through the callbacks ends in at most one call to
     * this listener: initFail at login, or initSuccess after the last lookup.
     */
    public interface GetTeleInitListener{
        /**
         * 初始化成功
         */
        void initSuccess();

        /**
         * 初始化失败
         * @param msg
         */
        void initFail(String msg);
    }

}
