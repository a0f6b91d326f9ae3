package com.alnelix.bizbase.listener;

import java.util.List;

/**
 * Result of a runtime permission request.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);
}
