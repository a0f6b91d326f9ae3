/*
 * Callback pair through which WeiboCensorPersonApi delivers either the parsed review-person list
 * or a failure message.
 */
package com.dy.vertiness.weibogao.ui.censorperson.listener;

import com.dy.vertiness.weibogao.ui.censorperson.info.WeiboCensorPersonInfo;

public interface WeiboCensorPersonListener {
    void getCensorPersonSuccess(WeiboCensorPersonInfo info);
    void getCensorPersonFail(String message);
}
