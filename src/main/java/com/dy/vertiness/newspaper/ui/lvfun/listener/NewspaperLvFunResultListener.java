/*
 * Callback pair for a result: success delivers an id, failure a reason string.
 */
package com.dy.vertiness.newspaper.ui.lvfun.listener;

public interface NewspaperLvFunResultListener {
    void getLvResultSuccess(String id);

    void getLvResultFail(String reason);
}
