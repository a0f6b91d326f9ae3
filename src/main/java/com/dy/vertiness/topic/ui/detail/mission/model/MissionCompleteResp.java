package com.dy.vertiness.topic.ui.detail.mission.model;

import com.alnelix.bizbase.base.BaseModel;

/**
 * Reply of the complete / operate mission requests.
 */
public class MissionCompleteResp extends BaseModel {
}
