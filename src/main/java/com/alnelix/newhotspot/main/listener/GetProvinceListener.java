/*
 * Callback pair for a province request: success delivers an int and an AllAreaClassifyResp, and
 * failure carries no data.
 */
package com.alnelix.newhotspot.main.listener;

import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;

public interface GetProvinceListener {
	public void getProvinceCompleted(int val,AllAreaClassifyResp mAllAreaClassifyResp);
	public void getProvinceFailed();
}
