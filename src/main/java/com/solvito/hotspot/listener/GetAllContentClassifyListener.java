package com.solvito.hotspot.listener;

import com.solvito.hotspot.model.ClueAllContentClassifyResp;

/**
 * Receives the outcome of the content classify request: a response or a failure.
 */
public interface GetAllContentClassifyListener {
    void getContentClassifyCompleted(ClueAllContentClassifyResp response);

    void getContentClassifyFailed();
}
