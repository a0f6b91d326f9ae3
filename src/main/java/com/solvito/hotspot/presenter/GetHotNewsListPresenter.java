package com.solvito.hotspot.presenter;

import com.alnelix.newhotspot.hotnews.api.GetHotNewsListApi;
import com.alnelix.newhotspot.hotnews.listener.GetHotNewsListListener;
import com.alnelix.newhotspot.hotnews.model.GetHotNewsListReq;

/**
 * Does not extend BasePresenter. Hands one hot news page request to the api, with isMore passed
 * back to the listener unchanged.
 */
public class GetHotNewsListPresenter {
    private GetHotNewsListApi api;

    public GetHotNewsListPresenter(GetHotNewsListListener listener) {
        api = new GetHotNewsListApi(listener);
    }

    public void getHotNewsList(String token, GetHotNewsListReq req, boolean isMore) {
        api.getHotNewsList(token, req, isMore);
    }
}
