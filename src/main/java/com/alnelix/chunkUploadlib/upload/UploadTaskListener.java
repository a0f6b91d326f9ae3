package com.alnelix.chunkUploadlib.upload;

import java.io.File;

/**
 * Progress and outcome of a chunked upload. Called on the upload's worker thread.
 */
public interface UploadTaskListener {

    /** progress: bytes of the file sent so far. */
    void onUploading(UploadTask task, String id, long progress);

    void onUploadSuccess(UploadTask task, File file);

    /** msg: the HTTP status refused, or UploadTask.ERROR_FILE / ERROR_NETWORK; id: the chunk. */
    void onError(UploadTask task, int msg, long id);

    void onPause(UploadTask task);
}
