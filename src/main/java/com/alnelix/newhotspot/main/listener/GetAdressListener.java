/*
 * Single-method callback interface that hands a GetAddressResp to its implementer.
 */
package com.alnelix.newhotspot.main.listener;

import com.alnelix.newhotspot.main.model.GetAddressResp;

public interface GetAdressListener {
	public void getDefaultAdress(GetAddressResp mGetAddressResp);
}
