package com.solvito.hotspot.presenter;

import com.alnelix.newhotspot.main.api.GetTokenApi;
import com.alnelix.newhotspot.main.listener.GetTokenListener;

/**
 * Does not extend BasePresenter. Asks the hotspot service's access token for a tenant and user.
 */
public class GetTokenPresenter {
    private GetTokenApi api;

    public GetTokenPresenter(GetTokenListener listener) {
        api = new GetTokenApi(listener);
    }

    public void getToken(String grant_type, String tenant_id, String userid) {
        api.getToken(grant_type, tenant_id, userid);
    }
}
