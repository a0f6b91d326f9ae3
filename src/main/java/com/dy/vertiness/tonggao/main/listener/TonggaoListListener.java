/*
 * Callback pair for a list load: success delivers the TonggaoListInfo, and failure carries
 * nothing.
 */
package com.dy.vertiness.tonggao.main.listener;

import com.dy.vertiness.tonggao.main.info.TonggaoListInfo;

public interface TonggaoListListener {
    void getTonggaoListSuccess(TonggaoListInfo data);
    void getTonggaoListFail();
}
