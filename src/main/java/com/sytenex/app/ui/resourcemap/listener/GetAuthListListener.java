/*
 * Callback pair for the authority list request: a completed method with the response and an
 * argument-free failure method.
 */
package com.sytenex.app.ui.resourcemap.listener;

import com.sytenex.app.ui.resourcemap.model.GetAuthListResp;

public interface GetAuthListListener {
    void getAuthListCompleted(GetAuthListResp getAuthListResp);

    void getAuthListFailed();
}
