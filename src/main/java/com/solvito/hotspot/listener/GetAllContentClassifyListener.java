/*
 * Callback contract for a content classify request: completed gets the parsed response, and failed
 * reports an error with no detail.
 */
package com.solvito.hotspot.listener;

import com.alnelix.newhotspot.hotclue.model.ClueAllContentClassifyResp;

public interface GetAllContentClassifyListener {
    void getContentClassifyCompleted(ClueAllContentClassifyResp response);

    void getContentClassifyFailed();
}
