/*
 * Fetches one page of a manuscript's target users by guid and page number and passes the parsed
 * DouyinNewTargetInfo to a DouyinNewTargetListener. getNewTarget enqueues
 * getManuscriptNewTargetByPage on a NetClient-built DouYinHttpInterf service, and the listener's
 * single method receives either the page or null.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinNewTargetInfo;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinNewTargetListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:单位目标用户接口
 */
public class DouyinNewTargetApi {

    /**
     * May be null; each callback checks it first.
     */
    private DouyinNewTargetListener listener;

    public DouyinNewTargetApi(DouyinNewTargetListener listener) {
        this.listener = listener;
    }

    /**
     * pageNum is forwarded unchanged, with no range check here.
     */
    public void getNewTarget(String guid,int pageNum) {
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .getManuscriptNewTargetByPage(guid,pageNum)
                .enqueue(new Callback<DouyinNewTargetInfo>() {
                    @Override
                    public void onResponse(Call<DouyinNewTargetInfo> call, Response<DouyinNewTargetInfo> response) {
                        // Only HTTP 200 with a body whose status is true delivers data; any other
                        // reply passes null.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            if (listener != null){
                                listener.getNewTarget(response.body());
                            }
                        }else {
                            if (listener != null){
                                listener.getNewTarget(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DouyinNewTargetInfo> call, Throwable t) {
                        // Network failures also pass null, so null means "no page" and gives no
                        // reason.
                        if (listener != null){
                            listener.getNewTarget(null);
                        }
                    }
                });
    }
}
