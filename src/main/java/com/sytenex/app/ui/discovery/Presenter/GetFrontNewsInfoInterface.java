/*
 * Front news callbacks; success delivers a FrontNewsInfo, and both methods return the caller's
 * isMore flag.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.sytenex.app.ui.discovery.Model.FrontNewsInfo;

public interface GetFrontNewsInfoInterface {
    void getFrontNewsInfoComplete(boolean isMore,FrontNewsInfo frontNewsInfoResp);
    void getFrontNewsInfoFail(boolean isMore);
}
