// Stand-in for SmartRefreshLayout's RefreshHeader (library not served by Maven Central): called members only.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header is a view the refresh layout shows above its content while refreshing. */
public interface RefreshHeader {
    View getView();
}
