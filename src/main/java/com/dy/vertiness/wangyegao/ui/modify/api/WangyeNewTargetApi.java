/*
 * Fetches one page of new targets for a manuscript and hands the WangyeNewTargetInfo to a
 * WangyeNewTargetListener. Success needs HTTP 200, a body and a true status. Any other reply, or a
 * network failure, delivers null, so null is the listener's only sign of failure and no message is
 * passed.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeNewTargetInfo;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeNewTargetListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeNewTargetApi{
    private WangyeNewTargetListener listener;

    public WangyeNewTargetApi(WangyeNewTargetListener listener) {
        this.listener = listener;
    }

    /**
     * page is forwarded as it is to getManuscriptNewTargetByPage, and the method enqueues the call
     * and returns at once.
     */
    public void getNewTarget(String ciid,int page) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .getManuscriptNewTargetByPage(ciid,page)
                .enqueue(new Callback<WangyeNewTargetInfo>() {
                    @Override
                    public void onResponse(Call<WangyeNewTargetInfo> call, Response<WangyeNewTargetInfo> response) {
                        if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                            if (null != listener) {
                                listener.getNewTarget(response.body());
                            }
                        }else{
                            if (null != listener) {
                                // A body with status false is dropped and reported as null, which
                                // discards any server msg.
                                listener.getNewTarget(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WangyeNewTargetInfo> call, Throwable t) {
                        if (null != listener) {
                            // Transport errors give the same null as a rejected reply, so the
                            // listener cannot tell the two apart.
                            listener.getNewTarget(null);
                        }
                    }
                });
    }
}
