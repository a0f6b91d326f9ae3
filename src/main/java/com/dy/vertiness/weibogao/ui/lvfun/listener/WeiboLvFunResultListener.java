/*
 * Same success-or-failure callback pair as WeiboLvFunListener, for getLvResult outcomes instead.
 */
package com.dy.vertiness.weibogao.ui.lvfun.listener;

public interface WeiboLvFunResultListener {
	void getLvResultSuccess(String Msg);

	void getLvResultFail(String Msg);
}
