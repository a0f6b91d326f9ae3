/*
 * Pairs a media type code with its display name in one object; the constructor sets both, and
 * either can be replaced later through its setter.
 */
package com.alnelix.newhotspot.hotclue.model;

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
