/*
 * Loads one page of new targets for a manuscript and passes the parsed page to the listener. It
 * passes null when the reply is not a 200 with a body whose status is true, or when the request
 * fails. Null therefore covers every failure, and the listener gets no reason text.
 */
package com.dy.vertiness.newspaper.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperNewTargetInfo;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperNewTargetListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperNewTargetApi {
    private NewspaperNewTargetListener listener;
    public  NewspaperNewTargetApi(NewspaperNewTargetListener listener){
        this.listener = listener;
    }

    /**
     * The page number is sent without any range check, so the caller chooses its base and bounds.
     */
    public void getNewTarget( String manuscriptGuid, int newTargetPage) {
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .getManuscriptNewTargetByPage(manuscriptGuid, newTargetPage).enqueue(new Callback<NewspaperNewTargetInfo>() {
            @Override
            public void onResponse(Call<NewspaperNewTargetInfo> call, Response<NewspaperNewTargetInfo> response) {
                // A body with status false and a reply with no body both yield null, the same as a
                // network error.
                if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                    if(listener != null){
                        listener.getNewTarget(response.body());
                    }
                }else{
                    if(listener != null){
                        listener.getNewTarget(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<NewspaperNewTargetInfo> call, Throwable t) {
                if(listener != null){
                    listener.getNewTarget(null);
                }
            }
        });
    }
}
