// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk;

public class AbortableFuture<T> extends InvocationFuture<T> {

    AbortableFuture(T result, int code) {
        super(result, code);
    }

    public boolean abort() {
        return false;
    }
}
