/*
 * Callback pair for a save request, each passing only a message.
 */
package com.dy.vertiness.weixingao.ui.combination.listener;

public interface WeixinCombinationSaveLinstener {

    void saveSuccess(String msg);

    void saveFail(String msg);
}
