package com.alnelix.dyhfileuploader;

/**
 * An upload job given to the native uploader library (which can't be had here) through setTask.
 * Nothing in the app builds one.
 */
public class DYHFileUploadTask {
}
