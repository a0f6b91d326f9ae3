/*
 * Callback pair for posting a mission log comment: success delivers a MissionLogCommentResp, and
 * failure carries no detail.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogCommentResp;

public interface MissionLogCommentListener {
    void missionLogCommentCompleted(MissionLogCommentResp data);

    void missionLogCommentFailed();
}
