/*
 * Callback contract for an all-area classify request: completed receives the parsed response,
 * while failed carries no error detail.
 */
package com.solvito.hotspot.listener;

import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;

public interface GetAllAreaClassifyListener {
    void getAllAreaClassifyCompleted(AllAreaClassifyResp response);

    void getAllAreaClassifyFailed();
}
