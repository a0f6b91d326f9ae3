package com.pelvovik.model.template;

/**
 * What a template slot accepts: any picture or video (LockingNone), only a picture, only a video,
 * or nothing (Locking: the template's own media stays).
 */
public enum LockingType {
    LockingNone,
    LockingImage,
    LockingVideo,
    Locking
}
