package com.alnelix.dyhfileuploader;

/**
 * Progress of an upload, filled in by the native uploader library (which can't be had here) and
 * handed to OnInfoUpdatedListener. Nothing in the app reads its fields.
 */
public class DYHFileUploadInfo {
}
