/*
 * Callbacks reporting either a parsed list reply or an error message.
 */
package com.dy.vertiness.tonggao.ui.creuser.listener;

import com.dy.vertiness.tonggao.ui.creuser.info.TonggaoCreuserInfo;

public interface TonggaoCreuserListener {
    void getCreuserSuccess(TonggaoCreuserInfo info);

    void getCreuserFail(String msg);
}
