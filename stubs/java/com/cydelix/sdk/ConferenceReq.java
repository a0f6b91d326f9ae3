// Stand-in for the conference SDK (not served by Maven Central): called members only.
package com.cydelix.sdk;

/** Which conference to join and how to connect; the stand-in's service reads only the code. */
public class ConferenceReq {
    private final String conferenceCode;

    public ConferenceReq(String userName, String displayName, String conferenceCode) {
        this.conferenceCode = conferenceCode;
    }

    public String getConferenceCode() {
        return conferenceCode;
    }

    public void setEmail(String email) {
    }

    public void setPstnCallNumber(String pstnCallNumber) {
    }

    public void setAllowUserChooseVoiceType(AllowUserChooseVoiceType type) {
    }
}
