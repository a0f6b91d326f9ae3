/*
 * Callback contract for the censor person lookup: one success with the parsed info, one failure
 * with a message.
 */
package com.dy.vertiness.wangyegao.ui.censorperson.listener;

import com.dy.vertiness.wangyegao.ui.censorperson.info.WangyeCensorPersonInfo;

public interface WangyeCensorPersonListener {
    void getCensorPersonSuccess(WangyeCensorPersonInfo info);
    void getCensorPersonFail(String message);

}
