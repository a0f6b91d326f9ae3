package com.alvaza.models;

/**
 * Kind of a media object: a video clip or a still image.
 */
public enum MediaType {
    MEDIA_VIDEO_TYPE,
    MEDIA_IMAGE_TYPE
}
