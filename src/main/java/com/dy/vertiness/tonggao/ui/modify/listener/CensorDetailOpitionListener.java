/*
 * Callback that receives one CensorDetailOpitionInfo result through getCensorDetailOpition.
 */
package com.dy.vertiness.tonggao.ui.modify.listener;

import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;

public interface CensorDetailOpitionListener {
    void getCensorDetailOpition(CensorDetailOpitionInfo info);
}
