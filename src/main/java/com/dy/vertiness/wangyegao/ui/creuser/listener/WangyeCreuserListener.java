/*
 * Receives the list request's outcome: the parsed body, or a failure message.
 */
package com.dy.vertiness.wangyegao.ui.creuser.listener;

import com.dy.vertiness.wangyegao.ui.creuser.info.WangyeCreuserInfo;

public interface WangyeCreuserListener {
    void getCreuserSuccess(WangyeCreuserInfo itemListInfo);

    void getCreuserFail(String msg);


}
