/*
 * Holds the GetFrontNewsInfoInterface listener given at construction; getFrontNewsInfo accepts an
 * isMore flag, a token and a FrontNewsInfoReq and returns without starting a request or calling
 * that listener.
 */
package com.sytenex.app.ui.discovery.Api;

import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.discovery.Model.FrontNewsInfoReq;
import com.sytenex.app.ui.discovery.Presenter.GetFrontNewsInfoInterface;

public class GetFrontNewsInfoApi {

    private GetFrontNewsInfoInterface listener;
    public ApiInterface manager;

    public GetFrontNewsInfoApi(GetFrontNewsInfoInterface listener) {
        this.listener = listener;
    }

    public void getFrontNewsInfo(final boolean isMore, String token, FrontNewsInfoReq req) {
    }
}
