/*
 * Success-only callback for the news token request; it has no failure method.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.sytenex.app.ui.discovery.Model.NewsTokenResp;

public interface GetNewsTokenInterface {
    void getNewsTokenComplete(NewsTokenResp resp);
}
