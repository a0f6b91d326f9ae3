/*
 * Result callbacks for the column request: a parsed response, or a failure message.
 */
package com.dy.vertiness.wangyegao.ui.xinmeiti.listener;

import com.dy.vertiness.wangyegao.ui.xinmeiti.info.WangyeXinmeitiInfo;

public interface WangyeXinmeitiListener {
    void getXinmeitiSuccess(WangyeXinmeitiInfo info);

    void getXinmeitiFail(String msg);
}
