// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

/** Third-party push is a device service: the switch does nothing here. */
public class MixPushService {

    public InvocationFuture<Void> enable(boolean enable) {
        return InvocationFuture.success(null);
    }
}
