/*
 * Callback pair for a board-time request: success gets the parsed response, failure gets nothing.
 */
package com.alnelix.newhotspot.mediarank.listener;

import com.alnelix.newhotspot.mediarank.model.GetBoradTimeResp;

public interface GetBoardTimeListener {
    void getBoardTimeCompleted(GetBoradTimeResp data);
    void getBoardTimeFailed();
}
