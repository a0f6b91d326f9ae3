/*
 * Callbacks for one comment-page request, which deliver either the parsed page or a failure
 * message.
 */
package com.dy.vertiness.tonggao.ui.comment.listener;

import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;

public interface GetCommentByPageListener {
    void getCommenetSuccess (CommentInfo info);

    void getCommenetFail (String msg);
}
