/*
 * Callback receiving either a result string on success or an error message on failure.
 */
package com.dy.vertiness.moremanuscript.ui.lvfun.listener;

public interface MoreManuscriptLvFunListener {
    /**
     * 获取成功
     */
    void getLvSuccess(String result);

    /**
     * 获取失败
     */
    void getLvFail(String errMsg);
}
