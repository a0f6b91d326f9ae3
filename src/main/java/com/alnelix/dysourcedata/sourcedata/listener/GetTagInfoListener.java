/*
 * Callback pair for tag info; success passes the GetTagInfoResp holding the tag lists.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.GetTagInfoResp;

public interface GetTagInfoListener {

    void getTagInfoCompleted(GetTagInfoResp getTagInfoResp);

    void getTagInfoFailed();
}
