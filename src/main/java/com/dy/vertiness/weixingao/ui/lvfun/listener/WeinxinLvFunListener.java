/*
 * Callback pair: one method is called on success with an access token string, the other on failure
 * with a message.
 */
package com.dy.vertiness.weixingao.ui.lvfun.listener;

public interface WeinxinLvFunListener {
    void getLvSuccess(String access_token);

    void getLvFail(String mgs);
}
