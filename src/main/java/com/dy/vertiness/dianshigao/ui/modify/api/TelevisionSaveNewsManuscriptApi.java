/*
 * Sends a manuscript save-or-modify request and tells the listener whether it succeeded, passing
 * on the parsed reply when it does. The request object is sent as given with no checks, and the
 * outcome arrives only through the enqueued callback.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptSaveInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptSaveReq;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionSaveNewsManuscriptListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 保存稿件详情
 */

public class TelevisionSaveNewsManuscriptApi {
    private TelevisionSaveNewsManuscriptListener listener;

    public TelevisionSaveNewsManuscriptApi(TelevisionSaveNewsManuscriptListener listener) {
        this.listener = listener;
    }

    public void saveManuscript(TelevisionManuscriptSaveReq req){
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .saveNewsManuscript(req)
                .enqueue(new Callback<TelevisionManuscriptSaveInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionManuscriptSaveInfo> call, Response<TelevisionManuscriptSaveInfo> response) {
                        // Success needs HTTP 200, a body and status true. Otherwise the server's
                        // msg is reported if it is non-empty, and the fixed save/modify failure
                        // text if not. A 200 body with status false and an empty msg therefore
                        // gets the fixed text.
                        if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                            listener.saveManuscriptSusscese(response.body());
                        }else if(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ){
                            listener.saveManuscriptFail(response.body().getMsg());
                        }
                        else{
                            listener.saveManuscriptFail("保存/修改失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisionManuscriptSaveInfo> call, Throwable throwable) {
                        // No reply exists after a transport error, so only the fixed text can be
                        // reported.
                        listener.saveManuscriptFail("保存/修改失败");
                    }
                });
    }
}
