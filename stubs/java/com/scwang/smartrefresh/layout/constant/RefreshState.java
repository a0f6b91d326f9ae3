// Stand-in for SmartRefreshLayout's RefreshState (library not served by Maven Central): called members only.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    Refreshing,
    Loading
}
