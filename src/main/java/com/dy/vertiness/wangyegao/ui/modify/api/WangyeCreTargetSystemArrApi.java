/*
 * Requests the target system array for an app, type and col, and turns the reply into either a
 * success or a failure text on a CreTargetSystemArrListener. A successful reply with no entries is
 * treated as a failure, so the success callback only ever receives a non-empty data list.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CreTargetSystemArrListener;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeCreTargetSystemArrApi {
    private CreTargetSystemArrListener mListener;
    public WangyeCreTargetSystemArrApi(CreTargetSystemArrListener listener){
        mListener = listener;
    }
    /**
     * Passes the three query values straight to the service call, then enqueues the request and
     * returns at once.
     */
    public void getCreTargetSys(String app,String type,String col){
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .getCreTargetSystemArr(app,type,col)
                .enqueue(new Callback<CreTargetSystemArrInfo>() {
                    @Override
                    public void onResponse(Call<CreTargetSystemArrInfo> call, Response<CreTargetSystemArrInfo> response) {
                        // isSuccessful accepts any 2xx code, not only the 200 that the sibling
                        // calls check for.
                        if(response.isSuccessful()&&response.body()!=null&&response.body().isStatus()){
                            // A null data list and a size of zero both take the not-configured
                            // path. For example, status true with an empty data list reports a
                            // failure.
                            if(response.body().getData()==null||response.body().getData().size()==0){
                                mListener.creTargetSystemArrFail("未配置签发渠道");
                            } else {
                                mListener.creTargetSystemArrSuccess(response.body());
                            }
                        }else{
                            // A failed status with a non-empty msg forwards that msg, and
                            // otherwise a fixed not-obtained text is used.
                            if(response.body()!=null&&!TextUtils.isEmpty(response.body().getMsg())){
                                mListener.creTargetSystemArrFail(response.body().getMsg());
                            }else{
                                mListener.creTargetSystemArrFail("未获取到签发渠道");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CreTargetSystemArrInfo> call, Throwable t) {
                        // Timeout and connect errors get the network message, and other Throwables
                        // pass their own message through.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (null != mListener) {
                                mListener.creTargetSystemArrFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if(mListener!=null) {
                                mListener.creTargetSystemArrFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
