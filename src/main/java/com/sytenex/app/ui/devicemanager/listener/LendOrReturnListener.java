/*
 * Callback pair reporting a lend or return outcome, each with a message.
 */
package com.sytenex.app.ui.devicemanager.listener;

public interface LendOrReturnListener {
      void lendOrReturnFail(String msg);
    void lendOrReturnSuccess(String msg);
}
