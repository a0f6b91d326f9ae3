/*
 * Callback pair that receives either a success string or a failure string.
 */
package com.dy.vertiness.wangyegao.ui.lvfun.listener;

public interface WangyeLvFunListener {
    void getLvSuccess(String success);

    void getLvFail(String fail);
}
