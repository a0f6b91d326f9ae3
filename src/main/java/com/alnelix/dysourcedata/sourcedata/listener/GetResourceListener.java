/*
 * Callback pair for loading resources: the GetResourceResp on completion, and no data on failure.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.GetResourceResp;

public interface GetResourceListener {


    void getResourceCompleted(GetResourceResp getResourceResp);

    void getResourceFailed();
}
