/*
 * Callback pair for adding an IM room call: one method receives the response, the other signals
 * failure without any data.
 */
package com.sytenex.app.ui.resourcemap.listener;

import com.sytenex.app.ui.resourcemap.model.imbean.AddImRoomCallResp;

public interface AddImRoomCallListener {
    void addImRoomCallCompleted(AddImRoomCallResp addImRoomCallResp);

    void addImRoomCallFailed();
}
