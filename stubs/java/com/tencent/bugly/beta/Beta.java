// Stand-in for the Bugly SDK's Beta upgrade settings (Tencent's servers can't be had): called members only.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.ui.UILifecycleListener;

/** Upgrade-dialog settings read when an upgrade is offered; without the server none is offered. */
public class Beta {
    public static int upgradeDialogLayoutId = 0;
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener = null;
}
