/*
 * Receives the censor person fetch result: the parsed info on success, a display message on
 * failure.
 */
package com.dy.vertiness.douyingao.ui.censorperson.listener;

import com.dy.vertiness.douyingao.ui.censorperson.info.DouyinCensorPersonInfo;

public interface DouyinCensorPersonListener {
    void getCensorPersonSuccess(DouyinCensorPersonInfo info);
    void getCensorPersonFail(String msg);
}
