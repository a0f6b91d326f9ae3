/*
 * Callback pair delivering one censor task's details, or a failure with no details.
 */
package com.sytenex.app.ui.censor.listener;

import com.sytenex.app.ui.censor.model.CensorTaskInfo;

public interface GetCensorTaskListener {
    void getCensorTaskComplete(CensorTaskInfo censorTask);

    void getCensorTaskFail();
}
