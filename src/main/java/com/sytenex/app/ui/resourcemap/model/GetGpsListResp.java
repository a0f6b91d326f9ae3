package com.sytenex.app.ui.resourcemap.model;

import java.io.Serializable;
import java.util.List;

/**
 * The last known positions of the colleagues the user may see.
 */
public class GetGpsListResp {

    private GetAuthListResp.CommonResponseBean commonResponse;
    private List<GpsInfoListBean> gpsInfoList;

    public GetAuthListResp.CommonResponseBean getCommonResponse() {
        return commonResponse;
    }

    public void setCommonResponse(GetAuthListResp.CommonResponseBean commonResponse) {
        this.commonResponse = commonResponse;
    }

    public List<GpsInfoListBean> getGpsInfoList() {
        return gpsInfoList;
    }

    public void setGpsInfoList(List<GpsInfoListBean> gpsInfoList) {
        this.gpsInfoList = gpsInfoList;
    }

    /** One colleague on the map: account ids, name, title, picture, position and whether on line. */
    public static class GpsInfoListBean implements Serializable {

        private String objectId;
        private String imUserID;
        private String userName;
        private String title;
        private String picture;
        private String lantitude;
        private String longitude;
        private boolean isLive;

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getImUserID() {
            return imUserID;
        }

        public void setImUserID(String imUserID) {
            this.imUserID = imUserID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getLantitude() {
            return lantitude;
        }

        public void setLantitude(String lantitude) {
            this.lantitude = lantitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public boolean isIsLive() {
            return isLive;
        }

        public void setIsLive(boolean isLive) {
            this.isLive = isLive;
        }
    }
}
