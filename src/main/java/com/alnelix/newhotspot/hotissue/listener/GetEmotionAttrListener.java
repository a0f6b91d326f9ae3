/*
 * Receives the outcome of an emotion-attribute request: the GetEmotionAttrResp on success, or a
 * failure call with no details.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.GetEmotionAttrResp;

public interface GetEmotionAttrListener {
    void requestGetEmotionAttrCompleted(GetEmotionAttrResp response);
    void requestGetEmotionAttrFailed();
}
