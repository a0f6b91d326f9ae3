/*
 * Callback pair through which the censor-person request reports its parsed result or failure text.
 */
package com.dy.vertiness.weixingao.ui.censorperson.listener;

import com.dy.vertiness.weixingao.ui.censorperson.info.WeixinCensorPersonInfo;

public interface WeixinCensorPersonListener {

    void getCensorPersonSuccess(WeixinCensorPersonInfo censorPersonInfo);

    void getCensorPersonFail(String data);
}
