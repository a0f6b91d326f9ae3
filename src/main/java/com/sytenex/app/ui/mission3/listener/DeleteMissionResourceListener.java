/*
 * Callback pair for deleting a mission resource: success delivers a MissionLogCommentResp, and
 * failure carries no detail.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogCommentResp;

public interface DeleteMissionResourceListener {
    void deleteMissionResourceCompleted(MissionLogCommentResp data);

    void deleteMissionResourceFailed();
}
