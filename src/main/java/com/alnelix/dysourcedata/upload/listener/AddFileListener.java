/*
 * Callback pair: success gets an AddFileResp, failure carries no details.
 */
package com.alnelix.dysourcedata.upload.listener;

import com.alnelix.dysourcedata.upload.model.AddFileResp;

public interface AddFileListener {

    void addFileCompleted(AddFileResp addFileResp);

    void addFileFailed();


}
