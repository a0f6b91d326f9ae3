/*
 * Receives a GetNewsMediaResp when the news-media request completes, or a failure call that takes
 * no arguments.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.GetNewsMediaResp;

public interface GetNewsMediaListener {
    void requestGetNewsMediaCompleted(GetNewsMediaResp response);
    void requestGetNewsMediaFailed();
}
