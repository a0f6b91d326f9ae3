/*
 * Callback pair for a media count request: success passes a HotParamerInfo, and failure passes
 * nothing.
 */
package com.alnelix.newhotspot.tracedetail.listener;

import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

public interface TraceMediaCountListener {
	public void mediacountSuccess(HotParamerInfo result);
	public void mediacountFail();
}
