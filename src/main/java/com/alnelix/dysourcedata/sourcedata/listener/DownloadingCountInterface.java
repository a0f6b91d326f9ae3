package com.alnelix.dysourcedata.sourcedata.listener;

/**
 * Told how many downloads are still running, so the library screen can show the count.
 */
public interface DownloadingCountInterface {

    void onDownloadingCount(int count);
}
