/*
 * Requests the folder list asynchronously from the manuscript service and reports the outcome to
 * the listener given at construction. Each getFolder call builds the client with the first header
 * set and the module's base URL, then sends the given arguments. The reply goes to either the
 * success callback or the failure callback with a readable message.
 */
package com.dy.vertiness.moremanuscript.ui.folder.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.folder.info.MoreManuscriptFolderInfo;
import com.dy.vertiness.moremanuscript.ui.folder.listener.MoreManuscriptFolderListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description:获取列表api
 */
public class MoreManuscriptFolderApi {
	
	/**
	 * May be null; every callback path checks it first, so a null listener simply drops the
	 * result.
	 */
	private MoreManuscriptFolderListener listener;
	
	public MoreManuscriptFolderApi(MoreManuscriptFolderListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 获取列表
	 */
	public void getFolder(Map<String, Object> args) {
		NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader1(), MoreManuscriptDataUtil.getBaseUrl())
             .getCreFolder(args).enqueue(new Callback<MoreManuscriptFolderInfo>() {
                @Override
                public void onResponse(Call<MoreManuscriptFolderInfo> call, Response<MoreManuscriptFolderInfo> response) {
                    // Success needs exactly HTTP 200, a body and a true status flag; a 201 reply,
                    // or a 200 with a false status, takes the failure branch.
                    if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                        if (listener != null) {
                            listener.getFolderSuccess(response.body());
                        }
                    } else {
                        if (listener != null) {
                            // Uses the server's message when it is present, otherwise a fixed
                            // fallback text, which also covers error codes where Retrofit leaves
                            // the body null.
                            listener.getFolderFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取列表失败! ");
                        }
                    }
                }
                
                @Override
                public void onFailure(Call<MoreManuscriptFolderInfo> call, Throwable throwable) {
                    // Timeouts and refused connections get one fixed network message; any other
                    // exception passes on its own message, which may be null.
                    if ((throwable instanceof SocketTimeoutException) || (throwable instanceof ConnectException)) {
                        if (listener != null) {
                            listener.getFolderFail("网络中断,请检查您的网络状态");
                        }
                    } else {
                        if (listener != null) {
                            listener.getFolderFail(throwable.getMessage());
                        }
                    }
                }
            });
	}
}
