/*
 * Callback for a manuscript-detail request: parsed info on success, a message on failure.
 */
package com.dy.vertiness.douyingao.ui.detail.listener;

import com.dy.vertiness.douyingao.ui.detail.info.DouyinManuscrpitDetailInfo;

public interface DouyinManuscrpitDetailListener {

    void detailSuccess(DouyinManuscrpitDetailInfo detailInfo);

    void detailFail(String info);

}
