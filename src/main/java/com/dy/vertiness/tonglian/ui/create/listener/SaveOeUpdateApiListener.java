/*
 * Callback for a save request: success delivers a BaseResultInfo typed with String, and failure
 * carries nothing.
 */
package com.dy.vertiness.tonglian.ui.create.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface SaveOeUpdateApiListener {
    public void saveOeUpdateSuccess(BaseResultInfo<String> info);

    public void saveOeUpdateFail();
}
