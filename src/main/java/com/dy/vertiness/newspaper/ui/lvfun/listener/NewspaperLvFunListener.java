/*
 * Callback pair that reports either an id on success or a failure reason.
 */
package com.dy.vertiness.newspaper.ui.lvfun.listener;

public interface NewspaperLvFunListener {
    void getLvSuccess(String id);

    void getLvFail(String reason);
}
