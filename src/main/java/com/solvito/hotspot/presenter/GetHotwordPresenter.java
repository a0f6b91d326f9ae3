package com.solvito.hotspot.presenter;

import com.alnelix.newhotspot.hotword.api.GetHotwordApi;
import com.alnelix.newhotspot.hotword.listener.GetHotwordListener;

/**
 * Presenter for hot words that forwards token, current, top and size as strings to one api bound
 * to the listener.
 */
public class GetHotwordPresenter {
    private GetHotwordApi api;

    public GetHotwordPresenter(GetHotwordListener listener) {
        api = new GetHotwordApi(listener);
    }

    public void getHotword(String token, String current,String top, String size) {
        api.getHotword(token, current,top,size);
    }
}
