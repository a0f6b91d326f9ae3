/*
 * Loads the organization tree and passes it to the LoadAnnouOrgListener from the constructor. Each
 * call builds a Retrofit service for the passed base URL with VertinessHeader1 headers and
 * enqueues a request whose body comes back as a plain String. On HTTP 200 that string is parsed
 * with Gson into AnnouOrgResp and sent to loadAnnouOrgCompleted. Malformed JSON, any other status
 * code or a transport error all end in loadAnnouOrgFailed.
 */
package com.dy.vertiness.xuanguan.annou.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.xuanguan.annou.listener.LoadAnnouOrgListener;
import com.dy.vertiness.xuanguan.annou.model.AnnouOrgReq;
import com.dy.vertiness.xuanguan.annou.model.AnnouOrgResp;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadAnnouOrgApi {
    public AnnouHttpInterface manager;
    public LoadAnnouOrgListener listener;

    public LoadAnnouOrgApi(LoadAnnouOrgListener loadAnnouOrgListener) {
        this.listener=loadAnnouOrgListener;
    }
    /**
     * 加载组织树
     */
    public void loadAnnouOrg(AnnouOrgReq announOrgReq , String BASIC_URL) {
        // Rebuilt on every call, so the field holds the service of the latest request.
        manager = NetClient.getInstance().
                initLocationManager(AnnouHttpInterface.class,
                new VertinessHeader1(), BASIC_URL);
        // The response type is String, so JSON parsing happens below in this class.
        Call<String> call=manager.loadAnnouOrg(announOrgReq);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code()==200){
                    try{
                        Gson gson = new Gson();
                        String json=response.body();
                       // Gson returns null for a null body, and that null is passed on to
                       // loadAnnouOrgCompleted.
                       AnnouOrgResp annouOrgResp= gson.fromJson(json, AnnouOrgResp.class);
                        listener.loadAnnouOrgCompleted(annouOrgResp);
                    }catch (JsonSyntaxException e){
                        listener.loadAnnouOrgFailed();
                        e.printStackTrace();
                    }
                }else {
                    listener.loadAnnouOrgFailed();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.loadAnnouOrgFailed();
            }
        });
    }
}
