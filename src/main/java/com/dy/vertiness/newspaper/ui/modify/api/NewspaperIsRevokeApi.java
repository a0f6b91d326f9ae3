/*
 * Asks the server whether the manuscript with the given guid can be revoked and passes the answer
 * to the listener as one boolean. A missing body and a transport failure both count as false, so
 * callers cannot tell "not allowed" from "could not ask".
 */
package com.dy.vertiness.newspaper.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperIsRevokeListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperIsRevokeApi {

    private NewspaperIsRevokeListener listener;
    public NewspaperIsRevokeApi(NewspaperIsRevokeListener listener){this.listener = listener;}
    public void isRevokeManuscript(String manuscriptGuid){
        NetClient.getInstance().initLocationManager(
                NewspaperApiInterf.class,
                new VertinessHeader2(),
                NewspaperDataUtil.getBaseUrl()
        ).isRevokeManuscript(manuscriptGuid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // The HTTP code is not checked; a non-2xx reply has a null body under Retrofit and
                // so lands in the false branch.
                if (response.body()!=null){
                    listener.isRevokeManuscript(response.body().isStatus());
                }else{
                    listener.isRevokeManuscript(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.isRevokeManuscript(false);
            }
        });
    }
}
