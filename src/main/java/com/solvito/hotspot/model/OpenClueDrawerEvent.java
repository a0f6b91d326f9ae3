package com.solvito.hotspot.model;

/**
 * Immutable-at-birth event carrying a media type code and its display name. Both values are set by
 * the constructor and can still be changed through their setters afterwards.
 */
public class OpenClueDrawerEvent {
     private String mediaType;
     private String mediaTypeName;

    public OpenClueDrawerEvent(String mediaType, String mediaTypeName) {
        this.mediaType = mediaType;
        this.mediaTypeName = mediaTypeName;
    }

    public String getMediaTypeName() {
        return mediaTypeName;
    }

    public void setMediaTypeName(String mediaTypeName) {
        this.mediaTypeName = mediaTypeName;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
