/*
 * A callback pair whose success method gets a BaseResultInfo and whose failure method takes no
 * argument.
 */
package com.dy.vertiness.tonglian3.ui.create.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface SaveReplyListener3 {
    void saveReplySuccess(BaseResultInfo pushManuscricInfo);
    void saveReplyFail();
}
