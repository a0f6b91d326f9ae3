/*
 * Callback pair that delivers either the success text or the failure text of a result request.
 */
package com.dy.vertiness.wangyegao.ui.lvfun.listener;

public interface WangyeLvFunResultListener {
    void getLvResultSuccess(String success);
    void getLvResultFail(String fail);
}
