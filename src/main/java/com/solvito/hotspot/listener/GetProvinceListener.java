/*
 * Callback pair for a province request; completion also passes an int level alongside the area
 * response.
 */
package com.solvito.hotspot.listener;

import com.solvito.hotspot.model.AllAreaClassifyResp;

public interface GetProvinceListener {
    void getProvinceCompleted(int level,AllAreaClassifyResp response);

    void getProvinceFailed();
}
