/*
 * Callback pair for the video AI list; success and failure both pass isRefresh along with the
 * outcome.
 */
package com.sytenex.app.ui.censor.listener;

import com.sytenex.app.ui.censor.model.GetVideoAIListResp;

public interface GetVideoAIListListener {
    void getVideoAIListComplete(GetVideoAIListResp getVideoAIListResp, boolean isRefresh);

    void getVideoAIListFail(boolean isRefresh);
}
