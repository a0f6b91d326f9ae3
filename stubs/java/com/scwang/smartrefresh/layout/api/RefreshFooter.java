// Stand-in for SmartRefreshLayout's RefreshFooter (library not served by Maven Central): called members only.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A footer is a view the refresh layout shows below its content while loading more. */
public interface RefreshFooter {
    View getView();
}
