/*
 * Loads the issuing targets for a channel and a manuscript target, and hands the parsed result or
 * a failure text to the listener. Neither argument is checked, so null values reach
 * getNewsTargetSystem unchanged.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisonNewsTargetInfo;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionNewsTargetListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取签发目标
 */

public class TelevisionNewsTargetApi {
    private TelevisionNewsTargetListener listener;

    public TelevisionNewsTargetApi(TelevisionNewsTargetListener listener) {
        this.listener = listener;
    }

    public void getNewsTarget(String channelId,String manuscriptTarget){
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getNewsTargetSystem(channelId,manuscriptTarget)
                .enqueue(new Callback<TelevisonNewsTargetInfo>() {
                    @Override
                    public void onResponse(Call<TelevisonNewsTargetInfo> call, Response<TelevisonNewsTargetInfo> response) {
                        // The failure text is picked in order: the server's msg when a body exists
                        // and that msg is non-empty, or else the fixed text. For example, a 200
                        // body with status false and msg set gives that msg. Retrofit parses no
                        // body for a 500, so a 500 gets the fixed text.
                        if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                            listener.getNewsTargetSuccess(response.body());
                        }else if(response .body() != null && !TextUtils.isEmpty(response.body().getMsg())){
                            listener.getNewsTargetFail(response.body().getMsg());
                        }else{
                            listener.getNewsTargetFail("未获取到获取签发目标");
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisonNewsTargetInfo> call, Throwable throwable) {
                        // Network and parse failures have no reply to read, so they use the same
                        // fixed text.
                        listener.getNewsTargetFail("未获取到获取签发目标");
                    }
                });
    }
}
