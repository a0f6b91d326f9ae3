package com.dy.vertiness.topic.ui.detail.mission.model;

import com.alnelix.bizbase.base.BaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * The attachments of a mission.
 */
public class MissionResourceResp extends BaseModel {
    private List<ResourceListBean> resourceList;

    public List<ResourceListBean> getResourceList() {
        return resourceList;
    }

    /** One attachment; resourceType 0 picture, 1 video, 2 audio, 3 file. */
    public static class ResourceListBean implements Serializable {
        private String id;
        private String missionId;
        private String userId;
        private String userName;
        private String resourceName;
        private int resourceType;
        private String resourceUrl;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setMissionId(String missionId) {
            this.missionId = missionId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
