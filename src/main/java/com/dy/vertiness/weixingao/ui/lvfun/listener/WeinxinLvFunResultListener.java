/*
 * Callback pair: one method is called on success with a data string, the other on failure with a
 * message.
 */
package com.dy.vertiness.weixingao.ui.lvfun.listener;

public interface WeinxinLvFunResultListener {
    void getLvResultSuccess(String datas);

    void getLvResultFail(String msg);
}
