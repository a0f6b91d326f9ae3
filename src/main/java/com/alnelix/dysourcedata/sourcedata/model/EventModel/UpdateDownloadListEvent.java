package com.alnelix.dysourcedata.sourcedata.model.EventModel;

import com.alnelix.dysourcedata.sourcedata.model.DownloadItem;

/**
 * Posted on the EventBus to ask the download list to take and start one more download.
 */
public class UpdateDownloadListEvent {
    private DownloadItem downloadItem;

    public UpdateDownloadListEvent(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    public DownloadItem getDownloadItem() {
        return downloadItem;
    }
}
