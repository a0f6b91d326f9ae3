/*
 * Callback pair that reports the result of saving a news manuscript, or a failure message.
 */
package com.dy.vertiness.broadcasts.ui.modify.listener;

import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptSaveInfo;

public interface BroadcastsSaveNewsManuscriptListener {

    void saveManuscriptSusscese(BroadcastsManuscriptSaveInfo data);

    void saveManuscriptFail(String msg);
}
