/*
 * Callbacks SendFeedBackApi uses to report a feedback submission's success with its response, or
 * its failure.
 */
package com.sytenex.app.ui.suggest.presenter;

import com.sytenex.app.ui.suggest.model.SendFeedBackResp;

public interface SendFeedBackListener {
    void sendFeedBackCompleted(SendFeedBackResp model);
    void sendFeedBackFailed();
}
