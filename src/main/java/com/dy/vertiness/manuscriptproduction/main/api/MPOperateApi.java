/*
 * Sends single-manuscript operations and cross-service copies, and reports each result as a
 * message string to the one BasicListener passed to the constructor. Delete, restore and real
 * delete go through MPHttpInterf at MPDataUtil.getBaseUrl(). Each of the five copy methods goes to
 * its own service interface, whose base URL is MPDataUtil.getUrl() followed by a fixed path
 * segment. Every call is enqueued asynchronously and returns at once. Both outcomes prefer the
 * server's msg and fall back to a fixed text when it is empty or missing, while transport errors
 * map to a network text or to the exception's own message.
 */
package com.dy.vertiness.manuscriptproduction.main.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.manuscriptproduction.http.MPHttpInterf;
import com.dy.vertiness.manuscriptproduction.main.info.MPManuscriptListInfo;
import com.dy.vertiness.manuscriptproduction.util.MPDataUtil;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MPOperateApi {
    /**
     * deleteManuscript, restoreManuscript and deleteManuscriptReal call this with no null check,
     * so they need a non-null listener. The copy methods check it first and simply report nothing
     * when it is null.
     */
    private BasicListener mListener;
    public  MPOperateApi(BasicListener listener){
            this.mListener=listener;
    }

    /**
     * Hands the id string to the deleteManuscript endpoint and reports through success or fail;
     * the next two methods follow the same steps with a different endpoint.
     */
    public void deleteManuscript(String manuscriptId) {
        // The caller passes the guids as a JSON array, e.g. ["m1"], sent as given. The response is
        // typed as the list info, but only its status and message are read.
        NetClient.getInstance().initLocationManager(MPHttpInterf.class, new VertinessHeader2(), MPDataUtil.getBaseUrl())
                .deleteManuscript(manuscriptId).enqueue(new Callback<MPManuscriptListInfo>() {
            @Override
            public void onResponse(Call<MPManuscriptListInfo> call, Response<MPManuscriptListInfo> response) {
                // Success needs HTTP 200, a non-null body and status true. The text passed on is
                // the body's msg if non-empty, otherwise 操作成功; for example, a 200 with status true
                // and msg "" reports 操作成功.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    mListener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功");
                } else {
                    // Covers both a non-200 code and a 200 with status false. The body is
                    // null-checked first because Retrofit gives no parsed body for a non-2xx
                    // reply, and reading getMsg() would then throw. With no body or an empty msg,
                    // the text is 操作失败.
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败");
                }
            }

            @Override
            public void onFailure(Call<MPManuscriptListInfo> call, Throwable t) {
                // Timeouts and refused connections report the same fixed text. ConnectException
                // needs its own branch because it is not a subclass of SocketTimeoutException.
                if (t instanceof SocketTimeoutException) {
                    // 链接超时，当前网络有问题
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                } else {
                    // Any other throwable passes on its own message, which can be null when the
                    // exception was created without one.
                    mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Same steps as deleteManuscript, against the restoreManuscript endpoint, with the same
     * fallback texts and error mapping.
     */
    public void restoreManuscript(String manuscriptId) {
        NetClient.getInstance().initLocationManager(MPHttpInterf.class, new VertinessHeader2(), MPDataUtil.getBaseUrl())
                .restoreManuscript(manuscriptId).enqueue(new Callback<MPManuscriptListInfo>() {
            @Override
            public void onResponse(Call<MPManuscriptListInfo> call, Response<MPManuscriptListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    mListener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功");
                } else {
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败");
                }
            }

            @Override
            public void onFailure(Call<MPManuscriptListInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    // 链接超时，当前网络有问题
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                } else {
                    mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * Same steps again, against the deleteManuscriptReal endpoint; only the endpoint differs from
     * the two methods above.
     */
    public void deleteManuscriptReal(String manuscriptId) {
        NetClient.getInstance().initLocationManager(MPHttpInterf.class, new VertinessHeader2(), MPDataUtil.getBaseUrl())
                .deleteManuscriptReal(manuscriptId).enqueue(new Callback<MPManuscriptListInfo>() {
            @Override
            public void onResponse(Call<MPManuscriptListInfo> call, Response<MPManuscriptListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    mListener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作成功");
                } else {
                    mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败");
                }
            }

            @Override
            public void onFailure(Call<MPManuscriptListInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    // 链接超时，当前网络有问题
                    mListener.fail("网络连接失败");
                } else if (t instanceof ConnectException) {
                    mListener.fail("网络连接失败");
                } else {
                    mListener.fail(t.getMessage());
                }
            }
        });
    }

    /**
     * 以通稿的方式复制稿件
     *
     * @param targetId 目标稿件ID
     * @param sourceId 源稿件ID
     */
    public void formTonggaoCopyManuscriptBatch(String targetId, String sourceId) {
        // The base URL is MPDataUtil.getUrl() plus "dyreleaseserver/" by plain string
        // concatenation, so no separator is inserted between the two parts. The ids go to
        // copyManuscriptBatch as target first, then source, and swapping the arguments would copy
        // in the opposite direction. The response type is BaseResultInfo, unlike the
        // MPManuscriptListInfo used by the operations above.
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), MPDataUtil.getUrl() + "dyreleaseserver/").copyManuscriptBatch(targetId, sourceId).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Same three-part success rule as the operations above. Each listener call here is
                // guarded by a null check, so with no listener the result is dropped silently. The
                // fallbacks are 复制成功！ and 复制失败！.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (mListener != null) {
                        mListener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "复制成功！");
                    }
                } else {
                    if (mListener != null) {
                        // As in the operations, body() is null-checked before getMsg() because a
                        // non-2xx reply has no parsed body.
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "复制失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Both timeout and connect failures report 网络中断,请检查您的网络状态. This text differs from
                // the 网络连接失败 used by delete and restore, so a screen that matches on the text must
                // handle both.
                if (t instanceof SocketTimeoutException) {
                    // 链接超时，当前网络有问题
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                } else if (t instanceof ConnectException) {
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (mListener != null) {
                        // Unknown errors forward the throwable's message unchanged, which may be
                        // null.
                        mListener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 以网页稿的方式复制稿件
     *
     * @param targetId 目标稿件ID
     * @param sourceId 源稿件ID
     */
    public void formWangyeCopyManuscriptBatch(String targetId, String sourceId) {
        // Same flow as the copy through TonggaoApiInterf, but through WangyeApiInterf at getUrl()
        // plus "dywebpageserver/", with the same fallbacks and null guards.
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), MPDataUtil.getUrl() + "dywebpageserver/").copyManuscriptBatch(targetId, sourceId).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (mListener != null) {
                        mListener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "复制成功！");
                    }
                } else {
                    if (mListener != null) {
                        // Same fallback rule: the body's non-empty msg, otherwise 复制失败！.
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "复制失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    // 链接超时，当前网络有问题
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                } else if (t instanceof ConnectException) {
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (mListener != null) {
                        mListener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 以微博稿的方式复制稿件
     *
     * @param targetId 目标稿件ID
     * @param sourceId 源稿件ID
     */
    public void formWeiboCopyManuscriptBatch(String targetId, String sourceId) {
        // Same flow through WeiboApiInterf at getUrl() plus "dymicroblogserver/"; the ids keep the
        // target-then-source order.
        NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), MPDataUtil.getUrl() + "dymicroblogserver/").copyManuscriptBatch(targetId, sourceId).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (mListener != null) {
                        mListener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "复制成功！");
                    }
                } else {
                    if (mListener != null) {
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "复制失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Timeout and connect failures share the copy methods' network text, as in the
                // other copy methods.
                if (t instanceof SocketTimeoutException) {
                    // 链接超时，当前网络有问题
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                } else if (t instanceof ConnectException) {
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (mListener != null) {
                        mListener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 以微信稿的方式复制稿件
     *
     * @param targetId 目标稿件ID
     * @param sourceId 源稿件ID
     */
    public void formWeixinCopyManuscriptBatch(String targetId, String sourceId) {
        // Same flow through WeixinApiInterf at getUrl() plus "dywechatserver/", with the same
        // success rule and texts.
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), MPDataUtil.getUrl() + "dywechatserver/").copyManuscriptBatch(targetId, sourceId).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (mListener != null) {
                        mListener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "复制成功！");
                    }
                } else {
                    if (mListener != null) {
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "复制失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Same error mapping as the other copies; only the service interface and base URL
                // differ.
                if (t instanceof SocketTimeoutException) {
                    // 链接超时，当前网络有问题
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                } else if (t instanceof ConnectException) {
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (mListener != null) {
                        mListener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 以抖音稿的方式复制稿件
     *
     * @param targetId 目标稿件ID
     * @param sourceId 源稿件ID
     */
    public void formDouyinCopyManuscriptBatch(String targetId, String sourceId) {
        // Same flow through DouYinHttpInterf at getUrl() plus "dydouyinserver/". Unlike the other
        // four copy methods, this interface's method is copyMicroblogToMicroblogBatch rather than
        // copyManuscriptBatch, and the ids still go target first.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), MPDataUtil.getUrl() + "dydouyinserver/").copyMicroblogToMicroblogBatch(targetId, sourceId).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // A 200 with status true reports the body's msg, or 复制成功！ when that msg is empty.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (mListener != null) {
                        mListener.success(!TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "复制成功！");
                    }
                } else {
                    if (mListener != null) {
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "复制失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    // 链接超时，当前网络有问题
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                } else if (t instanceof ConnectException) {
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (mListener != null) {
                        // Any other failure forwards the throwable's message as it is, possibly
                        // null, and only when a listener is set.
                        mListener.fail(t.getMessage());
                    }
                }
            }
        });
    }
}
