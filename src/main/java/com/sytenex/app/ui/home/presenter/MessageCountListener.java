/*
 * Callbacks that report a message count response on success, or a failure.
 */
package com.sytenex.app.ui.home.presenter;

import com.sytenex.app.ui.home.model.MessageCountResp;

public interface MessageCountListener {

    void messageCountSuccess(MessageCountResp resp);

    void messageCountFail();

}
