package com.alnelix.newhotspot.main.model;

import java.io.Serializable;

/**
 * A clue media tab: the media type code as its id, its display name and whether it is the selected tab. Passed in fragment arguments, hence Serializable.
 */
public class NewsChannel implements Serializable {
    private String channelId;
    private String channelName;
    private boolean clicked;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
