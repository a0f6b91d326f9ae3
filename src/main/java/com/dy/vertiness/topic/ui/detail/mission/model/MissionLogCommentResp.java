package com.dy.vertiness.topic.ui.detail.mission.model;

import com.alnelix.bizbase.base.BaseModel;

/**
 * Reply of the comment and resource requests.
 */
public class MissionLogCommentResp extends BaseModel {
}
