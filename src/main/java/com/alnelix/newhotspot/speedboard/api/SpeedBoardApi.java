/*
 * Wraps four requests of the hotspot service interface for the speed board (init, panel tabs, one
 * list page, one item's detail) behind one shared instance. Each method builds its call on the
 * service object with the given token and queues it with Retrofit's enqueue, so it runs off the
 * caller's thread. It then turns the outcome into one of two listener calls. A 2xx response goes
 * to success with its parsed body; any other code and any transport failure both go to fail, which
 * carries no cause. The methods keep no state between calls, so they can be called in any order.
 */
package com.alnelix.newhotspot.speedboard.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.speedboard.listener.SpeedBoardListener;
import com.alnelix.newhotspot.speedboard.model.SpeedDetailInfo;
import com.alnelix.newhotspot.speedboard.model.SpeedInitInfo;
import com.alnelix.newhotspot.speedboard.model.SpeedListInfo;
import com.alnelix.newhotspot.speedboard.model.SpeedListReq;
import com.alnelix.newhotspot.speedboard.model.SpeedPanelInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpeedBoardApi {

    /**
     * Service object made once in the constructor; all four methods build their calls on it.
     */
    public HotspotApiInterface manager;

    private SpeedBoardApi() {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
    }

    /**
     * Holder idiom: the instance is built the first time getInstance reads INSTANCE, because the
     * JVM initializes this class only then and only once.
     */
    private static class SingleHolder {
        private static SpeedBoardApi INSTANCE = new SpeedBoardApi();
    }

    public static SpeedBoardApi getInstance() {
        return SingleHolder.INSTANCE;
    }

    public void init(String token, final SpeedBoardListener<SpeedInitInfo> listener) {
        manager.speedinit(token).enqueue(new Callback<SpeedInitInfo>() {
            @Override
            public void onResponse(Call<SpeedInitInfo> call, Response<SpeedInitInfo> response) {
                if (listener != null) {
                    // isSuccessful is true only for 2xx codes, and Retrofit can still give a null
                    // body on such a response (for example a 204), which success then receives as
                    // null.
                    if (response.isSuccessful()) {
                        listener.success(response.body());
                    } else
                        listener.fail();
                }
            }

            @Override
            public void onFailure(Call<SpeedInitInfo> call, Throwable t) {
                // With a null listener the request still runs, but its outcome is dropped.
                if (listener != null)
                    listener.fail();
            }
        });
    }

    public void getTab(String token, final SpeedBoardListener<SpeedPanelInfo> listener) {
        manager.speedPanel(token).enqueue(new Callback<SpeedPanelInfo>() {
            @Override
            public void onResponse(Call<SpeedPanelInfo> call, Response<SpeedPanelInfo> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.success(response.body());
                    } else
                        listener.fail();
                }
            }


            @Override
            public void onFailure(Call<SpeedPanelInfo> call, Throwable t) {
                if (listener != null)
                    listener.fail();
            }
        });
    }


    /**
     * req goes out as given, so the caller sets the page, size, accounts and time window on it.
     */
    public void getList(String token,SpeedListReq req, final SpeedBoardListener<SpeedListInfo> listener) {
        manager.speedList(token, req).enqueue(new Callback<SpeedListInfo>() {
            @Override
            public void onResponse(Call<SpeedListInfo> call, Response<SpeedListInfo> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.success(response.body());
                    } else
                        listener.fail();
                }
            }

            @Override
            public void onFailure(Call<SpeedListInfo> call, Throwable t) {
                if (listener != null)
                    listener.fail();
            }
        });
    }

    /**
     * contentId picks the item, and the answer takes the same success/fail split as the other
     * three requests.
     */
    public void getDtetail(String token, String contentId, final SpeedBoardListener<SpeedDetailInfo> listener) {
        manager.speedDetail(token, contentId).enqueue(new Callback<SpeedDetailInfo>() {
            @Override
            public void onResponse(Call<SpeedDetailInfo> call, Response<SpeedDetailInfo> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.success(response.body());
                    } else
                        listener.fail();
                }
            }

            @Override
            public void onFailure(Call<SpeedDetailInfo> call, Throwable t) {
                if (listener != null)
                    listener.fail();
            }
        });
    }

}
