// Stand-in for the conference SDK (not served by Maven Central): called members only.
package com.cydelix.sdk;

/** Who joins which conference: user name, display name, the conference code and how to connect. */
public class ConferenceReq {
    private final String userName;
    private final String displayName;
    private final String conferenceCode;
    private String email;

    public ConferenceReq(String userName, String displayName, String conferenceCode) {
        this.userName = userName;
        this.displayName = displayName;
        this.conferenceCode = conferenceCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getConferenceCode() {
        return conferenceCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPstnCallNumber(String pstnCallNumber) {
    }

    public void setAllowUserChooseVoiceType(AllowUserChooseVoiceType type) {
    }
}
