/*
 * Saves and loads one default address bean under the key defaultAdress in DataSaveUtil's hot_sp
 * store, passing a new empty ResultBean as the fallback when reading.
 */
package com.alnelix.newhotspot.utils;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.alnelix.newhotspot.main.model.GetAddressResp;

public class HotDataUtil {

	private static final String HOT_SP_KEY = "hot_sp";

	public static void setDefaultAddress(GetAddressResp.ResultBean bean) {
		DataSaveUtil.SP(HOT_SP_KEY)
				.putData("defaultAdress", bean);
	}

	public static GetAddressResp.ResultBean getDefaultAddress() {
		return (GetAddressResp.ResultBean) DataSaveUtil.SP(HOT_SP_KEY)
				.getData("defaultAdress", new GetAddressResp.ResultBean());
	}

}
