/*
 * Callback pair that delivers save result info, or an error string when saving fails.
 */
package com.dy.vertiness.moremanuscript.ui.modify.listener;

import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptSaveInfo;

public interface MoreManuscriptSaveListener {
    void saveSuccess(MoreManuscriptSaveInfo info);
    void saveFail(String error);
}
