/*
 * Callback pair for a token request that reports either a GetTokenResp on completion or a bare
 * failure.
 */
package com.alnelix.newhotspot.main.listener;

import com.alnelix.newhotspot.main.model.GetTokenResp;

public interface GetTokenListener {
	public void requestGetTokenCompleted(GetTokenResp mGetTokenResp);
	public void requestGetTokenFailed();
}
