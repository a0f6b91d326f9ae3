package com.sytenex.app.ui.resourcemap.model.imbean;

/**
 * Records a call started in a voice room.
 */
public class AddImRoomCallReq {

    private String imRoomId;
    private String callId;

    public String getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }
}
