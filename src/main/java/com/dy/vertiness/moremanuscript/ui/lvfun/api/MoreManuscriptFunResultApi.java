/*
 * Fetches the proofreading result for a task id and hands it to a result listener. Each getResult
 * call builds a client with the second header set and the module's base URL. It then maps the
 * asynchronous reply either to success with the raw data string or to failure with a message.
 */
package com.dy.vertiness.moremanuscript.ui.lvfun.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.lvfun.listener.MoreManuscriptLvFunResultListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreManuscriptFunResultApi {

	private MoreManuscriptLvFunResultListener listener;
	
	public MoreManuscriptFunResultApi(MoreManuscriptLvFunResultListener listener) {
		this.listener = listener;
	}


	/**
	 * 获取校对结果
	 */
	public void getResult(String taskId) {
		NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
             .getManuscriptDocCorrectResult(taskId).enqueue(new Callback<BaseResultInfo<String>>() {
                @Override
                public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                    // Requires exactly HTTP 200, a body and a true status; the data itself may
                    // still be null, which the activity treats as not ready yet.
                    if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                        if (listener != null) {
                            listener.getLvResultSuccess(response.body().getData());
                        }
                    } else {
                        if (listener != null) {
                            // Prefers the server's message and falls back to a fixed text when the
                            // body is missing or its message is empty.
                            listener.getLvResultFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "稿件校对失败! ");
                        }
                    }
                }
                
                @Override
                public void onFailure(Call<BaseResultInfo<String>> call, Throwable throwable) {
                    // Timeout and connection errors map to a fixed network message; other errors
                    // forward getMessage, which may be null.
                    if ((throwable instanceof SocketTimeoutException) || (throwable instanceof ConnectException)) {
                        if (listener != null) {
                            listener.getLvResultFail("网络中断,请检查您的网络状态");
                        }
                    } else {
                        if (listener != null) {
                            listener.getLvResultFail(throwable.getMessage());
                        }
                    }
                }
            });
	}
}
