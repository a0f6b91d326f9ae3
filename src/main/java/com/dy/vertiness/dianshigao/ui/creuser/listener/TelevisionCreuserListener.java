/*
 * Callbacks for the creation-user list request: the parsed response on success, a display message
 * on failure.
 */
package com.dy.vertiness.dianshigao.ui.creuser.listener;

import com.dy.vertiness.dianshigao.ui.creuser.info.TelevisionCreUserListInfo;

public interface TelevisionCreuserListener {

    void getCreuserSuccess(TelevisionCreUserListInfo toolBean);

    void getCreuserFail(String msg);

}
