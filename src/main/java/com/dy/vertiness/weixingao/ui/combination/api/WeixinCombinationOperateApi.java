/*
 * Sends Weixin combination article operations to the server and reports each outcome to one
 * BasicListener as a message string. Each public method builds a Retrofit service from
 * WeixinApiInterf with a new VertinessHeader2 and the base URL from WeixinDataUtil, calls one
 * endpoint and enqueues it, so the method returns before the result is known. Every callback
 * follows the same rules: a successful result goes to success, a rejected reply or a transport
 * error goes to fail, and a null listener drops the result. Calls do not depend on each other's
 * order, and no state is kept besides the listener.
 */
package com.dy.vertiness.weixingao.ui.combination.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationAddReq;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinSaveCombinationReq;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信组合图文操作
 */
public class WeixinCombinationOperateApi {
    /**
     * Receives the outcome of every request started through this instance; Retrofit invokes either
     * onResponse or onFailure for an enqueued call, so each request reaches the listener through
     * one success or one fail call.
     */
    private BasicListener listener;

    /**
     * The listener may be null; every callback checks it before use, so a null listener makes the
     * requests run with their results ignored.
     */
    public WeixinCombinationOperateApi(BasicListener listener) {
        this.listener = listener;
    }

    /**
     * 新增组合图文
     *
     * @param req
     */
    public void add(WeixinCombinationAddReq req) {
        // A new service proxy is built on each call rather than cached, so a change in the base
        // URL returned by WeixinDataUtil takes effect on the next request.
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WeixinApiInterf.class,
                new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).addRelation(req);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success needs all three checks: HTTP code exactly 200 (a 201 or 204 goes to
                // fail), a non-null body, and the body's status flag true; for example a 200 reply
                // whose status is false is reported through fail.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        // The server's message is preferred; a null or empty msg falls back to the
                        // fixed success text, so the listener never gets an empty string here.
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() :
                                "新增微信组合图文子稿件成功！");
                    }
                } else {
                    if (listener != null) {
                        // The body null check covers non-2xx replies, for which Retrofit leaves
                        // body() null and keeps the payload in errorBody(); e.g. a 500 reply
                        // yields the fixed failure text, while a 200 reply with status false and
                        // msg set yields the server's msg.
                        listener.fail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ?
                                response.body().getMsg() : "新增微信组合图文子稿件失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Timeouts and refused or failed connections are both reported as a network
                // interruption; any other throwable, such as a parsing error, is handed on through
                // its own message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        // getMessage() is passed as is, so fail can receive null when the
                        // throwable carries no message.
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }


    /**
     * 取消引用组合图文件
     *
     * @param combinationId
     * @param relationId
     */
    public void unQuoteRelation(String combinationId, String relationId) {
        // Both ids are forwarded unchanged to the unQuoteRelation endpoint; no check is made here
        // for null or empty ids.
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WeixinApiInterf.class,
                new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).unQuoteRelation(combinationId, relationId);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Same success rule as in add: HTTP 200, a body, and status true.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() :
                                "取消引用组合图文子稿件件成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ?
                                response.body().getMsg() : "取消引用组合图文子稿件件失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Same transport-error mapping as in add, with the same fixed network text.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }


    /**
     * 新增编辑-提交子稿件、主稿件
     */
    public void submitConbination(Map<String, Object> map){
        // The map is sent as given, so its keys and values must already be in the form the
        // endpoint expects; this class adds or checks nothing.
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WeixinApiInterf.class,  new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).submitConbination(map);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        // From here on the default texts are the generic "操作成功！" and "操作失败！", so
                        // when the server sends no msg the listener cannot tell which operation
                        // the text belongs to.
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ?
                                response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });

    }

    /**
     * 发起审核子稿、主稿件
     */
    public void auditConbination(Map<String, Object> map){
        // Same flow as submitConbination, with the map sent to the auditConbination endpoint
        // instead.
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WeixinApiInterf.class,  new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).auditConbination(map);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        // A reply that is not HTTP 200, has no body, or has status false ends up
                        // here, and the server's msg is used only when the body exists and msg is
                        // non-empty.
                        listener.fail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ?
                                response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 保存微信组合
     */
    public void saveOrUpdateWechatCombination(WeixinSaveCombinationReq req){
        // WeixinCombinationSaveApi calls this interface method name with a
        // WeixinCombinationSaveReq, and this class calls it with a WeixinSaveCombinationReq; the
        // result handling is the same apart from the listener methods and default texts.
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WeixinApiInterf.class,  new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).saveOrUpdateWechatCombination(req);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ?
                                response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 删除-恢复主稿件
     */
    public void deleteOrRestoreCombination(String combinationId, int status){
        // The int status is forwarded unchanged; whether the combination is deleted or restored is
        // chosen only by this value, which this class does not check.
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WeixinApiInterf.class,  new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).deleteOrRestoreCombination(combinationId, status);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // The server's status flag decides the outcome even when HTTP succeeds, so a 200
                // reply with status false is still reported as a failure.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ?
                                response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 从后台删除-微信组合图文
     */
    public void deleteWechatCombinationReal(String combinationId){
        // Only the combination id is sent; the result is reported in the same way as
        // deleteOrRestoreCombination.
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WeixinApiInterf.class,  new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).deleteWechatCombinationReal(combinationId);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    if (listener != null) {
                        listener.fail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ?
                                response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 微信定时发送操作
     */
    public void operatorNewTargetTimer(List<OperatorNewTargetTimerReq> req){
        // The whole list is sent in one request, so the listener gets one outcome for all entries,
        // not one per entry; an empty list is still sent.
        Call<BaseResultInfo> call = NetClient.getInstance().initLocationManager(WeixinApiInterf.class,  new VertinessHeader2(), WeixinDataUtil.getBaseUrl()).operatorNewTargetTimer(req);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功！");
                    }
                } else {
                    // The listener gets no data beyond the message text, so callers that need
                    // fresh state must load it again after success.
                    if (listener != null) {
                        listener.fail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ?
                                response.body().getMsg() : "操作失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Connection and timeout errors give the fixed network text; other failures pass
                // the throwable's message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.fail(t.getMessage());
                    }
                }
            }
        });
    }

}
