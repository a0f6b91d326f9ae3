/*
 * Presenter that sends praise requests through one DoPraiseApi built with the listener at
 * construction.
 */
package com.sytenex.app.ui.community.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.community.api.DoPraiseApi;
import com.sytenex.app.ui.community.model.DoPraiseReq;

public class DoPraisePresenter extends BasePresenter {

    private DoPraiseApi api;

    public DoPraisePresenter(DoPraiseListener listener) {
        api = new DoPraiseApi(listener);
    }

    /**
     * position is passed along untouched, matching the position argument that
     * DoPraiseListener.doPraiseSuccess receives.
     */
    public void doPriase(DoPraiseReq doPraiseReq, int position,String token){
        api.doPraise(doPraiseReq, position,token);
    }
}
