package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionResp;

/**
 * Callback pair for the download-audit missions; loadMore tells an appended page from a fresh one.
 */
public interface GetSourceMissionListener {

    void getSourceMissionCompleted(boolean loadMore, GetSourceMissionResp getSourceMissionResp);

    void getSourceMissionFailed(boolean loadMore);
}
