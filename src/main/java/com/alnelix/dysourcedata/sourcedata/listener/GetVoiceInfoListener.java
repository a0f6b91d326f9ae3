/*
 * Callback pair for voice info; both methods also receive isFromCache, so a caller can tell a
 * cached result from a fetched one.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.GetVoiceInfoResp;

public interface GetVoiceInfoListener {

    void getVoiceInfoCompleted(GetVoiceInfoResp getVoiceInfoResp, boolean isFromCache);

    void getVoiceInfoFailed(boolean isFromCache);
}
