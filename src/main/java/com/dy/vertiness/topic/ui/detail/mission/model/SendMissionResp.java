package com.dy.vertiness.topic.ui.detail.mission.model;

import com.alnelix.bizbase.base.BaseModel;

/**
 * Reply of the send mission request.
 */
public class SendMissionResp extends BaseModel {
}
