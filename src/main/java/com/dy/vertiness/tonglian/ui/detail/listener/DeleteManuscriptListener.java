/*
 * Callback pair for deleting a manuscript: success gets the base result, failure carries no data.
 */
package com.dy.vertiness.tonglian.ui.detail.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface DeleteManuscriptListener {
    void deleteManuscriptSuccess(BaseResultInfo info);

    void deleteManuscriptFail();
}
