package com.dy.vertiness.topic.ui.detail.mission.model;

import com.alnelix.bizbase.base.BaseModel;

/**
 * Reply of the confirm request.
 */
public class MissionConfirmResp extends BaseModel {
}
