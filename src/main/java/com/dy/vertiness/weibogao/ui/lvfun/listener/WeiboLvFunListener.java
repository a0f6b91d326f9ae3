/*
 * Two callbacks report getLv success or failure, each with a message string.
 */
package com.dy.vertiness.weibogao.ui.lvfun.listener;

public interface WeiboLvFunListener {

	void getLvSuccess(String Msg);

	void getLvFail(String Msg);
}
