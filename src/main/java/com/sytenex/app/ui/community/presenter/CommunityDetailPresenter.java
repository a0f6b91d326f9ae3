/*
 * Presenter that holds one CommunityDetailApi, created with the listener in the constructor, and
 * forwards each detail request and its token straight to it.
 */
package com.sytenex.app.ui.community.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.community.api.CommunityDetailApi;
import com.sytenex.app.ui.community.model.CommunityDetailReq;

public class CommunityDetailPresenter extends BasePresenter {

    private CommunityDetailApi api;

    public CommunityDetailPresenter(CommunityDetailListener listener) {
        api = new CommunityDetailApi(listener);
    }

    /**
     * No checks happen here; the request object and token reach the api exactly as given.
     */
    public void getCommunityDetailRequest(CommunityDetailReq communityDetailReq,String token){
        api.getCommunityDetail(communityDetailReq,token);
    }
}
