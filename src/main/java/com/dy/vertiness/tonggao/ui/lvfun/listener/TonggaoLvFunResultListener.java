/*
 * Callback contract for getLvResult outcomes, passing a String message on failure or on success.
 */
package com.dy.vertiness.tonggao.ui.lvfun.listener;

public interface TonggaoLvFunResultListener {
    public void getLvResultFail(String msg);
    public void getLvResultSuccess(String msg);

}
