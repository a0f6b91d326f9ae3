/*
 * Callback pair for a media type list request: completed gets the parsed list response, failed
 * carries nothing.
 */
package com.solvito.hotspot.listener;

import com.solvito.hotspot.model.GetMediaTypeListResp;

public interface GetMediaTypeListListener {
    void getMediaTypeListCompleted(GetMediaTypeListResp mediaTypeListResp);

    void getMediaTypeListFailed();
}
