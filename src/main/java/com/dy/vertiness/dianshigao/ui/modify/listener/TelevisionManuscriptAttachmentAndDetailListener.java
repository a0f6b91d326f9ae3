/*
 * Callback pair; success passes the combined info object, while failure carries no message or
 * cause.
 */
package com.dy.vertiness.dianshigao.ui.modify.listener;

import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptAttachmentAndDetailInfo;

/**
 * 稿件附件和详情监听器
 */
public interface TelevisionManuscriptAttachmentAndDetailListener {

    void getManuscriptAttachmentSuccess(TelevisionManuscriptAttachmentAndDetailInfo info);

    void getManuscriptAttachmentFail();
}
