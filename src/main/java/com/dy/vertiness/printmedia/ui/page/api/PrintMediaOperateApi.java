/*
 * Sends four page actions (sign, unsign, delete annotation and add annotation) to the server at a
 * given address and reports each outcome to one shared listener as a success or failure message.
 * Each method builds the service for the address, enqueues its call and returns at once, and the
 * result arrives later through the callback. All four share one rule: success needs HTTP 200, a
 * body and body code 0 and then uses the server's message or a default text, while any other
 * response reports the server's message if present or a default failure text.
 */
package com.dy.vertiness.printmedia.ui.page.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.printmedia.http.PrintMediaHttpInterf;
import com.dy.vertiness.printmedia.main.info.PrintMediaOperateInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintMediaOperateApi {
    private BasicListener mListener;

    /**
     * The listener may be null; every callback checks it, so actions can be sent with no one
     * receiving the result.
     */
    public PrintMediaOperateApi(BasicListener listener) {
        mListener = listener;
    }

    /**
     * 签发
     */
    public void sign(Map<String, Object> map, String ip) {
        // A service for the given address is obtained from NetClient on each call.
        PrintMediaHttpInterf andoridHttpInterf = NetClient.getInstance().initLocationManager(PrintMediaHttpInterf.class, ip);
        Call<PrintMediaOperateInfo> call = andoridHttpInterf.sign(map);
        call.enqueue(new Callback<PrintMediaOperateInfo>() {
            @Override
            public void onResponse(Call<PrintMediaOperateInfo> call, Response<PrintMediaOperateInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    if (mListener != null) {
                        // An empty or missing server message falls back to the default success
                        // text.
                        mListener.success(!TextUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : "签发成功！");
                    }
                } else {
                    if (mListener != null) {
                        // For non-200 responses Retrofit leaves body() null, so the default
                        // failure text is used; a 200 with a non-zero code still shows the
                        // server's message.
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMessage())?response.body().getMessage():"签发失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<PrintMediaOperateInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed network message; other errors pass
                // their own message, which can be null.
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if (mListener != null) {
                        mListener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 撤签
     */
    public void unsign(Map<String, Object> map, String ip) {
        PrintMediaHttpInterf andoridHttpInterf = NetClient.getInstance().initLocationManager(PrintMediaHttpInterf.class, ip);
        // Same flow as sign(), but against the unsign endpoint.
        Call<PrintMediaOperateInfo> call = andoridHttpInterf.unsign(map);
        call.enqueue(new Callback<PrintMediaOperateInfo>() {
            @Override
            public void onResponse(Call<PrintMediaOperateInfo> call, Response<PrintMediaOperateInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    if (mListener != null) {
                        // The fallback texts here are the same ones sign() uses.
                        mListener.success(!TextUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : "签发成功！");
                    }
                } else {
                    if (mListener != null) {
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMessage())?response.body().getMessage():"签发失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<PrintMediaOperateInfo> call, Throwable t) {
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if (mListener != null) {
                        mListener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 删除批注
     */
    public void delNote(Map<String, Object> map, String ip) {
        PrintMediaHttpInterf andoridHttpInterf = NetClient.getInstance().initLocationManager(PrintMediaHttpInterf.class, ip);
        // Same flow as sign(), against the delete endpoint, with its own default texts for success
        // and failure.
        Call<PrintMediaOperateInfo> call = andoridHttpInterf.delNote(map);
        call.enqueue(new Callback<PrintMediaOperateInfo>() {
            @Override
            public void onResponse(Call<PrintMediaOperateInfo> call, Response<PrintMediaOperateInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    if (mListener != null) {
                        mListener.success(!TextUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : "删除成功！");
                    }
                } else {
                    if (mListener != null) {
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMessage())?response.body().getMessage():"删除失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<PrintMediaOperateInfo> call, Throwable t) {
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if (mListener != null) {
                        mListener.fail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 添加批注
     */
    public void addNote(Map<String, Object> map, String ip) {
        PrintMediaHttpInterf andoridHttpInterf = NetClient.getInstance().initLocationManager(PrintMediaHttpInterf.class, ip);
        // Same flow as sign(), against the add endpoint, with its own default texts.
        Call<PrintMediaOperateInfo> call = andoridHttpInterf.addNote(map);
        call.enqueue(new Callback<PrintMediaOperateInfo>() {
            @Override
            public void onResponse(Call<PrintMediaOperateInfo> call, Response<PrintMediaOperateInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    if (mListener != null) {
                        mListener.success(!TextUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : "添加成功！");
                    }
                } else {
                    if (mListener != null) {
                        mListener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMessage())?response.body().getMessage():"添加失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<PrintMediaOperateInfo> call, Throwable t) {
                // Transport failures are split the same way as in sign().
                if(t instanceof SocketTimeoutException || t instanceof ConnectException){
                    if (mListener != null) {
                        mListener.fail("网络中断,请检查您的网络状态");
                    }
                }else{
                    if (mListener != null) {
                        mListener.fail(t.getMessage());
                    }
                }
            }
        });
    }
}
