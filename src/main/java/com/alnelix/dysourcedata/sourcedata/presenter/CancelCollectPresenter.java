/*
 * Hands a cancel-collect request to a CancelCollectApi built once from the listener, passing its
 * five string arguments in the same order.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.CancelCollectApi;
import com.alnelix.dysourcedata.sourcedata.listener.CancelCollectListener;

public class CancelCollectPresenter {
    private CancelCollectApi api;

    public  CancelCollectPresenter(CancelCollectListener listener){
        api = new CancelCollectApi(listener);
    }

    /**
     * No argument is checked here, so null or empty strings reach the API exactly as given.
     */
    public  void cancelCollect(String openId, String userId, String folderId,
                               String resourceId, String token){
        api.cancelCollect(openId,userId,folderId,resourceId,token);
    }
}
