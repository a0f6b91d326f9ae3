package com.alnelix.uploadlib.task;

/**
 * A mission's work, run on the upload service's worker threads: uploading, downloading or a
 * manuscript request. tenantId is the tenant the mission belongs to ("" when none).
 */
public abstract class BaseTask implements Runnable {

    protected String tenantId = "";
}
