/*
 * Fetches pages of manuscripts from the newspaper service over Retrofit and reports each outcome
 * to one listener supplied at construction. Each public method builds the service interface with
 * the same header object and base URL. It passes the caller's map to a different paged endpoint
 * and enqueues the call asynchronously. All three methods funnel into the same pair of listener
 * callbacks, so the listener learns nothing about which endpoint answered.
 */
package com.dy.vertiness.newspaper.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.main.info.NewspaperListInfo;
import com.dy.vertiness.newspaper.main.listener.NewspaperListListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperListApi {

    /**
     * Receives every success and failure report. It may be null, in which case results are
     * dropped, because every callback checks it before use.
     */
    private NewspaperListListener listener;


    public NewspaperListApi(NewspaperListListener listener) {
        this.listener = listener;
    }

    /**
     * Requests the general manuscript list page described by the map. The map goes straight to the
     * interface method, so paging and filter values are entirely the caller's responsibility.
     */
    public void getNewspaperList(Map<String,Object> map){
        NetClient.getInstance().initLocationManager(NewspaperApiInterf.class,new VertinessHeader1(), NewspaperDataUtil.getBaseUrl())
                .getManuscriptByPage(map)
                .enqueue(new Callback<NewspaperListInfo>() {
                    @Override
                    public void onResponse(Call<NewspaperListInfo> call, Response<NewspaperListInfo> response) {
                        // Success needs all three conditions: an HTTP code of exactly 200, a
                        // non-null body, and the body's own status flag set. Any other code, even
                        // another 2xx, counts as failure, as does a 200 whose status flag is
                        // false, and no detail is passed on.
                        if (response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if (listener!=null){
                                listener.getNewspaperListSuccess(response.body());
                            }
                        }else{
                            if (listener!=null){
                                listener.getNewspaperListFail();
                            }
                        }
                    }

                    // Transport-level errors land here; the Throwable is discarded and only the
                    // no-argument failure callback runs.
                    @Override
                    public void onFailure(Call<NewspaperListInfo> call, Throwable t) {
                        if (listener!=null){
                            listener.getNewspaperListFail();
                        }
                    }
                });
    }


    /**
     * Same flow as getNewspaperList, but against the censor-task endpoint; results still arrive
     * through getNewspaperListSuccess.
     */
    public void getCensorTaskManuscriptByPage(Map<String,Object> map){
        NetClient.getInstance().initLocationManager(NewspaperApiInterf.class,new VertinessHeader1(), NewspaperDataUtil.getBaseUrl())
                .getCensorTaskManuscriptByPage(map)
                .enqueue(new Callback<NewspaperListInfo>() {
                    @Override
                    public void onResponse(Call<NewspaperListInfo> call, Response<NewspaperListInfo> response) {
                        if (response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if (listener!=null){
                                listener.getNewspaperListSuccess(response.body());
                            }
                        }else{
                            if (listener!=null){
                                listener.getNewspaperListFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NewspaperListInfo> call, Throwable t) {
                        if (listener!=null){
                            listener.getNewspaperListFail();
                        }
                    }
                });
    }

    /**
     * Same flow against the recycle endpoint, reporting through the same two listener methods.
     */
    public void getRecycleManuscriptByPage(Map<String,Object> map){
        NetClient.getInstance().initLocationManager(NewspaperApiInterf.class,new VertinessHeader1(), NewspaperDataUtil.getBaseUrl())
                .getRecycleManuscriptByPage(map)
                .enqueue(new Callback<NewspaperListInfo>() {
                    @Override
                    public void onResponse(Call<NewspaperListInfo> call, Response<NewspaperListInfo> response) {
                        if (response.code()==200&&response.body()!=null&&response.body().isStatus()){
                            if (listener!=null){
                                listener.getNewspaperListSuccess(response.body());
                            }
                        }else{
                            if (listener!=null){
                                listener.getNewspaperListFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NewspaperListInfo> call, Throwable t) {
                        if (listener!=null){
                            listener.getNewspaperListFail();
                        }
                    }
                });
    }


}
