package com.dy.vertiness.topic.ui.detail.mission.model;

import com.alnelix.bizbase.base.BaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * A mission's detail. status: 3 waiting for the executor to accept, 0 in progress, 1 done.
 * otherType 1 marks a mission of a topic, described by otherParam.
 */
public class GetMissionInfoResp extends BaseModel {
    private String missionId;
    private String missionName;
    private String content;
    private String executor;
    private String executorId;
    private String creatorName;
    private String time;
    private String address;
    private double latitude;
    private double longitude;
    private int status;
    private int otherType;
    private OtherParam otherParam;
    private List<MemberListBean> memberList;

    public String getMissionId() {
        return missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public String getContent() {
        return content;
    }

    public String getExecutor() {
        return executor;
    }

    public String getExecutorId() {
        return executorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getStatus() {
        return status;
    }

    public int getOtherType() {
        return otherType;
    }

    public OtherParam getOtherParam() {
        return otherParam;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    /** A member of a mission; missionStatus 0 still working, 1 done. */
    public static class MemberListBean implements Serializable {
        private String userId;
        private String username;
        private String title;
        private String picture;
        private String missionId;
        private int missionStatus;
        private boolean checked;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getMissionId() {
            return missionId;
        }

        public int getMissionStatus() {
            return missionStatus;
        }

        public void setMissionStatus(int missionStatus) {
            this.missionStatus = missionStatus;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
