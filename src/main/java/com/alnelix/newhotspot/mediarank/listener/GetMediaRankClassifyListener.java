/*
 * Callback pair for a media-rank classify list request: success gets the parsed list, failure gets
 * no detail.
 */
package com.alnelix.newhotspot.mediarank.listener;

import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;

public interface GetMediaRankClassifyListener {
    void getMediaRankClassifyCompleted(GetClassifyListResp data);
    void getMediaRankClassifyFailed();

}
