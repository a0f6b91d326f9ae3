/*
 * Callback for a meeting join request: plain success, or an error message.
 */
package com.sytenex.app.ui.quanshionline.listener;

public interface JoinMeetingListener {

    void joinMeetingSuccess();

    void joinMeetingFail(String error);
}
