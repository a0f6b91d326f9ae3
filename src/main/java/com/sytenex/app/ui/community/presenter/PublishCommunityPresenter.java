/*
 * Presenter that forwards publish requests to a PublishCommunityApi created once with a
 * PublishCommunityListener; that listener type sits in the model package rather than beside the
 * other listeners in this one.
 */
package com.sytenex.app.ui.community.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.community.api.PublishCommunityApi;
import com.sytenex.app.ui.community.model.PublishCommunityListener;
import com.sytenex.app.ui.community.model.PublishCommunityReq;

public class PublishCommunityPresenter extends BasePresenter {

    private PublishCommunityApi api;

    public PublishCommunityPresenter(PublishCommunityListener publishCommunityListener) {
        api = new PublishCommunityApi(publishCommunityListener);
    }

    /**
     * Request and token go to the api as given; this presenter does no checks of its own.
     */
    public void publishCommunity(PublishCommunityReq publishCommunityReq,String token){
        api.publishCommunity(publishCommunityReq,token);
    }
}
