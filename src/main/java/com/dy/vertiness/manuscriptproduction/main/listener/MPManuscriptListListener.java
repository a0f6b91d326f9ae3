/*
 * Callback pair for a manuscript list request: parsed info on success, a bare signal on failure.
 */
package com.dy.vertiness.manuscriptproduction.main.listener;

import com.dy.vertiness.manuscriptproduction.main.info.MPManuscriptListInfo;

public interface MPManuscriptListListener {
    void getMaunscriptListSuccess(MPManuscriptListInfo info);
    void getMaunscriptListFail();
}
