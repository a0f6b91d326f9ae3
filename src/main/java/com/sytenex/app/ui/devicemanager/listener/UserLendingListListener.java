/*
 * Callback pair for a lending-list fetch: failure without detail, or the parsed result.
 */
package com.sytenex.app.ui.devicemanager.listener;

import com.sytenex.app.ui.devicemanager.model.LendingListInfo;

public interface UserLendingListListener {
      void listFail();
      void listSuccess(LendingListInfo info);
}
