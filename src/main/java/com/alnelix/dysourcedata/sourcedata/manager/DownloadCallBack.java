package com.alnelix.dysourcedata.sourcedata.manager;

/**
 * Progress and outcome of the downloads DownloadManager starts. The single-file calls report
 * percent and speed; the named calls carry the target path of the file they are about.
 */
public interface DownloadCallBack {

    void onNumProgress(int finished, int failed, int running, int total);

    void onCompleted(String savedPath);

    void onProgress(int progress, int max);

    void onFail(String msg);

    void onFail(String name, String msg);

    void onProgress(String name, int progress, int max);
}
