/*
 * Callback pair for a result fetch: success gives a string, failure gives an error message.
 */
package com.dy.vertiness.moremanuscript.ui.lvfun.listener;

public interface MoreManuscriptLvFunResultListener {
    /**
     * 获取成功
     */
    void getLvResultSuccess(String result);

    /**
     * 获取失败
     */
    void getLvResultFail(String errMsg);
}
