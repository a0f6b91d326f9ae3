/*
 * Callback pair: success passes an untyped Object result, failure carries nothing.
 */
package com.alnelix.dysourcedata.upload.listener;

public interface PluploadFileListener {

    void pluploadFileCompleted(Object res);

    void pluploadFailed();
}
