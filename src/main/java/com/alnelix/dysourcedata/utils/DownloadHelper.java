package com.alnelix.dysourcedata.utils;

import com.alnelix.dysourcedata.sourcedata.manager.DownloadManager;

/**
 * Where downloaded resources are kept: the same folder DownloadManager saves into.
 */
public class DownloadHelper {

    public static final String downloadPath = DownloadManager.downloadPath;
}
