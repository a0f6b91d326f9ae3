/*
 * Runs manuscript and bill operations as asynchronous Retrofit calls: clearing, restoring, logical
 * and physical deletion, copying, submission, issuing, audit, revoke and lock changes. Every
 * public method obtains the API proxy from NetClient with BroadcastsApiInterf, a new
 * VertinessHeader2 and the base URL from BroadcastsDataUtil, then calls one endpoint and enqueues
 * it. All callbacks except the lock ones follow one rule. An HTTP 200 with a body whose isStatus()
 * is true goes to listener.success, any other reply goes to listener.fail, and transport errors
 * become a network-interrupted message. Every call shares the single listener field and reports
 * through it only as a message string.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsOperateApi {

    /**
     * Receives the result of every call made through this instance. It is assigned only in the
     * constructor and may be null; each callback checks it, so with a null listener the outcome is
     * dropped silently.
     */
    private BasicListener listener;

    /**
     * All operations started on this instance report to this one listener. If the instance is
     * shared across operations, only the message text can tell the listener which request has
     * finished.
     */
    public BroadcastsOperateApi(BasicListener listener) {
        this.listener = listener;
    }

    /**
     * 清空稿纸回收站
     */
    public void clearManuscriptRecycle(int type){
        // The proxy is rebuilt on every call with a fresh header object and the value getBaseUrl()
        // returns at that moment. The type argument is forwarded unchanged. enqueue returns at
        // once, and the outcome arrives later through the callback below.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .clearManuscriptRecycle(type)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // Success needs three things: exactly HTTP 200, so another 2xx such as 204
                        // takes the failure branch; a non-null body; and isStatus() true. The null
                        // check runs before isStatus() and getMsg() are called, so neither is ever
                        // called on a missing body.
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                // The server's message is preferred. TextUtils.isEmpty treats null
                                // and "" alike, so a body with no msg or an empty msg reports the
                                // fixed clear-success text.
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"清空成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                // This branch covers non-200 codes, a missing body, and isStatus()
                                // false. For a non-2xx reply Retrofit leaves body() null and does
                                // not read the error body, so the fixed failure text is used.
                                // Example: a 200 with status false and msg "no permission" reports
                                // "no permission", while a 500 reports the default text.
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"清空失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // onFailure means no usable HTTP reply was received. A socket timeout or a
                        // refused or failed connection is shown as the fixed network message. Any
                        // other throwable, such as a body conversion error, is passed on with its
                        // own message.
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                // Some throwables have no message, and in that case fail receives
                                // null.
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Works like clearManuscriptRecycle but calls the bill endpoint, which takes no arguments. It
     * reports the same clear success and failure defaults, so the listener text alone does not
     * show which recycle bin was cleared.
     */
    public void clearBillRecycle(){
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .clearBillRecycle()
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"清空成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"清空失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 复制稿纸到栏目
     * guids 文章集合
     * columnIds 栏目
     */
    public void copyManuscriptBatch(String guids,String columnIds){
        // Both strings are forwarded exactly as given. This method does no joining or JSON
        // encoding, unlike batch, so the caller must build them in their final form.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .copyManuscriptBatch(guids, columnIds)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                // Only the default wording differs from the other handlers. The
                                // branch logic is copied into every method, so any change to the
                                // success rule or the fallback text has to be made in each copy.
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"复制成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                // When the body is present but status is false, the server's msg
                                // wins over the copy-failure default. The default is used only
                                // when the body is missing or msg is empty.
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"复制失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // The network mapping does not distinguish timeout from connection
                        // refusal. Both produce the same user-facing text, and the original
                        // exception is not passed on.
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 从回收站还原稿纸
     */
    public void restoreManuscript(String guid){
        // The guid is forwarded with no null or empty check, unlike lockOrUnlock, so validation is
        // left to the caller and the server.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .restoreManuscript(guid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                // A successful restore reports the server message or the
                                // restore-success default. The listener is not given the guid, so
                                // it must remember which item it asked to restore.
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"还原成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"还原失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 逻辑删除稿纸
     */
    public void deleteManuscript(String guid){
        // Calls the logical-delete endpoint with the guid unchecked. The handler below uses the
        // generic delete defaults.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .deleteManuscript(guid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"删除成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                // The failure text comes from the body when one exists. A
                                // body-less error reply, such as a 404, falls back to the
                                // delete-failure default.
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"删除失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 物理删除回收站稿纸
     */
    public void deleteManuscriptReal(String guid){
        // This physical delete shares its success and failure defaults with deleteManuscript. When
        // the server sends no msg, the listener cannot tell the two delete kinds apart by text.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .deleteManuscriptReal(guid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                // The same three-part success test applies. An HTTP 200 whose body
                                // has status false still goes to fail, even though the request
                                // reached the server.
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"删除成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"删除失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * 从回收站恢复录播单
     */
    public void restoreBill(String billId){
        // Forwards billId unchanged to the bill-restore endpoint. Its defaults use the recover
        // wording rather than the restore wording of restoreManuscript.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .restoreBill(billId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                // The server message takes priority. The recover-success default
                                // appears only when msg is null or empty.
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"恢复成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"恢复失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 物理删除录播单
     */
    public void deleteBillPhyscial(String billId){
        // Calls the physical bill-delete endpoint, keeping the method name's spelling as it is on
        // BroadcastsApiInterf. The arguments and result handling match deleteBillLogical, which
        // differs only in the endpoint it calls.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .deleteBillPhyscial(billId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"删除成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                // Falls back to the delete-failure default for a missing body or
                                // an empty msg. Otherwise the server's msg is reported.
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"删除失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 逻辑删除录播单
     */
    public void deleteBillLogical(String billId){
        // Calls the logical bill-delete endpoint with billId unchecked. Success and failure
        // reporting follow the shared three-part rule.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .deleteBillLogical(billId)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"删除成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"删除失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // A SocketTimeoutException or ConnectException gives the fixed network
                        // text. Any other exception's message is passed through as it is.
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 修改锁单状态
     * @param lock 是否加锁
     */
    public void lockOrUnlock(String guid, boolean lock){
        // Only null is rejected here, so an empty guid still sends a request. The early return
        // does not notify the listener.
        if(guid==null){
            return;
        }
        // Calls the two-argument lockOrUnlockManuscript with the lock flag. Neither callback
        // reports to the listener, so callers get no confirmation that the lock state changed.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(guid, lock)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                    }
                });
    }


    /**
     * Overload keyed by a column system id, with an extra edit flag. TextUtils.isEmpty rejects
     * both null and empty ids before any request is built, which is stricter than the guid
     * overload.
     */
    public void lockOrUnlock(String columnSystemId, boolean lock, boolean edit){
        if(TextUtils.isEmpty(columnSystemId)){
            return;
        }
        // Passes lock and edit to the three-argument endpoint variant. Like the other overload, it
        // enqueues the call and never calls the listener.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(columnSystemId, lock,edit)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                    }
                });
    }

    /**
     * 提交
     */
    public void submit(List<String> targetSystemIds, String editorId, String editorName, String mainGuid){
        // The parameters go into a HashMap, so key order is not kept, and the map is handed whole
        // to submitManuscript.
        Map<String,Object> param = new HashMap<>();
        // The id list is sent as one JSON string rather than repeated values. For example,
        // ["s1","s2"] becomes the text ["s1","s2"], and an empty list becomes [].
        param.put("targetSystemIds",new Gson().toJson(targetSystemIds));
        // When editorId is null or empty, both auditor keys are still sent but as empty strings,
        // and editorName is ignored. So censorAuditor is filled only when an editor id is present.
        if (! TextUtils.isEmpty(editorId)){
            param.put("censorAuditorId",editorId);
            param.put("censorAuditor",editorName);
        }else{
            param.put("censorAuditorId","");
            param.put("censorAuditor","");
        }
        // mainGuid is stored without a check, and HashMap accepts a null value here.
        param.put("mainGuid",mainGuid);
        // The organisation code is read from BizInfos at the moment of each submit, not cached on
        // this instance.
        param.put("orgCode", BizInfos.getOrgCode());
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .submitManuscript(param)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                // Submission success reports the server msg or the submit-success
                                // default. The parameters are not echoed back to the listener.
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"提交成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"提交失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 签发   guids 稿纸guid集合   systemIds 栏目systemId集合
     */
    public void batch(List<String> guids, List<String> systemIds){
        // One Gson instance encodes both lists to JSON array strings. For example, guids
        // ["g1","g2"] becomes ["g1","g2"] as text, and each string is passed as a separate
        // argument to batchDistribute.
        Gson gson = new Gson();
        String guidStr = gson.toJson(guids);
        String systemIdStr = gson.toJson(systemIds);
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .batchDistribute(guidStr, systemIdStr)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                // Uses the shared success rule with the issue-success default
                                // text.
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"签发成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"签发失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 审核
     */
    public void audit(String ID, int state, String sM,String nominatorId,String nominator){
        // Builds the audit parameters. state is stored boxed as an Integer under censorResultType.
        // Unlike submit, the nominator fields are not checked for empty values and are stored
        // exactly as passed.
        Map<String,Object> param = new HashMap<>();
        param.put("mainGuid",ID);
        param.put("censorResultType",state);
        param.put("censorOpinion",sM);
        param.put("nominatorId",nominatorId);
        param.put("nominator",nominator);
        // orgCode is added last, read from BizInfos at the time of the call, as in submit.
        param.put("orgCode", BizInfos.getOrgCode());
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .auditManuscript(param)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                // Reports the server msg or the audit-success default. The chosen
                                // state is not repeated in the message.
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"审核成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"审核失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 撤回稿纸
     */
    public void revokeManuscriptMain(String ID){
        // Forwards the id unchanged to the revoke endpoint, with no null or empty check.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .revokeManuscriptMain(ID)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if(listener!=null){
                                listener.success((TextUtils.isEmpty(response.body().getMsg())?"撤回成功！":response.body().getMsg()));
                            }
                        }else{
                            if(listener!=null){
                                // A missing body or an empty msg yields the revoke-failure
                                // default. Otherwise the server's msg is shown.
                                listener.fail(response.body()==null|| TextUtils.isEmpty(response.body().getMsg())?"撤回失败！":response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if(t instanceof SocketTimeoutException||t instanceof ConnectException){
                            if(listener!=null){
                                listener.fail("网络中断,请检查您的网络状态");
                            }
                        }else{
                            if(listener!=null){
                                // This is the same pass-through of the throwable's message used by
                                // every handler above.
                                listener.fail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
