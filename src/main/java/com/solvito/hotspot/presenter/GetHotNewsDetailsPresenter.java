package com.solvito.hotspot.presenter;

import com.alnelix.newhotspot.hotnews.api.GetHotnewsDetailApi;
import com.alnelix.newhotspot.hotnews.listener.GetHotnewsDetailsListener;

/**
 * Does not extend BasePresenter. Asks the detail of one hot news item by its resource id.
 */
public class GetHotNewsDetailsPresenter {
    private GetHotnewsDetailApi api;

    public GetHotNewsDetailsPresenter(GetHotnewsDetailsListener listener) {
        api = new GetHotnewsDetailApi(listener);
    }

    public void getHotnewsDetails(String token, String id) {
        api.getHotnewsDetails(token, id);
    }
}
