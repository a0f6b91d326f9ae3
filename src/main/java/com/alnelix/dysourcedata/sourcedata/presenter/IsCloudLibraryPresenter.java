/*
 * Passes an organisation code and URL to an IsCloudLibraryApi that is built once from the caller's
 * listener.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.IsCloudLibraryApi;
import com.alnelix.dysourcedata.sourcedata.listener.IsCloudLibraryListener;

public class IsCloudLibraryPresenter {
    private IsCloudLibraryApi api;

    public IsCloudLibraryPresenter(IsCloudLibraryListener listener) {
        api = new IsCloudLibraryApi(listener);
    }

    public void isCloudLibrary(String orgCode, String requestUrl) {
        api.isCloudLibrary(orgCode, requestUrl);
    }
}
