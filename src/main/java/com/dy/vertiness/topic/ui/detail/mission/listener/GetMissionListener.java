package com.dy.vertiness.topic.ui.detail.mission.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionResp;

/**
 * Callbacks of GetMissionApi; loadMore is echoed so the receiver knows which load finished.
 */
public interface GetMissionListener {
    void getMissionCompleted(boolean loadMore, MissionResp resp);

    void getMissionFailed(boolean loadMore);
}
