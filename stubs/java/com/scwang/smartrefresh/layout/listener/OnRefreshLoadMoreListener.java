// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (library not served by Maven Central): called members only.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
