package com.solvito.hotspot.presenter;

import com.alnelix.newhotspot.hotissue.api.GetPubAreaApi;
import com.alnelix.newhotspot.hotissue.listener.GetPubAreaListener;

/**
 * Presenter for publication areas. Its api field is public, and getPubArea forwards to the api's
 * getProfileInfo.
 */
public class GetPubAreaPresenter {

    public GetPubAreaApi api;

    public GetPubAreaPresenter(GetPubAreaListener listener) {
        api = new GetPubAreaApi(listener);
    }

    public void getPubArea(String uuid, String tokenDate) {
        api.getProfileInfo(uuid, tokenDate);
    }
}
