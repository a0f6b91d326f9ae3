/*
 * Asks the server whether an audit strategy exists for a bill within a column and forwards the
 * result asynchronously. A 200 response whose body has a true status passes the whole body to
 * billCensorStrategySuccess. Every other case calls billCensorStrategyFail with a message.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillCensorStrategyInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionBillCensorStrategyListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionBillCensorStrategyApi {

    private TelevisionBillCensorStrategyListener listener;

    public TelevisionBillCensorStrategyApi(TelevisionBillCensorStrategyListener listener) {

        this.listener = listener;
    }

    public void billCensorStrategy(String billId, String columnId){
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .billCensorStrategyExist(billId, columnId)
                .enqueue(new Callback<TelevisionBillCensorStrategyInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionBillCensorStrategyInfo> call, Response<TelevisionBillCensorStrategyInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            listener.billCensorStrategySuccess(response.body());
                        }else{
                            // A non-empty server message is preferred. Without one the fallback
                            // text says the strategy does not exist, so a missing body and a false
                            // status read the same.
                            if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())){
                                listener.billCensorStrategyFail(response.body().getMsg());
                            }else{
                                listener.billCensorStrategyFail("审核策略不存在");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisionBillCensorStrategyInfo> call, Throwable t) {
                        // Transport errors use a different fixed text saying that fetching the
                        // strategy failed, which lets callers tell them apart from a negative
                        // answer.
                        listener.billCensorStrategyFail("获取审核策略失败");
                    }
                });
    }
}
