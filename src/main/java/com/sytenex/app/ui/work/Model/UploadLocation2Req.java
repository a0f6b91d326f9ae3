package com.sytenex.app.ui.work.Model;

/**
 * One position report of the user's device, addressed by objectId, for the location service.
 */
public class UploadLocation2Req {

    private String lantitude;
    private String longitude;
    private String osInfos;
    private String objectId;
    private String userName;
    private String locations;
    private String deviceId;
    private String userType;
    private String tenantId;

    public void setLantitude(String lantitude) {
        this.lantitude = lantitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOsInfos(String osInfos) {
        this.osInfos = osInfos;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
