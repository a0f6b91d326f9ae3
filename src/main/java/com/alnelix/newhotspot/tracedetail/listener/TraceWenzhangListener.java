/*
 * Callback pair: success hands over a TraceWenzhangInfo, and failure carries no detail about why.
 */
package com.alnelix.newhotspot.tracedetail.listener;

import com.alnelix.newhotspot.tracedetail.info.TraceWenzhangInfo;

public interface TraceWenzhangListener {
	public void wenzhangSuccess(TraceWenzhangInfo result);
	public void wenzhangFail();
}
