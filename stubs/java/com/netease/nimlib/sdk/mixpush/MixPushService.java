// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

/** Third-party push is a device service: the switch is only kept. */
public class MixPushService {

    private boolean enabled = true;

    public InvocationFuture<Void> enable(boolean enable) {
        enabled = enable;
        return InvocationFuture.success(null);
    }
}
