package com.dy.vertiness.topic.ui.detail.mission.model;

import java.util.List;

/**
 * Attachments to add to a mission.
 */
public class AddMissionResourceReq {
    private List<MissionResourceResp.ResourceListBean> resourceList;

    public void setResourceList(List<MissionResourceResp.ResourceListBean> resourceList) {
        this.resourceList = resourceList;
    }
}
