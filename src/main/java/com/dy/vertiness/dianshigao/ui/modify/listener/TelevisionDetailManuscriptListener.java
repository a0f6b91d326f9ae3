/*
 * Callback pair; the success parameter is marked final, but that modifier does not bind
 * implementing methods.
 */
package com.dy.vertiness.dianshigao.ui.modify.listener;

import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptDetailInfo;

public interface TelevisionDetailManuscriptListener {

    //稿件详情收到响应后监听器
    void detailSuccess(final TelevisionManuscriptDetailInfo detailInfo);
    //稿件详情获取失败
    void detailFail(String msg);
}
