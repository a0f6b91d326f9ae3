/*
 * Callback for a rollback: it gets either a failure message or a version string.
 */
package com.dy.vertiness.tonggao.ui.version.listener;

public interface VersionRollbackListener {
    void fail(String msg);

    void rollback(String version);
}
