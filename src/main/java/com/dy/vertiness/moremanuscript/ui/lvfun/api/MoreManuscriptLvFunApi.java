/*
 * Submits text for proofreading and reports either the created task id or a failure message to its
 * listener. getLvFun posts the text, source and id using the second header set and the module's
 * base URL. The reply counts as success only with exact HTTP 200, a body and a true status.
 */
package com.dy.vertiness.moremanuscript.ui.lvfun.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.lvfun.listener.MoreManuscriptLvFunListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc 稿件校对任务接口
 */
public class MoreManuscriptLvFunApi {
	private MoreManuscriptLvFunListener listener;

	public MoreManuscriptLvFunApi(MoreManuscriptLvFunListener listener) {
		this.listener = listener;
	}

	/**
	 * Arguments go to the service unchanged; the activity substitutes empty strings for missing
	 * values before calling.
	 */
	public void getLvFun(String text,String src,String guid) {
		NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
        .addDocCorrectTask(text,src,guid).enqueue(new Callback<BaseResultInfo<String>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        // The data field carries the task id and may be empty, which the activity
                        // treats as no task created.
                        listener.getLvSuccess(response.body().getData());
                    }
                } else {
                    if (listener != null) {
                        // Uses the server's message when available, else a fixed failure text,
                        // which also applies when an error status leaves the body null.
                        listener.getLvFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "稿件校对失败! ");
                    }
                }
            }
            
            @Override
            public void onFailure(Call<BaseResultInfo<String>> call, Throwable throwable) {
                // Network timeouts and connection failures become one fixed message; other
                // exceptions pass on their own message, which may be null.
                if ((throwable instanceof SocketTimeoutException) || (throwable instanceof ConnectException)) {
                    if (listener != null) {
                        listener.getLvFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.getLvFail(throwable.getMessage());
                    }
                }
            }
        });
	}

}
