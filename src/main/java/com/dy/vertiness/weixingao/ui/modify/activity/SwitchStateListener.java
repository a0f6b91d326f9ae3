/*
 * Listens to a SwitchView. Its two callbacks do the same thing: each passes the switch's current
 * isOpened value to toggleSwitch, ignoring the direction requested.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import com.alnelix.bizbase.view.switchview.SwitchView;

class SwitchStateListener implements SwitchView.OnStateChangedListener {
    final WeixinModifyActivity$1$1 outer;
    SwitchStateListener(WeixinModifyActivity$1$1 outer) { this.outer = outer; }
    public void toggleToOn(SwitchView v) { v.toggleSwitch(v.isOpened()); }
    public void toggleToOff(SwitchView v) { v.toggleSwitch(v.isOpened()); }
}
