package com.dy.vertiness.topic.ui.detail.mission.model;

import com.alnelix.bizbase.base.BaseModel;
import java.util.List;

/**
 * A page of the user's missions for one group and status, the group's total and the cursor (markTime).
 */
public class NewMissionResp extends BaseModel {
    private int totalCount;
    private long markTime;
    private List<MissionListBean> missionList;

    public int getTotalCount() {
        return totalCount;
    }

    public long getMarkTime() {
        return markTime;
    }

    public List<MissionListBean> getMissionList() {
        return missionList;
    }

    /** A listed mission. missionType 1 marks a topic's mission; missionStatus 3 waiting, 0 in progress, 1 done. */
    public static class MissionListBean {
        private String missionId;
        private String missionName;
        private int missionType;
        private String executor;
        private String executorId;
        private String time;
        private int missionStatus;
        private int deleteStatus;
        private List<GetMissionInfoResp.MemberListBean> memberList;

        public String getMissionId() {
            return missionId;
        }

        public String getMissionName() {
            return missionName;
        }

        public int getMissionType() {
            return missionType;
        }

        public String getExecutor() {
            return executor;
        }

        public String getExecutorId() {
            return executorId;
        }

        public String getTime() {
            return time;
        }

        public int getMissionStatus() {
            return missionStatus;
        }

        public int getDeleteStatus() {
            return deleteStatus;
        }

        public List<GetMissionInfoResp.MemberListBean> getMemberList() {
            return memberList;
        }
    }
}
