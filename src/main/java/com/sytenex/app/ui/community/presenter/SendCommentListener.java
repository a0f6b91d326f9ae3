/*
 * Callbacks for sending a comment; neither carries data, not even the SendCommentResp count.
 */
package com.sytenex.app.ui.community.presenter;

public interface SendCommentListener {

    void sendCommentComplete();

    void sendCommentFail();
}
