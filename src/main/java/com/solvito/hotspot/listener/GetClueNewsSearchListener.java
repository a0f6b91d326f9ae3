/*
 * Callback pair for a clue news search; both outcomes carry a boolean isNew so a single handler
 * can tell two kinds of search apart.
 */
package com.solvito.hotspot.listener;

import com.solvito.hotspot.model.GetClueNewsSearchResp;

public interface GetClueNewsSearchListener {
    void getClueNewsSearchCompleted(boolean isNew, GetClueNewsSearchResp response);

    void getClueNewsSearchFailed(boolean isNew);
}
