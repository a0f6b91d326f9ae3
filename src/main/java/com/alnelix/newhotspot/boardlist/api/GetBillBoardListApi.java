/*
 * Loads one page of billboard entries for a category and date and passes it to the
 * GetBillBoardListListener. The isMore flag is not sent with the request. It is captured and
 * handed back unchanged in both the success and the failure callback, so the listener gets back
 * the same flag it passed in.
 */
package com.alnelix.newhotspot.boardlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.boardlist.listener.GetBillBoardListListener;
import com.alnelix.newhotspot.boardlist.model.GetBillboardListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBillBoardListApi {
    private GetBillBoardListListener listener;
    public HotspotApiInterface manager;

    public GetBillBoardListApi(GetBillBoardListListener listener) {
        this.listener = listener;
    }

    public void getBillboardList(String token, String category, String date, int page, final boolean isMore) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        // page is sent as text, so 3 becomes "3", and the last argument is always "20".
        Call<GetBillboardListResp> call = manager.getBillboardList(token, category, date, page + "", "20");
        call.enqueue(new Callback<GetBillboardListResp>() {
            @Override
            public void onResponse(Call<GetBillboardListResp> call, Response<GetBillboardListResp> response) {
                // Only 200 is success.
                if (response.code() == 200) {
                    listener.getBillBoardListCompleted(response.body(), isMore);
                } else {
                    listener.getBillBoardListFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<GetBillboardListResp> call, Throwable t) {
                listener.getBillBoardListFailed(isMore);
            }
        });
    }
}
