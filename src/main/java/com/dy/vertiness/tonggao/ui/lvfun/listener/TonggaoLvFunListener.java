/*
 * Callback contract for getLv outcomes, passing a String message to either the failure or success
 * method.
 */
package com.dy.vertiness.tonggao.ui.lvfun.listener;

public interface TonggaoLvFunListener {
    public void getLvFail(String msg);
    public void getLvSuccess(String msg);

}
