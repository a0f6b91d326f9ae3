/*
 * Callback pair that returns a manuscript's detail bean or a failure message.
 */
package com.dy.vertiness.broadcasts.ui.modify.listener;

import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptDetailInfo;

public interface BroadcastsDetailManuscriptListener {
    void detailSuccess(BroadcastsManuscriptDetailInfo bean);

    void detailFail(String msg);
}
